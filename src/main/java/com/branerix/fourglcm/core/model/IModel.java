package com.branerix.fourglcm.core.model;

/**
 * An element of the configuration management model: application server, package, component type,
 * module or component.
 */
public interface IModel {

	/**
	 * @return the element this one belongs to, null for the application server
	 */
	public IModel getParent();

	/**
	 * @return the name (code) of the element
	 */
	public String getName();

	/**
	 * @return the description, "" when there is none
	 */
	public String getDescription();
}
