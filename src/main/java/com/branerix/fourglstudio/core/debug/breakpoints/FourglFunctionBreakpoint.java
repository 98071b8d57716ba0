package com.branerix.fourglstudio.core.debug.breakpoints;

import com.branerix.fourglstudio.core.debug.model.IFourglDebugModelConstants;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.ILineBreakpoint;

/**
 * A 4GL function breakpoint: the process suspends when a function of that name is entered. The
 * function name is an attribute of the marker; the marker sits on the line it was set from.
 */
public class FourglFunctionBreakpoint extends AbstractFourglLineBreakpoint {

	/** Marker attribute key for the function name. */
	final public static String FUNCTION_NAME_MARKER_ATTR = "com.branerix.fourglstudio.core.functionName";

	/**
	 * Eclipse restores persisted function breakpoints through this constructor followed by
	 * setMarker; it also serves to query the function breakpoints.
	 */
	public FourglFunctionBreakpoint() {
		super();
	}

	/**
	 * Creates a function breakpoint. The caller adds it to the breakpoint manager.
	 * @param resource - the 4GL source it was set from
	 * @param functionName - the name of the function
	 * @param lineNumber - the line it is shown at
	 * @throws CoreException
	 */
	public FourglFunctionBreakpoint(final IResource resource, final String functionName, final int lineNumber) throws CoreException {
		super();
		IWorkspaceRunnable wr = new IWorkspaceRunnable() {
			public void run(IProgressMonitor monitor) throws CoreException {
				IMarker marker = resource.createMarker(IFourglDebugModelConstants.FUNCTION_BREAKPOINT_MARKER);
				setMarker(marker);
				setEnabled(true);
				setLineToMark(lineNumber);
				marker.setAttribute(IMarker.LINE_NUMBER, lineNumber);
				marker.setAttribute(IBreakpoint.ID, getModelIdentifier());
				marker.setAttribute(FUNCTION_NAME_MARKER_ATTR, functionName);
				marker.setAttribute(IMarker.MESSAGE, functionName + " [" + resource.getName() + "]");
			}
		};
		ResourcesPlugin.getWorkspace().run(wr, null);
	}

	/**
	 * Return all function breakpoints.
	 * @return list of 4GL function breakpoints.
	 */
	public List<ILineBreakpoint> getBreakpoints() {

		List<ILineBreakpoint> breakpointsList = new ArrayList<ILineBreakpoint>();
		IBreakpoint[] breakpoints = DebugPlugin.getDefault().getBreakpointManager().getBreakpoints(IFourglDebugModelConstants.DEBUG_MODEL);
		for (IBreakpoint breakpoint : breakpoints) {
			if (breakpoint instanceof FourglFunctionBreakpoint) {
				breakpointsList.add((ILineBreakpoint) breakpoint);
			}
		}
		return breakpointsList;
	}

	/**
	 * Return the function breakpoint of a function.
	 * @param functionName - the function name (case is ignored)
	 * @return the function breakpoint, or null if there is none.
	 */
	public FourglFunctionBreakpoint getBreakpoint(String functionName) {

		for (ILineBreakpoint breakpoint : getBreakpoints()) {
			FourglFunctionBreakpoint functionBreakpoint = (FourglFunctionBreakpoint) breakpoint;
			if (functionBreakpoint.getFunctionName().equalsIgnoreCase(functionName)) {
				return functionBreakpoint;
			}
		}
		return null;
	}

	/**
	 * @return the name of the function ("" if the marker has none)
	 */
	public String getFunctionName() {
		IMarker marker = getMarker();
		return marker == null ? "" : marker.getAttribute(FUNCTION_NAME_MARKER_ATTR, "");
	}
}
