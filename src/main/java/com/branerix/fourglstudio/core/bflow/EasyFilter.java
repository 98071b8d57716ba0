/*
 * A test action that builds a filter from a list of Columns. Each Column pairs a form field name,
 * a FilterOperator and an operand read from a variable or literal value. The action can also write
 * a result into a Long output variable. getOperatorsOfType lists which operators suit a field
 * type, and validate enforces the same pairing per column against the field's form type before
 * checking each operand. Details text joins the columns with ", ", and clone copies the list and
 * every Column's Getter.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.core.bflow.Getter.GetValue;
import com.branerix.fourglstudio.core.bflow.Getter.GetVariable;
import com.branerix.fourglstudio.core.bflow.Variable.Type;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.MessageType;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

public class EasyFilter extends TestAction {

	/**
	 * Each constant maps to its XML text through XmlEnumValue and carries a sign for the details
	 * text. The six comparisons use symbols; the other operators use words.
	 */
	@XmlEnum
	public enum FilterOperator {
		
		@XmlEnumValue("eq")
		eq("="),
				
		@XmlEnumValue("ne")
		ne("<>"),

		@XmlEnumValue("gt")
		gt(">"),

		@XmlEnumValue("ge")
		ge(">="),

		@XmlEnumValue("lt")
		lt("<"),

		@XmlEnumValue("le")
		le("<="),

		@XmlEnumValue("starts with")
		startsWith("starts with"),

		@XmlEnumValue("does not start with")
		doesNotStartWith("does not start with"),

		@XmlEnumValue("contains")
		contains("contains"),

		@XmlEnumValue("does not contain")
		doesNotContain("does not contain"),

		@XmlEnumValue("ends with")
		endsWith("ends with"),

		@XmlEnumValue("does not end with")
		doesNotEndWith("does not end with"),

		@XmlEnumValue("empty")
		empty("empty"),

		@XmlEnumValue("not empty")
		notEmpty("not empty");

		public final String sign;
		
		private FilterOperator(String sign) {
			this.sign = sign;
		}
		
	}

	/**
	 * A single filter condition. Unlike the other actions' operands, its XmlElements allows only a
	 * Variable or Value child, not a Field.
	 */
	public static class Column implements Cloneable {

		@XmlAttribute(required = true)
		private String name = "";

		@XmlAttribute(required = true)
		private FilterOperator operator = FilterOperator.eq;

		@XmlElements({
			@XmlElement(name = "Variable", type = GetVariable.class),
			@XmlElement(name = "Value", type = GetValue.class),
		})
		private Getter fieldVariableValue = new GetValue();

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public FilterOperator getOperator() {
			return operator;
		}

		public void setOperator(FilterOperator operator) {
			this.operator = operator;
		}

		public Getter getFieldVariableValue() {
			return fieldVariableValue;
		}

		public void setFieldVariableValue(Getter fieldVariableValue) {
			this.fieldVariableValue = fieldVariableValue;
		}

		/**
		 * Column implements Cloneable, so Object.clone does not throw here; the catch only
		 * satisfies the checked exception.
		 */
		@Override
		public Object clone() {
			try {
				Column clone = (Column) super.clone();
				clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
				return clone;
			} catch (CloneNotSupportedException cnse) {
				return null;
			}
		}

	}
	
	/**
	 * The name of an output variable of type Long. When it is null, validate skips it and
	 * writesVariable returns false for every name.
	 */
	@XmlAttribute
	private String result;

	@XmlElement(name = "Column")
	private List<Column> columns = new ArrayList<>();

	
	public String getResult() {
		return result;
	}


	public void setResult(String result) {
		this.result = result;
	}


	/**
	 * This returns the live list, so a caller's changes affect this action directly.
	 */
	public List<Column> getColumns() {
		return columns;
	}


	public void addColumn(Column column) {
		columns.add(column);
	}


	public void addColumn(int index, Column column) {
		columns.add(index, column);
	}

	
	public void removeColumn(Column column) {
		columns.remove(column);		
	}
	
	
	public void clearColumns() {
		columns.clear();
	}

	
	/**
	 * A null type returns every operator. Boolean and Enum return only eq and ne. Date, Time, Long
	 * and Double return the six comparisons. String, and any type not listed, returns all
	 * operators. For example, Long yields eq, ne, gt, ge, lt and le, but not contains.
	 */
	public static FilterOperator[] getOperatorsOfType(Type type) {
		if (type == null) {
			return FilterOperator.values();
		}
		
		switch (type) {
		case Boolean:
		case Enum:
			return new FilterOperator[] { FilterOperator.eq, FilterOperator.ne };
		case Date:
		case Time:
		case Long:
		case Double:
			return new FilterOperator[] { FilterOperator.eq, FilterOperator.ne, 
			                              FilterOperator.gt, FilterOperator.ge,
			                              FilterOperator.lt, FilterOperator.le };
		case String:
			return FilterOperator.values();
		}
		
		return FilterOperator.values();
	}
	
	
	@Override
	public String getActionName() {
		return "Easy Filter";
	}

	@Override
	public String getActionDetailsText() {
		String text = "";
		for (Column column : columns) {
			// For columns A eq with operand text 1 and B contains with operand text x, the result
			// is "A=1, B contains x".
			if (! text.isEmpty()) {
				text += ", ";
			}
			// Symbol signs are joined without spaces; word operators get a space on each side.
			switch (column.getOperator()) {
			case eq:
			case ne:
			case gt:
			case ge:
			case lt:
			case le:
				text += column.getName() + column.getOperator().sign + column.getFieldVariableValue().getActionDetailsText();
				break;
			default:
				text += column.getName() + " " + column.getOperator().sign + " " + column.getFieldVariableValue().getActionDetailsText();
				break;
			}
		}
		return text;
	}
	
	@Override
	public List<Problem> validate() {
		problems.clear();
		
		if (result != null) {
			validateVariable(result, Variable.Scope.Out, Variable.Type.Long);
		}
		
		for (Column column : columns) {
			
			validateField(column.getName(), null);
			
			// If the field type is unknown (null), the operator checks are skipped, but the
			// operand is still validated.
			Type fieldType = getFormFieldType(column.getName());
			
			if (fieldType != null) {
				switch (column.getOperator()) {
				case gt:
				case ge:
				case lt:
				case le:
					// This mirrors getOperatorsOfType, which offers Enum and Boolean only eq and
					// ne. eq and ne pass for every type.
					if (fieldType == Type.Enum || fieldType == Type.Boolean) {
						createProblem(MessageType.error,
							"Operator \"" + column.getOperator().sign + "\" is not allowed for column " + column.getName() + "(" + fieldType.name() + ").",
							"Select another operator.");
					}
					break;
				case startsWith:
				case doesNotStartWith:
				case contains:
				case doesNotContain:
				case endsWith:
				case doesNotEndWith:
				case empty:
				case notEmpty:
					// The word operators, including empty and notEmpty, are accepted only for
					// String fields.
					if (fieldType != Type.String) {
						createProblem(MessageType.error,
							"Operator \"" + column.getOperator().sign + "\" is not allowed for column " + column.getName() + "(" + fieldType.name() + ").",
							"Select another operator.");
					}
					break;
				}
			}
			
			validateFieldVariableValue(column.getFieldVariableValue(), Variable.Scope.In, fieldType, true);
	
		}
		
		return problems;
	}
	
	
	@Override
	boolean readsVariable(String variableName) {
		for (Column column : columns) {
			// Only GetVariable operands count, matched by name. result is not counted here because
			// writesVariable covers it.
			if (column.getFieldVariableValue() instanceof GetVariable && variableName.equals(((GetVariable) column.getFieldVariableValue()).getName())) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	boolean writesVariable(String variableName) {
		return variableName.equals(result);
	}
	
	@Override
	public Object clone() {
		EasyFilter clone = (EasyFilter) super.clone();
		// A fresh list with cloned Columns keeps adding, removing or editing columns on the copy
		// from touching the original.
		clone.columns = new ArrayList<>();
		for (Column column : columns) {
			clone.columns.add((Column) column.clone());
		}
		return clone;
	}

}
