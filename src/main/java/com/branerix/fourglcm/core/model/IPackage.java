package com.branerix.fourglcm.core.model;

import java.util.List;

/**
 * A package (e.g. "tc"): holds component types, or directly modules.
 */
public interface IPackage extends IContainer {

	/**
	 * Adds a component type; it gets this package as parent.
	 * 
	 * @param componentType
	 *            the component type
	 */
	public void addComponentType(IComponentType componentType);

	/**
	 * Removes all component types of the package.
	 */
	public void removeComponentTypes();

	/**
	 * @return the component types of the package
	 */
	public List<IContainer> getComponentTypes();
}
