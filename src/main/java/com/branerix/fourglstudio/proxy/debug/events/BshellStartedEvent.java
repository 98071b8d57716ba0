package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * The backend shell (bshell) of the backend ID has started. No properties.
 */
public class BshellStartedEvent extends AbstractDebugEvent {

	public BshellStartedEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}
}
