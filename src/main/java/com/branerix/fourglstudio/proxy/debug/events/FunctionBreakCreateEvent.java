package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * A function breakpoint was set in the process. Property: {@code functionName}.
 */
public class FunctionBreakCreateEvent extends AbstractDebugEvent {
	private static final String     EVT_FUNCTION_NAME_TAG		= "functionName";

	public FunctionBreakCreateEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}

	/**
	 * @return the name of the function ("" when there is none)
	 */
	public String getFunctionName() {
		return getPropertyText(EVT_FUNCTION_NAME_TAG).trim();
	}
}
