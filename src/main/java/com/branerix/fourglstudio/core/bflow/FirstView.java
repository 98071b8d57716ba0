package com.branerix.fourglstudio.core.bflow;

/**
 * Displays the first record in the form view.
 */
public class FirstView extends TestAction {

// Interface Implementations --------------------------------------------------------------------

  // TestAction implementation.

  public String getActionName() {
    return "First View";
  }

  public String getActionDetailsText() {
    // This action has no parameters, so there are no details to show.
    return "";
  }

}
