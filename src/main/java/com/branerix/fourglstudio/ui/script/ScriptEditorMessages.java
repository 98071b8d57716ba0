package com.branerix.fourglstudio.ui.script;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the script editor, from ScriptEditorMessages.properties.
 */
public class ScriptEditorMessages {

	private static final String BUNDLE_NAME = "com.branerix.fourglstudio.ui.script.ScriptEditorMessages"; //$NON-NLS-1$

	private static ResourceBundle fgResourceBundle;

	private ScriptEditorMessages() {
	}

	private static synchronized ResourceBundle getBundle() {
		if (fgResourceBundle == null) {
			fgResourceBundle = ResourceBundle.getBundle(BUNDLE_NAME, java.util.Locale.getDefault(),
					ScriptEditorMessages.class.getClassLoader());
		}
		return fgResourceBundle;
	}

	/**
	 * @return the text of the key, or "!key!" when there is none
	 */
	public static String getString(String key) {
		try {
			return getBundle().getString(key);
		} catch (MissingResourceException e) {
			return "!" + key + "!"; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
