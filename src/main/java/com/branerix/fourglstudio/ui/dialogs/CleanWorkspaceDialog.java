package com.branerix.fourglstudio.ui.dialogs;

import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks whether to clean an activity and does so: the objects the activity generated on its
 * development system (compiled scripts and the like) are removed there, so that they are built
 * again from the sources of the activity.
 */
public class CleanWorkspaceDialog extends MessageDialog {

	private final IProject project;

	/**
	 * @param parentShell the parent shell
	 * @param project the activity
	 */
	public CleanWorkspaceDialog(Shell parentShell, IProject project) {
		super(parentShell, "Clean Activity", null, "Clean the activity " + project.getName()
				+ "?\n\nThe objects generated for the activity on its development system are removed; they are "
				+ "generated again when the components are compiled.", QUESTION, new String[] { "&Clean", "Cancel" }, 0);
		this.project = project;
	}

	@Override
	public int open() {
		int result = super.open();
		if (result == 0) {
			clean();
		}
		return result;
	}

	private void clean() {
		final Display display = getParentShell() != null ? getParentShell().getDisplay() : Display.getDefault();
		Job job = new Job("Cleaning activity " + project.getName()) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				try {
					IBseRuntime runtime = BseRuntimeFactory.createBseRuntime(project);
					if (runtime == null) {
						return new Status(IStatus.ERROR, FourglstudioUiPlugin.PLUGIN_ID,
								"Unable to establish a connection with the backend for " + project.getName());
					}
					runtime.cleanActivity();
					display.asyncExec(() -> MessageDialog.openInformation(null, "Clean Activity",
							"The activity " + project.getName() + " was cleaned."));
					return Status.OK_STATUS;
				} catch (CoreException e) {
					return e.getStatus();
				}
			}
		};
		job.setUser(true);
		job.schedule();
	}
}
