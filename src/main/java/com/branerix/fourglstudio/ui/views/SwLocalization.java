package com.branerix.fourglstudio.ui.views;

/**
 * A localization of a development environment.
 */
public class SwLocalization extends SwTreeObject {

	public SwLocalization(String name) {
		super(name);
	}
}
