package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

/**
 * Use of a table index by a session ({@code <IndexUsage>}).
 */
public class IndexUsage extends TDEElement {

	/** Order in the session (a number). */
	public String sequence;

	/** Position of the index in the table (1 for the first index). */
	public String position;

	/** "true" when the session offers the index. */
	public String active;

	public String getPosition() {
		return position;
	}

	/**
	 * @return the flag, "" when absent
	 */
	public String getActive() {
		return active == null ? "" : active; //$NON-NLS-1$
	}
}
