package com.branerix.fourglcm.core.provider;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;

/**
 * Creates the configuration management entry points of the activity (workspace project) a resource
 * belongs to. Creating them does not contact the repository; the connection is made by the first
 * operation that needs it.
 */
public class CMFactory {

	private CMFactory() {
	}

	/**
	 * @param resource
	 *            a resource of the activity, or the activity itself
	 * @return the component operations of the activity, null without resource
	 */
	public static ICMComponent createCMComponent(IResource resource) {
		IProject project = projectOf(resource);
		return project == null ? null : new CMStore(project).getCMComponent();
	}

	/**
	 * @param resource
	 *            a resource of the activity, or the activity itself
	 * @return the local registry of the activity, null without resource
	 */
	public static ICMLocalRegistry createCMLocalRegistry(IResource resource) {
		return createCMComponent(resource);
	}

	/**
	 * @param resource
	 *            a resource of the activity, or the activity itself
	 * @return the repository entry point of the activity, null without resource
	 */
	public static ICMStore createCMStore(IResource resource) {
		IProject project = projectOf(resource);
		return project == null ? null : new CMStore(project);
	}

	private static IProject projectOf(IResource resource) {
		return resource == null ? null : resource.getProject();
	}
}
