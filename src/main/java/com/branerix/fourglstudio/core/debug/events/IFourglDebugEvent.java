package com.branerix.fourglstudio.core.debug.events;

/**
 * An event of the backend, bound to the launch, process or debug target it is about; handling it
 * updates the debug model.
 */
public interface IFourglDebugEvent {

	/**
	 * Applies the event to the debug model.
	 */
	public void handleEvent();
}
