package com.branerix.fourglstudio.proxy.build;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;

/**
 * Compiles the script of one component, sent to the behaviour object of its type (e.g.
 * DR_Controller for a session). The answer holds a compileResult; see CompileResponse.
 */
public class Compile extends FourglStudioRequestMessage
{
	private static final String METHOD = "Compile";
	private static final String NAME = "%Name";
	private static final String CHECKEDOUT = "%CheckedOut";

	private final String m_bdeName;

	/**
	 * @param p_type the component type ("session", "library", "function", "report", "table")
	 */
	public Compile(String p_type)
	{
		this(ComponentFileType.getBdeNameFromType(p_type), p_type);
	}

	private Compile(String p_bdeName, String p_type)
	{
		// Example: a library gives "@<DR_Module><name>%Name</name><type>library</type>...</DR_Module>".
		super(FourglstudioProxyPlugin.getDefault(), "@<" + p_bdeName + "><name>" + NAME + "</name><type>"
				+ escape(p_type) + "</type><checkedOut>" + CHECKEDOUT + "</checkedOut></" + p_bdeName + ">");
		m_bdeName = p_bdeName;
	}

	public void setName(String p_name)
	{
		super.replaceCode(NAME, p_name);
	}

	/**
	 * A checked-out component is compiled from the activity's copy ("yes"), another one from the
	 * repository ("no").
	 */
	public void setCheckedOut(boolean p_checkedOut)
	{
		super.replaceCode(CHECKEDOUT, p_checkedOut ? "yes" : "no");
	}

	public ResponseMessage execute()
	{
		return super.executeBde(m_bdeName, METHOD);
	}
}
