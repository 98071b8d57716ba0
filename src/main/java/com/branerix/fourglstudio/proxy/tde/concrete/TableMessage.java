package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

/**
 * A reference message of a table ({@code <TableMessage>}): the message shown when an update or
 * delete is refused because of references.
 */
public class TableMessage extends TDEElement {

	/** "update" or "delete". */
	public String type;

	/** The message name. */
	public String message;

	public String getMessage() {
		return message;
	}
}
