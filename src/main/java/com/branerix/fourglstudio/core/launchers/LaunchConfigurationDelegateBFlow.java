package com.branerix.fourglstudio.core.launchers;

import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.projectserver.ProjectProperties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.LaunchConfigurationDelegate;

/**
 * Launch configuration delegate that starts a BFlow test session
 * through {@link LaunchBFlow}.
 */

public class LaunchConfigurationDelegateBFlow extends LaunchConfigurationDelegate {

        /**
         * Launches a BFlow test session.
         * <p>This will determine the following items from the configuration:
         * <ul>
         * <li>activity (project)
         * <li>companynr
         * <li>profiling settings
         * <li>test name
         * </ul>
         * These are passed on to a LaunchBFlow that starts the session.
         * @param configuration - the ILaunchConfiguration containing all the information for starting the configuration
         * @param mode - either <code>ILaunchManager.DEBUG_RUNMODE</code> or <code>ILaunchManager.RUN_RUNMODE</code>
         * @param launch - the launch object (containing parts for the debug target and the process)
         * @param monitor - the progress monitor
         * @throws CoreException
         */
        public void launch(ILaunchConfiguration configuration, String mode,
                        ILaunch launch, IProgressMonitor monitor) throws CoreException {

        	
                // Debug mode is on only for the mode string "debug". The session itself starts in
                // bflow.launch().
                LaunchBFlow bflow = new LaunchBFlow(launch,
                        getActivity(configuration),
                        getCompanyNumber(configuration), 
                        "debug".equals(mode), 
                        getProfileMode(configuration),
                        getProfileSort(configuration),
                        getProfileFilter(configuration),
                        getProfileServerDir(configuration),
                        getProfileClientDir(configuration),
                        getProfileDefaultBrowser(configuration),
                        getTestName(configuration));
                bflow.launch();
        }

        /**
         * @param configuration
         * @return the workspace project of the configured activity, or null if not found
         * @throws CoreException
         */
        private IProject getActivity(ILaunchConfiguration configuration)
        throws CoreException {
        	
                // The project is matched by exact, case-sensitive name. An empty attribute or no
                // match gives null.
                String activityName = configuration.getAttribute("com.branerix.fourglstudio.ui.ATTR_TASK", "");

                for(IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
                	if (project.getName().equals(activityName))
                		return project;
                }
                
                return null;
        }
        
        /**
         * @param configuration
         * @return whether profiling is enabled
         * @throws CoreException
         */
        private boolean getProfileMode(ILaunchConfiguration configuration)
        throws CoreException {
                return configuration.getAttribute("com.branerix.fourglstudio.ui.ATTR_ENABLE_PROFILE", false);
        }
        
        private boolean getProfileSort(ILaunchConfiguration configuration)
        throws CoreException {
                return configuration.getAttribute("com.branerix.fourglstudio.ui.ATTR_PROFILE_SORT", false);
        }
        
        private String getProfileFilter(ILaunchConfiguration configuration)
        throws CoreException {
        	// The filter text is used only when its checkbox attribute is true; otherwise an empty
        	// string is passed.
        	boolean profileFilter = configuration.getAttribute("com.branerix.fourglstudio.ui.ATTR_PROFILE_FILTER", false);

        	if(profileFilter)
        		return configuration.getAttribute("com.branerix.fourglstudio.ui.ATTR_PROFILE_TXT_FILTER", "");
        	else
        		return "";
            
        }
        
        private String getProfileServerDir(ILaunchConfiguration configuration)
        throws CoreException {
        	// The server directory follows the same rule: its text is used only when the checkbox
        	// attribute is set.
        	boolean profileServerDir = configuration.getAttribute("com.branerix.fourglstudio.ui.ATTR_PROFILE_SDIR", false);

        	if(profileServerDir)
        		return configuration.getAttribute("com.branerix.fourglstudio.ui.ATTR_PROFILE_TXT_SDIR", "");
        	else
        		return "";
            
        }
        
        private String getProfileClientDir(ILaunchConfiguration configuration)
        throws CoreException {
        	// The client directory text is used only when its checkbox attribute is set; otherwise
        	// an empty string is passed.
        	boolean profileClientDir = configuration.getAttribute("com.branerix.fourglstudio.ui.ATTR_PROFILE_CDIR", false);

        	if(profileClientDir)
        		return configuration.getAttribute("com.branerix.fourglstudio.ui.ATTR_PROFILE_TXT_CDIR", "");
        	else
        		return "";
            
        }
        
        private boolean getProfileDefaultBrowser(ILaunchConfiguration configuration)
        throws CoreException {
        	
            return configuration.getAttribute("com.branerix.fourglstudio.ui.ATTR_PROFILE_DEFAULT_BROWSER", false);
            
        }
        
        /**
         * @param configuration
         * @return the name of the test to run
         * @throws CoreException
         */
        private String getTestName(ILaunchConfiguration configuration)
        throws CoreException {
                // Empty when unset. LaunchBFlow then returns without launching, since the name is
                // shorter than 5 characters.
                String test = configuration.getAttribute("com.branerix.fourglstudio.ui.ATTR_TESTSCRIPT", "");

                return test;
        }
        
        /**
         * @param configuration
         * @return the companynumber to start the session with
         * @throws CoreException
         */
        private int getCompanyNumber(ILaunchConfiguration configuration)
        throws CoreException {
                
                // Defaults to true, so without this attribute the company comes from the
                // activity's connection point.
                boolean connectionCompany = configuration.getAttribute("com.branerix.fourglstudio.ui.ATTR_COMPNR_AS_BUS", true);
                
                // This initial value is never returned as a fallback: both branches either assign
                // a parsed number or throw.
                int companyNumber = 0;
                
                if (connectionCompany) {
                    //Should get the company number from the Connection Point definition.
                    //I.e. company attribute of the current activity
                    ProjectProperties pp = new ProjectProperties(getActivity(configuration));
                    try {
                        // The connection point is found through the runtime repository address of
                        // the activity's project properties. Its company string must be an
                        // integer.
                        companyNumber = Integer.parseInt(ConnectivityProxyPlugin.getConnectionPointPreferences(pp.getRunTimeRepositoryAddress()).getCompany());
                    } catch (NumberFormatException ne) {
                        // The connection point preferences are looked up again only to put their
                        // name into the message.
                        IStatus status = new Status(IStatus.ERROR,
                                "com.branerix.fourglstudio.core", 0,
                                "Wrong company has been defined for Connection Point " + ConnectivityProxyPlugin.getConnectionPointPreferences(pp.getRunTimeRepositoryAddress()).getName(), null);
                        throw new CoreException(status);
                    }
                } else {
                    try {
                        String companyStr = configuration.getAttribute("com.branerix.fourglstudio.ui.ATTR_COMPNR", "");
                        
                        // An empty or non-numeric company string ends the launch with a
                        // CoreException.
                        companyNumber = Integer.parseInt(companyStr);
                    } catch (NumberFormatException ne) {
                        IStatus status = new Status(IStatus.ERROR,
                                "com.branerix.fourglstudio.core", 0,
                                "Wrong company has been defined in the Run Configuration", null);
                        throw new CoreException(status);
                    }
                }
                
                return companyNumber;
        }

}
