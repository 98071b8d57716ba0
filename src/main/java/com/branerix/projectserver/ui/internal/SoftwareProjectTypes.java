package com.branerix.projectserver.ui.internal;

/**
 * The types of activity of the Project Server: the value the server keeps ("development",
 * "delivery") and the text shown for it.
 */
public class SoftwareProjectTypes {

	private static final String[] TYPES = { "development", "delivery" };

	private static final String[] TYPE_STRINGS = { "Development", "Delivery" };

	/** The texts of all types, in the order to show them. */
	public String[] getTypeOfTaskStrings() {
		return TYPE_STRINGS.clone();
	}

	/** The text of a type the server keeps; an unknown type is returned as it is. */
	public String getTypeOfTaskString(String typeOfTask) {
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i].equals(typeOfTask)) {
				return TYPE_STRINGS[i];
			}
		}
		return typeOfTask;
	}

	/** The type the server keeps for a text; an unknown text is returned as it is. */
	public String getTypeOfTaskEnum(String typeOfTaskString) {
		for (int i = 0; i < TYPE_STRINGS.length; i++) {
			if (TYPE_STRINGS[i].equals(typeOfTaskString)) {
				return TYPES[i];
			}
		}
		return typeOfTaskString;
	}
}
