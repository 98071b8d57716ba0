package com.branerix.fourglstudio.ui.views;

/**
 * An application of a development environment.
 */
public class SwApplication extends SwTreeObject {

	public SwApplication(String name) {
		super(name);
	}
}
