package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEProperties;

/**
 * A message ({@code <DR_Message>}, type "message"): its text is the description.
 */
public class DR_Message extends TDEProperties {

	/** Kind of message (an item of MessageType: error, warning, info). */
	public String messageType;
}
