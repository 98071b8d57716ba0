package com.branerix.fourglstudio.core.debug;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.bseruntime.IDebugRuntime;
import com.branerix.fourglstudio.core.debug.model.FourglDebugTarget;
import com.branerix.fourglstudio.core.debug.model.FourglProcess;
import com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget;
import com.branerix.fourglstudio.core.debug.model.IFourglStackFrame;
import com.branerix.fourglstudio.core.tde.TDEContainer;
import com.branerix.fourglstudio.proxy.debug.response.GetSourceInfoResponse;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.resource.TDEResource;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.IPersistableSourceLocator;
import org.eclipse.debug.core.model.IStackFrame;

/**
 * Resolves 4GL debug stack frames to workspace source files. It keeps no state: getMemento returns
 * null and the other persistence methods do nothing.
 */
public class FourglSourceLocator implements IPersistableSourceLocator {

	/**
	 * This method gets a TDE Resource for a given source name.
	 * 
	 * @param target
	 *            The debug target.
	 * @param sourceName
	 *            The name of the source.
	 * @param isAbsolutePath
	 *            Indicates if the source name is an absolute path.
	 * @return The source resource, a source-not-found element, or null.
	 */
	public Object getSourceElement(IFourglDebugTarget target, String sourceName,
			boolean isAbsolutePath) {
		// A location already cached on the target wins. Names starting with "r" are treated as
		// reports and are never queried from the runtime.
		Object result = null;
		// Try to find the resource in the debug target.
		result = target.getSourceLocation(sourceName);
		// If not found and the source is not a report, then get source info.
		if (result == null && !sourceName.startsWith("r")) {
			IDebugRuntime dbgRuntime = null;
			try {
				// Get the debug runtime.
				dbgRuntime = target.getDebugRuntime();
			} catch (CoreException e1) {
				FourglstudioCorePlugin.log(e1.getStatus());
			}
			// A CoreException from the runtime query is logged and leaves result null.
			if (dbgRuntime != null) {
			try {
				// Get the source info for the given source name.
				ResponseMessage response = dbgRuntime
						.getBseSourceInfo(sourceName);
				GetSourceInfoResponse sourceInfo = new GetSourceInfoResponse(
						response);
				// Find the resource TDE Container for the source info.
				TDEContainer c = TDEContainer.findTDEContainer(
						target.getProject(), sourceInfo.getComponentType(),
						sourceInfo.getComponentName());
				// When the container or its file is missing, a not-found element is returned
				// instead of null, so the caller can attach the stack frame.
				if (c != null) {
					// Find the resource for the TDE Container.
					IResource resource = c.getSourceCode()
							.getTDESourceCodeFile().getFile();
					// The cast to FourglDebugTarget here and below assumes the concrete target
					// class.
					if (resource != null) {
						// Set the source location in the debug target.
						((FourglDebugTarget) target).setSourceLocation(
								sourceName, resource);
						result = resource;
					} else {
						FourglSourceNotFoundInStackframe sourceNotFound = new FourglSourceNotFoundInStackframe(
								target.getProject(),
								sourceInfo.getComponentName(),
								sourceInfo.getComponentType());
						result = sourceNotFound;
					}
				} else {
					FourglSourceNotFoundInStackframe sourceNotFound = new FourglSourceNotFoundInStackframe(
							target.getProject(), sourceInfo.getComponentName(),
							sourceInfo.getComponentType());
					result = sourceNotFound;
				}
			} catch (CoreException e) {
				FourglstudioCorePlugin.log(e.getStatus());
			}
			}

		}
		// Try to find the source code resource for the report in the debug target.
		if (result == null && sourceName.startsWith("r")) {
			TDEResource dbgScriptFile;
			IProject l_project = target.getProject();
			// The report name comes from the process name, not from sourceName, with its first and
			// last characters dropped. For example, process "pabcdefz" gives componentName
			// "abcdef" and data {"ab", "report", "cde"}. componentName needs at least 5
			// characters.
			String l_name = ((FourglProcess) target.getProcess())
					.getProcessName().substring(1);
			//remove suffix from the report name
			String componentName = l_name.substring(0, l_name.length() - 1);
			String data[] = new String[3];
			data[0] = componentName.substring(0, 2);
			data[1] = "report";
			data[2] = componentName.substring(2, 5);
			// Absolute-path frames use the report debug script extension, and others use the
			// report script extension.
			if (isAbsolutePath) {
				dbgScriptFile = new TDEResource(
						l_project,
						data,
						componentName
								+ "."
								+ FourglStudioFileExtensions.ScriptFileType.ReportDebugScript
										.getExtension());
			} else {
				dbgScriptFile = new TDEResource(
						l_project,
						data,
						componentName
								+ "."
								+ FourglStudioFileExtensions.ScriptFileType.ReportScript
										.getExtension());
			}
			if (dbgScriptFile.exists()) {
				IFile l_file = l_project.getFile(dbgScriptFile.filePath());
				// Set the source location in the debug target.
				((FourglDebugTarget) target).setSourceLocation(sourceName,
						l_file);
				result = l_file;
			}
		}
		// Try to find a doc type or report rule script in the debug folder.
		if (sourceName
				.endsWith(FourglStudioFileExtensions.ScriptFileType.DocTypeScript
						.getExtension())
				|| sourceName
						.endsWith(FourglStudioFileExtensions.ScriptFileType.ReportRuleScript
								.getExtension())) {
			// This step runs even when an earlier one found something, so an existing file of that
			// name in the project's "debug" folder wins and replaces the cached location.
			IProject l_project = target.getProject();
			IFolder domFolder = l_project.getFolder("debug");
			if (domFolder.exists()) {
				IFile l_file = domFolder.getFile(sourceName);
				if (l_file.exists()) {
					((FourglDebugTarget) target).setSourceLocation(sourceName,
							l_file);
					result = l_file;
				}
			}
		}
		return result;

	}

	/**
	 * The method gets the TDE Resource for a given Stackframe.
	 * 
	 * @param stackFrame
	 *            The stackframe to search for the TDE Resource.
	 * @return The source resource, a source-not-found element, or null.
	 */
	public Object getSourceElement(IStackFrame stackFrame) {
		boolean l_dirty = false;
		Object result = null;
		try {
			// Only IFourglStackFrame is handled; any other frame, or null, returns null.
			if (stackFrame != null
					&& stackFrame instanceof IFourglStackFrame) {
				try {
					String sourceName = stackFrame.getName();
					IFourglDebugTarget target = (IFourglDebugTarget) stackFrame
							.getDebugTarget();
					// Get the source element for the given source name.
					result = getSourceElement(target, sourceName,
							((IFourglStackFrame) stackFrame).isAbsolutePath());
					if (result instanceof FourglSourceNotFoundInStackframe) {
						((FourglSourceNotFoundInStackframe) result)
								.setStackFrame(stackFrame);
					}
					if (result instanceof IResource) {
						IResource l_resource = (IResource) result;
						// Looks for markers of this type and its subtypes on the resource itself
						// only (depth 0). A marker without a severity counts as info.
						IMarker l_markerlist[] = l_resource.findMarkers(
								"com.branerix.fourglstudio.core.problem", true, 0);
						if (l_markerlist.length > 0) {
							for (int i = 0; i < l_markerlist.length; i++) {
								IMarker l_marker = l_markerlist[i];
								if (l_marker
										.getAttribute(IMarker.SEVERITY,
												IMarker.SEVERITY_INFO) == IMarker.SEVERITY_ERROR) {
									l_dirty = true;
									break;
								}
							}
						}
						// Detect dirty resource
						if (((IResource) result).getLocalTimeStamp() > target
								.getLaunchTime()) {
							l_dirty = true;
						}
						// The source counts as stale when it has an error marker or was modified
						// after the launch. The object is then recorded as outdated and the frame
						// set out of sync.
						if (l_dirty) {
							IFourglStackFrame l_fourglStackFrame = (IFourglStackFrame) stackFrame;
							// Mark the object as out of date
							target.setObjectOutDated(l_fourglStackFrame
									.getObjectName());
							// Mark the stack frame as out of sync
							l_fourglStackFrame.setOutOfSync();
						}
					}
				} catch (Exception e) {
					IStatus error = new Status(IStatus.ERROR,
							"com.branerix.fourglstudio.core", 0,
							"Get source failed: " + stackFrame.getName()
									+ " line " + stackFrame.getLineNumber(), e);
					FourglstudioCorePlugin.log(error);
				}
			}
		} catch (Exception e) {
			// Builds the message again. If reading the frame's name or line fails too, the
			// fallback logs without them.
			try {
				IStatus error = new Status(IStatus.ERROR,
						"com.branerix.fourglstudio.core", 0,
						"Get source failed: " + stackFrame.getName()
								+ " line " + stackFrame.getLineNumber(), e);
				FourglstudioCorePlugin.log(error);
			} catch (Exception e1) {
				IStatus error = new Status(IStatus.ERROR,
						"com.branerix.fourglstudio.core", 0,
						"Get source failed: ", e1);
				FourglstudioCorePlugin.log(error);
			}
		}
		return result;
	}

	@Override
	public String getMemento() throws CoreException {
		return null;
	}

	@Override
	public void initializeFromMemento(String memento) throws CoreException {
	}

	@Override
	public void initializeDefaults(ILaunchConfiguration configuration)
			throws CoreException {
	}
}
