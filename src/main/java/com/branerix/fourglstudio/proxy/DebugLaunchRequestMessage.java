package com.branerix.fourglstudio.proxy;

import org.eclipse.core.runtime.Plugin;

import com.branerix.fourglstudio.connectivity.proxy.core.RequestMessage;

/**
 * A request that launches a process on the backend to be run or debugged; see {@link RequestMessage}.
 */
public class DebugLaunchRequestMessage extends RequestMessage {

	public DebugLaunchRequestMessage(Plugin plugin, String template) {
		super(plugin, template);
	}
}
