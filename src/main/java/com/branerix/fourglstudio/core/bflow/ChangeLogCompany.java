/*
 * Same operand and Long check as ChangeCompany, with its own action name.
 */
package com.branerix.fourglstudio.core.bflow;

public class ChangeLogCompany extends ChangeCompany {

	@Override
	public String getActionName() {
		return "Change Logistic Company";
	}
}
