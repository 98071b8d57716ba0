package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * The process stopped on a trace (watchpoint): the variable changed or got the value the trace waits for.
 */
public class TraceHitEvent extends AbstractTraceEvent {

	public TraceHitEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}
}
