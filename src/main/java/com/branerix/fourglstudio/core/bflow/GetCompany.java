/*
 * Test action that stores the current company number into a named variable. Validation requires
 * that variable to be writable with Out scope and of type Long, and writesVariable reports it as
 * the single variable this action writes.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Gets the current company number.
 */
public class GetCompany extends TestAction {

// Properties -----------------------------------------------------------------------------------

  /** The variable to store the company number in. */
  @XmlAttribute(required=true)
  private String variable = "";

// Public Methods -------------------------------------------------------------------------------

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
    return "Get Company";
  }

  public String getActionDetailsText() {
    // For variable "company" the text is "result: company".
    return "result: " + variable;
  }

  public List<Problem> validate() {
    problems.clear();

    validateVariable(variable, Variable.Scope.Out, Variable.Type.Long);

    return problems;
  }

  boolean writesVariable(String variableName) {
    // Uses an exact, case-sensitive match. Calling equals on variableName means a null variable
    // field never matches.
    return variableName.equals(variable);
  }

}
