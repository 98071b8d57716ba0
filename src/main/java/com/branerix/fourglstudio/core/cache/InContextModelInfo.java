package com.branerix.fourglstudio.core.cache;

/**
 * An in-context model of the application, as listed among the related components of a model: the
 * code of the component (session or table) the model is for.
 */
public class InContextModelInfo {

	/** The code of the session or table the model is for. */
	public final String componentName;

	public InContextModelInfo(String componentName) {
		this.componentName = componentName;
	}
}
