package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Asks whether the user may maintain the table definitions of a package; the answer holds
 * hasPermission ("yes" or "no").
 */
public class TablePermission extends FourglStudioRequestMessage
{
	private static final String REQUESTTEMPLATE = "@<FglStudio><packageCode>%Package</packageCode></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "hasPermissionForTables";

	public TablePermission()
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
	}

	public void setPackageCode(String p_packageCode)
	{
		super.replaceCode("%Package", p_packageCode);
	}

	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
