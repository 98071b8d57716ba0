package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * Models a condition expression.<br>
 * 
 * You can set a comparison or a logical statement (and/or) of comparisons or
 * logical statements.
 * 
 * 
 */
public class Condition implements Cloneable {

	/**
	 * Any {@link ConditionExpression} of this {@link Condition}.
	 */
	@XmlElements({
			// The XML element name selects which expression subclass is read or written.
			@XmlElement(name = "Comparison", type = ComparisonExpression.class),
			@XmlElement(name = "And", type = And.class),
			@XmlElement(name = "Or", type = Or.class) })
	private ConditionExpression expression;

	public Condition() {
	}

	public Condition(ConditionExpression expression) {
		this.expression = expression;
	}

	/**
	 * Gets the root of the of condition expressions (comparisons and logical
	 * statements, in a tree structure).
	 */
	public ConditionExpression getExpression() {
		return expression;
	}

	/**
	 * Sets the root of the of condition expressions (comparisons and logical
	 * statements, in a tree structure).
	 */
	public void setExpression(ConditionExpression expression) {
		this.expression = expression;
	}

	/**
	 * Gets the action detail string of the root expression, or empty string if
	 * no expression is set.
	 * 
	 * @see TestAction#getActionDetailsText()
	 */
	public String getActionDetailsText() {
		if (expression != null)
			return expression.getActionDetailsText();
		else
			return "";
	}

	/**
	 * Validates the expression of the condition (if any).
	 * 
	 * @param action
	 *            the action which contains the condition expression.
	 */
	public void validate(TestAction action) {
		// A missing expression is reported as an error on the owning action, not on the condition.
		if (expression == null) {
			action.createProblem(FourglstudioEnums.MessageType.error,
					"Condition must have an expression.",
					"Specify an expression.");
		} else
			expression.validate(action);
	}

	/**
	 * Gets true if the condition reads the given variable in any of the
	 * children expressions, false otherwise.
	 */
	boolean readsVariable(String variableName) {
		if (expression != null)
			return expression.readsVariable(variableName);

		return false;
	}

	@Override
	public Object clone() {
		try {
			// Object.clone copies only the reference, so the expression tree is cloned separately
			// to keep the two conditions independent. Condition implements Cloneable, so the catch
			// below is not reached.
			Condition clone = (Condition) super.clone();
			if (expression != null)
				clone.expression = (ConditionExpression) expression.clone();

			return clone;
		} catch (CloneNotSupportedException cnse) {
			return null;
		}
	}

	/**
	 * A generic expression that supports comparing field/variable values.
	 * 
	 * 
	 */
	public static abstract class ConditionExpression implements Cloneable {

		/**
		 * Gets name of the expression.
		 */
		public abstract String getConditionName();

		/**
		 * Gets detail string to be displayed inside actions tree.
		 */
		public abstract String getActionDetailsText();

		/**
		 * Validates this expression.
		 */
		public abstract void validate(TestAction action);

		/**
		 * Gets true if this expression reads the given variable, false
		 * otherwise.
		 */
		public abstract boolean readsVariable(String variableName);

		@Override
		public Object clone() {
			try {
				// Shallow copy only; each subclass replaces its own mutable references after this
				// call.
				return super.clone();
			} catch (CloneNotSupportedException cnse) {
				return null;
			}
		}
	}

	/**
	 * A logical operator (or, and) is relative to a set of conditions, which
	 * are its operands.<br>
	 * 
	 * Each operand can be either a comparison (see
	 * {@link ComparisonExpression}) or a logical operator that will combine
	 * other comparisons. So operators form a tree of conditions. The leafs of
	 * the tree are {@link ComparisonExpression}s.
	 * 
	 * 
	 */
	public static abstract class LogicalExpression extends ConditionExpression {

		/**
		 * A list of objects that can be either comparisons (see
		 * {@link ComparisonExpression}) or a logical operators (or, and) that
		 * will combine other possible logical operators and/or comparisons).
		 */
		@XmlElements({
				@XmlElement(name = "Comparison", type = ComparisonExpression.class),
				@XmlElement(name = "And", type = And.class),
				@XmlElement(name = "Or", type = Or.class) })
		private List<ConditionExpression> operands = new ArrayList<ConditionExpression>();

		/**
		 * Gets the list of operands of this logical operator.
		 */
		public List<ConditionExpression> getOperands() {
			return operands;
		}

		/**
		 * Adds an operand to this logical operator, at the last place.
		 */
		public void addOperand(ConditionExpression operand) {
			operands.add(operand);
		}

		/**
		 * Adds an operand to this logical operator at the given position.
		 */
		public void addOperand(int index, ConditionExpression operand) {
			operands.add(index, operand);
		}

		/**
		 * Removes an operand from this logical operator.
		 */
		public void removeOperand(ConditionExpression operand) {
			operands.remove(operand);
		}

		/**
		 * Logical expressions have at least two operands.<br>
		 * 
		 * Also validates each operand.
		 */
		@Override
		public void validate(TestAction action) {
			// The operand count is reported, but the operands are still validated. An empty list
			// adds only the count problem.
			if (operands.size() < 2)
				action.createProblem(this, FourglstudioEnums.MessageType.error,
						"Logical expression must have at least two operands.",
						"Add more expressions.");

			for (ConditionExpression operand : operands)
				operand.validate(action);
		}

		/**
		 * Gets true if this logical expression reads the given variable, false
		 * otherwise.
		 */
		@Override
		public boolean readsVariable(String variableName) {
			// Stops at the first operand, at any depth, that reads the variable.
			for (ConditionExpression operand : operands)
				if (operand.readsVariable(variableName))
					return true;

			return false;
		}

		@Override
		public Object clone() {
			// A new list holding cloned operands, so the clone shares neither the list nor the
			// subtrees.
			LogicalExpression clone = (LogicalExpression) super.clone();
			clone.operands = new ArrayList<ConditionExpression>();
			for (ConditionExpression operand : operands)
				clone.operands.add((ConditionExpression) operand.clone());

			return clone;
		}
	}

	/**
	 * Represents an <b>and</b> expression (at least two operands).
	 * 
	 * 
	 */
	public static class And extends LogicalExpression {

		/**
		 * Always <i>"And"</i>.
		 */
		@Override
		public String getConditionName() {
			return "And";
		}

		/**
		 * Something like "(operand1.getActionDetailsText()) and
		 * (operand2.getActionDetailsText()) and ..."<br>
		 * you get the idea.
		 */
		@Override
		public String getActionDetailsText() {
			// Only the first operand has no connector. Example: operands "a=1" and "b=2" give
			// "(a=1) and (b=2)". With no operands the text is "".
			String text = "";
			for (ConditionExpression operand : getOperands())
				if (text.isEmpty())
					text += "(" + operand.getActionDetailsText() + ")";
				else
					text += " and (" + operand.getActionDetailsText() + ")";

			return text;
		}
	}

	/**
	 * Represents an <b>or</b> expression (at least two operands).
	 * 
	 * 
	 */
	public static class Or extends LogicalExpression {

		/**
		 * Always <i>"Or"</i>.
		 */
		@Override
		public String getConditionName() {
			return "Or";
		}

		/**
		 * Something like "(operand1.getActionDetailsText()) or
		 * (operand2.getActionDetailsText()) or ..."<br>
		 * you get the idea.
		 */
		@Override
		public String getActionDetailsText() {
			// Same layout as And. Example: "a=1" and "b=2" give "(a=1) or (b=2)".
			String text = "";
			for (ConditionExpression operand : getOperands())
				if (text.isEmpty())
					text += "(" + operand.getActionDetailsText() + ")";
				else
					text += " or (" + operand.getActionDetailsText() + ")";

			return text;
		}
	}

	/**
	 * Models a condition as comparison of {@link ComparisonOperand}s and an
	 * {@link TestAction.Operator}.
	 * 
	 * 
	 */
	public static class ComparisonExpression extends ConditionExpression {

		/**
		 * Operator of this comparison. Default operator is <i>eq</i>.
		 */
		@XmlAttribute(required = true)
		private TestAction.Operator operator = TestAction.Operator.eq;

		/**
		 * Property on the left side of the expression.
		 */
		@XmlElement(name = "LeftOperand")
		private ComparisonOperand leftOperand = new ComparisonOperand();

		/**
		 * Property on the right side of the expression.
		 */
		@XmlElement(name = "RightOperand")
		private ComparisonOperand rightOperand = new ComparisonOperand();

		/**
		 * Gets the operator of this comparison. Default operator is
		 * <i>eq</i>.
		 */
		public TestAction.Operator getOperator() {
			return operator;
		}

		/**
		 * Sets the operator of this comparison. A null operator is reported
		 * on validation.
		 */
		public void setOperator(TestAction.Operator operator) {
			this.operator = operator;
		}

		/**
		 * Gets property on the left side of the expression.
		 */
		public ComparisonOperand getLeftOperand() {
			return leftOperand;
		}

		/**
		 * Sets property on the left side of the expression.
		 */
		public void setLeftOperand(ComparisonOperand leftOperand) {
			this.leftOperand = leftOperand;
		}

		/**
		 * Gets property on the right side of the expression.
		 */
		public ComparisonOperand getRightOperand() {
			return rightOperand;
		}

		/**
		 * Sets property on the right side of the expression.
		 */
		public void setRightOperand(ComparisonOperand rightOperand) {
			this.rightOperand = rightOperand;
		}

		/**
		 * Always <i>"Comparison"</i>.
		 */
		@Override
		public String getConditionName() {
			return "Comparison";
		}

		/**
		 * Something like &lt;left-expression-details&gt;&lt;sign&gt;&lt;right-expression-details&gt;.
		 */
		@Override
		public String getActionDetailsText() {
			// No spaces around the sign. The operator must be non-null here; validate reports a
			// null one.
			return leftOperand.getActionDetailsText() + operator.sign
					+ rightOperand.getActionDetailsText();
		}

		/**
		 * Validates that left operand, if is a field or a variable exists in
		 * current functionality, and that right operand, if is a field or a
		 * variable exists in current functionality.
		 */
		@Override
		public void validate(TestAction action) {
			// Stays null when the left operand is neither a field nor a variable (for example a
			// value), so the right operand may then have any type.
			Variable.Type expectedType = null;
			// the type of the left operand, if known, is the expected type of the right one
			if (leftOperand.getFieldVariableValue() instanceof Getter.GetField) {
				String name = ((Getter.GetField) leftOperand.getFieldVariableValue())
						.getName();
				action.validateField(this, name, null);

				expectedType = action.getFormFieldType(name);
			} else if (leftOperand.getFieldVariableValue() instanceof Getter.GetVariable) {
				String name = ((Getter.GetVariable) leftOperand
						.getFieldVariableValue()).getName();
				action.validateVariable(this, name, Variable.Scope.In, null);

				expectedType = action.getVariableType(name);
			}

			// A null operator is reported, but the right operand is still validated.
			if (operator == null) {
				action.createProblem(this, FourglstudioEnums.MessageType.error,
						"Operator is invalid.",
						"Select one of the valid operators: eq, ne, gt, ge, lt or le.");
			}

			action.validateFieldVariableValue(this,
					rightOperand.getFieldVariableValue(), Variable.Scope.In,
					expectedType, true);
		}

		@Override
		public boolean readsVariable(String variableName) {
			// Reading the variable on either side counts.
			if (leftOperand.readsVariable(variableName))
				return true;

			if (rightOperand.readsVariable(variableName))
				return true;

			return false;
		}

		@Override
		public Object clone() {
			ComparisonExpression clone = (ComparisonExpression) super.clone();
			clone.leftOperand = (ComparisonOperand) leftOperand.clone();
			clone.rightOperand = (ComparisonOperand) rightOperand.clone();

			return clone;
		}
	}

	/**
	 * An operand of a {@link ComparisonExpression}, holding a getter
	 * expression.
	 * 
	 * 
	 */
	public static class ComparisonOperand implements Cloneable,
			IFieldVariableValue {
		/**
		 * Operand supports one of the getter expressions: variable, field, or
		 * value.<br>
		 * These types are described by {@link Getter.GetField},
		 * {@link Getter.GetVariable}, {@link Getter.GetValue} classes.
		 */
		@XmlElements({
				@XmlElement(name = "Field", type = Getter.GetField.class),
				@XmlElement(name = "Variable", type = Getter.GetVariable.class),
				@XmlElement(name = "Value", type = Getter.GetValue.class) })
		private Getter fieldVariableValue = new Getter.GetVariable();

		/**
		 * Gets the {@link Getter} ( {@link Getter.GetField},
		 * {@link Getter.GetVariable}, {@link Getter.GetValue}).
		 */
		@Override
		public Getter getFieldVariableValue() {
			return fieldVariableValue;
		}

		@Override
		public void setFieldVariableValue(Getter fieldVariableValue) {
			this.fieldVariableValue = fieldVariableValue;
		}

		public String getActionDetailsText() {
			return fieldVariableValue.getActionDetailsText();
		}

		public boolean readsVariable(String variableName) {
			// Only variable getters read a variable; fields and values never do. variableName must
			// not be null.
			if (fieldVariableValue instanceof Getter.GetVariable)
				if (variableName
						.equals(((Getter.GetVariable) fieldVariableValue).getName()))
					return true;

			return false;
		}

		@Override
		public Variable.Type getExpectedType() {
			// Null, so an operand accepts a getter of any type.
			return null;
		}

		@Override
		public Object clone() {
			try {
				ComparisonOperand clone = (ComparisonOperand) super.clone();
				// The getter is copied so that editing the clone does not change this operand.
				clone.fieldVariableValue = (Getter) fieldVariableValue.clone();

				return clone;
			} catch (CloneNotSupportedException cnse) {
				return null;
			}
		}
	}
}
