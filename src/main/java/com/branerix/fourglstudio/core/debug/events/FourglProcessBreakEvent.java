package com.branerix.fourglstudio.core.debug.events;

import com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget;
import com.branerix.fourglstudio.proxy.debug.events.IDebugEvent;
import com.branerix.fourglstudio.proxy.debug.events.ProcessBreakEvent;

import org.eclipse.debug.core.DebugEvent;

/**
 * The debugged process stopped: at a breakpoint, at the end of a step, or because the Studio asked
 * it to suspend.
 */
public class FourglProcessBreakEvent extends AbstractFourglDebugEvent {

	public FourglProcessBreakEvent(IDebugEvent debugEvent) {
		super(debugEvent);
	}

	@Override
	public void handleEvent() {
		IFourglDebugTarget target = getDebugTarget();
		if (target == null || target.isTerminated()) {
			return;
		}
		String reason = ((ProcessBreakEvent) getDebugEvent()).getReason();
		target.setStepping(false);
		if (ProcessBreakEvent.REASON_STEP.equals(reason)) {
			target.suspended(DebugEvent.STEP_END);
		} else if (ProcessBreakEvent.REASON_SUSPEND.equals(reason)) {
			target.suspended(DebugEvent.CLIENT_REQUEST);
		} else {
			target.suspended(DebugEvent.BREAKPOINT);
		}
	}
}
