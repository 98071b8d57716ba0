package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Models a choice statement.
 */
@XmlType(propOrder = { "fieldVariableValue", "actions" })
public class Choice extends TestActionContainer implements IFieldVariableValue {

	/**
	 * Choice statement supports one of the getter expressions: field or
	 * variable.<br>
	 * 
	 * Use {@link #getFieldVariableValue()} to get the current value.
	 */
	@XmlElements({ @XmlElement(name = "Field", type = Getter.GetField.class),
			@XmlElement(name = "Variable", type = Getter.GetVariable.class) })
	private Getter fieldVariableValue = new Getter.GetVariable();

	/**
	 * Creates an empty {@link Choice}.
	 */
	public Choice() {
		// Both flags go to the container base class, which handles their meaning.
		super(true, true);
	}

	/**
	 * Creates {@link Choice} with 3 {@link Case} and one {@link Default}
	 * branches.
	 */
	public Choice(boolean prototype) {
		// The flag's value does not change the result: the same three Case branches and one
		// Default are always added.
		this();
		this.addAction(new Case());
		this.addAction(new Case());
		this.addAction(new Case());
		this.addAction(new Default());
	}

	@Override
	public Getter getFieldVariableValue() {
		return fieldVariableValue;
	}

	@Override
	public void setFieldVariableValue(Getter fieldVariableValue) {
		this.fieldVariableValue = fieldVariableValue;
	}

	/**
	 * Adds a new branch inside this {@link Choice} node at the given position.
	 * A {@link Case} is kept before a trailing {@link Default}, and a
	 * {@link Default} is appended to the actions collection.
	 */
	@Override
	public void addAction(int index, TestAction branch) {
		// A Case goes to the requested index unless the list ends with a Default and the index is
		// at or past it. Then it goes just before the Default, which keeps the Default last.
		// Example: with [Case, Case, Default] (size 3), index 3 inserts at 2 and index 1 inserts
		// at 1.
		if (branch instanceof Case) {
			if (getActions().isEmpty() || !(getActions().get(getActions().size() - 1) instanceof Default)
					|| index <= getActions().size() - 1) {
				super.addAction(index, branch);
			}
			else {
				super.addAction(getActions().size() - 1, branch);
			}
		}

		// A Default is always appended, whatever the index. This method does not reject a second
		// Default; acceptsChild does. A branch that is neither a Case nor a Default is not added.
		if (branch instanceof Default) {
			super.addAction(getActions().size(), branch);
		}
	}

	@Override
	public String getActionName() {
		return "Choice";
	}

	@Override
	public String getActionDetailsText() {
		return fieldVariableValue.getActionDetailsText();
	}

	/**
	 * Validates choice condition and children.
	 */
	@Override
	public List<Problem> validate() {
		// Cleared first so a repeated call does not keep problems from an earlier run.
		problems.clear();

		// A null expected type accepts a field or variable of any type.
		validateFieldVariableValue(this, fieldVariableValue, Variable.Scope.In, getExpectedType(), true);
		super.validate();

		return problems;
	}

	/**
	 * Always {@code null}, as both variable and field values are accepted.
	 */
	@Override
	public Variable.Type getExpectedType() {
		return null;
	}

	@Override
	boolean readsVariable(String variableName) {
		return fieldVariableValue.readsVariable(variableName);
	}

	/**
	 * Accepts {@link Case} and {@link Default} branches, and allows only one
	 * {@link Default} inside a {@link Choice}.
	 */
	@Override
	public boolean acceptsChild(TestAction action) {
		if (action instanceof Case) {
			return true;
		}

		if (action instanceof Default) {
			// Rejects the new Default if one is already present, so a Choice holds at most one.
			for (TestAction a : getActions()) {
				if (a instanceof Default) {
					return false;
				}
			}

			return true;
		}

		// Anything other than a Case or a Default cannot be a child of a Choice.
		return false;
	}

	@Override
	public int ignoreNonActionTags() {
		return 1;
	}

	@Override
	public Object clone() {
		Choice clone = (Choice) super.clone();
		// The getter is copied so that editing the clone does not change this Choice.
		clone.fieldVariableValue = (Getter) fieldVariableValue.clone();

		return clone;
	}

	/**
	 * Models a branch inside the {@link Choice} node.
	 * 
	 */
	public static class Case extends TestActionContainer {

		/**
		 * The value of the {@link Case} node.
		 */
		@XmlAttribute
		private String value = "";

		public Case() {
			super(true, true);
		}

		/**
		 * Gets the value of the {@link Case} node.
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Sets the value of the {@link Case} node.
		 */
		public void setValue(String value) {
			this.value = value;
		}

		@Override
		public String getActionName() {
			return "Case";
		}

		@Override
		public String getActionPaletteName() {
			return "Case (in Choice)";
		}

		@Override
		public String getActionDetailsText() {
			// An empty string by default, because value starts as "".
			return value;
		}

		/**
		 * Validates only the children, via super.validate().
		 */
		@Override
		public List<Problem> validate() {
			problems.clear();
			super.validate();

			return problems;
		}

	}

	/**
	 * Models the default branch inside the {@link Choice} node.
	 * 
	 */
	public static class Default extends TestActionContainer {
		public Default() {
			super(true, true);
		}

		@Override
		public String getActionName() {
			return "Default";
		}

		@Override
		public String getActionPaletteName() {
			return "Default (in Choice)";
		}

		@Override
		public String getActionDetailsText() {
			return "";
		}

		/**
		 * Validates only the children, via super.validate().
		 */
		@Override
		public List<Problem> validate() {
			problems.clear();
			super.validate();

			return problems;
		}
	}

}
