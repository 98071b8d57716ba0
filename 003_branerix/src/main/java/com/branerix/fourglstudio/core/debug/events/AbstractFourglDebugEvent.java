/*
 * Wraps a proxy IDebugEvent and, at construction, finds the Eclipse debug target, process and
 * launch it belongs to by matching backend and process IDs against the launch manager. Subclasses
 * read the IDs and event properties through the protected getters and use the resolved objects
 * when they handle the event. The setters cascade: setting a target also sets its process, and
 * setting a process also sets that process's launch, so the three fields stay consistent.
 */
package com.branerix.fourglstudio.core.debug.events;

import com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget;
import com.branerix.fourglstudio.core.debug.model.IFourglProcess;
import com.branerix.fourglstudio.core.launchers.HTMLUILaunch;
import com.branerix.fourglstudio.proxy.debug.events.IDebugEvent;

import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IProcess;
import org.w3c.dom.NodeList;

public abstract class AbstractFourglDebugEvent implements IFourglDebugEvent
{
	private ILaunch launch = null;
	private IFourglProcess process = null;
	private IFourglDebugTarget debugTarget = null;
	private IDebugEvent debugEvent = null;

	protected AbstractFourglDebugEvent(IDebugEvent debugEvent)
	{
		super();
		setDebugEvent(debugEvent);
		// Runs inside the superclass constructor, so subclass constructors such as
		// AbstractFourglTraceEvent's can already call getDebugTarget. Both arguments fall back to
		// "0" when the wrapped event is null.
		determineDebugTarget(getBackendID(), getProcessID());
	}

	private void setDebugEvent(IDebugEvent debugEvent)
	{
		this.debugEvent = debugEvent;
	}

	protected IDebugEvent getDebugEvent()
	{
		return debugEvent;
	}

	protected void determineDebugTarget(String backendID, String processID)
	{
		setDebugTarget(null);
		setProcess(null);
		setLaunch(null);

		// A missing, empty or "0" process ID means the event belongs to no process, so all three
		// fields stay null. A null wrapped event yields "0" and also stops here.
		if (getProcessID() == null || getProcessID().equals("") || getProcessID().equals("0")) {
			return;
		}
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();

		// First, try to find an already matching launch.
		for (ILaunch launch : manager.getLaunches()) {
			if (launch instanceof HTMLUILaunch) {
				HTMLUILaunch htmlUILaunch = (HTMLUILaunch) launch;
				// Only the backend ID is compared here. This launch is kept only if neither later
				// loop finds a match, because setDebugTarget and setProcess replace it with the
				// matched process's launch.
				if (htmlUILaunch.getBackendID().equals(backendID)) {
					setLaunch(launch);
					break;
				}
			}
		}
		// Now, try to find a valid debug target.
		for (IDebugTarget target : manager.getDebugTargets()) {
			if (target instanceof IFourglDebugTarget) {
				IProcess process = target.getProcess();
				if (process instanceof IFourglProcess) {
					IFourglProcess fourglProcess = (IFourglProcess) process;
					// A target matches only when both IDs are equal. The first match wins, and
					// setDebugTarget fills in its process and launch.
					if (fourglProcess.getBackendID().equals(backendID) && fourglProcess.getProcessID().equals(processID)) {
						setDebugTarget((IFourglDebugTarget) target);
						return;
					}
				}
			}
		}
		// Last, try to find a matching process (which is not attached to a debug target).
		for (IProcess process : manager.getProcesses()) {
			if (process instanceof IFourglProcess) {
				IFourglProcess fourglProcess = (IFourglProcess) process;
				if (fourglProcess.getBackendID().equals(backendID) && fourglProcess.getProcessID().equals(processID)) {
					setProcess(fourglProcess);
					return;
				}
			}
		}
	}

	/**
	 * Process and launch are cleared first, so a null target leaves all three fields null.
	 */
	protected void setDebugTarget(IFourglDebugTarget target) {
		debugTarget = target;
		setProcess(null);
		setLaunch(null);
		if (target != null) {
			setProcess((IFourglProcess) target.getProcess());
		}
	}

	protected IFourglDebugTarget getDebugTarget() {
		return debugTarget;
	}

	protected void setProcess(IFourglProcess process) {
		this.process = process;
		setLaunch(null);
		if (process != null) {
			setLaunch(process.getLaunch());
		}
	}

	protected IFourglProcess getProcess() {
		return process;
	}

	protected void setLaunch(ILaunch launch){
		this.launch = launch;
	}

	protected ILaunch getLaunch() {
		return launch;
	}

	protected String getBackendID() {
		if (getDebugEvent() != null) {
			return getDebugEvent().getBackendID();
		}
		return "0";
	}

	protected String getProcessID() {
		if (getDebugEvent() != null) {
			return getDebugEvent().getProcessID();
		}
		return "0";
	}

	protected NodeList getEventProperties() {
		if (getDebugEvent() != null) {
			return getDebugEvent().getEventProperties();
		}
		return null;
	}

}
