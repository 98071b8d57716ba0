package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * A line breakpoint was set in the process (see {@link AbstractLineEvent} for the properties).
 */
public class LineBreakSetEvent extends AbstractLineEvent {

	public LineBreakSetEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}
}
