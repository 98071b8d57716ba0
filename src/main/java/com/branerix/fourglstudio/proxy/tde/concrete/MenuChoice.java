package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

/**
 * A choice of a menu ({@code <MenuChoice>}): what it starts and the text shown.
 */
public class MenuChoice extends TDEElement {

	/** Position in the menu. */
	public String position;

	/** What the choice starts (session, menu...). */
	public String activationType;

	/** Name of what the choice starts. */
	public String activationName;

	/** The text shown. */
	public String description;

	/** Label of the text. */
	public String descriptionReference;

	/** "true" when the text is that of the component started (no label of its own). */
	public String descriptionLinked;

	public String getPosition() {
		return position;
	}

	public String getDescription() {
		return description;
	}

	public String getDescriptionReference() {
		return descriptionReference;
	}

	public void setDescriptionReference(String descriptionReference) {
		this.descriptionReference = descriptionReference;
	}

	public boolean isDescriptionLinked() {
		return "true".equalsIgnoreCase(descriptionLinked) || "yes".equalsIgnoreCase(descriptionLinked); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
