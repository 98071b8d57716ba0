/*
 * A Step is a container node in a test script tree that groups child test actions and reads them
 * from XML through JAXB. Children get this step as their parent through addAction or init, and
 * init passes the script reference down the whole subtree. validate validates every child and adds
 * one summary warning to this step when any child reports problems. Variable lookups search the
 * children first, then defer upward through the TestAction base. clone copies the child tree so
 * that the copy owns its own children.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

@SuppressWarnings("serial")
public class Step extends TestAction
{
    @XmlAttribute
    private String info;

    /**
     * JAXB picks the concrete TestAction subclass from the XML element name, so an element name
     * not listed here is not mapped into this list.
     */
    @XmlElements(
        {
           @XmlElement(name = "info", type = Info.class),
           @XmlElement(name = "session", type = Session.class),
           @XmlElement(name = "checkfunction", type = Checkfunction.class),
           @XmlElement(name = "suspend", type = Suspend.class)
        }
    )
    private List<TestAction> actions = new ArrayList<TestAction>();

    public String getInfo()
    {
        return info;
    }

    public void setInfo(String info)
    {
        this.info = info;
    }

    /**
     * Returns a read-only view, so callers must use addAction and removeAction, which keep each
     * child's parent link in line with the list.
     */
    public List<TestAction> getActions()
    {
        return Collections.unmodifiableList(actions);
    }

    public void addAction(TestAction action)
    {
        actions.add(action);
        action.setParent(this);
    }

    /**
     * The index follows List.add rules: it must be from 0 to size, or an IndexOutOfBoundsException
     * is thrown before the parent is set.
     */
    public void addAction(int index, TestAction action)
    {
        actions.add(index, action);
        action.setParent(this);
    }


    public void removeAction(TestAction action)
    {
        // List.remove matches by equals and returns false when nothing was removed, so a foreign
        // action keeps its own parent.
        if (actions.remove(action))
        {
            action.setParent(null);
        }
    }

    /**
     * Sets this step's own links first, then recurses with this step as the parent, so every
     * descendant ends up pointing at the same script.
     */
    @Override
    void init(TestScript testScript, TestAction parent)
    {
        super.init(testScript, parent);

        for (TestAction action: actions)
        {
            action.init(testScript, this);
        }
    }

    @Override
    public String getActionName()
    {
        return "Step";
    }

    @Override
    public String getActionDetailsText()
    {
        return info == null ? "" : info;
    }

    @Override
    public List<Problem> validate()
    {
        problems.clear();

        boolean nestedProblems = false;

        // Every child is validated, even after one has failed, so that each child's problems list
        // is refreshed; only a summary warning is added here, not the children's problems.
        for (TestAction action : actions)
        {
            if (!action.validate().isEmpty())
            {
                nestedProblems = true;
            }
        }

        if (nestedProblems)
        {
            Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
            problem.setProblemObject(this);
            problem.setProblemType(FourglstudioEnums.MessageType.warning);
            problem.setProblemText("Nested actions have validation problems.");
            problem.setSolutionHint("Investigate validation problems.");
            problems.add(problem);
        }

        return problems;
    }


    @Override
    boolean setsVariable(String variable)
    {
        for (TestAction action : actions)
        {
            if (action.setsVariable(variable))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Searches only the children before upToAction; for children [A, B, C] with upToAction C, only
     * A and B are checked. If upToAction is not a child, all children are checked. Otherwise the
     * base class asks this step's parent or script, with this step as the limit.
     */
    @Override
    boolean isVariableSet(String variable, TestAction upToAction)
    {
        for (TestAction action : actions)
        {
            if (action == upToAction)
            {
                break;
            }

            if (action.setsVariable(variable))
            {
                return true;
            }
        }

        return super.isVariableSet(variable, upToAction);
    }


    @Override
    public Object clone()
    {
        // super.clone shares the actions list and keeps the original parent and script, so a new
        // list is built before any children are added.
        Step clone = (Step) super.clone();

        clone.actions = new ArrayList<TestAction>();

        for (TestAction action : actions)
        {
            // addAction sets each cloned child's parent to the new step rather than to the
            // original one.
            clone.addAction((TestAction) action.clone());
        }


        return clone;
    }

}
