package com.branerix.fourglcm.ui.actions;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMLocalRegistry;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * Base of the configuration management actions on the selected resources (component or script
 * files), contributed to the context menus of resources and to the CM action set. A subclass
 * decides per resource whether it applies ({@link #isEnabled(IResource)}); the action is enabled
 * only when it applies to every selected resource. When no resource is selected, the file of the
 * active editor is used.
 */
public abstract class CMAction implements IObjectActionDelegate, IWorkbenchWindowActionDelegate {

	private IWorkbenchPart m_part;
	private IWorkbenchWindow m_window;
	private IResource[] m_resources = new IResource[0];

	/**
	 * @param resource
	 *            a selected resource
	 * @return true when the action applies to it
	 */
	protected abstract boolean isEnabled(IResource resource);

	/**
	 * Runs the action on the selected resources.
	 * 
	 * @param resources
	 *            the resources
	 */
	protected abstract void runCMAction(IResource[] resources);

	/**
	 * Called before the selected resources are checked with {@link #isEnabled(IResource)}.
	 */
	protected void initializeAction() {
	}

	/**
	 * Called after the selected resources were checked.
	 * 
	 * @return the text of the action, null to keep it
	 */
	protected String setActionText() {
		return null;
	}

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		m_part = targetPart;
	}

	public void init(IWorkbenchWindow window) {
		m_window = window;
	}

	public void dispose() {
		m_part = null;
		m_window = null;
	}

	public void selectionChanged(IAction action, ISelection selection) {
		m_resources = getResources(selection);
		initializeAction();
		boolean enabled = m_resources.length > 0;
		for (IResource resource : m_resources) {
			if (!isEnabled(resource)) {
				enabled = false;
				break;
			}
		}
		action.setEnabled(enabled);
		String text = setActionText();
		if (text != null) {
			action.setText(text);
		}
	}

	public void run(IAction action) {
		if (m_resources.length > 0) {
			runCMAction(m_resources);
		}
	}

	/**
	 * @return the shell of the part or window the action runs in, or the active window's shell
	 */
	protected Shell getShell() {
		if (m_part != null && m_part.getSite() != null) {
			return m_part.getSite().getShell();
		}
		if (m_window != null) {
			return m_window.getShell();
		}
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		return window == null ? null : window.getShell();
	}

	/**
	 * Saves the changed editors of the given components (component and script files), after
	 * asking the user.
	 * 
	 * @param resources
	 *            the resources
	 * @return false when the user cancelled
	 */
	protected boolean saveDirtyEditors(IResource[] resources) {
		Set<IResource> files = new LinkedHashSet<IResource>();
		for (IResource resource : resources) {
			files.add(resource);
			if (resource instanceof IFile) {
				IFile componentFile = FourglStudioFileExtensions.getPropertiesFile((IFile) resource);
				if (componentFile != null) {
					files.add(componentFile);
					IFile scriptFile = getScriptFile(componentFile);
					if (scriptFile != null) {
						files.add(scriptFile);
					}
				}
			}
		}
		return IDE.saveAllEditors(files.toArray(new IResource[files.size()]), true);
	}

	/**
	 * Asks the user whether changes of checked-out components that are not yet in the repository
	 * may be overwritten.
	 * 
	 * @param resources
	 *            the resources
	 * @return true when none of them has such changes or the user agreed
	 */
	protected boolean overwriteDirtyComponents(IResource[] resources) {
		StringBuilder names = new StringBuilder();
		for (IResource resource : resources) {
			ICMLocalRegistry registry = CMFactory.createCMLocalRegistry(resource);
			if (registry != null && registry.isDirty(resource)) {
				names.append("\n   ").append(resource.getName());
			}
		}
		if (names.length() == 0) {
			return true;
		}
		return MessageDialog.openQuestion(getShell(), "Overwrite changes",
				"The following component(s) were changed since they were last checked out or stored in the repository:" + names
						+ "\n\nThese changes will be overwritten. Continue?");
	}

	/**
	 * @param resources
	 *            the resources
	 * @return false when the last version check of one of them found blocking errors
	 */
	protected boolean isVSCHappy(IResource[] resources) {
		for (IResource resource : resources) {
			ICMLocalRegistry registry = CMFactory.createCMLocalRegistry(resource);
			if (registry != null && !registry.isVSCHappy(resource)) {
				return false;
			}
		}
		return true;
	}

	private IResource[] getResources(ISelection selection) {
		List<IResource> resources = new ArrayList<IResource>();
		if (selection instanceof IStructuredSelection && !selection.isEmpty()) {
			for (Iterator<?> iter = ((IStructuredSelection) selection).iterator(); iter.hasNext();) {
				Object element = iter.next();
				IResource resource = null;
				if (element instanceof IResource) {
					resource = (IResource) element;
				} else if (element instanceof IAdaptable) {
					resource = ((IAdaptable) element).getAdapter(IResource.class);
				}
				if (resource != null) {
					resources.add(resource);
				}
			}
		} else {
			IFile file = getActiveEditorFile();
			if (file != null) {
				resources.add(file);
			}
		}
		return resources.toArray(new IResource[resources.size()]);
	}

	private IFile getActiveEditorFile() {
		IWorkbenchWindow window = m_window != null ? m_window : PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = window == null ? null : window.getActivePage();
		IEditorPart editor = page == null ? null : page.getActiveEditor();
		IEditorInput input = editor == null ? null : editor.getEditorInput();
		return input instanceof IFileEditorInput ? ((IFileEditorInput) input).getFile() : null;
	}

	private static IFile getScriptFile(IFile componentFile) {
		FourglStudioFileExtensions.ComponentFileType type = FourglStudioFileExtensions.ComponentFileType.getType(componentFile);
		String extension = type == null ? null : FourglStudioFileExtensions.ScriptFileType.getExtensionFromType(type.getItemType());
		if (extension == null) {
			return null;
		}
		return componentFile.getParent().getFile(new Path(FourglStudioFileExtensions.getBaseFileName(componentFile) + "." + extension));
	}
}
