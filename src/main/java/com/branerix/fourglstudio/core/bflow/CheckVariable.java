/*
 * A test action that compares a variable, looked up by name, with an operand from a field, a
 * variable or a literal through an Operator. The expected type and domain come from that variable,
 * so validate checks the operand against the variable's type. Unlike CheckField, it reports
 * reading its own compared variable as well as any variable its operand reads.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class CheckVariable extends TestAction implements IFieldVariableValue {
	
	/**
	 * Defaults to empty rather than null; the same name feeds validation, type lookup and
	 * readsVariable.
	 */
	@XmlAttribute(required = true)
	private String name = "";
	/**
	 * Defaults to eq; if it becomes null, validate reports an error and the details text leaves
	 * the sign out.
	 */
	@XmlAttribute(required = true)
	private Operator operator = Operator.eq;
	@XmlAttribute
	private Boolean stopOnError;
	@XmlElements({
		@XmlElement(name = "Field", type = Getter.GetField.class),
		@XmlElement(name = "Variable", type = Getter.GetVariable.class),
		@XmlElement(name = "Value", type = Getter.GetValue.class)})
	private Getter fieldVariableValue = new Getter.GetValue();
	@XmlElement(name = "ErrorMessage")
	private String errorMessage;
	@XmlElement(name = "SuccessMessage")
	private String successMessage;
	
	public CheckVariable() {
		super(true, true);
	}
	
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
		return name + (operator != null ? operator.sign : "") + fieldVariableValue.getActionDetailsText();
	}
	
	/**
	 * The compared variable and the operand are both validated in the In scope, and a null
	 * operator adds an error without ending the checks.
	 */
	@Override
	public List<Problem> validate() {
		problems.clear();
		validateVariable(this, name, Variable.Scope.In, null);
		if (operator == null) {
			createProblem(FourglstudioEnums.MessageType.error, "Operator is invalid.", "Select one of the valid operators: eq, ne, gt, ge, lt or le.");
		}
		validateFieldVariableValue(this, fieldVariableValue, Variable.Scope.In, getExpectedType(), true);
		return problems;
	}
	
	/**
	 * Looked up from the variable named by name, so the operand check in validate follows that
	 * variable's declared type.
	 */
	@Override
	public Variable.Type getExpectedType() {
		return getVariableType(name);
	}
	
	@Override
	public String getExpectedDomain() {
		return getVariableDomain(name);
	}
	
	/**
	 * Calls equals on the argument, so variableName must not be null. For example, with name x and
	 * an operand that reads y, the method returns true for both x and y.
	 */
	@Override
	boolean readsVariable(String variableName) {
		return variableName.equals(name) || fieldVariableValue.readsVariable(variableName);
	}
	
	/**
	 * Only the Getter needs a deep copy; the other fields hold immutable values.
	 */
	@Override
	public Object clone() {
		CheckVariable clone = (CheckVariable)super.clone();
		clone.fieldVariableValue = (Getter)fieldVariableValue.clone();
		return clone;
	}	
}
