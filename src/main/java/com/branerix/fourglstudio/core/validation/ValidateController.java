/*
 * Checks a session component in a fixed order when it is constructed, then turns the problems
 * found into markers on its file through validateComplete. Each public check first clears its own
 * problem origin, so an editor can rerun one of them after a change. Those checks only change the
 * problem list; markers come from validateComplete. Problems of the libraries linked to the script
 * are filed under the LibraryName origin instead of ModuleRel, keyed by their row.
 */
package com.branerix.fourglstudio.core.validation;

import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.concrete.ControllerSatelliteRelationship;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.FormCommand;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.List;

import org.eclipse.core.runtime.CoreException;

/**
 * Validates a session: name, script (tools interface version, linked libraries, script file),
 * form commands and the satellite and synchronized sessions.
 */
public class ValidateController extends ValidateTDE implements IValidateTDE
{
    /**
     * The session as its concrete type, which gives the checks its script module, form, satellites
     * and synchronized child.
     */
    private DR_Controller m_controller;

    /**
     * @param tdeController
     *            the session
     * @throws CoreException
     *             when the backend cannot be reached
     */
    ValidateController(DR_Controller tdeController) throws CoreException
    {
        super(tdeController);
        m_controller = tdeController;

        // validate runs before validateComplete so the markers cover every check; if validate
        // throws CoreException, validateComplete is not reached and no markers are set.
        validate();
        validateComplete();
    }

    private void validate() throws CoreException
    {
        validateComponentName(ProblemOrigin.SessionName, m_controller.name, "Session");
        // Without a script module there is no tools interface version and there are no linked
        // libraries to check.
        if (m_controller.DR_Module != null)
        {
            if (!isEmpty(m_controller.DR_Module.getToolsInterfaceVersion()))
            {
                validateTIV(m_controller.DR_Module.getToolsInterfaceVersion(), m_controller.name);
            }
            validateLibraries();
        }
        validateSourceExist(m_controller);
        validateFormCommands();
        validateSatellites();
        validateSynchronizedSession();
    }

    /**
     * Checks the libraries linked to the session's script.
     */
    public void validateLibraries()
    {
        removeProblems(ProblemOrigin.LibraryName);
        if (m_controller.DR_Module == null)
        {
            return;
        }
        validateModuleRelationships(m_controller.DR_Module);
        // The problems of the links show on the program page of the session editor.
        for (int i = 0; i < m_problems.size(); i++)
        {
            if (m_problems.get(i).getProblemOrigin() == ProblemOrigin.ModuleRel)
            {
                addProblem(ProblemOrigin.LibraryName, m_problems.get(i).getProblemIndex(), false,
                        m_problems.get(i).getProblemText(), m_problems.get(i).getSolutionHint());
                // Moving a problem appends a LibraryName copy at the end and removes the ModuleRel
                // original; i-- makes the loop look again at the element that shifted into slot i.
                // Example: [ModuleRel row 0, ModuleRel row 2] ends as [LibraryName row 0,
                // LibraryName row 2]. Each copy is an error and keeps its row, text and hint.
                m_problems.remove(i--);
            }
        }
    }

    /**
     * Checks that every form command says what it starts.
     */
    public void validateFormCommands()
    {
        removeProblems(ProblemOrigin.FormCommand);
        if (m_controller.Form == null)
        {
            return;
        }
        List<FormCommand> commands = m_controller.Form.FormCommand;
        for (int i = 0; i < commands.size(); i++)
        {
            // The problem index counts rows from 0, but the text counts from 1, so row 0 reads as
            // form command 1.
            if (isEmpty(commands.get(i).getActivationName()))
            {
                addProblem(ProblemOrigin.FormCommand, i, false, "Form command " + (i + 1) + " does not say what it starts.",
                        "Enter the session, function, method or menu the form command starts.");
            }
        }
    }

    /**
     * Checks that the satellite sessions exist.
     */
    public void validateSatellites()
    {
        // All SatSession problems are cleared before the loop, so a satellite that was removed
        // from the list also loses its old problems.
        removeProblems(ProblemOrigin.SatSession);
        List<ControllerSatelliteRelationship> satellites = m_controller.ControllerSatelliteRelationship;
        for (int i = 0; i < satellites.size(); i++)
        {
            String satellite = satellites.get(i).getName();
            // A blank name gets its own error. Otherwise the name is trimmed and looked up in the
            // CM store, and that lookup is skipped without an error when the session has no
            // project.
            if (isEmpty(satellite))
            {
                addProblem(ProblemOrigin.SatSession, i, false, "Satellite session " + (i + 1) + " has no name.",
                        "Enter the satellite session.");
            }
            else
            {
                validateComponentExists(ProblemOrigin.SatSession, i, FourglStudioFileExtensions.ComponentFileType.Session, satellite);
            }
        }
    }

    /**
     * Checks that the synchronized child session exists.
     */
    public void validateSynchronizedSession()
    {
        removeProblems(ProblemOrigin.SyncSession);
        if (m_controller.ControllerSynchronizedChildRelationship != null)
        {
            // Index -1 is used because there is only one synchronized child; a relationship with a
            // blank name adds no problem, since validateComponentExists returns early on empty
            // names.
            validateComponentExists(ProblemOrigin.SyncSession, -1, FourglStudioFileExtensions.ComponentFileType.Session,
                    m_controller.ControllerSynchronizedChildRelationship.getName());
        }
    }
}
