package com.branerix.fourglstudio.connectivity.proxy.core;

import org.eclipse.core.runtime.CoreException;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.JCAPlugin;

/**
 * Opens a connection to the backend of a connection point.
 */
public class ServerOWConnection {

	private final String connectionPointID;
	private BdeManager bdeManager;

	public ServerOWConnection(String connectionPointID) {
		this.connectionPointID = connectionPointID;
	}

	/** Opens the connection; throws when the backend cannot be reached or refuses it. */
	public void run() throws CoreException {
		bdeManager = JCAPlugin.getDefault().getBdeManager(connectionPointID);
	}

	public BdeManager getBdeManager() {
		return bdeManager;
	}
}
