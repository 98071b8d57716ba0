package com.branerix.fourglstudio.ui.launchers;

import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.ILaunchShortcut;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;

/**
 * Launch shortcut that launches or re-launches the HTML UI connection
 * for the selected activity.
 */
public class HTMLUILaunchShortcut implements ILaunchShortcut, Runnable
{
	
	// Members
	private IProject activity;
	private String debugMode;
	    
	/**
	 * Launches the selected activity in a separate thread
	 * 
	 * @param selection
	 * @param mode
	 */
	public void launch( ISelection selection, String mode )
	{
		if( null != selection && !selection.isEmpty() )
		{
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			if(structuredSelection.getFirstElement() instanceof IProject )
			{
				HTMLUILaunchShortcut launcher = new HTMLUILaunchShortcut();
				launcher.activity = (IProject) structuredSelection.getFirstElement();
				launcher.debugMode = mode;
				// Launching happens off the UI thread. The activity and mode are handed to run()
				// through the fields of the separate instance set above.
				new Thread(launcher).start();
			}
		}	
	}

	/**
	 * Launching from an editor is not supported; nothing happens.
	 */
	public void launch( IEditorPart editor, String mode ) 
	{ 
		// Do nothing
	}

	@Override
	public void run()
	{
		try
		{
			ILaunchConfiguration launchConfig = getLaunchConfiguration();
			launchConfig.launch( debugMode, new NullProgressMonitor());
		}
		catch( CoreException ce )
		{
			// Launch failures are only logged; the user gets no dialog.
			FourglstudioUiPlugin.log
			( FourglstudioUiPlugin.newErrorStatus
			( String.format( "Exception while launching LN UI Connection for %s", activity.getName() )
			, ce ));
		}
	}
	
	/**
	 * Method getLaunchConfiguration retrieves the previous run configuration, and
	 * creates a launch configuration instance if required.
	 * 
	 * @return ILaunchConfiguration - instance of a launch configuration.
	 * @throws CoreException
	 */
	private ILaunchConfiguration getLaunchConfiguration() throws CoreException
	{
		ILaunchConfiguration launchConfiguration = null;
		ILaunchConfigurationType launchConfigType = DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurationType( "com.branerix.fourglstudio.core.launch.htmlui" );

		for( ILaunchConfiguration launchConfig : DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurations( launchConfigType ))
		{
			// A configuration belongs to an activity when its ATTR_TASK equals the project name.
			// The first match is reused, so repeated launches do not pile up configurations.
			String configActivityName = launchConfig.getAttribute( "com.branerix.fourglstudio.ui.ATTR_TASK", "" );
			if( activity.getName().equals( configActivityName ))
			{
				launchConfiguration = launchConfig;
				break;
			}
		}
		if( launchConfiguration == null ) 
		{
			// A null container stores the configuration locally in the workspace metadata. It is
			// named after the activity and tagged with it, so the search above finds it next time.
			ILaunchConfigurationWorkingCopy workingCopy = launchConfigType.newInstance( null, activity.getName());
			workingCopy.setAttribute( "com.branerix.fourglstudio.ui.ATTR_TASK", activity.getName() );
			launchConfiguration = workingCopy.doSave();
		}
		return launchConfiguration;
	}
	
}
