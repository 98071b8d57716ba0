/*
 * Stand-in replacement of the ERP connector's plug-in (outside code): opens connections to the stand-in ERP backend
 * of stubs/backend. The backend's host and port are those of the connection point, or else the settings
 * backend.host (default 127.0.0.1) and backend.port (default 7420), given to the IDE as system properties.
 */
package com.branerix.erpln.jca.connectivity;

import java.io.IOException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;

public class JCAPlugin extends Plugin {

	public static final String PLUGIN_ID = "com.branerix.erpln.jca";

	private static JCAPlugin plugin;

	public JCAPlugin() {
		plugin = this;
	}

	public static JCAPlugin getDefault() {
		return plugin;
	}

	/**
	 * Opens a plain socket connection to a backend at host and port.
	 * @param kind the connection kind ("socket_out")
	 */
	public BdeManager getBdeManager(String kind, String host, int port, String user, String password, String company,
			int timeOut, String connectionPoint) throws CoreException {
		try {
			return new BdeManager(kind, host, port, connectionPoint, company);
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, "Cannot connect to " + host + ":" + port, e));
		}
	}

	/** Opens a connection to the backend of a connection point. */
	public BdeManager getBdeManager(String connectionPointID) throws CoreException {
		ConnectionPointProperties props = new ConnectionPreferenceManager().getConnectionPointProperties(connectionPointID);
		if (props == null) {
			throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, "No connection point " + connectionPointID));
		}
		return getBdeManager("socket_out", props.getHost(), props.getPort(), "", "", props.getCompany(), -1,
				connectionPointID);
	}

	/** Opens a file transfer connection to the backend of a connection point. */
	public DllManager getDllManager(String connectionPointID) throws CoreException {
		return new DllManager(getBdeManager(connectionPointID));
	}
}
