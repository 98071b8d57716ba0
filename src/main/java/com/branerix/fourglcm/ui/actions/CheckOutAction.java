/*
 * Checks out the selected resources one by one inside a progress service runnable on the UI
 * thread. No editors are saved and no comment is asked for. Each resource needs a component and
 * must pass canCheckOutResource before checkout is called. A failure for one resource is shown and
 * logged, and the loop continues with the rest.
 */
package com.branerix.fourglcm.ui.actions;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglcm.core.provider.ICMLocalRegistry;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.ProjectserverPlugin;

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
 * Action for checking out component from repository
 */
public class CheckOutAction extends CMAction
{
	/**
	 * Check if the action shall be enabled 
	 * @param resource
	 * @return enabled or not
	 */
	protected boolean isEnabled(IResource resource)
	{
		// Always enabled; the per-resource checks happen in canCheckOutResource during the run.
		return true;
	}

	/**
	 * Checkout component from repository
	 */
	public void runCMAction(final IResource[] resources)
	{
		IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
		try {
			progressService.runInUI(PlatformUI.getWorkbench().getProgressService(), new IRunnableWithProgress()
			{
				public void run(IProgressMonitor monitor)
				{
					monitor.beginTask("Checking out ...", resources.length); //$NON-NLS-1$

					for(IResource resource: resources)
					{
						monitor.subTask(resource.getName());

						ICMComponent l_component = CMFactory.createCMComponent(resource);
						if(l_component != null && canCheckOutResource(resource))
						{
							try 
							{
								l_component.checkout(resource);
							} 
							catch (CoreException e) 
							{
								MessageDialog.openError(getShell(), Messages.getString("CheckOutAction.FailureCheckOut"), e.getMessage()); //$NON-NLS-1$
								FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", Status.OK, Messages.getString("CheckOutAction.CannotCheckOut") + resource.getName(), e)); //$NON-NLS-1$ //$NON-NLS-2$
							}

						}
						// Advanced by one for every resource, including skipped ones, so the work
						// always adds up to the total given to beginTask.
						monitor.worked(1);
					}

					monitor.done();
				}

				private boolean canCheckOutResource( IResource resource)
				{
					if( resource instanceof IFile)
					{
						ICMLocalRegistry l_registry = CMFactory.createCMLocalRegistry(resource);
						boolean isExpired = l_registry.isExpired(resource);
						// If the project allows sharing activities, a file qualifies when it is
						// neither checked out nor expired. Otherwise the current user must also
						// have full permission.
						boolean l_isSharingAllowed = (new ProjectProperties(resource)).isSharingActivitiesAllowed();
						if( l_isSharingAllowed )
						{
							return l_registry.isCheckedout(resource) == false && isExpired == false;
						}
						else // Sharing is not allowed need to have full permission
						{
							boolean l_hasFullPermission = (new ProjectProperties(resource)).hasFullPermission(ProjectserverPlugin.getCurrentUser());
							return l_hasFullPermission && l_registry.isCheckedout(resource) == false && isExpired == false;

						}
					}
					// Resources that are not files are never checked out.
					return false;
				}
			}, null);
		} catch (InvocationTargetException e) {
			// Failures thrown out of the runnable are only printed, with no dialog or log entry.
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
