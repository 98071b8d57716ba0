/*
 * Stand-in replacement of the Remote System Explorer (RSE, not served by any registry): a remote host is a folder
 * on this machine. The hosts are the setting rse.hosts, "alias=folder;alias=folder".
 */
package org.eclipse.rse.services.clientserver.messages;

/** A failure of a remote operation. */
public class SystemMessageException extends Exception {

	private static final long serialVersionUID = 1L;

	public SystemMessageException(String message) {
		super(message);
	}
}
