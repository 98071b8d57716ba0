/*
 * Builds the validator that fits a component or an InContext model. createTdeValidation turns the
 * TDE's type into a component file type and constructs the matching validator, casting the TDE to
 * the concrete class that validator takes. createIcmValidation picks the table or session model
 * validator by which part of the model is set. Both return null when nothing fits.
 * cleanValidationMarkers clears a file's validation markers without building a validator.
 */
package com.branerix.fourglstudio.core.validation;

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

public abstract class ValidateTdeFactory implements IValidateTDE {

	/**
	 * Create TDE concrete validation.
	 */
	public static IValidateTDE createTdeValidation(TDEProperties tde)
			throws CoreException {
		
		// The cast in each case relies on the TDE's runtime class matching its type. Library and
		// Function both cast to DR_Module, and a mismatch throws ClassCastException.
		FourglStudioFileExtensions.ComponentFileType componentType = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromType(tde.getType());
		switch (componentType) {
		case Session:
			return new ValidateController((DR_Controller) tde);
		case Library:
			return new ValidateLibrary((DR_Module) tde);
		case Table:
			return new ValidateTable((DR_Table) tde);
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
		default: break;
		}
		
		// Any other component type falls through to here, so the caller receives null.
		return null;
	}
	
	/**
	 * Create InContext Model concrete validation.
	 */
	public static IValidateTDE createIcmValidation(InContextImplementationModel ici)
			throws CoreException {
		
		// The table is tested first, so a model with both a table and a session gets the table
		// validator; with neither, null is returned.
		if (null != ici.getTable())
			return new ValidateTableModel(ici);
		else if (null != ici.getSession())
			return new ValidateSessionModel(ici);
		
		return null;
	}
	
	public static void cleanValidationMarkers(IFile componentFile) {
		ValidationProblems validationProblems = new ValidationProblems(componentFile);
		validationProblems.removeValidationMarkers();		
	}
}
