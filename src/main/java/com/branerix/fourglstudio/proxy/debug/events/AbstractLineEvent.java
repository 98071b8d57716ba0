package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * Base of the events about a line of a source. Properties: {@code fileName} (the backend source
 * name) and {@code lineNumber}.
 */
public abstract class AbstractLineEvent extends AbstractDebugEvent {
	private static final String     EVT_FILE_NAME_TAG			= "fileName";
	private static final String     EVT_LINE_NUMBER_TAG			= "lineNumber";

	public AbstractLineEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}

	/**
	 * @return the backend source name ("" when the event names none)
	 */
	public String getFileName() {
		return getPropertyText(EVT_FILE_NAME_TAG).trim();
	}

	/**
	 * @return the line number, or 0 when the event names none or it is not a number
	 */
	public int getLineNumber() {
		try {
			return Integer.parseInt(getPropertyText(EVT_LINE_NUMBER_TAG).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
