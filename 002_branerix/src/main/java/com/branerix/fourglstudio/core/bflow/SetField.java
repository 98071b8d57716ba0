/*
 * Describes a test-flow step that assigns a value to a named form field. The source is another
 * field, a variable or a literal, chosen by the XML element name. The held Getter drives the
 * detail text and reportsVariable reads. validate checks the field name first and then checks the
 * Getter against the field's type from getExpectedType. clone copies the Getter so a copied step
 * gets its own source object.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * Set field
 */
public class SetField extends TestAction implements IFieldVariableValue {
    /**
     * Starts empty rather than null, so the detail text has a real string before the attribute is
     * set.
     */
    @XmlAttribute(required = true)
    private String name = "";

    @XmlAttribute
    private Integer occ;

    /**
     * A single Field, Variable or Value child element fills this slot, and the element name picks
     * the Getter subclass. A new step starts with a literal GetValue.
     */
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

    public Integer getOcc() {
        return occ;
    }

    public void setOcc(Integer occ) {
        this.occ = occ;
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
        return "Set Field";
    }

    @Override
    public String getActionDetailsText() {
        // Example: name "Qty" with a Getter whose detail text is "5" yields "Qty=5".
        return name + "=" + fieldVariableValue.getActionDetailsText();
    }

    @Override
    public List<Problem> validate() {
        problems.clear();

        validateField(name, null);
        // The source is read, hence Scope.In, and is checked against the type of the target field.
        validateFieldVariableValue(fieldVariableValue, Variable.Scope.In, getExpectedType(), true);

        return problems;
    }

    @Override
    public Variable.Type getExpectedType() {
        return getFormFieldType(name);
    }

    @Override
    boolean readsVariable(String variableName) {
        return fieldVariableValue.readsVariable(variableName);
    }

    @Override
    public Object clone() {
        SetField clone = (SetField) super.clone();
        // The Getter is cloned separately so the copy and the original do not share one source
        // object.
        clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
        return clone;
    }
}
