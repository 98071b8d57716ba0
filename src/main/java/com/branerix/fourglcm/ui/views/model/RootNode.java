package com.branerix.fourglcm.ui.views.model;

import org.eclipse.core.resources.IProject;

/**
 * The (invisible) root of the tree: the activity whose repository is shown; its children are the
 * packages.
 */
public class RootNode extends TreeNode {
	private final IProject m_project;

	public RootNode(IProject project) {
		super(project == null ? "" : project.getName(), null);
		m_project = project;
	}

	/**
	 * @return the activity, null when none is chosen
	 */
	public IProject getProject() {
		return m_project;
	}
}
