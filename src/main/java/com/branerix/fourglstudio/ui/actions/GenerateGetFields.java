/*
 * Menu action that opens the get-fields generation dialog on the active workbench window's shell
 * for the TestAction stored in the base class, which is still null if setTestAction was never
 * called.
 */
package com.branerix.fourglstudio.ui.actions;

import com.branerix.fourglstudio.ui.multipage.bflow.dialogs.GenerateGetFieldsDlg;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Generate Get Fields Action class
 *
 */
public class GenerateGetFields extends BaseGenerateAction
{

	public GenerateGetFields() 
	{
		super();
	}

	public void run()
	{
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        GenerateGetFieldsDlg ed = new GenerateGetFieldsDlg(shell, currentAction);
        ed.open();
    	if(!ed.getOK())
    		return;
	}
	
	/**
	 * Label shown for this action in menus.
	 */
	public String getText()
	{
		return "Generate Get Fields";
	}
}
