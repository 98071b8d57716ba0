package com.branerix.fourglstudio.core.validation;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.tde.TDEContainer;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.TDESourceCode;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Module;
import com.branerix.fourglstudio.proxy.tde.concrete.ModuleRelationship;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Base of the validations of a component (TDE) or an in-context model. A validation runs its checks
 * in its constructor and ends with {@link #validateComplete()}, which puts the problems found as
 * validation markers on the component file. Each check first removes the problems of its own origin
 * (and row or object), so a single check can be run again after a change.
 */
public abstract class ValidateTDE implements IValidateTDE
{
    /** The problems found. */
    protected List<Problem> m_problems = new ArrayList<Problem>();

    /** The project of the component, null for a component only in memory. */
    protected IProject m_Project;

    /** The component validated, null for an in-context model. */
    protected TDEProperties m_tde;

    /** The file that gets the validation markers, or null. */
    protected IFile m_file;

    /** The module whose libraries were last checked, or null. */
    private DR_Module m_module;

    /**
     * Validation of a component.
     * 
     * @param tde
     *            the component properties
     */
    protected ValidateTDE(TDEProperties tde)
    {
        m_tde = tde;
        m_file = tde.getTDEPropertiesFile().getFile();
        m_Project = m_file == null ? null : m_file.getProject();
    }

    /**
     * Validation of an in-context model.
     * 
     * @param model
     *            the model
     */
    protected ValidateTDE(InContextImplementationModel model)
    {
        IResource resource = model.getResource();
        m_file = resource instanceof IFile ? (IFile) resource : null;
        m_Project = resource == null ? null : resource.getProject();
    }

    @Override
    public List<Problem> getProblems()
    {
        return m_problems;
    }

    @Override
    public boolean hasErrors()
    {
        for (Problem problem : m_problems)
        {
            if (problem.isError())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Ends a validation: the problems become the validation markers of the component file.
     */
    protected void validateComplete()
    {
        new ValidationProblems(m_file).setValidationMarkers(m_problems);
    }

    /**
     * Removes the problems of an origin.
     * 
     * @param origin
     *            the origin
     */
    public void removeProblems(ProblemOrigin origin)
    {
        for (Iterator<Problem> it = m_problems.iterator(); it.hasNext();)
        {
            if (it.next().getProblemOrigin() == origin)
            {
                it.remove();
            }
        }
    }

    /**
     * Removes the problems of an origin that concern a row.
     * 
     * @param origin
     *            the origin
     * @param index
     *            the row
     */
    public void removeProblems(ProblemOrigin origin, int index)
    {
        for (Iterator<Problem> it = m_problems.iterator(); it.hasNext();)
        {
            Problem problem = it.next();
            if (problem.getProblemOrigin() == origin && problem.getProblemIndex() == index)
            {
                it.remove();
            }
        }
    }

    /**
     * Removes the problems of an origin that concern an object.
     * 
     * @param origin
     *            the origin
     * @param object
     *            the object
     */
    public void removeProblems(ProblemOrigin origin, Object object)
    {
        for (Iterator<Problem> it = m_problems.iterator(); it.hasNext();)
        {
            Problem problem = it.next();
            if (problem.getProblemOrigin() == origin && problem.getProblemObject() == object)
            {
                it.remove();
            }
        }
    }

    /**
     * Adds a problem.
     * 
     * @param origin
     *            origin
     * @param index
     *            row, -1 for none
     * @param warning
     *            true for a warning, false for an error
     * @param text
     *            problem text
     * @param hint
     *            solution hint
     */
    protected void addProblem(ProblemOrigin origin, int index, boolean warning, String text, String hint)
    {
        Problem problem = new Problem(origin);
        problem.setProblemIndex(index);
        problem.setProblemType(warning ? FourglstudioEnums.MessageType.warning : FourglstudioEnums.MessageType.error);
        problem.setProblemText(text);
        problem.setSolutionHint(hint);
        m_problems.add(problem);
    }

    /**
     * Tells whether a text is null or blank.
     */
    protected static boolean isEmpty(String text)
    {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Checks that a mandatory name is filled and belongs to the package of the component.
     * 
     * @param origin
     *            origin of the problems
     * @param name
     *            the name
     * @param what
     *            what is named, e.g. "Session"
     */
    protected void validateComponentName(ProblemOrigin origin, String name, String what)
    {
        removeProblems(origin, -1);
        if (isEmpty(name))
        {
            addProblem(origin, -1, false, what + " name is mandatory.", "Enter a name for this " + what.toLowerCase() + ".");
        }
        else if (!name.trim().equals(name) || name.trim().length() < 2)
        {
            addProblem(origin, -1, false, "Invalid " + what.toLowerCase() + " name '" + name + "'.",
                    "The name starts with the two characters of its package and has no leading or trailing spaces.");
        }
    }

    /**
     * Checks that a component exists in the repository (through the CM store).
     * 
     * @param origin
     *            origin of the problem
     * @param index
     *            row, -1 for none
     * @param type
     *            component type
     * @param name
     *            component name; nothing is checked when empty
     * @return the description of the component, or null when it does not exist or was not checked
     */
    protected String validateComponentExists(ProblemOrigin origin, int index, FourglStudioFileExtensions.ComponentFileType type,
            String name)
    {
        removeProblems(origin, index);
        if (isEmpty(name) || m_Project == null)
        {
            return null;
        }
        ICMStore cmStore = CMFactory.createCMStore(m_Project);
        String description = cmStore.getComponentDescription(type, name.trim());
        if (description == null)
        {
            addProblem(origin, index, false, type.getItemName() + " " + name.trim() + " does not exist.",
                    "Check the name of the " + type.getItemName().toLowerCase() + ".");
        }
        return description;
    }

    /**
     * Checks a tools interface version: a number not higher than the highest version the
     * component's package allows.
     * 
     * @param tiv
     *            the tools interface version
     * @param componentName
     *            the component (its package gives the highest version)
     * @throws CoreException
     *             when the backend cannot be reached
     */
    protected void validateTIV(String tiv, String componentName) throws CoreException
    {
        removeProblems(ProblemOrigin.TIV);
        if (m_Project == null || componentName == null)
        {
            return;
        }
        IBseRuntime runtime = BseRuntimeFactory.createBseRuntime(m_Project);
        if (!runtime.validateTIV(tiv == null ? "" : tiv, componentName))
        {
            Integer maxTiv = runtime.getMaxTIV(componentName);
            addProblem(ProblemOrigin.TIV, -1, false, "Invalid Tools Interface Version '" + (tiv == null ? "" : tiv) + "' for "
                    + componentName + ".", "Enter a number" + (maxTiv == null ? "" : " not higher than " + maxTiv) + ".");
        }
    }

    /**
     * Checks that the script of a component with source is in the workspace (a warning).
     * 
     * @param tde
     *            the component
     */
    protected void validateSourceExist(TDEProperties tde)
    {
        removeProblems(ProblemOrigin.ComponentSource);
        IFile file = tde.getTDEPropertiesFile().getFile();
        if (file == null || !file.exists() || !tde.supportsSource())
        {
            return;
        }
        try
        {
            if (tde.getSource() == null)
            {
                return;
            }
            TDESourceCode sourceCode = new TDEContainer(file).getSourceCode();
            if (sourceCode != null && !sourceCode.getTDESourceCodeFile().getFile().exists())
            {
                addProblem(ProblemOrigin.ComponentSource, -1, true, "The script of " + tde.getName() + " ("
                        + sourceCode.getTDESourceCodeFile().getFile().getName() + ") is not in the workspace.",
                        "Update the component to get its script.");
            }
        }
        catch (CoreException e)
        {
            addProblem(ProblemOrigin.ComponentSource, -1, true, e.getMessage(), "Update the component.");
        }
    }

    /**
     * Checks the libraries linked to a module: each exists, and none is linked twice.
     * 
     * @param module
     *            the module
     */
    protected void validateModuleRelationships(DR_Module module)
    {
        m_module = module;
        removeProblems(ProblemOrigin.ModuleRel);
        List<ModuleRelationship> relationships = module.getModuleRelationship();
        for (int row = 0; row < relationships.size(); row++)
        {
            checkModuleRelationship(relationships.get(row), row);
        }
        validateDuplicate(module);
    }

    /**
     * Checks one library linked to the module.
     * 
     * @param modRel
     *            the link
     * @param row
     *            its row
     * @return the description of the library, or null when it does not exist
     */
    public String validateModuleRelationship(ModuleRelationship modRel, int row)
    {
        if (m_module == null)
        {
            removeProblems(ProblemOrigin.ModuleRel, row);
            return checkModuleRelationship(modRel, row);
        }
        removeProblems(ProblemOrigin.ModuleRel);
        List<ModuleRelationship> relationships = m_module.getModuleRelationship();
        for (int other = 0; other < relationships.size(); other++)
        {
            if (other != row)
            {
                checkModuleRelationship(relationships.get(other), other);
            }
        }
        String description = checkModuleRelationship(modRel, row);
        validateDuplicate(m_module);
        return description;
    }

    private String checkModuleRelationship(ModuleRelationship modRel, int row)
    {
        String library = modRel.getModuleName();
        if (isEmpty(library))
        {
            addProblem(ProblemOrigin.ModuleRel, row, false, "Library name is mandatory.", "Enter the name of a library.");
            return null;
        }
        if (m_Project == null)
        {
            return null;
        }
        ICMStore cmStore = CMFactory.createCMStore(m_Project);
        String description = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Library, library.trim());
        if (description == null)
        {
            addProblem(ProblemOrigin.ModuleRel, row, false, "Library " + library.trim() + " does not exist.",
                    "Check the name of the library.");
        }
        return description;
    }

    /**
     * Checks that no library is linked twice to the module.
     * 
     * @param module
     *            the module
     */
    protected void validateDuplicate(DR_Module module)
    {
        List<ModuleRelationship> relationships = module.getModuleRelationship();
        for (int row = 0; row < relationships.size(); row++)
        {
            String name = relationships.get(row).getModuleName();
            if (isEmpty(name))
            {
                continue;
            }
            for (int earlier = 0; earlier < row; earlier++)
            {
                String other = relationships.get(earlier).getModuleName();
                if (other != null && other.trim().equalsIgnoreCase(name.trim()))
                {
                    addProblem(ProblemOrigin.ModuleRel, row, false, "Library " + name.trim() + " is linked more than once.",
                            "Remove the duplicate library.");
                    break;
                }
            }
        }
    }

    /**
     * Checks the source ID of the component; the default has nothing to check.
     * 
     * @return the source ID, "" when there is none
     */
    public String validateSourceID()
    {
        return ""; //$NON-NLS-1$
    }

    /**
     * Checks the object ID of the component; the default has nothing to check.
     * 
     * @return the object ID, "" when there is none
     */
    public String validateObjectID()
    {
        return ""; //$NON-NLS-1$
    }

    /**
     * Checks a source ID: mandatory, without spaces.
     * 
     * @param sourceID
     *            the source ID
     * @return the source ID as given ("" for null)
     */
    protected String validateSourceID(String sourceID)
    {
        return validateID(ProblemOrigin.SourceID, "Source ID", sourceID);
    }

    /**
     * Checks an object ID: mandatory, without spaces.
     * 
     * @param objectID
     *            the object ID
     * @return the object ID as given ("" for null)
     */
    protected String validateObjectID(String objectID)
    {
        return validateID(ProblemOrigin.ObjectID, "Object ID", objectID);
    }

    private String validateID(ProblemOrigin origin, String what, String id)
    {
        removeProblems(origin);
        if (isEmpty(id))
        {
            addProblem(origin, -1, false, what + " is mandatory.", "Enter the " + what + ".");
            return ""; //$NON-NLS-1$
        }
        if (id.trim().indexOf(' ') >= 0)
        {
            addProblem(origin, -1, false, "Invalid " + what + " '" + id + "'.", "The " + what + " has no spaces.");
        }
        return id;
    }
}
