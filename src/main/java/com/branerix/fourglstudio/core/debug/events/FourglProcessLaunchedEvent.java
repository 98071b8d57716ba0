/*
 * Matches a backend launch event to a Studio launch by session ID, searching the debug targets
 * first and then the processes. It records the event's backend ID, process ID and parent process
 * ID on the matched process. A matched debug target is then started and resumed, while a process
 * without a target is only started. When no process that is still running has the session ID, a
 * warning is logged and the event is dropped.
 */
package com.branerix.fourglstudio.core.debug.events;

import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget;
import com.branerix.fourglstudio.core.debug.model.IFourglProcess;
import com.branerix.fourglstudio.proxy.debug.events.IDebugEvent;
import com.branerix.fourglstudio.proxy.debug.events.ProcessLaunchedEvent;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IProcess;

/**
 * The backend started the process of a launch. The process is found by the session ID the launch
 * was sent with and gets its backend and process IDs. A debugged process waits on the backend
 * until its breakpoints are installed; it is then resumed.
 */
public class FourglProcessLaunchedEvent extends AbstractFourglDebugEvent {

	public FourglProcessLaunchedEvent(IDebugEvent debugEvent) {
		super(debugEvent);
	}

	@Override
	public void handleEvent() {
		ProcessLaunchedEvent launched = (ProcessLaunchedEvent) getDebugEvent();
		String sessionID = launched.getSessionID();
		IFourglDebugTarget target = null;
		IFourglProcess process = null;

		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		// A target matches only when its process is an IFourglProcess with this session ID that
		// has not terminated. The first match wins, so an ended launch reusing the ID is skipped.
		for (IDebugTarget debugTarget : manager.getDebugTargets()) {
			if (debugTarget instanceof IFourglDebugTarget && debugTarget.getProcess() instanceof IFourglProcess) {
				IFourglProcess fourglProcess = (IFourglProcess) debugTarget.getProcess();
				if (sessionID.equals(fourglProcess.getSessionID()) && !fourglProcess.isTerminated()) {
					target = (IFourglDebugTarget) debugTarget;
					process = fourglProcess;
					break;
				}
			}
		}
		// Processes are searched only when no target matched, so target stays null for a process
		// found here.
		if (process == null) {
			for (IProcess iProcess : manager.getProcesses()) {
				if (iProcess instanceof IFourglProcess) {
					IFourglProcess fourglProcess = (IFourglProcess) iProcess;
					if (sessionID.equals(fourglProcess.getSessionID()) && !fourglProcess.isTerminated()) {
						process = fourglProcess;
						break;
					}
				}
			}
		}
		if (process == null) {
			FourglstudioCorePlugin.log(new Status(IStatus.WARNING, "com.branerix.fourglstudio.core", 0, //$NON-NLS-1$
					"No launch in the Studio for the process " + getProcessID() + " of session " + sessionID, null)); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}

		// The IDs are recorded before either branch starts the target or the process.
		process.setProcessInfo(getBackendID(), getProcessID(), launched.getParentProcessID());
		if (target != null) {
			target.started();
			try {
				// A failure to resume is only logged, and the target stays started.
				target.resume();
			} catch (DebugException e) {
				FourglstudioCorePlugin.log(e.getStatus());
			}
		} else {
			process.started();
		}
	}
}
