package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

/**
 * A form command of a session ({@code <FormCommand>}).
 */
public class FormCommand extends TDEElement {

	/** What the command starts: a session, function, method or menu (an item index of FormCommandActivation). */
	public String activationType;

	/** Name of what the command starts. */
	public String activationName;

	/** Description. */
	public String description;

	/** Label of the description. */
	public String descriptionReference;

	public String getActivationType() {
		return activationType;
	}

	public String getActivationName() {
		return activationName;
	}

	public String getDescription() {
		return description;
	}
}
