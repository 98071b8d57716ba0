package com.branerix.fourglstudio.ui.script.actions;

import org.eclipse.core.resources.IFile;

/**
 * Switches the highlighting of the bracket that matches the bracket at the caret (preference
 * "booleanHighLightBrackets").
 */
public class HighlightBrackets extends ScriptToggleAction {

	public static final String PREFERENCE = "booleanHighLightBrackets"; //$NON-NLS-1$

	public HighlightBrackets() {
		super("Highlight Brackets", PREFERENCE); //$NON-NLS-1$
	}

	/**
	 * Removes the bracket markers of a script.
	 */
	public void deleteMarkers(IFile file) {
		BracketsStrategy.deleteBracketMarkers(file);
	}
}
