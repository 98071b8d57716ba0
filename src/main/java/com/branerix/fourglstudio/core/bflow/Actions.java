/*
 * A TestActionContainer whose name and details text are both empty strings.
 */
package com.branerix.fourglstudio.core.bflow;

public class Actions extends TestActionContainer {

	@Override
	public String getActionName() {
		return "";
	}

	@Override
	public String getActionDetailsText() {
		return "";
	}

}
