package com.branerix.fourglcm.core.model;

import java.util.List;

/**
 * A module of a package (e.g. "com"), holding the components listed for it.
 */
public interface IModule extends IContainer {

	/**
	 * Adds a component; it gets this module as parent.
	 * 
	 * @param component
	 *            the component
	 */
	public void addComponent(Component component);

	/**
	 * Removes the components listed so far.
	 */
	public void removeComponents();

	/**
	 * @return the components listed for the module
	 */
	public List<Component> getComponents();
}
