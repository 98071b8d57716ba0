package com.branerix.fourglstudio.core.debug.events;

import com.branerix.fourglstudio.core.debug.breakpoints.AbstractFourglLineBreakpoint;
import com.branerix.fourglstudio.proxy.debug.events.IDebugEvent;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * The backend refused the line breakpoint: the line holds no statement. The breakpoint is
 * invalidated in the debug target and the user is told.
 */
public class FourglLineWithoutStatementEvent extends AbstractFourglLineEvent {

	public FourglLineWithoutStatementEvent(IDebugEvent debugEvent) {
		super(debugEvent);
	}

	@Override
	public void handleEvent() {
		if (getDebugTarget() == null) {
			return;
		}
		for (AbstractFourglLineBreakpoint breakpoint : findLineBreakpoints()) {
			breakpoint.setInvalidatedInTarget(getDebugTarget(), true);
		}
		report(new Status(IStatus.WARNING, "com.branerix.fourglstudio.core", 0, //$NON-NLS-1$
				"Line " + getLineNumber() + " of " + getFileName() + " holds no statement; the breakpoint is not set.", null)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
