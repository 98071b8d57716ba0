package com.branerix.fourglcm.proxy;

import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Element;

/**
 * A connection to a configuration management system: the life cycle of the components of one
 * activity (check out, check in, create, remove...) and the searches in its repository. The
 * component elements handed in and returned are the complete component (TDE) XML, whose root is
 * named after the component's business object (e.g. DR_Table).
 */
public interface ICMConnector {

	/**
	 * Checks in a checked-out component with its changed properties.
	 * 
	 * @param componentProperties
	 *            name and type of the component
	 * @param eComponent
	 *            the component element to store
	 * @param revisionText
	 *            the revision comment, null to keep the documentation in the element
	 * @return the component element as stored
	 * @throws CoreException
	 *             when the repository refuses the check-in
	 */
	public Element checkIn(CMComponentProperties componentProperties, Element eComponent, String revisionText) throws CoreException;

	/**
	 * Checks out a component in the activity.
	 * 
	 * @param componentProperties
	 *            name and type of the component
	 * @return the component element as checked out
	 * @throws CoreException
	 *             when the component cannot be checked out
	 */
	public Element checkOut(CMComponentProperties componentProperties) throws CoreException;

	/**
	 * Creates a new component in the activity.
	 * 
	 * @param componentProperties
	 *            name and type of the component
	 * @param eComponent
	 *            the component element
	 * @return the component element as created
	 * @throws CoreException
	 *             when the component cannot be created
	 */
	public Element create(CMComponentProperties componentProperties, Element eComponent) throws CoreException;

	/**
	 * Gets the main data of a component as the activity sees it.
	 * 
	 * @param componentProperties
	 *            name and type of the component
	 * @return the component element
	 * @throws CoreException
	 *             when the component cannot be read
	 */
	public Element get(CMComponentProperties componentProperties) throws CoreException;

	/**
	 * Gets a component as the activity sees it.
	 * 
	 * @param componentProperties
	 *            name and type of the component
	 * @param fullGet
	 *            true for all data, false for the main data only
	 * @return the component element
	 * @throws CoreException
	 *             when the component cannot be read
	 */
	public Element get(CMComponentProperties componentProperties, boolean fullGet) throws CoreException;

	/**
	 * Stores the working copy of a checked-out component in the repository, without checking it
	 * in.
	 * 
	 * @param componentProperties
	 *            name and type of the component
	 * @param eComponent
	 *            the component element
	 * @throws CoreException
	 *             when the repository refuses it
	 */
	public void put(CMComponentProperties componentProperties, Element eComponent) throws CoreException;

	/**
	 * Deletes a component in the activity.
	 * 
	 * @param componentProperties
	 *            name and type of the component
	 * @throws CoreException
	 *             when the component cannot be deleted
	 */
	public void remove(CMComponentProperties componentProperties) throws CoreException;

	/**
	 * Asks whether a component may be expired.
	 * 
	 * @param componentProperties
	 *            name and type of the component
	 * @return null when it may, otherwise the reason ("" without reason)
	 * @throws CoreException
	 *             when the repository cannot be asked
	 */
	public String isExpireAllowed(CMComponentProperties componentProperties) throws CoreException;

	/**
	 * Undoes the check-out of a component.
	 * 
	 * @param componentProperties
	 *            name and type of the component
	 * @return the component element as it was before the check-out
	 * @throws CoreException
	 *             when the check-out cannot be undone
	 */
	public Element uncheckOut(CMComponentProperties componentProperties) throws CoreException;

	/**
	 * Searches the components of a type on their description (and keys).
	 * 
	 * @param compType
	 *            the component type
	 * @param erpPackage
	 *            the package
	 * @param searchPattern
	 *            the pattern, with the wildcards * and ?
	 * @param maxNoObjects
	 *            the maximum number of components, 0 for all
	 * @param includeExpired
	 *            true to include expired components
	 * @return the components found
	 * @throws CoreException
	 *             when the type cannot be searched on description
	 */
	public CMComponentProperties[] searchComponents(FourglStudioFileExtensions.ComponentFileType compType, String erpPackage, String searchPattern, int maxNoObjects, boolean includeExpired)
			throws CoreException;

	/**
	 * Lists the components of a type whose name starts with a text.
	 * 
	 * @param compType
	 *            the component type
	 * @param nameStart
	 *            the start of the name (its first two characters are the package), or "*"
	 * @param maxNoObjects
	 *            the maximum number of components, 0 for all
	 * @param includeExpired
	 *            true to include expired components
	 * @return the components, null when they cannot be listed
	 */
	public CMComponentProperties[] listComponents(FourglStudioFileExtensions.ComponentFileType compType, String nameStart, int maxNoObjects, boolean includeExpired);

	/**
	 * Tells whether a component exists.
	 * 
	 * @param sType
	 *            the item type
	 * @param sComponentName
	 *            the name
	 * @param includeProjectLock
	 *            true to take project level locks into account
	 * @return null when it does not exist, otherwise its description ("" without description)
	 * @throws CoreException
	 *             when the repository cannot be asked
	 */
	public String exists(String sType, String sComponentName, boolean includeProjectLock) throws CoreException;

	/**
	 * Gets the components changed in the activity.
	 * 
	 * @param a_timestamp
	 *            only the changes since this time, null for all
	 * @param a_componentType
	 *            only components of this type, null for all
	 * @return the element that holds one element per changed component
	 * @throws CoreException
	 *             when the changes cannot be read
	 */
	public Element getModifiedComponents(String a_timestamp, String a_componentType) throws CoreException;
}
