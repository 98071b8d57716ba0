/*
 * Builds the request for the FglStudio backend method CreateIEXPatch from a target folder, a file
 * name and three yes/no options. The constructor fills every token, so an instance is ready to
 * send as soon as it exists, and execute only dispatches it.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

public class CreateIEXPatch extends FourglStudioRequestMessage {

	private static final String REQUESTTEMPLATE = "@<FglStudio><patchOptions><folder>%folder</folder><fileName>%fileName</fileName><primaryLanguageOnly>%primaryLanguageOnly</primaryLanguageOnly><includeDebugObjects>%includeDebugObjects</includeDebugObjects><includeSources>%includeSources</includeSources></patchOptions></FglStudio>";
	private static final String TDE	= "FglStudio";
	private static final String METHOD = "CreateIEXPatch";
	
	private static final String FOLDER = "%folder";
	private static final String FILE_NAME = "%fileName";
	private static final String PRIMARY_LANG_ONLY = "%primaryLanguageOnly";
	private static final String INC_DEBUG_OBJS = "%includeDebugObjects";
	private static final String INC_SOURCES = "%includeSources";
	
	/**
	 * A patch without debug objects.
	 */
	public CreateIEXPatch(String folder, String fileName, boolean primaryLangOnly, boolean incSources) {
		// Delegates with includeDebugObjs fixed to false.
		this(folder, fileName, primaryLangOnly, false, incSources);
	}

	public CreateIEXPatch(String folder, String fileName, boolean primaryLangOnly, boolean includeDebugObjs, boolean includeSources) {
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
		super.replaceCode(FOLDER, folder);
		super.replaceCode(FILE_NAME, fileName);
		// Each flag is sent as 1 or 0; for example, primaryLangOnly true with the other two false
		// gives 1, 0 and 0.
		super.replaceCode(PRIMARY_LANG_ONLY, primaryLangOnly ? "1" : "0");
		super.replaceCode(INC_DEBUG_OBJS, includeDebugObjs ? "1" : "0");
		super.replaceCode(INC_SOURCES, includeSources ? "1" : "0");
	}
	
	public ResponseMessage execute() {
		// Dispatched through executeBde, whereas LaunchProcess uses executeShow.
		return super.executeBde(TDE, METHOD);
	}

}
