package com.branerix.fourglstudio.core.bseruntime;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

import org.eclipse.core.runtime.CoreException;

/**
 * Debug requests for one running 4GL process. The methods without a result throw a CoreException
 * with the backend's fault; the methods that return the answer return it as it is, fault included.
 */
public interface IDebugRuntime {

	/** Suspends the process. */
	public void suspend() throws CoreException;

	/** Resumes the suspended process. */
	public void resume() throws CoreException;

	/** Executes the statement at the break and stops in the function it calls, if any. */
	public void stepInto() throws CoreException;

	/** Executes the statement at the break and stops at the next statement of the function. */
	public void stepOver() throws CoreException;

	/** Runs on until the current function returns and stops in its caller. */
	public void stepReturn() throws CoreException;

	/** Terminates the process. */
	public void terminate() throws CoreException;

	/**
	 * Terminates the process of a session that is still starting, addressed by the session ID the
	 * Studio gave it at launch.
	 */
	public void terminateProcessByGUID(String sessionID) throws CoreException;

	/**
	 * @param lineNumber the line in the source
	 * @param sourceName the backend name of the source
	 */
	public void addLineBreakpoint(int lineNumber, String sourceName) throws CoreException;

	public void removeLineBreakpoint(int lineNumber, String sourceName) throws CoreException;

	/**
	 * @param xmlPath the path of the action in the BFlow test
	 * @param fileName the test's file name with ".xml" appended
	 */
	public void addXmlBreakpoint(String xmlPath, String fileName) throws CoreException;

	public void removeXmlBreakpoint(String xmlPath, String fileName) throws CoreException;

	public void addFunctionBreakpoint(String functionName) throws CoreException;

	public void removeFunctionBreakpoint(String functionName) throws CoreException;

	/**
	 * Adds a watchpoint: the process stops when the variable changes (suspendOnChange) or when it
	 * gets the value suspendOnValue.
	 */
	public void addWachpoint(String sourceName, int lineNumber, String variableName, boolean suspendOnChange,
			String suspendOnValue) throws CoreException;

	public void removeWatchPoint(String sourceName, int lineNumber, String variableName) throws CoreException;

	/** Returns the stack frames of the suspended process. */
	public ResponseMessage getStackFrame() throws CoreException;

	/** Returns the symbols (variables) of a function of an object of the suspended process. */
	public ResponseMessage getSymbols(String objectName, String functionName) throws CoreException;

	/** Returns the component type and name of a backend source. */
	public ResponseMessage getBseSourceInfo(String sourceName) throws CoreException;

	/** Returns the value of an expression in a function of an object of the suspended process. */
	public ResponseMessage getVariableValue(String objectName, String functionName, String expression)
			throws CoreException;

	/** Sets a variable of a function of an object of the suspended process to an expression. */
	public ResponseMessage putVariableValue(String objectName, String functionName, String variableName,
			String expression) throws CoreException;
}
