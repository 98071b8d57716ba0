package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * A trace (watchpoint) that was set before its source was loaded is now resolved in the process.
 */
public class TraceResolveEvent extends AbstractTraceEvent {

	public TraceResolveEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}
}
