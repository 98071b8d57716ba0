/*
 * Forwards console output from the runtime to the studio console, prefixed with the name of the
 * process that produced it.
 */
package com.branerix.fourglstudio.core.debug.events;

import com.branerix.fourglstudio.core.debug.model.IFourglProcess;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;
import com.branerix.fourglstudio.proxy.debug.events.ConsoleOutputEvent;
import com.branerix.fourglstudio.proxy.debug.events.IDebugEvent;

public class FourglConsoleOutputEvent extends AbstractFourglDebugEvent {

	public FourglConsoleOutputEvent(IDebugEvent debugEvent) {
		super(debugEvent);
	}

	@Override
	public void handleEvent() {
		String message = ((ConsoleOutputEvent)getDebugEvent()).getMessage();
		if (message != null) {
			String processName = null;
			// The debug target's process is preferred, then a directly resolved process. If only a
			// launch matched, or nothing did, the message is dropped.
			if (getDebugTarget() != null) {
				processName = ((IFourglProcess)getDebugTarget().getProcess()).getProcessName();
			} else if (getProcess() != null) {
				processName = getProcess().getProcessName();
			} 
			if (processName != null) {
				// For a process named "P1" and the message "done", the console shows "P1: done"
				// with the event's severity.
				FourglstudioProxyPlugin.getDefault().createConsoleMessage(processName + ": " + message, ((ConsoleOutputEvent)getDebugEvent()).getSeverity(), true);
			}
		}
	}

}
