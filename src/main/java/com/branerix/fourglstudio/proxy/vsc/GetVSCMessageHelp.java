/*
 * Asks for the help text of one VSC message number. It fills a template with the number and sends
 * it as the FglStudio method GetVSCMessageHelp.
 */
package com.branerix.fourglstudio.proxy.vsc;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Gets the help text of a VSC message number.
 */
public class GetVSCMessageHelp extends FourglStudioRequestMessage
{
	private static final String REQUESTTEMPLATE = "@<FglStudio><messageCode>%MessageCode</messageCode></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "GetVSCMessageHelp";

	public GetVSCMessageHelp(int p_messageCode)
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
		// The int becomes its decimal text, so code 1234 fills %MessageCode as "1234". A negative
		// code keeps its minus sign.
		super.replaceCode("%MessageCode", String.valueOf(p_messageCode));
	}

	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
