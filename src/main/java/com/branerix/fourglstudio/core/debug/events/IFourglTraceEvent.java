package com.branerix.fourglstudio.core.debug.events;

import com.branerix.fourglstudio.core.debug.breakpoints.FourglWatchpoint;

/**
 * An event about a trace of the backend, which is a watchpoint in the Studio.
 */
public interface IFourglTraceEvent extends IFourglDebugEvent {

	/**
	 * @return the watchpoint of the trace, or null when it is not known in the Studio
	 */
	public FourglWatchpoint getWatchpoint();
}
