package com.branerix.fourglstudio.core.debug;

import org.eclipse.core.runtime.IStatus;

/**
 * Shows the user what the debugger reports about a running session (a breakpoint the backend
 * refused, a process it does not know). The UI plug-in sets its handler in the core plug-in;
 * without one the reports are only logged.
 */
public interface IDebugStatusHandler {

	/**
	 * Shows a report; may be called on any thread and must not block.
	 */
	public void handleStatus(IStatus status);
}
