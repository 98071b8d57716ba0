package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * The debugger was attached to a process that was already running; same properties as
 * {@link ProcessLaunchedEvent}.
 */
public class ProcessAttachedEvent extends ProcessLaunchedEvent {

	public ProcessAttachedEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}
}
