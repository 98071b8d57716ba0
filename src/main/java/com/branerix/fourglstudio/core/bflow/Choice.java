/*
 * A container action that chooses among Case children by the value of a field or a variable.
 * addAction places cases before a trailing Default and always appends a Default at the end, while
 * acceptsChild admits Case children and a Default only while none exists. Validation checks the
 * selector operand first and then lets the container validate the children into the same problems
 * list.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * The selector operand is written before the child actions in the XML.
 */
@XmlType(propOrder = {"fieldVariableValue", "actions"})
public class Choice extends TestActionContainer implements IFieldVariableValue {
	
	// Unlike the other actions, no Value element is mapped here, so the selector is a field or a
	// variable; a new instance starts with a variable getter.
	@XmlElements({
		@XmlElement(name = "Field", type = Getter.GetField.class),
		@XmlElement(name = "Variable", type = Getter.GetVariable.class)})
	private Getter fieldVariableValue = new Getter.GetVariable();
	
	public Choice() {
		super(true, true);
	}
	
	// The flag only selects this overload. It builds three empty Case branches and a Default, each
	// through addAction, so the Default ends up last.
	public Choice(boolean prototype) {
		this();
		addAction(new Case());
		addAction(new Case());
		addAction(new Case());
		addAction(new Default());
	}

	@Override
	public Getter getFieldVariableValue() {
		return fieldVariableValue;
	}

	@Override
	public void setFieldVariableValue(Getter fieldVariableValue) {
		this.fieldVariableValue = fieldVariableValue;
	}
	
	// Example: with children Case, Case, Default (size 3), a Case added at index 3 fails the index
	// <= 2 test and goes in at index 2, ahead of the Default, while a Case at index 1 goes in at
	// 1. A Default is appended whatever the index, and any other action is not added.
	@Override
	public void addAction(int index, TestAction action) {
		if (action instanceof Case) {
			// A case appended behind the trailing default is placed before it
			if (getActions().isEmpty() || !(getActions().get(getActions().size()-1) instanceof Default) || index <= getActions().size()-1) {
				super.addAction(index, action);
			}
			else {
				super.addAction(getActions().size()-1, action);
			}
		}
		if (action instanceof Default) {
			super.addAction(getActions().size(), action);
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
	
	// The selector is checked before the children, so its problems come first in the list.
	@Override
	public List<Problem> validate() {
		problems.clear();
		validateFieldVariableValue(this, fieldVariableValue, Variable.Scope.In, getExpectedType(), true);
		super.validate();
		return problems;
	}
	
	@Override
	public Variable.Type getExpectedType() {
		return null;
	}

	@Override
	public String getExpectedDomain() {
		return null;
	}
	
	@Override
	boolean readsVariable(String variableName) {
		return fieldVariableValue.readsVariable(variableName);
	}
	
	// Refuses a second Default by scanning the existing children, and refuses any action that is
	// neither a Case nor a Default.
	@Override
	public boolean acceptsChild(TestAction action) {
		if (action instanceof Case) {
			return true;
		}
		if (action instanceof Default) {
			for (TestAction a : getActions()) {
				if (a instanceof Default) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	@Override
	public int ignoreNonActionTags() {
		return 1;
	}
	
	// The selector Getter is cloned so the copy does not share it with the original.
	@Override
	public Object clone() {
		Choice clone = (Choice)super.clone();
		clone.fieldVariableValue = (Getter)fieldVariableValue.clone();
		return clone;
	}

	// A branch container labelled by its value attribute, which is also its details text.
	public static class Case extends TestActionContainer {
		
		@XmlAttribute
		private String value = "";
		
		public Case() {
			super(true, true);
		}
	
		public String getValue() {
			return value;
		}
	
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
			return value;
		}
		
		/**
		 * Clears the list first so the container's child checks start from an empty list on every
		 * call.
		 */
		@Override
		public List<Problem> validate() {
			problems.clear();
			super.validate();
			return problems;
		}
	}
	
	// The fallback branch container; it has no settings and an empty details text.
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
		 * Clears the list first so each call reports only the current problems of the children.
		 */
		@Override
		public List<Problem> validate() {
			problems.clear();
			super.validate();
			return problems;
		}
	}
}
