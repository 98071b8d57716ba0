/*
 * A CloseSession variant whose only change is the action name it reports.
 */
package com.branerix.fourglstudio.core.bflow;

public class SaveAndCloseSession extends CloseSession {
	
	public SaveAndCloseSession() {
		super();
	}
	
	@Override
	public String getActionName() {
		return "Save and Close Session";
	}
}
