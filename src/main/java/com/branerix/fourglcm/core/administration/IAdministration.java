package com.branerix.fourglcm.core.administration;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;

/**
 * The local administration of an activity: for each component in the workspace whether it is
 * checked out in the activity, changed in the activity, changed locally since its last transfer
 * to the repository (dirty), expired, and whether its last version check (VSC) passed. A script
 * file shares the state of its component file.
 */
public interface IAdministration {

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
	 * @return true when the component was saved locally since it was last checked out, recovered
	 *         or put to the repository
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
	 * Marks a component as changed locally, but only while it is checked out.
	 * 
	 * @param file
	 *            a component or script file
	 * @param dirty
	 *            the new state
	 */
	public void setDirtyOnlyIfCheckedOut(IFile file, boolean dirty);

	/**
	 * @param file
	 *            a component or script file
	 * @param expired
	 *            the new state
	 */
	public void setExpired(IFile file, boolean expired);

	/**
	 * @param file
	 *            a component or script file
	 * @param vscHappy
	 *            false when the version check found blocking errors
	 */
	public void setVSCHappy(IFile file, boolean vscHappy);

	/**
	 * Sets the state of a component that was (again) brought into the workspace.
	 * 
	 * @param file
	 *            a component or script file
	 * @param checkedOut
	 *            checked out in the activity
	 * @param dirty
	 *            changed locally
	 * @param changed
	 *            created or checked in in the activity
	 */
	public void updateComponent(IFile file, boolean checkedOut, boolean dirty, boolean changed);

	/**
	 * Forgets the state of a component.
	 * 
	 * @param file
	 *            a component or script file
	 */
	public void removeComponent(IFile file);

	/**
	 * Forgets the state of all components of the activity.
	 */
	public void removeAllComponents();
}
