package com.branerix.fourglstudio.core.bflow;

/**
 * Test action with no parameters; its details text is always empty.
 */
public class Duplicate extends TestAction {

	@Override
	public String getActionName() {
		return "Duplicate";
	}

	@Override
	public String getActionDetailsText() {
		return "";
	}

}
