/*
 * Represents a container action that holds a Condition and then its child actions, written to XML
 * in that order. The details text is the condition's text, or empty when there is none. validate
 * first clears the problems list, reports a missing condition or lets the condition validate
 * against this action, and then runs the container's own validation. readsVariable looks only at
 * the condition, and clone gives the copy its own condition.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "condition", "actions" })
public class If extends TestActionContainer implements ICondition
{
	@Override
    public boolean isConditionRequired()
    {
        return true;
    }

    @XmlElement(name = "Condition")
    private Condition condition;

    public If()
    {
        super(true, true);
        // Every new If starts with a comparison-expression condition, so the missing-condition
        // error only shows up after setCondition(null) or XML without one.
        condition = new Condition(new Condition.ComparisonExpression());
    }

    @Override
    public Condition getCondition()
    {
        return condition;
    }

    @Override
    public void setCondition(Condition condition)
    {
        this.condition = condition;
    }

    @Override
    public String getActionName()
    {
        return "If";
    }

    @Override
    public String getActionDetailsText()
    {
        String text = "";
        if (condition != null)
            text += condition.getActionDetailsText();
        return text;
    }

    @Override
    public List<Problem> validate()
    {
        problems.clear();

    	if(condition == null)
    	{
    		createProblem(FourglstudioEnums.MessageType.error, "Condition is not specified.", "Specify the condition.");
    	}
    	else
    	{
    		// The condition receives this action, so its findings can be reported against the If.
    		condition.validate(this);
    	}

        // Runs after the condition checks and after the clear; its return value is ignored and
        // problems is what gets returned.
        super.validate();

        return problems;
    }

    @Override
    boolean readsVariable(String varname)
    {
        // Child actions are not consulted here, so a variable read only inside the body is not
        // reported by this method.
        if (condition != null)
            if (condition.readsVariable(varname))
                return true;
        return false;
    }

    @Override
    public int ignoreNonActionTags()
    {
        return 1;
    }

    @Override
    public Object clone()
    {
        If clone = (If) super.clone();
        if (condition != null)
        {
            // Guarded because the condition can be null; the copy then keeps the shallow null from
            // the inherited clone.
            clone.condition = (Condition) condition.clone();
        }
        return clone;
    }   
}
