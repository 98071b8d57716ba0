package com.branerix.fourglstudio.proxy.debug;

import com.branerix.fourglstudio.connectivity.proxy.core.RequestMessage;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/*************************************************************************************************************************
 * 
 * DESCRIPTION:	One debugger command for a process on the backend: a method of the business object "Debug" with the
 * 				process ID and the command's arguments,
 * 				<Debug><processID>..</processID><argument>value</argument>*</Debug>.
 * 
 ************************************************************************************************************************/
public class DebugRequest extends RequestMessage {
	private static final String     BUSINESS_OBJECT             = "Debug";
	private static final String     PROCESSID                   = "%ProcessID";
	private static final String     ARGUMENTS                   = "%Arguments";
	private static final String     REQUESTTEMPLATE             = "@<Debug><processID>" + PROCESSID + "</processID>" + ARGUMENTS + "</Debug>";

	private String                  method;
	private StringBuilder           arguments                   = new StringBuilder();

	/**
	 * @param method the method of the business object Debug (one of the constants of {@link DebugCommands})
	 * @param processID the process on the backend (may be empty for commands that address a process otherwise)
	 */
	public DebugRequest(String method, String processID) {
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
		this.method = method;
		replaceCode(PROCESSID, processID);
	}

	/**
	 * Adds an argument element; the value is sent as XML text (null gives an empty element).
	 */
	public void addArgument(String tag, String value) {
		arguments.append("<").append(tag).append(">").append(escape(value)).append("</").append(tag).append(">");
	}

	public String getMethod() {
		return method;
	}

	/**
	 * Sends the command; the connection must have been set with setBdeManager.
	 */
	public ResponseMessage execute() {
		replaceCodeWithoutPattern(ARGUMENTS, arguments.toString());
		arguments.setLength(0);
		return executeBde(BUSINESS_OBJECT, method);
	}
}
