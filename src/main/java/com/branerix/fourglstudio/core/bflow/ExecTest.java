/*
 * A test action that runs another test by name, of type BFlow or BUnit. It may be guarded by a
 * Condition and may set company values, named arguments bound to variables or literals with
 * optional expected values, a result variable and expected errors. validate clears the inherited
 * problem list and then checks the name, result, condition, arguments and expected errors in that
 * order. It resolves the target test through getTest() only for BFlow, so argument names and types
 * can be checked against that test's variables. readsVariable and writesVariable report which
 * variables the action uses, and clone copies every nested object and list.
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
import javax.xml.bind.annotation.XmlValue;

/**
 * Sets the XML element order. JAXB requires every mapped element property to appear in propOrder,
 * so a new element field must be added here.
 */
@XmlType(propOrder={"company", "logCompany", "finCompany", "condition", "arguments", "expectedErrors"})
public class ExecTest extends TestAction implements ICondition {
    @XmlEnum
    public enum TestType {
        BFlow,
        BUnit;
    }
    
    
    // A required attribute. The empty default is reported by validate as an unspecified test.
    @XmlAttribute(required = true)
    private String name = "";
    
    @XmlAttribute
    private TestType type = TestType.BFlow;
    
    // Name of the variable that receives the result. Null means none, so it is left out of the
    // display text and of validation.
    @XmlAttribute
    private String result;
    
    @XmlElement(name="Company")
    private ExecTestCompany company;

    @XmlElement(name="LogCompany")
    private ExecTestCompany logCompany;
    
    @XmlElement(name="FinCompany")
    private ExecTestCompany finCompany;
    
    @XmlElement(name="Condition")
    private Condition condition;
    
    @XmlElement(name="Argument")
    @XmlElementWrapper(name="Arguments")
    private List<ExecTestArgument> arguments = new ArrayList<>();
    
    // Null by default rather than an empty list. Null means there is no ExpectedErrors wrapper,
    // and getImageName picks the plain icon.
    @XmlElements({
        @XmlElement(name="MessageCode", type=ExpectedErrorMessageCode.class),
        @XmlElement(name="MessageText", type=ExpectedErrorMessageText.class)
    })
    @XmlElementWrapper(name="ExpectedErrors")
    private List<ExpectedError> expectedErrors;
    
    // JAXB needs this no-argument constructor.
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

    public ExecTestCompany getLogCompany() {
        return logCompany;
    }

    public void setLogCompany(ExecTestCompany logCompany) {
        this.logCompany = logCompany;
    }

    public ExecTestCompany getFinCompany() {
        return finCompany;
    }

    public void setFinCompany(ExecTestCompany finCompany) {
        this.finCompany = finCompany;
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
    
    // A condition is optional for this action.
    @Override
    public boolean isConditionRequired() {
        return false;
    }
    
    // Returns the live list; changes made through it change this action.
    public List<ExecTestArgument> getArguments() {
        return arguments;
    }
    
    public void addArgument(ExecTestArgument argument) {
        arguments.add(argument);
    }
    
    public void addArgument(int index, ExecTestArgument argument) {
        arguments.add(index, argument);
    }
    
    public void removeArgument(ExecTestArgument argument) {
        arguments.remove(argument);
    }
    
    public void clearArguments() {
        arguments.clear();
    }
    
    public List<ExpectedError> getExpectedErrors() {
        return expectedErrors;
    }
    
    public void setExpectedErrors(List<ExpectedError> expectedErrors) {
        this.expectedErrors = expectedErrors;
    }
    
    // Creates the list on first use, so adding the first error turns the null field into a list.
    public void addExpectedError(ExpectedError expectedError) {
        if (expectedErrors == null) {
            expectedErrors = new ArrayList<>();
        }
        expectedErrors.add(expectedError);
    }
    
    public void addExpectedError(int index, ExpectedError expectedError) {
        if (expectedErrors == null) {
            expectedErrors = new ArrayList<>();
        }
        expectedErrors.add(index, expectedError);
    }
    
    // The field may be null, so a list must first exist through setExpectedErrors or
    // addExpectedError before calling this or clearExpectedErrors.
    public void removeExpectedError(ExpectedError expectedError) {
        expectedErrors.remove(expectedError);
    }
    
    public void clearExpectedErrors() {
        expectedErrors.clear();
    }
    
    // Returns a new array each call, in declaration order, so callers may change it freely.
    public static TestType[] getTestTypes() {
        return new TestType[] { TestType.BFlow, TestType.BUnit };
    }
    
    public static Variable.Type[] getArgumentTypes() {
        return Variable.Type.values();
    }
    
    
    // Holds a company value as a variable or a literal, which is a literal by default. Unlike the
    // other holders in this file, it reports Long as its expected type.
    public static class ExecTestCompany implements Cloneable, IFieldVariableValue {
        @XmlElements({
            @XmlElement(name="Variable", type=Getter.GetVariable.class),
            @XmlElement(name="Value", type=Getter.GetValue.class)
        })
        private Getter variableValue = new Getter.GetValue();
        
        @Override
        public Getter getFieldVariableValue() {
            return variableValue;
        }

        @Override
        public void setFieldVariableValue(Getter variableValue) {
            this.variableValue = variableValue;
        }
        
        @Override
        public Variable.Type getExpectedType() {
            return Variable.Type.Long;
        }
        
        @Override
        public String getExpectedDomain() {
            return null;
        }
        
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
    
    // Binds a parameter name of the target test to a variable or literal. The getter starts null,
    // unlike the other holders here, so clone and the read checks must allow for null. The
    // expected value is optional.
    public static class ExecTestArgument implements Cloneable , IFieldVariableValue {
        @XmlAttribute(required=true)
        private String name = "";
        
        @XmlElements({
            @XmlElement(name="Variable", type=Getter.GetVariable.class),
            @XmlElement(name="Value", type=Getter.GetValue.class)
        })
        private Getter fieldVariableValue;
        
        @XmlElement(name="ExpectedValue")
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
        
        @Override
        public Variable.Type getExpectedType() {
            return null;
        }
        
        @Override
        public String getExpectedDomain() {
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
    
    // An expected outcome for an argument: an operator, eq by default, plus a variable or literal
    // to compare with.
    public static class ExpectedValue implements Cloneable, IFieldVariableValue {
        @XmlAttribute(required=true)
        private Operator operator = Operator.eq;
        
        @XmlElements({
            @XmlElement(name="Variable", type=Getter.GetVariable.class),
            @XmlElement(name="Value", type=Getter.GetValue.class)
        })
        private Getter fieldVariableValue = new Getter.GetValue();
        
        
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
        public void setFieldVariableValue(Getter fieldVariableValue) {
            this.fieldVariableValue = fieldVariableValue;
        }
        
        @Override
        public Variable.Type getExpectedType() {
            return null;
        }
        
        @Override
        public String getExpectedDomain() {
            return null;
        }
        
        public String getActionDetailsText() {
            // Joins the operator sign and the value text with no space. The operator and the
            // getter must not be null.
            return operator.sign + fieldVariableValue.getActionDetailsText();
        }
        
        @Override
        public Object clone() throws CloneNotSupportedException {
            ExpectedValue clone = (ExpectedValue) super.clone();
            
            clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
            
            return clone;
        }
    }
    
    // An expected error whose value is the XML text content. The subclass decides whether it is
    // written as MessageCode or MessageText. Its only own field is a String, so the inherited
    // field copy is enough for clone.
    public static abstract class ExpectedError implements Cloneable {
        @XmlValue
        private String value = "";
        
        
        public String getValue() {
            return value;
        }
        
        public void setValue(String value) {
            this.value = value;
        }
        
        public abstract String getLabel();
        
        @Override
        public Object clone() {
            try {
                ExpectedError clone = (ExpectedError) super.clone();
            
                return clone;
            } catch (CloneNotSupportedException cnse) {
                return null;
            }
        }
    }
    
    public static class ExpectedErrorMessageCode extends ExpectedError {
        public static final String LABEL = "Message code";
        
        @Override
        public String getLabel() {
            return LABEL;
        }
    }
    
    public static class ExpectedErrorMessageText extends ExpectedError {
        public static final String LABEL = "Message text";
        
        @Override
        public String getLabel() {
            return LABEL;
        }
    }

    @Override
    public String getActionName() {
        return "Execute Test";
    }
    
    // For example, name "T1" with result "r" and no condition gives "T1, result: r".
    @Override
    public String getActionDetailsText() {
        String text = name;
        
        if (condition != null) {
            text += ", " + condition.getActionDetailsText();
        }
        
        if (result != null) {
            text += ", result: " + result;
        }
        
        return text;
    }
    
    @Override
    public List<Problem> validate() {
        // Clearing first stops repeated validation from piling up old problems. The returned list
        // is the inherited field itself, so a later validate call changes it.
        problems.clear();
        
        Test relatedTest = null;
        
        // Only a BFlow test is looked up. For BUnit, relatedTest stays null and the argument
        // checks against the target's variables are skipped.
        if (name == null || name.isEmpty()) {
            createProblem(FourglstudioEnums.MessageType.error, "Test is not specified.", "Specify the test.");
        } else if (getType() == TestType.BFlow) {
            relatedTest = getTest().getRelatedTest(name);
            if (relatedTest == null) {
                createProblem(FourglstudioEnums.MessageType.error, "Test not found.", "Specify an existing test.");
            }
        }
        
        // The result is checked with scope Out because the action writes it.
        if (result != null) {
            // validate variable
            validateVariable(this, result, Variable.Scope.Out, null);
        }
        
        if (condition != null) {
            condition.validate(this);
        }
        
        // The inner loop scans only the arguments before the current one, stopping when it reaches
        // the current one by identity. At most one duplicate problem is raised, on the later
        // argument. For example, with arguments x, y, x, only the third is flagged. Argument names
        // must not be null.
        for (ExecTestArgument argument : arguments) {
            // check for duplicate arguments
            for (ExecTestArgument a : arguments) {
                if (a == argument) {
                    break;
                } else if (argument.getName().equals(a.getName())) {
                    createProblem(argument, FourglstudioEnums.MessageType.error, 
                            "Duplicate argument.",
                            "Remove this argument.");

                    break;
                }
            }

            // validate field/variable/value
            Variable.Scope relatedScope = null;
            Variable.Type relatedType = null;
            
            // If the target test is known, the argument name must match one of its variables whose
            // scope is not Internal, and that variable's type and scope constrain the argument's
            // value. If there is no match, both stay null and the value is still validated without
            // those constraints.
            if (relatedTest != null) {
                Variable relatedVariable = relatedTest.getVariableByName(argument.getName());
                if (relatedVariable != null && relatedVariable.getScope() != Variable.Scope.Internal) {
                    // update expected type
                    relatedType = relatedVariable.getType();
                    // update scope of the related variable
                    relatedScope = relatedVariable.getScope();
                } else {
                    createProblem(argument, FourglstudioEnums.MessageType.error, 
                            "Variable (" + argument.getName() + ") is not found in test " + name + " or has scope Internal.",
                            "Select another variable.");
                }
            }

            validateFieldVariableValue(argument, argument.getFieldVariableValue(), 
                    relatedScope, relatedType, true);
        }
        
        // Only message codes are checked against the related messages; message texts are not
        // checked.
        if (expectedErrors != null) {
            for (ExpectedError expectedError : expectedErrors) {
                if (expectedError instanceof ExpectedErrorMessageCode && 
                        getTest().getRelatedComponents().getRelatedMessage(expectedError.getValue()) == null) {
                    createProblem(expectedError, FourglstudioEnums.MessageType.error, 
                            "Message does not exist.", 
                            "Enter a valid message code.");
                }
            }
        }
        
        return problems;
    }
    
    // The choice depends on null versus non-null, so an empty list still picks the errors icon.
    @Override
    public String getImageName() {
        if (expectedErrors == null) {
            return "bflowExecTest.gif";
        } else {
            return "bflowExecTestErrors.gif";
        }
    }
    
    @Override
    boolean readsVariable(String variableName) {
        // A company, an argument or an expected value reads the variable only when it holds a
        // variable getter with this exact name. A literal, or a null getter, fails the instanceof
        // test.
        if (company != null && 
                company.getFieldVariableValue() instanceof Getter.GetVariable && 
                variableName.equals(((Getter.GetVariable) company.getFieldVariableValue()).getName())) {
            return true;
        }
        if (logCompany != null && 
                logCompany.getFieldVariableValue() instanceof Getter.GetVariable && 
                variableName.equals(((Getter.GetVariable) logCompany.getFieldVariableValue()).getName())) {
            return true;
        }
        if (finCompany != null && 
                finCompany.getFieldVariableValue() instanceof Getter.GetVariable && 
                variableName.equals(((Getter.GetVariable) finCompany.getFieldVariableValue()).getName())) {
            return true;
        }
        
        if (condition != null) {
            if (condition.readsVariable(variableName)) {
                return true;
            }
        }
        
        // Both the bound value and the expected value of each argument are checked; the first
        // match returns true.
        for (ExecTestArgument argument : arguments) {
            if (argument.getFieldVariableValue() instanceof Getter.GetVariable &&
                    variableName.equals(((Getter.GetVariable) argument.getFieldVariableValue()).getName())) {
                return true;
            }

            if (argument.getExpectedValue() != null &&
                    argument.getExpectedValue().getFieldVariableValue() instanceof Getter.GetVariable &&
                    variableName.equals(((Getter.GetVariable) argument.getExpectedValue().getFieldVariableValue()).getName())) {
                return true;
            }
        }
        
        return false;
    }
    
    @Override
    boolean writesVariable(String variableName) {
        // A null result never matches because equals returns false for null.
        if (variableName.equals(result)) {
            return true;
        }
        
        // Unlike validate, this looks up the target test whatever the type. An argument writes a
        // variable only if it is bound to that variable and the target's parameter has scope Out
        // or InOut. For example, argument "total" bound to variable sum, where the target's total
        // is InOut, makes writesVariable("sum") true.
        Test relatedTest = getTest().getRelatedTest(name);
        
        if (relatedTest != null) {
            for (ExecTestArgument argument : arguments) {
                if (argument.getFieldVariableValue() instanceof Getter.GetVariable &&
                        variableName.equals(((Getter.GetVariable) argument.getFieldVariableValue()).getName())) {
                    Variable.Scope relatedScope = relatedTest.getVariableScope(argument.getName());
                    if (relatedScope != null && 
                            (relatedScope == Variable.Scope.Out || relatedScope == Variable.Scope.InOut)) {
                        return true;
                    }
                }
            }
        }
        
        return false;
    }
    
    @Override
    public Object clone() {
        // The inherited clone is a field copy, so every nested object is replaced with its own
        // clone below.
        ExecTest clone = (ExecTest) super.clone();
        
        if (company != null)
            clone.company = (ExecTestCompany) company.clone();
        
        if (logCompany != null)
            clone.logCompany = (ExecTestCompany) logCompany.clone();
        
        if (finCompany != null)
            clone.finCompany = (ExecTestCompany) finCompany.clone();
        
        if (condition != null)
            clone.condition = (Condition) condition.clone();
        
        // A new argument list is always built. expectedErrors is copied only when present, which
        // keeps the difference between null and empty.
        clone.arguments = new ArrayList<>();
        for (ExecTestArgument argument : arguments) {
            clone.arguments.add((ExecTestArgument) argument.clone());
        }
        
        if (expectedErrors != null) {
            clone.expectedErrors = new ArrayList<>();
            for (ExpectedError expectedError : expectedErrors) {
                clone.expectedErrors.add((ExpectedError) expectedError.clone());
            }
        }
        
        return clone;
    }
}
