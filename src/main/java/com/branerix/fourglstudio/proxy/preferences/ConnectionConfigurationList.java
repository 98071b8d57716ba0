/*
 * Reads numbered connection configurations from the Eclipse preference store under the
 * "com.branerix.fourglstudio.ui" qualifier. Each setting's key is a base name plus an index, e.g.
 * "Application0" or "WebTopServer0", and the number of entries comes from "ConfigurationCount".
 * The *ForApplication methods scan indexes 0 up to that count and compare each stored application
 * name case-insensitively with the one given. At the first match they read the requested setting
 * at that index. Each lookup catches exceptions, logs them through the plug-in log and falls back
 * to "" (or 0 for the count).
 */
package com.branerix.fourglstudio.proxy.preferences;

import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IPreferencesService;

public class ConnectionConfigurationList implements IConnectionConfiguration {
	
	/**
	 * Preferences service that every lookup goes through; the constructor sets it from the
	 * platform, and the setter can replace it.
	 */
	private IPreferencesService corePreferences;
	
	public ConnectionConfigurationList() {
		setCorePreferences(Platform.getPreferencesService());

	}	
	public int getConfigPrefCount() {
		// get the number of stored connection configurations
		try {
			// The count is stored as text and defaults to "0" when absent; a non-numeric value
			// makes Integer.valueOf throw NumberFormatException, which is logged and turns into
			// the 0 returned below.
			return Integer.valueOf(getCorePreferences().getString("com.branerix.fourglstudio.ui", "ConfigurationCount", "0", null)); 
		} catch(Exception e) {
			FourglstudioProxyPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.proxy", 0, "Could not retrieve the Configuration Counter from the Connectivity preference page.", e));
		}
		return 0;
	}

	/**
	 * Returns the raw stored indicator text; getLaunchMode treats only a case-insensitive "true"
	 * as set.
	 */
	private String getLaunchInWebTop(int pointer) {
		try {
			String strPointer = String.valueOf(pointer);
			// Key example: pointer 2 reads "LaunchInWebTop2"; the null contexts argument makes
			// getString use the service's default scope lookup order.
			return getCorePreferences().getString("com.branerix.fourglstudio.ui", "LaunchInWebTop" + strPointer, "", null); 
		} catch(Exception e) {
			FourglstudioProxyPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.proxy", 0, "Could not retrieve the Web UI Launch indicator from the Connectivity preference page.", e));
		}
		return "";
	}
	
	private String getWebTopServer(int pointer) {
		try {
			String strPointer = String.valueOf(pointer);
			return getCorePreferences().getString("com.branerix.fourglstudio.ui", "WebTopServer" + strPointer, "", null); 
		} catch(Exception e) {
			FourglstudioProxyPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.proxy", 0, "Could not retrieve the Web UI Server from the Connectivity preference page.", e));
		}
		return "";
	}
			
	private String getWebTopEnvironment(int pointer) {
		try {
			String strPointer = String.valueOf(pointer);
			return getCorePreferences().getString("com.branerix.fourglstudio.ui", "WebTopEnvironment" + strPointer, "", null); 
		} catch(Exception e) {
			FourglstudioProxyPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.proxy", 0, "Could not retrieve the Web UI Environment from the Connectivity preference page.", e));
		}
		return "";
	}
			
	private String getWebTopContext(int pointer) {
		try {
			String strPointer = String.valueOf(pointer);
			return getCorePreferences().getString("com.branerix.fourglstudio.ui", "WebTopContext" + strPointer, "", null); 
		} catch(Exception e) {
			FourglstudioProxyPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.proxy", 0, "Could not retrieve the Web UI Context from the Connectivity preference page.", e));
		}
		return "";
	}
			
	private String getWebTopArguments(int pointer) {
		try {
			String strPointer = String.valueOf(pointer);
			return getCorePreferences().getString("com.branerix.fourglstudio.ui", "WebTopArguments" + strPointer, "", null); 
		} catch(Exception e) {
			FourglstudioProxyPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.proxy", 0, "Could not retrieve the Web UI Arguments from the Connectivity preference page.", e));
		}
		return "";
	}
	
	/**
	 * Per-index read with no name search, so callers can walk indexes 0 to getConfigPrefCount() -
	 * 1 directly.
	 */
	public String getBaseVRC(int pointer) {
		try {
			String strPointer = String.valueOf(pointer);
			return getCorePreferences().getString("com.branerix.fourglstudio.ui", "BaseVRC" + strPointer, "", null); 
		} catch(Exception e) {
			FourglstudioProxyPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.proxy", 0, "Could not retrieve the Base VRC from the Connectivity preference page.", e));
		}
		return "";
	}

	public String getApplication(int pointer) {
		try {
			String strPointer = String.valueOf(pointer);
			return getCorePreferences().getString("com.branerix.fourglstudio.ui", "Application" + strPointer, "", null); 
		} catch(Exception e) {
			FourglstudioProxyPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.proxy", 0, "Could not retrieve the Application from the Connectivity preference page.", e));
		}
		return "";
	}
	
	
	public void setCorePreferences(IPreferencesService corePreferences) {
		this.corePreferences = corePreferences;
	}
	public IPreferencesService getCorePreferences() {
		return corePreferences;
	}
	
	/**
	 * Linear search where the first matching index wins, so duplicate application names resolve to
	 * the lowest index. anApplication must not be null when at least one configuration exists,
	 * because equalsIgnoreCase is called on it outside any catch.
	 */
	public String getWebTopServerForApplication(String anApplication) {
		// find the configuration index of the application
		int index = 0;
		int confPrefs = getConfigPrefCount();

		while (index < confPrefs) {
			if (anApplication.equalsIgnoreCase(getApplication(index))) {
				break;
			}
			index += 1;
		}
		// index is below confPrefs only if the loop broke on a match; no match or a count of 0
		// leaves index equal to confPrefs.
		if (index < confPrefs) {
			return getWebTopServer(index);
		} else {
			return "";
		}
	}
	

	/**
	 * Same first-match search as getWebTopServerForApplication, returning the environment setting
	 * at the matched index.
	 */
	public String getWebTopEnvironmentForApplication(String anApplication) {
		// find the configuration index of the application
		int index = 0;
		int confPrefs = getConfigPrefCount();

		while (index < confPrefs) {
			if (anApplication.equalsIgnoreCase(getApplication(index))) {
				break;
			}
			index += 1;
		}
		if (index < confPrefs) {
			return getWebTopEnvironment(index);
		} else {
			return "";
		}
	}
	

	/**
	 * Same first-match search, returning the context setting at the matched index.
	 */
	public String getWebTopContextForApplication(String anApplication) {
		// find the configuration index of the application
		int index = 0;
		int confPrefs = getConfigPrefCount();

		while (index < confPrefs) {
			if (anApplication.equalsIgnoreCase(getApplication(index))) {
				break;
			}
			index += 1;
		}
		if (index < confPrefs) {
			return getWebTopContext(index);
		} else {
			return "";
		}
	}
	

	/**
	 * Same first-match search, returning the arguments setting at the matched index.
	 */
	public String getWebTopArgumentsForApplication(String anApplication) {
		// find the configuration index of the application
		int index = 0;
		int confPrefs = getConfigPrefCount();

		while (index < confPrefs) {
			if (anApplication.equalsIgnoreCase(getApplication(index))) {
				break;
			}
			index += 1;
		}
		if (index < confPrefs) {
			return getWebTopArguments(index);
		} else {
			return "";
		}
	}
	
	@Override
	public String getLaunchModeForApplication(String application) {
		// find the configuration index of the application
		int index = 0;
		int confPrefs = getConfigPrefCount();

		while (index < confPrefs) {
			if (application.equalsIgnoreCase(getApplication(index))) {
				break;
			}
			index += 1;
		}
		if (index < confPrefs) {
			return getLaunchMode(index);
		} else {
			return "";
		}
	}
	/**
	 * Example: if "LaunchMode1" is empty and "LaunchInWebTop1" holds "TRUE", the result is "JWS";
	 * any other indicator value, including "", gives "BW". An exception is logged and yields "".
	 */
	private String getLaunchMode(int index) {
		try {
			String mode = getCorePreferences().getString("com.branerix.fourglstudio.ui", "LaunchMode" + index, "", null); 
			// An explicitly stored mode takes precedence over the Web UI indicator.
			if (mode.length() > 0) { return mode; } 
			// no explicit mode stored: derive it from the Web UI launch indicator
			if ("true".equalsIgnoreCase(this.getLaunchInWebTop(index))) { 
				return "JWS";
			} else {
				return "BW";
			}
		} catch(Exception e) {
			FourglstudioProxyPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.proxy", 0, "Could not retrieve the Launch Mode from the Studio preference page.", e));
		}
		return "";
	}


}
