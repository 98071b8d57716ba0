package com.branerix.fourglstudio.ui.views;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.ui.model.WorkbenchContentProvider;

/**
 * Content of the Activity Explorer: the projects of the workspace and their resources. The
 * Activity Explorer's filters decide which of them are shown (activities and component files).
 */
public class TaskExplorerContentProvider extends WorkbenchContentProvider {

	@Override
	public Object[] getChildren(Object element) {
		// A closed project has no members to show.
		if (element instanceof IProject && !((IProject) element).isOpen()) {
			return new Object[0];
		}
		return super.getChildren(element);
	}

	@Override
	public boolean hasChildren(Object element) {
		if (element instanceof IResource && !((IResource) element).isAccessible()) {
			return false;
		}
		return super.hasChildren(element);
	}
}
