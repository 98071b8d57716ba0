package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;

/**
 * Gets the source of one component as the activity holds it. It is sent to the behaviour object of
 * the component type, or to the one set with setBdeName (e.g. "StudioComponent").
 */
public class GetActivitySourceRequest extends FourglStudioRequestMessage
{
	/** The root element is the business object, filled in when the request is sent. */
	private static final String REQUESTTEMPLATE = "@<%Bde><name>%Name</name><type>%Type</type><versionID>%VersionID</versionID></%Bde>";
	private static final String METHOD = "GetActivitySource";
	private static final String BDE = "%Bde";

	private String m_bdeName;
	private final String m_method;

	/**
	 * @param p_type the component type ("session", "library", ...)
	 */
	public GetActivitySourceRequest(String p_type)
	{
		this(p_type, METHOD);
	}

	/**
	 * For subclasses that get another version of the source.
	 */
	protected GetActivitySourceRequest(String p_type, String p_method)
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
		m_bdeName = ComponentFileType.getBdeNameFromType(p_type);
		m_method = p_method;
	}

	public void setBdeName(String p_bdeName)
	{
		m_bdeName = p_bdeName;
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
		super.replaceCodeWithoutPattern(BDE, m_bdeName);
		return super.executeBde(m_bdeName, m_method);
	}
}
