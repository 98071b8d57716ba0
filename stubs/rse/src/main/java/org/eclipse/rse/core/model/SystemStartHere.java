/*
 * Stand-in replacement of the Remote System Explorer (RSE, not served by any registry): a remote host is a folder
 * on this machine. The hosts are the setting rse.hosts, "alias=folder;alias=folder".
 */
package org.eclipse.rse.core.model;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;

/** Entry point to the remote hosts. */
public class SystemStartHere {

	public static ISystemRegistry getSystemRegistry() {
		List<IHost> hosts = new ArrayList<>();
		for (String entry : System.getProperty("rse.hosts", "").split(";")) {
			int eq = entry.indexOf('=');
			if (eq > 0) {
				hosts.add(new Host(entry.substring(0, eq).trim(), Paths.get(entry.substring(eq + 1).trim())));
			}
		}
		return new ISystemRegistry() {
			@Override
			public IHost[] getHosts() {
				return hosts.toArray(new IHost[0]);
			}

			@Override
			public Object[] getConnectionChildren(IHost host) {
				return host instanceof Host ? new Object[] { new FileServiceSubSystem((Host) host) } : new Object[0];
			}
		};
	}
}
