package com.branerix.fourglstudio.core;

/**
 * A failure of the Studio with one of the messages of FglMessage. The message is formatted with the
 * given arguments when the exception is made; getMessage() returns the formatted text.
 */
public class FglException extends Exception
{
	private static final long serialVersionUID = 1L;

	/** The message this exception carries. */
	private final FglMessage m_fglMessage;

	/**
	 * @param fglMessage the message
	 * @param args the values for the placeholders of the message text
	 */
	public FglException(FglMessage fglMessage, Object... args)
	{
		super(formatMessage(fglMessage, args));
		m_fglMessage = fglMessage;
	}

	/**
	 * @param fglMessage the message
	 * @param arg1 the value of the first placeholder
	 * @param arg2 the value of the second placeholder
	 * @param cause the exception that caused the failure
	 */
	public FglException(FglMessage fglMessage, String arg1, String arg2, Throwable cause)
	{
		super(formatMessage(fglMessage, arg1, arg2), cause);
		m_fglMessage = fglMessage;
	}

	/**
	 * Returns the message; its messageText() is the text formatted for this exception (until the
	 * same message is formatted again).
	 */
	public FglMessage getFglMessage()
	{
		return m_fglMessage;
	}

	private static String formatMessage(FglMessage fglMessage, Object... args)
	{
		fglMessage.format(args);
		return fglMessage.messageText();
	}
}
