package com.branerix.fourglstudio.core.debug.events;

import com.branerix.fourglstudio.core.debug.breakpoints.AbstractFourglLineBreakpoint;
import com.branerix.fourglstudio.proxy.debug.events.IDebugEvent;

/**
 * The backend set the line breakpoint: it is installed in the debug target.
 */
public class FourglLineBreakSetEvent extends AbstractFourglLineEvent {

	public FourglLineBreakSetEvent(IDebugEvent debugEvent) {
		super(debugEvent);
	}

	@Override
	public void handleEvent() {
		for (AbstractFourglLineBreakpoint breakpoint : findLineBreakpoints()) {
			breakpoint.setInvalidatedInTarget(getDebugTarget(), false);
			breakpoint.setInstalledInTarget(getDebugTarget(), true);
		}
	}
}
