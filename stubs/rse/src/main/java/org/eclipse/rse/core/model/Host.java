/*
 * Stand-in replacement of the Remote System Explorer (RSE, not served by any registry): a remote host is a folder
 * on this machine. The hosts are the setting rse.hosts, "alias=folder;alias=folder".
 */
package org.eclipse.rse.core.model;

import java.nio.file.Path;

/** A remote host: a folder on this machine. */
public class Host implements IHost {

	private final String alias;
	private final Path folder;

	public Host(String alias, Path folder) {
		this.alias = alias;
		this.folder = folder;
	}

	@Override
	public String getAliasName() {
		return alias;
	}

	/** The folder that stands for the host's file system. */
	public Path getFolder() {
		return folder;
	}
}
