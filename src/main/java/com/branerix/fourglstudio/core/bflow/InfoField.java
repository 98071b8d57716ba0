package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Logs the value of a field.
 */
public class InfoField extends TestAction {

// Properties -----------------------------------------------------------------------------------

  /** The name of the field to log. */
  @XmlAttribute(required=true)
  private String name = "";

  /** The field occurrence; if specified, specifies the field occurrence to log the value of. */
  @XmlAttribute
  private Integer occ;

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

// Interface Implementations --------------------------------------------------------------------

  // TestAction implementation.

  public String getActionName() {
    return "Info Field";
  }

  public String getActionDetailsText() {
    // For name qty and occurrence 2 this gives "qty, occ: 2"; without an occurrence only the name
    // is shown.
    String info = name;

    if (occ != null)
      info += ", occ: " + occ;

    return info;
  }

  public List<Problem> validate() {
    problems.clear();

    // Only the field name is checked; the occurrence is not validated.
    validateField(name, null);

    return problems;
  }

}
