package com.branerix.fourglstudio.core;

/**
 * The different messages and their error codes.
 * 
 */
public enum FglMessage {
	OK(1, "Ok."),
	FAULT(2, "Failure."),
	CALLBACK_FAILURE(3, "Failure executing back-end method '%s'. Probably no connection with back-end."),
	NO_COMPONENT_PERMISSION(4, "'%s'"),
	NO_DOM_COMPONENTS(5, "Unable to retrieve Document Output Management Components."),
	NO_DOM_SOURCE(6, "Unable to retrieve Document Output Management Source: %s"),
	CANNOT_CREATE_DOM_SOURCE(7, "Unable to store Document Output Management type '%s' source '%s'."),
	CLOSE_EDITOR_FAILURE(8, "Failure closing '%s'.");
	
	private final int messageCode;
	/**
	 * Set by format and kept on the enum constant, so it is shared by every user of that constant
	 * until the next format call.
	 */
	private String messageText;
	private String unformattedMessageText;
	
	private FglMessage(int code, String unformattedText) {
		this.messageCode = code;
		this.unformattedMessageText = unformattedText;
	}

	/**
	 * The message code.
	 * 
	 * @return the messageCode
	 */
	public int messageCode() {
		return messageCode;
	}

	/**
	 * Get the message text.
	 * 
	 * @return the message text
	 */
	public String messageText() {
		// Falls back to the template with its "%s" placeholders when format was never called or
		// produced an empty string.
		return messageText == null || messageText.isEmpty() ? unformattedMessageText : messageText;
	}

	/**
	 * Format the message text.
	 * 
	 * @param args to use in the message
	 * 
	 */
	public void format(Object... args) {
		try {
			// A failed format is ignored and the previous text is kept, e.g.
			// CALLBACK_FAILURE.format("x") yields "...method 'x'...".
			messageText = String.format(unformattedMessageText, args);
		} catch (Exception e) {}
	}
}
