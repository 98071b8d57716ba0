package com.branerix.fourglstudio.ui.search;

/**
 * An editor that can show where a match of the application search lies in its component (on the
 * source page, a form field, a form command...).
 */
public interface IMatchLocator {

	/**
	 * Shows the match in the editor.
	 * 
	 * @param match where the match lies
	 * @return true when the editor showed the match
	 */
	boolean visualizeMatch(MatchLocation match);
}
