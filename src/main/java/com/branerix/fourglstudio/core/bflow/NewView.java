package com.branerix.fourglstudio.core.bflow;

/**
 * Creates a new view of a record in the form view.
 */
public class NewView extends TestActionContainer {

// Constructors ---------------------------------------------------------------------------------

  public NewView() {
    super();
  }

  /**
   * Creates a prototype.
   * @param prototype marks this instance as a prototype; the value is not used
   */
  public NewView(boolean prototype) {
    // The prototype starts with one SetField child so a new view is usable at once.
    super();

    // Add the default child action.
    addAction(new SetField());
  }

// Interface Implementations --------------------------------------------------------------------

  // TestAction implementation.

  public String getActionName() {
    return "New View";
  }

  public String getActionDetailsText() {
    return "";
  }

  // TestActionContainer implementation.

  public boolean acceptsChild(TestAction action) {
    // Only SetField actions may be nested inside a New View.
    return action instanceof SetField;
  }

}
