/*
 * Builds one FglStudio request that asks the backend to create a patch file. The constructor fills
 * the four placeholders of a single XML template from its arguments, and execute sends the
 * finished message as business object FglStudio with method CreateIEXPatch, returning the
 * backend's ResponseMessage.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

public class CreateIEXPatch extends FourglStudioRequestMessage
{
     
    private static final String REQUESTTEMPLATE = "@<FglStudio><patchOptions><folder>%folder</folder><fileName>%fileName</fileName><primaryLanguageOnly>%primaryLanguageOnly</primaryLanguageOnly><includeSources>%includeSources</includeSources></patchOptions></FglStudio>";
    private static final String TDE = "FglStudio";
    private static final String METHOD = "CreateIEXPatch";
    private static final String FOLDER = "%folder";
    private static final String FILE_NAME = "%fileName";
    private static final String PRIMARY_LANG_ONLY = "%primaryLanguageOnly";
    private static final String INC_SOURCES = "%includeSources";

	public CreateIEXPatch(String folder, String fileName, boolean primaryLangOnly, boolean incSources)
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
		super.replaceCode(FOLDER, folder);
		super.replaceCode(FILE_NAME, fileName);
		// Both flags travel as "1" or "0", so primaryLangOnly=true with incSources=false yields
		// <primaryLanguageOnly>1</primaryLanguageOnly> and <includeSources>0</includeSources>.
		super.replaceCode(PRIMARY_LANG_ONLY, primaryLangOnly?"1":"0");
		super.replaceCode(INC_SOURCES, incSources?"1":"0");
	}    
    
	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
