/*
 * Asks the backend to start its folder browse dialog. The constructor places the starting folder
 * into the request, and execute sends it as FglStudio method StartBrowseDialog and returns the
 * response.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

public class BrowseBackendFolder extends FourglStudioRequestMessage
{
     
    private static final String REQUESTTEMPLATE = "@<FglStudio><fileName>%parentFolder</fileName></FglStudio>";
    private static final String TDE = "FglStudio";
    private static final String METHOD = "StartBrowseDialog";
    private static final String PARENT_FOLDER = "%parentFolder";

    public BrowseBackendFolder(String parentFolder)
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
		// The parent folder travels in an element named fileName, not in a folder element.
		super.replaceCode(PARENT_FOLDER, parentFolder);
	}    
    
	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
