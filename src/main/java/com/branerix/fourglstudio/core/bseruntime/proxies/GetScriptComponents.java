package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Lists the components (tables, libraries, functions, dals) the script of one component uses. The
 * same method as GetInContextModelRelatedComponents, for a component instead of a source text.
 */
public class GetScriptComponents extends FourglStudioRequestMessage
{
	private static final String REQUESTTEMPLATE = "@<FglStudio><name>%Name</name><type>%Type</type><versionID>%VersionID</versionID></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "GetScriptComponents";

	public GetScriptComponents()
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
	}

	public void setName(String p_name)
	{
		super.replaceCode("%Name", p_name);
	}

	public void setType(String p_type)
	{
		super.replaceCode("%Type", p_type);
	}

	public void setVersionID(String p_versionID)
	{
		super.replaceCode("%VersionID", p_versionID);
	}

	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
