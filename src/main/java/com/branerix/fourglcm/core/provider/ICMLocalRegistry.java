package com.branerix.fourglcm.core.provider;

import org.eclipse.core.resources.IResource;

/**
 * The local registry of an activity: the configuration management state of the components in the
 * workspace, answered without asking the repository.
 */
public interface ICMLocalRegistry {

	/**
	 * @param resource
	 *            a component or script file
	 * @return true when the component is checked out in the activity
	 */
	public boolean isCheckedout(IResource resource);

	/**
	 * @param resource
	 *            a component or script file
	 * @return true when the component was created or checked in in the activity
	 */
	public boolean isChanged(IResource resource);

	/**
	 * @param resource
	 *            a component or script file
	 * @return true when the checked-out component was saved locally and not yet transferred to the
	 *         repository
	 */
	public boolean isDirty(IResource resource);

	/**
	 * @param resource
	 *            a component or script file
	 * @return true when the component is expired
	 */
	public boolean isExpired(IResource resource);

	/**
	 * @param resource
	 *            a component or script file
	 * @return false when the last version check of the component found blocking errors
	 */
	public boolean isVSCHappy(IResource resource);

	/**
	 * @return true when a component of the activity is checked out
	 */
	public boolean containsCheckOutComponent();

	/**
	 * Forgets the state of all components of the activity (when it ends).
	 */
	public void removeAllComponents();
}
