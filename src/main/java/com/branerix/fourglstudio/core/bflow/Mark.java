package com.branerix.fourglstudio.core.bflow;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Marks the field at the given position or the cursor position if not specified.
 */
public class Mark extends TestAction {

// Properties -----------------------------------------------------------------------------------

  /** The field occurrence; if specified, specifies the field occurrence to place the cursor in. */
  @XmlAttribute
  private Integer occ;

// Public Methods -------------------------------------------------------------------------------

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
    return "Mark";
  }

  public String getActionDetailsText() {
    // Shows "occ: 3" for occurrence 3, or nothing when the cursor position is used.
    return (occ != null ? "occ: " + occ : "");
  }

}
