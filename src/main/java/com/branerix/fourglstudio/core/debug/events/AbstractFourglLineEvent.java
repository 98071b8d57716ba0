package com.branerix.fourglstudio.core.debug.events;

import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.debug.FourglSourceLocator;
import com.branerix.fourglstudio.core.debug.IDebugStatusHandler;
import com.branerix.fourglstudio.core.debug.breakpoints.AbstractFourglLineBreakpoint;
import com.branerix.fourglstudio.core.debug.breakpoints.FourglLineBreakpoint;
import com.branerix.fourglstudio.proxy.debug.events.AbstractLineEvent;
import com.branerix.fourglstudio.proxy.debug.events.IDebugEvent;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.model.ILineBreakpoint;

/**
 * Base of the events about the line breakpoint at a line of a backend source.
 */
public abstract class AbstractFourglLineEvent extends AbstractFourglDebugEvent {

	protected AbstractFourglLineEvent(IDebugEvent debugEvent) {
		super(debugEvent);
	}

	protected String getFileName() {
		return ((AbstractLineEvent) getDebugEvent()).getFileName();
	}

	protected int getLineNumber() {
		return ((AbstractLineEvent) getDebugEvent()).getLineNumber();
	}

	/**
	 * @return the workspace file of the backend source, or null when it is not found
	 */
	protected IFile findFile() {
		if (getDebugTarget() == null || getFileName().isEmpty()) {
			return null;
		}
		Object element = new FourglSourceLocator().getSourceElement(getDebugTarget(), getFileName(), false);
		return element instanceof IFile ? (IFile) element : null;
	}

	/**
	 * @return the 4GL line breakpoints (not watchpoints or function breakpoints) at the line of the
	 *         event (empty when there are none)
	 */
	protected List<AbstractFourglLineBreakpoint> findLineBreakpoints() {
		List<AbstractFourglLineBreakpoint> result = new ArrayList<AbstractFourglLineBreakpoint>();
		IFile file = findFile();
		if (file != null) {
			ILineBreakpoint[] breakpoints = new AbstractFourglLineBreakpoint().getBreakpoints(file, getLineNumber());
			if (breakpoints != null) {
				for (ILineBreakpoint breakpoint : breakpoints) {
					if (breakpoint instanceof FourglLineBreakpoint) {
						result.add((AbstractFourglLineBreakpoint) breakpoint);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Logs a report and shows it through the debug status handler of the core plug-in.
	 */
	protected static void report(IStatus status) {
		FourglstudioCorePlugin.log(status);
		IDebugStatusHandler handler = FourglstudioCorePlugin.getDefault().getDebugStatusHandler();
		if (handler != null) {
			handler.handleStatus(status);
		}
	}
}
