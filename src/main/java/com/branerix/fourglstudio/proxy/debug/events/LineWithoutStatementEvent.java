package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * A line breakpoint cannot be set: the line of the source holds no statement (see {@link AbstractLineEvent} for the properties).
 */
public class LineWithoutStatementEvent extends AbstractLineEvent {

	public LineWithoutStatementEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}
}
