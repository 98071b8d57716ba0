/*
 * Launches a BFlow file through a launch configuration of the bflow type. launch records the
 * file's project, the file and its name, and rejects files without the BFlow extension. It then
 * hands a copy of that state, with the mode, to a new instance run on its own thread. run finds or
 * creates the matching configuration and launches it in that mode, logging any CoreException.
 */
package com.branerix.fourglstudio.ui.launchers;

import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;

public class BFlowLaunchShortcut extends StudioLaunchShortcut implements Runnable {
	
 	private IProject activity;   	
 	private IFile testScriptFile;
 	private String testScriptName;
    private String debugMode;
		
 	/**
 	 * The fields are set before the extension check, so a rejected file still overwrites them.
 	 */
 	@Override
	protected void launch(IFile file, String mode) {
		activity = file.getProject();
		testScriptFile = file;
		testScriptName = file.getName();
		if(!file.getName().endsWith(FourglStudioFileExtensions.AdditionalFileType.BFlow.getItemExtension()))
			 return;
		debugMode = mode;
		// A fresh instance carries the state into the thread, so a later launch on this shortcut
		// cannot change what the running job reads.
		BFlowLaunchShortcut job = new BFlowLaunchShortcut();
		job.activity = activity;
		job.testScriptFile = testScriptFile;
		job.testScriptName = testScriptName;
		job.debugMode = debugMode;
		new Thread(job).start();
	}

	@Override
	public void run() {
		try {
			ILaunchConfiguration launchConfig = getLaunchConfiguration();
			launchConfig.launch(debugMode, new NullProgressMonitor());
		} catch (CoreException ce) {
			FourglstudioUiPlugin.log(FourglstudioUiPlugin.newErrorStatus(String.format("Exception while launching test script %s", testScriptName), ce));
		}
	}
	
	/**
	 * A configuration matches when its task attribute equals the project name and its test script
	 * attribute equals the file name, both compared case-sensitively; when several match, the last
	 * one in the loop wins.
	 */
	private ILaunchConfiguration getLaunchConfiguration() throws CoreException {
		ILaunchConfiguration launchConfiguration = null;
		ILaunchConfigurationType launchConfigType = DebugPlugin
				.getDefault().getLaunchManager()
				.getLaunchConfigurationType("com.branerix.fourglstudio.core.launch.bflow");
		for (ILaunchConfiguration launchConfig : DebugPlugin.getDefault()
				.getLaunchManager().getLaunchConfigurations(launchConfigType)) {
			String configActivityName = launchConfig.getAttribute("com.branerix.fourglstudio.ui.ATTR_TASK", "");
			String configTestScriptName = launchConfig.getAttribute("com.branerix.fourglstudio.ui.ATTR_TESTSCRIPT", "");
			if (activity.getName().equals(configActivityName) && testScriptName.equals(configTestScriptName)) {
				launchConfiguration = launchConfig;
			}
		}
		
		// When nothing matched, a new configuration is created under a unique id and saved. doSave
		// returns the saved configuration, so later launches of the same file find it instead of
		// creating another.
		if (launchConfiguration == null) {
			String uniqueId = getUniqueLaunchConfigurationId(testScriptFile,
					launchConfigType);
			ILaunchConfigurationWorkingCopy workingCopy = launchConfigType
					.newInstance(null, uniqueId);
			workingCopy.setAttribute("com.branerix.fourglstudio.ui.ATTR_TASK", activity.getName());
			workingCopy.setAttribute("com.branerix.fourglstudio.ui.ATTR_TESTSCRIPT", testScriptName);
		    launchConfiguration = workingCopy.doSave();
		}
		
		return launchConfiguration;
	}
}
