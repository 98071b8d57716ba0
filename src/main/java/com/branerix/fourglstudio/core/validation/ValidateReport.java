/*
 * Checks a report's name, description, tools interface version and script file when it is
 * constructed, then sets the markers on its file.
 */
package com.branerix.fourglstudio.core.validation;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_Report;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import org.eclipse.core.runtime.CoreException;

/**
 * Validates a report: name, description, tools interface version and its script file.
 */
public class ValidateReport extends ValidateTDE implements IValidateTDE
{
    private DR_Report m_report;

    /**
     * @param tdeReport
     *            the report
     * @throws CoreException
     *             when the backend cannot be reached
     */
    ValidateReport(DR_Report tdeReport) throws CoreException
    {
        super(tdeReport);
        m_report = tdeReport;

        validate();
        validateComplete();
    }

    private void validate() throws CoreException
    {
        validateComponentName(ProblemOrigin.ReportName, m_report.getReportName(), "Report");
        // The description problem is kept at ReportName index 0, apart from the name problem at
        // -1.
        removeProblems(ProblemOrigin.ReportName, 0);
        if (isEmpty(m_report.getReportDescription()))
        {
            addProblem(ProblemOrigin.ReportName, 0, false, "Report description is mandatory.", "Enter a description of the report.");
        }
        // An empty version is not checked. A filled one is judged by the runtime from
        // BseRuntimeFactory against the report's name, and a CoreException from it ends the
        // constructor before validateComplete.
        if (!isEmpty(m_report.getReportToolsInterfaceVersion()))
        {
            validateTIV(m_report.getReportToolsInterfaceVersion(), m_report.getReportName());
        }
        validateSourceExist(m_report);
    }
}
