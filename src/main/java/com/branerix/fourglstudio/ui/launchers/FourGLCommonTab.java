package com.branerix.fourglstudio.ui.launchers;

import org.eclipse.debug.ui.CommonTab;

/**
 * The common tab of the 4GL launch dialog (where the configuration is stored, the favorites
 * menus, the console): the platform's common tab.
 */
public class FourGLCommonTab extends CommonTab
{
}
