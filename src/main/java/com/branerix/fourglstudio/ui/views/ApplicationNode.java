package com.branerix.fourglstudio.ui.views;

/**
 * The "Applications" folder of a development environment; its applications are read from the
 * backend when it is expanded (see {@link SwApplicationProvider}).
 */
public class ApplicationNode extends SwTreeObject {

	public ApplicationNode(String name) {
		super(name);
	}
}
