/*
 * Builds a request that names one component by its name and type, and sends it as the FglStudio
 * method ExecuteVSC. The response holds a vscResult element with the messages found. The
 * constructor fills the template, so execute sends only what the constructor put in.
 */
package com.branerix.fourglstudio.proxy.vsc;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Verifies one component (Verify Software Components). The answer holds a vscResult element with the
 * messages found.
 */
public class ExecuteVSC extends FourglStudioRequestMessage
{
	private static final String REQUESTTEMPLATE = "@<FglStudio><componentName>%Name</componentName><componentType>%Type</componentType></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "ExecuteVSC";

	public ExecuteVSC(String p_name, String p_type)
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
		// Both placeholders must be replaced before execute sends the request.
		super.replaceCode("%Name", p_name);
		super.replaceCode("%Type", p_type);
	}

	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
