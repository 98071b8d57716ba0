package com.branerix.fourglcm.core.provider;

import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Defines extended part of CMStoreProvider interface. Extended to local repository operations with "bridge instance" ( local repository instance synchronized with real repository instance),
 * copying from local repository instance to real repository copy. Life cycle operations are not available in local repository.
 *
 */
public interface ICMComponent extends ICMLocalRegistry {
	/**
	 * Creates a component in Studio.
	 * Creates all elements listed in properties in local repository and creates an IFile to edit them in the studio. When project has more that one element of each type this IFile will be
	 * the class node from which the api data structure is initialized. No checkout operation is done, The returned IFile is not in sync with the local repository version of the component.
	 * @param properties TDEProperties instance with initialization data. APIRegistryInfo has to have an element list whith the elements that must be initialized.
	 * @return Studio IFile
	 * @throws CoreException See ICMStore.checkout
	 */
	public IFile create(TDEProperties properties) throws CoreException;

	/** Copies a component from the repository to the workspace.
	 * This type of copy consists of extracting an instance from the repository and then copy this instance to the workspace. If the instance is already there this method will
	 * not synchronize with the repository.
	 * @param source Repository instance name to copy
	 * @param destination Studio file name in valid studio path
	 * @return Return the resulting IFile
	 * @throws CoreException Exception based on IOException or access violation during the copying operation. It can be also access permission(arguments project), the path is invalid(arguments path)
	 * the file is currently checked out by other user and thus cannot be copied due to open working copy(arguments objectName), the file have different version than the requested(arguments
	 * objectName)
	 */
	public IFile copyToWorkspace( String source, String destination ) throws CoreException;

	/** Copies a component from a repository location to memory.
	 * Copies in memory a component from a repository location. Source can be treated as a path only
	 * @param source Repository object name to retrieve
	 * @param destination Never used
	 * @return A TDEProperties instance from the repository
	 * @throws CoreException Exception based on IOException or access violation during the copying operation. It can be also access permission(arguments project), the path is invalid(arguments path)
	 * the file is currently checked out by other user and thus cannot be copied due to open working copy(arguments objectName), the file have different version than the requested(arguments objectName)
	 */
	public TDEProperties copyToMemory(String source, String destination) throws CoreException;

	/**
	 * Copies in memory a component from a repository location. Source can be treated as a path only
	 * A flag to indicate if the repository copy should be copied if it is newer or not
	 * @param source Repository object name to retrieve
	 * @param destination Not used
	 * @param isNeedRefresh The refresh flag
	 * @return A TDEProperties instance from the repository
	 * @throws CoreException Exception based on IOException or access violation during the copying operation. It can be also access permission(arguments project), the path is invalid(arguments path)
	 * the file is currently checked out by other user and thus cannot be copied due to open working copy(arguments objectName), the file have different version than the requested(arguments objectName)
	 */
	public TDEProperties copyToMemory(String source, String destination, boolean isNeedRefresh) throws CoreException;

	/**
	 * Update a component. Studio File operation.
	 * Updates the component instance. if the versions differs, the working copy cannot be updated. If the file is not in workspace, throws exception.
	 * @param resource Considered file
	 * @return Retrieved IFile
	 * @throws CoreException Exception based on IOException or access violation during the copying operation. It can be also access permission object(arguments project), the path is invalid(arguments
	 * resource), the file is currently checked out by other user and thus cannot be copied due to open working copy(arguments objectName), the file have different version than the requested (arguments
	 * objectName).
	 */
	public IFile updateComponent(IResource resource) throws CoreException;

	/**
	 * Sets the parameter to indicate that all related files will be opened in the workspace during the checkout.
	 * @param isEnabled true if it is enabled, false otherwise.
	 */
	public void setUpdateRelatedComponents(boolean isEnabled);

	/**
	 * Performs a checkout to put the file in the workspace. If the file is already checked out for the current user the operation will have no effect.
	 * @param resource Resource to checkout
	 * @throws CoreException Exception based on IOException or access violation during the copying operation. It can be also access permission object(arguments project), the path is invalid(arguments
	 * resource), the file is currently checked out by other user and thus cannot be copied due to open working copy(arguments objectName), the file have different version than the given in arguments
	 * (arguments objectName)
	 */
	public void checkout( IResource resource ) throws CoreException;

	/**
	 * Performs a checkin of the resource.
	 * @param resource Resource to checkin
	 * @param comments Comments to display in the history
	 * @throws CoreException CoreException Exception based on IOException or access violation during the copying operation. It can be also access permission object(arguments project), the path is
	 * invalid(arguments resource), the file is currently checked out by other user and thus cannot be copied due to open working copy(arguments objectName), the file have different version than the
	 * given in arguments(arguments objectName)
	 */
	public void checkin( IResource resource, String comments ) throws CoreException;

	/**
	 * Undo a checkout to leave the file as it was before any user checkout it.
	 * @param resource Resource to Uncheckout
	 * @throws CoreException CoreException Exception based on IOException or access violation during the copying operation. It can be also access permission object(arguments project), the path is
	 * invalid(arguments resource), the file is currently checked out by other user and thus cannot be copied due to open working copy(arguments objectName), the file have different version than the
	 * given in arguments(arguments objectName).
	 */
	public void uncheckout( IResource resource ) throws CoreException;

	/**
	 * Copy to the CM store.
	 * Copy a working copy in real repository to local repository. Also updates the repository files
	 * @param resource Resource to copy
	 * @throws CoreException CoreException Exception based on IOException or access violation during the copying operation. It can be also access permission object(arguments project), the path is
	 * invalid(arguments resource), the file is currently checked out by other user and thus cannot be copied due to open working copy(arguments objectName), the file have different version than the
	 * given in arguments(arguments objectName).
	 */
	public void copyToCMStore(IResource resource) throws CoreException;

	/**
	 * Removes the component from local and real repository and from the workspace.
	 * @param resource Resource to remove
	 * @throws CoreException CoreException Exception based on IOException or access violation during the copying operation. It can be also access permission object(arguments project), the path is
	 * invalid(arguments resource), the file is currently checked out by other user and thus cannot be copied due to open working copy(arguments objectName), the file have different version than the
	 * given in arguments(arguments objectName).
	 */
	public void remove(IResource resource) throws CoreException;

	/**
	 * Removes the component from local and real repository and from the workspace.
	 * @param properties Resource to remove
	 * @throws CoreException CoreException Exception based on IOException or access violation during the copying operation. It can be also access permission objectName, the path is
	 * invalid(arguments project), the file is currently checked out by other user and thus cannot be copied due to open working copy(arguments objectName), the file have different version than the given in
	 * arguments(arguments objectName).
	 */
	public void remove(CMComponentProperties properties) throws CoreException;

	/**
	 * Checks whether the component may be expired.
	 * @param resource Resource to check
	 * @throws CoreException CoreException Exception based on IOException or access violation during the copying operation. It can be also access permission object(arguments project), the path is
	 * invalid(arguments resource), the file is currently checked out by other user and thus cannot be copied due to open working copy(arguments objectName), the file have different version than the
	 * given in arguments(arguments objectName).
	 * @return String Description about if the resource is expired by the user of local
	 */
	public String isExpireAllowed(final IResource resource) throws CoreException;


	/** Returns the local store entry point.
	 * @return Null if the entry point is not defined, the handler instance otherwise.
	 */
	public ICMStore getCMStore();
}
