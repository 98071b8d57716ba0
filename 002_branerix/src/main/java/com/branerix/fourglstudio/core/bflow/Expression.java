/*
 * Models a flow action that combines a left and a right operand with an arithmetic or boolean
 * operator and stores the outcome in a result, and it is bound to XML through JAXB annotations.
 * Each operand and the result wrap a Getter that points to a field, a variable or (for operands
 * only) a literal value. validate clears the shared problems list, checks each part's scope, then
 * checks the types resolved from the getters against the operator and records one error per
 * unsupported part. readsVariable and writesVariable answer by name from the operands and the
 * result, and clone deep-copies all three parts.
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
 * The operand and result elements are written in this order; the operator is an attribute, not an
 * element.
 */
@XmlType(propOrder = { "leftOperand", "rightOperand", "result" })
public class Expression extends TestAction
{
	// Each constant is read and written in XML as its sign text, and the same sign is used in the
	// details text and in validation messages.
	@XmlEnum
	public static enum ExpressionOperator
	{
		@XmlEnumValue("+") add("+"),
		@XmlEnumValue("-") subtract("-"),	
		@XmlEnumValue("*") multiply("*"),
		@XmlEnumValue("/") divide("/"),	
		@XmlEnumValue("and") and("and"),
		@XmlEnumValue("or") or("or");

		private ExpressionOperator(String aSign)
		{
			sign = aSign;
		}

		public final String sign;
	}

	// Required in XML; the constructor sets add, so a new expression always has an operator.
	@XmlAttribute(required = true)
	private ExpressionOperator operator; // default=add

	@XmlElement(name="LeftOperand")
	private ExpressionOperand leftOperand;
	
	@XmlElement(name="RightOperand")
	private ExpressionOperand rightOperand;

	@XmlElement(name="Result")
	private ExpressionResult result;

    // A fresh instance has non-null operands and result, each holding a GetVariable, which
    // getActionDetailsText, validate, readsVariable and clone all dereference without null checks.
    public Expression()
    {
        super(true, true);
        operator = ExpressionOperator.add;
        leftOperand = new ExpressionOperand();
        rightOperand = new ExpressionOperand();
        result = new ExpressionResult();
    }

	public ExpressionOperator getOperator()
	{
	    return operator;
    }

	public void setOperator(ExpressionOperator value)
	{
	    operator = value;
    }

	public ExpressionOperand getLeftOperand()
	{
	    return leftOperand;
    }

	public void setLeftOperand(ExpressionOperand value)
	{
	    leftOperand = value;
    }

	public ExpressionOperand getRightOperand()
	{
	    return rightOperand;
    }

	public void setRightOperand(ExpressionOperand value)
	{
	    rightOperand = value;
    }

	public ExpressionResult getResult()
	{
	    return result;
    }

	public void setResult(ExpressionResult value)
	{
	    result = value;
    }

	@Override
	public String getActionName()
	{
		return "Expression";
	}
	
	@Override
	public String getActionDetailsText()
	{
        // Renders as result=left sign right, with no spaces; if the getters render as x, a and b
        // under multiply, the text is x=a*b.
        return result.getActionDetailsText() + "=" + leftOperand.getActionDetailsText() + operator.sign + rightOperand.getActionDetailsText();
	}

	@Override
	public List<Problem> validate()
	{
		// Clearing first keeps repeated calls from piling up earlier findings in the inherited
		// list that is returned.
		problems.clear();
	
		// Operands are checked as In-scope reads and the result as an Out-scope write; the last
		// argument differs between operands and result.
		validateFieldVariableValue(this, leftOperand.getFieldVariableValue(), Variable.Scope.In, null, true);
		validateFieldVariableValue(this, rightOperand.getFieldVariableValue(), Variable.Scope.In, null, true);
		validateFieldVariableValue(this, result.getFieldVariableValue(), Variable.Scope.Out, null, false);

		// A type can come back null; only the and/or checks below test for null explicitly, and
		// there null passes.
		Variable.Type leftOperandType = getGetterType(leftOperand.getFieldVariableValue());
		Variable.Type rightOperandType = getGetterType(rightOperand.getFieldVariableValue());
		Variable.Type resultType = getGetterType(result.getFieldVariableValue());
		
		// Enum is rejected for every operator, and the operator checks below still run, so one
		// expression can report several problems.
		if (leftOperandType == Variable.Type.Enum || rightOperandType == Variable.Type.Enum || resultType == Variable.Type.Enum)
		{
			createProblem(FourglstudioEnums.MessageType.error, "Type Enum is not supported in expressions.", "Change your expression.");
		}
		
		// Only one of the operator branches applies because operator holds a single value; for
		// add, any Boolean part is an error, while String, Date and Time pass.
		if (operator == ExpressionOperator.add) 
		{
			if (leftOperandType == Variable.Type.Boolean)
			{
				createProblem(FourglstudioEnums.MessageType.error, "Left operand of type "+leftOperandType+" is not supported for operator "+operator.sign+".", "Change the left operand or the operator.");
			}
		
			if (rightOperandType == Variable.Type.Boolean)
			{
				createProblem(FourglstudioEnums.MessageType.error, "Right operand of type "+rightOperandType+" is not supported for operator "+operator.sign+".", "Change the right operand or the operator.");
			}
	
			if (resultType == Variable.Type.Boolean)
			{
				createProblem(FourglstudioEnums.MessageType.error, "Result of type "+resultType+" is not supported for operator "+operator.sign+".", "Change the result or the operator.");
			}
		}
		else if (operator == ExpressionOperator.subtract)
		{
			// Subtract also rejects String operands, yet a String result is still accepted.
			if (leftOperandType == Variable.Type.Boolean || leftOperandType == Variable.Type.String)
			{
				createProblem(FourglstudioEnums.MessageType.error, "Left operand of type "+leftOperandType+" is not supported for operator "+operator.sign+".", "Change the left operand or the operator.");
			}
		
			if (rightOperandType == Variable.Type.Boolean || rightOperandType == Variable.Type.String)
			{
				createProblem(FourglstudioEnums.MessageType.error, "Right operand of type "+rightOperandType+" is not supported for operator "+operator.sign+".", "Change the right operand or the operator.");
			}
	
			if (resultType == Variable.Type.Boolean)
			{
				createProblem(FourglstudioEnums.MessageType.error, "Result of type "+resultType+" is not supported for operator "+operator.sign+".", "Change the result or the operator.");
			}
		}
		else if (operator == ExpressionOperator.multiply || operator == ExpressionOperator.divide)
		{
			// Multiply and divide reject Boolean, String, Date and Time operands, and Boolean,
			// Date and Time results; a String result passes.
			if (leftOperandType == Variable.Type.Boolean || leftOperandType == Variable.Type.String || leftOperandType == Variable.Type.Date || leftOperandType == Variable.Type.Time)
			{
				createProblem(FourglstudioEnums.MessageType.error, "Left operand of type "+leftOperandType+" is not supported for operator "+operator.sign+".", "Change the left operand or the operator.");
			}
		
			if (rightOperandType == Variable.Type.Boolean || rightOperandType == Variable.Type.String || rightOperandType == Variable.Type.Date || rightOperandType == Variable.Type.Time)
			{
				createProblem(FourglstudioEnums.MessageType.error, "Right operand of type "+rightOperandType+" is not supported for operator "+operator.sign+".", "Change the right operand or the operator.");
			}
	
			if (resultType == Variable.Type.Boolean || resultType == Variable.Type.Date || resultType == Variable.Type.Time)
			{
				createProblem(FourglstudioEnums.MessageType.error, "Result of type "+resultType+" is not supported for operator "+operator.sign+".", "Change the result or the operator.");
			}			
		}
		// For and/or, each operand must be Boolean or of null type, and the result may also be
		// String; a Date left operand with and yields one left-operand error.
		if (operator == ExpressionOperator.and || operator == ExpressionOperator.or) 
		{
			if (leftOperandType != Variable.Type.Boolean && leftOperandType != null)
			{
				createProblem(FourglstudioEnums.MessageType.error, "Left operand of type "+leftOperandType+" is not supported for operator "+operator.sign+".", "Change the left operand or the operator.");
			}
		
			if (rightOperandType != Variable.Type.Boolean && rightOperandType != null)
			{
				createProblem(FourglstudioEnums.MessageType.error, "Right operand of type "+rightOperandType+" is not supported for operator "+operator.sign+".", "Change the right operand or the operator.");
			}
	
			if (resultType != Variable.Type.Boolean && resultType != Variable.Type.String && resultType != null)
			{
				createProblem(FourglstudioEnums.MessageType.error, "Result of type "+resultType+" is not supported for operator "+operator.sign+".", "Change the result or the operator.");
			}
		}

		return problems;
	}

    @Override
    boolean readsVariable(String varname)
    {
        // Only operands can read; a name counts when either operand is a GetVariable with exactly
        // that name.
        return (leftOperand.readsVariable(varname)) || (rightOperand.readsVariable(varname));
    }

    @Override
    boolean writesVariable(String varname)
    {
        // Only the result can write, so an operand that names the same variable does not count
        // here.
        return result.writesVariable(varname);
    }
	
	@Override
	public Object clone()
	{
		// The inherited clone copies fields shallowly, so each part is cloned again to keep the
		// copy from sharing mutable operands and result with this one; the enum operator can be
		// shared.
		Expression clone = (Expression) super.clone();
		clone.leftOperand = (ExpressionOperand) leftOperand.clone();
		clone.rightOperand = (ExpressionOperand) rightOperand.clone();
		clone.result = (ExpressionResult) result.clone();
		return clone;
	}

    // Holds one Getter, written in XML as a Field, Variable or Value element depending on its
    // concrete class.
    public static class ExpressionOperand implements Cloneable, IFieldVariableValue
    {
        @XmlElements({
                @XmlElement(name = "Field", type = Getter.GetField.class),
                @XmlElement(name = "Variable", type = Getter.GetVariable.class),
                @XmlElement(name = "Value", type = Getter.GetValue.class) })
        private Getter fieldVariableValue;

        public ExpressionOperand()
        {
            // Starts as a variable reference, matching what the Expression constructor expects.
            fieldVariableValue = new Getter.GetVariable();
        }

        @Override
        public Getter getFieldVariableValue()
        {
            return fieldVariableValue;
        }

        @Override
        public void setFieldVariableValue(Getter fieldVariableValue)
        {
            this.fieldVariableValue = fieldVariableValue;
        }

        public String getActionDetailsText()
        {
            return fieldVariableValue.getActionDetailsText();
        }

        public boolean readsVariable(String varname)
        {
            // Field and value getters never count as reads; varname is dereferenced when the
            // getter is a GetVariable, so it must not be null then.
            if (fieldVariableValue instanceof Getter.GetVariable)
                if (varname.equals(((Getter.GetVariable) fieldVariableValue).getName()))
                    return true;
            return false;
        }

        @Override
        public Variable.Type getExpectedType() 
        {
        	return null; // Expression doesn't expect any specific type on operands. Everything depends on the operator.
        }

        @Override
        public Object clone()
        {
            // Object.clone copies the getter reference, so it is cloned again to give the copy its
            // own; on CloneNotSupportedException null is returned and Expression.clone would store
            // it.
            try
            {
                ExpressionOperand clone = (ExpressionOperand) super.clone();
                clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
                return clone;
            }
            catch (CloneNotSupportedException cnse)
            {
                return null;
            }
        }
    }

    // Same as ExpressionOperand except that only Field and Variable elements are accepted, so a
    // literal value cannot be read from XML as a result.
    public static class ExpressionResult implements Cloneable, IFieldVariableValue
    {
        @XmlElements({
                @XmlElement(name = "Field", type = Getter.GetField.class),
                @XmlElement(name = "Variable", type = Getter.GetVariable.class) })
        private Getter fieldVariableValue;

        public ExpressionResult()
        {
            fieldVariableValue = new Getter.GetVariable();
        }

        @Override
        public Getter getFieldVariableValue()
        {
            return fieldVariableValue;
        }

        @Override
        public void setFieldVariableValue(Getter fieldVariableValue)
        {
            this.fieldVariableValue = fieldVariableValue;
        }

        public String getActionDetailsText()
        {
            return fieldVariableValue.getActionDetailsText();
        }

        boolean writesVariable(String varname)
        {
            // Only a GetVariable with exactly this name counts as a write; a field target never
            // matches.
            if (fieldVariableValue instanceof Getter.GetVariable)
                if (varname.equals(((Getter.GetVariable) fieldVariableValue).getName()))
                    return true;
            return false;
        }
        
        @Override
        public Variable.Type getExpectedType() 
        {
        	return null; // ExpressionResult doesn't have any specific expected type.
        }

        @Override
        public Object clone()
        {
            try
            {
                ExpressionResult clone = (ExpressionResult) super.clone();
                clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
                return clone;
            }
            catch (CloneNotSupportedException cnse)
            {
                return null;
            }
        }
    }
}
