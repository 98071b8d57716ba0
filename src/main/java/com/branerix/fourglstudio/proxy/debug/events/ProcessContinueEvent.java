package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * The process runs again after it was suspended. No properties.
 */
public class ProcessContinueEvent extends AbstractDebugEvent {

	public ProcessContinueEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}
}
