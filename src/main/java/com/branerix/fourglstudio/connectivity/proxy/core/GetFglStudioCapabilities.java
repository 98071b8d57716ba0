package com.branerix.fourglstudio.connectivity.proxy.core;

import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;

/**
 * Asks the backend which features it supports; the answer lists them as Capability elements whose first child element holds the name.
 */
public class GetFglStudioCapabilities extends RequestMessage {

	private static final String BUSINESSOBJECT = "FglStudio";
	private static final String METHOD = "GetFglStudioCapabilities";

	public GetFglStudioCapabilities() {
		super(ConnectivityProxyPlugin.getDefault(), "@<FglStudio></FglStudio>");
	}

	public ResponseMessage execute() {
		return super.executeBde(BUSINESSOBJECT, METHOD);
	}
}
