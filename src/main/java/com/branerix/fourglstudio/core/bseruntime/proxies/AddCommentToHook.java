/*
 * Builds an FglStudio AddComments request for one source of a package. The constructor puts the
 * package code and the source into the template, and execute sends it and returns the backend's
 * ResponseMessage.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

public class AddCommentToHook extends FourglStudioRequestMessage
{
     
    private static final String REQUESTTEMPLATE = "@<FglStudio><packageCode>%Package</packageCode><source><expression><expression>%Source</expression></expression></source></FglStudio>";
    private static final String TDE = "FglStudio";
    private static final String METHOD = "AddComments";
    private static final String PACKAGE_CODE = "%Package";
    private static final String SOURCE = "%Source";

    public AddCommentToHook(String p_package, String p_source)
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
		super.replaceCode(PACKAGE_CODE, p_package);
		// The source goes inside a doubly nested expression element, which is the same shape that
		// CompileSource uses.
		super.replaceCode(SOURCE, p_source);
	}    
    
	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
