/*
 * Stand-in replacement of the Remote System Explorer (RSE, not served by any registry): a remote host is a folder
 * on this machine. The hosts are the setting rse.hosts, "alias=folder;alias=folder".
 */
package org.eclipse.rse.core.model;

/** The remote hosts known to this workbench. */
public interface ISystemRegistry {

	IHost[] getHosts();

	/** The subsystems of a host: one file service subsystem. */
	Object[] getConnectionChildren(IHost host);
}
