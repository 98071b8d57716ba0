/*
 * Ends a test with a value that is either a variable reference or a literal. validate checks that
 * getter as an In value with no fixed type. readsVariable passes the question on to the getter,
 * and clone copies the getter deeply.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class ExitTest extends TestAction implements IFieldVariableValue {

	@XmlElements({
	   @XmlElement(name="Variable", type=Getter.GetVariable.class),
	   @XmlElement(name="Value", type=Getter.GetValue.class)
	})
	private Getter fieldVariableValue = new Getter.GetValue();

	public ExitTest() {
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
		return "Exit Test";
	}

	@Override
	public String getActionDetailsText() {
		return fieldVariableValue.getActionDetailsText();
	}

	@Override
	public List<Problem> validate() {
		problems.clear();

		validateFieldVariableValue(this, fieldVariableValue, Variable.Scope.In, null, true );
		
		return problems;
	}

	@Override
	boolean readsVariable(String variableName) {
		// Only the single getter can read a variable, so its answer is the action's answer.
		return fieldVariableValue.readsVariable(variableName);
	}

	@Override
	public Variable.Type getExpectedType() {
		// Type is unknown
		return null;
	}

	@Override
	public Object clone() {
		ExitTest clone = (ExitTest) super.clone();
		// Gives the clone its own getter; without this, both actions would share and edit the same
		// value.
		clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
		return clone;
	}
}
