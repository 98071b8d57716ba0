/*
 * Builds a FglStudio request carrying one table ID and sends it to the backend as the
 * GetCustomerDefinedFields method of the FglStudio TDE; the ID is filled in once, by the
 * constructor, so execute needs no other setup.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Gets the fields a customer defined for a table; the answer lists them as Column elements.
 */
public class GetCustomerDefinedFields extends FourglStudioRequestMessage
{
	/**
	 * %TableID is the marker that the constructor hands to replaceCode with the table ID, so a
	 * changed template must keep that exact marker.
	 */
	private static final String REQUESTTEMPLATE = "@<FglStudio><tableID>%TableID</tableID></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "GetCustomerDefinedFields";

	public GetCustomerDefinedFields(String p_tableID)
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
		super.replaceCode("%TableID", p_tableID);
	}

	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
