package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;

/**
 * Asks the behaviour object of a component type (e.g. DR_Controller for a session) for the comment
 * lines to add to the script of one component. The answer lists them as Task elements.
 */
public class AddCommentToScript extends FourglStudioRequestMessage
{
	private static final String METHOD = "AddComments";
	private static final String NAME = "%Name";
	private static final String TYPE = "%Type";
	private static final String VERSION_ID = "%VersionID";

	private final String m_bdeName;

	/**
	 * @param p_type the component type ("session", "library", ...), which selects the business
	 *            object
	 */
	public AddCommentToScript(String p_type)
	{
		// Example: a session gives "@<DR_Controller><name>%Name</name>...</DR_Controller>".
		super(FourglstudioProxyPlugin.getDefault(), "@<" + ComponentFileType.getBdeNameFromType(p_type) + "><name>"
				+ NAME + "</name><type>" + TYPE + "</type><versionID>" + VERSION_ID + "</versionID></"
				+ ComponentFileType.getBdeNameFromType(p_type) + ">");
		m_bdeName = ComponentFileType.getBdeNameFromType(p_type);
	}

	public void setName(String p_name)
	{
		super.replaceCode(NAME, p_name);
	}

	public void setType(String p_type)
	{
		super.replaceCode(TYPE, p_type);
	}

	public void setVersionID(String p_versionID)
	{
		super.replaceCode(VERSION_ID, p_versionID);
	}

	public ResponseMessage execute()
	{
		return super.executeBde(m_bdeName, METHOD);
	}
}
