package com.branerix.fourglcm.core.model;

import java.util.List;

/**
 * A model element that holds other containers: a package holds component types or modules, a
 * component type holds modules.
 */
public interface IContainer extends IModel {

	/**
	 * @return the containers held, in the order they were added
	 */
	public List<IContainer> getContainers();

	/**
	 * Adds a container; it gets this container as parent.
	 * 
	 * @param container
	 *            the container to add
	 */
	public void addContainer(IContainer container);
}
