package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

/**
 * A group of a form ({@code <FormGroup>}). The getters give "" for an absent value; flags are
 * "true" or "false".
 */
public class FormGroup extends TDEElement {

	public String groupID;

	/** Nesting level ("1" for a top group). */
	public String level;

	/** Label code of the group header, without package. */
	public String groupHeader;

	/** The group this one is in ("0" for a top group). */
	public String parentGroup;

	/** The group this one is aligned with (its own ID: independent). */
	public String groupAlignment;

	public String showGroupBox;

	public String selectionGroup;

	public String repeating;

	/** Table of the parent session shown in this group. */
	public String parentTable;

	public String nextToOtherGroup;

	/** Number of sub groups next to each other. */
	public String nrSubGroups;

	public String detailsSession;

	public String overviewSession;

	private static String value(String text) {
		return text == null ? "" : text; //$NON-NLS-1$
	}

	public String getGroupID() {
		return value(groupID);
	}

	public String getLevel() {
		return value(level);
	}

	public String getGroupHeader() {
		return value(groupHeader);
	}

	public String getParentGroup() {
		return value(parentGroup);
	}

	public String getGroupAlignment() {
		return value(groupAlignment);
	}

	public String getShowGroupBox() {
		return value(showGroupBox);
	}

	public String getSelectionGroup() {
		return value(selectionGroup);
	}

	public String getRepeating() {
		return value(repeating);
	}

	public String getParentTable() {
		return value(parentTable);
	}

	public String getNextToOtherGroup() {
		return value(nextToOtherGroup);
	}

	public String getNrSubGroups() {
		return value(nrSubGroups);
	}

	public String getDetailsSession() {
		return value(detailsSession);
	}

	public String getOverviewSession() {
		return value(overviewSession);
	}
}
