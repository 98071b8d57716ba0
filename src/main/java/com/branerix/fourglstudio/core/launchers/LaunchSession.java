package com.branerix.fourglstudio.core.launchers;

import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.debug.model.FourglDebugTarget;
import com.branerix.fourglstudio.core.debug.model.FourglProcess;
import com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget;
import com.branerix.fourglstudio.core.debug.model.IFourglProcess;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

import java.util.UUID;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.debug.core.ILaunch;

/**
 * localises the code responsible from launching 4gl sessions,
 * both debug and run modes
 */
public class LaunchSession
{
    protected ILaunch  m_launch            = null;
    protected IProject  m_project           = null;
    protected String   m_sessionCode       = ""; //$NON-NLS-1$
    /**
     * Placeholder only; the constructor always overwrites it.
     */
    protected int      m_companyNumber     = -1;
    protected boolean  m_debugMode         = false;
    protected boolean  m_profileMode       = false;
    protected boolean  m_profileSort       = false;
    protected boolean  m_profileDefaultBrowser = false;
    protected String   m_profileFilter     = ""; //$NON-NLS-1$
    protected String   m_profileServerDir  = ""; //$NON-NLS-1$
    protected String   m_profileClientDir  = ""; //$NON-NLS-1$
    /**
     * "0" is the value runSession and debugSession treat as a failed launch; the constructor
     * always replaces it with a UUID string, which never equals "0".
     */
    protected String   m_sessionID         = "0";

    /**
     * constructor
     * @param launch the launch object to be used for the 'launching' process
     * @param project the project the session belongs to
     * @param sessionCode: to be launched (tcman000s000)
     * @param debugMode when true the session is debugged
     */
    public LaunchSession(final ILaunch  launch              ,
                         final IProject  project             ,
                         final String   sessionCode         ,
    					 final int      companyNumber	     ,
                         final boolean  debugMode           ,
                         final boolean  profileMode         ,
                         final boolean  profileSort         ,
                         final String   profileFilter       ,
                         final String   profileServerDir    ,
                         final String   profileClientDir    ,
                         final boolean  profileDefaultBrowser)
    {
        m_launch             = launch             ;
        m_project            = project            ;
        m_sessionCode        = sessionCode        ;
        m_companyNumber      = companyNumber      ;
        // A fresh ID per instance; it is passed to the runtime and identifies the process and
        // debug target created for this launch.
        m_sessionID          = UUID.randomUUID().toString();
        m_debugMode          = debugMode          ;
        m_profileMode        = profileMode        ;
        m_profileSort        = profileSort        ;
        m_profileFilter      = profileFilter      ;
        m_profileServerDir   = profileServerDir   ;
        m_profileClientDir   = profileClientDir   ;
        m_profileDefaultBrowser = profileDefaultBrowser;
    }

    protected IProject getProject()
    {
        return m_project;
    }
    
    /**
     * Launches a work on the sandbox mapped to this launch.
     * @throws CoreException a CoreException containing a Status instance
     * describing the cause of the exception.
     */
    public void launch() throws CoreException
    {
        // Checked synchronously so the caller gets the exception before any job is scheduled.
        if ( m_project == null || !m_project.exists() )
        {
            throw new CoreException(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", IStatus.OK, Messages.getString("LaunchSession.FailureProjectUnknown"), null)); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // Without the debug events listener nothing is scheduled, and the error the listener
        // recorded becomes the cause of the exception.
        if (FourglstudioCorePlugin.getDefault().hasDebugEventsListener())
        {
            // Work runs in a background job, so launch() returns at once; failures after this
            // point reach the caller only as the job's result status.
            Job job = new Job("Launching " + m_sessionCode) { //$NON-NLS-1$

                @Override
                protected IStatus run(IProgressMonitor monitor)
                {
                    try {
                        if (m_debugMode) {
                            debugSession();
                        } else {
                            runSession();
                        }
                    } catch (CoreException e) {
                        // The same status is both logged and returned as the job result.
                        FourglstudioProxyPlugin.log(e.getStatus());
                        return e.getStatus();
                    }
                    return Status.OK_STATUS;
                }
            };
            // A rule on the workspace root conflicts with every resource rule, so the job never
            // runs alongside builds or another such launch.
            job.setRule(ResourcesPlugin.getWorkspace().getRoot());
            // Delayed by 500 ms before the job may run.
            job.schedule(500);
        }
        else
        {
            final Exception debugError = FourglstudioCorePlugin.getDefault().getDebugEventsListenerError();
            throw new CoreException(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", IStatus.OK, //$NON-NLS-1$
                       Messages.getString("LaunchSession.FailureListenerNotActive"), debugError)); //$NON-NLS-1$
        }
    }

    /**
     * @throws CoreException a CoreException containing a Status instance describing 
     * the cause of the exception.
     */
    protected void start() throws CoreException
    {
        // A new runtime is created on every start.
        final IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(m_project);
        // No session arguments are passed here; subclasses such as LaunchBFlow supply them by
        // overriding start().
        bseRuntime.launchSession(m_sessionID       ,
                                 m_sessionCode     ,
                                 m_companyNumber   ,
                                 m_debugMode       ,
                                 m_profileMode     ,
                                 m_profileSort     ,
                                 m_profileFilter   ,
                                 m_profileServerDir,
                                 m_profileClientDir,
                                 m_profileDefaultBrowser,
                                 null,
                                 m_project
                                 );
    }

    /**
     * Start the running procedure.
     * @throws CoreException a CoreException containing a Status instance 
     * describing the cause of the exception.
     */
    private void runSession() throws CoreException
    {
        IFourglProcess proc = null;
        // The process is added to the launch before start(), so a failed start can mark it
        // terminated instead of leaving it running.
        if( !m_sessionID.equals("0") )
        {
            proc = new FourglProcess(m_launch, m_sessionCode, m_sessionID, m_project);
            m_launch.addProcess(proc);
        }
        else
        {
            // Launch did not succeed so do nothing
            FourglstudioProxyPlugin.log(new Status(
                IStatus.ERROR,
                "com.branerix.fourglstudio.proxy", //$NON-NLS-1$
                IStatus.OK,
                Messages.getString("LaunchSession.LaunchFailed"), //$NON-NLS-1$
                null));
        }

        try
        {
            // Runs even when the ID is "0", after the failure has been logged.
            start();
        }
        catch ( CoreException e ) {
            // The session could not be started, so the process is marked as terminated.
            proc.terminated();
            // Rethrown so the job reports the failure as its result.
            throw e;
        }
    }

    /**
     * Start a debug session.
     * @throws CoreException a CoreException containing a Status instance describing 
     * the cause of the exception.
     */
    private void debugSession() throws CoreException
    {
        IFourglDebugTarget target = null;
        // Unlike runSession, start() is skipped entirely when the ID is "0".
        if( !m_sessionID.equals("0") )//$NON-NLS-1$
        {
            IFourglProcess process = new FourglProcess(
                m_launch, m_sessionCode, m_sessionID, m_project);

            // Only the target, not the process, is added to the launch here.
            target = new FourglDebugTarget(process);

            m_launch.addDebugTarget(target);

            try
            {
                start();
            }
            catch ( CoreException e )
            {
                // Marks the target terminated before rethrowing, so the launch does not keep a
                // target whose session never started.
                target.terminated();
                throw e;
            }
        }
        else
        {
            // Debugging could not have started
            FourglstudioProxyPlugin.log(new Status(
                IStatus.ERROR,
                "com.branerix.fourglstudio.proxy", //$NON-NLS-1$
                IStatus.OK,
                Messages.getString("LaunchSession.DebugFailed"),
                null));
        }
    }
}
