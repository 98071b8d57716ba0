/*
 * Builds the validator that matches a component definition and offers helpers around validation.
 * createTdeValidation maps the definition's type to a component type and constructs the matching
 * validator, casting the definition to the concrete class that validator takes. The validators
 * shown here run their checks in their constructors, so the returned object already holds its
 * problems. Unknown or unhandled types give null. Other entry points build validators for
 * in-context implementation models and BFlow tests, and clear the validation markers of a file.
 */
package com.branerix.fourglstudio.core.validation;

import com.branerix.fourglstudio.core.bflow.Test;
import com.branerix.fourglstudio.core.cache.RelatedComponents;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_AdditionalFile;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Domain;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Label;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Menu;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Message;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Module;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Question;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Report;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Table;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

public abstract class ValidateTdeFactory implements IValidateTDE
{

    // // CHECKSTYLE:OFF
    public static IValidateTDE createTdeValidation(TDEProperties tde, RelatedComponents relatedComponents) throws CoreException
    {
        // A type the enum cannot map yields null, so callers must handle a null validator.
        FourglStudioFileExtensions.ComponentFileType componentType = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromType(tde.getType());
        if (componentType == null)
            return null;

        switch (componentType)
        {
        case Session:
            // Each cast assumes the definition's runtime class matches its type; a mismatch throws
            // ClassCastException.
            return new ValidateController((DR_Controller) tde);
        case Library:
            return new ValidateLibrary((DR_Module) tde);
        case Table:
            // Only the table validator receives the related components, which it uses for label
            // lookups.
            return new ValidateTable((DR_Table) tde, relatedComponents);
        case Domain:
            return new ValidateDomain((DR_Domain) tde);
        case Menu:
            return new ValidateMenu((DR_Menu) tde);
        case Message:
            return new ValidateMessage((DR_Message) tde);
        case Question:
            return new ValidateQuestion((DR_Question) tde);
        case Report:
            return new ValidateReport((DR_Report) tde);
        case Label:
            return new ValidateLabel((DR_Label) tde);
        case Additional:
            return new ValidateAdditionalFile((DR_AdditionalFile) tde);
        case Function:
            return new ValidateFunction((DR_Module) tde);
        // Component types without a case here also give null.
        default:
            return null;
        }
    }

    // CHECKSTYLE:ON

    /**
     * Create TDE concrete validation, without related components (a table's labels are then not
     * looked up).
     */
    public static IValidateTDE createTdeValidation(TDEProperties tde) throws CoreException
    {
        // Passing null makes ValidateTable skip label existence checks and keep only the
        // package-prefix test.
        return createTdeValidation(tde, null);
    }

    /**
     * Creates the validation for in-context implementation
     * 
     * @param ici
     *            In-context implemenation model
     * @return validation for in-context implementation
     * @throws CoreException 
     */
    public static IValidateTDE createIcmValidation(InContextImplementationModel ici) throws CoreException {
        // A model with a table is validated as a table model even if it also has a session; with
        // neither, null is returned.
        if ((null != ici.getTable())) {
            return new ValidateTableModel(ici);
        } else if (null != ici.getSession()) {
            return new ValidateSessionModel(ici);
        }
        return null;
    }

    /**
     * Creates the validation for a BFlow test
     * 
     * @param tde
     *            TDE file
     * @param cstTest
     *            BFlow test file
     * @return validation
     * @throws CoreException 
     */
    public static IValidateTDE createBFlowValidation(TDEProperties tde, Test cstTest) throws CoreException
    {
        return new ValidateBFlow(tde, cstTest);
    }

    /**
     * Cleans the validation markers for the specified resource
     * 
     * @param componentFile
     *            component file
     */
    public static void cleanValidationMarkers(IFile componentFile)
    {
        // Markers are removed through a new ValidationProblems for the file, so no validator has
        // to be built first.
        ValidationProblems validationProblems = new ValidationProblems(componentFile);
        validationProblems.removeValidationMarkers();
    }
}
