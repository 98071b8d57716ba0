/*
 * Supplies the BFlow launch dialog with four tabs, in this display order: BFlowTab for activity,
 * script and company, then the profile tab, the environment tab and the common tab.
 */
package com.branerix.fourglstudio.ui.launchers;

import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.EnvironmentTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;

/**
 * Implements the tab group for launching BFlow.
 */
public class BFlowTabGroup extends AbstractLaunchConfigurationTabGroup
{
	/** @see org.eclipse.debug.ui.ILaunchConfigurationTabGroup#createTabs(org.eclipse.debug.ui.ILaunchConfigurationDialog, java.lang.String) */
	@Override
	public void createTabs(ILaunchConfigurationDialog dialog, String mode)
	{
		setTabs(new ILaunchConfigurationTab[]
		{
				new BFlowTab(),
				new FourGLProfileTab(),
				new EnvironmentTab(),
				new CommonTab()
		});
	}
}
