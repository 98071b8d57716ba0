package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Asks whether the backend is a development system and whether it holds a development licence;
 * the answer holds isDevMachine and hasDevLicense ("yes" or "no").
 */
public class IsDevelopmentMachine extends FourglStudioRequestMessage
{
	private static final String REQUESTTEMPLATE = "@<FglStudio></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "IsDevelopmentMachine";

	public IsDevelopmentMachine()
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
	}

	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
