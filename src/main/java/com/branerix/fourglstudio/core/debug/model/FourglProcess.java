/*
 * Models a 4GL run as an Eclipse debug process. It keeps the session, backend, process and parent
 * process IDs in a small string-keyed attribute store, and it reports its lifecycle as debug
 * events. A new instance is "starting". started() fires one CREATE event and clears that state.
 * terminate() asks a debug runtime, built from the project's BSE runtime, to stop the process: by
 * session ID while still starting, otherwise directly. terminated() records the end and fires
 * TERMINATE and then STATE.
 */
package com.branerix.fourglstudio.core.debug.model;

import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.bseruntime.IDebugRuntime;
import com.branerix.fourglstudio.core.launchers.HTMLUILaunch;
import com.branerix.fourglstudio.core.launchers.LaunchMode;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IStreamsProxy;

public class FourglProcess implements IFourglProcess
{
	private ILaunch launch;
	private String sessionID;
	private String backendID;
	private String processID;
	private IProject project;
	private String parentProcessID;
	private String processName;
	/**
	 * Every new process begins in the starting state; only started() or setStarting clears it.
	 */
	private boolean isStarting = true;
	private boolean isTerminated = false;
	/**
	 * This flag is set by terminate() to mark a stop requested from here. It is separate from
	 * isTerminated, which only terminated() sets.
	 */
	private boolean m_isTerminatedInStudio = false;
	private LaunchMode m_launchMode = LaunchMode.BW;

	public FourglProcess(ILaunch launch, String processName, String sessionID, IProject project)
	{
		setLaunch(launch);
		setProcessName(processName);
		setSessionID(sessionID);
		setProject(project);
	}

	/**
	 * For a process named "run" with pid "12" and parent "7", the label is "runpid: 12 (parent
	 * pid: 7)", with no separator after the name. Once terminated, only the name is shown.
	 */
	public String getLabel()
	{
		String processInfo = "";
		if (!isTerminated())
		{
			if (getProcessID() != null)
				processInfo = "pid: " + getProcessID();
			if (getParentProcessID() != null)
				processInfo += " (parent pid: " + getParentProcessID() + ")";
		}
		return getProcessName() + processInfo;
	}

	@Override
	public void setSessionID(String sessionID)
	{
		setAttribute("sessionID", sessionID);
	}

	@Override
	public String getSessionID()
	{
		return getAttribute("sessionID");
	}

	@Override
	public void setBackendID(String backendID)
	{
		setAttribute("backendID", backendID);
	}

	@Override
	public void setProcessID(String processID)
	{
		// The public setter always fires a STATE change. setProcessInfo uses the private form so
		// it can fire just once.
		setProcessID(processID, true);
	}

	private void setProcessID(String processID, boolean fireChange)
	{
		setAttribute("processID", processID);
		if (fireChange)
			fireStateChangeEvent();
	}

	@Override
	public void setStarting(boolean isStarting)
	{
		this.isStarting = isStarting;
	}

	@Override
	public boolean isStarting()
	{
		return this.isStarting;
	}

	@Override
	public void started()
	{
		// The guard makes the CREATE event fire at most once while starting; later calls do
		// nothing.
		if (isStarting())
		{
			fireCreationEvent();
			setStarting(false);
		}
	}

	@Override
	public String getBackendID()
	{
		return getAttribute("backendID");
	}

	@Override
	public String getProcessID()
	{
		return getAttribute("processID");
	}

	@Override
	public void setProcessName(String processName)
	{
		this.processName = processName;
	}

	@Override
	public String getProcessName()
	{
		return processName;
	}

	private void setLaunch(ILaunch launch)
	{
		this.launch = launch;
	}

	@Override
	public ILaunch getLaunch()
	{
		return launch;
	}

	public IStreamsProxy getStreamsProxy()
	{
		return null;
	}

	/**
	 * Only the four known keys are stored, and any other key is ignored. getAttribute returns null
	 * for unknown keys, and a null key throws.
	 */
	public void setAttribute(String key, String value)
	{
		if (key.equals("sessionID"))
		{
			sessionID = value;
		}
		if (key.equals("backendID"))
		{
			backendID = value;
		}
		if (key.equals("processID"))
		{
			processID = value;
		}
		if (key.equals("parentProcessID"))
		{
			parentProcessID = value;
		}
	}

	public String getAttribute(String key)
	{
		if (key.equals("sessionID"))
		{
			return sessionID;
		}
		if (key.equals("backendID"))
		{
			return backendID;
		}
		if (key.equals("processID"))
		{
			return processID;
		}
		if (key.equals("parentProcessID"))
		{
			return parentProcessID;
		}

		return null;
	}

	public int getExitValue() throws DebugException
	{
		return 0;
	}

	public Object getAdapter(Class adapter)
	{
		return null;
	}

	@Override
	public boolean canTerminate()
	{
		// Termination is offered only after start-up and before termination, and never for an
		// HTMLUILaunch.
		return !(isStarting() || isTerminated() || getLaunch() instanceof HTMLUILaunch);
	}

	@Override
	public boolean isTerminated()
	{
		return isTerminated;
	}

	@Override
	public void terminate() throws DebugException
	{
		// An HTMLUILaunch process is left alone, and the studio flag is not set.
		if (getLaunch() instanceof HTMLUILaunch)
		{
			return;
		}
		// The flag is set before the runtime is created, so it stays set even if creation fails.
		setIsTerminatedInStudio(true);
		IDebugRuntime debugRuntime = null;
		try
		{
			IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(getProject());
			debugRuntime = bseRuntime.createDebugRuntime(this);
		} catch (CoreException e)
		{
			throw new DebugException(e.getStatus());
		}

		// A process still starting may not have a process ID yet, so it is stopped by its session
		// ID instead.
		if (!isStarting())
		{
			try
			{
				debugRuntime.terminate();
			} catch (CoreException ce)
			{
				throw new DebugException(ce.getStatus());
			}
		} else
		{
			try
			{
				debugRuntime.terminateProcessByGUID(getSessionID());
			} catch (CoreException ce)
			{
				throw new DebugException(ce.getStatus());
			}
		}
	}

	@Override
	public void terminated()
	{
		// The flag is set before the events fire, so listeners already see isTerminated true and a
		// label without pids.
		isTerminated = true;
		fireTerminateEvent();
		fireStateChangeEvent();
	}

	public boolean canResume()
	{
		return false;
	}

	public boolean canSuspend()
	{
		return false;
	}

	public boolean isSuspended()
	{
		return false;
	}

	@Override
	public void resume() throws DebugException
	{
		try
		{
			// Each resume builds a fresh runtime, and any CoreException is rethrown as a
			// DebugException with the same status.
			IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(getProject());
			IDebugRuntime debugRuntime = bseRuntime.createDebugRuntime(this);
			debugRuntime.resume();
		} catch (CoreException ce)
		{
			throw new DebugException(ce.getStatus());
		}
	}

	public void suspend() throws DebugException
	{
	}

	@Override
	public String getParentProcessID()
	{
		return getAttribute("parentProcessID");
	}

	@Override
	public void setParentProcessID(String parentProcessID)
	{
		setAttribute("parentProcessID", parentProcessID);
		fireStateChangeEvent();
	}

	private void setParentProcessID(String parentProcessID, boolean fireChange)
	{
		setAttribute("parentProcessID", parentProcessID);
		if (fireChange)
			fireStateChangeEvent();
	}

	@Override
	public IProject getProject()
	{
		return project;
	}

	private void setProject(IProject project)
	{
		this.project = project;
	}

	@Override
	public void setProcessInfo(String backendID, String processID, String parentProcessID)
	{
		// The backend and process setters fire nothing here, so listeners get one STATE event only
		// after all three IDs are updated.
		setBackendID(backendID);
		setProcessID(processID, false);
		setParentProcessID(parentProcessID, true);
	}

	public String getModelIdentifier()
	{
		return IFourglDebugModelConstants.DEBUG_MODEL;
	}

	private void fireStateChangeEvent()
	{
		fireChangeEvent(DebugEvent.STATE);
	}

	private void fireEvent(DebugEvent event)
	{
		// Each event is sent alone, as a one-element set, through the debug plugin.
		DebugPlugin.getDefault().fireDebugEventSet(new DebugEvent[] { event });
	}

	private void fireChangeEvent(int detail)
	{
		fireEvent(new DebugEvent(this, DebugEvent.CHANGE, detail));
	}

	private void fireCreationEvent()
	{
		fireEvent(new DebugEvent(this, DebugEvent.CREATE));
	}

	private void fireTerminateEvent()
	{
		fireEvent(new DebugEvent(this, DebugEvent.TERMINATE));
	}

	@Override
	public boolean isTerminatedInStudio()
	{
		return m_isTerminatedInStudio;
	}

	public void setIsTerminatedInStudio(boolean terminatedInStudio)
	{
		m_isTerminatedInStudio = terminatedInStudio;
	}

	@Override
	public LaunchMode getLaunchMode()
	{
		return m_launchMode;
	}

	@Override
	public void setLaunchMode(LaunchMode launchMode)
	{
		m_launchMode = launchMode;
	}

}
