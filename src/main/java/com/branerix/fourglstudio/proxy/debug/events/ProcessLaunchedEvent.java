package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * A process was started on the backend. Properties: {@code sessionID} (the ID the Studio gave the
 * launch), {@code processName} and {@code parentProcessID} (empty for a process started by the
 * Studio).
 */
public class ProcessLaunchedEvent extends AbstractDebugEvent {
	private static final String     EVT_SESSIONID_TAG			= "sessionID";
	private static final String     EVT_PROCESS_NAME_TAG		= "processName";
	private static final String     EVT_PARENT_PROCESSID_TAG	= "parentProcessID";

	public ProcessLaunchedEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}

	/**
	 * @return the session ID the launch was sent with ("" when there is none)
	 */
	public String getSessionID() {
		return getPropertyText(EVT_SESSIONID_TAG).trim();
	}

	/**
	 * @return the name of the process ("" when there is none)
	 */
	public String getProcessName() {
		return getPropertyText(EVT_PROCESS_NAME_TAG).trim();
	}

	/**
	 * @return the process ID of the parent process, or null when the process has no parent
	 */
	public String getParentProcessID() {
		String parent = getPropertyText(EVT_PARENT_PROCESSID_TAG).trim();
		return parent.isEmpty() || parent.equals("0") ? null : parent;
	}
}
