package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Opens the Dynamic Form Editor of the backend for the form of one session. The answer holds the
 * startTime from which the components the editor changed are recovered.
 */
public class ExecuteDFE extends FourglStudioRequestMessage
{
	private static final String REQUESTTEMPLATE = "@<FglStudio><name>%Name</name><versionID>%VersionID</versionID><checkedOut>%CheckedOut</checkedOut></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "StartDFE";

	public ExecuteDFE()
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
