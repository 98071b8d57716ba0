package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEProperties;

/**
 * A label ({@code <DR_Label>}, type "label"): its text is the description; the context tells what
 * it labels (an index of LabelContextType).
 */
public class DR_Label extends TDEProperties {

	/** Label context. */
	public String context;

	/** Length the text may take. */
	public String length;

	/** Keyword used when searching labels. */
	public String keyword;

	/** The localizations the label is developed for. */
	public Localizations Localizations;

	public void setLocalizations(Localizations localizations) {
		Localizations = localizations;
		if (localizations != null) {
			localizations.setParentElement(this);
		}
	}
}
