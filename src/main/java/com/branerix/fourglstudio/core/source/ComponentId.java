package com.branerix.fourglstudio.core.source;

import com.branerix.fourglcm.core.provider.CMFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * A component of an activity that is named but perhaps not in the workspace (e.g. the source of a
 * stack frame); it can be copied into the workspace from the CM store.
 */
public class ComponentId {

	private final IProject m_project;
	private final String m_componentName;
	private final String m_componentType;

	/**
	 * @param project the activity project
	 * @param componentName the component code
	 * @param componentType the component type ("session", "library", ...)
	 */
	public ComponentId(IProject project, String componentName, String componentType) {
		m_project = project;
		m_componentName = componentName;
		m_componentType = componentType;
	}

	public String getComponentName() {
		return m_componentName;
	}

	/**
	 * Copies the component from the CM store into the workspace.
	 * 
	 * @return the component file in the workspace
	 */
	public IFile copyToWorkSpace() throws CoreException {
		return CMFactory.createCMComponent(m_project).copyToWorkspace(m_componentName, m_componentType);
	}
}
