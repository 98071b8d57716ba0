package com.branerix.fourglstudio.core.debug.events;

import com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget;
import com.branerix.fourglstudio.proxy.debug.events.IDebugEvent;

/**
 * The debugged process runs again (after a resume or at the start of a step).
 */
public class FourglProcessContinueEvent extends AbstractFourglDebugEvent {

	public FourglProcessContinueEvent(IDebugEvent debugEvent) {
		super(debugEvent);
	}

	@Override
	public void handleEvent() {
		IFourglDebugTarget target = getDebugTarget();
		if (target != null && !target.isTerminated()) {
			target.resumed();
		}
	}
}
