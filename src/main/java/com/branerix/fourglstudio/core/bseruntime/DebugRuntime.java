package com.branerix.fourglstudio.core.bseruntime;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.fourglstudio.connectivity.proxy.core.RequestMessage;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.DebugLaunchRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Element;

/**
 * Debug requests for one process, sent to business object "Debug" on the connection the process
 * runs on. Every request names the process:
 * {@code <Debug><processID>..</processID>...</Debug>}; the further elements are listed per method.
 */
public class DebugRuntime implements IDebugRuntime {

	private static final String BUSINESSOBJECT = "Debug";

	private final BdeManager m_bdeManager;
	private final Element m_context;
	private final String m_processID;

	/**
	 * @param bdeManager the connection of the process (runtime address or the plain socket of the
	 *            backend)
	 * @param context the activity element sent with each request
	 * @param processID the backend's ID of the process
	 */
	public DebugRuntime(BdeManager bdeManager, Element context, String processID) {
		m_bdeManager = bdeManager;
		m_context = context;
		m_processID = processID;
	}

	/** dbgSuspend */
	public void suspend() throws CoreException {
		check(execute("dbgSuspend"));
	}

	/** dbgResume */
	public void resume() throws CoreException {
		check(execute("dbgResume"));
	}

	/** dbgStepInto */
	public void stepInto() throws CoreException {
		check(execute("dbgStepInto"));
	}

	/** dbgStepOver */
	public void stepOver() throws CoreException {
		check(execute("dbgStepOver"));
	}

	/** dbgStepReturn */
	public void stepReturn() throws CoreException {
		check(execute("dbgStepReturn"));
	}

	/** dbgTerminate */
	public void terminate() throws CoreException {
		check(execute("dbgTerminate"));
	}

	/** dbgTerminateBySessionID: {@code <sessionID>} */
	public void terminateProcessByGUID(String sessionID) throws CoreException {
		check(execute("dbgTerminateBySessionID", "sessionID", sessionID));
	}

	/** dbgAddLineBreak: {@code <source>}, {@code <line>} */
	public void addLineBreakpoint(int lineNumber, String sourceName) throws CoreException {
		check(execute("dbgAddLineBreak", "source", sourceName, "line", String.valueOf(lineNumber)));
	}

	/** dbgRemoveLineBreak: {@code <source>}, {@code <line>} */
	public void removeLineBreakpoint(int lineNumber, String sourceName) throws CoreException {
		check(execute("dbgRemoveLineBreak", "source", sourceName, "line", String.valueOf(lineNumber)));
	}

	/** dbgAddXmlBreak: {@code <source>}, {@code <xmlPath>} */
	public void addXmlBreakpoint(String xmlPath, String fileName) throws CoreException {
		check(execute("dbgAddXmlBreak", "source", fileName, "xmlPath", xmlPath));
	}

	/** dbgRemoveXmlBreak: {@code <source>}, {@code <xmlPath>} */
	public void removeXmlBreakpoint(String xmlPath, String fileName) throws CoreException {
		check(execute("dbgRemoveXmlBreak", "source", fileName, "xmlPath", xmlPath));
	}

	/** dbgAddFunctionBreak: {@code <function>} */
	public void addFunctionBreakpoint(String functionName) throws CoreException {
		check(execute("dbgAddFunctionBreak", "function", functionName));
	}

	/** dbgRemoveFunctionBreak: {@code <function>} */
	public void removeFunctionBreakpoint(String functionName) throws CoreException {
		check(execute("dbgRemoveFunctionBreak", "function", functionName));
	}

	/**
	 * dbgAddTrace: {@code <source>}, {@code <line>}, {@code <variable>}, {@code <suspendOnChange>}
	 * (1 or 0), {@code <suspendOnValue>} (empty for none)
	 */
	public void addWachpoint(String sourceName, int lineNumber, String variableName, boolean suspendOnChange,
			String suspendOnValue) throws CoreException {
		check(execute("dbgAddTrace", "source", sourceName, "line", String.valueOf(lineNumber), "variable",
				variableName, "suspendOnChange", suspendOnChange ? "1" : "0", "suspendOnValue", suspendOnValue));
	}

	/** dbgRemoveTrace: {@code <source>}, {@code <line>}, {@code <variable>} */
	public void removeWatchPoint(String sourceName, int lineNumber, String variableName) throws CoreException {
		check(execute("dbgRemoveTrace", "source", sourceName, "line", String.valueOf(lineNumber), "variable",
				variableName));
	}

	/** dbgGetStackFrame */
	public ResponseMessage getStackFrame() throws CoreException {
		return execute("dbgGetStackFrame");
	}

	/** dbgGetSymbols: {@code <object>}, {@code <function>} */
	public ResponseMessage getSymbols(String objectName, String functionName) throws CoreException {
		return execute("dbgGetSymbols", "object", objectName, "function", functionName);
	}

	/** dbgGetSourceInfo: {@code <source>} */
	public ResponseMessage getBseSourceInfo(String sourceName) throws CoreException {
		ResponseMessage response = execute("dbgGetSourceInfo", "source", sourceName);
		check(response);
		return response;
	}

	/** dbgGetVariableValue: {@code <object>}, {@code <function>}, {@code <expression>} */
	public ResponseMessage getVariableValue(String objectName, String functionName, String expression)
			throws CoreException {
		return execute("dbgGetVariableValue", "object", objectName, "function", functionName, "expression",
				expression);
	}

	/**
	 * dbgPutVariableValue: {@code <object>}, {@code <function>}, {@code <variable>},
	 * {@code <expression>}
	 */
	public ResponseMessage putVariableValue(String objectName, String functionName, String variableName,
			String expression) throws CoreException {
		return execute("dbgPutVariableValue", "object", objectName, "function", functionName, "variable",
				variableName, "expression", expression);
	}

	/**
	 * Sends a request with the process ID and the given elements (pairs of element name and value;
	 * the values are XML-escaped).
	 */
	private ResponseMessage execute(String method, String... elements) {
		StringBuilder request = new StringBuilder("@<Debug>");
		request.append("<processID>").append(RequestMessage.escape(m_processID)).append("</processID>");
		for (int i = 0; i < elements.length; i += 2) {
			request.append('<').append(elements[i]).append('>').append(RequestMessage.escape(elements[i + 1]))
					.append("</").append(elements[i]).append('>');
		}
		request.append("</Debug>");
		DebugLaunchRequestMessage message = new DebugLaunchRequestMessage(FourglstudioProxyPlugin.getDefault(),
				request.toString());
		message.setBdeManager(m_bdeManager, m_context);
		return message.executeShow(BUSINESSOBJECT, method);
	}

	private static void check(ResponseMessage response) throws CoreException {
		if (response.hasFault()) {
			throw new CoreException(response.getFaultStatus());
		}
	}
}
