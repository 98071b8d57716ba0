/*
 * Stand-in replacement of the Remote System Explorer (RSE, not served by any registry): a remote host is a folder
 * on this machine. The hosts are the setting rse.hosts, "alias=folder;alias=folder".
 */
package org.eclipse.rse.subsystems.files.core.subsystems;

/** A file or folder of a remote host. */
public interface IRemoteFile {

	boolean exists();

	/** The path of the file on the remote host. */
	String getAbsolutePath();
}
