package com.branerix.fourglcm.core;

import org.eclipse.core.resources.IResource;

/**
 * Told when the configuration management state of resources changed (checked out, checked in,
 * saved, expired...), so that what shows the state (the decorator) can show it again.
 */
public interface IResourceStateListener {

	/**
	 * The state of a resource changed.
	 * 
	 * @param resource
	 *            the resource
	 * @param includeChildren
	 *            the state of the resources below it changed too
	 * @param includeParents
	 *            the state shown on its parents changed too
	 */
	public void stateChanged(IResource resource, boolean includeChildren, boolean includeParents);

	/**
	 * The state of any resource may have changed.
	 */
	public void refreshAll();
}
