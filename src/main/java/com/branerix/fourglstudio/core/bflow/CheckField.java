/*
 * A test action that compares a named form field with an operand taken from a field, a variable or
 * a literal, using an Operator whose sign appears in the details text. The expected type and
 * domain come from the named form field, so validate checks the operand against that field's type.
 * The occurrence, the stop-on-error flag and the error and success messages are carried as XML
 * attributes and elements and are not read by this class.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class CheckField extends TestAction implements IFieldVariableValue {
	
	/**
	 * Defaults to empty rather than null, so a new action's details text starts with no name.
	 */
	@XmlAttribute(required = true)
	private String name = "";
	@XmlAttribute
	private Integer occ;
	/**
	 * Defaults to eq, but a setter or the XML can leave it null; validate then reports an error
	 * and the details text leaves the sign out.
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
	
	public CheckField() {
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

	/**
	 * The field name, the operator sign and the operand's own text are joined without spaces; for
	 * name A, sign S and operand text B the result is ASB.
	 */
	@Override
	public String getActionDetailsText() {
		return name + (operator != null ? operator.sign : "") + fieldVariableValue.getActionDetailsText();
	}
	
	/**
	 * After the field name is checked, a null operator adds one error but does not stop
	 * validation, so the operand is still checked against the field's type.
	 */
	@Override
	public List<Problem> validate() {
		problems.clear();
		validateField(this, name, null);
		if (operator == null) {
			createProblem(FourglstudioEnums.MessageType.error, "Operator is invalid.", "Select one of the valid operators: eq, ne, gt, ge, lt or le.");
		}
		validateFieldVariableValue(this, fieldVariableValue, Variable.Scope.In, getExpectedType(), true);
		return problems;
	}

	/**
	 * Looked up from the form field named by name, so it follows any later rename and drives the
	 * operand check in validate.
	 */
	@Override
	public Variable.Type getExpectedType() {
		return getFormFieldType(name);
	}
	
	@Override
	public String getExpectedDomain() {
		return getFormFieldDomain(name);
	}
	
	@Override
	boolean readsVariable(String variableName) {
		return fieldVariableValue.readsVariable(variableName);
	}
	
	/**
	 * Only the Getter is copied deeply; the String, Integer, Boolean and enum fields are
	 * immutable, so the shallow copy from super.clone is enough for them.
	 */
	@Override
	public Object clone() {
		CheckField clone = (CheckField)super.clone();
		clone.fieldVariableValue = (Getter)fieldVariableValue.clone();
		return clone;
	}
}
