/*
 * Starts a BFlow test as a 4GL session. The test name goes to LaunchSession as the session code,
 * so the inherited launch() job, and the process or debug target it creates, carry that name. The
 * overridden start() then splits the name into package, module and file parts and wraps them as
 * tagged arguments. It sends them with a fixed session code through the project's runtime, but
 * only when the runtime repository reports BFlow support. Otherwise it logs an error and launches
 * nothing.
 */
package com.branerix.fourglstudio.core.launchers;

import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.projectserver.ProjectProperties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunch;

/**
 * class in charge of launching BFlow testing
 */
public class LaunchBFlow extends LaunchSession
{
    /**
     * Session code sent to the runtime in place of the test name; the test itself travels inside
     * the session arguments.
     */
    private static final String RUN_BFLOW_SESSION = "tlrgt0220m000"; //$NON-NLS-1$
    private String              testName;

    /**
     * constructor
     * @param testName: the BFlow test to be launched (package code, module code, file name)
     */
    public LaunchBFlow(final ILaunch  launch              ,
                       final IProject project             ,
    				   final int      companyNumber       ,
                       final boolean  debugMode           ,
                       final boolean  profileMode         ,
                       final boolean  profileSort         ,
                       final String   profileFilter       ,
                       final String   profileServerDir    ,
                       final String   profileClientDir    ,
                       final boolean  profileDefaultBrowser,
                       final String   testName)
    {
        super( launch             ,
               project            ,
    		   testName           ,
               companyNumber      ,
               debugMode          ,
               profileMode        ,
               profileSort        ,
               profileFilter      ,
               profileServerDir   ,
               profileClientDir   ,
               profileDefaultBrowser);
        this.testName = testName;
    }
    
    @Override
    protected void start() throws CoreException
    {
    	// Names shorter than five characters cannot hold both codes, so start() returns without
    	// launching or logging anything. A name of exactly five characters gives an empty file
    	// name, and a null name throws here.
    	if ( testName.length() < 5 )
    	{
    		//TODO show an error message
    		return;
    	}
        //testName layout: XX YYY ZZZZZZ where
        //XX     - package code
        //YYY    - module code
        //ZZZZZZ - file name
    	
    	String sessionArgs;
    	// Example: "ABCDEFGH" yields packageCode AB, moduleCode CDE and fileName FGH.
    	sessionArgs = "<packageCode>" + testName.substring(0, 2) + "</packageCode>" +
    				  "<moduleCode>" + testName.substring(2, 5) + "</moduleCode>" +
    				  "<fileName>" + testName.substring(5) + "</fileName>";
        
        final ProjectProperties projectProperties = new ProjectProperties(m_project);
    	
        // When this check fails, start() still returns normally after logging, so the inherited
        // job reports OK status.
        if (FourglStudioCapabilities.Capability.supportsBFlowExecution.hasCapability(projectProperties.getRunTimeRepositoryAddress()))
        {
            // Launch the BFlow
            final IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(m_project);
            // Reuses the inherited random session ID and mode flags, so this session matches the
            // process or debug target added before start() ran.
            bseRuntime.launchSession(
                    m_sessionID        ,
                    RUN_BFLOW_SESSION  ,
                    m_companyNumber    ,
                    m_debugMode        ,
                    m_profileMode      ,
                    m_profileSort      ,
                    m_profileFilter    ,
                    m_profileServerDir ,
                    m_profileClientDir ,
                    m_profileDefaultBrowser ,
                    sessionArgs        ,
                    m_project);
        }
        else
        {
            FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", "BFlow execution is not supported in this Activity.")); //$NON-NLS-1$
        }
    }    
}
