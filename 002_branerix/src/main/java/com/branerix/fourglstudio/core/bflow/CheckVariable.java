/*
 * Describes a test action that compares a variable, named by name, with a Getter operand using an
 * Operator. validate checks that the variable exists in input scope, that an operator is set, and
 * that the operand fits the variable's own type. Problems are gathered into the shared problems
 * list and returned together. readsVariable reports both the compared variable and any variable
 * the operand reads. clone deep-copies the operand.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.core.bflow.Getter.GetField;
import com.branerix.fourglstudio.core.bflow.Getter.GetValue;
import com.branerix.fourglstudio.core.bflow.Getter.GetVariable;
import com.branerix.fourglstudio.core.bflow.Variable.Type;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.MessageType;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class CheckVariable extends TestAction implements IFieldVariableValue {
	
	@XmlAttribute(required = true)
	private String name = "";
	
	@XmlAttribute(required = true)
	private Operator operator = Operator.eq;
	
	@XmlAttribute
	private Boolean stopOnError;
	
	@XmlElements({
		@XmlElement(name = "Field", type = GetField.class),
		@XmlElement(name = "Variable", type = GetVariable.class),
		@XmlElement(name = "Value", type = GetValue.class),
	})
	private Getter fieldVariableValue = new GetValue();
	
	@XmlElement(name = "ErrorMessage")
	private String errorMessage;
	
	@XmlElement(name = "SuccessMessage")
	private String successMessage;

	
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Operator getOperator() {
		return operator;
	}

	public void setOperator(Operator operator) {
		this.operator = operator;
	}

	public Boolean getStopOnError() {
		return stopOnError;
	}

	public void setStopOnError(Boolean stopOnError) {
		this.stopOnError = stopOnError;
	}

	@Override
	public Getter getFieldVariableValue() {
		return fieldVariableValue;
	}

	@Override
	public void setFieldVariableValue(Getter fieldVariableValue) {
		this.fieldVariableValue = fieldVariableValue;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getSuccessMessage() {
		return successMessage;
	}

	public void setSuccessMessage(String successMessage) {
		this.successMessage = successMessage;
	}

	@Override
	public String getActionName() {
		return "Check Variable";
	}

	@Override
	public String getActionDetailsText() {
		// Name, operator sign and operand text are joined without spaces.
		return name + operator.sign + fieldVariableValue.getActionDetailsText();
	}
	
	@Override
	public List<Problem> validate() {
		problems.clear();

		// The compared variable is read, not written, so it must be visible in input scope.
		validateVariable(name, Variable.Scope.In, null);

		if (operator == null) {
			createProblem(MessageType.error, "Operator is invalid.",
				"Select one of the valid operators: eq, ne, gt, ge, lt or le.");
		}

		// The expected type comes from getVariableType(name), so the operand is checked against
		// the compared variable's type.
		validateFieldVariableValue(fieldVariableValue, Variable.Scope.In, getExpectedType(), true);
		
		return problems;
	}
	
	@Override
	public Type getExpectedType() {
		return getVariableType(name);
	}
	
	@Override
	boolean readsVariable(String variableName) {
		// The compared variable counts as read, as well as whatever the operand reports. For
		// example, with name "total", readsVariable("total") returns true whatever the operand is.
		return variableName.equals(name) || fieldVariableValue.readsVariable(variableName);
	}

	@Override
	public Object clone() {
		CheckVariable clone = (CheckVariable) super.clone();
		// The Getter is replaced after the shallow super.clone, so the two actions do not share an
		// operand.
		clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
		return clone;
	}

}
