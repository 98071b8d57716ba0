/*
 * Describes a test action that compares a form field, named by name with an optional occurrence,
 * against a Getter operand using an Operator. validate checks the field first, then the operator,
 * then the operand. Problems are collected rather than thrown, so one call reports every issue.
 * The operand's expected type is taken from the field's form type, so changing name also changes
 * what the operand is checked against. clone deep-copies the operand.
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

public class CheckField extends TestAction implements IFieldVariableValue  {

	@XmlAttribute(required = true)
	private String name = "";
	
	@XmlAttribute
	private Integer occ;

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

	public Integer getOcc() {
		return occ;
	}

	public void setOcc(Integer occ) {
		this.occ = occ;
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
		return "Check Field";
	}

	@Override
	public String getActionDetailsText() {
		// The field name, the operator's sign and the operand's text are joined with no spaces in
		// between.
		return name + operator.sign + fieldVariableValue.getActionDetailsText();
	}
	
	@Override
	public List<Problem> validate() {
		problems.clear();
		
		validateField(name, null);

		// Recording a problem does not stop validation, so the operand is still checked after a
		// missing operator.
		if (operator == null) {
			createProblem(MessageType.error, "Operator is invalid.",
				"Select one of the valid operators: eq, ne, gt, ge, lt or le.");
		}
		
		// The expected type is the compared field's form type, so a literal or variable is checked
		// against the field it is compared with.
		validateFieldVariableValue(fieldVariableValue, Variable.Scope.In, getExpectedType(), true);
		
		return problems;
	}
	
	@Override
	public Type getExpectedType() {
		return getFormFieldType(name);
	}

	@Override
	boolean readsVariable(String variableName) {
		// Only the operand can read a variable here, because name refers to a form field, not a
		// variable.
		return fieldVariableValue.readsVariable(variableName);
	}

	@Override
	public Object clone() {
		CheckField clone = (CheckField) super.clone();
		// This replaces the Getter that super.clone shares, so the copy and the original hold
		// separate operands.
		clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
		return clone;
	}

}
