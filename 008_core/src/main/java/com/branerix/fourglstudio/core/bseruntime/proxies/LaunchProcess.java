/*
 * Builds the XML request that asks the Debug component to launch a process, by filling placeholder
 * tokens in a fixed template and sending it under the dbgLaunchProcess method. Each setter
 * replaces one token, and optional values become either a wrapped element or, when absent, an
 * empty string. The profile setters depend on call order: setProfileMode(true) inserts a Profile
 * element that carries the sort, filter, directory, flush and browser tokens, so those setters
 * have something to fill only after that call. execute tidies unset parts and then sends the
 * request.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.DebugLaunchRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Represents LaunchProcess method for Debug component.
 */
public class LaunchProcess extends DebugLaunchRequestMessage {
	/** The ID. */
	private static final String SESSIONID = "%SessionID";
	/** The Code. */
	private static final String SESSIONCODE = "%SessionCode";
	
	/** The debug mode. */
	private static final String DEBUGMODE = "%DebugMode";
	
	/** The event address. */
	private static final String EVENTADRESS = "%EventAdress";

	/**
	 * Token for the optional companyNumber element, which sits outside arguments in the template,
	 * so setCompanyNumber can drop it entirely.
	 */
	private static final String COMPANYNUMBER = "%CompanyNumber";
	/** The additional arguments. */
	private static final String PROFILEMODE = "%ProfileMode";
	/**
	 * These six tokens are not in the template itself; they appear only inside the Profile element
	 * that setProfileMode(true) writes.
	 */
	private static final String PROFILESORT = "%ProfileSort";
	private static final String PROFILEFILTER = "%ProfileFilter";
	private static final String PROFILESDIR = "%ProfileServerDir";
	private static final String PROFILECDIR = "%ProfileClientDir";
	private static final String PROFILEFLUSHDB = "%ProfileFlushDB";
	private static final String PROFILEDEFAULTBROWSER = "%ProfileDefaultBrowser";
	private static final String SESSIONARGS = "%SessionArgs";
	/** The request message template. */
	private static final String REQUESTTEMPLATE = "@<Debug><sessionID>%SessionID</sessionID><sessionCode>%SessionCode</sessionCode><debugMode>%DebugMode</debugMode><eventAddress>%EventAdress</eventAddress>%CompanyNumber<arguments>%ProfileMode%SessionArgs</arguments></Debug>";
	
	/** The method name. */
	private static final String METHOD = "dbgLaunchProcess";
	
	/**
	 * Element names used when wrapping values; for example, companyNumber with 100 gives
	 * <companyNumber>100</companyNumber>.
	 */
	private static final String COMPANYNUMBER_TAG = "companyNumber";
	private static final String PROFILE_TAG = "Profile";
	private static final String PROFILE_ENABLE_MODE_TAG = "enableProfileMode";
	private static final String PROFILE_SORT_TAG = "sort";
	private static final String PROFILE_FILTER_TAG = "filter";
	private static final String PROFILE_SDIR_TAG = "serverDir";
	private static final String PROFILE_CDIR_TAG = "clientDir";
	private static final String PROFILE_FLUSHDB_TAG = "flushDB";
	private static final String PROFILE_DEFAULT_BROWSER_TAG = "defaultBrowser";
	private static final String SESSION_ARGS_TAG = "sessionArgs";
	
	
	/**
	 * Checked by execute; while it is false, execute clears the company token before sending.
	 */
	private boolean company_initialized = false;
	/**
	 * Instantiates a new launch process.
	 * 
	 */
	public LaunchProcess() {
		// The request starts as REQUESTTEMPLATE with every token still present, and the setters
		// then substitute into it.
		super( FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE );
	}

	/** 
	 * Method that sets SessionID. 
	 * 
	 * @param sessionID
	 */
	public void setSessionID(String sessionID) {
		super.replaceCode( SESSIONID, sessionID );
	}
	
	/** 
	 * Method that sets Session Code.
	 * 
	 * @param sessionCode
	 */
	public void setSessionCode(String sessionCode) {
		super.replaceCode( SESSIONCODE, sessionCode );
	}
	
	/** 
	 * Method that sets debugMode.
	 * 
	 * @param debugMode
	 */
	public void setDebugMode(boolean debugMode) {
		// Encoded as 1 or 0, unlike the profile booleans, which string concatenation writes as
		// true or false.
		if (debugMode)
			super.replaceCode( DEBUGMODE, "1" );
		else
			super.replaceCode( DEBUGMODE, "0" );
	}

	/** 
	 * Method that sets Event Address.
	 * 
	 * @param adress
	 */
	public void setEventAdress(String adress) {
		super.replaceCode( EVENTADRESS, adress );
	}
	
	public void setCompanyNumber(String companyNumber) {
		// Null and empty both remove the token, so setCompanyNumber("") leaves no companyNumber
		// element, while setCompanyNumber("100") inserts <companyNumber>100</companyNumber>.
		if(companyNumber != null && !companyNumber.equals(""))
			super.replaceCodeWithoutPattern( COMPANYNUMBER, "<" + COMPANYNUMBER_TAG + ">"+ companyNumber +"</" + COMPANYNUMBER_TAG + ">" );
		else
			super.replaceCode(COMPANYNUMBER, "");
	}

	public void setProfileMode(boolean profileMode) {
		if (profileMode) {
			// Writes, for example,
			// <Profile><enableProfileMode>true</enableProfileMode>%ProfileSort...%ProfileDefaultBrowser</Profile>,
			// leaving the six profile tokens for the later setters to fill.
			super.replaceCodeWithoutPattern( PROFILEMODE, "<" + PROFILE_TAG + ">" + 
														  "<" + PROFILE_ENABLE_MODE_TAG + ">" + 
														  profileMode + "</" + PROFILE_ENABLE_MODE_TAG + ">" +
														  PROFILESORT +
														  PROFILEFILTER +
														  PROFILESDIR + 
														  PROFILECDIR + 
														  PROFILEFLUSHDB + 
														  PROFILEDEFAULTBROWSER + 
														  "</" + PROFILE_TAG + ">");
		}
		else {
			// With profiling off, the whole Profile element is dropped, so no profile tokens
			// remain for the other profile setters.
			super.replaceCode(PROFILEMODE, "");
		}
	}
	
	public void setProfileSort(boolean profileSort) {
		// The boolean is concatenated, so the element text is true or false, not 1 or 0.
		super.replaceCodeWithoutPattern( PROFILESORT, "<" + PROFILE_SORT_TAG + ">" + profileSort + "</" + PROFILE_SORT_TAG + ">" );
	}
	
	public void setProfileFilter(String profileFilter) {
		// Only null removes the token; an empty string still yields an empty filter element.
		if (profileFilter != null)
			super.replaceCodeWithoutPattern( PROFILEFILTER, "<" + PROFILE_FILTER_TAG + ">" + profileFilter + "</" + PROFILE_FILTER_TAG + ">" );
		else 
			super.replaceCode(PROFILEFILTER, "");
	}

	public void setProfileServerDir(String profileServerDir) {
		// Follows the same rule as the filter: only null drops the element.
		if (profileServerDir != null)
			super.replaceCodeWithoutPattern( PROFILESDIR, "<" + PROFILE_SDIR_TAG + ">" + profileServerDir + "</" + PROFILE_SDIR_TAG + ">" );
		else
			super.replaceCode(PROFILESDIR, "");
	}
	
	public void setProfileClientDir(String profileClientDir) {
		if (profileClientDir != null)
			super.replaceCodeWithoutPattern( PROFILECDIR, "<" + PROFILE_CDIR_TAG + ">" + profileClientDir + "</" + PROFILE_CDIR_TAG + ">" );
		else 
			super.replaceCode(PROFILECDIR, "");
	}
	
	public void setProfileFlushDB(boolean profileFlushDB) {
		// Always writes the element, whatever the value.
		super.replaceCodeWithoutPattern( PROFILEFLUSHDB, "<" + PROFILE_FLUSHDB_TAG + ">" + profileFlushDB + "</" + PROFILE_FLUSHDB_TAG + ">" );
	}

	public void setProfileDefaultBrowser(boolean profileDefaultBrowser) {
		super.replaceCodeWithoutPattern( PROFILEDEFAULTBROWSER, "<" + PROFILE_DEFAULT_BROWSER_TAG + ">" + profileDefaultBrowser + "</" + PROFILE_DEFAULT_BROWSER_TAG + ">");
	}
	
	public void setSessionArgs(String sessionArgs) {
		// Only null removes the token; any other string, including an empty one, becomes a
		// sessionArgs element inside arguments.
		if (sessionArgs != null)
			super.replaceCodeWithoutPattern( SESSIONARGS, "<" + SESSION_ARGS_TAG + ">" + sessionArgs + "</" + SESSION_ARGS_TAG + ">" );
		else {
			super.replaceCode(SESSIONARGS, "");
		}
	}

	/**
	 * Executes the LaunchProcess method.
	 * 
	 * @return ResponseMessage
	 * @see ResponseMessage
	 */
	public ResponseMessage execute() {
		// While the flag is false, the company token is replaced by an empty string before the
		// request is sent.
		if (!company_initialized){
			setCompanyNumber("");		
		}
		// If profiling was turned off and session arguments were set to null, both tokens inside
		// arguments are now empty, and this removes the leftover empty <arguments></arguments>
		// pair.
		super.replaceCode("<arguments></arguments>","");
		// Sends the finished text to the Debug component under dbgLaunchProcess and returns its
		// response.
		return super.executeShow("Debug", METHOD);
	}

}
