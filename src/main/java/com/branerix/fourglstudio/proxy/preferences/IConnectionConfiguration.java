/*
 * Read-only view of stored connection configurations: a count, per-index application and base VRC
 * values, and Web UI and launch settings looked up by application name.
 */
package com.branerix.fourglstudio.proxy.preferences;

public interface IConnectionConfiguration {
	public String getWebTopServerForApplication(String anApplication);
	public String getWebTopEnvironmentForApplication(String anApplication);
	public String getWebTopContextForApplication(String anApplication);
	public String getWebTopArgumentsForApplication(String anApplication);
	public int getConfigPrefCount(); 
	public String getApplication(int pointer);
	public String getBaseVRC(int pointer);
	public String getLaunchModeForApplication(String application);
}
