/*
 * Adds the delivery builder to a project's build spec when the nature is configured and removes it
 * when the nature is deconfigured. m_project must be set through setProject before configure or
 * deconfigure runs, because both read it without a null check. Failures in either method are
 * logged instead of thrown.
 */
package com.branerix.projectserver.ui;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class DeliveryProjectNature implements IProjectNature
{

	public static final String BUILDER_ID = "com.branerix.projectserver.ui.delivery.builder"; //$NON-NLS-1$

	private IProject m_project;

	/**
	 * @see IProjectNature#configure
	 */
	public void configure() throws CoreException
	{
		try
		{
			IProjectDescription desc = m_project.getDescription();
			ICommand[] commands = desc.getBuildSpec();
			boolean found = false;
			// The loop stops at the first command whose builder name matches. With an empty build
			// spec, found stays false, so the builder is added.
			for (int i = 0; !found && i < commands.length; ++i)
			{
				found = commands[i].getBuilderName().equals(BUILDER_ID);
			}

			if (!found)
			{
				ICommand command = desc.newCommand();
				command.setBuilderName(BUILDER_ID);
				ICommand[] newCommands = new ICommand[commands.length + 1];
				// Existing commands are shifted one place right so the delivery builder sits at
				// index 0 and runs before the others; for example [A, B] becomes [delivery, A, B].
				System.arraycopy(commands, 0, newCommands, 1, commands.length);
				newCommands[0] = command;
				desc.setBuildSpec(newCommands);
				// Make the project writable before storing the new description
				ResourceAttributes fileAttributes = m_project.getResourceAttributes();
				fileAttributes.setReadOnly(false);
				m_project.setResourceAttributes(fileAttributes);
				
				m_project.setDescription(desc, null);
			}
		}
		catch (Exception e)
		{
			// Any exception from reading or storing the description ends up here and is logged, so
			// configure does not pass it to the caller.
			ProjectserverPlugin.log( new Status(
			            IStatus.ERROR,  "com.branerix.projectserver.ui", 0,
			            "Failure adding builders to project " + m_project.getName(),e));
		}
	}

	/**
	 * @see IProjectNature#deconfigure
	 */
	public void deconfigure() throws CoreException
	{
		try
		{
			IProjectDescription description = m_project.getDescription();
			ICommand[] commands = description.getBuildSpec();
			for (int i = 0; i < commands.length; ++i)
			{
				if (BUILDER_ID.equals(commands[i].getBuilderName()))
				{
					// The new array is one shorter and leaves out index i; for example [A,
					// delivery, B] with i = 1 becomes [A, B].
					ICommand[] newCommands = new ICommand[commands.length - 1];
					System.arraycopy(commands, 0, newCommands, 0, i);
					System.arraycopy(commands, i + 1, newCommands, i, commands.length - i - 1);
					description.setBuildSpec(newCommands);
					m_project.setDescription(description, null);
				}
			}
		}
		catch (Exception e)
		{
		   ProjectserverPlugin.log( new Status(
		            IStatus.ERROR,  "com.branerix.projectserver.ui", 0,
		            "Failure removing builders from project " + m_project.getName(),e));
		}
	}

	/**
	 * @see IProjectNature#getProject
	 */
	public IProject getProject()
	{
		return m_project;
	}

	/**
	 * @see IProjectNature#setProject
	 */
	public void setProject(IProject project)
	{
		m_project = project;
	}
}
