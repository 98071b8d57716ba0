package com.branerix.fourglstudio.core.bflow;

/**
 * An interface to be implemented by elements that support nested Field/Variable/Value element.
 */
public interface IFieldVariableValue {

// Interface Declaration ------------------------------------------------------------------------

  /**
   * Returns the field/variable/value element containing field, variable name or the constant value.
   * @return the field/variable/value element
   */
  public Getter getFieldVariableValue();

  /**
   * Sets the field, variable name or the constant value in the field/variable/value element.
   * @param fieldVariableValue the field/variable/value element being set
   */
  public void setFieldVariableValue(Getter fieldVariableValue);

  /**
   * Returns the type the field, variable or value of the owning action is expected to have.
   * @return the expected type of the data
   */
  public Variable.Type getExpectedType();

}
