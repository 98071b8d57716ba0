package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

/**
 * The synchronized child session of a session ({@code <ControllerSynchronizedChildRelationship>}).
 */
public class ControllerSynchronizedChildRelationship extends TDEElement {

	/** The child session. */
	public String name;

	public String getName() {
		return name;
	}
}
