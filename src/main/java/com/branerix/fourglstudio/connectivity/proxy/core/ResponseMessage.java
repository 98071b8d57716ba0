package com.branerix.fourglstudio.connectivity.proxy.core;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The answer of the backend to a request: either a data area (an XML element holding the answer) or a fault.
 * Whitespace-only text between elements is dropped when the answer is read, so that a caller can walk it with
 * getFirstChild().
 */
public class ResponseMessage {

	private static final String PLUGIN_ID = "com.branerix.fourglstudio.connectivity.proxy";

	private Element dataArea;
	private IStatus faultStatus;

	private ResponseMessage() {
	}

	/** Reads the backend's answer: {@code <Response><DataArea>..</DataArea></Response>} or a Fault. */
	public static ResponseMessage fromXml(String responseXml) {
		ResponseMessage response = new ResponseMessage();
		try {
			Document doc = parse(responseXml);
			Element root = doc.getDocumentElement();
			Element fault = child(root, "Fault");
			if (fault != null) {
				Element message = child(fault, "message");
				String text = message == null ? "" : message.getTextContent();
				response.faultStatus = new Status(IStatus.ERROR, PLUGIN_ID, IStatus.ERROR, text, new Exception(text));
			} else {
				response.dataArea = child(root, "DataArea");
				if (response.dataArea == null) {
					response.faultStatus = new Status(IStatus.ERROR, PLUGIN_ID, IStatus.ERROR,
							"The backend's answer holds no data area", null);
				}
			}
		} catch (Exception e) {
			response.faultStatus = new Status(IStatus.ERROR, PLUGIN_ID, IStatus.ERROR,
					"The backend's answer cannot be read: " + e.getMessage(), e);
		}
		return response;
	}

	/** A fault that arose on this side, e.g. when the backend could not be reached. */
	public static ResponseMessage fault(String message, Throwable cause) {
		ResponseMessage response = new ResponseMessage();
		response.faultStatus = new Status(IStatus.ERROR, PLUGIN_ID, IStatus.ERROR, message,
				cause != null ? cause : new Exception(message));
		return response;
	}

	public boolean hasFault() {
		return faultStatus != null;
	}

	public IStatus getFaultStatus() {
		return faultStatus;
	}

	/** Returns a document whose root is the DataArea element, or null on a fault. */
	public Document getResponseMessageDataAreaAsDocument() {
		return dataArea == null ? null : documentOf(dataArea);
	}

	/** Returns a document whose root is the first element in the data area, or null when there is none. */
	public Document getDataAreaContentsAsDocument() {
		Element contents = contents();
		return contents == null ? null : documentOf(contents);
	}

	/**
	 * Like {@link #getDataAreaContentsAsDocument()}; with nullIfEmpty, null is also returned when that element
	 * holds no element, i.e. when the backend selected nothing.
	 */
	public Document getDataAreaContentsAsDocument(boolean nullIfEmpty) {
		Element contents = contents();
		if (contents == null || (nullIfEmpty && firstElement(contents) == null)) {
			return null;
		}
		return documentOf(contents);
	}

	/** Returns the first element in the data area as XML text, or "" when there is none. */
	public String getDataAreaContentsAsString() {
		Element contents = contents();
		return contents == null ? "" : NodeToString(contents);
	}

	/** Writes a node (a document or an element) as XML text without an XML declaration. */
	public static String NodeToString(Node node) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter out = new StringWriter();
			t.transform(new DOMSource(node), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			return "";
		}
	}

	private Element contents() {
		return dataArea == null ? null : firstElement(dataArea);
	}

	static Document parse(String xml) throws Exception {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document doc = builder.parse(new InputSource(new StringReader(xml)));
		dropWhitespace(doc.getDocumentElement());
		return doc;
	}

	private static void dropWhitespace(Node node) {
		Node child = node.getFirstChild();
		while (child != null) {
			Node next = child.getNextSibling();
			if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty()
					&& (child.getPreviousSibling() != null || next != null)) {
				node.removeChild(child);
			} else if (child.getNodeType() == Node.ELEMENT_NODE) {
				dropWhitespace(child);
			}
			child = next;
		}
	}

	private static Document documentOf(Element element) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			doc.appendChild(doc.importNode(element, true));
			return doc;
		} catch (Exception e) {
			return null;
		}
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Element child(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name)) {
				return (Element) n;
			}
		}
		return null;
	}
}
