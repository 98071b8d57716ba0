package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.core.IFourglstudioCoreConstants;

/**
 * The version of the Studio, as it is written into generated sources.
 */
public final class FourglStudioVersion
{
	private FourglStudioVersion()
	{
	}

	/**
	 * @return the product version of the Studio, e.g. "8.5.0.0022"
	 */
	public static String getFourglStudioProductVersion()
	{
		return IFourglstudioCoreConstants.CURRENT_FOURGLSTUDIO_VERSION;
	}
}
