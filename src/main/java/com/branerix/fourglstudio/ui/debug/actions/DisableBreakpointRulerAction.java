package com.branerix.fourglstudio.ui.debug.actions;

import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ITextEditorExtension;
import org.eclipse.ui.texteditor.IUpdate;

/**
 * Disables (or enables again) the line breakpoint at the line of the ruler of a script editor that
 * was clicked last. The action is enabled only when that line has a breakpoint.
 */
public class DisableBreakpointRulerAction extends Action implements IUpdate
{
	private final ITextEditor m_editor;
	private final IVerticalRuler m_ruler;

	public DisableBreakpointRulerAction(ITextEditor editor, IVerticalRuler ruler)
	{
		super("&Disable Breakpoint"); //$NON-NLS-1$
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

	/**
	 * @return the line breakpoints at the clicked line (empty when there are none)
	 */
	private List<ILineBreakpoint> getBreakpoints()
	{
		int line = m_ruler.getLineOfLastMouseButtonActivity();
		if (line < 0 || !(m_editor.getEditorInput() instanceof IFileEditorInput))
		{
			return java.util.Collections.emptyList();
		}
		return ToggleBreakpointAdapter.getLineBreakpoints(((IFileEditorInput) m_editor.getEditorInput()).getFile(), line + 1);
	}

	public void update()
	{
		List<ILineBreakpoint> breakpoints = getBreakpoints();
		setEnabled(!breakpoints.isEmpty());
		try
		{
			setText(!breakpoints.isEmpty() && !breakpoints.get(0).isEnabled() ? "&Enable Breakpoint" : "&Disable Breakpoint"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		catch (CoreException e)
		{
			setText("&Disable Breakpoint"); //$NON-NLS-1$
		}
	}

	@Override
	public void run()
	{
		List<ILineBreakpoint> breakpoints = getBreakpoints();
		try
		{
			if (!breakpoints.isEmpty())
			{
				boolean enable = !breakpoints.get(0).isEnabled();
				for (ILineBreakpoint breakpoint : breakpoints)
				{
					breakpoint.setEnabled(enable);
				}
			}
		}
		catch (CoreException e)
		{
			FourglstudioUiPlugin.log(e.getStatus());
		}
	}
}
