/*
 * IfField is a conditional container that compares a form field, named by name, against a field,
 * variable or literal value using an Operator. The comparison getter's expected type and domain
 * come from the named field's definition, and validate passes that type into the getter check. In
 * XML the getter comes first, before the nested actions.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "fieldVariableValue", "actions" })
public class IfField extends TestActionContainer implements IFieldVariableValue {

	@XmlAttribute(required = true)
	private String name = "";
	@XmlAttribute
	private Integer occ; // like 1
	@XmlAttribute(required = true)
	private Operator operator = Operator.eq; // like eq
	@XmlElements({
		@XmlElement(name = "Field", type = Getter.GetField.class),
		@XmlElement(name = "Variable", type = Getter.GetVariable.class),
		@XmlElement(name = "Value", type = Getter.GetValue.class)
	})
	private Getter fieldVariableValue = new Getter.GetValue();

	public IfField() {
		super( true, false );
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

	@Override
	public Getter getFieldVariableValue() {
		return fieldVariableValue;
	}
	@Override
	public void setFieldVariableValue( Getter fieldVariableValue ) {
		this.fieldVariableValue = fieldVariableValue;
	}

	@Override
	public String getActionName() {
		return "If Field";
	}

	@Override
	public String getActionDetailsText() {
		// A null operator adds nothing to the text instead of failing, so a broken action still
		// shows in lists.
		return name + (operator != null ? operator.sign : "") + fieldVariableValue.getActionDetailsText();
	}

	@Override
	public List<Problem> validate() {
		this.problems.clear();
		validateField( this, name, null );
		// A null operator adds a problem but does not stop the other checks.
		if ( operator == null ) {
			createProblem( FourglstudioEnums.MessageType.error,
				"Operator is invalid.",
				"Select one of the valid operators: eq, ne, gt, ge, lt or le." );
		}
		// The named field's type is passed as the expected type for the compared value.
		validateFieldVariableValue( this, fieldVariableValue, Variable.Scope.In, getExpectedType(), true );
		super.validate();
		return problems;
	}

	@Override
	public Variable.Type getExpectedType() {
		// expected type for fieldVariableValue is the type of the field
		return getFormFieldType( name );
	}

	@Override
	public String getExpectedDomain() {
		// expected domain for fieldVariableValue is the domain of the field
		return getFormFieldDomain( name );
	}

	@Override
	boolean readsVariable(String variableName) {
		return fieldVariableValue.readsVariable( variableName );
	}

	@Override
	public int ignoreNonActionTags() {
		// Fixed at 1 here; IfVariable returns 1 only while it holds a getter and 0 when it has
		// none.
		return 1;
	}

	@Override
	public Object clone() {
		IfField clone = (IfField) super.clone();
		// Deep-copies the getter so the clone compares against its own instance.
		clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
		return clone;
	}

}
