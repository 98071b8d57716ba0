/*
 * Wraps a raw debug event from the runtime and, while it is being built, ties it to the Eclipse
 * launch, debug target or process whose backend and process IDs match the event. Subclasses read
 * the IDs and event properties through the protected getters and use whichever of launch, target
 * or process was resolved. The setters cascade, so a resolved target also fills in its process,
 * and that process fills in its launch.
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

public abstract class AbstractFourglDebugEvent implements IFourglDebugEvent {
	
	private ILaunch launch = null;
	private IFourglProcess process = null;
	private IFourglDebugTarget debugTarget = null;
	private IDebugEvent debugEvent = null;
	
	

	/**
	 * The event is stored first because determineDebugTarget reads the IDs through getDebugEvent.
	 */
	protected AbstractFourglDebugEvent(IDebugEvent debugEvent) {
		setDebugEvent(debugEvent);
		determineDebugTarget(getBackendID(), getProcessID());
	}
	
	private void setDebugEvent(IDebugEvent debugEvent) {
		this.debugEvent = debugEvent;
	}
	
	protected IDebugEvent getDebugEvent() {
		return debugEvent;
	}
	
	/**
	 * All three links are cleared, then the search runs in a fixed order: HTMLUI launches, then
	 * debug targets, then processes, with the first match winning. A launch match sets only the
	 * launch and leaves the target and process null.
	 */
	protected void determineDebugTarget(String backendID, String processID) {
		setDebugTarget(null);
		setProcess(null);
		setLaunch(null);
		
		// A null, empty or "0" process ID skips the search, so all three links stay null. A null
		// event also takes this path, because getProcessID then returns "0".
		if (getProcessID() != null && !getProcessID().equals("") && !getProcessID().equals("0")) {
		
			ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
			//Find launch
			for (ILaunch launch: manager.getLaunches()) {
				if (launch instanceof HTMLUILaunch) {
					HTMLUILaunch htmlUILaunch = (HTMLUILaunch) launch;
					if (htmlUILaunch.getBackendID().equals(backendID) && htmlUILaunch.getProcessID().equals(processID)) {
						setLaunch(launch);
						return;
					}
				}
			}
			//find debug target
			for (IDebugTarget target: manager.getDebugTargets()) {
				if (target instanceof IFourglDebugTarget) {
					IProcess process = target.getProcess();
					if (process instanceof IFourglProcess) {
						IFourglProcess fourglProcess = (IFourglProcess) process;
						if (backendID.equals(fourglProcess.getBackendID()) && processID.equals(fourglProcess.getProcessID())) {
							setDebugTarget((IFourglDebugTarget)target);
							return;
						}
					}
				}
			}
			//find process
			for (IProcess process: manager.getProcesses()) {
				if (process instanceof IFourglProcess) {
					IFourglProcess fourglProcess = (IFourglProcess) process;
					if (backendID.equals(fourglProcess.getBackendID()) && processID.equals(fourglProcess.getProcessID())) {
						setProcess(fourglProcess);
						return;
					}
				}
			}
		}
	}
	
	
	/**
	 * Setting a target clears the process and launch, then takes the target's process, cast to
	 * IFourglProcess, which through setProcess also sets the launch.
	 */
	protected void setDebugTarget(IFourglDebugTarget target) {
		this.debugTarget = target;
		setProcess(null);
		setLaunch(null);
		if (target != null) {
			setProcess((IFourglProcess)target.getProcess());
		}
	}
	
	protected IFourglDebugTarget getDebugTarget() {
		return debugTarget;
	}
	
	/**
	 * The launch always follows the process: it is cleared first and is only set again from a
	 * non-null process.
	 */
	protected void setProcess(IFourglProcess process) {
		this.process = process;
		setLaunch(null);
		if (process !=  null) {
			setLaunch(process.getLaunch());
		}
	}
	
	protected IFourglProcess getProcess() {
		return this.process;
	}
	
	protected void setLaunch(ILaunch launch) {
		this.launch = launch;
	}
	
	protected ILaunch getLaunch() {
		return this.launch;
	}
	
	/**
	 * "0" stands in when there is no event. With getProcessID doing the same, no launch lookup
	 * happens.
	 */
	protected String getBackendID() {
		if (getDebugEvent() != null) {
			return getDebugEvent().getBackendID();
		} else {
			return "0";
		}
	}
	
	protected String getProcessID() {
		if (getDebugEvent() != null) {
			return getDebugEvent().getProcessID();
		} else {
			return "0";
		}
	}
	
	protected NodeList getEventProperties() {
		if (getDebugEvent() != null) {
			return getDebugEvent().getEventProperties();
		} else {
			return null;
		}
	}

}
