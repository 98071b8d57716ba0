/*
 * An abstract base for every node in a test script tree. It holds the script and parent links that
 * init or a container's addAction sets, and a problems list that subclasses clear and refill in
 * validate. Variable lookup walks up the tree: each node asks its parent whether the variable was
 * set before it, and the topmost node asks the script. recordIsCurrent inspects the session
 * actions that come before this one, and clone makes a shallow copy with its own problems list.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlTransient;

@SuppressWarnings("serial")
@XmlTransient
public abstract class TestAction implements Cloneable
{
    private TestScript testScript;
    private TestAction parent;
    /**
     * validate and getProblems return this live list, so a later validate call changes what
     * earlier callers hold.
     */
    protected List<Problem> problems = new ArrayList<Problem>();

    public TestScript getTestScript()
    {
        return testScript;
    }

    public void setTestScript(TestScript testScript)
    {
        this.testScript = testScript;
    }

    public TestAction getParent()
    {
        return parent;
    }

    public void setParent(TestAction parent)
    {
        this.parent = parent;
    }

    public List<Problem> getProblems()
    {
        return problems;
    }

    void init(TestScript testScript, TestAction parent)
    {
        setTestScript(testScript);
        setParent(parent);
    }

    public abstract String getActionName();

    public abstract String getActionDetailsText();

    /**
     * The default adds nothing and returns whatever the list already holds.
     */
    public List<Problem> validate()
    {
        return problems;
    }

    /**
     * The names of the variables this action reads or writes; the default is an immutable empty
     * set.
     */
    Collection<String> getVariables()
    {
        return Collections.emptySet();
    }

    boolean setsVariable(String variable)
    {
        return false;
    }

    /**
     * Passes this node as upToAction so that the parent checks only the siblings before it. A node
     * with neither a parent nor a script returns false.
     */
    boolean isVariableSet(String variable, TestAction upToAction)
    {
        if (getParent() != null)
        {
            return getParent().isVariableSet(variable, this);
        }
        else if (getTestScript() != null)
        {
            return getTestScript().isVariableSet(variable, this);
        }

        return false;
    }

    /**
     * Requires a Session parent, or the cast throws. Walks back from this action's own index. A
     * Find or Insert arms the flag, and a Put or Restore found before it then makes the record
     * current; BrowseSet or BrowseView does so on its own. For [Put, Find, X] the result is true,
     * but for [Find, Put, X] it is false. It is also false when this action is not in the list
     * (indexOf gives -1).
     */
    protected boolean recordIsCurrent()
    {
        List<SessionAction> actions = ((Session)getParent()).getActions();
        boolean setCurrent = false;
        boolean findFound = false;

        for (int i = actions.indexOf(this); i >= 0; i--)
        {
            if (actions.get(i) instanceof Find || actions.get(i) instanceof Insert)
            {
                findFound = true;
            }
            else if (findFound && (actions.get(i) instanceof Put || actions.get(i) instanceof Restore))
            {
                setCurrent = true;
                break;
            }
            else if (actions.get(i) instanceof BrowseSet)
            {
                setCurrent = true;
                break;
            }
            else if (actions.get(i) instanceof BrowseView)
            {
                setCurrent = true;
                break;
            }
        }

        return setCurrent;
    }

    @Override
    public Object clone()
    {
        try
        {
            // Shallow copy: parent and script are shared with the original; the problems list is copied.
            TestAction copy = (TestAction)super.clone();
            copy.problems = new ArrayList<Problem>(problems);
            return copy;
        }
        catch (CloneNotSupportedException cnse)
        {
            // Object.clone throws this only for classes that are not Cloneable, and this class
            // implements Cloneable.
            return null;
        }
    }
}
