package com.branerix.fourglstudio.core.bflow;

/**
 * Displays the next record in the form view.
 */
public class NextView extends TestAction {

// Interface Implementations --------------------------------------------------------------------

  // TestAction implementation.

  public String getActionName() {
    return "Next View";
  }

  public String getActionDetailsText() {
    // This action has no parameters, so there are no details to show.
    return "";
  }

}
