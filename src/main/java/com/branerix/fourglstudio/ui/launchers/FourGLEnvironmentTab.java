package com.branerix.fourglstudio.ui.launchers;

import org.eclipse.debug.ui.EnvironmentTab;

/**
 * The environment variables tab of the 4GL launch dialog: the platform's environment tab, which
 * keeps the variables in ILaunchManager.ATTR_ENVIRONMENT_VARIABLES (read by
 * LaunchConfigurationSettings).
 */
public class FourGLEnvironmentTab extends EnvironmentTab
{
}
