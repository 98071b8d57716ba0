package com.branerix.fourglstudio.ui.script.actions;

/**
 * One line of a selection that a comment action reformats.
 */
public class SelectionText {

	private final String mText;

	public SelectionText(String text) {
		mText = text == null ? "" : text;
	}

	public String getText() {
		return mText;
	}
}
