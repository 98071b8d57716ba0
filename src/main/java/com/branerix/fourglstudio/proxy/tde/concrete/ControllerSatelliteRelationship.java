package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

/**
 * A satellite session of a session ({@code <ControllerSatelliteRelationship>}).
 */
public class ControllerSatelliteRelationship extends TDEElement {

	/** The satellite session. */
	public String name;

	public String getName() {
		return name;
	}
}
