/*
 * IfVariable is a conditional container that compares a variable against a field, variable or
 * literal value using an Operator. With no getter it tests only whether the variable is assigned,
 * and then only eq and ne are allowed. The no-argument constructor, used when reading XML, leaves
 * the getter null, while the boolean constructor starts with a value getter. Every method that
 * touches the getter checks it for null first.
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
public class IfVariable extends TestActionContainer implements IFieldVariableValue {

	@XmlAttribute(required = true)
	private String name = ""; // has to be defined
	@XmlAttribute(required = true)
	private Operator operator = Operator.eq; // like eq
	@XmlElements({
		@XmlElement(name = "Field", type = Getter.GetField.class),
		@XmlElement(name = "Variable", type = Getter.GetVariable.class),
		@XmlElement(name = "Value", type = Getter.GetValue.class)
	})
	private Getter fieldVariableValue; // may be null for checking if the variable is assigned but only in operators eq and ne

	// leaves fieldVariableValue unassigned
	public IfVariable() {
		super( true, true );
	}

	// starts with a value getter as fieldVariableValue
	public IfVariable( boolean prototype ) {
		// The flag's value is ignored; calling this constructor is what gives the action a value
		// getter.
		this();
		fieldVariableValue = new Getter.GetValue();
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
		return "If Variable";
	}

	@Override
	public String getActionDetailsText() {
		if ( fieldVariableValue != null ) {
			return name + (operator != null ? operator.sign : "") + fieldVariableValue.getActionDetailsText();			
		}
		else {
			// With no getter the text ends in "unassigned", for example X followed by the operator
			// sign and then unassigned.
			return name + (operator != null ? operator.sign : "") + "unassigned";
		}
	}

	@Override
	public List<Problem> validate() {
		this.problems.clear();
		// The tested variable must be defined for reading (scope In).
		validateVariable( this, name, Variable.Scope.In, null );
		if ( operator == null ) {
			createProblem( FourglstudioEnums.MessageType.error,
				"Operator is invalid.",
				"Select one of the valid operators: eq, ne, gt, ge, lt or le." );
		}
		if ( fieldVariableValue != null ) {
			validateFieldVariableValue( this, fieldVariableValue, Variable.Scope.In, getExpectedType(), true );
		}
		else {
			// A null operator also ends up here, so it produces two "Operator is invalid."
			// problems.
			if ( operator != Operator.eq && operator != Operator.ne ) {
				createProblem( FourglstudioEnums.MessageType.error,
					"Operator is invalid.",
					"Only operators eq and ne are allowed." );
			}
		}
		super.validate();
		return problems;
	}

	@Override
	public Variable.Type getExpectedType() {
		// expected type for fieldVariableValue is the type of the variable
		return getVariableType( name );
	}

	@Override
	public String getExpectedDomain() {
		// expected domain for fieldVariableValue is the domain of the variable
		return getVariableDomain( name );
	}

	@Override
	boolean readsVariable(String variableName) {
		// The tested variable itself counts as read, as well as any variable the getter reads.
		return variableName.equals( name ) || ( fieldVariableValue != null && fieldVariableValue.readsVariable( variableName ) );
	}

	@Override
	public int ignoreNonActionTags() {
		// Follows whether a getter element is present: 1 with a getter, 0 without.
		if ( fieldVariableValue != null ) {
			return 1;			
		}
		else {
			return 0;
		}
	}

	@Override
	public Object clone() {
		IfVariable clone = (IfVariable) super.clone();
		// A null getter stays null in the copy; otherwise the copy gets its own getter.
		if ( fieldVariableValue != null ) {
			clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
		}
		else {
			clone.fieldVariableValue = null;
		}
		return clone;
	}

}
