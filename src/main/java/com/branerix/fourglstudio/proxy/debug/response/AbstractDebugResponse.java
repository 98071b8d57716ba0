package com.branerix.fourglstudio.proxy.debug.response;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base of the answers of the debugger commands (business object Debug). A faulted or missing
 * answer reads as an empty one.
 */
public abstract class AbstractDebugResponse
{
	private Document document = null;

	protected AbstractDebugResponse(ResponseMessage response)
	{
		if (response != null && !response.hasFault())
		{
			document = response.getResponseMessageDataAreaAsDocument();
		}
	}

	/**
	 * @return the data area of the answer, or null
	 */
	protected Element getDataArea()
	{
		return document == null ? null : document.getDocumentElement();
	}

	/**
	 * @return the elements of that name anywhere in the answer
	 */
	protected List<Element> getElements(String tag)
	{
		List<Element> elements = new ArrayList<Element>();
		if (document != null)
		{
			NodeList list = document.getElementsByTagName(tag);
			for (int i = 0; i < list.getLength(); i++)
			{
				elements.add((Element) list.item(i));
			}
		}
		return elements;
	}

	/**
	 * @return the text of the first element of that name in the answer, or null
	 */
	protected String getText(String tag)
	{
		List<Element> elements = getElements(tag);
		return elements.isEmpty() ? null : elements.get(0).getTextContent();
	}

	/**
	 * @return the text of the first child element of that name, or null
	 */
	protected static String getChildText(Element parent, String tag)
	{
		Element child = getChild(parent, tag);
		return child == null ? null : child.getTextContent();
	}

	/**
	 * @return the first child element of that name, or null
	 */
	protected static Element getChild(Element parent, String tag)
	{
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(tag))
			{
				return (Element) node;
			}
		}
		return null;
	}

	/**
	 * @return the child elements of that name
	 */
	protected static List<Element> getChildren(Element parent, String tag)
	{
		List<Element> children = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(tag))
			{
				children.add((Element) node);
			}
		}
		return children;
	}

	/**
	 * "true" or "1" (ignoring case and blanks) is true, anything else false.
	 */
	protected static boolean toBoolean(String value)
	{
		if (value == null)
		{
			return false;
		}
		String v = value.trim();
		return v.equalsIgnoreCase("true") || v.equals("1");
	}
}
