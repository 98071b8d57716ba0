/*
 * Lets the user open the component selection dialog for an activity, where an activity is an open
 * workspace project carrying the nature in NATURE_ID. The workbench calls init first, then
 * selectionChanged whenever the selection moves, then run when the action is invoked.
 * selectionChanged remembers the activity of the current selection. run asks getActivity to choose
 * between the active editor's project, that remembered project and the first activity in the
 * workspace, then opens SelectComponentDialog on the result or shows a message when there is none.
 */
package com.branerix.fourglcm.ui.actions;

import com.branerix.fourglcm.ui.dialogs.SelectComponentDialog;

import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Opens the dialog that finds components in the repository (on code or on description) and gets
 * them into an activity. The activity is the one of the selected resource or of the active editor,
 * otherwise the first open activity; the dialog lets the user choose another.
 */
public class SelectComponentAction implements IWorkbenchWindowActionDelegate {

	/**
	 * isActivity looks for this nature id to decide that a project is an activity.
	 */
	private static final String NATURE_ID = "com.branerix.fourglstudio.core.fourglStudio";

	private IWorkbenchWindow m_window;
	/**
	 * Written by selectionChanged and read by getActivity; null when the selection holds nothing
	 * inside an activity.
	 */
	private IProject m_selectedProject;

	public void init(IWorkbenchWindow window) {
		m_window = window;
	}

	public void dispose() {
		m_window = null;
	}

	public void selectionChanged(IAction action, ISelection selection) {
		IProject project = null;
		if (selection instanceof IStructuredSelection) {
			// The loop stops at the first element whose resource has a project, so with files of
			// projects A and B selected, A is remembered.
			for (Iterator<?> iter = ((IStructuredSelection) selection).iterator(); iter.hasNext() && project == null;) {
				Object element = iter.next();
				// An element counts when it is an IResource or adapts to one; anything else is
				// skipped.
				IResource resource = element instanceof IResource ? (IResource) element : element instanceof IAdaptable ? ((IAdaptable) element)
						.getAdapter(IResource.class) : null;
				if (resource != null) {
					project = resource.getProject();
				}
			}
		}
		// A selection inside a project that is not an activity clears the remembered project
		// instead of keeping the old one.
		m_selectedProject = project != null && isActivity(project) ? project : null;
	}

	public void run(IAction action) {
		IProject project = getActivity();
		if (project == null) {
			MessageDialog.openInformation(m_window.getShell(), "Select Component(s)", "There is no open activity to get components into.");
			return;
		}
		new SelectComponentDialog(m_window.getShell(), project).open();
	}

	private IProject getActivity() {
		// m_window is null after dispose, and there may be no active page, for example while the
		// window is closing.
		if (m_window != null && m_window.getActivePage() != null) {
			IEditorPart editor = m_window.getActivePage().getActiveEditor();
			IEditorInput input = editor == null ? null : editor.getEditorInput();
			// The editor's project is used only when the selection gave no activity, so a selected
			// activity outranks the active editor.
			if (m_selectedProject == null && input instanceof IFileEditorInput && isActivity(((IFileEditorInput) input).getFile().getProject())) {
				return ((IFileEditorInput) input).getFile().getProject();
			}
		}
		// Checked again because the project may have been closed since it was selected.
		if (m_selectedProject != null && isActivity(m_selectedProject)) {
			return m_selectedProject;
		}
		// The fallback is the first activity in the order getProjects returns.
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			if (isActivity(project)) {
				return project;
			}
		}
		return null;
	}

	private static boolean isActivity(IProject project) {
		try {
			// isOpen is tested first because hasNature throws a CoreException for a project that
			// is closed or does not exist.
			return project.isOpen() && project.hasNature(NATURE_ID);
		} catch (CoreException e) {
			// A project whose nature cannot be read is treated as not being an activity.
			return false;
		}
	}
}
