/*
 * Editor action that opens the declaration through the inherited OpenDeclaration logic, with
 * properties shown.
 */
package com.branerix.fourglstudio.ui.script.search;

import com.branerix.fourglstudio.ui.script.ISourceEditor;

import java.util.ResourceBundle;

/**
 * 
 *  - Open the declaration of the current object, showing properties
 */
public class OpenDeclarationShiftAction extends OpenDeclaration {

	public OpenDeclarationShiftAction(ResourceBundle bundle, String prefix, ISourceEditor sourceEditor) {
		super(bundle, prefix, sourceEditor);

	}

	public void run() {
		// Set before delegating, so each run shows properties.
		super.setShowProperties(true);
		super.run();
	}

}
