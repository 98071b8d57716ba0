package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * The backend shell (bshell) of the backend ID has stopped; its processes are gone. No properties.
 */
public class BshellStoppedEvent extends AbstractDebugEvent {

	public BshellStoppedEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}
}
