package com.branerix.fourglstudio.core.validation;

import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.projectserver.ui.IProjectServerConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The validation markers of a component file: one marker
 * ({@link IProjectServerConstants#VALIDATION_MARKER_ID}, a problem marker) per problem found, with
 * the problem text as message and as attribute {@link IProjectServerConstants#MARKER_ATTR_PROBLEM}.
 */
public class ValidationProblems
{
    /** Attribute of the solution hint. */
    public static final String MARKER_ATTR_HINT = "solution_hint"; //$NON-NLS-1$

    /** Attribute of the problem origin. */
    public static final String MARKER_ATTR_ORIGIN = "problem_origin"; //$NON-NLS-1$

    private final IFile m_file;

    /**
     * @param componentFile
     *            the component file the markers are on
     */
    public ValidationProblems(IFile componentFile)
    {
        m_file = componentFile;
    }

    /**
     * Removes all validation markers of the file.
     */
    public void removeValidationMarkers()
    {
        if (m_file == null || !m_file.exists())
        {
            return;
        }
        try
        {
            m_file.deleteMarkers(IProjectServerConstants.VALIDATION_MARKER_ID, true, IResource.DEPTH_ZERO);
        }
        catch (CoreException e)
        {
            FourglstudioCorePlugin.log(e.getStatus());
        }
    }

    /**
     * Replaces the validation markers of the file by markers for the problems.
     * 
     * @param problems
     *            the problems found
     */
    public void setValidationMarkers(final List<Problem> problems)
    {
        if (m_file == null || !m_file.exists())
        {
            return;
        }
        IWorkspaceRunnable runnable = new IWorkspaceRunnable()
        {
            @Override
            public void run(IProgressMonitor monitor) throws CoreException
            {
                m_file.deleteMarkers(IProjectServerConstants.VALIDATION_MARKER_ID, true, IResource.DEPTH_ZERO);
                for (Problem problem : problems)
                {
                    Map<String, Object> attributes = new HashMap<String, Object>();
                    attributes.put(IMarker.MESSAGE, problem.getProblemText());
                    attributes.put(IMarker.SEVERITY, problem.getProblemType() == FourglstudioEnums.MessageType.warning
                            ? IMarker.SEVERITY_WARNING : IMarker.SEVERITY_ERROR);
                    attributes.put(IMarker.LOCATION, problem.getProblemOrigin().name()
                            + (problem.getProblemIndex() >= 0 ? " " + (problem.getProblemIndex() + 1) : "")); //$NON-NLS-1$ //$NON-NLS-2$
                    attributes.put(IProjectServerConstants.MARKER_ATTR_PROBLEM, problem.getProblemText());
                    attributes.put(MARKER_ATTR_HINT, problem.getSolutionHint());
                    attributes.put(MARKER_ATTR_ORIGIN, problem.getProblemOrigin().name());
                    m_file.createMarker(IProjectServerConstants.VALIDATION_MARKER_ID).setAttributes(attributes);
                }
            }
        };
        try
        {
            // Markers need no scheduling rule, so a build that runs does not hold this up (in the UI
            // thread, the wait would run the event loop and block the build on it in turn).
            ResourcesPlugin.getWorkspace().run(runnable, ResourcesPlugin.getWorkspace().getRuleFactory().markerRule(m_file),
                    IResource.NONE, null);
        }
        catch (CoreException e)
        {
            FourglstudioCorePlugin.log(e.getStatus());
        }
    }
}
