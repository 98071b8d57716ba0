package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

/**
 * A value of an enumerated or set domain ({@code <Enumeration>}).
 */
public class Enumeration extends TDEElement {

	/** The constant of the value. */
	public String name;

	/** The value (its position, 1, 2...). */
	public String position;

	public String description;

	/** Label of the description. */
	public String descriptionReference;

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
}
