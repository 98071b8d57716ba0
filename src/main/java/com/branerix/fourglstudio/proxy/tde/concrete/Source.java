package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

/**
 * The source (script) properties of a module ({@code <Source>}); the script itself is the script
 * file next to the component file.
 */
public class Source extends TDEElement {

	/** Kind of source (e.g. "4GL", "3GL"). */
	public String sourceType;

	/** Version status of the source. */
	public Version sourceVersion;
}
