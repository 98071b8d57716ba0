/*
 * Builds a Debug request that carries one company number and sends it through executeShow to the
 * Debug object's dbgCheckCompany method. Call setCompany before execute, because execute sends the
 * template as it has been filled so far.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.DebugLaunchRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Asks whether a company exists in the runtime. The answer holds dbgResult, "0" for an unknown
 * company.
 */
public class CheckCompany extends DebugLaunchRequestMessage
{
	private static final String REQUESTTEMPLATE = "@<Debug><companyNumber>%Company</companyNumber></Debug>";
	private static final String METHOD = "dbgCheckCompany";
	private static final String COMPANY = "%Company";

	public CheckCompany()
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
	}

	/**
	 * The int is written as decimal text, so 120 becomes "120" inside companyNumber.
	 */
	public void setCompany(int p_company)
	{
		super.replaceCode(COMPANY, String.valueOf(p_company));
	}

	public ResponseMessage execute()
	{
		return super.executeShow("Debug", METHOD);
	}
}
