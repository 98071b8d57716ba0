/*
 * Menu action that opens the set-fields generation dialog on the active workbench window's shell
 * for the TestAction stored in the base class, which is still null if setTestAction was never
 * called.
 */
package com.branerix.fourglstudio.ui.actions;

import com.branerix.fourglstudio.ui.multipage.bflow.dialogs.GenerateSetFieldsDlg;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Generate Set Fields Action class
 *
 */
public class GenerateSetFields extends BaseGenerateAction
{

	public GenerateSetFields() {
		super();
	}

	public void run()
	{
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        GenerateSetFieldsDlg ed = new GenerateSetFieldsDlg(shell, currentAction);
        ed.open();
    	if(!ed.getOK())
    		return;
	}
	
	/**
	 * Label shown for this action in menus.
	 */
	public String getText()
	{
		return "Generate Set Fields";
	}

}
