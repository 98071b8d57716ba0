package com.branerix.fourglstudio.core.bflow;

/**
 * Test action with no parameters; its details text is always empty.
 */
public class DeselectAll extends TestAction {

	@Override
	public String getActionName() {
		return "Deselect All";
	}

	@Override
	public String getActionDetailsText() {
		return "";
	}

}
