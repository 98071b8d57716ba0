package com.branerix.fourglstudio.core.bflow;

/**
 * Test action with no parameters; its details text is always empty.
 */
public class Delete extends TestAction {

	@Override
	public String getActionName() {
		return "Delete";
	}

	@Override
	public String getActionDetailsText() {
		return "";
	}

}
