/*
 * Reads the properties shared by trace events from the event's child elements: the source name,
 * whether it is an absolute backend path, the line and the variable. Each value is trimmed, and a
 * missing property falls back to a default.
 */
package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * Base of the trace events. Properties: {@code fileName}, {@code absolutePath} (true/false),
 * {@code lineNumber}, {@code variableName}.
 */
public abstract class AbstractTraceEvent extends AbstractDebugEvent implements ITraceEvent {
	private static final String     EVT_FILE_NAME_TAG			= "fileName";
	private static final String     EVT_ABSOLUTE_PATH_TAG		= "absolutePath";
	private static final String     EVT_LINE_NUMBER_TAG			= "lineNumber";
	private static final String     EVT_VARIABLE_NAME_TAG		= "variableName";

	public AbstractTraceEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}

	public String getFileName() {
		return getPropertyText(EVT_FILE_NAME_TAG).trim();
	}

	public boolean isAbsolutePath() {
		// Boolean.parseBoolean is true only for "true" in any case, so a missing property, "1" or
		// "yes" all read as false.
		return Boolean.parseBoolean(getPropertyText(EVT_ABSOLUTE_PATH_TAG).trim());
	}

	public String getLineNumber() {
		String line = getPropertyText(EVT_LINE_NUMBER_TAG).trim();
		// A missing or blank line gives "0", while a non-numeric value is returned unchanged,
		// unlike AbstractLineEvent, which parses it to an int.
		return line.isEmpty() ? "0" : line;
	}

	public String getVariableName() {
		return getPropertyText(EVT_VARIABLE_NAME_TAG).trim();
	}
}
