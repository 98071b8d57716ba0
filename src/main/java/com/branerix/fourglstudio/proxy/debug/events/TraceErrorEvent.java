package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * Setting or evaluating a trace (watchpoint) failed. Extra property: {@code message}.
 */
public class TraceErrorEvent extends AbstractTraceEvent {
	private static final String     EVT_MESSAGE_TAG				= "message";

	public TraceErrorEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}

	/**
	 * @return the reason given by the backend ("" when there is none)
	 */
	public String getMessage() {
		return getPropertyText(EVT_MESSAGE_TAG);
	}
}
