/*
 * Suspends a debug target that has not terminated, giving breakpoint as the reason and passing the
 * watchpoint found for the trace.
 */
package com.branerix.fourglstudio.core.debug.events;

import com.branerix.fourglstudio.proxy.debug.events.IDebugEvent;

import org.eclipse.debug.core.DebugEvent;

/**
 * The debugged process stopped on a watchpoint.
 */
public class FourglTraceHitEvent extends AbstractFourglTraceEvent {

	public FourglTraceHitEvent(IDebugEvent debugEvent) {
		super(debugEvent);
	}

	@Override
	public void handleEvent() {
		if (getDebugTarget() != null && !getDebugTarget().isTerminated()) {
			// Stepping is cleared before suspending, in the same order the process break event
			// uses.
			getDebugTarget().setStepping(false);
			getDebugTarget().suspended(DebugEvent.BREAKPOINT, getWatchpoint());
		}
	}
}
