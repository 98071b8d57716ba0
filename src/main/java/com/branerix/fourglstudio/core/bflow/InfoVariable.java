package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Logs the value of a variable.
 */
public class InfoVariable extends TestAction {

// Properties -----------------------------------------------------------------------------------

  /** The name of the variable to log. */
  @XmlAttribute(required=true)
  private String name = "";

// Public Methods -------------------------------------------------------------------------------

  // The name accessors.

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

// Interface Implementations --------------------------------------------------------------------

  // TestAction implementation.

  public String getActionName() {
    return "Info Variable";
  }

  public String getActionDetailsText() {
    return name;
  }

  boolean readsVariable(String variableName) {
    // The logged variable is the only one this action reads; variableName must not be null.
    return variableName.equals(name);
  }

  public List<Problem> validate() {
    problems.clear();

    // The variable is only read, so it is checked with In scope and any type.
    validateVariable(name, Variable.Scope.In, null);

    return problems;
  }

}
