/*
 * Defines a test action that assigns a value to the variable given by name, taking the value from
 * a Getter that reads a field, a variable or a literal value. validate checks name as an output
 * variable and then checks the getter as an input against that variable's declared type.
 * readsVariable asks the getter, and writesVariable matches name, so the action both reads and
 * writes variables.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class SetVariable extends TestAction implements IFieldVariableValue {
	
	@XmlAttribute(required = true)
	private String name = "";
	
	@XmlElements({ 
		@XmlElement(name = "Field", type = Getter.GetField.class),
		@XmlElement(name = "Variable", type = Getter.GetVariable.class),
		@XmlElement(name = "Value", type = Getter.GetValue.class)
	})
	private Getter fieldVariableValue = new Getter.GetValue();

	public SetVariable() {
		super(true, true);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Getter getFieldVariableValue() {
		return fieldVariableValue;
	}

	public void setFieldVariableValue(Getter fieldVariableValue) {
		this.fieldVariableValue = fieldVariableValue;
	}

	@Override
	public String getActionName() {
		return "Set Variable";
	}
	
	@Override
	public String getActionDetailsText() {
		return name + "=" + fieldVariableValue.getActionDetailsText();
	}	

	@Override
	public List<Problem> validate() {
		problems.clear();
		
		// The target variable is checked in Out scope, while the value source below is checked in
		// In scope.
		validateVariable(this, name, Variable.Scope.Out, null);
		validateFieldVariableValue(this, fieldVariableValue, Variable.Scope.In, getExpectedType(), true);
		return problems;
	}
	
	public Variable.Type getExpectedType() {
		// The type comes from the variable's declaration for name; renaming the target changes
		// what the value is checked against.
		return getVariableType(name);
	}
	
	public String getExpectedDomain() {
		return getVariableDomain(name);
	}

	boolean readsVariable(String variableName) {
		return fieldVariableValue.readsVariable(variableName);
	}
	
	/**
	 * True only on an exact, case-sensitive match with name; variableName must not be null.
	 */
	boolean writesVariable(String variableName) {
		return variableName.equals(name);
	}
	
    /**
     * name is an immutable String and can be shared; only the getter is copied.
     */
    public Object clone() {
    	SetVariable clone = (SetVariable)super.clone();
    	clone.fieldVariableValue = (Getter)fieldVariableValue.clone();
    	    		
    	return clone;
    }
}
