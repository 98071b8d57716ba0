package com.branerix.fourglstudio.ui.views;

import org.eclipse.core.resources.IFile;

/**
 * An InContext model (a table or session model, an additional component) in the Dependent
 * InContext Models view.
 */
public class InContextModelNode extends DependentInContextModelsTreeObject {

	private final String modelName;
	private final IFile componentFile;

	/**
	 * @param name the component name, e.g. "tdsls400.tabicim"
	 * @param modelName the name of the table or session modelled, e.g. "tdsls400"
	 * @param componentFile the component file in the activity
	 */
	public InContextModelNode(String name, String modelName, IFile componentFile) {
		super(name);
		this.modelName = modelName;
		this.componentFile = componentFile;
	}

	public String getModelName() {
		return modelName;
	}

	public IFile getComponentFile() {
		return componentFile;
	}
}
