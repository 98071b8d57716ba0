/*
 * Describes a Save test step that may store its result in a variable named by the result
 * attribute. When that attribute is set, the variable is validated as a written Long and reported
 * by writesVariable.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Save
 */
public class Save extends TestAction {
    @XmlAttribute
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String getActionName() {
        return "Save";
    }

    @Override
    public String getActionDetailsText() {
        // Empty when no result variable is named; result "rc" gives "result: rc".
        String text = "";
        if (result != null) {
            text += "result: " + result;
        }
        return text;
    }

    @Override
    public List<Problem> validate() {
        problems.clear();

        // result
        if (result != null) {
            validateVariable(result, Variable.Scope.Out, Variable.Type.Long);
        }

        return problems;
    }

    @Override
    boolean writesVariable(String variableName) {
        // A null result never equals the argument, so a step without result writes no variable.
        return variableName.equals(result);
    }
}
