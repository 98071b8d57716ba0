package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

/**
 * A column of an index ({@code <IndexColumn>}).
 */
public class IndexColumn extends TDEElement {

	/** The column name. */
	public String column;

	public String getColumn() {
		return column;
	}
}
