/*
 * A Suspend is a session action that pauses for a number of milliseconds. validate reports an
 * error unless that number is set and positive.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

@SuppressWarnings("serial")
public class Suspend extends SessionAction
{
    @XmlAttribute
    private Integer msec;

    public Integer getMsec()
    {
        return msec;
    }

    public void setMsec(Integer msec)
    {
        this.msec = msec;
    }

    @Override
    public String getActionName()
    {
        return "Suspend";
    }

    @Override
    public String getActionDetailsText()
    {
        // For example, 500 is shown as "500ms", and an unset value is shown as an empty string.
        return msec == null ? "" : "" + msec + "ms";
    }

    @Override
    public List<Problem> validate()
    {
        problems.clear();

        // The null check comes first so that the comparison never unboxes null; a value of 0 or
        // below fails.
        if (msec == null || msec <= 0)
        {
            Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
            problem.setProblemObject(this);
            problem.setProblemType(FourglstudioEnums.MessageType.error);
            problem.setProblemText("Milliseconds must be positiv integer.");
            problem.setSolutionHint("Specify a positive integer.");
            problems.add(problem);
        }

        return problems;
    }
}
