/*
 * Stand-in replacement of the Remote System Explorer (RSE, not served by any registry): a remote host is a folder
 * on this machine. The hosts are the setting rse.hosts, "alias=folder;alias=folder".
 */
package org.eclipse.rse.subsystems.files.core.servicesubsystem;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.Host;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

/** The files of a remote host. */
public class FileServiceSubSystem {

	private final Host host;
	private boolean connected;

	public FileServiceSubSystem(Host host) {
		this.host = host;
	}

	public void connect(IProgressMonitor monitor, boolean forcePrompt) throws SystemMessageException {
		if (!Files.isDirectory(host.getFolder())) {
			throw new SystemMessageException("Host " + host.getAliasName() + " cannot be reached: " + host.getFolder()
					+ " is not a folder");
		}
		connected = true;
	}

	public boolean isConnected() {
		return connected;
	}

	public IRemoteFile getRemoteFileObject(String path, IProgressMonitor monitor) throws SystemMessageException {
		checkConnected();
		// Unlike RSE, where the path names a file anywhere on the remote system, this stub drops
		// leading slashes, resolves the path inside the host's folder and throws for a path that
		// leaves it.
		Path file = host.getFolder().resolve(path.replaceFirst("^[/\\\\]+", "")).normalize();
		if (!file.startsWith(host.getFolder())) {
			throw new SystemMessageException(path + " is outside host " + host.getAliasName());
		}
		return new IRemoteFile() {
			@Override
			public boolean exists() {
				return Files.exists(file);
			}

			@Override
			public String getAbsolutePath() {
				return file.toString();
			}
		};
	}

	public void createFolders(IRemoteFile folder, IProgressMonitor monitor) throws SystemMessageException {
		checkConnected();
		try {
			Files.createDirectories(Path.of(folder.getAbsolutePath()));
		} catch (IOException e) {
			throw new SystemMessageException("Cannot create " + folder.getAbsolutePath() + ": " + e.getMessage());
		}
	}

	public void disconnect() {
		connected = false;
	}

	private void checkConnected() throws SystemMessageException {
		if (!connected) {
			throw new SystemMessageException("Not connected to host " + host.getAliasName());
		}
	}
}
