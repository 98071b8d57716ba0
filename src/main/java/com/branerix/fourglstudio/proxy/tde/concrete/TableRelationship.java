package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

/**
 * The reference of a column to another table ({@code <TableRelationship>}).
 */
public class TableRelationship extends TDEElement {

	/** The referring column. */
	public String column;

	/** The referenced table. */
	public String name;

	/** Reference message of the field, if any. */
	public String message;

	public String getName() {
		return name;
	}
}
