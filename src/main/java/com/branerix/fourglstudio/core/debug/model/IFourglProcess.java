package com.branerix.fourglstudio.core.debug.model;

import com.branerix.fourglstudio.core.launchers.LaunchMode;

import org.eclipse.core.resources.IProject;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IProcess;

/**
 * A 4GL session (process) on the backend. The Studio knows it first by the session ID it launched
 * it with; the backend ID and process ID come with the ProcessLaunched event.
 */
public interface IFourglProcess extends IProcess
{
	public void setSessionID(String sessionID);

	public String getSessionID();

	public void setBackendID(String backendID);

	/**
	 * @return the backend the process runs on, or null before the process was launched
	 */
	public String getBackendID();

	public void setProcessID(String processID);

	/**
	 * @return the process ID on the backend, or null before the process was launched
	 */
	public String getProcessID();

	/**
	 * @return the process ID of the parent process, or null for a process without parent
	 */
	public String getParentProcessID();

	public void setParentProcessID(String parentProcessID);

	/**
	 * Sets the three backend IDs at once, with one change event.
	 */
	public void setProcessInfo(String backendID, String processID, String parentProcessID);

	public void setProcessName(String processName);

	public String getProcessName();

	public void setStarting(boolean isStarting);

	/**
	 * @return true until the backend reported the process launched
	 */
	public boolean isStarting();

	/**
	 * The backend reported the process launched.
	 */
	public void started();

	/**
	 * The process ended on the backend.
	 */
	public void terminated();

	/**
	 * @return true when the end was asked for in the Studio
	 */
	public boolean isTerminatedInStudio();

	/**
	 * Lets the suspended process run on.
	 */
	public void resume() throws DebugException;

	/**
	 * @return the activity the process was launched for
	 */
	public IProject getProject();

	public LaunchMode getLaunchMode();

	public void setLaunchMode(LaunchMode launchMode);
}
