/*
 * Holds one language's code, description and primary flag, starting as empty strings and false;
 * getApplicationLanguage and setLanguage read and write the same language field.
 */
package com.branerix.projectserver.ui.internal;

/**
 * A language of a software application as the server lists it.
 */
public class ApplicationLanguage {

	private String language = "";
	private String languageDescription = "";
	private boolean primary = false;

	public String getApplicationLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLanguageDescription() {
		return languageDescription;
	}

	public void setLanguageDescription(String languageDescription) {
		this.languageDescription = languageDescription;
	}

	public boolean isPrimary() {
		return primary;
	}

	public void setPrimary(boolean primary) {
		this.primary = primary;
	}
}
