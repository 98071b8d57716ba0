/*
 * Reloads each selected resource from source control through a component obtained from CMFactory,
 * inside a progress dialog run on the UI thread. The action is offered for every resource.
 * runCMAction first calls two CMAction helpers, one to save dirty editors and one to confirm
 * overwriting components, and stops if either returns false. It then updates the resources one at
 * a time, and a failure on one resource does not stop the others.
 */
package com.branerix.fourglcm.ui.actions;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * This action reloads resource(s) from source control.<br>
 * Added (dirty) editors for selected resources will be saved before continuing.<br>
 * 
 */
public class RecoverAction extends CMAction {

	@Override
	protected boolean isEnabled(IResource resource) {
		// this is always possible, so always enabled
		return true;
	}

	@Override
	protected void runCMAction(final IResource[] resources) {
		IProgressService progressService = PlatformUI.getWorkbench()
				.getProgressService();

		// Both helper checks run before any component is touched, so a false from either leaves
		// every resource unchanged.
		boolean filesSaved = saveDirtyEditors(resources);
		if (filesSaved) {
			boolean overWriteComponents = overwriteDirtyComponents(resources);
			if (!overWriteComponents) {
				// user has choosen to defer the recover because his files would
				// otherwise be overwritten...
				return;
			}

			try {
				// runInUI runs the runnable on the UI thread, so the error dialog inside can be
				// opened directly; the null scheduling rule means no resource rule is acquired for
				// the run.
				progressService.runInUI(
						PlatformUI.getWorkbench().getProgressService(),
						new IRunnableWithProgress() {
							public void run(IProgressMonitor monitor) {
								monitor.beginTask(
										"Recovering component(s) ...",
										resources.length + 1);

								int i = 0;
								for (IResource resource : resources) {
									monitor.subTask(resource.getName());

									ICMComponent l_component = CMFactory
											.createCMComponent(resource);
									// A null component means this resource is skipped with no
									// message, but the monitor still advances for it below.
									if (l_component != null) {
										try {
											l_component.updateComponent(resource);
										} catch (CoreException e) {
											// The failure is shown and logged for this resource
											// only; the loop then continues with the next
											// resource.
											MessageDialog.openError(
													getShell(),
													"Failure recovering the component",
													e.getMessage());
											FourglstudioUiPlugin.log(new Status(
													IStatus.ERROR,
													"com.branerix.fourglstudio.ui",
													0,
													"Cannot recover resource:"
															+ resource
																	.getName(),
													e));

										}
									}
									monitor.worked(1);
								}

								monitor.done();
							}
						}, null);
			}

			catch (InvocationTargetException e) {
				// Failures from the progress service itself are only printed to standard error,
				// and the user sees no dialog.
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}

	}

}
