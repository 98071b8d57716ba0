/*
 * Builds the launch dialog's tabs in a fixed order for every mode: the activity selection tab
 * first, then the platform's environment and common tabs.
 */
package com.branerix.fourglstudio.ui.launchers;

import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.EnvironmentTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;

public class HTMLUITabGroup extends AbstractLaunchConfigurationTabGroup {
	@Override
	public void createTabs(ILaunchConfigurationDialog dialog, String mode) {
		setTabs(new ILaunchConfigurationTab[] {
				new HTMLUITab(),
				new EnvironmentTab(),
				new CommonTab()});
	}
}
