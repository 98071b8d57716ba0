package com.branerix.fourglstudio.ui.multipage.label;

/**
 * Receives the description of a label when it is known or changed (on the UI thread).
 */
public interface DescriptionUpdater {

	/**
	 * @param description the description of the label
	 */
	void updateDescription(String description);
}
