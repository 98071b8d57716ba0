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

/**
 * A SyncDialog is a session action that opens the session given by code in one of the listed
 * modes. validate checks the code against the project's component store and caches the result
 * until setCode changes it. It also checks that the mode is one of MODES and warns when no record
 * has been made current before this action.
 */
@SuppressWarnings("serial")
public class SyncDialog extends SessionAction
{
    /**
     * validate matches the mode with equals, so the case must match: "display" is rejected.
     */
    public static final String[] MODES = { "Add", "Modify", "Display" };

    @XmlAttribute
    private String code = "";
    @XmlAttribute
    private String mode = "Display";

    /**
     * null means not looked up yet; otherwise it holds whether a session description was found for
     * code.
     */
    private Boolean validCode;

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
        // Clears the cached result so that the next validate repeats the lookup for the new code.
        validCode = null;
    }

    public String getMode()
    {
        return mode;
    }

    public void setMode(String mode)
    {
        this.mode = mode;
    }

    @Override
    public String getActionName()
    {
        return "Sync Dialog";
    }

    @Override
    public String getActionDetailsText()
    {
        return code + ", " + mode;
    }

    @Override
    public List<Problem> validate()
    {
        problems.clear();

        if (code == null)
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
            if (validCode == null)
            {
                // Needs the script link that init sets. The store is queried only once per code
                // value, because of the cache above.
                ICMStore cmStore = CMFactory.createCMStore(getTestScript().getProject());
                String description = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Session, code);
                validCode = (description != null);
            }

            // Autoboxing gives the canonical Boolean.FALSE, so this identity comparison works for
            // a cached false.
            if (validCode == Boolean.FALSE)
            {
                Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
                problem.setProblemObject(this);
                problem.setProblemType(FourglstudioEnums.MessageType.error);
                problem.setProblemText("Session does not exist.");
                problem.setSolutionHint("Enter a valid session code.");
                problems.add(problem);
            }
        }

        if (!Arrays.asList(MODES).contains(mode))
        {
            Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
            problem.setProblemObject(this);
            problem.setProblemType(FourglstudioEnums.MessageType.error);
            problem.setProblemText("Mode is invalid.");
            problem.setSolutionHint("Select one of the valid modes: Add, Modify, Display.");
            problems.add(problem);
        }

        // Requires a Session parent. For [Put, Find, SyncDialog] or [BrowseView, SyncDialog] there
        // is no warning, but [Find, SyncDialog] gets one, because no Put or Restore comes before
        // the Find.
        if (!recordIsCurrent())
        {
            Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
            problem.setProblemObject(this);
            problem.setProblemType(FourglstudioEnums.MessageType.warning);
            problem.setProblemText("Record is not current.");
            problem.setSolutionHint("Record has to be set current (using Put+Find, Browse Set or Browse View) before calling this action.");
            problems.add(problem);
        }

        return problems;
    }
}
