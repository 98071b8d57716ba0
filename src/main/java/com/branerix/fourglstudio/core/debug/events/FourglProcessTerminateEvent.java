/*
 * Ends, in the Studio, a process that ended on the backend. A debug target first takes the exit
 * value sent with the event and is then terminated. Without a target, the event's process is
 * terminated instead.
 */
package com.branerix.fourglstudio.core.debug.events;

import com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget;
import com.branerix.fourglstudio.core.debug.model.IFourglProcess;
import com.branerix.fourglstudio.proxy.debug.events.IDebugEvent;
import com.branerix.fourglstudio.proxy.debug.events.ProcessTerminateEvent;

/**
 * The process ended on the backend.
 */
public class FourglProcessTerminateEvent extends AbstractFourglDebugEvent {

	public FourglProcessTerminateEvent(IDebugEvent debugEvent) {
		super(debugEvent);
	}

	@Override
	public void handleEvent() {
		IFourglDebugTarget target = getDebugTarget();
		if (target != null) {
			String exitValue = ((ProcessTerminateEvent) getDebugEvent()).getExitValue();
			// A null exit value leaves the target's current one unchanged.
			if (exitValue != null) {
				target.setExitValue(exitValue);
			}
			if (!target.isTerminated()) {
				target.terminated();
			}
			// When there is a target, the process branch is skipped.
			return;
		}
		IFourglProcess process = getProcess();
		if (process != null && !process.isTerminated()) {
			process.terminated();
		}
	}
}
