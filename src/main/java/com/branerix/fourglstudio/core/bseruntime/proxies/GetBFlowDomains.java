package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Gets the domains a BFlow test can use in the runtime; the answer lists domain elements with id
 * and name.
 */
public class GetBFlowDomains extends FourglStudioRequestMessage
{
	private static final String REQUESTTEMPLATE = "@<FglStudio></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "GetBFlowDomains";

	public GetBFlowDomains()
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
	}

	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
