/*
 * Defines a test action that adds up an ordered list of operands and stores the total in a result
 * target. Each operand wraps a Getter that may read a field, a variable or a literal, and new
 * operands default to a variable. The result may only be a field or a variable. validate checks
 * the operands as inputs and the result as an output. readsVariable looks only at operands and
 * writesVariable only at the result, and clone gives the copy its own list and result.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "operands", "result" })
public class Sum extends TestAction {

	// One addend; readsVariable counts it only when its getter is a GetVariable with exactly the
	// given name.
	public static class SumOperand implements Cloneable, IFieldVariableValue {
		@XmlElements({ 
			@XmlElement(name = "Field", type = Getter.GetField.class),
			@XmlElement(name = "Variable", type = Getter.GetVariable.class),
			@XmlElement(name = "Value", type = Getter.GetValue.class)
		})
		private Getter fieldVariableValue = new Getter.GetVariable();

		public Getter getFieldVariableValue() {
			return fieldVariableValue;
		}

		public void setFieldVariableValue(Getter fieldVariableValue) {
			this.fieldVariableValue = fieldVariableValue;
		}

		public String getActionDetailsText() {
			return fieldVariableValue.getActionDetailsText();
		}
		
		public boolean readsVariable(String variableName) {
			if (fieldVariableValue instanceof Getter.GetVariable && 
					variableName.equals(((Getter.GetVariable) fieldVariableValue).getName()))
				return true;
			return false;
		}
		
		/**
		 * No expected type is reported, and Sum.validate passes null as the type for every
		 * operand.
		 */
		public Variable.Type getExpectedType() {
			return null;
		}
		
		public String getExpectedDomain() {
			return null;
		}
		
        /**
         * Copies the getter, so the cloned operand can be edited independently. With Cloneable
         * implemented, the null branch is not reached.
         */
        public Object clone() {
        	try {
        		SumOperand clone = (SumOperand)super.clone();
        		clone.fieldVariableValue = (Getter)fieldVariableValue.clone();
        		
        		return clone;
        	} catch (CloneNotSupportedException cnse) {
        		return null;
        	}
        }		
	}
	
	// Holds the destination of the sum; unlike an operand, it cannot be bound to a literal Value
	// element.
	public static class SumResult implements Cloneable, IFieldVariableValue {
		
		@XmlElements({ 
			@XmlElement(name = "Field", type = Getter.GetField.class),
			@XmlElement(name = "Variable", type = Getter.GetVariable.class)
		})
		private Getter fieldVariableValue = new Getter.GetVariable();

		public Getter getFieldVariableValue() {
			return fieldVariableValue;
		}

		public void setFieldVariableValue(Getter fieldVariableValue) {
			this.fieldVariableValue = fieldVariableValue;
		}

		public String getActionDetailsText() {
			return fieldVariableValue.getActionDetailsText();
		}
		
		/**
		 * Writing into a field is not reported; only a GetVariable with exactly this name returns
		 * true.
		 */
		boolean writesVariable(String variableName) {
			if (fieldVariableValue instanceof Getter.GetVariable && 
					variableName.equals(((Getter.GetVariable) fieldVariableValue).getName()))
				return true;
			return false;
		}
		
		public Variable.Type getExpectedType() {
			return null;
		}
		
		public String getExpectedDomain() {
			return null;
		}
		
        public Object clone() {
        	try {
        		SumResult clone = (SumResult)super.clone();
        		clone.fieldVariableValue = (Getter)fieldVariableValue.clone();
            		
        		return clone;
        	} catch (CloneNotSupportedException cnse) {
        		return null;
        	}
        }
    }	

	// List order is both the XML order and the order shown in the details text.
	@XmlElement(name = "Operand")
	private List<SumOperand> operands = new ArrayList<SumOperand>();
	
	@XmlElement(name = "Result")
	private SumResult result = new SumResult();

	public Sum() {
		super(true, true);
	}
	
	// The flag's value is ignored; this constructor always adds two new operands, each defaulting
	// to a variable getter.
	public Sum(boolean prototype) {
		this();
		addOperand(new SumOperand());
		addOperand(new SumOperand());
	}

	public List<SumOperand> getOperands() {
		return operands;
	}
	
	public void addOperand(SumOperand operand) {
		operands.add(operand);
	}
	
	public void addOperand(int index, SumOperand operand) {
		operands.add(index, operand);
	}
	
	// SumOperand declares no equals, so this removes the first entry that is the same object and
	// does nothing for a copy.
	public void removeOperand(SumOperand operand) {
		operands.remove(operand);
	}
	
	public void clearOperands() {
		operands.clear();
	}

	public SumResult getResult() {
		return result;
	}

	public void setResult(SumResult result) {
		this.result = result;
	}
	
	@Override
	public String getActionName() {
		return "Sum";
	}
	
	@Override
	public String getActionDetailsText() {
		// The loop leaves a trailing "+", which the substring drops. For example, result "r" and
		// operands "a" and "b" give "r=a+b+", which becomes "r=a+b". With no operands, the
		// substring instead drops the "=", giving just "r".
		String text = result.getActionDetailsText() + "=";
		for (SumOperand operand : operands) {
			text += operand.getActionDetailsText() + "+";
		}
		return text.substring(0, text.length() - 1);
	}	

	@Override
	public List<Problem> validate() {
		problems.clear();
		for (SumOperand operand : operands)
			validateFieldVariableValue(this, operand.getFieldVariableValue(), Variable.Scope.In, null, true);
		validateFieldVariableValue(this, result.getFieldVariableValue(), Variable.Scope.Out, null, false);
		return problems;
	}
	
	boolean readsVariable(String variableName) {
		for (SumOperand operand : operands) {
			if (operand.readsVariable(variableName))
				return true;
		}
		return false;
	}
	
	boolean writesVariable(String variableName) {
		return result.writesVariable(variableName);
	}
	
	@Override
	public Object clone() {
		Sum clone = (Sum)super.clone();
		// A fresh list keeps adds and removals on the clone from changing this action's operands,
		// and each operand is copied as well.
		clone.operands = new ArrayList<SumOperand>();
		for (SumOperand operand : operands)
			clone.operands.add((SumOperand)operand.clone());
		clone.result = (SumResult)result.clone();
			
		return clone;
	}	
}
