/*
 * Context action that opens a revisions dialog through the runtime for each selected component
 * file. isEnabled limits it to component files other than labels, messages, questions and domains.
 * When the project disallows sharing activities, it is also limited to users with full permission.
 * runCMAction schedules one background job per resource. Each job builds the runtime and TDE
 * properties for its file and runs the dialog, logging connection failures instead of failing the
 * job.
 */
package com.branerix.fourglstudio.ui.actions;

import com.branerix.fourglcm.ui.actions.CMAction;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.builders.VSCSchedulingRule;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.ProjectserverPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * The Show Revisions Action.
 */
public class ShowRevisionsAction extends CMAction{

	public ShowRevisionsAction() {
		super();
	}
	
	
    protected boolean isEnabled(IResource resource)
    {
        if (!(resource instanceof IFile))
        	return false;
        
        FourglStudioFileExtensions.ComponentFileType l_type = FourglStudioFileExtensions.ComponentFileType.getType((IFile)resource);
        // A file that is no component (a .pmc, a plain file) has no revisions.
        if (l_type == null)
        	return false;
        
        switch(l_type)
		{

		// These component types never offer revisions, whatever the project settings.
		case Label:
		case Message:
        case Question:
        case Domain:
        	return false;        	
        default:

            boolean l_isSharingAllowed = new ProjectProperties(resource).isSharingActivitiesAllowed();
            
        	// If sharing is allowed, the action is enabled for everyone; otherwise the current
        	// user's full permission alone decides.
        	if (l_isSharingAllowed == false)
        	{
            	boolean l_hasFullPermission = new ProjectProperties(resource).hasFullPermission(ProjectserverPlugin.getCurrentUser());
            	return l_hasFullPermission;
        	}
        	else
        		return true;
		}
        
    }


	protected void runCMAction(IResource[] a_resources)
	{
		for(IResource l_resource : a_resources)
		{
			
            // The cast relies on each resource being an IFile. It is declared final so the
            // anonymous job can capture it.
            final IFile l_file = (IFile)l_resource;
			Job job = new Job("Show Revisions:  " + l_file.getName()){
                public IStatus run(IProgressMonitor monitor)
                {
    				try
    				{
        				IBseRuntime l_bse = BseRuntimeFactory.createBseRuntime(l_file);
        				TDEFactory fac = new TDEFactory();
    					TDEProperties tde = fac.getTDEProperties(l_file);
    					l_bse.executeRevisionsDialog(tde);
    				}
    				catch (CoreException e)
    				{
                        FourglstudioUiPlugin.LogConnectionFailure(e, true);
    				}
   					// OK is returned even after a CoreException, so a failure shows only through
   					// the logged connection failure, not through the job's result.
   					return Status.OK_STATUS;
                }
            };
            // LONG priority lets shorter interactive jobs run ahead of these.
            job.setPriority(Job.LONG);
            // Every job gets the same VSCSchedulingRule instance, so that rule's conflict check
            // decides whether these jobs, and other jobs holding the rule, may run at the same
            // time.
            job.setRule(VSCSchedulingRule.getInstance());
            job.schedule();
		}
	}
	
}
