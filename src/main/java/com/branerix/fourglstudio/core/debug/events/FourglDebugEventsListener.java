package com.branerix.fourglstudio.core.debug.events;

import com.branerix.erpln.jca.connectivity.event.IEventListener;

/**
 * Receives the events the backend sends to the Studio's "Debug" port and queues them for the
 * event handler, so the receiver is never held up by the debug model.
 */
public class FourglDebugEventsListener implements IEventListener {

	private EventQueue queue;

	public FourglDebugEventsListener(EventQueue queue) {
		this.queue = queue;
	}

	public void eventReceived(String eventXml) {
		if (eventXml != null && !eventXml.trim().isEmpty()) {
			queue.add(eventXml);
		}
	}
}
