package com.branerix.fourglstudio.core.bflow;

/**
 * Displays the next records in the grid view.
 */
public class NextRecords extends TestAction {

// Interface Implementations --------------------------------------------------------------------

  // TestAction implementation.

  public String getActionName() {
    return "Next Record(s)";
  }

  public String getActionDetailsText() {
    // This action has no parameters, so there are no details to show.
    return "";
  }

}
