/*
 * Extends the base event resolution for trace events by finding the watchpoint the trace refers
 * to. The event's file name is turned into a workspace file by the source locator, and the line
 * breakpoints at the event's line are then filtered by variable name.
 */
package com.branerix.fourglstudio.core.debug.events;

import com.branerix.fourglstudio.core.debug.FourglSourceLocator;
import com.branerix.fourglstudio.core.debug.breakpoints.FourglWatchpoint;
import com.branerix.fourglstudio.proxy.debug.events.IDebugEvent;
import com.branerix.fourglstudio.proxy.debug.events.ITraceEvent;

import org.eclipse.core.resources.IFile;
import org.eclipse.debug.core.model.ILineBreakpoint;

public abstract class AbstractFourglTraceEvent extends AbstractFourglDebugEvent implements IFourglTraceEvent {

	private FourglWatchpoint watchpoint = null;
	
	public AbstractFourglTraceEvent(IDebugEvent debugEvent) {
		super(debugEvent);
		// The cast requires the wrapped event to be an ITraceEvent. The base constructor has
		// already run, so getDebugTarget is set here if any target matched.
		determineWatchpoint((ITraceEvent)debugEvent);
	}
	
	private void determineWatchpoint(ITraceEvent traceEvent) {
		// The lookup runs only when a debug target was resolved and the file name is neither empty
		// nor "unknown".
		if (getDebugTarget() != null && !traceEvent.getFileName().isEmpty() && 
			!traceEvent.getFileName().equals("unknown")) {
			FourglSourceLocator sourceLocator = new FourglSourceLocator();
			Object foundResource = sourceLocator.getSourceElement(getDebugTarget(), traceEvent.getFileName(), traceEvent.isAbsolutePath());
			// Only IFile results count. A source-not-found element or null leaves the watchpoint
			// null.
			if (foundResource instanceof IFile) {
				IFile file = (IFile)foundResource;
				final FourglWatchpoint watchpoint = new FourglWatchpoint();
				// This fresh watchpoint serves only to query the existing breakpoints at this file
				// and line.
				ILineBreakpoint[] watchpoints = watchpoint.getBreakpoints(file, Integer.valueOf(traceEvent.getLineNumber())); 
				if (watchpoints != null) {
					// The loop does not stop at a match, so if several watchpoints share the
					// variable name, ignoring case, the last one wins.
					for (ILineBreakpoint breakpoint: watchpoints) {
						FourglWatchpoint wp = (FourglWatchpoint)breakpoint;
						if (wp.getVariableName().equalsIgnoreCase(traceEvent.getVariableName())) {
							setWatchpoint(wp);
						}
					}
				}
			}
		}
	}

	@Override
	public FourglWatchpoint getWatchpoint() {
		return this.watchpoint;
	}

	private void setWatchpoint(FourglWatchpoint watchpoint) {
		this.watchpoint = watchpoint;
	}
}
