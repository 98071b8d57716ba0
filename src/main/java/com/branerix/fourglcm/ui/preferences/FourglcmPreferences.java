package com.branerix.fourglcm.ui.preferences;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;

/**
 * The configuration management preferences of the user (instance scope of the
 * com.branerix.fourglstudio.ui plug-in): the component types and limits of the two searches of
 * the select component dialog, and whether ending an activity closes it by default.
 */
public class FourglcmPreferences {

	static final String NODE = "com.branerix.fourglstudio.ui";
	static final String SEARCH_CODE_COMPONENTS = "cm.searchCodeComponents";
	static final String SEARCH_DESC_COMPONENTS = "cm.searchDescComponents";
	static final String CLOSE_ACTIVITY = "cm.closeActivity";
	static final boolean CLOSE_ACTIVITY_DEFAULT = true;

	private final IEclipsePreferences m_node;

	private FourglcmPreferences() {
		m_node = InstanceScope.INSTANCE.getNode(NODE);
	}

	/**
	 * @return the preferences of the user
	 */
	public static FourglcmPreferences getCMPreferences() {
		return new FourglcmPreferences();
	}

	/**
	 * @return true when ending an activity closes it by default
	 */
	public boolean getCloseActivity() {
		return m_node.getBoolean(CLOSE_ACTIVITY, CLOSE_ACTIVITY_DEFAULT);
	}

	/**
	 * @return the encoded settings of the search on code, null when there are none
	 */
	public String getSearchCodeComponents() {
		return m_node.get(SEARCH_CODE_COMPONENTS, null);
	}

	public void setSearchCodeComponents(String settings) {
		m_node.put(SEARCH_CODE_COMPONENTS, settings);
	}

	/**
	 * @return the encoded settings of the search on description, null when there are none
	 */
	public String getSearchDescComponents() {
		return m_node.get(SEARCH_DESC_COMPONENTS, null);
	}

	public void setSearchDescComponents(String settings) {
		m_node.put(SEARCH_DESC_COMPONENTS, settings);
	}

	/**
	 * Writes the preferences to disk.
	 */
	public void persistPreferences() {
		try {
			m_node.flush();
		} catch (BackingStoreException e) {
			Platform.getLog(FourglcmPreferences.class).log(new Status(IStatus.ERROR, NODE, 0, "Cannot store the configuration management preferences", e));
		}
	}
}
