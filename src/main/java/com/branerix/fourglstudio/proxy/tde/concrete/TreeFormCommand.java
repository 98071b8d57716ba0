package com.branerix.fourglstudio.proxy.tde.concrete;

/**
 * A form command as a node of the form command tree of the session editor.
 */
public class TreeFormCommand {

	private final FormCommand m_controllerCommand;

	/**
	 * @param controllerCommand
	 *            the form command of the session
	 */
	public TreeFormCommand(FormCommand controllerCommand) {
		m_controllerCommand = controllerCommand;
	}

	public FormCommand getControllerCommand() {
		return m_controllerCommand;
	}

	/**
	 * @return the description of the command, or its activation name when it has none
	 */
	@Override
	public String toString() {
		String description = m_controllerCommand.getDescription();
		if (description == null || description.trim().length() == 0) {
			return String.valueOf(m_controllerCommand.getActivationName());
		}
		return description;
	}
}
