/*
 * A test action that holds no settings; its details text is always empty.
 */
package com.branerix.fourglstudio.core.bflow;

public class AddToJob extends TestAction {

	public AddToJob() {
		super(true, false);
	}

	@Override
	public String getActionName() {
		return "Add to Job";
	}

	@Override
	public String getActionDetailsText() {
		return "";
	}
}
