package com.branerix.fourglstudio.core.debug.breakpoints;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.debug.core.model.LineBreakpoint;

/**
 * Implements a generic 4GL line breakpoint.
 *
 */
public class AbstractFourglLineBreakpoint extends LineBreakpoint {

	/**
	 * Used only when the marker is created. After that, the marker's LINE_NUMBER attribute holds
	 * the line.
	 */
	private int lineToMark = 0;

	/**
	 * Created lazily; null means no targets. Each target appears at most once.
	 */
	private List<IDebugTarget> isInstalledInTargets = null;
	private List<IDebugTarget> isInvalidatedInTargets = null;

	/**
	 * Eclipse restores persisted breakpoints through the no-argument constructor followed by
	 * setMarker.
	 */
	public AbstractFourglLineBreakpoint() {
		super();
	}

	/**
	 * Add a line breakpoint associated with a 4GL resource.
	 * @param resource - the resource, a 4GL file
	 * @param lineNumber - the line number
	 * @throws CoreException
	 */
	public AbstractFourglLineBreakpoint(final IResource resource, final int lineNumber) throws CoreException {

		// Marker creation and all of its attributes run in one workspace runnable, so the resource
		// changes are batched together.
		IWorkspaceRunnable wr = new IWorkspaceRunnable() {
			public void run(IProgressMonitor monitor) throws CoreException {

			    IMarker marker = resource.createMarker("com.branerix.fourglstudio.core.4gllinebreakpointmarker");
				setMarker(marker);
				setEnabled(true);
				setLineToMark(lineNumber);
				ensureMarker().setAttribute(IMarker.LINE_NUMBER, AbstractFourglLineBreakpoint.this.getLineToMark());
				// The ID attribute ties the marker to this model identifier. This is the
				// identifier getBreakpoints uses to query the breakpoint manager.
				ensureMarker().setAttribute(IBreakpoint.ID, getModelIdentifier());
				ensureMarker().setAttribute(IMarker.MESSAGE, resource.getName());
			}
		};
		ResourcesPlugin.getWorkspace().run(wr, null);
	}


	/**
	 * Rewrites the ID attribute in a workspace runnable. Called whenever the installed or
	 * invalidated lists change.
	 */
	private void fireMarkerChange() throws CoreException {

		IWorkspaceRunnable wr = new IWorkspaceRunnable() {
			public void run(IProgressMonitor monitor) throws CoreException {
				ensureMarker().setAttribute(IBreakpoint.ID, getModelIdentifier());
			}
		};
		ResourcesPlugin.getWorkspace().run(wr, null);
	}

	/**
	 * Set the line which should be marked.
	 * @param lineNumber
	 */
	protected void setLineToMark(int lineNumber){
		lineToMark = lineNumber;
	}

	/**
	 * Returns the line number which should be marked.
	 * @return the line number to mark
	 */
	private int getLineToMark(){
		return lineToMark;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.debug.core.model.IBreakpoint#getModelIdentifier()
	 */
	public String getModelIdentifier() {

		return "com.branerix.fourglstudio.debug.4gl";
	}

	/**
	 * Return all breakpoints.
	 * @return list of 4GL breakpoints.
	 */
	public List<ILineBreakpoint> getBreakpoints() {

		List<ILineBreakpoint> breakpointsList = new ArrayList<ILineBreakpoint>();
		// Returns every breakpoint registered under the model identifier, not just this instance.
		// The file and project overloads call this method virtually, so a subclass override also
		// filters their results.
		IBreakpoint[] breakpoints = DebugPlugin.getDefault().getBreakpointManager().getBreakpoints("com.branerix.fourglstudio.debug.4gl");
		for (IBreakpoint breakpoint : breakpoints) {
			try {
				if (breakpoint instanceof ILineBreakpoint) {
					breakpointsList.add((ILineBreakpoint) breakpoint);
				}
			} catch (Exception e) {
			}
		}
		return breakpointsList;
	}

	/**
	 * Return all breakpoints for a given project.
	 * @param project - the 4GL Studio project
	 * @return the list of 4GL breakpoints.
	 */
	public List<ILineBreakpoint> getBreakpoints(IProject project) {

		List<ILineBreakpoint> breakpointsList = new ArrayList<ILineBreakpoint>();
		List<ILineBreakpoint> breakpoints = getBreakpoints();
		for (ILineBreakpoint breakpoint : breakpoints) {
			if(breakpoint.getMarker().getResource().getProject().equals(project)){
				breakpointsList.add(breakpoint);
			}
		}
		return breakpointsList;
	}

	/**
	 * Return all breakpoints for a given file.
	 * @param file - the 4GL Studio source file
	 * @return the list of 4GL breakpoints.
	 */
	public List<ILineBreakpoint> getBreakpoints(IFile file) {

		List<ILineBreakpoint> breakpointsList = new ArrayList<ILineBreakpoint>();
		List<ILineBreakpoint> breakpoints = getBreakpoints();
		for (ILineBreakpoint breakpoint : breakpoints) {
			if(breakpoint.getMarker().getResource().equals(file)){
				breakpointsList.add(breakpoint);
			}
		}
		return breakpointsList;
	}

	/**
	 * Return all breakpoints for a given file and a line number.
	 * @param file - the 4GL Studio source file
	 * @param lineNumber - the line number
	 * @return the 4GL breakpoints, or null if there are none.
	 */
	public ILineBreakpoint[] getBreakpoints(IFile file, int lineNumber) {

		// Breakpoints whose line number cannot be read are skipped.
		List<ILineBreakpoint> breakpoints = getBreakpoints(file);
		List<ILineBreakpoint> lineBreakpoints = new ArrayList<ILineBreakpoint>();
		if(breakpoints != null) {
			for (ILineBreakpoint breakpoint : breakpoints) {
				try {
					if(breakpoint.getLineNumber() == lineNumber) {
						lineBreakpoints.add(breakpoint);
					}
				} catch (Exception e) {
				}
			}
		}
		// Returns null, not an empty array, when nothing matches.
		if(lineBreakpoints.size() > 0) {
			ILineBreakpoint[] bps = new ILineBreakpoint[lineBreakpoints.size()];
			for (int i = 0; i < lineBreakpoints.size(); i++) {
				bps[i] = lineBreakpoints.get(i);
			}
			return bps;
		}
		else
			return null;
	}

	/**
	 * Return all breakpoints for a given file whose XML path equals the given value, ignoring case.
	 * @param file - the 4GL Studio source file
	 * @param lineNumber - the XML path to compare with
	 * @return the 4GL breakpoints, or null if there are none.
	 */
	public ILineBreakpoint[] getXmlBreakpoints(IFile file, String lineNumber) {

		List<ILineBreakpoint> breakpoints = getBreakpoints(file);
		List<ILineBreakpoint> lineBreakpoints = new ArrayList<ILineBreakpoint>();
		if(breakpoints != null) {
			for (ILineBreakpoint breakpoint : breakpoints) {
				try {
					// The lineNumber parameter holds an XML path. Breakpoints that are not
					// FourglLineBreakpoint throw on the cast and are skipped. A null or empty path
					// never matches.
					String xmlPath = ((FourglLineBreakpoint)breakpoint).getXmlPath();
					if(xmlPath != null && !xmlPath.isEmpty() && xmlPath.equalsIgnoreCase(lineNumber)) {
						lineBreakpoints.add(breakpoint);
					}
				} catch (Exception e) {
				}
			}
		}
		if(lineBreakpoints.size() > 0) {
			ILineBreakpoint[] bps = new ILineBreakpoint[lineBreakpoints.size()];
			for (int i = 0; i < lineBreakpoints.size(); i++) {
				bps[i] = lineBreakpoints.get(i);
			}
			return bps;
		}
		else
			return null;
	}

	/**
	 * Return all breakpoints for a given file and an XML path
	 * @param file - the 4GL Studio source file
	 * @param xmlPath - the XML path
	 * @return the 4GL breakpoints, or null if there are none.
	 */
	public ILineBreakpoint[] getBreakpoints(IFile file, String xmlPath) {

		List<ILineBreakpoint> breakpoints = getBreakpoints(file);
		List<ILineBreakpoint> lineBreakpoints = new ArrayList<ILineBreakpoint>();
		if(breakpoints != null) {
			for (ILineBreakpoint breakpoint : breakpoints) {
				try {
					// Compares the marker attribute case-sensitively, unlike getXmlBreakpoints. A
					// missing attribute throws and the breakpoint is skipped.
					if(
							breakpoint.getMarker().getAttribute(FourglLineBreakpoint.XML_PATH_MARKER_ATTR)
							.equals(xmlPath))
					{
						lineBreakpoints.add(breakpoint);
					}
				} catch (Exception e) {
				}
			}
		}
		if(lineBreakpoints.size() > 0) {
			ILineBreakpoint[] bps = new ILineBreakpoint[lineBreakpoints.size()];
			for (int i = 0; i < lineBreakpoints.size(); i++) {
				bps[i] = lineBreakpoints.get(i);
			}
			return bps;
		}
		else
			return null;
	}

	/**
	 * Set breakpoint is installed in a debug target.
	 * @param target - a debug target
	 * @param isInstalled - is or is not installed
	 */
	public void setInstalledInTarget(IDebugTarget target, boolean isInstalled) {

		// Adding notifies only for a new target. Removing notifies even if the target was absent.
		// All exceptions are swallowed.
		try {
			if (isInstalled) {
				if (isInstalledInTargets == null) {
					isInstalledInTargets = new ArrayList<IDebugTarget>();
				}

				if (!isInstalledInTargets.contains(target)) {
					isInstalledInTargets.add(target);
					fireMarkerChange();
				}
			}
			else {
				if (isInstalledInTargets != null) {
					isInstalledInTargets.remove(target);
					fireMarkerChange();
				}
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Is the breakpoint installed in any target?
	 * @return installed (true) or not (false)
	 */
	public boolean isInstalled() {

		return isInstalledInTargets != null && isInstalledInTargets.size() > 0;
	}

	/**
	 * Is the breakpoint installed in the target?
	 * @param target - a debug target
	 * @return installed (true) or not (false)
	 */
	public boolean isInstalledInTarget(IDebugTarget target) {

		return isInstalledInTargets != null && isInstalledInTargets.contains(target);
	}

	/**
	 * Set breakpoint is invalidated in a debug target.
	 * @param target - a debug target
	 * @param isInvalidated - is or is not invalidated
	 */
	public void setInvalidatedInTarget(IDebugTarget target, boolean isInvalidated) {
			// Invalidating a target also uninstalls the breakpoint there. Clearing the
			// invalidation does not reinstall it.
			try {
			if (isInvalidated) {
				if (isInvalidatedInTargets == null) {
					isInvalidatedInTargets = new ArrayList<IDebugTarget>();
				}

				if (!isInvalidatedInTargets.contains(target)) {
					isInvalidatedInTargets.add(target);
					fireMarkerChange();
			}

			setInstalledInTarget(target, false);
			}
			else {
				if (isInvalidatedInTargets != null) {
					isInvalidatedInTargets.remove(target);
					fireMarkerChange();
				}
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Is the breakpoint invalidated in any target?
	 * @return invalidated (true) or not (false)
	 */
	public boolean isInvalidated() {

		return isInvalidatedInTargets != null && isInvalidatedInTargets.size() > 0;
	}

	/**
	 * Is the breakpoint invalidated in the target?
	 * @param target - a debug target
	 * @return invalidated (true) or not (false)
	 */
	public boolean isInvalidatedInTarget(IDebugTarget target) {

		return isInvalidatedInTargets != null && isInvalidatedInTargets.contains(target);
	}
}
