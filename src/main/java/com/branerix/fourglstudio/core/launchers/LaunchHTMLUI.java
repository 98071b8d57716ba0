package com.branerix.fourglstudio.core.launchers;

import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;
import com.branerix.projectserver.ProjectProperties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;

/**
 * localises the code responsible from launching HTML UI sessions.</br>
 * By default when a 4GL session in launched (or a UI customization is executed)
 * the "html-ui" engine is started and our listeners are triggered. If something
 * goes wrong with the client side of 4GL, the user still want to connect the
 * LifeCycle or the debugger, so we launch the "html-ui" when in debug mode.
 */
public class LaunchHTMLUI
{
    /**
     * Removed from the launch manager by debugHTMLUI before anything is started.
     */
    protected ILaunch  m_launch;
    protected IProject m_project;

    /**
     * class constructor, initialize the launcher
     * @param launch the launch object to be used for the process
     * @param project the sandbox
     */
    public LaunchHTMLUI(final ILaunch launch, final IProject project)
    {
        // Nothing is checked here; launch() rejects a null or missing project.
        m_launch      = launch;
        m_project     = project;
    }

    /**
     * run the html-ui command in debug mode for the project's task label
     * @throws CoreException a CoreException containing a Status instance
     * describing the cause of the exception.
     */
    protected void start() throws CoreException
    {
        // Used only for the task label passed below.
        final ProjectProperties projectProperties = new ProjectProperties(m_project);

        //for UI customisation we just need to launch html-ui
        final IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(m_project);
        // The task label goes where LaunchSession passes its session ID; the session is
        // "__STCONNECT__" with company 0, debug forced on, profiling off and no session arguments.
        bseRuntime.launchSession(
                                 projectProperties.getTaskLabel(),
                                 "__STCONNECT__"    , //$NON-NLS-1$
                                 0                  ,
                                 true               , //debug only
                                 false              , //profileMode
                                 false              , //profileSort
                                 ""                 , //profileFilter
                                 ""                 , //profileServerDir
                                 ""                 , //profileClientDir
                                 false              , //profileDefaultBrowser
                                 null,
                                 m_project
                                 );
    }

    /**
     * Launches a work on the workspace mapped to this launch.
     * @throws CoreException a CoreException containing a Status instance
     * describing the cause of the exception.
     */
    public void launch() throws CoreException
    {
        // Checked before the listener so an unknown project is reported first.
        if ( m_project == null || !m_project.exists() )
        {
            throw new CoreException(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", IStatus.OK, Messages.getString("LaunchSession.FailureProjectUnknown"), null)); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // Without the debug events listener nothing is launched, and the error the listener
        // recorded becomes the cause of the exception.
        if (FourglstudioCorePlugin.getDefault().hasDebugEventsListener())
        {
            // Runs on the caller's thread, unlike LaunchSession, which starts a job.
            debugHTMLUI();
        }
        else
        {
            final Exception debugError = FourglstudioCorePlugin.getDefault().getDebugEventsListenerError();
            throw new CoreException(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", IStatus.OK, //$NON-NLS-1$
                       Messages.getString("LaunchSession.FailureListenerNotActive"), debugError)); //$NON-NLS-1$
        }
    }

    /**
     * Start a debug session.
     */
    private void debugHTMLUI() throws CoreException
    {
        //Remove the launch from the launch manager
        DebugPlugin.getDefault().getLaunchManager().removeLaunch(m_launch);

        // The launch is no longer in the launch manager here, so a failed start leaves no entry
        // behind.
        try
        {
            start();
        }
        catch ( CoreException e ) {
                // A failure is logged with its cause and passed on to the caller of launch().
                FourglstudioProxyPlugin.log(new Status(
                        IStatus.ERROR,
                        "com.branerix.fourglstudio.proxy", //$NON-NLS-1$
                        IStatus.OK,
                        Messages.getString("LaunchSession.DebugFailed"), //$NON-NLS-1$
                        e));
                throw e;
        }
    }
}
