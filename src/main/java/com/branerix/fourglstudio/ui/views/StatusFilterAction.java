/*
 * Toggles a viewer filter on the explorer's tree. The filter keeps projects, files whose component
 * is checked out, and folders that hold such a file at any depth. run copies the checked state
 * into the explorer's onlyCheckedOut field and adds or removes the one filter instance. The
 * constructor's setChecked starts the button in step with that field.
 */
package com.branerix.fourglstudio.ui.views;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Pull-down action of the Activity Explorer that shows only the checked out components (and the
 * folders holding them) when checked.
 */
public class StatusFilterAction extends Action {

	private final TaskExplorer explorer;

	/**
	 * Created once per action so that removeFilter finds the same instance that addFilter added.
	 */
	private final ViewerFilter checkedOutFilter = new ViewerFilter() {
		@Override
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			if (element instanceof IProject) {
				return true;
			}
			if (element instanceof IFile) {
				return isCheckedOut((IFile) element);
			}
			if (element instanceof IContainer) {
				return containsCheckedOut((IContainer) element);
			}
			return true;
		}
	};

	/**
	 * @param explorer the Activity Explorer
	 */
	public StatusFilterAction(TaskExplorer explorer) {
		super("Show Only Checked Out Components", IAction.AS_CHECK_BOX);
		this.explorer = explorer;
		setToolTipText("Show only the components that are checked out");
		setChecked(explorer.onlyCheckedOut);
	}

	@Override
	public void run() {
		explorer.onlyCheckedOut = isChecked();
		if (explorer.onlyCheckedOut) {
			explorer.getViewer().addFilter(checkedOutFilter);
		} else {
			explorer.getViewer().removeFilter(checkedOutFilter);
		}
	}

	/**
	 * The check uses the properties file of the component when there is one, otherwise the file
	 * itself.
	 */
	private static boolean isCheckedOut(IFile file) {
		IFile componentFile = FourglStudioFileExtensions.getPropertiesFile(file);
		if (componentFile == null) {
			componentFile = file;
		}
		return CMFactory.createCMLocalRegistry(componentFile).isCheckedout(componentFile);
	}

	/**
	 * Searches depth first and stops at the first checked out file; a folder whose members cannot
	 * be read counts as holding none and is hidden.
	 */
	private static boolean containsCheckedOut(IContainer container) {
		try {
			for (IResource member : container.members()) {
				if (member instanceof IFile ? isCheckedOut((IFile) member) : member instanceof IContainer
						&& containsCheckedOut((IContainer) member)) {
					return true;
				}
			}
		} catch (CoreException e) {
			return false;
		}
		return false;
	}
}
