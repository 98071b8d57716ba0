/*
 * Represents an action that writes a message into a named variable. validate resets the problems
 * list and checks that the name refers to an Out-scope String variable, and writesVariable reports
 * a write only for that exact name.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class GetMessage extends TestAction
{
    @XmlAttribute(required = true)
    private String variable;

    public GetMessage()
    {
        super(true, false);
        // Starts as an empty name, which is what validate sees until setVariable is called.
        variable = "";
    }

    public String getVariable()
    {
        return variable;
    }

    public void setVariable(String value)
    {
        variable = value;
    }

    @Override
    public String getActionName()
    {
        return "Get Message";
    }

    @Override
    public String getActionDetailsText()
    {
        return "variable: " + variable;
    }

    @Override
    public List<Problem> validate()
    {
        problems.clear();

        validateVariable(this, variable, Variable.Scope.Out, Variable.Type.String);

        return problems;
    }

    @Override
    boolean writesVariable(String varname)
    {
        // An exact, case-sensitive match; varname must not be null.
        return (varname.equals(variable));
    }
}
