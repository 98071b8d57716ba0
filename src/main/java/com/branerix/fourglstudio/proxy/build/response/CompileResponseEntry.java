package com.branerix.fourglstudio.proxy.build.response;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One problem of a compile result: an error or warning element whose text is the message,
 * {@code <error line="n" sourceName=".." context="..">message</error>}. The line is 1-based in the
 * source that was compiled; sourceName names the backend source the problem is in when that is
 * not the compiled one; context is the #context_on block the line lies in.
 */
public abstract class CompileResponseEntry
{
	private static final String LINE_ATTR = "line";
	private static final String SOURCE_NAME_ATTR = "sourceName";
	private static final String CONTEXT_ATTR = "context";

	private final String message;
	private final Integer line;
	private final String sourceName;
	private final String context;

	/**
	 * @param entry the error or warning element
	 * @throws NumberFormatException when the line is not a number
	 */
	protected CompileResponseEntry(Node entry)
	{
		Element element = (Element) entry;
		message = element.getTextContent().trim();
		String lineText = element.getAttribute(LINE_ATTR).trim();
		line = Integer.valueOf(lineText.length() == 0 ? "0" : lineText);
		sourceName = element.getAttribute(SOURCE_NAME_ATTR);
		context = element.getAttribute(CONTEXT_ATTR);
	}

	public String getMessage()
	{
		return message;
	}

	/**
	 * @return the line, 0 when the backend gave none
	 */
	public Integer getLine()
	{
		return line;
	}

	/**
	 * @return the backend name of the source the problem is in, "" for the compiled source
	 */
	public String getSourceName()
	{
		return sourceName;
	}

	/**
	 * @return the context (hook) name, "" outside a context block
	 */
	public String getContext()
	{
		return context;
	}
}
