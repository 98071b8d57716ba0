package com.branerix.projectserver.ui.internal;

/**
 * A localization of a software application; active when the application itself lists it.
 */
public class ApplicationLocalization {

	private String localization = "";
	private boolean active = false;

	public String getLocalization() {
		return localization;
	}

	public void setLocalization(String localization) {
		this.localization = localization;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
