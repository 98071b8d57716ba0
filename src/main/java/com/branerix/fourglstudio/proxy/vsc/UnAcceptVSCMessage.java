/*
 * Sends the FglStudio method UnAcceptVSCMessage for one message ID. It is the counterpart of
 * AcceptVSCMessage, which sends the same ID together with an accept text.
 */
package com.branerix.fourglstudio.proxy.vsc;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Withdraws the acceptance of a VSC warning.
 */
public class UnAcceptVSCMessage extends FourglStudioRequestMessage
{
	private static final String REQUESTTEMPLATE = "@<FglStudio><messageID>%MessageID</messageID></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "UnAcceptVSCMessage";

	public UnAcceptVSCMessage(String p_messageID)
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
		// Only the message ID fills the template. Unlike the accept request, no text goes with it.
		super.replaceCode("%MessageID", p_messageID);
	}

	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
