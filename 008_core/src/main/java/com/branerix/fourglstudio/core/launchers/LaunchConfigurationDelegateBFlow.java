/*
 * Eclipse launch delegate for BFlow configurations. It reads the project name, the profiling flags
 * and texts, the test script name and the variable map from the configuration's attributes. It
 * then hands them to a new LaunchBFlow and calls launch on it. The company number is fixed at 0,
 * and debug mode is on only when the mode string equals "debug".
 */
package com.branerix.fourglstudio.core.launchers;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.LaunchConfigurationDelegate;

public class LaunchConfigurationDelegateBFlow extends LaunchConfigurationDelegate {
	
    public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor) throws CoreException {
    	LaunchBFlow bflow = new LaunchBFlow(launch, getActivity(configuration), 0, "debug".equals(mode),
    			getProfileMode(configuration), getProfileSort(configuration), getProfileFilter(configuration),
    			getProfileServerDir(configuration), getProfileClientDir(configuration), getProfileFlushDB(configuration), getProfileDefaultBrowser(configuration),
    			getTestScriptName(configuration), getVariables(configuration));
    	bflow.launch();
    }
    
	/**
	 * Scans the workspace projects for an exact, case-sensitive name match. When nothing matches,
	 * including the default empty name, it returns null, and that null is passed to LaunchBFlow
	 * unchecked.
	 */
	private IProject getActivity(ILaunchConfiguration configuration)
			throws CoreException {
		String activityName = configuration
				.getAttribute(
						"com.branerix.fourglstudio.ui.ATTR_TASK",
						"");
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot()
				.getProjects()) {
			if (project.getName().equals(activityName)) {
				return project;
			}
		}
		return null;
	}

	private boolean getProfileMode(ILaunchConfiguration configuration)
			throws CoreException {
		return configuration
				.getAttribute(
						"com.branerix.fourglstudio.ui.ATTR_ENABLE_PROFILE",
						false);
	}
	
	private boolean getProfileSort(ILaunchConfiguration configuration)
			throws CoreException {
		return configuration
				.getAttribute(
						"com.branerix.fourglstudio.ui.ATTR_PROFILE_SORT",
						false);
	}
	
	/**
	 * The filter text is read only when its enabling flag attribute is true. Otherwise "" is
	 * returned, even if filter text is stored in the configuration.
	 */
	private String getProfileFilter(ILaunchConfiguration configuration)
			throws CoreException {
		
		boolean profileFilter = configuration
				.getAttribute(
						"com.branerix.fourglstudio.ui.ATTR_PROFILE_FILTER",
						false);
		
		if (profileFilter) {						
			return configuration
				.getAttribute(
						"com.branerix.fourglstudio.ui.ATTR_PROFILE_TXT_FILTER",
						"");
		} else {
			return "";
		}
	}
	
	/**
	 * Uses the same flag-then-text pattern as the filter: a stored directory is ignored unless
	 * ATTR_PROFILE_SDIR is true.
	 */
	private String getProfileServerDir(ILaunchConfiguration configuration)
			throws CoreException {
		
		boolean profileServerDir = configuration
				.getAttribute(
						"com.branerix.fourglstudio.ui.ATTR_PROFILE_SDIR",
						false);
		
		if (profileServerDir) {						
			return configuration
				.getAttribute(
						"com.branerix.fourglstudio.ui.ATTR_PROFILE_TXT_SDIR",
						"");
		} else {
			return "";
		}
	}
	
	/**
	 * Uses the same flag-then-text pattern, driven by ATTR_PROFILE_CDIR.
	 */
	private String getProfileClientDir(ILaunchConfiguration configuration)
			throws CoreException {
		
		boolean profileClientDir = configuration
				.getAttribute(
						"com.branerix.fourglstudio.ui.ATTR_PROFILE_CDIR",
						false);
		
		if (profileClientDir) {						
			return configuration
				.getAttribute(
						"com.branerix.fourglstudio.ui.ATTR_PROFILE_TXT_CDIR",
						"");
		} else {
			return "";
		}
	}
	
	private boolean getProfileFlushDB(ILaunchConfiguration configuration)
			throws CoreException {
		return configuration
				.getAttribute(
						"com.branerix.fourglstudio.ui.ATTR_PROFILE_FLUSHDB",
						false);
	}
	
	private boolean getProfileDefaultBrowser(ILaunchConfiguration configuration)
			throws CoreException {
		return configuration
				.getAttribute(
						"com.branerix.fourglstudio.ui.ATTR_PROFILE_DEFAULT_BROWSER",
						false);
	}
	
	/**
	 * The empty default has length 0, which is under five, so LaunchBFlow.start returns without
	 * launching.
	 */
	private String getTestScriptName(ILaunchConfiguration configuration)
			throws CoreException {
		return configuration
				.getAttribute(
						"com.branerix.fourglstudio.ui.ATTR_TESTSCRIPT",
						"");
	}

	/**
	 * A missing attribute yields an empty map rather than null, so configurations read here always
	 * produce a variables element in LaunchBFlow.
	 */
	private Map<String, String> getVariables(ILaunchConfiguration configuration)
			throws CoreException {
		return configuration
				.getAttribute(
						"com.branerix.fourglstudio.ui.ATTR_TESTSCRIPT_VARIABLE_VALUES",
						new HashMap<String,String>());
	}	
    
}
