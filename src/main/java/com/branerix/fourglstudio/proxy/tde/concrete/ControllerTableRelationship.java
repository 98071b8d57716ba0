package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of a session ({@code <ControllerTableRelationship>}) and the indices the session uses.
 */
public class ControllerTableRelationship extends TDEElement {

	/** The table. */
	public String name;

	/** The indices of the table the session uses. */
	public List<IndexUsage> IndexUsage = new ArrayList<IndexUsage>();

	public String getName() {
		return name;
	}
}
