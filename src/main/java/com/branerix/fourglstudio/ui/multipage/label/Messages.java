package com.branerix.fourglstudio.ui.multipage.label;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the label editor, from messages.properties of this package.
 */
public class Messages {

	private static final String BUNDLE_NAME = "com.branerix.fourglstudio.ui.multipage.label.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * @param key the key
	 * @return the text, or the key between '!' when there is none
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
