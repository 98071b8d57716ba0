package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Gets the state of a field of the current session.
 */
public class GetFieldState extends TestAction {

// Properties -----------------------------------------------------------------------------------

  /** The name of the field to return the state of. */
  @XmlAttribute(required=true)
  private String name = "";

  /** The field occurrence; if specified, specifies the field occurrence to return the state of. */
  @XmlAttribute
  private Integer occ;

  /** The variable to store the state of the field in. */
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

  // The occurrence accessors.

  public Integer getOcc() {
    return occ;
  }

  public void setOcc(Integer occ) {
    this.occ = occ;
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
    return "Get Field State";
  }

  public String getActionDetailsText() {
    // For name qty, occurrence 2 and variable s this gives "qty, occ: 2, variable: s".
    String info = name;

    if (occ != null)
      info += ", occ: " + occ;

    return info + ", variable: " + variable;
  }

  public List<Problem> validate() {
    problems.clear();

    // The field must exist in the current session; the state is stored in a writable String
    // variable.
    validateField(this, name, null);
    validateVariable(this, variable, Variable.Scope.Out, Variable.Type.String);

    return problems;
  }

  boolean writesVariable(String variableName) {
    return variableName != null && variableName.equals(variable);
  }

}
