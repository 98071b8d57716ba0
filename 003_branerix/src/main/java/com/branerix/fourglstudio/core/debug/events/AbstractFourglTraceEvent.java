/*
 * Extends the debug-event wrapper for trace events by looking up, at construction, the watchpoint
 * whose file, line and variable name match the trace. getWatchpoint returns it, or null when
 * nothing matches.
 */
package com.branerix.fourglstudio.core.debug.events;

import com.branerix.fourglstudio.core.debug.FourglSourceLocator;
import com.branerix.fourglstudio.core.debug.breakpoints.FourglWatchpoint;
import com.branerix.fourglstudio.proxy.debug.events.IDebugEvent;
import com.branerix.fourglstudio.proxy.debug.events.ITraceEvent;

import org.eclipse.core.resources.IFile;
import org.eclipse.debug.core.model.ILineBreakpoint;

public abstract class AbstractFourglTraceEvent extends AbstractFourglDebugEvent implements IFourglTraceEvent
{
	private FourglWatchpoint watchpoint = null;

	public AbstractFourglTraceEvent(IDebugEvent debugEvent)
	{
		super(debugEvent);
		determineWatchpoint((ITraceEvent) debugEvent);
	}

	private void determineWatchpoint(ITraceEvent traceEvent)
	{
		// An empty file name or the literal "unknown" gives no source location, so no lookup is
		// done.
		if (traceEvent.getFileName().isEmpty() || traceEvent.getFileName().equals("unknown")) {
			return;
		}

		FourglSourceLocator locator = new FourglSourceLocator();
		// Uses the debug target that the superclass constructor has already resolved. A source
		// element that is not an IFile ends the lookup.
		Object element = locator.getSourceElement(getDebugTarget(), traceEvent.getFileName(), traceEvent.isAbsolutePath());

		if (element instanceof IFile) {
			IFile file = (IFile) element;
			FourglWatchpoint watchpoint = new FourglWatchpoint();

			ILineBreakpoint watchpoints[] = watchpoint.getBreakpoints(file, Integer.valueOf(traceEvent.getLineNumber()).intValue());

			if (watchpoints != null) {
				for (ILineBreakpoint breakpoint : watchpoints) {
					FourglWatchpoint wp = (FourglWatchpoint) breakpoint;
					// Names compare case-insensitively and the loop never breaks, so when several
					// watchpoints match, the last one is kept.
					if (wp.getVariableName().equalsIgnoreCase(traceEvent.getVariableName())) {
						setWatchpoint(wp);
					}
				}
			}
		}
	}

	@Override
	public FourglWatchpoint getWatchpoint()
	{
		return watchpoint;
	}

	private void setWatchpoint(FourglWatchpoint watchpoint)
	{
		this.watchpoint = watchpoint;
	}
}
