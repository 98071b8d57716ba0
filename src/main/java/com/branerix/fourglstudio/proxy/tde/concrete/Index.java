package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

import java.util.ArrayList;
import java.util.List;

/**
 * An index of a table ({@code <Index>}); the primary index is named "1".
 */
public class Index extends TDEElement {

	public String name;

	public String description;

	/** The columns of the index, in order. */
	public List<IndexColumn> IndexColumn = new ArrayList<IndexColumn>();

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public List<IndexColumn> getIndexColumn() {
		return IndexColumn;
	}
}
