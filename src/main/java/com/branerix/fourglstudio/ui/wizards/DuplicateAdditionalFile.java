package com.branerix.fourglstudio.ui.wizards;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_AdditionalFile;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * Creates the duplicate of an additional file: the properties given (with the name of the
 * duplicate) and the file content of the original, in the activity of the original or another
 * one.
 */
public class DuplicateAdditionalFile {

	private final DR_AdditionalFile properties;
	private final IFile originalFile;
	private IProject targetProject;

	/**
	 * @param properties the properties of the duplicate (the original's, with the new name)
	 * @param originalFile the component file of the original
	 */
	public DuplicateAdditionalFile(DR_AdditionalFile properties, IFile originalFile) {
		this.properties = properties;
		this.originalFile = originalFile;
		this.targetProject = originalFile != null ? originalFile.getProject() : null;
	}

	/**
	 * @param project the activity the duplicate is created in
	 */
	public void setTargetProject(IProject project) {
		this.targetProject = project;
	}

	/**
	 * Creates the duplicate in the configuration management and in the activity.
	 * 
	 * @return the properties of the duplicate as created, or null when it was not created (the
	 *         failure is logged)
	 */
	public TDEProperties isCreated() {
		try {
			if (originalFile != null && (properties.FileContent == null || properties.FileContent.FileString.isEmpty())) {
				// The content is taken from the original when the properties carry none.
				DR_AdditionalFile original = (DR_AdditionalFile) new TDEFactory().getTDEProperties(originalFile);
				properties.FileContent = original.FileContent;
			}
			IFile file = CMFactory.createCMComponent(targetProject).create(properties);
			return new TDEFactory().getTDEProperties(file);
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(e.getStatus());
			return null;
		}
	}
}
