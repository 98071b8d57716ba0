/*
 * Stand-in replacement of the ERP connector (outside code): receives the events the backend sends to the Studio.
 */
package com.branerix.erpln.jca.connectivity.event;

public interface IEventListener {

	/** Called on the receiver's thread with each event, an XML document as text. */
	void eventReceived(String eventXml);
}
