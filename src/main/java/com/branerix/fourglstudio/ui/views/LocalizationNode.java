package com.branerix.fourglstudio.ui.views;

/**
 * The "Localizations" folder of a development environment; its localizations are read from the
 * backend when it is expanded (see {@link LocalizationProvider}).
 */
public class LocalizationNode extends SwTreeObject {

	public LocalizationNode(String name) {
		super(name);
	}
}
