package com.branerix.fourglstudio.proxy;

import org.eclipse.core.runtime.Plugin;

import com.branerix.fourglstudio.connectivity.proxy.core.RequestMessage;

/**
 * A request of the 4GL Studio to the backend; see {@link RequestMessage}.
 */
public class FourglStudioRequestMessage extends RequestMessage {

	public FourglStudioRequestMessage(Plugin plugin, String template) {
		super(plugin, template);
	}
}
