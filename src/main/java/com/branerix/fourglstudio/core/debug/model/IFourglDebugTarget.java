package com.branerix.fourglstudio.core.debug.model;

import com.branerix.fourglstudio.core.bseruntime.IDebugRuntime;
import com.branerix.fourglstudio.core.debug.breakpoints.FourglWatchpoint;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.IBreakpointManagerListener;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IStackFrame;

/**
 * The debug target of a 4GL process that is debugged. The backend reports the state of the process
 * through debug events; the event handlers call the state methods here (started, suspended,
 * resumed, terminated).
 */
public interface IFourglDebugTarget extends IDebugTarget, IBreakpointManagerListener
{
	/**
	 * @return the debugger commands for the process (a new object on every call)
	 * @throws CoreException when the backend connection cannot be had
	 */
	public IDebugRuntime getDebugRuntime() throws CoreException;

	public IDebugTarget getDebugTarget();

	/**
	 * @return the activity the process was launched for
	 */
	public IProject getProject();

	/**
	 * @return true until the backend reported the process launched
	 */
	public boolean isStarting();

	/**
	 * The backend reported the process launched: the breakpoints are installed.
	 */
	public void started();

	/**
	 * The process ended.
	 */
	public void terminated();

	/**
	 * The process runs again.
	 */
	public void resumed();

	/**
	 * The process stopped; the stack frames are collected.
	 * 
	 * @param reason a DebugEvent detail (BREAKPOINT, STEP_END, CLIENT_REQUEST...)
	 */
	public void suspended(int reason);

	/**
	 * The process stopped on a watchpoint.
	 */
	public void suspended(int reason, FourglWatchpoint watchpoint);

	/**
	 * @return the watchpoint the process is suspended on, or null
	 */
	public FourglWatchpoint getWatchpoint();

	public boolean isSuspendInProgress();

	public boolean isStepping();

	public void setStepping(boolean stepping);

	/**
	 * @param external true when the step was not asked for in the Studio; the events are then fired here
	 */
	public void setStepping(boolean stepping, boolean external);

	/**
	 * Collects the stack frames of the suspended process again.
	 */
	public void retreiveStackFrames();

	public IStackFrame getTopStackFrame() throws DebugException;

	public IStackFrame[] getStackFrames(IFourglThread thread) throws DebugException;

	public boolean hasStackFrames() throws DebugException;

	/**
	 * Remembers the workspace resource of a backend source name.
	 */
	public void setSourceLocation(String sourceName, IResource resource);

	/**
	 * @return the workspace resource of a backend source name, or null when it is not known (any more)
	 */
	public IResource getSourceLocation(String sourceName);

	public boolean hasExitValue();

	public String getExitValue();

	public void setExitValue(String exitValue);

	/**
	 * @return the time of the launch, in milliseconds since the epoch
	 */
	public long getLaunchTime();

	/**
	 * Marks an object whose source changed after the launch.
	 */
	public void setObjectOutDated(String objectName);
}
