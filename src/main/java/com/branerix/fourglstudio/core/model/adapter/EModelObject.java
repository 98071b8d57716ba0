package com.branerix.fourglstudio.core.model.adapter;

import java.io.IOException;

import org.eclipse.core.resources.IResource;
import org.eclipse.emf.ecore.EObject;

/**
 * Common interface of the objects of the additional-file models (in-context session and table
 * models and the additional file that carries them). Besides the EObject API it gives an id and a
 * display name, the workspace file the object was loaded from, and change tracking of that file.
 */
public interface EModelObject extends EObject {

	/**
	 * Returns the id of the object. Hooks and hook containers build it from the containing feature
	 * and the id of their container, so "featureName#containerId" finds the hook again.
	 * 
	 * @return the id, or null when none can be built (e.g. a detached object without key)
	 */
	String getId();

	/**
	 * Returns the name shown to the user for this object (editor title, hook links).
	 * 
	 * @return the display name
	 */
	String getDisplayName();

	/**
	 * Returns the workspace file of the EMF resource that holds this object.
	 * 
	 * @return the file, or null when the object is not in a resource or the resource does not map
	 *         to a workspace file
	 */
	IResource getResource();

	/**
	 * Tells whether the file of this object changed since its resource was loaded or saved.
	 * 
	 * @param includeFileSystem
	 *            false compares only the workspace modification stamp; true also compares the
	 *            time stamp of the file on disk, so a change made outside the workspace counts
	 * @return true when the file changed
	 */
	boolean isChanged(boolean includeFileSystem);

	/**
	 * @return true when changes of the file are to be ignored (the user declined a reload)
	 */
	boolean ignoreChange();

	/**
	 * Sets whether changes of the file are to be ignored.
	 * 
	 * @param ignore
	 *            true to ignore changes
	 */
	void setIgnoreChange(boolean ignore);

	/**
	 * Saves the resource that holds this object (the whole file).
	 * 
	 * @throws IOException
	 *             when the object is not in a resource or the resource cannot be written
	 */
	void save() throws IOException;

}
