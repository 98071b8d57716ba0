package com.branerix.fourglcm.ui.actions;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the configuration management actions ({@code messages.properties} of this package).
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.branerix.fourglcm.ui.actions.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * @param key
	 *            the key
	 * @return the text, or !key! when there is none
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
