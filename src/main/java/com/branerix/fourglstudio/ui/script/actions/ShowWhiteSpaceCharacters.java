package com.branerix.fourglstudio.ui.script.actions;

/**
 * Switches the display of blanks, tabs and line ends in the text editors (the text editor
 * preference "showWhitespaceCharacters", which the editors follow themselves).
 */
public class ShowWhiteSpaceCharacters extends ScriptToggleAction {

	public static final String PREFERENCE = "showWhitespaceCharacters"; //$NON-NLS-1$

	public ShowWhiteSpaceCharacters() {
		super("Show White Space Characters", PREFERENCE); //$NON-NLS-1$
	}
}
