package com.branerix.fourglstudio.core.validation;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglstudio.proxy.resource.TDEResource;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * Gets the properties of a component used by another one (e.g. the session or table of an
 * in-context model): from the workspace when the component is in the project, otherwise from the
 * repository.
 */
public class GetComponentData
{
    private final String m_type;

    private final String m_name;

    private final IFile m_contextFile;

    /**
     * @param type
     *            item type of the component (session, table...)
     * @param name
     *            component name
     * @param contextFile
     *            a file of the project the component is used in
     */
    public GetComponentData(String type, String name, IFile contextFile)
    {
        m_type = type;
        m_name = name;
        m_contextFile = contextFile;
    }

    /**
     * Gets the properties of the component.
     * 
     * @return the properties
     * @throws CoreException
     *             when the component cannot be found or read
     */
    public TDEProperties getComponentTDE() throws CoreException
    {
        IProject project = m_contextFile.getProject();
        IFile file = project.getFile(new TDEResource(project, m_name, m_type, false).filePath());
        if (file.exists())
        {
            return new TDEFactory().getTDEProperties(file);
        }
        ICMComponent cmComponent = CMFactory.createCMComponent(m_contextFile);
        return cmComponent.copyToMemory(m_name, m_type, true);
    }
}
