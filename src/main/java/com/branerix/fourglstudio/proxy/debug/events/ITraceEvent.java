package com.branerix.fourglstudio.proxy.debug.events;

/**
 * An event about a trace (a watchpoint): the source, line and variable it is set on.
 */
public interface ITraceEvent extends IDebugEvent {

	/**
	 * @return the backend source name ("" when the event names none)
	 */
	public String getFileName();

	/**
	 * @return true when the file name is an absolute path on the backend
	 */
	public boolean isAbsolutePath();

	/**
	 * @return the line number as text ("0" when the event names none)
	 */
	public String getLineNumber();

	/**
	 * @return the name of the traced variable ("" when the event names none)
	 */
	public String getVariableName();
}
