package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * The HTML UI of an activity asks the Studio to connect its debugger. Properties:
 * {@code activityUUID} (the task label of the activity) and {@code uri} ("tcp://host:port" of the
 * backend connection the debugger requests go to).
 * <p>
 * {@link DebugEventFactory} has no branch for this event; the event handler of the core plug-in
 * builds it for an event element named {@link #EVT_CONNECT_TO_STUDIO}.
 */
public class ConnectToStudioEvent extends AbstractDebugEvent {
	public static final String      EVT_CONNECT_TO_STUDIO		= "ConnectToStudio";

	private static final String     EVT_ACTIVITY_UUID_TAG		= "activityUUID";
	private static final String     EVT_URI_TAG					= "uri";

	public ConnectToStudioEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}

	/**
	 * @return the activity UUID ("" when there is none)
	 */
	public String getActivityUUID() {
		return getPropertyText(EVT_ACTIVITY_UUID_TAG).trim();
	}

	/**
	 * @return the URI of the backend connection, or null when there is none
	 */
	public String getUri() {
		return getProperty(EVT_URI_TAG);
	}
}
