/*
 * Builds a one-name request whose root element and target object are both the item
 * behaviour-object name of the component type. It sends the request to that object's
 * ConvertRuntime method. The constructor already fills in the name, so execute can follow
 * directly.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;

/**
 * Converts one component to runtime, sent to the behaviour object of its type.
 */
public class ConvertRuntime extends FourglStudioRequestMessage
{
	private static final String METHOD = "ConvertRuntime";

	private final String m_bdeName;

	/**
	 * Example: a session "tdxyz1100m000" gives
	 * "@<DR_Controller><name>tdxyz1100m000</name></DR_Controller>".
	 */
	public ConvertRuntime(ComponentFileType p_type, String p_name)
	{
		super(FourglstudioProxyPlugin.getDefault(), "@<" + p_type.getItemBdeName() + "><name>%Name</name></"
				+ p_type.getItemBdeName() + ">");
		// Kept so that execute addresses the same object that the root element names.
		m_bdeName = p_type.getItemBdeName();
		super.replaceCode("%Name", p_name);
	}

	public ResponseMessage execute()
	{
		return super.executeBde(m_bdeName, METHOD);
	}
}
