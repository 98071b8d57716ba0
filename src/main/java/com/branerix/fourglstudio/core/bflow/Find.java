package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Selects records from the database.
 */
public class Find extends TestActionContainer {

// Properties -----------------------------------------------------------------------------------

  /** The variable naming the number of selected records. */
  @XmlAttribute
  private String result;

  /** Indicates whether field values should be erased before selection. */
  @XmlAttribute
  private Boolean clearFields;

// Constructors ---------------------------------------------------------------------------------

  public Find() {
    super();
  }

  /**
   * Creates a prototype.
   * @param prototype marks this instance as a prototype; the value is not used
   */
  public Find(boolean prototype) {
    // The prototype starts with one SetField child so a new Find is usable at once.
    super();

    // Add the default child action.
    addAction(new SetField());
  }

// Public Methods -------------------------------------------------------------------------------

  // The result accessors.

  public String getResult() {
    return result;
  }

  public void setResult(String result) {
    this.result = result;
  }

  // The clear fields accessors.

  public Boolean getClearFields() {
    return clearFields;
  }

  public void setClearFields(Boolean clearFields) {
    this.clearFields = clearFields;
  }

// Interface Implementations --------------------------------------------------------------------

  // TestAction implementation.

  public String getActionName() {
    return "Find";
  }

  public String getActionDetailsText() {
    String text = "";

    // Without a result variable the details text stays empty.
    if (result != null)
      text += "result: " + result;

    return text;
  }

  public List<Problem> validate() {
    problems.clear();

    // a) Validate the variable.
    if (result != null)
      validateVariable(result, Variable.Scope.Out, Variable.Type.Long);

    return problems;
  }

  // TestActionContainer implementation.

  boolean writesVariable(String variableName) {
    // A null result never matches, so a Find without one writes no variable.
    return variableName.equals(result);
  }

  public boolean acceptsChild(TestAction action) {
    // Only SetField actions may be nested inside a Find.
    return action instanceof SetField;
  }

}
