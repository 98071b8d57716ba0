package com.branerix.fourglstudio.ui.actions;

import com.branerix.fourglcm.ui.actions.CMAction;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.builders.VSCSchedulingRule;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Verify Software Components (action set vsc_action_set) on the selected component or script
 * files: each component is verified on the backend in a job holding the VSC scheduling rule, and
 * its messages become the markers the Verification Problems view shows.
 */
public class VerifyComponentsAction extends CMAction {

	protected boolean isEnabled(IResource resource) {
		return resource instanceof IFile && FourglStudioFileExtensions.getPropertiesFile((IFile) resource) != null;
	}

	protected void runCMAction(IResource[] resources) {
		for (IResource resource : resources) {
			final IFile component = FourglStudioFileExtensions.getPropertiesFile((IFile) resource);
			Job job = new Job("Verify Software Components: " + component.getName()) {
				public IStatus run(IProgressMonitor monitor) {
					try {
						BseRuntimeFactory.createBseRuntime(component).executeVSC(component, false);
					} catch (CoreException e) {
						return e.getStatus();
					}
					return Status.OK_STATUS;
				}
			};
			job.setRule(VSCSchedulingRule.getInstance());
			job.schedule();
		}
	}
}
