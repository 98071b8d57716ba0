package com.branerix.fourglstudio.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.team.core.RepositoryProvider;

/**
 * The nature of an activity's project (FGL_STUDIO_NATURE_ID). The project is shared with the
 * configuration management's repository provider, so that editing a component that is not
 * checked out goes through the configuration management.
 */
public class FourglStudioNature implements IProjectNature {

	private static final String CM_PROVIDER_ID = "com.branerix.fourglstudio.cmprovider"; //$NON-NLS-1$

	private IProject project;

	public void configure() throws CoreException {
		if (RepositoryProvider.getProvider(project, CM_PROVIDER_ID) == null) {
			RepositoryProvider.map(project, CM_PROVIDER_ID);
		}
	}

	public void deconfigure() throws CoreException {
		if (RepositoryProvider.getProvider(project, CM_PROVIDER_ID) != null) {
			RepositoryProvider.unmap(project);
		}
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}
}
