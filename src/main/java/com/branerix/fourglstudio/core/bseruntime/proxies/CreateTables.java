package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;

/**
 * Creates the database tables of one table definition in the runtime, sent to the behaviour object
 * of its type (DR_Table).
 */
public class CreateTables extends FourglStudioRequestMessage
{
	private static final String METHOD = "CreateTables";

	private final String m_bdeName;

	/**
	 * Example: a table "tdxyz100" gives
	 * "@<DR_Table><name>tdxyz100</name></DR_Table>".
	 */
	public CreateTables(ComponentFileType p_type, String p_name)
	{
		super(FourglstudioProxyPlugin.getDefault(), "@<" + p_type.getItemBdeName() + "><name>%Name</name></"
				+ p_type.getItemBdeName() + ">");
		m_bdeName = p_type.getItemBdeName();
		super.replaceCode("%Name", p_name);
	}

	public ResponseMessage execute()
	{
		return super.executeBde(m_bdeName, METHOD);
	}
}
