package com.branerix.fourglstudio.connectivity.proxy.core;

import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;

/**
 * Asks the backend which features the Studio must know; the answer lists them as RequiredCapability elements whose first child element holds the name.
 */
public class GetRequiredStudioCapabilities extends RequestMessage {

	private static final String BUSINESSOBJECT = "FglStudio";
	private static final String METHOD = "GetRequiredStudioCapabilities";

	public GetRequiredStudioCapabilities() {
		super(ConnectivityProxyPlugin.getDefault(), "@<FglStudio></FglStudio>");
	}

	public ResponseMessage execute() {
		return super.executeBde(BUSINESSOBJECT, METHOD);
	}
}
