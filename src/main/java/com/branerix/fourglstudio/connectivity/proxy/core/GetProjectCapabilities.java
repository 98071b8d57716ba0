package com.branerix.fourglstudio.connectivity.proxy.core;

import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;

/**
 * Asks the project server which features it supports; the answer lists them as Capability elements whose first child element holds the name.
 */
public class GetProjectCapabilities extends RequestMessage {

	private static final String BUSINESSOBJECT = "ProjectServer";
	private static final String METHOD = "GetProjectCapabilities";

	public GetProjectCapabilities() {
		super(ConnectivityProxyPlugin.getDefault(), "@<ProjectServer></ProjectServer>");
	}

	public ResponseMessage execute() {
		return super.executeBde(BUSINESSOBJECT, METHOD);
	}
}
