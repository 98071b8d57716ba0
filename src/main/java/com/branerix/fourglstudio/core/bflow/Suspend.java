/*
 * Describes a test step that pauses for msec milliseconds, with a default of 1000. validate
 * accepts only positive values.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Suspend
 */
public class Suspend extends TestAction {
    @XmlAttribute(required = true)
    private Integer msec = 1000;

    public Integer getMsec() {
        return msec;
    }

    public void setMsec(Integer msec) {
        this.msec = msec;
    }

    @Override
    public String getActionName() {
        return "Suspend";
    }

    @Override
    public String getActionDetailsText() {
        // Example: 250 gives "250ms". The leading empty string makes the + build a String, and a
        // null msec gives "".
        return msec == null ? "" : "" + msec + "ms";
    }

    @Override
    public List<Problem> validate() {
        problems.clear();

        // Null, zero and negative values are all rejected, so a valid step waits at least 1 ms.
        if (msec == null || msec <= 0) {
            createProblem(FourglstudioEnums.MessageType.error, "Milliseconds must be a positiv integer.",
                    "Specify a positive integer.");
        }

        return problems;
    }

}
