package com.branerix.fourglstudio.proxy.debug.response;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

/**
 * The component a backend source belongs to:
 * {@code <Debug><componentType>session</componentType><componentName>tccom1500m000</componentName></Debug>}.
 */
public class GetSourceInfoResponse extends AbstractDebugResponse
{
	private static final String COMPONENT_TYPE_TAG = "componentType";
	private static final String COMPONENT_NAME_TAG = "componentName";

	public GetSourceInfoResponse(ResponseMessage response)
	{
		super(response);
	}

	/**
	 * @return the item type of the component (session, table, library, function, report), or null
	 */
	public String getComponentType()
	{
		String type = getText(COMPONENT_TYPE_TAG);
		return type == null ? null : type.trim();
	}

	/**
	 * @return the name of the component, or null
	 */
	public String getComponentName()
	{
		String name = getText(COMPONENT_NAME_TAG);
		return name == null ? null : name.trim();
	}
}
