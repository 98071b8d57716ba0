/*
 * Defines a test action whose single operand, a field, variable or literal value read through a
 * Getter, is validated in input scope against the fixed expected type Long. The action's details
 * text is the operand's own text. Cloning deep-copies the operand so a copy can be edited on its
 * own.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.core.bflow.Getter.GetField;
import com.branerix.fourglstudio.core.bflow.Getter.GetValue;
import com.branerix.fourglstudio.core.bflow.Getter.GetVariable;
import com.branerix.fourglstudio.core.bflow.Variable.Type;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class ChangeCompany extends TestAction implements IFieldVariableValue {

	@XmlElements({
		@XmlElement(name = "Field", type = GetField.class),
		@XmlElement(name = "Variable", type = GetVariable.class),
		@XmlElement(name = "Value", type = GetValue.class),
	})
	private Getter fieldVariableValue = new GetValue();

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
	
	@Override
	public List<Problem> validate() {
		problems.clear();

		// The last argument is false here, while the check actions pass true.
		validateFieldVariableValue(fieldVariableValue, Variable.Scope.In, getExpectedType(), false);
		
		return problems;
	}
	
	@Override
	public Type getExpectedType() {
		return Variable.Type.Long;
	}
	
	@Override
	boolean readsVariable(String variableName) {
		return fieldVariableValue.readsVariable(variableName);
	}
	
	@Override
	public Object clone() {
		ChangeCompany clone = (ChangeCompany) super.clone();
		// super.clone gives a shallow copy, so without this line both actions would share one
		// Getter and edits to the clone would change the original.
		clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
		return clone;
	}
	
}
