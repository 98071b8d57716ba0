package com.branerix.fourglstudio.core.launchers;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.LaunchConfigurationDelegate;

/**
 * Launch configuration delegate of the type com.branerix.fourglstudio.core.launch.htmlui: starts
 * the HTML UI connection of the configuration's activity through {@link LaunchHTMLUI}. The backend
 * answers with a ConnectToStudio event, which creates the {@link HTMLUILaunch} of the activity.
 */
public class LaunchConfigurationDelegateHTMLUI extends LaunchConfigurationDelegate
{
    public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor) throws CoreException
    {
        String activityName = configuration.getAttribute("com.branerix.fourglstudio.ui.ATTR_TASK", ""); //$NON-NLS-1$ //$NON-NLS-2$
        IProject activity = activityName.isEmpty() ? null : ResourcesPlugin.getWorkspace().getRoot().getProject(activityName);
        new LaunchHTMLUI(launch, activity).launch();
    }
}
