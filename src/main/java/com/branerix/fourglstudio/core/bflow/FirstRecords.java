package com.branerix.fourglstudio.core.bflow;

/**
 * Displays the first records in the grid view.
 */
public class FirstRecords extends TestAction {

// Interface Implementations --------------------------------------------------------------------

  // TestAction implementation.

  public String getActionName() {
    return "First Record(s)";
  }

  public String getActionDetailsText() {
    // This action has no parameters, so there are no details to show.
    return "";
  }

}
