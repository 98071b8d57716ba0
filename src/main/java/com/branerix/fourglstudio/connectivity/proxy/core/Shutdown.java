package com.branerix.fourglstudio.connectivity.proxy.core;

import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;

/**
 * Tells the backend that the Studio is done with the connection, so that it frees what it holds for it.
 */
public class Shutdown extends RequestMessage {

	private static final String BUSINESSOBJECT = "FglStudio";
	private static final String METHOD = "Shutdown";

	public Shutdown() {
		super(ConnectivityProxyPlugin.getDefault(), "@<FglStudio></FglStudio>");
	}

	public ResponseMessage execute() {
		return super.executeBde(BUSINESSOBJECT, METHOD);
	}
}
