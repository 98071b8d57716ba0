package com.branerix.fourglstudio.ui.preferences;

/**
 * Preference keys that control the operation of launches.
 */
public interface ILaunchPreferences {
	/**
	 * Saved values are stored under these key strings. Changing a key orphans the values already
	 * saved under the old one.
	 */
	public static final String PREF_DEFAULT_LAUNCH_MODE = "com.branerix.fourglstudio.uidefault_launch_mode" ;
	public static final String PREF_CONTINUE_INCONSISTENT_LAUNCH = "com.branerix.fourglstudio.uicontinue_inconsistent_launch" ;
}
