package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Gets state of a specified form command.
 */
public class GetCommandState extends TestAction {

// Properties -----------------------------------------------------------------------------------

  /** The name of the form command to return the status of. */
  @XmlAttribute(required=true)
  private String name = "";

  /** The variable to store the state of the form command in. */
  @XmlAttribute(required=true)
  private String variable = "";

// Public Methods -------------------------------------------------------------------------------

  // The name accessors.

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  // The variable accessors.

  public String getVariable() {
    return variable;
  }

  public void setVariable(String variable) {
    this.variable = variable;
  }

// Interface Implementations --------------------------------------------------------------------

  // TestAction implementation.

  public String getActionName() {
    return "Get Command State";
  }

  public String getActionDetailsText() {
    // For name Save and variable s this gives "Save, variable: s".
    return name + ", variable: " + variable;
  }

  public List<Problem> validate() {
    problems.clear();

    // Only the target variable is checked; it must be a writable String variable.
    validateVariable(variable, Variable.Scope.Out, Variable.Type.String);

    return problems;
  }

  boolean writesVariable(String variableName) {
    // variableName must not be null, or this throws NullPointerException.
    return variableName.equals(variable);
  }

}
