package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.NodeList;

/**
 * An event the backend sent to the Studio about one of its processes: the IDs of the backend and the
 * process, and the child nodes of the event element as its properties.
 */
public interface IDebugEvent {

	/**
	 * @return the backendID attribute of the Debug element ("" when it has none)
	 */
	public String getBackendID();

	/**
	 * @return the processID attribute of the Debug element ("" when it has none)
	 */
	public String getProcessID();

	/**
	 * @return the child nodes of the event element
	 */
	public NodeList getEventProperties();
}
