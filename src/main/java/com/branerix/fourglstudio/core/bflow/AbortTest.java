/*
 * A test action named "Abort Test" that takes no parameters and has empty details text.
 */
package com.branerix.fourglstudio.core.bflow;

public class AbortTest extends TestAction {

	@Override
	public String getActionName() {
		return "Abort Test";
	}

	@Override
	public String getActionDetailsText() {
		return "";
	}

}
