package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * The backend does not know (or no longer knows) the process a request was about. Property:
 * {@code message}.
 */
public class InvalidProcessEvent extends AbstractDebugEvent {
	private static final String     EVT_MESSAGE_TAG				= "message";

	public InvalidProcessEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}

	/**
	 * @return the reason given by the backend ("" when there is none)
	 */
	public String getMessage() {
		return getPropertyText(EVT_MESSAGE_TAG);
	}
}
