/*
 * A SubProcess is a session action that applies one of the listed actions to a sub-session,
 * identified by its code. validate checks that the code names a session in the project's component
 * store and caches that lookup until setSubSession changes the code. It also requires the action
 * to be one of ACTIONS.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

@SuppressWarnings("serial")
public class SubProcess extends SessionAction
{
    /**
     * validate checks membership with equals, so the match is case-sensitive: "Kill" is rejected.
     */
    public static final String[] ACTIONS = { "kill", "ignore", "send", "add" };

    @XmlAttribute(name = "sub.session", required = true)
    private String subSession = "";

    @XmlAttribute(required = true)
    private String action = "add";

    /**
     * null means not looked up yet; otherwise it holds whether the component store has a
     * description for subSession.
     */
    private Boolean validSubSession;

    public String getSubSession()
    {
        return subSession;
    }

    public void setSubSession(String subSession)
    {
        this.subSession = subSession;
        // Clears the cached result so that the next validate queries the store again.
        validSubSession = null;
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    @Override
    public String getActionName()
    {
        return "Sub-process";
    }

    @Override
    public String getActionDetailsText()
    {
        return subSession + ", " + action;
    }

    @Override
    public List<Problem> validate()
    {
        problems.clear();

        if (subSession == null)
        {
            Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
            problem.setProblemObject(this);
            problem.setProblemType(FourglstudioEnums.MessageType.error);
            problem.setProblemText("Session not specified.");
            problem.setSolutionHint("Specify the session.");
            problems.add(problem);
        }
        else
        {
            if (validSubSession == null)
            {
                // Needs getTestScript() to be non-null, so init must have run first. A non-null
                // description means the session exists.
                ICMStore cmStore = CMFactory.createCMStore(getTestScript().getProject());
                String description = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Session, subSession);
                validSubSession = (description != null);
            }

            // Autoboxing a boolean returns the canonical Boolean constants, so this identity test
            // matches a cached false.
            if (validSubSession == Boolean.FALSE)
            {
                Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
                problem.setProblemObject(this);
                problem.setProblemType(FourglstudioEnums.MessageType.error);
                problem.setProblemText("Session does not exist.");
                problem.setSolutionHint("Enter a valid session code.");
                problems.add(problem);
            }
        }

        if (!Arrays.asList(ACTIONS).contains(action))
        {
            Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
            problem.setProblemObject(this);
            problem.setProblemType(FourglstudioEnums.MessageType.error);
            problem.setProblemText("Action is invalid.");
            problem.setSolutionHint("Select one of the valid actions: kill, ignore, send, add.");
            problems.add(problem);
        }

        return problems;
    }
}
