/*
 * Fills a Debug request template with a session code, a base version and a company number. It then
 * sends the request through executeShow to the Debug object's dbgCheckRuntimeBaseVRC method. Each
 * setter fills one placeholder of the template, so all three setters belong before execute.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.DebugLaunchRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Asks the runtime whether a session can run in a company on a base version (VRC). The answer
 * holds dbgResult, "0" when it cannot.
 */
public class CheckRuntimeBaseVRC extends DebugLaunchRequestMessage
{
	/**
	 * The three placeholders inside the Debug root are sessionCode, baseVRC and companyNumber, and
	 * each is replaced by its own setter.
	 */
	private static final String REQUESTTEMPLATE = "@<Debug><sessionCode>%SessionCode</sessionCode><baseVRC>%BaseVRC</baseVRC><companyNumber>%Company</companyNumber></Debug>";
	private static final String METHOD = "dbgCheckRuntimeBaseVRC";
	private static final String SESSIONCODE = "%SessionCode";
	private static final String BASEVRC = "%BaseVRC";
	private static final String COMPANY = "%Company";

	public CheckRuntimeBaseVRC()
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
	}

	public void setSessionCode(String p_sessionCode)
	{
		super.replaceCode(SESSIONCODE, p_sessionCode);
	}

	public void setBaseVersion(String p_baseVersion)
	{
		super.replaceCode(BASEVRC, p_baseVersion);
	}

	/**
	 * Takes the company as text, unlike the int setter of CheckCompany, so the caller formats the
	 * number.
	 */
	public void setCompany(String p_company)
	{
		super.replaceCode(COMPANY, p_company);
	}

	public ResponseMessage execute()
	{
		return super.executeShow("Debug", METHOD);
	}
}
