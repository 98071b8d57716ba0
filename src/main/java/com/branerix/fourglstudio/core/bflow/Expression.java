/*
 * Expression is a test action that combines a left and a right operand with an arithmetic or
 * boolean operator and stores the outcome in a result target. It maps to XML through JAXB: the
 * operator is a required attribute, and the operands and result are child elements. Operands may
 * come from a field, a variable or a literal value, but the result only from a field or a
 * variable. validate checks each getter and then checks the types of the three sides against the
 * chosen operator. clone deep-copies the three holder objects, so a copy can be edited without
 * touching the original.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the child order on marshalling as LeftOperand, RightOperand, Result.
 */
@XmlType(propOrder = {"leftOperand","rightOperand","result"})
public class Expression extends TestAction {
	
	// Each constant is read from and written to XML as its symbol text, and the same text is kept
	// in sign for details text and problem messages.
	@XmlEnum
	public enum ExpressionOperator {
		@XmlEnumValue( "+" ) add( "+" ),
		@XmlEnumValue( "-" ) subtract( "-" ),
		@XmlEnumValue( "*" ) multiply( "*" ),
		@XmlEnumValue( "/" ) divide( "/" ),
		@XmlEnumValue( "and" ) and( "and" ),
		@XmlEnumValue( "or" ) or( "or" );
		public final String sign;
		private ExpressionOperator(String sign) {
			this.sign = sign;
		}
	}
	
	// Required on output; a new Expression starts as an addition.
	@XmlAttribute(required=true)
	private ExpressionOperator operator = ExpressionOperator.add;
	
	// Each new Expression starts with its own operand holder, which defaults to a variable getter.
	@XmlElement(name="LeftOperand")
	private ExpressionOperand leftOperand = new ExpressionOperand();
	// Holds one operand's getter; the getter's concrete class comes from the XML element name that
	// wraps it.
	public static class ExpressionOperand implements Cloneable, IFieldVariableValue {
		/**
		 * Unmarshalling picks the Getter subclass from the tag: <Field>, <Variable> or <Value>.
		 */
		@XmlElements({
			@XmlElement(name="Field", type=Getter.GetField.class),
			@XmlElement(name="Variable", type=Getter.GetVariable.class),
			@XmlElement(name="Value", type=Getter.GetValue.class)
		})
		private Getter fieldVariableValue = new Getter.GetVariable();
		@Override
		public Getter getFieldVariableValue() {
			return fieldVariableValue;
		}
		@Override
		public void setFieldVariableValue( Getter fieldVariableValue ) {
			this.fieldVariableValue = fieldVariableValue;
		}
		public String getActionDetailsText() {
			return fieldVariableValue.getActionDetailsText();
		}
		/**
		 * Only a variable getter with the exact, case-sensitive name counts; a field or value
		 * getter never reads a variable here.
		 */
		public boolean readsVariable(String variableName) {
			if ( ( fieldVariableValue instanceof Getter.GetVariable ) &&
					( variableName.equals( ((Getter.GetVariable)fieldVariableValue).getName() ) ) ) {
				return true;
			}
			else {
				return false;
			}
		}
		@Override
		public Variable.Type getExpectedType() {
			return null; // any type is ok
		}
		@Override
		public String getExpectedDomain() {
			return null; // any domain is ok
		}
		@Override
		public Object clone() {
			try {
				// super.clone copies the getter reference, so the next line replaces it with a
				// copy to keep the two operands independent.
				ExpressionOperand clone = (ExpressionOperand) super.clone();
				clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
				return clone;
			}
			catch ( CloneNotSupportedException cnse ) {
				return null; // never happens
			}
		}
	}
	
	@XmlElement(name="RightOperand")
	private ExpressionOperand rightOperand = new ExpressionOperand();
	
	@XmlElement(name="Result")
	private ExpressionResult result = new ExpressionResult();
	// Holds the result target; only Field and Variable elements are mapped, so a result read from
	// XML is never a literal value getter.
	public static class ExpressionResult implements Cloneable, IFieldVariableValue {
		@XmlElements({
			@XmlElement(name="Field", type=Getter.GetField.class),
			@XmlElement(name="Variable", type=Getter.GetVariable.class)
		})
		private Getter fieldVariableValue = new Getter.GetVariable();
		@Override
		public Getter getFieldVariableValue() {
			return fieldVariableValue;
		}
		@Override
		public void setFieldVariableValue( Getter fieldVariableValue ) {
			this.fieldVariableValue = fieldVariableValue;
		}
		public String getActionDetailsText() {
			return fieldVariableValue.getActionDetailsText();
		}
		/**
		 * Package-private; uses the same exact-name test as ExpressionOperand.readsVariable.
		 */
		boolean writesVariable(String variableName) {
			if ( ( fieldVariableValue instanceof Getter.GetVariable ) &&
					( variableName.equals( ((Getter.GetVariable)fieldVariableValue).getName() ) ) ) {
				return true;
			}
			else {
				return false;
			}
		}
		@Override
		public Variable.Type getExpectedType() {
			return null; // any type is ok
		}
		@Override
		public String getExpectedDomain() {
			return null; // any domain is ok
		}
		@Override
		public Object clone() {
			try {
				ExpressionResult clone = (ExpressionResult) super.clone();
				// Gives the copy its own getter instead of sharing the original's.
				clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
				return clone;
			}
			catch ( CloneNotSupportedException cnse ) {
				return null; // never happens
			}
		}
	}
	
	public Expression() {
		super( true, true );
	}
	
	public ExpressionOperator getOperator() {
		return operator;
	}
	public void setOperator( ExpressionOperator operator ) {
		this.operator = operator;
	}
	
	public ExpressionOperand getLeftOperand() {
		return leftOperand;
	}
	public void setLeftOperand( ExpressionOperand leftOperand ) {
		this.leftOperand = leftOperand;
	}

	public ExpressionOperand getRightOperand() {
		return rightOperand;
	}
	public void setRightOperand( ExpressionOperand rightOperand ) {
		this.rightOperand = rightOperand;
	}

	public ExpressionResult getResult() {
		return result;
	}
	public void setResult(ExpressionResult result) {
		this.result = result;
	}
	
	@Override
	public String getActionName() {
		return "Expression";
	}
	
	@Override
	public String getActionDetailsText() {
		// Builds "result=left<sign>right" from the getters' own texts; for example, texts r, a and
		// b with multiply give "r=a*b".
		return result.getActionDetailsText() + "=" + leftOperand.getActionDetailsText() + operator.sign + rightOperand.getActionDetailsText();
	}
	
	@Override
	public List<Problem> validate() {
		// Clearing first keeps problems from earlier runs from piling up in the shared list.
		this.problems.clear();
		// The operands are checked as inputs (scope In) and the result as an output (scope Out);
		// no expected type is imposed on any of them.
		validateFieldVariableValue( this, leftOperand.getFieldVariableValue(), Variable.Scope.In, null, true );
		validateFieldVariableValue( this, rightOperand.getFieldVariableValue(), Variable.Scope.In, null, true );
		validateFieldVariableValue( this, result.getFieldVariableValue(), Variable.Scope.Out, null, false );
		// A null type is never equal to any type named below, so an unknown type raises no type
		// problem, and the and/or checks also skip null explicitly.
		Variable.Type leftOperandType = getGetterType( leftOperand.getFieldVariableValue() );
		Variable.Type rightOperandType = getGetterType( rightOperand.getFieldVariableValue() );
		Variable.Type resultType = getGetterType( result.getFieldVariableValue() );
		// This check runs for every operator, on top of the per-operator checks; with and, an Enum
		// left operand yields both this problem and the left-operand problem.
		if ( leftOperandType == Variable.Type.Enum || rightOperandType == Variable.Type.Enum || resultType == Variable.Type.Enum ) {
			createProblem( FourglstudioEnums.MessageType.error,
				"Type Enum is not supported in expressions.",
				"Change your expression." );
		}
		// Addition rejects only Boolean on any side, so String, Date and Time pass.
		if ( operator == ExpressionOperator.add ) {
			if ( leftOperandType == Variable.Type.Boolean ) {
				createProblem( FourglstudioEnums.MessageType.error,
					"Left operand of type " + leftOperandType + " is not supported for operator " + operator.sign + ".",
					"Change the left operand or the operator." );
			}
			if ( rightOperandType == Variable.Type.Boolean ) {
				createProblem( FourglstudioEnums.MessageType.error,
					"Right operand of type " + rightOperandType + " is not supported for operator " + operator.sign + ".",
					"Change the right operand or the operator." );
			}
			if ( resultType == Variable.Type.Boolean ) {
				createProblem( FourglstudioEnums.MessageType.error,
					"Result of type " + resultType + " is not supported for operator " + operator.sign + ".",
					"Change the result or the operator." );
			}
		}
		// Subtraction also rejects String operands but still accepts a String result.
		if ( operator == ExpressionOperator.subtract ) {
			if ( leftOperandType == Variable.Type.Boolean || leftOperandType == Variable.Type.String ) {
				createProblem( FourglstudioEnums.MessageType.error,
					"Left operand of type " + leftOperandType + " is not supported for operator " + operator.sign + ".",
					"Change the left operand or the operator." );
			}
			if ( rightOperandType == Variable.Type.Boolean || rightOperandType == Variable.Type.String ) {
				createProblem( FourglstudioEnums.MessageType.error,
					"Right operand of type " + rightOperandType + " is not supported for operator " + operator.sign + ".",
					"Change the right operand or the operator." );
			}
			if ( resultType == Variable.Type.Boolean ) {
				createProblem( FourglstudioEnums.MessageType.error,
					"Result of type " + resultType + " is not supported for operator " + operator.sign + ".",
					"Change the result or the operator." );
			}
		}
		// Multiply and divide accept no Boolean, String, Date or Time operand; the result may be
		// String, but not Boolean, Date or Time.
		if ( operator == ExpressionOperator.multiply || operator == ExpressionOperator.divide ) {
			if ( leftOperandType == Variable.Type.Boolean || leftOperandType == Variable.Type.String || leftOperandType == Variable.Type.Date || leftOperandType == Variable.Type.Time ) {
				createProblem( FourglstudioEnums.MessageType.error,
					"Left operand of type " + leftOperandType + " is not supported for operator " + operator.sign + ".",
					"Change the left operand or the operator." );
			}
			if ( rightOperandType == Variable.Type.Boolean || rightOperandType == Variable.Type.String || rightOperandType == Variable.Type.Date || rightOperandType == Variable.Type.Time ) {
				createProblem( FourglstudioEnums.MessageType.error,
					"Right operand of type " + rightOperandType + " is not supported for operator " + operator.sign + ".",
					"Change the right operand or the operator." );
			}
			if ( resultType == Variable.Type.Boolean || resultType == Variable.Type.Date || resultType == Variable.Type.Time ) {
				createProblem( FourglstudioEnums.MessageType.error,
					"Result of type " + resultType + " is not supported for operator " + operator.sign + ".",
					"Change the result or the operator." );
			}
		}
		// and/or need Boolean operands; the result may be Boolean or String.
		if ( operator == ExpressionOperator.and || operator == ExpressionOperator.or ) {
			if ( leftOperandType != Variable.Type.Boolean && leftOperandType != null ) {
				createProblem( FourglstudioEnums.MessageType.error,
					"Left operand of type " + leftOperandType + " is not supported for operator " + operator.sign + ".",
					"Change the left operand or the operator." );
			}
			if ( rightOperandType != Variable.Type.Boolean && rightOperandType != null ) {
				createProblem( FourglstudioEnums.MessageType.error,
					"Right operand of type " + rightOperandType + " is not supported for operator " + operator.sign + ".",
					"Change the right operand or the operator." );
			}
			if ( resultType != Variable.Type.Boolean && resultType != Variable.Type.String && resultType != null ) {
				createProblem( FourglstudioEnums.MessageType.error,
					"Result of type " + resultType + " is not supported for operator " + operator.sign + ".",
					"Change the result or the operator." );
			}
		}
		// Returns the action's own problems list, not a copy, so it changes on the next validate.
		return problems;
	}
	
	@Override
	boolean readsVariable(String variableName) {
		// The result target is not counted as a read, and the left operand is checked first with
		// short-circuit.
		return leftOperand.readsVariable( variableName ) || rightOperand.readsVariable( variableName );
	}
	
	@Override
	boolean writesVariable(String variableName) {
		// Only the result side can write; operands are never counted as writes.
		return result.writesVariable( variableName );
	}
	
	@Override
	public Object clone() {
		// After the superclass copy, each holder is replaced with its own deep copy; the operator
		// enum needs no copying.
		Expression clone = (Expression) super.clone();
		clone.leftOperand = (ExpressionOperand) leftOperand.clone();
		clone.rightOperand = (ExpressionOperand) rightOperand.clone();
		clone.result = (ExpressionResult) result.clone();
		return clone;
	}
	
}
