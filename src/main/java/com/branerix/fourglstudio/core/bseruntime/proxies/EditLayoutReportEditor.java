package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Opens the Report Layout Editor of the backend for one report. The answer holds the startTime
 * from which the components the editor changed are recovered.
 */
public class EditLayoutReportEditor extends FourglStudioRequestMessage
{
	private static final String REQUESTTEMPLATE = "@<FglStudio><name>%Name</name><checkedOut>%CheckedOut</checkedOut><Layouts>%Layout</Layouts></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "EditReportLayout";
	private static final String NAME = "%Name";
	private static final String CHECKEDOUT = "%CheckedOut";
	private static final String LAYOUT = "%Layout";

	public EditLayoutReportEditor()
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
	}

	public void setName(String p_name)
	{
		super.replaceCode(NAME, p_name);
	}

	/**
	 * @param p_checkedOut "yes" or "no"
	 */
	public void setCheckedOut(String p_checkedOut)
	{
		super.replaceCode(CHECKEDOUT, p_checkedOut);
	}

	/**
	 * Adds one layout; the layouts keep the order of the calls.
	 */
	public void setLayout(String p_layoutType, String p_inputField, String p_sequence)
	{
		super.replaceCodeWithoutPattern(LAYOUT, "<Layout><layoutType>" + escape(p_layoutType) + "</layoutType><inputField>"
				+ escape(p_inputField) + "</inputField><sequence>" + escape(p_sequence) + "</sequence></Layout>" + LAYOUT);
	}

	/**
	 * The layout placeholder is removed before the request is sent.
	 */
	public ResponseMessage execute()
	{
		super.replaceCodeWithoutPattern(LAYOUT, "");
		return super.executeBde(TDE, METHOD);
	}
}
