package com.branerix.fourglstudio.ui.views;

/**
 * A development environment in the Administrator view (and the invisible root of the tree). Its
 * children are the folders "Applications" and "Localizations".
 */
public class AdminMenu extends SwTreeObject {

	public AdminMenu(String name) {
		super(name);
	}
}
