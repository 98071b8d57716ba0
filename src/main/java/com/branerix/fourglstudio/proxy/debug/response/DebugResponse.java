package com.branerix.fourglstudio.proxy.debug.response;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

/**
 * The result of a debugger command: {@code <dbgResult>} is "0" when the command succeeded,
 * otherwise an index into {@link IDebugResultConstants#Description}.
 */
public class DebugResponse extends AbstractDebugResponse
{
	private static final String RESULT_TAG = "dbgResult";

	public DebugResponse(ResponseMessage response)
	{
		super(response);
	}

	/**
	 * @return the result code; an answer without one (or a fault) gives the code of a failed command
	 */
	public String getResult()
	{
		String result = getText(RESULT_TAG);
		if (result == null || result.trim().isEmpty())
		{
			return String.valueOf(IDebugResultConstants.COMMAND_FAILED);
		}
		return result.trim();
	}
}
