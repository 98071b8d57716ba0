/*
 * Sends a FglStudio PreviewMenu request naming a menu and its version: the two setters pass %Name
 * and %VersionID of the template to replaceCode, and execute then sends the request under the
 * FglStudio TDE.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Shows a menu as the runtime would show it.
 */
public class PreviewMenu extends FourglStudioRequestMessage
{
	private static final String REQUESTTEMPLATE = "@<FglStudio><name>%Name</name><versionID>%VersionID</versionID></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "PreviewMenu";

	public PreviewMenu()
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
	}

	public void setName(String p_name)
	{
		super.replaceCode("%Name", p_name);
	}

	public void setVersionID(String p_versionID)
	{
		super.replaceCode("%VersionID", p_versionID);
	}

	/**
	 * Nothing here checks that setName and setVersionID were called, so call both before execute;
	 * the request is sent with the markers as they then stand.
	 */
	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
