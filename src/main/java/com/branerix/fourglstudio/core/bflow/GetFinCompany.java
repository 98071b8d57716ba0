/*
 * A GetCompany variant that changes only the action name it reports.
 */
package com.branerix.fourglstudio.core.bflow;

public class GetFinCompany extends GetCompany {

	@Override
	public String getActionName() {
		return "Get Financial Company";
	}
}
