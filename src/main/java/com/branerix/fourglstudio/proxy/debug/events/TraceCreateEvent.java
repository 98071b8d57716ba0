package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * A trace (watchpoint) was set in the process.
 */
public class TraceCreateEvent extends AbstractTraceEvent {

	public TraceCreateEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}
}
