/*
 * Holds one package's name, description and active flag; the fields start as empty strings and
 * false, so an entry never filled in reads as an inactive package with an empty name.
 */
package com.branerix.projectserver.ui.internal;

/**
 * A package of a software application as the server lists it.
 */
public class ApplicationPackage {

	private String applicationPackageName = "";
	private String applicationPackageDescription = "";
	/**
	 * Only setActive changes it.
	 */
	private boolean active = false;

	public String getApplicationPackageName() {
		return applicationPackageName;
	}

	public void setApplicationPackageName(String applicationPackageName) {
		this.applicationPackageName = applicationPackageName;
	}

	public String getApplicationPackageDescription() {
		return applicationPackageDescription;
	}

	public void setApplicationPackageDescription(String applicationPackageDescription) {
		this.applicationPackageDescription = applicationPackageDescription;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
