/*
 * Ruler action that turns the ruler's last clicked line into an empty text selection at that
 * line's start and hands it to ToggleBreakpointAdapter, so ruler and editor toggles follow the
 * same rules. update runs each time the ruler context menu opens and enables the action only for
 * editors on a workspace file.
 */
package com.branerix.fourglstudio.ui.debug.actions;

import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ITextEditorExtension;
import org.eclipse.ui.texteditor.IUpdate;

/**
 * Sets or removes the line breakpoint at the line of the ruler of a script editor that was clicked
 * last (ruler double click and ruler context menu).
 */
public class ToggleBreakpointRulerAction extends Action implements IUpdate
{
	private final ITextEditor m_editor;
	private final IVerticalRuler m_ruler;

	public ToggleBreakpointRulerAction(ITextEditor editor, IVerticalRuler ruler)
	{
		super("Toggle &Breakpoint"); //$NON-NLS-1$
		m_editor = editor;
		m_ruler = ruler;
		if (editor instanceof ITextEditorExtension)
		{
			((ITextEditorExtension) editor).addRulerContextMenuListener(new IMenuListener()
			{
				public void menuAboutToShow(IMenuManager manager)
				{
					update();
				}
			});
		}
	}

	public void update()
	{
		setEnabled(m_editor.getEditorInput() instanceof IFileEditorInput);
	}

	@Override
	public void run()
	{
		// The ruler line is zero-based; a negative value means there is no clicked line, and the
		// action then does nothing.
		int line = m_ruler.getLineOfLastMouseButtonActivity();
		IDocument document = m_editor.getDocumentProvider().getDocument(m_editor.getEditorInput());
		if (line < 0 || document == null)
		{
			return;
		}
		try
		{
			// A zero-length selection at the line's start offset has that line as its start line;
			// the adapter adds one to store it one-based.
			new ToggleBreakpointAdapter().toggleLineBreakpoints(m_editor, new TextSelection(document, document.getLineOffset(line), 0));
		}
		catch (BadLocationException e)
		{
			// the line is no longer in the document
		}
		catch (CoreException e)
		{
			// Failures of the breakpoint manager or the markers are logged, not shown to the user.
			FourglstudioUiPlugin.log(e.getStatus());
		}
	}
}
