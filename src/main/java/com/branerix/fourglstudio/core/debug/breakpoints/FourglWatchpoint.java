package com.branerix.fourglstudio.core.debug.breakpoints;

import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.debug.model.IFourglDebugModelConstants;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.ILineBreakpoint;

/**
 * A 4GL watchpoint: the process suspends when a variable of a source changes, or gets a given
 * value. The variable and the suspend policy are attributes of the watchpoint marker.
 */
public class FourglWatchpoint extends AbstractFourglLineBreakpoint {

	/** Marker attribute key for the name of the watched variable. */
	final public static String VARIABLE_NAME_MARKER_ATTR = "com.branerix.fourglstudio.core.variableName";

	/** Marker attribute key for "suspend when the variable changes" (boolean). */
	final public static String SUSPEND_ON_CHANGE_MARKER_ATTR = "com.branerix.fourglstudio.core.suspendOnChange";

	/** Marker attribute key for "suspend when the variable gets this value" (string; empty: no value). */
	final public static String SUSPEND_ON_VALUE_MARKER_ATTR = "com.branerix.fourglstudio.core.suspendOnValue";

	/**
	 * Eclipse restores persisted watchpoints through this constructor followed by setMarker; it
	 * also serves to query the watchpoints.
	 */
	public FourglWatchpoint() {
		super();
	}

	/**
	 * Creates a watchpoint on a variable of a 4GL source; it suspends on a change of the variable
	 * until another policy is set. The caller adds it to the breakpoint manager.
	 * @param file - the 4GL source file
	 * @param variableName - the name of the variable
	 * @param lineNumber - the line the watchpoint is shown at
	 * @throws CoreException
	 */
	public FourglWatchpoint(final IFile file, final String variableName, final int lineNumber) throws CoreException {
		super();
		IWorkspaceRunnable wr = new IWorkspaceRunnable() {
			public void run(IProgressMonitor monitor) throws CoreException {
				IMarker marker = file.createMarker(IFourglDebugModelConstants.WATCHPOINT_MARKER);
				setMarker(marker);
				setEnabled(true);
				setLineToMark(lineNumber);
				marker.setAttribute(IMarker.LINE_NUMBER, lineNumber);
				marker.setAttribute(IBreakpoint.ID, getModelIdentifier());
				marker.setAttribute(VARIABLE_NAME_MARKER_ATTR, variableName);
				marker.setAttribute(SUSPEND_ON_CHANGE_MARKER_ATTR, true);
				marker.setAttribute(SUSPEND_ON_VALUE_MARKER_ATTR, "");
				marker.setAttribute(IMarker.MESSAGE, variableName + " [" + file.getName() + "]");
			}
		};
		ResourcesPlugin.getWorkspace().run(wr, null);
	}

	/**
	 * Return all watchpoints.
	 * @return list of 4GL watchpoints.
	 */
	public List<ILineBreakpoint> getBreakpoints() {

		List<ILineBreakpoint> breakpointsList = new ArrayList<ILineBreakpoint>();
		IBreakpoint[] breakpoints = DebugPlugin.getDefault().getBreakpointManager().getBreakpoints(IFourglDebugModelConstants.DEBUG_MODEL);
		for (IBreakpoint breakpoint : breakpoints) {
			if (breakpoint instanceof FourglWatchpoint) {
				breakpointsList.add((ILineBreakpoint) breakpoint);
			}
		}
		return breakpointsList;
	}

	/**
	 * Return the watchpoint on a variable at a line of a file.
	 * @param file - the 4GL source file
	 * @param lineNumber - the line number
	 * @param variableName - the variable name (case is ignored)
	 * @return the watchpoint, or null if there is none.
	 */
	public FourglWatchpoint getBreakpoints(IFile file, int lineNumber, String variableName) {

		ILineBreakpoint[] watchpoints = getBreakpoints(file, lineNumber);
		if (watchpoints != null) {
			for (ILineBreakpoint breakpoint : watchpoints) {
				FourglWatchpoint watchpoint = (FourglWatchpoint) breakpoint;
				if (watchpoint.getVariableName().equalsIgnoreCase(variableName)) {
					return watchpoint;
				}
			}
		}
		return null;
	}

	/**
	 * @return the name of the watched variable ("" if the marker has none)
	 */
	public String getVariableName() {
		IMarker marker = getMarker();
		return marker == null ? "" : marker.getAttribute(VARIABLE_NAME_MARKER_ATTR, "");
	}

	public boolean isSuspendOnChange() {
		IMarker marker = getMarker();
		return marker == null ? true : marker.getAttribute(SUSPEND_ON_CHANGE_MARKER_ATTR, true);
	}

	/**
	 * @return the value the process suspends on ("" for none)
	 */
	public String getSuspendOnValue() {
		IMarker marker = getMarker();
		return marker == null ? "" : marker.getAttribute(SUSPEND_ON_VALUE_MARKER_ATTR, "");
	}

	/**
	 * Sets the suspend policy; a failure to write the marker is logged.
	 */
	public void setSuspendOnChange(boolean suspendOnChange) {
		try {
			setAttribute(SUSPEND_ON_CHANGE_MARKER_ATTR, suspendOnChange);
		} catch (CoreException e) {
			FourglstudioCorePlugin.log(e.getStatus());
		}
	}

	/**
	 * Sets the value to suspend on (null counts as none); a failure to write the marker is logged.
	 */
	public void setSuspendOnValue(String suspendOnValue) {
		try {
			setAttribute(SUSPEND_ON_VALUE_MARKER_ATTR, suspendOnValue == null ? "" : suspendOnValue);
		} catch (CoreException e) {
			FourglstudioCorePlugin.log(e.getStatus());
		}
	}
}
