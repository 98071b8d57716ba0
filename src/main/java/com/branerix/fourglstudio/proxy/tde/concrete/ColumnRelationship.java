package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

/**
 * A column that is part of a combined column ({@code <ColumnRelationship>}).
 */
public class ColumnRelationship extends TDEElement {

	/** The column name. */
	public String column;

	public String getColumn() {
		return column;
	}
}
