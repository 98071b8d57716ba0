package com.branerix.fourglstudio.core.bflow;

/**
 * Displays the last records in the grid view.
 */
public class LastRecords extends TestAction {

// Interface Implementations --------------------------------------------------------------------

  // TestAction implementation.

  public String getActionName() {
    return "Last Record(s)";
  }

  public String getActionDetailsText() {
    // This action has no parameters, so there are no details to show.
    return "";
  }

}
