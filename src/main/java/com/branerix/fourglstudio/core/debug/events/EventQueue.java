package com.branerix.fourglstudio.core.debug.events;

import java.util.LinkedList;

/**
 * The events received from the backend (XML text), in the order they arrived, until the event
 * handler takes them. One handler takes events at a time: a handler that is created for the queue
 * replaces the one before it, which then stops.
 */
public class EventQueue {

	private final LinkedList<String> events = new LinkedList<String>();
	private Object consumer = null;

	public EventQueue() {
		super();
	}

	/**
	 * Adds an event; called on the receiver's thread.
	 */
	public synchronized void add(String eventXml) {
		events.addLast(eventXml);
		notifyAll();
	}

	/**
	 * Makes a handler the one that takes the events.
	 */
	synchronized void setConsumer(Object handler) {
		consumer = handler;
		notifyAll();
	}

	/**
	 * @return true while the handler is the one that takes the events
	 */
	synchronized boolean isConsumer(Object handler) {
		return consumer == handler;
	}

	/**
	 * Waits for the next event.
	 * @param handler the handler asking
	 * @param timeout the longest wait in milliseconds
	 * @return the event, or null when none arrived in time or another handler has replaced this one
	 */
	synchronized String take(Object handler, long timeout) throws InterruptedException {
		long end = System.currentTimeMillis() + timeout;
		while (consumer == handler && events.isEmpty()) {
			long wait = end - System.currentTimeMillis();
			if (wait <= 0) {
				return null;
			}
			wait(wait);
		}
		return consumer == handler ? events.removeFirst() : null;
	}
}
