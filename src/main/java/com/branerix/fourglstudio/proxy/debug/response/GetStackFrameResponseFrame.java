package com.branerix.fourglstudio.proxy.debug.response;

import org.w3c.dom.Element;

/**
 * One frame of the call stack:
 * {@code <Frame><source/><objectName/><functionName/><line/><arguments/><absolutePath/></Frame>}.
 * The source is the backend source name of the code (e.g. ptccom1500m000); a frame in code without
 * source has no source element.
 */
public class GetStackFrameResponseFrame
{
	private String source;
	private String objectName;
	private String functionName;
	private String line;
	private String arguments;
	private boolean absolutePath;

	GetStackFrameResponseFrame(Element frame)
	{
		source = trim(AbstractDebugResponse.getChildText(frame, "source"));
		if (source != null && source.isEmpty())
		{
			source = null;
		}
		objectName = trim(AbstractDebugResponse.getChildText(frame, "objectName"));
		functionName = trim(AbstractDebugResponse.getChildText(frame, "functionName"));
		line = trim(AbstractDebugResponse.getChildText(frame, "line"));
		arguments = AbstractDebugResponse.getChildText(frame, "arguments");
		absolutePath = AbstractDebugResponse.toBoolean(AbstractDebugResponse.getChildText(frame, "absolutePath"));
	}

	private static String trim(String text)
	{
		return text == null ? null : text.trim();
	}

	/**
	 * @return the backend source name, or null when the code has no source
	 */
	public String getSource()
	{
		return source;
	}

	public String getObjectName()
	{
		return objectName == null ? "" : objectName;
	}

	public String getFunctionName()
	{
		return functionName == null ? "" : functionName;
	}

	/**
	 * @return the line number as text ("0" when the frame has none)
	 */
	public String getLine()
	{
		return line == null || line.isEmpty() ? "0" : line;
	}

	/**
	 * @return the arguments of the call as the backend shows them ("" when there are none)
	 */
	public String getArguments()
	{
		return arguments == null ? "" : arguments;
	}

	/**
	 * @return true when the source is an absolute path on the backend
	 */
	public boolean isAbsolutePath()
	{
		return absolutePath;
	}
}
