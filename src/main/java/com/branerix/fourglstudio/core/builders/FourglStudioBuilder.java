package com.branerix.fourglstudio.core.builders;

import com.branerix.fourglcm.core.administration.Administration;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.bseruntime.BseRuntime;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.proxy.component.SoftwareComponent;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.projectserver.ProjectProperties;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Builder of an activity (added by the 4GL Studio nature). Each checked-out component with a
 * script whose files changed (all of them on a full build) is put to the backend, which clears
 * its dirty state, and compiled there; the answer becomes problem markers (BuildResult). Where
 * Verify Software Components is on, the compiled component is verified too. A checked-out
 * InContext session or table model is put to the backend only, which generates its library
 * from it. The problems-changed listeners are told of each component the build has dealt with.
 */
public class FourglStudioBuilder extends IncrementalProjectBuilder {

	public static final String BUILDER_ID = "com.branerix.fourglstudio.core.fourglStudioBuilder"; //$NON-NLS-1$

	protected IProject[] build(int kind, Map<String, String> args, IProgressMonitor monitor) throws CoreException {
		final Set<IFile> components = new LinkedHashSet<IFile>();
		IResourceDelta delta = kind == FULL_BUILD ? null : getDelta(getProject());
		if (delta == null) {
			getProject().accept(resource -> add(components, resource));
		} else {
			// Only added files and new contents count; marker and property changes do not.
			delta.accept(d -> (d.getKind() != IResourceDelta.ADDED && (d.getFlags() & IResourceDelta.CONTENT) == 0)
					|| add(components, d.getResource()));
		}
		if (components.isEmpty()) {
			return null;
		}
		IBseRuntime runtime = BseRuntimeFactory.createBseRuntime(getProject());
		boolean verify = false;
		try {
			verify = BseRuntime.isVscEnabled(new ProjectProperties(getProject()));
		} catch (Exception e) {
			FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0, e.getMessage(), e)); //$NON-NLS-1$
		}
		monitor.beginTask("Compiling the components of " + getProject().getName(), components.size());
		for (IFile component : components) {
			monitor.subTask(component.getName());
			try {
				runtime.putToBseRuntime(component);
				if (!isInContextModel(component)) {
					ResponseMessage response = runtime.Compile(new SoftwareComponent(component, false));
					if (response.hasFault()) {
						new BuildResult(component, response.getFaultStatus().getMessage());
					} else {
						new BuildResult(component, response, false);
					}
					if (verify) {
						runtime.executeVSC(component, true);
					}
				}
			} catch (CoreException e) {
				new BuildResult(component, e.getMessage());
			}
			FourglstudioCorePlugin.getDefault().fireProblemsChanged(component, false, false);
			monitor.worked(1);
		}
		monitor.done();
		return null;
	}

	/**
	 * Collects the component file of a file that belongs to a checked-out component with a script
	 * or to a checked-out InContext model.
	 * 
	 * @return true, so that the children of a folder are visited
	 */
	private static boolean add(Set<IFile> components, IResource resource) {
		if (resource instanceof IFile) {
			IFile component = FourglStudioFileExtensions.getPropertiesFile((IFile) resource);
			FourglStudioFileExtensions.ComponentFileType type = component == null ? null
					: FourglStudioFileExtensions.ComponentFileType.getType(component);
			if (type != null && (FourglStudioFileExtensions.ScriptFileType.getExtensionFromType(type.getItemType()) != null
					|| isInContextModel(component)) && Administration.getAdministration(component.getProject()).isCheckedout(component)) {
				components.add(component);
			}
		}
		return true;
	}

	/**
	 * @return true for the file of an InContext session or table model
	 */
	private static boolean isInContextModel(IFile component) {
		FourglStudioFileExtensions.AdditionalFileType type = FourglStudioFileExtensions.AdditionalFileType
				.getAdditionalTypeFromExtension(component.getFileExtension());
		return type == FourglStudioFileExtensions.AdditionalFileType.SessionModel
				|| type == FourglStudioFileExtensions.AdditionalFileType.TableModel;
	}
}
