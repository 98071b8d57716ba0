package com.branerix.fourglstudio.core.debug.events;

import com.branerix.fourglstudio.proxy.debug.events.IDebugEvent;
import com.branerix.fourglstudio.proxy.debug.events.ITraceEvent;
import com.branerix.fourglstudio.proxy.debug.events.TraceErrorEvent;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * The backend refused the trace of the watchpoint (or it failed): the watchpoint is invalidated in
 * the debug target and the user is told.
 */
public class FourglInvalidTraceEvent extends AbstractFourglTraceEvent {

	public FourglInvalidTraceEvent(IDebugEvent debugEvent) {
		super(debugEvent);
	}

	@Override
	public void handleEvent() {
		if (getDebugTarget() == null) {
			return;
		}
		if (getWatchpoint() != null) {
			getWatchpoint().setInvalidatedInTarget(getDebugTarget(), true);
		}
		ITraceEvent trace = (ITraceEvent) getDebugEvent();
		String reason = trace instanceof TraceErrorEvent ? ((TraceErrorEvent) trace).getMessage() : ""; //$NON-NLS-1$
		AbstractFourglLineEvent.report(new Status(IStatus.WARNING, "com.branerix.fourglstudio.core", 0, //$NON-NLS-1$
				"The watchpoint on " + trace.getVariableName() + " at line " + trace.getLineNumber() + " of " + trace.getFileName() //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						+ " is not set" + (reason.isEmpty() ? "." : ": " + reason), null)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
