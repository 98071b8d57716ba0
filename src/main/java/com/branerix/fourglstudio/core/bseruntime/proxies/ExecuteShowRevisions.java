/*
 * Builds a FglStudio request that names one component and its type, and sends it to the FglStudio
 * object's ShowRevisions method. The constructor fills in both values, so execute can be called
 * right after it.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Opens the revisions dialog of the backend for one component: the versions it went through.
 */
public class ExecuteShowRevisions extends FourglStudioRequestMessage
{
	/**
	 * Same template as the compare dialog request; only the method name differs.
	 */
	private static final String REQUESTTEMPLATE = "@<FglStudio><name>%Name</name><type>%Type</type></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "ShowRevisions";

	public ExecuteShowRevisions(String p_name, String p_type)
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
		super.replaceCode("%Name", p_name);
		super.replaceCode("%Type", p_type);
	}

	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
