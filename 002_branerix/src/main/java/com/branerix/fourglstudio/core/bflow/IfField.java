package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Conditionally performs nested actions depending on the value of a field.
 */
@XmlType(propOrder={"fieldVariableValue", "actions"})
public class IfField extends TestActionContainer implements IFieldVariableValue {

// Properties -----------------------------------------------------------------------------------

  /** The name of the field whose value to compare. */
  @XmlAttribute(required=true)
  private String name = "";

  /** The field occurrence; if specified, specifies the field occurrence to compare the value against. */
  @XmlAttribute
  private Integer occ;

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

  // The occurrence accessors.

  public Integer getOcc() {
    return occ;
  }

  public void setOcc(Integer occ) {
    this.occ = occ;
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
    // The compared value must match the type of the named form field.
    return getFormFieldType(name);
  }

// Interface Implementations --------------------------------------------------------------------

  // TestAction implementation.

  public String getActionName() {
    return "If Field";
  }

  public String getActionDetailsText() {
    // Joins the field name, the operator sign and the value text; operator must not be null here.
    return name + operator.sign + fieldVariableValue.getActionDetailsText();
  }

  public List<Problem> validate() {
    problems.clear();

    // a) Validate the name.
    validateField(name, null);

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
    // The field name is not a variable, so only the compared value can read one.
    return fieldVariableValue.readsVariable(variableName);
  }

  // Object implementation.

  public Object clone() {
    // The nested value is copied so the clone's condition can be edited without changing the
    // original.
    IfField clone = (IfField)super.clone();

    clone.fieldVariableValue = (Getter)fieldVariableValue.clone();

    return clone;
  }

}
