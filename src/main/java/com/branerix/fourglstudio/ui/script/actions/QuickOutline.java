/*
 * Opens a quick outline dialog for the script editor this action was created with, parented to the
 * active workbench window's shell.
 */
package com.branerix.fourglstudio.ui.script.actions;

import com.branerix.fourglstudio.ui.script.ScriptEditor;
import com.branerix.fourglstudio.ui.script.outline.QuickOutlineView;

import java.util.ResourceBundle;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.TextEditorAction;

public class QuickOutline extends TextEditorAction {
	
	private ScriptEditor mTextEditor;
	
	public QuickOutline (ResourceBundle aBundle, String aPrefix, ScriptEditor aEditor){
		super(aBundle, aPrefix, aEditor);
		mTextEditor = aEditor;
	}

	public void run(){
		
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		
		QuickOutlineView dialog = new QuickOutlineView(shell, mTextEditor);
		
		// The dialog's contents are built on the shell before open is called, so keep this order
		// when changing how the dialog is set up.
		dialog.createContents(shell);
		
		dialog.open();
		
	}
	
}
