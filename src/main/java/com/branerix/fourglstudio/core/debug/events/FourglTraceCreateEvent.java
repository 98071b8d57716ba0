package com.branerix.fourglstudio.core.debug.events;

import com.branerix.fourglstudio.proxy.debug.events.IDebugEvent;

/**
 * The backend has the trace of the watchpoint (set, resolved, or already there): it is installed in
 * the debug target.
 */
public class FourglTraceCreateEvent extends AbstractFourglTraceEvent {

	public FourglTraceCreateEvent(IDebugEvent debugEvent) {
		super(debugEvent);
	}

	@Override
	public void handleEvent() {
		if (getDebugTarget() != null && getWatchpoint() != null) {
			getWatchpoint().setInvalidatedInTarget(getDebugTarget(), false);
			getWatchpoint().setInstalledInTarget(getDebugTarget(), true);
		}
	}
}
