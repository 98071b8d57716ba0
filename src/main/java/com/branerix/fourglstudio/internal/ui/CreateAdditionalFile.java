/*
 * Builds a new additional-file component from the wizard's project name, component name,
 * description and import-file path, then hands it to createInWorkspaceAndCM. createComponent works
 * out the file type from the component name. Table and session models go to InContextModelControl
 * instead. Test scripts and test cases get a freshly marshalled blank temp file when the import
 * path does not exist. createNew then fills the DR_AdditionalFile record. Test cases also store
 * the current user's name before the record is created.
 */
package com.branerix.fourglstudio.internal.ui;

import com.branerix.fourglstudio.core.bflow.TestCase;
import com.branerix.fourglstudio.core.bflow.TestScript;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_AdditionalFile;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.InContextModelControl;
import com.branerix.fourglstudio.ui.wizards.NewSwComponentWizard;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.internal.UserObject;

import java.io.File;
import java.io.FileOutputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;

public class CreateAdditionalFile extends AbstractCreateComponent {

	public CreateAdditionalFile(NewSwComponentWizard cw) {
		super(cw);
	}

	/* (non-Javadoc)
	 * @see com.branerix.fourglstudio.internal.ui.AbstractCreateComponent#createComponent()
	 */
	@Override
	protected IFile createComponent() throws CoreException {
		ProjectProperties projProp = new ProjectProperties(getComponentWizard().getProjectName());
		String l_compName = getComponentWizard().getComponentName();
		String l_compDescription = getComponentWizard().getComponentDescription();

		// A path, not the file's text; it is checked with File.exists below and may be replaced by
		// a temp file path.
		String fileContent = getComponentWizard().getNewAdditionalFilePage().getImportFile();
		boolean isEditable = false;
		//for reporting (table and session) models, create an incontext model
		FourglStudioFileExtensions.AdditionalFileType addType = FourglStudioFileExtensions.AdditionalFileType.getAdditionalTypeFromComponentName(l_compName);
		// A null type skips the switch, as does any type without a case, leaving isEditable false
		// and the import path unchanged.
		if(addType != null){
			switch (addType) {
			case TableModel:
			case SessionModel:				
				// Table and session models return here and never reach createNew or the CM
				// creation below.
				return new InContextModelControl(projProp.getProject(), l_compName)
					.createInContextModel();
			case BFlowTestScript:
				// Blank bflowtestscript
				if(!(new File(fileContent)).exists()){
					try {
						// The temp file is not deleted here, so its path stays valid when
						// createNew stores it.
						File tempFile = File.createTempFile("bflow_",".bflow");
						TestScript testScript = new TestScript();
						FileOutputStream out = new FileOutputStream(tempFile);
						try {
							testScript.marshal(out);
						} finally {
							// Closing in finally releases the stream even when marshal throws.
							out.close();
						}
						fileContent = tempFile.getAbsolutePath();
					} catch (Exception e) {
						FourglstudioUiPlugin.log(new Status(
								Status.ERROR,
								"com.branerix.fourglstudio.ui",
								0,
								getClass().getName() + ": " + e.getMessage(),
								e));
					}
				}
				// Test scripts and test cases are always editable, whether imported or blank.
				isEditable = true;
				break;
			case BFlowTestCase:
				// Blank test case if the file content doesn't exist
				if(!(new File(fileContent)).exists()){
					try {
						File tempFile = File.createTempFile("bfcase_",".bfcase");
						TestCase testCase = new TestCase();
						FileOutputStream out = new FileOutputStream(tempFile);
						try {
							testCase.marshal(out);
						} finally {
							out.close();
						}
						fileContent = tempFile.getAbsolutePath();
					} catch (Exception e) {
						// Same fallback as for test scripts: the original path is kept and the
						// component is still created.
						FourglstudioUiPlugin.log(new Status(
								Status.ERROR,
								"com.branerix.fourglstudio.ui",
								0,
								getClass().getName() + ": " + e.getMessage(),
								e));
					}
				}
				isEditable = true;
				break;
			}
		}

		TDEProperties newAdd = createNew(projProp, l_compName, l_compDescription,
				fileContent, isEditable);

		// Test cases record the creating user in keyword 2.
		if (addType == FourglStudioFileExtensions.AdditionalFileType.BFlowTestCase) {
			// The cast holds because createNew in this class builds a DR_AdditionalFile.
			UserObject uob = UserObject.getUserInfo();
			((DR_AdditionalFile)newAdd).setKeyword2(uob.getUserName());
		}

		return createInWorkspaceAndCM(newAdd, projProp.getProject());
	}

	/**
	 * Only fills an in-memory record; fileContent and isEditable are stored exactly as passed.
	 */
	public TDEProperties createNew(ProjectProperties projProp, String componentName, String componentDescription, String fileContent, boolean isEditable) {

		DR_AdditionalFile l_addFile = new DR_AdditionalFile();
		l_addFile.name = componentName;
		l_addFile.description = componentDescription;
		// Set to "additional" for every detected type; the specific type is not recorded here.
		l_addFile.type = "additional";
		l_addFile.setIsEditable(isEditable);
		l_addFile.setFileContent(fileContent);
		// The version comes from the project's application base.
		l_addFile.versionID = projProp.getApplicationBaseVRC();
		return l_addFile;
	}
}
