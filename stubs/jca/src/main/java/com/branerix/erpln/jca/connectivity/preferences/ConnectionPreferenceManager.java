/*
 * Stand-in replacement of the ERP connector (outside code): keeps the connection points in the IDE's instance
 * preferences. The "Debug" connection point always exists; its local port is the setting backend.debug.port
 * (default 7421) unless it has been configured.
 */
package com.branerix.erpln.jca.connectivity.preferences;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class ConnectionPreferenceManager {

	static final String DEBUG = "Debug";

	private final Preferences root = InstanceScope.INSTANCE.getNode("com.branerix.erpln.jca").node("connectionPoints");

	/** Returns the connection point, or null when there is none of that name. */
	public ConnectionPointProperties getConnectionPointProperties(String id) {
		try {
			if (!root.nodeExists(id)) {
				if (!DEBUG.equals(id)) {
					return null;
				}
				create(DEBUG, "Studio debug events", new String[0], "");
			}
		} catch (BackingStoreException e) {
			return null;
		}
		Preferences node = root.node(id);
		ConnectionPointProperties props = new ConnectionPointProperties(id);
		props.setDescription(node.get("description", ""));
		String types = node.get("activationTypes", "");
		props.setActivationTypes(types.isEmpty() ? new String[0] : types.split(","));
		props.setCompany(node.get("company", ""));
		props.setHost(node.get("host", ""));
		props.setPort(node.get("port", ""));
		props.setLocalPort(node.get("localPort", DEBUG.equals(id) ? System.getProperty("backend.debug.port", "7421") : ""));
		props.setState(node.get("state", ""));
		return props;
	}

	/**
	 * Creates a connection point. It is "valid" at once when the backend's address is given by the settings, and
	 * "new" (to be configured with ConfigureConnectionWizard) otherwise.
	 */
	public void create(String id, String description, String[] activationTypes, String fixedCompany)
			throws BackingStoreException {
		ConnectionPointProperties props = new ConnectionPointProperties(id);
		props.setDescription(description);
		props.setActivationTypes(activationTypes);
		props.setCompany(fixedCompany == null ? "" : fixedCompany);
		props.setState(System.getProperty("backend.port") != null || DEBUG.equals(id) ? "valid" : "new");
		save(props);
	}

	/** Stores a connection point's settings. */
	public void save(ConnectionPointProperties props) throws BackingStoreException {
		Preferences node = root.node(props.getName());
		node.put("description", props.getDescription());
		node.put("activationTypes", String.join(",", props.getActivationTypes()));
		node.put("company", props.getCompany());
		node.put("host", props.getOwnHost());
		node.put("port", props.getOwnPort());
		if (!props.getLocalPort().isEmpty()) {
			node.put("localPort", props.getLocalPort());
		}
		node.put("state", props.getState());
		root.flush();
	}
}
