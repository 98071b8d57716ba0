/*
 * Describes an action that runs another test by name, passing arguments, an optional condition and
 * an optional result variable, all mapped to XML attributes and elements for JAXB. validate looks
 * up the named test only when the type is BFlow. When that test is found, each argument's name is
 * matched to one of its variables, and the scope and type of that variable are used to check the
 * value bound to the argument. readsVariable and writesVariable report which local variables the
 * action uses. writesVariable counts an argument as written only when the matching variable in the
 * called test has Out or InOut scope. clone copies the company, condition and arguments deeply.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Sets the order of the child elements as Company, then Condition, then the Arguments wrapper;
 * name, type and result are attributes, so they are not listed.
 */
@XmlType(propOrder = { "company", "condition", "arguments" })
public class ExecTest extends TestAction implements ICondition {

	@XmlEnum
	public enum TestType {
		BFlow, BUnit
	}

	// The empty default makes validate report "Test is not specified." until a name is set.
	@XmlAttribute(required = true)
	private String name = ""; // name of the test

	@XmlAttribute
	private TestType type = TestType.BFlow; // test type

	// Name of a local variable that receives the test result; null means no result is stored, and
	// a non-null value is validated as an Out variable and counted as written.
	@XmlAttribute
	private String result;

	@XmlElement(name = "Company")
	private ExecTestCompany company;

	@XmlElement(name = "Condition")
	private Condition condition;

	@XmlElement(name = "Argument")
	@XmlElementWrapper(name = "Arguments")
	private List<ExecTestArgument> arguments = new ArrayList<>();

	public ExecTest() {
		super(false, true);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ExecTestCompany getCompany() {
		return company;
	}

	public void setCompany(ExecTestCompany company) {
		this.company = company;
	}

	public TestType getType() {
		return type;
	}

	public void setType(TestType type) {
		this.type = type;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@Override
	public Condition getCondition() {
		return condition;
	}

	@Override
	public void setCondition(Condition condition) {
		this.condition = condition;
	}
	
	@Override
	public boolean isConditionRequired() {
		return false;
	}

	// Returns the live list, so changes made through it change this action's arguments.
	public List<ExecTestArgument> getArguments() {
		return arguments;
	}

	public void addArgument(ExecTestArgument argument) {
		arguments.add(argument);
	}

	// The index follows List.add rules, so a value outside 0..size throws
	// IndexOutOfBoundsException.
	public void addArgument(int index, ExecTestArgument argument) {
		arguments.add(index, argument);
	}

	// ExecTestArgument does not override equals, so this removes that exact instance, not another
	// argument with the same name.
	public void removeArgument(ExecTestArgument argument) {
		arguments.remove(argument);
	}

	public void clearArguments() {
		arguments.clear();
	}

	// A new array is built on each call, so a caller may change it without affecting later calls.
	public static TestType[] getTestTypes() {
		// all types are valid
		return new TestType[] { TestType.BFlow, TestType.BUnit };
	}

	public static Variable.Type[] getArgumentTypes() {
		return Variable.Type.values();
	}

	// Holds one Getter, written as a Variable or Value child element; it starts as a literal
	// value.
	public static class ExecTestCompany implements Cloneable {

		@XmlElements({ @XmlElement(name = "Variable", type = Getter.GetVariable.class),
			@XmlElement(name = "Value", type = Getter.GetValue.class) })
		private Getter variableValue = new Getter.GetValue();

		public Getter getVariableValue() {
			return variableValue;
		}

		public void setVariableValue(Getter variableValue) {
			this.variableValue = variableValue;
		}

		/**
		 * Replaces the shallow copy of the getter with its own clone, so editing the clone does
		 * not change the original.
		 */
		@Override
		public Object clone() {
			try {
				ExecTestCompany clone = (ExecTestCompany) super.clone();
				clone.variableValue = (Getter) variableValue.clone();
				return clone;
			} catch (CloneNotSupportedException cnse) {
				return null;
			}
		}
	}

	// Binds an argument name to a variable of the called test; fieldVariableValue has no default
	// and may be null, which is why clone checks it.
	public static class ExecTestArgument implements Cloneable, IFieldVariableValue {
		@XmlAttribute(required = true)
		private String name = "";

		@XmlElements( { @XmlElement(name = "Variable", type = Getter.GetVariable.class),
				@XmlElement(name = "Value", type = Getter.GetValue.class) })
		private Getter fieldVariableValue;

		@XmlElement(name = "ExpectedValue")
		private ExpectedValue expectedValue;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		@Override
		public Getter getFieldVariableValue() {
			return fieldVariableValue;
		}

		@Override
		public void setFieldVariableValue(Getter fieldVariableValue) {
			this.fieldVariableValue = fieldVariableValue;
		}

		public ExpectedValue getExpectedValue() {
			return expectedValue;
		}

		public void setExpectedValue(ExpectedValue expectedValue) {
			this.expectedValue = expectedValue;
		}

		/**
		 * The type to check against comes from the called test's variable in ExecTest.validate,
		 * not from here.
		 */
		@Override
		public Variable.Type getExpectedType() {
			// no fixed expected type
			return null;
		}

		@Override
		public Object clone() {
			try {
				ExecTestArgument clone = (ExecTestArgument) super.clone();
				if (fieldVariableValue != null)
					clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
				if (expectedValue != null)
					clone.expectedValue = (ExpectedValue) expectedValue.clone();
				return clone;
			} catch (CloneNotSupportedException cnse) {
				return null;
			}
		}
	}

	// A comparison of an argument against a variable or literal, using eq unless another operator
	// is set.
	public static class ExpectedValue implements Cloneable, IFieldVariableValue {

		@XmlAttribute(required = true)
		private TestAction.Operator operator = TestAction.Operator.eq;

		@XmlElements({ @XmlElement(name = "Variable", type = Getter.GetVariable.class),
				@XmlElement(name = "Value", type = Getter.GetValue.class) })
		private Getter fieldVariableValue = new Getter.GetValue();

		public TestAction.Operator getOperator() {
			return operator;
		}

		public void setOperator(TestAction.Operator operator) {
			this.operator = operator;
		}

		@Override
		public Getter getFieldVariableValue() {
			return fieldVariableValue;
		}

		@Override
		public void setFieldVariableValue(Getter fieldVariableValue) {
			this.fieldVariableValue = fieldVariableValue;
		}

		@Override
		public Variable.Type getExpectedType() {
			// no fixed expected type
			return null;
		}

		public String getActionDetailsText() {
			return operator.sign + fieldVariableValue.getActionDetailsText();
		}

		/**
		 * Unlike the other nested clones, this one lets CloneNotSupportedException propagate to
		 * its caller.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			ExpectedValue clone = (ExpectedValue) super.clone();
			clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
			return clone;
		}
	}

	@Override
	public String getActionName() {
		return "Execute Test";
	}

	// Joins the parts with commas; for example name "T1", no condition and result "r" give "T1,
	// result: r".
	@Override
	public String getActionDetailsText() {
		String text = name;

		// Condition
		if (condition != null)
			text += ", " + condition.getActionDetailsText();

		// Result
		if (result != null)
			text += ", result: " + result;

		return text;
	}

	@Override
	public List<Problem> validate() {
		// The shared problem list is cleared first so repeated validation does not pile up old
		// problems.
		problems.clear();

		// Name
		Test relatedTest=null;
		if (name == null || name.isEmpty())
			createProblem(FourglstudioEnums.MessageType.error, "Test is not specified.", "Specify the test.");
		else {
			// For BUnit, relatedTest stays null, so arguments are not matched to variables and
			// their scope and type are passed as null.
			if (getType() == TestType.BFlow) {
				relatedTest = getTest().getRelatedTest(name);
				if (relatedTest == null)
					createProblem(FourglstudioEnums.MessageType.error, "Test not found.", "Specify an existing test.");
			}
		}

		// Result
		if (result != null)
			validateVariable(this, result, Variable.Scope.Out, null);

		// Condition 
		if (condition!=null) 
			condition.validate(this); 

		// Arguments
		for (ExecTestArgument argument : arguments) {
			
			// Duplicate argument
			for (ExecTestArgument testArgument : arguments) {
				// Only arguments before the current one are compared, so for names a, b, a only
				// the third argument is flagged.
				if (testArgument == argument)
					break;
				if (argument.getName().equals( testArgument.getName() )) {
					createProblem(argument,  FourglstudioEnums.MessageType.error, "Duplicate argument.", "Remove this argument.");
					break;
				}
			}

			// Argument name ?
			Variable.Scope relatedScope = null;
			Variable.Type relatedType = null;
			// relatedScope and relatedType stay null when the test was not resolved or the
			// variable is missing or Internal.
			if (relatedTest != null) {
				Variable relatedVariable = relatedTest.getVariableByName(argument.getName());
				if (relatedVariable==null || relatedVariable.getScope()==Variable.Scope.Internal) {
					createProblem(argument, FourglstudioEnums.MessageType.error, "Variable (" + argument.getName() + ") is not found in test " + name + " or has scope Internal.", "Select another variable.");
				} else {
					relatedType = relatedVariable.getType();
					relatedScope = relatedVariable.getScope();
				}
			}

			// FieldVariableValue
			validateFieldVariableValue(argument, argument.getFieldVariableValue(), relatedScope, relatedType, true );
		}

		return problems;
	}

	// The result variable is not checked here; it is handled by writesVariable.
	@Override
	boolean readsVariable(String variableName) {

		// Company
		if (company != null && company.getVariableValue() instanceof Getter.GetVariable && variableName.equals(((Getter.GetVariable) company.getVariableValue()).getName()))
			return true;

		// Condition
		if ( condition != null && condition.readsVariable(variableName) )
			return true;
		
		// Arguments 
		for (ExecTestArgument argument : arguments) {
			// Any argument bound to this variable counts as a read, whatever scope it has in the
			// called test.
			if  ( argument.getFieldVariableValue() instanceof Getter.GetVariable && variableName.equals( ((Getter.GetVariable) argument.getFieldVariableValue()).getName() ) )
				return true; 
			if ( argument.getExpectedValue() != null && argument.getExpectedValue().getFieldVariableValue() instanceof Getter.GetVariable && variableName.equals( ((Getter.GetVariable) argument.getExpectedValue().getFieldVariableValue()).getName() ) )
				return true;
		}
		
		return false;
	}

	@Override
	boolean writesVariable(String variableName) {
		
		// Result
		if (variableName.equals(result)) 
			return true;
		
		// Arguments 
		Test relatedTest = getTest().getRelatedTest(name);
		// The test is looked up by name whatever the type; if it is not found, no argument counts
		// as written.
		if (relatedTest != null) {
			for (ExecTestArgument argument : arguments) {
				if  ( argument.getFieldVariableValue() instanceof Getter.GetVariable && variableName.equals( ((Getter.GetVariable) argument.getFieldVariableValue()).getName() ) ) {
					// Output arguments 
					Variable.Scope relatedScope = relatedTest.getVariableScope(argument.getName());
					if (relatedScope == Variable.Scope.Out || relatedScope == Variable.Scope.InOut)
						return true; 
				}
			}
		}
				
		return false;
	}

	@Override
	public Object clone() {
		// super.clone copies field references; the lines below replace the company, condition and
		// argument list with copies.
		ExecTest clone = (ExecTest) super.clone();
		if (company != null)
			clone.company = (ExecTestCompany) company.clone();
		if (condition != null)
			clone.condition = (Condition) condition.clone();
		// A new list is needed because the shallow copy still shares the original's list.
		clone.arguments = new ArrayList<ExecTestArgument>();
		for (ExecTestArgument argument : arguments)
			clone.arguments.add((ExecTestArgument) argument.clone());
		return clone;
	}
}
