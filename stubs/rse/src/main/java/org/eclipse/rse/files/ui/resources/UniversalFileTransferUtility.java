/*
 * Stand-in replacement of the Remote System Explorer (RSE, not served by any registry): a remote host is a folder
 * on this machine. The hosts are the setting rse.hosts, "alias=folder;alias=folder".
 */
package org.eclipse.rse.files.ui.resources;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

/** Copies between the workspace and remote hosts. */
public class UniversalFileTransferUtility {

	/** Copies a workspace file into a remote folder, under its own name; returns the remote file's path. */
	public static Object uploadResourceFromWorkspace(IResource resource, IRemoteFile folder, IProgressMonitor monitor)
			throws SystemMessageException {
		Path target = Path.of(folder.getAbsolutePath()).resolve(resource.getName());
		try {
			Files.copy(resource.getLocation().toFile().toPath(), target, StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new SystemMessageException("Cannot copy " + resource.getName() + " to " + target + ": " + e.getMessage());
		}
		return target.toString();
	}
}
