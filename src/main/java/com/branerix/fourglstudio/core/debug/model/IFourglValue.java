package com.branerix.fourglstudio.core.debug.model;

import org.eclipse.debug.core.model.IValue;

/**
 * The value of a 4GL variable.
 */
public interface IFourglValue extends IValue
{
	/**
	 * @return the value as the backend gave it, or null when the variable has no value of its own
	 *         (e.g. an array or a composed value)
	 */
	public String getValue();
}
