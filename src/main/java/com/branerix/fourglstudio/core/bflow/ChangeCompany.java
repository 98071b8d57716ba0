/*
 * A test action whose single operand, a field, a variable or a literal read through a Getter, must
 * resolve to a Long. Validation, the details text, variable-use checks and cloning all delegate to
 * that one operand.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class ChangeCompany extends TestAction implements IFieldVariableValue {
	
	/**
	 * The XML element name picks which Getter subclass is unmarshalled; a new action starts with a
	 * GetValue operand.
	 */
	@XmlElements({
		@XmlElement(name = "Field", type = Getter.GetField.class),
		@XmlElement(name = "Variable", type = Getter.GetVariable.class),
		@XmlElement(name = "Value", type = Getter.GetValue.class)})
	private Getter fieldVariableValue = new Getter.GetValue();
	
	public ChangeCompany() {
		super(true, true);
	}
	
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
		return "Change Company";
	}
	
	@Override
	public String getActionDetailsText() {
		return fieldVariableValue.getActionDetailsText();
	}
	
	/**
	 * The shared problems list is cleared first so that repeated validation does not pile up old
	 * entries; the operand is then checked in the In scope against the Long type.
	 */
	@Override
	public List<Problem> validate() {
		problems.clear();
		validateFieldVariableValue(this, fieldVariableValue, Variable.Scope.In, getExpectedType(), false);
		return problems;
	}
	
	@Override
	public Variable.Type getExpectedType() {
		return Variable.Type.Long;
	}
	
	@Override
	public String getExpectedDomain() {
		return null;
	}
	
	@Override
	boolean readsVariable(String variableName) {
		return fieldVariableValue.readsVariable(variableName);
	}
	
	/**
	 * The operand is cloned too, so the copy does not share its Getter with the original.
	 */
	@Override
	public Object clone() {
		ChangeCompany clone = (ChangeCompany)super.clone();
		clone.fieldVariableValue = (Getter)fieldVariableValue.clone();
		return clone;
	}
}
