package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * The trace (watchpoint) to be set already exists in the process.
 */
public class ExistingTraceEvent extends AbstractTraceEvent {

	public ExistingTraceEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}
}
