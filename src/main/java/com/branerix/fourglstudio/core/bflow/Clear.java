/*
 * Marks a point in a session's action list where ChangeView's backward search for a Put or Restore
 * stops.
 */
package com.branerix.fourglstudio.core.bflow;

public class Clear extends SessionAction {

	/* Overridden methods */
	
	@Override
	public String getActionName() {
		return "Clear";
	}

	@Override
	public String getActionDetailsText() {
		return "";
	}
	
}
