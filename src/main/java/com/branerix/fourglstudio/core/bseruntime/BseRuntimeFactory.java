package com.branerix.fourglstudio.core.bseruntime;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Creates the backend facade of the project (activity) a resource belongs to.
 */
public final class BseRuntimeFactory {

	private BseRuntimeFactory() {
	}

	/**
	 * Creates a runtime for the project of the resource. Each call makes a new runtime bound to the
	 * activity the project holds at that moment.
	 * 
	 * @param resource a resource of the project (or the project itself)
	 * @return the runtime
	 * @throws CoreException when the project has no usable backend, e.g. when the backend requires
	 *             a newer Studio
	 */
	public static IBseRuntime createBseRuntime(IResource resource) throws CoreException {
		return new BseRuntime(resource);
	}
}
