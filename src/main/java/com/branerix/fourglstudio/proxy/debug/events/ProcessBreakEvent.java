package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * The process is suspended. Properties: {@code reason} ({@link #REASON_BREAKPOINT},
 * {@link #REASON_STEP} or {@link #REASON_SUSPEND}), {@code fileName} and {@code lineNumber} of the
 * statement it stopped at.
 */
public class ProcessBreakEvent extends AbstractLineEvent {
	private static final String     EVT_REASON_TAG				= "reason";

	/** Stopped at a breakpoint. */
	public static final String      REASON_BREAKPOINT			= "breakpoint";
	/** Stopped at the end of a step. */
	public static final String      REASON_STEP					= "step";
	/** Stopped because the Studio asked to suspend. */
	public static final String      REASON_SUSPEND				= "suspend";

	public ProcessBreakEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}

	/**
	 * @return the reason, {@link #REASON_BREAKPOINT} when the event gives none
	 */
	public String getReason() {
		String reason = getPropertyText(EVT_REASON_TAG).trim();
		return reason.isEmpty() ? REASON_BREAKPOINT : reason;
	}
}
