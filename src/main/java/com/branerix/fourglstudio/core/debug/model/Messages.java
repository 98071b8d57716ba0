package com.branerix.fourglstudio.core.debug.model;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the 4GL debug model ({@code messages.properties} of this package).
 */
public class Messages
{
	private static final String BUNDLE_NAME = "com.branerix.fourglstudio.core.debug.model.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages()
	{
	}

	/**
	 * Gets a text.
	 * 
	 * @param key
	 *            the key
	 * @return the text, or !key! when there is none
	 */
	public static String getString(String key)
	{
		try
		{
			return RESOURCE_BUNDLE.getString(key);
		}
		catch (MissingResourceException e)
		{
			return '!' + key + '!';
		}
	}
}
