package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Conditionally performs nested actions depending on the value of a variable.
 */
@XmlType(propOrder={"fieldVariableValue", "actions"})
public class IfVariable extends TestActionContainer implements IFieldVariableValue {

// Properties -----------------------------------------------------------------------------------

  /** The name of the variable whose value to compare. */
  @XmlAttribute(required=true)
  private String name = "";

  /** The comparison operator. */
  @XmlAttribute(required=true)
  private Operator operator = Operator.eq;

  /** The action element to select the value or variable. */
  @XmlElements({
    @XmlElement(name="Field", type=Getter.GetField.class),
    @XmlElement(name="Variable", type=Getter.GetVariable.class),
    @XmlElement(name="Value", type=Getter.GetValue.class) })
  private Getter fieldVariableValue = new Getter.GetValue();

// Public Methods -------------------------------------------------------------------------------

  // The name accessors.

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  // The operator accessors.

  public Operator getOperator() {
    return operator;
  }

  public void setOperator(Operator operator) {
    this.operator = operator;
  }

// IFieldVariableValue Implementation -----------------------------------------------------------

  // IFieldVariableValue implementation.

  public Getter getFieldVariableValue() {
    return fieldVariableValue;
  }

  public void setFieldVariableValue(Getter fieldVariableValue) {
    this.fieldVariableValue = fieldVariableValue;
  }

  // IFieldVariableValue implementation.

  public Variable.Type getExpectedType() {
    // The compared value must match the type of the named variable.
    return getVariableType(name);
  }

// Interface Implementations --------------------------------------------------------------------

  // TestAction implementation.

  public String getActionName() {
    return "If Variable";
  }

  public String getActionDetailsText() {
    // Joins the variable name, the operator sign and the value text; operator must not be null
    // here.
    return name + operator.sign + fieldVariableValue.getActionDetailsText();
  }

  public List<Problem> validate() {
    problems.clear();

    // a) Validate the name.
    validateVariable(name, Variable.Scope.In, null);

    // b) Validate the operator.
    if (operator == null)
      createProblem(FourglstudioEnums.MessageType.error, "Operator is invalid.",
        "Select one of the valid operators: eq, ne, gt, ge, lt or le.");

    // c) Validate the value.
    validateFieldVariableValue(fieldVariableValue, Variable.Scope.In, getExpectedType(), true);

    return problems;
  }

  // TestActionContainer implementation.

  boolean readsVariable(String variableName) {
    // Check both the name and the expression.
    return variableName.equals(name) || fieldVariableValue.readsVariable(variableName);
  }

  // Object implementation.

  public Object clone() {
    // The nested value is copied so the clone's condition can be edited without changing the
    // original.
    IfVariable clone = (IfVariable)super.clone();

    clone.fieldVariableValue = (Getter)fieldVariableValue.clone();

    return clone;
  }

}
