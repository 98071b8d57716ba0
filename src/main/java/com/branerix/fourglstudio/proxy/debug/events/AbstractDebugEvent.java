package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base of the events built by {@link DebugEventFactory}. A property is a child element of the event
 * element; its value is the element's text.
 */
public abstract class AbstractDebugEvent implements IDebugEvent {

	private String backendID;
	private String processID;
	private NodeList eventProperties;

	public AbstractDebugEvent(String backendID, String processID, NodeList eventProperties) {
		super();
		this.backendID = backendID;
		this.processID = processID;
		this.eventProperties = eventProperties;
	}

	public String getBackendID() {
		return backendID;
	}

	public String getProcessID() {
		return processID;
	}

	public NodeList getEventProperties() {
		return eventProperties;
	}

	/**
	 * Returns the text of the first property of that name.
	 * 
	 * @param name the element name of the property
	 * @return the text, "" for an empty property, or null when the event has no such property
	 */
	protected String getProperty(String name) {
		if (eventProperties != null) {
			for (int i = 0; i < eventProperties.getLength(); i++) {
				Node property = eventProperties.item(i);
				if (property.getNodeType() == Node.ELEMENT_NODE && property.getNodeName().equals(name)) {
					return property.getTextContent();
				}
			}
		}
		return null;
	}

	/**
	 * Returns the text of the first property of that name, or "" when there is none.
	 */
	protected String getPropertyText(String name) {
		String value = getProperty(name);
		return value == null ? "" : value;
	}
}
