/*
 * Test action that names a form command to activate. Its details text is just that name, and
 * validation checks the name against the commands known in the current session.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Activates a form command.
 */
public class FormCommand extends TestAction {

// Properties -----------------------------------------------------------------------------------

  /** The name of the form command to activate. */
  @XmlAttribute(required=true)
  private String name = "";

// Public Methods -------------------------------------------------------------------------------

  // The name accessors.

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

// Interface Implementations --------------------------------------------------------------------

  // TestAction implementation.

  public String getActionName() {
    return "Form Command";
  }

  public String getActionDetailsText() {
    return name;
  }

  public List<Problem> validate() {
    problems.clear();

    // a) Validate the name.
    if (name != null && !name.isEmpty()) {
      // A name that is not among the current session's form commands yields only a warning. A null
      // or empty name is reported as an error instead.
      if (!getFormCommands().contains(name))
        createProblem(FourglstudioEnums.MessageType.warning, "Form command not found in the current session.",
          "Select a form command from the current session.");
    }
    else
      createProblem(FourglstudioEnums.MessageType.error, "Form command is not specified.", "Specify the form command.");

    return problems;
  }

}
