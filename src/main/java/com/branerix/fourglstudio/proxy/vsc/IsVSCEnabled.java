package com.branerix.fourglstudio.proxy.vsc;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Asks whether Verify Software Components is switched on for the activity; the answer holds
 * vscEnabled ("true" or "false").
 */
public class IsVSCEnabled extends FourglStudioRequestMessage
{
	private static final String REQUESTTEMPLATE = "@<FglStudio></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "IsVSCEnabled";

	public IsVSCEnabled()
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
	}

	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
