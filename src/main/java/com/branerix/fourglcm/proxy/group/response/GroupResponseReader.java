package com.branerix.fourglcm.proxy.group.response;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the group answers: the element inside the data area holds Group and SubGroup elements,
 * each with a name and a description child.
 */
final class GroupResponseReader {

	private GroupResponseReader() {
	}

	/**
	 * @return the element inside the data area, or null when the answer is a fault or empty
	 */
	static Element contents(ResponseMessage response) {
		if (response == null || response.hasFault()) {
			return null;
		}
		Document document = response.getDataAreaContentsAsDocument();
		return document == null ? null : document.getDocumentElement();
	}

	static List<Element> children(Element parent, String tagName) {
		List<Element> result = new ArrayList<Element>();
		if (parent != null) {
			for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child.getNodeType() == Node.ELEMENT_NODE && tagName.equals(child.getNodeName())) {
					result.add((Element) child);
				}
			}
		}
		return result;
	}

	static String childText(Element parent, String tagName) {
		List<Element> children = children(parent, tagName);
		return children.isEmpty() ? null : children.get(0).getTextContent();
	}
}
