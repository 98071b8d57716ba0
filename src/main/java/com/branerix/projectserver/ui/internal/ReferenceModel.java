package com.branerix.projectserver.ui.internal;

/**
 * The reference model of a software application (in-context modeler): its id and description.
 */
public class ReferenceModel {

	private String id = "";
	private String description = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
