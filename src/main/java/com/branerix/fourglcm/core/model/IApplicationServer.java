package com.branerix.fourglcm.core.model;

import java.util.List;

import org.eclipse.core.resources.IProject;

/**
 * The root of the model: the application version of an activity with its packages.
 */
public interface IApplicationServer extends IModel {

	/**
	 * @return the activity (workspace project)
	 */
	public IProject getProject();

	/**
	 * @return the base VRC of the application
	 */
	public String getBaseVRC();

	/**
	 * Adds a package; it gets this server as parent.
	 * 
	 * @param pack
	 *            the package
	 */
	public void addPackage(IPackage pack);

	/**
	 * @return the packages, in the order they were added
	 */
	public List<IPackage> getPackages();
}
