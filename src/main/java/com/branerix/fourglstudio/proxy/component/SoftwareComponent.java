package com.branerix.fourglstudio.proxy.component;

import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * A software component in the workspace, given by its component file or by the file of its script:
 * the component file, its name and its type.
 */
public class SoftwareComponent
{
	private final IFile m_file;
	private final String m_name;
	private final String m_type;

	/**
	 * @param p_file the component file or a script file of the component
	 * @param p_refresh true to refresh the component file from the file system before its
	 *            properties are read
	 * @throws CoreException when the file belongs to no component or its properties cannot be read
	 */
	public SoftwareComponent(IFile p_file, boolean p_refresh) throws CoreException
	{
		m_file = FourglStudioFileExtensions.getPropertiesFile(p_file);
		if (m_file == null)
		{
			throw new CoreException(new Status(IStatus.ERROR, "com.branerix.fourglstudio.proxy", //$NON-NLS-1$
					"No component found for " + p_file.getFullPath())); //$NON-NLS-1$
		}
		if (p_refresh)
		{
			m_file.refreshLocal(IResource.DEPTH_ZERO, null);
		}
		TDEProperties properties = new TDEFactory().getTDEProperties(m_file);
		m_name = properties.getName();
		m_type = properties.getType();
	}

	/**
	 * @return the component file
	 */
	public IFile getFile()
	{
		return m_file;
	}

	public String getName()
	{
		return m_name;
	}

	/**
	 * @return the component type ("session", "library", ...)
	 */
	public String getType()
	{
		return m_type;
	}
}
