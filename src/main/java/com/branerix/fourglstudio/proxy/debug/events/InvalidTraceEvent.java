package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * The trace (watchpoint) cannot be set: the variable or the line is not valid in the source.
 */
public class InvalidTraceEvent extends AbstractTraceEvent {

	public InvalidTraceEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}
}
