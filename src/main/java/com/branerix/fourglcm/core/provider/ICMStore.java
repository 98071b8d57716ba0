package com.branerix.fourglcm.core.provider;

import com.branerix.fourglcm.baanscm.CmBrowseComponents;
import com.branerix.fourglcm.core.model.Component;
import com.branerix.fourglcm.core.model.IComponentType;
import com.branerix.fourglcm.core.model.IContainer;
import com.branerix.fourglcm.core.model.IModule;
import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

import java.util.List;

import org.eclipse.core.runtime.CoreException;

/**
 * The entry point to the repository of an activity: searches, the package and module structure
 * and the components changed in the activity.
 */
public interface ICMStore {

	/**
	 * @return the component operations of the same activity
	 */
	public ICMComponent getCMComponent();

	/**
	 * Opens the connection to the repository, when it is not open. Background jobs only reuse an
	 * open connection, so a view that reads the repository in a job connects first.
	 * 
	 * @throws CoreException
	 *             when the repository cannot be connected
	 */
	public void connect() throws CoreException;

	/**
	 * Prepares a browse on components; the caller adds selections and filters and executes it.
	 * 
	 * @param sType
	 *            the item type
	 * @param erpPackage
	 *            the package
	 * @param searchPattern
	 *            the pattern
	 * @param browseAction
	 *            the kind of browse (see {@link CmBrowseComponents#setDefaultSelectionAndFilter()})
	 * @return the browse, connected to the repository
	 * @throws CoreException
	 *             when the repository cannot be connected
	 */
	public CmBrowseComponents browseComponents(String sType, String erpPackage, String searchPattern, int browseAction) throws CoreException;

	/**
	 * @param type
	 *            the component type
	 * @param name
	 *            the component name
	 * @param includeProjectLock
	 *            take project level locks into account
	 * @return true when the component exists in the repository
	 */
	public boolean exists(FourglStudioFileExtensions.ComponentFileType type, String name, boolean includeProjectLock);

	/**
	 * @param type
	 *            the component type
	 * @param name
	 *            the component name
	 * @return the description, "" for a component without description, null when the component
	 *         does not exist or the repository cannot be asked
	 */
	public String getComponentDescription(FourglStudioFileExtensions.ComponentFileType type, String name);

	/**
	 * Lists the components of a type whose name starts with a text.
	 * 
	 * @return the components, null when they cannot be listed
	 */
	public CMComponentProperties[] listComponents(FourglStudioFileExtensions.ComponentFileType type, String nameStart, int maxNoObjects, boolean includeExpired);

	/**
	 * Searches the components of a type on their description.
	 * 
	 * @return the components, null when they cannot be searched
	 */
	public CMComponentProperties[] searchComponents(FourglStudioFileExtensions.ComponentFileType type, String erpPackage, String searchPattern, int maxNoObjects, boolean includeExpired);

	/**
	 * Gets the components created, changed or checked out in the activity.
	 * 
	 * @param timestamp
	 *            only the changes since this time, null for all
	 * @param componentType
	 *            only components of this item type, null for all
	 * @return the components; empty when there are none or they cannot be read
	 */
	public CMComponentProperties[] getModifiedComponents(String timestamp, String componentType);

	/**
	 * Reads the packages of the application with their modules.
	 * 
	 * @param typeLevel
	 *            true to put the component types between a package and its modules
	 * @return the packages
	 * @throws CoreException
	 *             when they cannot be read
	 */
	public List<IContainer> getPackagesAndModules(boolean typeLevel) throws CoreException;

	/**
	 * Reads the modules of a component type of a package.
	 * 
	 * @param componentType
	 *            the component type, a child of a package read by {@link #getPackagesAndModules(boolean)}
	 * @return the modules
	 * @throws CoreException
	 *             when they cannot be read
	 */
	public List<IModule> getModules(IComponentType componentType) throws CoreException;

	/**
	 * Reads the components of a module of a component type.
	 * 
	 * @param module
	 *            the module, a child of a component type read by {@link #getModules(IComponentType)}
	 *            or {@link #getPackagesAndModules(boolean)}
	 * @return the components
	 * @throws CoreException
	 *             when they cannot be read
	 */
	public List<Component> getComponents(IModule module) throws CoreException;
}
