package com.branerix.fourglcm.core.model;

import java.util.List;

/**
 * A component type in a package (e.g. "library"), holding the modules its components are kept in.
 */
public interface IComponentType extends IContainer {

	/**
	 * @return true when the components of this type are kept in modules
	 */
	public boolean supportsModules();

	/**
	 * @return true when the modules of this type are derived from its components by the
	 *         repository (e.g. ranges of label keywords) rather than being the package's modules
	 */
	public boolean supportsDynamicModules();

	/**
	 * Adds a module; it gets this component type as parent.
	 * 
	 * @param module
	 *            the module
	 */
	public void addModule(IModule module);

	/**
	 * Removes all modules.
	 */
	public void removeModules();

	/**
	 * @return the modules
	 */
	public List<IModule> getModules();
}
