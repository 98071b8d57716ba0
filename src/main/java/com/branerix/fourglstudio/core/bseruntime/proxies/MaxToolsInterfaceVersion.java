package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Asks for the highest tools interface version (TIV) the components of a package may have; the
 * answer holds tivLevel.
 */
public class MaxToolsInterfaceVersion extends FourglStudioRequestMessage
{
	private static final String REQUESTTEMPLATE = "@<FglStudio><packageCode>%Package</packageCode></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "GetMaxToolsInterfaceVersion";

	public MaxToolsInterfaceVersion(String p_packageCode)
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
		super.replaceCode("%Package", p_packageCode);
	}

	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
