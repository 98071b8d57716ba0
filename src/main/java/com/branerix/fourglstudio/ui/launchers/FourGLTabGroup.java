/*
 * Assembles the 4GL launch dialog's tabs in the order session, profile, remote debugging,
 * environment, common. The remote debugging tab is included only when a project is found and its
 * development-time repository reports the remote debugging capability. The project comes from the
 * first selected resource in the TaskExplorer view, is cached, and is passed to the session and
 * remote tabs.
 */
package com.branerix.fourglstudio.ui.launchers;

import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities;
import com.branerix.fourglstudio.ui.views.TaskExplorer;
import com.branerix.projectserver.ProjectProperties;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

/**
 * Collection of tab used in the 4GL controller launch dialog.
 *
 * @see {@link FourGLSessionTab}, {@link FourGLProfileTab}, {@link FourGLRemoteTab}, {@link FourGLEnvironmentTab}, {@link FourGLCommonTab}
 */
public class FourGLTabGroup extends AbstractLaunchConfigurationTabGroup 
{
	/**
	 * View id looked up on the active workbench page to find the current selection.
	 */
	private static final String TASK_EXPLORER_VIEWER = "com.branerix.fourglstudio.ui.views.TaskExplorer";

	private IProject m_project;	
	
	/**
	 * @see org.eclipse.debug.ui.ILaunchConfigurationTabGroup#createTabs(org.eclipse.debug.ui.ILaunchConfigurationDialog, java.lang.String)
	 */
	public void createTabs(ILaunchConfigurationDialog dialog, String mode)
	{
		List<ILaunchConfigurationTab> configTabs = new ArrayList<ILaunchConfigurationTab>();

		// Null when the view is not open or its first selection is not a resource; the session tab
		// then receives null and the remote tab is left out.
		m_project = getProject();
		
		configTabs.add( new FourGLSessionTab(m_project) );
		configTabs.add( new FourGLProfileTab() );
		
		if ( supportsRemoteDebugging() )
		{
			configTabs.add( new FourGLRemoteTab( m_project ));
		}
		
		configTabs.add( new FourGLEnvironmentTab());
		configTabs.add( new FourGLCommonTab() );
		
		setTabs( configTabs.toArray(new ILaunchConfigurationTab[configTabs.size() ]) );
	}
	
	private IProject getProject()
	{
		// Lookup repeats on each call until a project has been found; after that the cached value
		// is returned.
		if( null == m_project )
		{
			IViewPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView( TASK_EXPLORER_VIEWER );

			if( viewPart != null && viewPart instanceof TaskExplorer )
			{
				ISelection selection = ((TaskExplorer) viewPart).getViewer().getSelection();
				// Assumes the viewer's selection is structured; only its first element is used.
				Object obj = ((IStructuredSelection) selection).getFirstElement();

				if( null != obj && obj instanceof IResource )
				{
					IResource resource = (IResource) obj;				
					m_project = resource.getProject();
				}
			}
		}
		return m_project;
	}
	
	private boolean supportsRemoteDebugging()
	{
		// Checking for null first means ProjectProperties is never built without a project.
		if
		( 
			m_project != null
		 &&
			(
				FourglStudioCapabilities.Capability.supportsRemoteDebugging.hasCapability
				(
					new ProjectProperties( m_project ).getDevelopmentTimeRepositoryAddress()	
				)
			)		 
		)
		{
			return true;
		}
		return false;
	}
}
