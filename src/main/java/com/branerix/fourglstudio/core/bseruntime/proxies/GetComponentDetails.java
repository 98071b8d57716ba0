package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Gets the details of components (the fields of tables, the functions of libraries and
 * functions). Each setComponent adds one component; a call with an empty type closes the list.
 */
public class GetComponentDetails extends FourglStudioRequestMessage
{
	private static final String REQUESTTEMPLATE = "@<FglStudio><Components>%Component</Components></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "GetComponentDetails";
	private static final String COMPONENT = "%Component";

	public GetComponentDetails()
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
	}

	/**
	 * Example: ("table", "tdxyz100") adds
	 * "<Component><type>table</type><name>tdxyz100</name></Component>".
	 */
	public void setComponent(String p_type, String p_name)
	{
		if (p_type == null || p_type.equals(""))
		{
			super.replaceCodeWithoutPattern(COMPONENT, "");
		}
		else
		{
			super.replaceCodeWithoutPattern(COMPONENT, "<Component><type>" + escape(p_type) + "</type><name>"
					+ escape(p_name) + "</name></Component>" + COMPONENT);
		}
	}

	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
