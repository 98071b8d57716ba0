package com.branerix.fourglstudio.core.launchers;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.LaunchConfigurationDelegate;

/**
 * Launch configuration delegate of the type com.branerix.fourglstudio.core.launch.4gl: starts the
 * session of the configuration through {@link LaunchSession}, run or debugged.
 */
public class LaunchConfigurationDelegate4GL extends LaunchConfigurationDelegate
{
    /**
     * Launches the session of the configuration. The activity, session, company and profiling
     * settings are read with {@link LaunchConfigurationSettings}.
     * 
     * @param configuration the launch configuration
     * @param mode <code>ILaunchManager.DEBUG_MODE</code> debugs the session, any other mode runs it
     * @param launch the launch the process (and debug target) are added to
     * @param monitor the progress monitor
     * @throws CoreException when the configuration cannot be read or names no session, or the session cannot be launched
     */
    public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor) throws CoreException
    {
        LaunchConfigurationSettings settings = new LaunchConfigurationSettings(configuration);
        List<String> sessions = settings.getListLaunchSessions();
        if (sessions.isEmpty())
        {
            throw new CoreException(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", IStatus.OK, //$NON-NLS-1$
                    Messages.getString("LaunchSession.NoSession"), null)); //$NON-NLS-1$
        }
        for (String sessionCode : sessions)
        {
            LaunchSession session = new LaunchSession(launch,
                                                      settings.getProject(),
                                                      sessionCode,
                                                      settings.getCompanyNumber(),
                                                      ILaunchManager.DEBUG_MODE.equals(mode),
                                                      settings.getProfileMode(),
                                                      settings.getProfileSort(),
                                                      settings.getProfileFilter(),
                                                      settings.getProfileServerDir(),
                                                      settings.getProfileClientDir(),
                                                      settings.getProfileDefaultBrowser());
            session.launch();
        }
    }
}
