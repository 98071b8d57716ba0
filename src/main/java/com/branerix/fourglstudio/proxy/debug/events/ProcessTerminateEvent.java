package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * The process ended. Property: {@code exitValue}.
 */
public class ProcessTerminateEvent extends AbstractDebugEvent {
	private static final String     EVT_EXIT_VALUE_TAG			= "exitValue";

	public ProcessTerminateEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}

	/**
	 * @return the exit value, or null when the event carries none
	 */
	public String getExitValue() {
		return getProperty(EVT_EXIT_VALUE_TAG);
	}
}
