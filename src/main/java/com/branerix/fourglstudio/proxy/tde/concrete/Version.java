package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

/**
 * The version status of a component or of its source ({@code <Version>}, {@code <sourceVersion>}):
 * "yes"/"no" flags and the documentation of the last check-in.
 */
public class Version extends TDEElement {

	/** "yes" when the component is expired. */
	public String isExpired;

	/** "yes" when the component is checked out. */
	public String isCheckedOut;

	/** "yes" when the component is checked out in more than one activity. */
	public String isCheckedOutParallel;

	/** Documentation of the last check-in. */
	public String documentation;
}
