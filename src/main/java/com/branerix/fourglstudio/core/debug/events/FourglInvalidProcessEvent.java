/*
 * Warns through the log and the debug status handler that the backend no longer knows a process,
 * then ends that process in the Studio. When the event has a debug target, the target is ended;
 * otherwise the process itself is ended. Events for a process the Studio does not have are
 * ignored.
 */
package com.branerix.fourglstudio.core.debug.events;

import com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget;
import com.branerix.fourglstudio.core.debug.model.IFourglProcess;
import com.branerix.fourglstudio.proxy.debug.events.IDebugEvent;
import com.branerix.fourglstudio.proxy.debug.events.InvalidProcessEvent;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * The backend no longer knows the process: it is reported and ends in the Studio.
 */
public class FourglInvalidProcessEvent extends AbstractFourglDebugEvent {

	public FourglInvalidProcessEvent(IDebugEvent debugEvent) {
		super(debugEvent);
	}

	@Override
	public void handleEvent() {
		IFourglProcess process = getProcess();
		if (process == null) {
			return;
		}
		String message = ((InvalidProcessEvent) getDebugEvent()).getMessage();
		// The backend's message is added after a colon only when it is not empty.
		AbstractFourglLineEvent.report(new Status(IStatus.WARNING, "com.branerix.fourglstudio.core", 0, //$NON-NLS-1$
				"The backend does not know the process " + process.getProcessName() + " (pid " + getProcessID() + ")" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						+ (message.isEmpty() ? "" : ": " + message), null)); //$NON-NLS-1$ //$NON-NLS-2$
		IFourglDebugTarget target = getDebugTarget();
		// The isTerminated checks keep a target or process that has already ended from being ended
		// a second time.
		if (target != null) {
			if (!target.isTerminated()) {
				target.terminated();
			}
		} else if (!process.isTerminated()) {
			process.terminated();
		}
	}
}
