/*
 * Debug event carrying one piece of program console output. The constructor scans the event's
 * child nodes for an info or error element and takes the text of its first child as the message,
 * with the matching severity. When several such elements appear, the last one with content wins;
 * if none has content, message and severity stay null.
 */
package com.branerix.fourglstudio.proxy.debug.events;

import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;

import org.w3c.dom.NodeList;

public class ConsoleOutputEvent extends AbstractDebugEvent {
	private static final String     EVT_INFO_TAG				= "info";
	private static final String     EVT_ERROR_TAG				= "error";
	
	private String message;
	private ConnectivityProxyPlugin.Severity severity;
	
	public ConsoleOutputEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
		
		for (int i = 0; i < eventProperties.getLength(); i++) {
			if (eventProperties.item(i).getNodeName().equals(EVT_INFO_TAG)) {
				if (eventProperties.item(i).getFirstChild() != null) {
					message = eventProperties.item(i).getFirstChild().getNodeValue();
					severity = ConnectivityProxyPlugin.Severity.INFO;
				}
			}
			else {
				if (eventProperties.item(i).getNodeName().equals(EVT_ERROR_TAG)) {
					if (eventProperties.item(i).getFirstChild() != null) {
						message = eventProperties.item(i).getFirstChild().getNodeValue();
						severity = ConnectivityProxyPlugin.Severity.ERROR;
					}
				}
			}
		}
	}
	
	public String getMessage() {
		return message;
	}
	
	public ConnectivityProxyPlugin.Severity getSeverity() {
		return severity;
	}
}
