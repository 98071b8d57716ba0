package com.branerix.fourglstudio.proxy.debug.response;

/**
 * The result codes of the debugger commands ({@code <dbgResult>}) and their descriptions; the code
 * is the index into {@link #Description}.
 */
public interface IDebugResultConstants
{
	/** The command succeeded. */
	public static final int OK = 0;

	/** The process is not known to the backend. */
	public static final int UNKNOWN_PROCESS = 1;

	/** The process is running; the command needs a suspended process. */
	public static final int NOT_SUSPENDED = 2;

	/** The variable is not known in the function. */
	public static final int UNKNOWN_VARIABLE = 3;

	/** The value does not fit the type of the variable. */
	public static final int INVALID_VALUE = 4;

	/** The expression cannot be evaluated. */
	public static final int INVALID_EXPRESSION = 5;

	/** The command failed for another reason, or the answer had no result. */
	public static final int COMMAND_FAILED = 6;

	/**
	 * Descriptions, indexed by result code.
	 */
	public static final String[] Description = {
		"The command succeeded.",
		"The process is not known to the backend.",
		"The process is not suspended.",
		"The variable is not known in this function.",
		"The value does not fit the type of the variable.",
		"The expression cannot be evaluated.",
		"The debugger command failed."
	};
}
