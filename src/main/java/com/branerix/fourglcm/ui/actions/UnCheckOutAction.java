/*
 * Undoes the checkout of selected resources after the user confirms a question that lists them.
 * isEnabled offers the action only for files whose CMFactory component exists and reports the file
 * as checked out, so folders and unmanaged files are excluded. runCMAction builds the list of
 * names, asks the question, and on a yes calls uncheckout for each resource inside a progress
 * dialog on the UI thread. A CoreException on one resource opens an error dialog and is logged,
 * and the loop then moves on.
 */
package com.branerix.fourglcm.ui.actions;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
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
 * This action lets the user remove the check out of a resource(s). It shows a confirm dialog prior to the actual undo check out.
 * 
 */
public class UnCheckOutAction extends CMAction {

	@Override
	protected boolean isEnabled(IResource resource) {

		if (resource instanceof IFile) {
			ICMComponent l_component = CMFactory.createCMComponent(resource);
			// The null test short-circuits, so isCheckedout is never called on a missing
			// component.
			return l_component != null && l_component.isCheckedout(resource);
		} else
			return false;
	}

	@Override
	protected void runCMAction(final IResource[] resources) {
		StringBuffer selectedFiles = new StringBuffer();

		// list the selected files in the confirmation question
		if (resources.length > 0) {
			// Each name ends with a newline, so resources named a and b add "a\nb\n" directly
			// after the localized question text; an empty selection shows the question alone.
			for (IResource resource : resources) {
				selectedFiles.append(resource.getName());
				selectedFiles.append('\n');
			}
		}

		// Both texts come from Messages keys; any answer other than yes ends the action with
		// nothing changed.
		boolean goUnCheckout = MessageDialog.openQuestion(getShell(),
				Messages.getString("UnCheckOutAction.UncheckoutResource"), Messages.getString("UnCheckOutAction.UncheckoutQuestion") + selectedFiles.toString()); //$NON-NLS-1$ //$NON-NLS-2$
		

		if (goUnCheckout) {

			IProgressService progressService = PlatformUI.getWorkbench().getProgressService(); 

			try {
				progressService.runInUI(
						PlatformUI.getWorkbench().getProgressService(),
						new IRunnableWithProgress() {
							public void run(IProgressMonitor monitor) {
								// The total work equals the resource count, one unit per resource,
								// so the monitor is full when the loop ends.
								monitor.beginTask("Undoing check out ...", resources.length);

								for (IResource resource : resources) {
									monitor.subTask(resource.getName());

									ICMComponent l_component = CMFactory.createCMComponent(resource);
									// Resources for which the factory yields no component are
									// skipped without a message but still count as one unit of
									// work.
									if (l_component != null) {
										try {
											l_component.uncheckout(resource);
										} catch (CoreException e) {
											// The dialog shows the exception text followed by a
											// localized hint, and the log entry keeps the
											// exception together with the resource name.
											MessageDialog.openError(getShell(), Messages.getString("UnCheckOutAction.FailureUncheckOut"), e.getMessage()+Messages.getString("UnCheckOutAction.SeeLogfile")); //$NON-NLS-1$ //$NON-NLS-2$
											FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, Messages.getString("UnCheckOutAction.CannotUncheckOut")+resource.getName() , e)); //$NON-NLS-1$
										}
									}
									monitor.worked(1);
								}

								monitor.done();
							}
						}, null);

			}

			catch (InvocationTargetException e) {
				// Errors from the progress service are only printed to standard error and are not
				// shown to the user.
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

}
