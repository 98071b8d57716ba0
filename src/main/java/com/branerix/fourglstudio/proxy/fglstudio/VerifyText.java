package com.branerix.fourglstudio.proxy.fglstudio;

/**
 * Checks typed text against the domain of an entry field.
 */
public class VerifyText
{
	/**
	 * @param text the text the field would hold
	 * @param domain the domain of the field
	 * @return true when the text is not longer than the domain and has only characters the domain
	 *         takes
	 */
	public boolean matchesDomain(String text, IFourglStudioDomain domain)
	{
		if (text == null)
		{
			return true;
		}
		if (text.length() > domain.getLength())
		{
			return false;
		}
		for (int i = 0; i < text.length(); i++)
		{
			if (!domain.isValidCharacter(text.charAt(i)))
			{
				return false;
			}
		}
		return true;
	}
}
