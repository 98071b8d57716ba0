/*
 * Implements the platform's toggle-breakpoint target for 4GL script editors. Each toggle first
 * resolves the edited workspace file through getFile, which uses the active editor when part is
 * null. It then deletes the matching breakpoints or creates one and registers it with the debug
 * plugin's breakpoint manager. Selection lines are zero-based and are stored one-based in
 * breakpoints. getLineBreakpoints is package-visible, so the ruler actions count breakpoints
 * exactly as the toggle does.
 */
package com.branerix.fourglstudio.ui.debug.actions;

import com.branerix.fourglstudio.core.debug.breakpoints.AbstractFourglLineBreakpoint;
import com.branerix.fourglstudio.core.debug.breakpoints.FourglFunctionBreakpoint;
import com.branerix.fourglstudio.core.debug.breakpoints.FourglLineBreakpoint;
import com.branerix.fourglstudio.core.debug.breakpoints.FourglWatchpoint;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.debug.ui.actions.IToggleBreakpointsTarget;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Sets and removes the 4GL breakpoints of a script editor: a line breakpoint at the line of the
 * selection, a function breakpoint on the selected function name, a watchpoint on the selected
 * variable name. Without a part, the active editor is used.
 */
public class ToggleBreakpointAdapter implements IToggleBreakpointsTarget
{
	/** Watchpoints are shown at the first line of the source. */
	private static final int WATCHPOINT_LINE = 1;

	/**
	 * The adapter holds no state, so a new instance per call, as the ruler action makes, behaves
	 * like a shared one.
	 */
	public ToggleBreakpointAdapter()
	{
	}

	public void toggleLineBreakpoints(IWorkbenchPart part, ISelection selection) throws CoreException
	{
		IFile file = getFile(part);
		if (file == null || !(selection instanceof ITextSelection))
		{
			return;
		}
		int lineNumber = ((ITextSelection) selection).getStartLine() + 1;
		List<ILineBreakpoint> existing = getLineBreakpoints(file, lineNumber);
		// If any 4GL line breakpoint exists at the line, all of them are deleted, duplicates
		// included; otherwise exactly one new one is added.
		if (existing.isEmpty())
		{
			FourglLineBreakpoint breakpoint = new FourglLineBreakpoint(file, lineNumber);
			DebugPlugin.getDefault().getBreakpointManager().addBreakpoint(breakpoint);
		}
		else
		{
			for (ILineBreakpoint breakpoint : existing)
			{
				breakpoint.delete();
			}
		}
	}

	/**
	 * @return the line breakpoints (enabled or not) at a line of a file
	 */
	static List<ILineBreakpoint> getLineBreakpoints(IFile file, int lineNumber)
	{
		List<ILineBreakpoint> result = new ArrayList<ILineBreakpoint>();
		// The lookup goes through a throwaway AbstractFourglLineBreakpoint; the filter below keeps
		// only FourglLineBreakpoint instances, so other line breakpoints at that line are neither
		// counted nor deleted.
		ILineBreakpoint[] breakpoints = new AbstractFourglLineBreakpoint().getBreakpoints(file, lineNumber);
		if (breakpoints != null)
		{
			for (ILineBreakpoint breakpoint : breakpoints)
			{
				if (breakpoint instanceof FourglLineBreakpoint)
				{
					result.add(breakpoint);
				}
			}
		}
		return result;
	}

	public boolean canToggleLineBreakpoints(IWorkbenchPart part, ISelection selection)
	{
		return selection instanceof ITextSelection && getFile(part) != null;
	}

	public void toggleMethodBreakpoints(IWorkbenchPart part, ISelection selection) throws CoreException
	{
		IFile file = getFile(part);
		String functionName = getSelectedName(selection);
		if (file == null || functionName == null)
		{
			return;
		}
		// Only the function name is passed to the lookup, not the file, so the match does not
		// depend on which script holds the selection.
		FourglFunctionBreakpoint existing = new FourglFunctionBreakpoint().getBreakpoint(functionName);
		if (existing != null)
		{
			existing.delete();
		}
		else
		{
			// The cast holds because getSelectedName returns non-null only for an ITextSelection;
			// the line is stored one-based, as for line breakpoints.
			int lineNumber = ((ITextSelection) selection).getStartLine() + 1;
			FourglFunctionBreakpoint breakpoint = new FourglFunctionBreakpoint(file, functionName, lineNumber);
			DebugPlugin.getDefault().getBreakpointManager().addBreakpoint(breakpoint);
		}
	}

	public boolean canToggleMethodBreakpoints(IWorkbenchPart part, ISelection selection)
	{
		return getSelectedName(selection) != null && getFile(part) != null;
	}

	public void toggleWatchpoints(IWorkbenchPart part, ISelection selection) throws CoreException
	{
		IFile file = getFile(part);
		String variableName = getSelectedName(selection);
		if (file == null || variableName == null)
		{
			return;
		}
		// Every watchpoint is created at WATCHPOINT_LINE, so looking up that fixed line with the
		// variable name finds the one to delete.
		FourglWatchpoint existing = new FourglWatchpoint().getBreakpoints(file, WATCHPOINT_LINE, variableName);
		if (existing != null)
		{
			existing.delete();
		}
		else
		{
			FourglWatchpoint watchpoint = new FourglWatchpoint(file, variableName, WATCHPOINT_LINE);
			DebugPlugin.getDefault().getBreakpointManager().addBreakpoint(watchpoint);
		}
	}

	public boolean canToggleWatchpoints(IWorkbenchPart part, ISelection selection)
	{
		return getSelectedName(selection) != null && getFile(part) != null;
	}

	/**
	 * @return the selected text without blanks, or null when nothing is selected
	 */
	private static String getSelectedName(ISelection selection)
	{
		if (selection instanceof ITextSelection)
		{
			String text = ((ITextSelection) selection).getText();
			// Blank or whitespace-only selections count as no name; for example "  total " becomes
			// "total".
			if (text != null && !text.trim().isEmpty())
			{
				return text.trim();
			}
		}
		return null;
	}

	/**
	 * @return the workspace file edited in the part (the active editor when part is null), or null
	 */
	private static IFile getFile(IWorkbenchPart part)
	{
		// Each step from window to page to active editor may give null; a null at any step leaves
		// part null and the method returns null.
		if (part == null)
		{
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			IWorkbenchPage page = window == null ? null : window.getActivePage();
			part = page == null ? null : page.getActiveEditor();
		}
		ITextEditor editor = null;
		if (part instanceof ITextEditor)
		{
			editor = (ITextEditor) part;
		}
		else if (part != null)
		{
			// A part that is not itself a text editor may still adapt to one.
			editor = part.getAdapter(ITextEditor.class);
		}
		// Without a text editor, a part that is an editor still supplies its own input.
		IEditorPart editorPart = editor != null ? editor : (part instanceof IEditorPart ? (IEditorPart) part : null);
		if (editorPart != null && editorPart.getEditorInput() instanceof IFileEditorInput)
		{
			return ((IFileEditorInput) editorPart.getEditorInput()).getFile();
		}
		return null;
	}
}
