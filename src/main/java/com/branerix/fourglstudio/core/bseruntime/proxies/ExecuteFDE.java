/*
 * Fills a FglStudio request with the name of a table definition and a checked-out flag. It sends
 * the request to the FglStudio object's StartFDE method. Call both setters before execute.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Opens the Field Dependency Editor of the backend for one table definition.
 */
public class ExecuteFDE extends FourglStudioRequestMessage
{
	/**
	 * Unlike the DFE request, this template has no versionID, so only name and checkedOut need
	 * filling.
	 */
	private static final String REQUESTTEMPLATE = "@<FglStudio><name>%Name</name><checkedOut>%CheckedOut</checkedOut></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "StartFDE";

	public ExecuteFDE()
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
	}

	public void setName(String p_name)
	{
		super.replaceCode("%Name", p_name);
	}

	/**
	 * Sent as "yes" or "no".
	 */
	public void setIsCheckedOut(boolean p_isCheckedOut)
	{
		super.replaceCode("%CheckedOut", p_isCheckedOut ? "yes" : "no");
	}

	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
