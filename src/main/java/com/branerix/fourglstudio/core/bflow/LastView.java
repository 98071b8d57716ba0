package com.branerix.fourglstudio.core.bflow;

/**
 * Displays the last record in the form view.
 */
public class LastView extends TestAction {

// Interface Implementations --------------------------------------------------------------------

  // TestAction implementation.

  public String getActionName() {
    return "Last View";
  }

  public String getActionDetailsText() {
    // This action has no parameters, so there are no details to show.
    return "";
  }

}
