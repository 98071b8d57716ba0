package com.branerix.fourglstudio.proxy.debug;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Element;

/*************************************************************************************************************************
 * 
 * DESCRIPTION:	The debugger commands for one process on the backend, sent on one connection (the debug runtime's
 * 				connection of the process) with the activity context. Every command is a {@link DebugRequest}; a
 * 				command the backend answers with a fault throws a CoreException with the fault's status, except
 * 				getVariableValue and putVariableValue, whose answer is returned as it is (the callers look at
 * 				hasFault themselves).
 * 
 * 				Answers (the content of the DataArea):
 * 				dbgGetStackFrame:	<Debug><Frame><source/><objectName/><functionName/><line/><arguments/><absolutePath/></Frame>*</Debug>,
 * 									the top frame first (see GetStackFrameResponse)
 * 				dbgGetSourceInfo:	<Debug><componentType/><componentName/></Debug> (see GetSourceInfoResponse)
 * 				dbgGetSymbols:		<Debug><Symbol>..</Symbol>*</Debug> (see GetSymbolsResponse)
 * 				dbgGetVariableValue:<Debug><value/></Debug>, no value element when the expression has no value
 * 				dbgPutVariableValue:<Debug><dbgResult/></Debug> (see DebugResponse)
 * 				the other commands:	<Debug><dbgResult>0</dbgResult></Debug>
 * 
 ************************************************************************************************************************/
public class DebugCommands {
	public static final String      METHOD_SUSPEND                  = "dbgSuspend";
	public static final String      METHOD_RESUME                   = "dbgResume";
	public static final String      METHOD_STEP_INTO                = "dbgStepInto";
	public static final String      METHOD_STEP_OVER                = "dbgStepOver";
	public static final String      METHOD_STEP_RETURN              = "dbgStepReturn";
	public static final String      METHOD_TERMINATE                = "dbgTerminate";
	public static final String      METHOD_TERMINATE_BY_GUID        = "dbgTerminateProcessByGUID";
	public static final String      METHOD_ADD_LINE_BREAKPOINT      = "dbgAddLineBreakpoint";
	public static final String      METHOD_REMOVE_LINE_BREAKPOINT   = "dbgRemoveLineBreakpoint";
	public static final String      METHOD_ADD_XML_BREAKPOINT       = "dbgAddXmlBreakpoint";
	public static final String      METHOD_REMOVE_XML_BREAKPOINT    = "dbgRemoveXmlBreakpoint";
	public static final String      METHOD_ADD_FUNCTION_BREAKPOINT  = "dbgAddFunctionBreakpoint";
	public static final String      METHOD_REMOVE_FUNCTION_BREAKPOINT = "dbgRemoveFunctionBreakpoint";
	public static final String      METHOD_ADD_WATCHPOINT           = "dbgAddWatchpoint";
	public static final String      METHOD_REMOVE_WATCHPOINT        = "dbgRemoveWatchpoint";
	public static final String      METHOD_GET_STACK_FRAME          = "dbgGetStackFrame";
	public static final String      METHOD_GET_SOURCE_INFO          = "dbgGetSourceInfo";
	public static final String      METHOD_GET_SYMBOLS              = "dbgGetSymbols";
	public static final String      METHOD_GET_VARIABLE_VALUE       = "dbgGetVariableValue";
	public static final String      METHOD_PUT_VARIABLE_VALUE       = "dbgPutVariableValue";

	private BdeManager              bdeManager;
	private Element                 context;
	private String                  processID;

	/**
	 * @param bdeManager the connection the commands are sent on
	 * @param context the activity element sent with every command (may be null)
	 * @param processID the process on the backend
	 */
	public DebugCommands(BdeManager bdeManager, Element context, String processID) {
		super();
		this.bdeManager = bdeManager;
		this.context = context;
		this.processID = processID == null ? "" : processID;
	}

	public String getProcessID() {
		return processID;
	}

	public ResponseMessage suspend() throws CoreException {
		return execute(new DebugRequest(METHOD_SUSPEND, processID));
	}

	public ResponseMessage resume() throws CoreException {
		return execute(new DebugRequest(METHOD_RESUME, processID));
	}

	public ResponseMessage stepInto() throws CoreException {
		return execute(new DebugRequest(METHOD_STEP_INTO, processID));
	}

	public ResponseMessage stepOver() throws CoreException {
		return execute(new DebugRequest(METHOD_STEP_OVER, processID));
	}

	public ResponseMessage stepReturn() throws CoreException {
		return execute(new DebugRequest(METHOD_STEP_RETURN, processID));
	}

	public ResponseMessage terminate() throws CoreException {
		return execute(new DebugRequest(METHOD_TERMINATE, processID));
	}

	/**
	 * Ends the process that was launched with this session ID (used while its process ID is not known yet).
	 */
	public ResponseMessage terminateProcessByGUID(String sessionID) throws CoreException {
		DebugRequest request = new DebugRequest(METHOD_TERMINATE_BY_GUID, processID);
		request.addArgument("sessionID", sessionID);
		return execute(request);
	}

	public ResponseMessage addLineBreakpoint(int lineNumber, String source) throws CoreException {
		return execute(lineRequest(METHOD_ADD_LINE_BREAKPOINT, lineNumber, source));
	}

	public ResponseMessage removeLineBreakpoint(int lineNumber, String source) throws CoreException {
		return execute(lineRequest(METHOD_REMOVE_LINE_BREAKPOINT, lineNumber, source));
	}

	/**
	 * @param xmlPath the path of the action in the test ("|"-separated positions)
	 * @param fileName the test file name with ".xml" appended
	 */
	public ResponseMessage addXmlBreakpoint(String xmlPath, String fileName) throws CoreException {
		return execute(xmlRequest(METHOD_ADD_XML_BREAKPOINT, xmlPath, fileName));
	}

	public ResponseMessage removeXmlBreakpoint(String xmlPath, String fileName) throws CoreException {
		return execute(xmlRequest(METHOD_REMOVE_XML_BREAKPOINT, xmlPath, fileName));
	}

	public ResponseMessage addFunctionBreakpoint(String functionName) throws CoreException {
		DebugRequest request = new DebugRequest(METHOD_ADD_FUNCTION_BREAKPOINT, processID);
		request.addArgument("functionName", functionName);
		return execute(request);
	}

	public ResponseMessage removeFunctionBreakpoint(String functionName) throws CoreException {
		DebugRequest request = new DebugRequest(METHOD_REMOVE_FUNCTION_BREAKPOINT, processID);
		request.addArgument("functionName", functionName);
		return execute(request);
	}

	/**
	 * The name keeps the spelling of the debug model that calls it.
	 */
	public ResponseMessage addWachpoint(String source, int lineNumber, String variableName, boolean suspendOnChange, String suspendOnValue) throws CoreException {
		DebugRequest request = watchRequest(METHOD_ADD_WATCHPOINT, source, lineNumber, variableName);
		request.addArgument("suspendOnChange", String.valueOf(suspendOnChange));
		request.addArgument("suspendOnValue", suspendOnValue);
		return execute(request);
	}

	public ResponseMessage removeWatchPoint(String source, int lineNumber, String variableName) throws CoreException {
		return execute(watchRequest(METHOD_REMOVE_WATCHPOINT, source, lineNumber, variableName));
	}

	public ResponseMessage getStackFrame() throws CoreException {
		return execute(new DebugRequest(METHOD_GET_STACK_FRAME, processID));
	}

	public ResponseMessage getBseSourceInfo(String sourceName) throws CoreException {
		DebugRequest request = new DebugRequest(METHOD_GET_SOURCE_INFO, processID);
		request.addArgument("source", sourceName);
		return execute(request);
	}

	/**
	 * The symbols (variables) visible in a function of an object of the suspended process.
	 */
	public ResponseMessage getSymbols(String objectName, String functionName) throws CoreException {
		DebugRequest request = new DebugRequest(METHOD_GET_SYMBOLS, processID);
		request.addArgument("objectName", objectName);
		request.addArgument("functionName", functionName);
		return execute(request);
	}

	/**
	 * The value of an expression (a variable name, an array element name(i,j)) in a function of an object.
	 */
	public ResponseMessage getVariableValue(String objectName, String functionName, String expression) throws CoreException {
		DebugRequest request = new DebugRequest(METHOD_GET_VARIABLE_VALUE, processID);
		request.addArgument("objectName", objectName);
		request.addArgument("functionName", functionName);
		request.addArgument("expression", expression);
		return send(request);
	}

	/**
	 * Gives a variable a new value.
	 * 
	 * @param functionName the function (local and internal variables) or the BFlow file name with ".xml"; null for others
	 */
	public ResponseMessage putVariableValue(String objectName, String functionName, String variableName, String expression) throws CoreException {
		DebugRequest request = new DebugRequest(METHOD_PUT_VARIABLE_VALUE, processID);
		request.addArgument("objectName", objectName);
		request.addArgument("functionName", functionName);
		request.addArgument("variableName", variableName);
		request.addArgument("expression", expression);
		return send(request);
	}

	private DebugRequest lineRequest(String method, int lineNumber, String source) {
		DebugRequest request = new DebugRequest(method, processID);
		request.addArgument("source", source);
		request.addArgument("lineNumber", String.valueOf(lineNumber));
		return request;
	}

	private DebugRequest xmlRequest(String method, String xmlPath, String fileName) {
		DebugRequest request = new DebugRequest(method, processID);
		request.addArgument("fileName", fileName);
		request.addArgument("xmlPath", xmlPath);
		return request;
	}

	private DebugRequest watchRequest(String method, String source, int lineNumber, String variableName) {
		DebugRequest request = lineRequest(method, lineNumber, source);
		request.addArgument("variableName", variableName);
		return request;
	}

	private ResponseMessage send(DebugRequest request) {
		request.setBdeManager(bdeManager, context);
		return request.execute();
	}

	private ResponseMessage execute(DebugRequest request) throws CoreException {
		ResponseMessage response = send(request);
		if (response.hasFault()) {
			throw new CoreException(response.getFaultStatus());
		}
		return response;
	}
}
