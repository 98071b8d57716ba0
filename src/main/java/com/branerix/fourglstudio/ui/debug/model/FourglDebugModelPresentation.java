/*
 * Gives the debug views their labels and source lookup for the 4GL debug model. getText tests the
 * element against target, thread, stack frame and breakpoint types in a fixed order and returns
 * null for anything else, so the views use their default label. getEditorInput and getEditorId
 * work as a pair: the input built for a workspace file, a component without source, or a line
 * breakpoint decides which branch picks the editor id, and the default text editor is the last
 * resort. computeDetail reports a value's string, or the error message when the value cannot be
 * read.
 */
package com.branerix.fourglstudio.ui.debug.model;

import com.branerix.fourglstudio.core.debug.FourglSourceNotFoundInStackframe;
import com.branerix.fourglstudio.core.debug.breakpoints.FourglFunctionBreakpoint;
import com.branerix.fourglstudio.core.debug.breakpoints.FourglWatchpoint;
import com.branerix.fourglstudio.core.debug.model.FourglStackFrame;
import com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget;
import com.branerix.fourglstudio.core.debug.model.IFourglProcess;
import com.branerix.fourglstudio.core.debug.model.IFourglStackFrame;
import com.branerix.fourglstudio.core.debug.model.IFourglThread;
import com.branerix.fourglstudio.core.source.ComponentId;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.ui.IDebugModelPresentation;
import org.eclipse.debug.ui.IValueDetailListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Presentation of the 4GL debug model (com.branerix.fourglstudio.debug.4gl): the labels of targets,
 * threads, stack frames and breakpoints, the details of values, and the editors the sources of
 * stack frames are shown in. Images are left to the debug views.
 */
public class FourglDebugModelPresentation extends LabelProvider implements IDebugModelPresentation
{
	/**
	 * Editor id used whenever no better editor is found for an input.
	 */
	private static final String DEFAULT_TEXT_EDITOR = "org.eclipse.ui.DefaultTextEditor"; //$NON-NLS-1$

	public void setAttribute(String attribute, Object value)
	{
		// no presentation attributes
	}

	@Override
	public Image getImage(Object element)
	{
		// A null image lets the debug views use their own icons.
		return null;
	}

	@Override
	public String getText(Object element)
	{
		try
		{
			if (element instanceof IFourglDebugTarget)
			{
				IFourglDebugTarget target = (IFourglDebugTarget) element;
				String label = target.getName();
				if (target.getProcess() instanceof IFourglProcess)
				{
					// Only 4GL processes add their label; for example target "main" with process
					// label "p" gives "main [p]", and after termination "<terminated> main [p]".
					label += " [" + target.getProcess().getLabel() + "]"; //$NON-NLS-1$ //$NON-NLS-2$
				}
				return target.isTerminated() ? "<terminated> " + label : label; //$NON-NLS-1$
			}
			if (element instanceof IFourglThread)
			{
				IFourglThread thread = (IFourglThread) element;
				// Termination is tested before suspension, so a terminated thread never shows as
				// Suspended or Running.
				if (thread.isTerminated())
				{
					return thread.getName() + " (Terminated)"; //$NON-NLS-1$
				}
				return thread.getName() + (thread.isSuspended() ? " (Suspended)" : " (Running)"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if (element instanceof IFourglStackFrame)
			{
				IFourglStackFrame frame = (IFourglStackFrame) element;
				StringBuilder label = new StringBuilder(frame.getFunctionName());
				label.append('(');
				if (frame instanceof FourglStackFrame)
				{
					label.append(((FourglStackFrame) frame).getArguments());
				}
				label.append(')');
				label.append(" line: ").append(frame.getLineNumber()); //$NON-NLS-1$
				label.append(" [").append(frame.getName()).append(']'); //$NON-NLS-1$
				if (frame.isOutOfSync())
				{
					label.append(" (out of sync)"); //$NON-NLS-1$
				}
				return label.toString();
			}
			// Function breakpoints and watchpoints are tested before the generic ILineBreakpoint
			// case, so they keep their own labels even if they are also line breakpoints.
			if (element instanceof FourglFunctionBreakpoint)
			{
				return ((FourglFunctionBreakpoint) element).getFunctionName() + "()"; //$NON-NLS-1$
			}
			if (element instanceof FourglWatchpoint)
			{
				FourglWatchpoint watchpoint = (FourglWatchpoint) element;
				return watchpoint.getVariableName() + " [" + watchpoint.getMarker().getResource().getName() + "]"; //$NON-NLS-1$ //$NON-NLS-2$
			}
			if (element instanceof ILineBreakpoint)
			{
				ILineBreakpoint breakpoint = (ILineBreakpoint) element;
				return breakpoint.getMarker().getResource().getName() + " [line: " + breakpoint.getLineNumber() + "]"; //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		catch (CoreException e)
		{
			// the default label is used
		}
		// Null, also after a CoreException while reading breakpoint attributes, makes the caller
		// fall back to its default label.
		return null;
	}

	public void computeDetail(IValue value, IValueDetailListener listener)
	{
		String detail;
		try
		{
			detail = value.getValueString();
		}
		catch (DebugException e)
		{
			// The listener is called in every case, with the error message in place of the value
			// when reading fails.
			detail = e.getStatus().getMessage();
		}
		listener.detailComputed(value, detail);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.debug.ui.ISourcePresentation#getEditorInput(java.lang.Object)
	 */
	public IEditorInput getEditorInput(Object element)
	{
		if (element instanceof IFile)
		{
			return new FileEditorInput((IFile) element);
		}
		if (element instanceof ComponentId)
		{
			// This input is matched by the second branch of getEditorId, which picks the editor
			// from the component type.
			return new ScriptUnavailableSource((ComponentId) element);
		}
		if (element instanceof ILineBreakpoint)
		{
			IMarker marker = ((ILineBreakpoint) element).getMarker();
			if (marker != null && marker.getResource() instanceof IFile)
			{
				return new FileEditorInput((IFile) marker.getResource());
			}
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.debug.ui.ISourcePresentation#getEditorId(org.eclipse.ui.IEditorInput, java.lang.Object)
	 */
	public String getEditorId(IEditorInput input, Object element)
	{
		if (input instanceof FileEditorInput)
		{
			try
			{
				// The workbench chooses the file's editor, using its content type; when none can
				// be found, the default text editor is used.
				return IDE.getEditorDescriptor(((FileEditorInput) input).getFile(), true, true).getId();
			}
			catch (PartInitException e)
			{
				return DEFAULT_TEXT_EDITOR;
			}
		}
		if (input instanceof ScriptUnavailableSource && element instanceof FourglSourceNotFoundInStackframe)
		{
			// The editor of the component's script, else the editor of the component itself.
			String type = ((FourglSourceNotFoundInStackframe) element).getComponentType();
			// The script extension is tried before the component extension, and a null from either
			// lookup is skipped. The registry is asked by file name only, so no file has to exist;
			// for example component "Orders" with script extension "x" looks up "Orders.x".
			String[] extensions = { FourglStudioFileExtensions.ScriptFileType.getExtensionFromType(type),
					FourglStudioFileExtensions.ComponentFileType.getExtensionFromType(type) };
			for (String extension : extensions)
			{
				if (extension != null)
				{
					IEditorDescriptor editor = PlatformUI.getWorkbench().getEditorRegistry().getDefaultEditor(input.getName() + "." + extension); //$NON-NLS-1$
					if (editor != null)
					{
						return editor.getId();
					}
				}
			}
		}
		// Also reached for a ScriptUnavailableSource whose element is not
		// FourglSourceNotFoundInStackframe, or when neither extension has a registered editor.
		return DEFAULT_TEXT_EDITOR;
	}
}
