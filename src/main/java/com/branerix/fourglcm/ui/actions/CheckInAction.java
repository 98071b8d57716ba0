/*
 * Checks in the selected resources under a progress service that runs in the UI thread, after
 * saving dirty editors and a VSC check over the whole selection. The runnable walks the array once
 * and skips anything that is not a checked-out file passing the VSC check. It asks for a revision
 * comment through a dialog until the user chooses to reuse one comment for the rest. Each eligible
 * resource goes through CheckIn, which reports a failure and moves on. Project properties for
 * every dialog come from the first resource, so the array must not be empty.
 */
package com.branerix.fourglcm.ui.actions;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglcm.core.provider.ICMLocalRegistry;
import com.branerix.fourglcm.ui.dialogs.RevisionTextDialog;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.projectserver.IProjectProperties;
import com.branerix.projectserver.ProjectProperties;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

public class CheckInAction extends CMAction
{
	/**
	 * Check if the action shall be enabled 
	 * @param resource
	 * @return enabled or not
	 */
	protected boolean isEnabled(IResource resource)
	{
		// Always enabled; whether each resource qualifies is decided during the run by
		// canCheckInResource.
		return true;
	}

		
	/**
	 * Check in
	 */
	public void runCMAction(final IResource a_checkinResources[])
	{
		// When this returns false the method ends without any message.
		boolean changesSaved = saveDirtyEditors(a_checkinResources);
		
       	if( changesSaved )
       	{
       		boolean isVSCHappy = isVSCHappy(a_checkinResources);
			
           	if(isVSCHappy)
           	{
				IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
				try {
					progressService.runInUI(PlatformUI.getWorkbench().getProgressService(), new IRunnableWithProgress()
					{
						public void run(IProgressMonitor monitor)
						{
							// Each resource is worth two units: one before and one after the
							// dialog path, or both at once when the comment is reused. For
							// example, 3 resources give 6 units. Skipped resources add none.
							monitor.beginTask("Checking in ...", a_checkinResources.length*2); //$NON-NLS-1$
							IProjectProperties properties = new ProjectProperties(a_checkinResources[0]);
							boolean multiple = a_checkinResources.length > 1;
							boolean sameComment = false;
							String checkinText = null;
							
							for(IResource l_resource: a_checkinResources)
							{
								if( canCheckInResource(l_resource) == false ) continue;
							    if ( sameComment == false )
								{
									monitor.worked(1);
									
									RevisionTextDialog dlg = new RevisionTextDialog(getShell(), l_resource, multiple, properties);
									// Cancelling stops the whole loop, so this and all later
									// resources are not checked in; monitor.done still runs.
									if( dlg.open() == Window.CANCEL ) break;
									
									checkinText = dlg.getComment();
									// Once true, the dialog is not shown again and checkinText is
									// reused for every remaining eligible resource.
									sameComment = dlg.useSameComment();
									
									CheckIn( l_resource, checkinText, monitor );
									
									monitor.worked(1);
								}
								else
								{
									CheckIn( l_resource, checkinText, monitor );
									
									monitor.worked(2);
								}
							}
							
							monitor.done();
						}
						
						private void CheckIn(IResource l_resource, String checkinText, IProgressMonitor monitor)
						{
							ICMComponent l_component = CMFactory.createCMComponent(l_resource);
							monitor.subTask(l_resource.getName());
							
							// A resource without a component is skipped silently.
							if( l_component != null )
							{
								try 
								{
									l_component.checkin(l_resource, checkinText);
								} 
								catch (CoreException e) 
								{
									// The error is reported and logged but not rethrown, so the
									// loop continues with the next resource.
									MessageDialog.openError(getShell(), Messages.getString("CheckInAction.FailureCheckIn"), e.getMessage()); //$NON-NLS-1$
									FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", Status.OK, Messages.getString("CheckInAction.CannotCheckIn") + l_resource.getName(), e)); //$NON-NLS-1$ //$NON-NLS-2$
								}
							}
						}
						
						private boolean canCheckInResource( IResource resource)
						{
							if( resource instanceof IFile)
							{
								ICMLocalRegistry l_registry = CMFactory.createCMLocalRegistry(resource);
								// Only files the local registry reports as checked out and passing
								// its VSC check qualify; other resource types always return false.
								return l_registry.isCheckedout(resource) && l_registry.isVSCHappy(resource);
							}
							return false;
						}
					}, null);
				} catch (InvocationTargetException e) {
					// Unwraps the exception thrown inside the runnable so the dialog and log show
					// the real failure.
					Throwable cause = e.getTargetException();
					MessageDialog.openError(getShell(), Messages.getString("CheckInAction.FailureCheckIn"), String.valueOf(cause)); //$NON-NLS-1$
					FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", Status.OK, Messages.getString("CheckInAction.FailureCheckIn"), cause)); //$NON-NLS-1$ //$NON-NLS-2$
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
           	}
           	else {
           		MessageDialog.openInformation(getShell(), "VSC Warning", "One of the saved components contains a VSC warning, Checkin cancelled!");
           	}
       	}
	}
}
