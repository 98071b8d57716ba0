/*
 * Describes a test-flow step that assigns a value from a field, a variable or a literal to a named
 * variable. validate checks the target as a written variable and checks the source as a read value
 * of the target variable's type. readsVariable defers to the Getter, and writesVariable reports
 * the target name. clone copies the Getter so copies don't share it.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * Set variable
 */
public class SetVariable extends TestAction implements IFieldVariableValue {
    @XmlAttribute(required = true)
    private String name = "";

    @XmlElements({
            @XmlElement(name = "Field", type = Getter.GetField.class),
            @XmlElement(name = "Variable", type = Getter.GetVariable.class),
            @XmlElement(name = "Value", type = Getter.GetValue.class)
    })
    private Getter fieldVariableValue = new Getter.GetValue();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // IFieldVariableValue
    @Override
    public Getter getFieldVariableValue() {
        return fieldVariableValue;
    }

    @Override
    public void setFieldVariableValue(Getter fieldVariableValue) {
        this.fieldVariableValue = fieldVariableValue;
    }

    @Override
    public String getActionName() {
        return "Set Variable";
    }

    @Override
    public String getActionDetailsText() {
        // Example: name "total" with a Getter whose detail text is "x" gives "total=x".
        return name + "=" + fieldVariableValue.getActionDetailsText();
    }

    @Override
    public List<Problem> validate() {
        problems.clear();

        // The target is written, so it is checked with Scope.Out, and no type is passed here.
        validateVariable(name, Variable.Scope.Out, null);
        validateFieldVariableValue(fieldVariableValue, Variable.Scope.In, getExpectedType(), true);

        return problems;
    }

    @Override
    public Variable.Type getExpectedType() {
        return getVariableType(name);
    }

    @Override
    boolean readsVariable(String variableName) {
        return fieldVariableValue.readsVariable(variableName);
    }

    @Override
    boolean writesVariable(String variableName) {
        // equals is called on the argument, so an empty name simply never matches, while a null
        // argument would throw.
        return variableName.equals(name);
    }

    @Override
    public Object clone() {
        SetVariable clone = (SetVariable) super.clone();
        // Cloning the Getter keeps later edits to the copy's source from reaching the original.
        clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
        return clone;
    }
}
