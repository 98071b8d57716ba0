package com.branerix.fourglstudio.proxy.vsc;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Accepts a VSC warning, so that it no longer blocks the check-in; the text says why it is
 * accepted.
 */
public class AcceptVSCMessage extends FourglStudioRequestMessage
{
	private static final String REQUESTTEMPLATE = "@<FglStudio><messageID>%MessageID</messageID><acceptText>%AcceptText</acceptText></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "AcceptVSCMessage";

	public AcceptVSCMessage(String p_messageID, String p_acceptText)
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
		super.replaceCode("%MessageID", p_messageID);
		super.replaceCode("%AcceptText", p_acceptText);
	}

	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
