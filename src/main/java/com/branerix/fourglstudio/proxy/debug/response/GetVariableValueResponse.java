package com.branerix.fourglstudio.proxy.debug.response;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

/**
 * The value of an expression in the suspended process: {@code <Debug><value>..</value></Debug>};
 * the answer has no value element when the expression has no value there.
 */
public class GetVariableValueResponse extends AbstractDebugResponse
{
	private static final String VALUE_TAG = "value";

	public GetVariableValueResponse(ResponseMessage response)
	{
		super(response);
	}

	public boolean hasValue()
	{
		return getText(VALUE_TAG) != null;
	}

	/**
	 * @return the value as the backend formats it, or null
	 */
	public String getValue()
	{
		return getText(VALUE_TAG);
	}
}
