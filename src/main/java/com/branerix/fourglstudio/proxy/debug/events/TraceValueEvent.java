package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * The current value of a traced variable. Extra property: {@code value}.
 */
public class TraceValueEvent extends AbstractTraceEvent {
	private static final String     EVT_VALUE_TAG				= "value";

	public TraceValueEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}

	/**
	 * @return the value of the variable, or null when the event carries none
	 */
	public String getValue() {
		return getProperty(EVT_VALUE_TAG);
	}
}
