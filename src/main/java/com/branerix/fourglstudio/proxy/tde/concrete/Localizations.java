package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The localizations a component is developed for ({@code <Localizations><localization>code</localization>...}).
 */
public class Localizations extends TDEElement {

	/** The localization codes. */
	public List<String> localization = new ArrayList<String>();
}
