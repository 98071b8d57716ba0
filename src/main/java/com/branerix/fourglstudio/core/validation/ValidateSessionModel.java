/*
 * Checks the in-context model of a session when it is constructed, through the model constructor
 * of ValidateTDE. That constructor sets no component properties, and markers go to the model's
 * resource only when that resource is a file. The check confirms the session exists, then loads
 * the model of the table the session extends and compares its version with the one recorded in the
 * session. Every problem added here is an error.
 */
package com.branerix.fourglstudio.core.validation;

import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.io.IOException;

import javax.xml.transform.TransformerException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Validates a session model (in-context model of a session): the session exists, and the model of
 * the table the session extends exists and is not newer than the one the model was made with.
 */
public class ValidateSessionModel extends ValidateTDE implements IValidateTDE
{
    /**
     * @param iciSession
     *            the session model
     */
    ValidateSessionModel(InContextImplementationModel iciSession)
    {
        super(iciSession);
        validate(iciSession);
        validateComplete();
    }

    private void validate(InContextImplementationModel session)
    {
        // SessionName is cleared before the null check, so a model whose session was removed loses
        // its old problem.
        removeProblems(ProblemOrigin.SessionName);
        if (session.getSession() != null)
        {
            validateComponentExists(ProblemOrigin.SessionName, -1, FourglStudioFileExtensions.ComponentFileType.Session,
                    session.getSession().getName());
        }
        validateTableExtendsModels(session);
    }

    /**
     * Checks the in-context model of the table the session extends.
     * 
     * @param session
     *            the session model
     */
    public void validateTableExtendsModels(InContextImplementationModel session)
    {
        removeProblems(ProblemOrigin.MainTableModel);
        removeProblems(ProblemOrigin.InvalidICModel);
        removeProblems(ProblemOrigin.ActualModelVersion);

        // A missing session or table link, a blank table name or a missing project ends the check
        // without a problem; the three origins are already cleared.
        if (session.getSession() == null || session.getSession().getTableExtends() == null
                || isEmpty(session.getSession().getTableExtends().getTable()) || m_Project == null)
        {
            return;
        }
        String tableName = session.getSession().getTableExtends().getTable().trim();
        try
        {
            IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(m_Project);
            InContextImplementationModel tableModel = bseRuntime.getTableModelData(tableName);
            if (tableModel == null)
            {
                addProblem(ProblemOrigin.MainTableModel, -1, false, String.format("Unable to find InContext Model for Table %s ", tableName),
                        "Create the InContext Model of the table first.");
            }
            else if (tableModel.getModelVersion() > session.getSession().getTableExtends().getModelVersion())
            {
                addProblem(ProblemOrigin.ActualModelVersion, -1, false, String.format(
                        "InContext Model of Table %s is newer than the one currently used; refresh of Context Messages is needed.", tableName),
                        "Refresh the Context Messages.");
            }
        }
        catch (Exception e)
        {
            // TransformerException and IOException mean the table model could not be read, and
            // they are reported with the exception's own text; any other exception is reported as
            // if the model were not found. Both cases are also logged as errors to the plugin log.
            if ((e instanceof TransformerException) || (e instanceof IOException))
            {
                addProblem(ProblemOrigin.InvalidICModel, -1, false, e.getMessage(), "Check the XML content of the InContext Model of the table.");
            }
            else
            {
                addProblem(ProblemOrigin.MainTableModel, -1, false, String.format("Unable to find InContext Model for Table %s ", tableName),
                        "Create the InContext Model of the table first.");
            }
            FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0, //$NON-NLS-1$
                    getClass().getSimpleName() + ": " + e.getMessage(), e)); //$NON-NLS-1$
        }
    }
}
