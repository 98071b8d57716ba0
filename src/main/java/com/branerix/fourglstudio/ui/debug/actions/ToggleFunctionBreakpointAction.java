/*
 * Editor action that toggles function breakpoints for a stored selection through a
 * ToggleBreakpointAdapter. setSelection must be called before run, because run does not read the
 * selection from the editor.
 */
package com.branerix.fourglstudio.ui.debug.actions;

import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.script.ScriptEditor;

import java.util.ResourceBundle;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * A TextEditorAction for toggling Function Breakpoints
 *
 */
public class ToggleFunctionBreakpointAction extends TextEditorAction
{
    /**
     * The last selection handed in by setSelection; it is null until that happens.
     */
    private ISelection selection;
    
    public ToggleFunctionBreakpointAction(ResourceBundle bundle, String prefix, ScriptEditor editor)
    {
        super(bundle, prefix, editor);
    }
    
    /**
     * @return getSelection
     */
    private ISelection getSelection()
    {
        return selection;
    }
    
    /**
     * @param selection Set selection
     */
    public void setSelection(ISelection selection)
    {
        this.selection = selection;
    }
    
	@Override
	public void run()
	{
		try
		{
			final ToggleBreakpointAdapter adatper = new ToggleBreakpointAdapter();
			// The adapter gets a null workbench part, so only the stored selection identifies the
			// function, and a never-set selection is passed on as null.
			adatper.toggleMethodBreakpoints(null, getSelection());
		}
		catch (CoreException ce)
		{
			// Failures are only logged with the exception's status, and the action then simply
			// ends.
			FourglstudioUiPlugin.log(ce.getStatus());
		}
	}

}
