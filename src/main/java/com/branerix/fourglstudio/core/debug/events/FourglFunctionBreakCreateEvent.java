/*
 * Marks the function breakpoint named in a backend event as installed in the event's debug target.
 * Nothing changes when the event has no debug target or no breakpoint has that function name.
 */
package com.branerix.fourglstudio.core.debug.events;

import com.branerix.fourglstudio.core.debug.breakpoints.FourglFunctionBreakpoint;
import com.branerix.fourglstudio.proxy.debug.events.FunctionBreakCreateEvent;
import com.branerix.fourglstudio.proxy.debug.events.IDebugEvent;

/**
 * The backend set the function breakpoint: it is installed in the debug target.
 */
public class FourglFunctionBreakCreateEvent extends AbstractFourglDebugEvent {

	public FourglFunctionBreakCreateEvent(IDebugEvent debugEvent) {
		super(debugEvent);
	}

	@Override
	public void handleEvent() {
		// Without a debug target there is nothing to mark the breakpoint installed in.
		if (getDebugTarget() == null) {
			return;
		}
		String functionName = ((FunctionBreakCreateEvent) getDebugEvent()).getFunctionName();
		// A new FourglFunctionBreakpoint is used only to look up the existing breakpoint by
		// function name. A null result means no such breakpoint, and the event is ignored.
		FourglFunctionBreakpoint breakpoint = new FourglFunctionBreakpoint().getBreakpoint(functionName);
		if (breakpoint != null) {
			breakpoint.setInstalledInTarget(getDebugTarget(), true);
		}
	}
}
