package com.branerix.fourglstudio.ui.script.actions;

import org.eclipse.core.resources.IFile;

/**
 * Switches the marking of the occurrences of a double-clicked word (preference
 * "booleanMarkOccurrences").
 */
public class MarkOccurrences extends ScriptToggleAction {

	public static final String PREFERENCE = "booleanMarkOccurrences"; //$NON-NLS-1$

	public MarkOccurrences() {
		super("Mark Occurrences", PREFERENCE); //$NON-NLS-1$
	}

	/**
	 * Removes the occurrence markers of a script.
	 */
	public void deleteMarkers(IFile file) {
		new OccurrenceMarker(file).deleteTaskMarkers();
	}
}
