package com.branerix.fourglstudio.core;

/**
 * Defines all message identifiers and texts.
 *
 */
public enum FglMessage {
	/** Ok */
	OK(1, "Ok."),
	/** Failure */
	FAULT(2, "Failure."),
	/** Callback failure */
	CALLBACK_FAILURE(3, "Failure executing back-end method '%s'. Probably no connection with back-end."),
	/** Permissions */
	NO_COMPONENT_PERMISSION(4, "'%s'"),

	/** No Document Output Management components found */
	NO_DOM_COMPONENTS(5, "Unable to retrieve Document Output Management Components."),
	/** Document Output Management source not found */
	NO_DOM_SOURCE(6, "Unable to retrieve Document Output Management Source: %s"),
	/** Document Output Management source not stored */
	CANNOT_CREATE_DOM_SOURCE(7, "Unable to store Document Output Management type '%s' source '%s'."),
	/** Closing editor failed */
	CLOSE_EDITOR_FAILURE(8, "Failure closing '%s'."),
	/** Selected components were not synchronized with the server */
	VSC_INVALID_DIRTY(9, "One or more of the selected components have not been synchronized with the server. Build the components or activate the Build Automatically option. Checkin cancelled."),
	/** VSC was not run or returned warning messages */
	VSC_INVALID_CHECKEDOUT(10, "Verify Software Components has not be run or blocking VSC warnings are present for one or more selected components. Checkin cancelled");


	/** Message code. */
	private final int messageCode;
	/** Message text resolved by message id with arguments */
	private String messageText;
	/** Original message text */
	private String unformattedMessageText;

	/**
	 * Constructor.
	 *
	 * @param code
	 *            Message identifier.
	 * @param unformattedText
	 *            Message text.
	 */
	FglMessage(int code, String unformattedText) {
		// messageText stays null until format succeeds, so messageText returns the raw template
		// until then.
		messageCode = code;
		unformattedMessageText = unformattedText;
	}

	/**
	 * Returns the message identifier.
	 *
	 * @return Message identifier.
	 */
	public int messageCode() {
		return this.messageCode;
	}

	/**
	 * Returns the message text.
	 *
	 * @return Message's text.
	 */
	public String messageText() {
		// A null or empty formatted text falls back to the unformatted template.
		return messageText != null && !messageText.isEmpty() ? messageText : unformattedMessageText;
	}

	/**
	 * Formats the message text with the provided arguments.
	 *
	 * @param args
	 *            Arguments included in message text.
	 */
	public void format(Object... args) {
		// An enum constant is a single shared instance, so the formatted text is seen by every
		// user of the constant and lasts until the next format.
		try {
			// If the arguments don't fit the template, the exception is discarded and messageText
			// falls back to the unformatted template.
			messageText = String.format(unformattedMessageText, args);
		} catch (@SuppressWarnings("unused") Exception e) {
			//Discard. Keep main text.
			messageText = null;
		}
	}
}
