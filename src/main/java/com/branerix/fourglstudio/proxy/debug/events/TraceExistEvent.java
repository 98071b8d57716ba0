package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * The trace (watchpoint) exists in the process (answer to setting it again).
 */
public class TraceExistEvent extends AbstractTraceEvent {

	public TraceExistEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}
}
