/*
 * Defines a test action that assigns a value to the form field given by name, optionally at
 * occurrence occ. The value comes from a Getter that reads a field, a variable or a literal value.
 * validate checks the field name and then checks the getter against the type the form declares for
 * that field. readsVariable and clone both work through the getter.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class SetField extends TestAction implements IFieldVariableValue {
	
	/**
	 * Defaults to an empty string, so the details text shows "=..." rather than "null=..." before
	 * a name is set.
	 */
	@XmlAttribute(required = true)
	private String name = "";
	
	@XmlAttribute
	private Integer occ;
	
	@XmlElements({ 
		@XmlElement(name = "Field", type = Getter.GetField.class),
		@XmlElement(name = "Variable", type = Getter.GetVariable.class),
		@XmlElement(name = "Value", type = Getter.GetValue.class)
	})
	private Getter fieldVariableValue = new Getter.GetValue();

	public SetField() {
		super(true, false);
	}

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

	public Getter getFieldVariableValue() {
		return fieldVariableValue;
	}

	public void setFieldVariableValue(Getter fieldVariableValue) {
		this.fieldVariableValue = fieldVariableValue;
	}

	@Override
	public String getActionName() {
		return "Set Field";
	}
	
	@Override
	public String getActionDetailsText() {
		// For example, name "qty" with getter text "5" gives "qty=5".
		return name + "=" + fieldVariableValue.getActionDetailsText();
	}	
	
	@Override
	public List<Problem> validate() {
		problems.clear();
		validateField(this, name, null);
		// The expected type is looked up from the field name, so changing name changes what the
		// value is checked against.
		validateFieldVariableValue(this, fieldVariableValue, Variable.Scope.In, getExpectedType(), true);
		return problems;
	}

	public Variable.Type getExpectedType() {
		return getFormFieldType(name);
	}
	
	public String getExpectedDomain() {
		return getFormFieldDomain(name);
	}
	
	boolean readsVariable(String variableName) {
		return fieldVariableValue.readsVariable(variableName);
	}

    /**
     * name and occ are String and Integer, which are immutable and can be shared; only the getter
     * needs its own copy.
     */
    public Object clone() {
    	SetField clone = (SetField)super.clone();
    	clone.fieldVariableValue = (Getter)fieldVariableValue.clone();
    		
    	return clone;
    }	
}
