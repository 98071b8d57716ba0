package com.branerix.fourglstudio.core.validation;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_Module;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import org.eclipse.core.runtime.CoreException;

/**
 * Validates a library: name, tools interface version, linked libraries and its script file.
 */
public class ValidateLibrary extends ValidateTDE implements IValidateTDE
{
    private DR_Module m_library;

    /**
     * @param tdeLibrary
     *            the library
     * @throws CoreException
     *             when the backend cannot be reached
     */
    ValidateLibrary(DR_Module tdeLibrary) throws CoreException
    {
        super(tdeLibrary);
        m_library = tdeLibrary;

        validate();
        validateComplete();
    }

    private void validate() throws CoreException
    {
        validateComponentName(ProblemOrigin.LibraryName, m_library.name, "Library");
        if (!isEmpty(m_library.getToolsInterfaceVersion()))
        {
            validateTIV(m_library.getToolsInterfaceVersion(), m_library.name);
        }
        validateModuleRelationships(m_library);
        validateSourceExist(m_library);
    }
}
