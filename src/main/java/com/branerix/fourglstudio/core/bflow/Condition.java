/*
 * Models a boolean condition as a tree of expressions that JAXB reads from and writes to XML. A
 * Condition holds one root expression: either a comparison of two operands, or an And/Or node
 * holding a list of further expressions that may nest to any depth. Each node supports the same
 * four operations: display text, validation against a TestAction, a check for whether a named
 * variable is read, and cloning. Logical nodes implement them by recursing into their operands,
 * and comparisons delegate to their two operands. Validation returns nothing; problems are
 * reported through calls on the TestAction passed in, which holds them.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * Root wrapper around an optional expression. A null expression gives empty display text and reads
 * no variable, but validate reports it as an error.
 */
public class Condition implements Cloneable {
    /**
     * The element name tells JAXB which subclass to build. A new expression subclass must be
     * listed here and in LogicalExpression's operands for JAXB to map it in both places.
     */
    @XmlElements({
        @XmlElement(name="Comparison", type=ComparisonExpression.class),
        @XmlElement(name="And", type=And.class),
        @XmlElement(name="Or", type=Or.class)
    })
    private ConditionExpression expression;
    
    /**
     * JAXB needs this no-argument constructor to unmarshal; it leaves the expression null until
     * one is set.
     */
    public Condition() {
    }
    
    public Condition(ConditionExpression expression) {
        this.expression = expression;
    }
    
    public ConditionExpression getExpression() {
        return expression;
    }
    
    public void setExpression(ConditionExpression expression) {
        this.expression = expression;
    }
    
    public String getActionDetailsText() {
        if (expression != null) {
            return expression.getActionDetailsText();
        } else {
            return "";
        }
    }
    
    /**
     * With no expression, a single error is raised through the overload that takes no target
     * object. Otherwise the whole tree validates itself against the same action.
     */
    public void validate(TestAction action) {
        if (expression == null) {
            action.createProblem(FourglstudioEnums.MessageType.error, 
                    "Condition must have an expression.", 
                    "Specify an expression.");
        }
        else {
            expression.validate(action);
        }
    }
    
    /**
     * Package-private so that code in this package, such as ExecTest, can ask whether the
     * condition uses a variable.
     */
    boolean readsVariable(String variableName) {
        if (expression != null) {
            return expression.readsVariable(variableName);
        }
        return false;
    }
    
    /**
     * super.clone copies only the reference to the expression, so the tree is cloned separately;
     * otherwise the copy and the original would share nodes. Object.clone throws only when
     * Cloneable is missing, and this class implements it.
     */
    @Override
    public Object clone() {
        try {
            Condition clone = (Condition) super.clone();
            
            if (expression != null)
                clone.expression = (ConditionExpression) expression.clone();
            
            return clone;
        } catch (CloneNotSupportedException cnse) {
            return null;
        }
    }
    
    /**
     * Base of every node. Its clone is a plain field copy, so subclasses that hold references
     * override it to copy those too.
     */
    public static abstract class ConditionExpression implements Cloneable {
        public abstract String getConditionName();
        public abstract String getActionDetailsText();
        public abstract void validate(TestAction action);
        public abstract boolean readsVariable(String variableName);
        
        @Override
        public Object clone() {
            try {
                return super.clone();
            } catch (CloneNotSupportedException cnse) {
                return null;
            }
        }
    }
    
    public static abstract class LogicalExpression extends ConditionExpression {
        /**
         * Lists the same three element names as Condition.expression, so an And may contain an Or,
         * a comparison or another And.
         */
        @XmlElements({
            @XmlElement(name="Comparison", type=ComparisonExpression.class),
            @XmlElement(name="And", type=And.class),
            @XmlElement(name="Or", type=Or.class)
        })
        private List<ConditionExpression> operands = new ArrayList<>();
        
        /**
         * Returns the live list, so callers that add, remove or reorder through it change this
         * expression directly.
         */
        public List<ConditionExpression> getOperands() {
            return operands;
        }
        
        public void addOperand(ConditionExpression operand) {
            operands.add(operand);
        }
        
        public void addOperand(int index, ConditionExpression operand) {
            operands.add(index, operand);
        }
        
        /**
         * List.remove(Object) drops the first element equal to the argument. No expression class
         * shown here overrides equals, so that element is the same instance.
         */
        public void removeOperand(ConditionExpression operand) {
            operands.remove(operand);
        }
        
        @Override
        public void validate(TestAction action) {
            // Fewer than two operands is an error, but the loop below still runs, so nested
            // problems are reported too. For example, an And holding one invalid comparison yields
            // this error plus the comparison's own. An empty list yields only this error.
            if (operands.size() < 2) {
                action.createProblem(this, FourglstudioEnums.MessageType.error, 
                        "Logical expression must have at least two operands.", 
                        "Add more expressions.");
            }
            
            for (ConditionExpression operand : operands) {
                operand.validate(action);
            }
        }
        
        @Override
        public boolean readsVariable(String variableName) {
            // Stops at the first operand that reads the variable; an empty operand list returns
            // false.
            for (ConditionExpression operand : operands) {
                if (operand.readsVariable(variableName)) {
                    return true;
                }
            }
            return false;
        }
        
        @Override
        public Object clone() {
            // The inherited clone copies the list reference. A new list is needed so that adding
            // or removing operands on the copy leaves the original alone, and each operand is
            // cloned recursively.
            LogicalExpression clone = (LogicalExpression) super.clone();
            
            clone.operands = new ArrayList<>();
            for (ConditionExpression operand : operands) {
                clone.operands.add((ConditionExpression) operand.clone());
            }
            
            return clone;
        }
    }
    
    /**
     * Compares a left and a right operand. A new instance has operator eq and two operands, each
     * holding a variable getter. validate, getActionDetailsText and clone dereference both
     * operands, so neither may be set to null.
     */
    public static class ComparisonExpression extends ConditionExpression {
        @XmlAttribute(required=true)
        private TestAction.Operator operator = TestAction.Operator.eq;
        
        @XmlElement(name="LeftOperand")
        private ComparisonOperand leftOperand = new ComparisonOperand();
        
        @XmlElement(name="RightOperand")
        private ComparisonOperand rightOperand = new ComparisonOperand();
        
        public TestAction.Operator getOperator() {
            return operator;
        }
        
        public void setOperator(TestAction.Operator operator) {
            this.operator = operator;
        }
        
        public ComparisonOperand getLeftOperand() {
            return leftOperand;
        }
        
        public void setLeftOperand(ComparisonOperand leftOperand) {
            this.leftOperand = leftOperand;
        }
        
        public ComparisonOperand getRightOperand() {
            return rightOperand;
        }
        
        public void setRightOperand(ComparisonOperand rightOperand) {
            this.rightOperand = rightOperand;
        }
        
        @Override
        public String getConditionName() {
            return "Comparison";
        }
        
        @Override
        public String getActionDetailsText() {
            // Joins the two operand texts with the operator sign and no spaces. A null operator
            // drops the sign, leaving the two texts side by side.
            return leftOperand.getActionDetailsText() + 
                    (operator != null ? operator.sign : "") + 
                    rightOperand.getActionDetailsText();
        }
        
        @Override
        public void validate(TestAction action) {
            // The left operand decides what type the right operand must have. A field uses its
            // form field type and a variable uses its declared type. A literal value leaves this
            // null, so the right side is checked without a type and the left literal is not
            // validated.
            Variable.Type expectedType = null;
            
            if (leftOperand.getFieldVariableValue() instanceof Getter.GetField) {
                String name = ((Getter.GetField) leftOperand.getFieldVariableValue()).getName();
                // validate field
                action.validateField(this, name, null);
                // update expected type
                expectedType = action.getFormFieldType(name);
            } else if (leftOperand.getFieldVariableValue() instanceof Getter.GetVariable) {
                String name = ((Getter.GetVariable) leftOperand.getFieldVariableValue()).getName();
                // validate variable
                action.validateVariable(this, name, Variable.Scope.In, null);
                // update expected type
                expectedType = action.getVariableType(name);
            }
            
            // A missing operator is reported, but the right operand is still validated.
            if (operator == null) {
                action.createProblem(this, FourglstudioEnums.MessageType.error,
                        "Operator is invalid.",
                        "Select one of the valid operators: eq, ne, gt, ge, lt or le.");
            }
            
            // Scope In is passed because a comparison only reads the right operand.
            action.validateFieldVariableValue(this, rightOperand.getFieldVariableValue(), 
                    Variable.Scope.In, expectedType, true);
        }
        
        @Override
        public boolean readsVariable(String variableName) {
            // True if either side is a variable getter with this name.
            if (leftOperand.readsVariable(variableName)) {
                return true;
            } else if (rightOperand.readsVariable(variableName)) {
                return true;
            } else {
                return false;
            }
        }
        
        @Override
        public Object clone() {
            // The operands are replaced with their own clones so the copy shares no operand
            // objects with the original.
            ComparisonExpression clone = (ComparisonExpression) super.clone();
            
            clone.leftOperand = (ComparisonOperand) leftOperand.clone();
            clone.rightOperand = (ComparisonOperand) rightOperand.clone();
            
            return clone;
        }
    }
    
    /**
     * One side of a comparison: a field, a variable or a literal value. It defaults to a variable
     * getter. Its expected type and domain are null because ComparisonExpression.validate works
     * out the type from the left side.
     */
    public static class ComparisonOperand implements Cloneable, IFieldVariableValue {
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
        public void setFieldVariableValue(Getter fieldVariableValue) {
            this.fieldVariableValue = fieldVariableValue;
        }
        
        public String getActionDetailsText() {
            return fieldVariableValue.getActionDetailsText();
        }
        
        /**
         * Only a variable getter counts; fields and literal values never read a variable.
         * variableName must not be null because equals is called on it.
         */
        public boolean readsVariable(String variableName) {
            if (fieldVariableValue instanceof Getter.GetVariable && 
                    variableName.equals(((Getter.GetVariable) fieldVariableValue).getName())) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public Variable.Type getExpectedType() {
            return null;
        }
        
        @Override
        public String getExpectedDomain() {
            return null;
        }
        
        /**
         * The getter is cloned too, so it must not be null when clone is called.
         */
        @Override
        public Object clone() {
            try {
                ComparisonOperand clone = (ComparisonOperand) super.clone();
            
                clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
            
                return clone;
            } catch (CloneNotSupportedException cnse) {
                return null;
            }
        }
    }
    
    /**
     * Joins operands with "and", wrapping each in parentheses. For example, operand texts "a=1"
     * and "b=2" give "(a=1) and (b=2)".
     */
    public static class And extends LogicalExpression {
       
        @Override
        public String getConditionName() {
            return "And";
        }
        
        @Override
        public String getActionDetailsText() {
            String text = "";
            
            for (ConditionExpression operand : getOperands()) {
                // After the first operand the text is never empty, even if that operand's text is
                // empty, because the parentheses are always added. This test therefore puts the
                // separator only between operands. No operands gives "".
                if (text.isEmpty()) {
                    text += "(" + operand.getActionDetailsText() + ")";
                } else {
                    text += " and (" + operand.getActionDetailsText() + ")";
                }
            }
            
            return text;
        }
    }
    
    /**
     * Same scheme as And with "or" as the separator. For example, "x>0" and "y<5" give "(x>0) or
     * (y<5)".
     */
    public static class Or extends LogicalExpression {
        
        @Override
        public String getConditionName() {
            return "Or";
        }
        
        @Override
        public String getActionDetailsText() {
            String text = "";
            
            for (ConditionExpression operand : getOperands()) {
                if (text.isEmpty()) {
                    text += "(" + operand.getActionDetailsText() + ")";
                } else {
                    text += " or (" + operand.getActionDetailsText() + ")";
                }
            }
            
            return text;
        }
    }
}
