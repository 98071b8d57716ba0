/*
 * Asks the backend for context message mapping data for one message and one table. The constructor
 * fills the message ID and table ID into the template, and execute sends it as FglStudio method
 * getContextMessageMapping, returning the ResponseMessage.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

public class GetContextMessageMapping extends FourglStudioRequestMessage
{
     
    private static final String REQUESTTEMPLATE = "@<FglStudio><messageID>%MessageID</messageID><tableID>%TableID</tableID></FglStudio>";
    private static final String TDE = "FglStudio";
    private static final String METHOD = "getContextMessageMapping";
    private static final String MESSAGE_ID = "%MessageID";
    private static final String TABLE_ID = "%TableID";

	/**
	 * Argument order matters: messageId fills messageID and tableId fills tableID.
	 */
	public GetContextMessageMapping(String messageId, String tableId)
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
		super.replaceCode(MESSAGE_ID, messageId);
		super.replaceCode(TABLE_ID, tableId);
	}    
    
	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
