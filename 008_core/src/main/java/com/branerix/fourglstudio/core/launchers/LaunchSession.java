/*
 * Holds the settings of one 4GL run or debug session and starts it through the BSE runtime created
 * for the project. The constructor stores the launch, project, session code, company number, and
 * debug and profiling options, and gives the session a random UUID as its ID. launch() checks that
 * the project exists and that the core plugin has a debug events listener, then takes the debug or
 * the run path. Each path registers a process or debug target with the launch before calling
 * start(), which passes every stored setting to the runtime. If start() fails, the registered
 * process or target is marked terminated and the exception is rethrown.
 */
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
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunch;

public class LaunchSession {

    protected ILaunch m_launch = null;
    
    protected IProject m_project = null;
    
    /**
     * Given both to the process and to the runtime, alongside the session ID.
     */
    protected String m_sessionCode = "";

    /**
     * company num
     */
    protected int m_companyNumber = -1;
    
    protected boolean m_debugMode = false;
    
    protected boolean m_profileMode = false;
  	
  	protected boolean m_profileSort = false;
  	
  	protected boolean m_profileFlushDB = false;
  	
  	protected boolean m_profileDefaultBrowser = false;
  	
  	/**
  	 * This filter and the two directories below are handed unchanged to the runtime by start().
  	 */
  	protected String m_profileFilter = "";
  	
  	protected String m_profileServerDir = "";
  	
  	protected String m_profileClientDir = "";
  			
	/**
	 * session id; "0" indicates an invalid session
	 */
    protected String m_sessionID = "0";
    
    /**
     * @param launch
     * @param project
     * @param sessionCode
     * @param companyNumber
     * @param debugMode
     * @param profileMode
     * @param profileSort
     * @param profileFilter
     * @param profileServerDir
     * @param profileClientDir
     * @param profileFlushDB
     * @param profileDefaultBrowser
     */
    public LaunchSession(ILaunch launch, IProject project, String sessionCode, int companyNumber, boolean debugMode, boolean profileMode,
    		boolean profileSort, String profileFilter, String profileServerDir, String profileClientDir, boolean profileFlushDB, boolean profileDefaultBrowser)
    {
        this.m_launch = launch;
        this.m_project = project;
        this.m_sessionCode = sessionCode;
        this.m_companyNumber = companyNumber;
        // Each instance gets a fresh random UUID, so two sessions built from the same settings
        // still get distinct IDs for their process and runtime call.
        this.m_sessionID = UUID.randomUUID().toString();
        this.m_debugMode = debugMode;    
        
        m_profileMode = profileMode;
      	m_profileSort = profileSort;
      	m_profileFilter = profileFilter;      	
      	m_profileServerDir = profileServerDir;      	
      	m_profileClientDir = profileClientDir;
      	m_profileFlushDB = profileFlushDB;
      	m_profileDefaultBrowser = profileDefaultBrowser;

    }    

    protected IProject getProject()
    {
        return this.m_project;
    }

    /**
     * @throws CoreException
     */
    public void launch() throws CoreException
    {
		// The null test comes first so exists() is only called on a real project; every failure
		// here ends in a CoreException with a localized message.
		if ((this.m_project != null) && this.m_project.exists()) 
        {
       		if (FourglstudioCorePlugin.getDefault().hasDebugEventsListener())
       		{	
       			// start the session
       			if (this.m_debugMode) {
       				this.debugSession();
       			}
       			else {
       				this.runSession();
       			}
       		}
       		else
       		{
       			// The listener's stored error becomes the cause of the CoreException, so the
       			// reason the listener is not active travels with the failure.
       			Exception debugError = FourglstudioCorePlugin.getDefault().getDebugEventsListenerError();
       			throw new CoreException(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0, Messages.getString("LaunchSession.FailureListenerNotActive"), debugError));
       		}
        }
        else
        {
        	throw new CoreException(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0, Messages.getString("LaunchSession.FailureProjectUnknown"), null));
        }
    }

    /**
     * @throws CoreException
     */
    protected void start() throws CoreException
    {
        // A new runtime object is made on every start() call, chosen by the factory from the
        // project.
        IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(this.m_project);
        bseRuntime.launchSession(this.m_sessionID, this.m_sessionCode, this.m_companyNumber, this.m_debugMode, m_profileMode, m_profileSort, m_profileFilter, 
       			m_profileServerDir, m_profileClientDir, m_profileFlushDB, m_profileDefaultBrowser, null, this.m_project);
    }
    
    /**
     * @throws CoreException
     */
    private void runSession() throws CoreException
    {
        IFourglProcess proc = null;

        // add the process to the launch
        if (!this.m_sessionID.equals("0")) // sessionID "0" indicates an invalid session
        {
            proc = new FourglProcess(this.m_launch, this.m_sessionCode, this.m_sessionID, this.m_project);
            // The process is registered before start() so that, if start() throws, it can be
            // marked terminated instead of staying live in the launch.
            this.m_launch.addProcess(proc);
        }
        else
        {
            // This is logged under the proxy plugin's ID, and the run path still goes on to call
            // start().
            FourglstudioProxyPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.proxy", 0, Messages.getString("LaunchSession.LaunchFailed"), null));
        }
        
        // start, terminating the process on failure
        try 
        {
            this.start();
        }
        catch (CoreException e)
        {
            // Marks the process terminated and rethrows the same exception, so the caller of
            // launch() sees the original failure.
            proc.terminated();
            throw e;
        }
    }

    /**
     * @throws CoreException
     */
    private void debugSession() throws CoreException
    {
        IFourglDebugTarget target = null;
        IFourglProcess process;
        if (!this.m_sessionID.equals("0")) // sessionID "0" indicates an invalid session
        {
            // process
            process = new FourglProcess(this.m_launch, this.m_sessionCode, this.m_sessionID, this.m_project);

            // debug target
            target = new FourglDebugTarget(process);
            // In debug mode only the target is added to the launch; the process reaches it through
            // the target's constructor.
            this.m_launch.addDebugTarget(target);

            // start, catching any exceptions
            try
            {
            	this.start();
            }
            catch (CoreException e)
            {
                // Marks the debug target terminated before rethrowing, so the launch does not keep
                // a target for a session that never started.
                target.terminated();
                throw e;
            }
        }
        else
        {
            // Unlike runSession(), this path does not call start(), so no session reaches the
            // runtime.
            FourglstudioProxyPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.proxy", 0, Messages.getString("LaunchSession.DebugFailed"), null));
        }
    }
}
