package com.branerix.fourglstudio.core.bseruntime.proxies;

/**
 * Gets the source of one component as the project (the base version of the activity) holds it;
 * the same request as GetActivitySourceRequest with another method.
 */
public class GetProjectSourceRequest extends GetActivitySourceRequest
{
	private static final String METHOD = "GetProjectSource";

	/**
	 * @param p_type the component type ("session", "library", ...)
	 */
	public GetProjectSourceRequest(String p_type)
	{
		super(p_type, METHOD);
	}
}
