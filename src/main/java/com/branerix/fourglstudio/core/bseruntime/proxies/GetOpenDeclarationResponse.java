package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Reads the answer to GetOpenDeclaration:
 * {@code <FglStudio><compCode>..</compCode><compType>..</compType><lineNo>n</lineNo></FglStudio>},
 * the component that implements the function and the line of its declaration.
 */
public class GetOpenDeclarationResponse
{
	private String m_compCode;
	private String m_compType;
	private String m_lineNo;

	/**
	 * @param p_response an answer without fault
	 */
	public GetOpenDeclarationResponse(ResponseMessage p_response)
	{
		Document doc = p_response.getResponseMessageDataAreaAsDocument();
		if (doc != null)
		{
			m_compCode = getText(doc, "compCode");
			m_compType = getText(doc, "compType");
			m_lineNo = getText(doc, "lineNo");
		}
	}

	public String getCompCodeFunction()
	{
		return m_compCode;
	}

	public String getCompTypeFunction()
	{
		return m_compType;
	}

	/**
	 * @return the line number as text, null when the answer has none
	 */
	public String getLineno()
	{
		return m_lineNo;
	}

	private static String getText(Document doc, String tag)
	{
		Node node = doc.getElementsByTagName(tag).item(0);
		if (node != null && node.getFirstChild() != null)
		{
			return node.getFirstChild().getNodeValue();
		}
		return null;
	}
}
