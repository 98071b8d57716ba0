/*
 * A GetCompany variant that changes only the action name it reports.
 */
package com.branerix.fourglstudio.core.bflow;

public class GetLogCompany extends GetCompany {

	@Override
	public String getActionName() {
		return "Get Logistic Company";
	}
}
