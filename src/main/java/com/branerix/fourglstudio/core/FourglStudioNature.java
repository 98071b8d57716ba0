package com.branerix.fourglstudio.core;

import java.util.Arrays;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.team.core.RepositoryProvider;

import com.branerix.fourglstudio.core.builders.FourglStudioBuilder;

/**
 * The nature of an activity's project (FGL_STUDIO_NATURE_ID). The project is shared with the
 * configuration management's repository provider, so that editing a component that is not
 * checked out goes through the configuration management. The nature adds the builder that compiles
 * the changed components.
 */
public class FourglStudioNature implements IProjectNature {

	private static final String CM_PROVIDER_ID = "com.branerix.fourglstudio.cmprovider"; //$NON-NLS-1$

	private IProject project;

	public void configure() throws CoreException {
		if (RepositoryProvider.getProvider(project, CM_PROVIDER_ID) == null) {
			RepositoryProvider.map(project, CM_PROVIDER_ID);
		}
		IProjectDescription description = project.getDescription();
		ICommand[] commands = description.getBuildSpec();
		for (ICommand command : commands) {
			if (FourglStudioBuilder.BUILDER_ID.equals(command.getBuilderName())) {
				return;
			}
		}
		ICommand[] newCommands = Arrays.copyOf(commands, commands.length + 1);
		newCommands[commands.length] = description.newCommand();
		newCommands[commands.length].setBuilderName(FourglStudioBuilder.BUILDER_ID);
		description.setBuildSpec(newCommands);
		project.setDescription(description, null);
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
