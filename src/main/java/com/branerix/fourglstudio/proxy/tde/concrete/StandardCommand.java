package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

/**
 * A standard command of a session ({@code <StandardCommand>}), e.g. "mark.delete".
 */
public class StandardCommand extends TDEElement {

	public String name;

	/** "true" or "false". */
	public String active;

	public String getName() {
		return name;
	}

	public String getActive() {
		return active;
	}
}
