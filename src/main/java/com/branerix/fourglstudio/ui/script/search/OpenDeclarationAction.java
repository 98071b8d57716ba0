/*
 * Editor action that opens the declaration through the inherited OpenDeclaration logic, with
 * properties hidden.
 */
package com.branerix.fourglstudio.ui.script.search;

import com.branerix.fourglstudio.ui.script.ISourceEditor;

import java.util.ResourceBundle;

/**
 * 
 *  - Open the declaration of the current object, without showing properties
 */
public class OpenDeclarationAction extends OpenDeclaration {

	public OpenDeclarationAction(ResourceBundle bundle, String prefix, ISourceEditor sourceEditor) {
		super(bundle, prefix, sourceEditor);

	}

	public void run() {
		// Set before delegating, so each no-argument run hides properties.
		super.setShowProperties(false);
		super.run();
	}

	/**
	 * Leaves the properties flag unchanged, unlike run().
	 */
	public void run(String aSelection) {
		super.run(aSelection);
	}

}
