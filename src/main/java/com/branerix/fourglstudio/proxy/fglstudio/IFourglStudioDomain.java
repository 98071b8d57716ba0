package com.branerix.fourglstudio.proxy.fglstudio;

import java.util.regex.Pattern;

/**
 * The domain of an entry field of the Studio: its maximum length and the characters it takes.
 * VerifyText checks a text against a domain; the constants are the domains the editors and
 * wizards use.
 */
public interface IFourglStudioDomain
{
	/** Code of a session (controller), e.g. "tdxyz1100m000": lower-case letters and digits. */
	IFourglStudioDomain controllerCode = new Domain(13, "[a-z0-9]");

	/**
	 * Name of an additional file, e.g. "tdxyz1100m000.sessicim": lower-case letters, digits, '.',
	 * '_' and '-'.
	 */
	IFourglStudioDomain additionalFileCode = new Domain(40, "[a-z0-9._-]");

	/** Description of an additional file: any printable character. */
	IFourglStudioDomain additionalFileDescription = new Domain(60, "[^\\p{Cntrl}]");

	/** Description of a function: any printable character. */
	IFourglStudioDomain functionDescription = new Domain(60, "[^\\p{Cntrl}]");

	/**
	 * @return the maximum number of characters
	 */
	int getLength();

	/**
	 * @param c a character
	 * @return true when the domain takes the character
	 */
	boolean isValidCharacter(char c);

	/**
	 * A domain given by a length and a pattern that matches one valid character.
	 */
	final class Domain implements IFourglStudioDomain
	{
		private final int length;
		private final Pattern character;

		private Domain(int length, String characterPattern)
		{
			this.length = length;
			this.character = Pattern.compile(characterPattern);
		}

		public int getLength()
		{
			return length;
		}

		public boolean isValidCharacter(char c)
		{
			return character.matcher(String.valueOf(c)).matches();
		}
	}
}
