/* Part of the stand-in ERP backend (stubs/backend), which replaces the ERP backend for the 4GL Studio; see Backend. */
package standin.backend;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** XML helpers of the stand-in backend. */
public final class Xml {

	private Xml() {
	}

	/** Escapes text for XML content and attribute values; null gives "". */
	public static String esc(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Returns {@code <tag>text</tag>} with the text escaped. */
	public static String el(String tag, Object text) {
		return "<" + tag + ">" + esc(text == null ? null : String.valueOf(text)) + "</" + tag + ">";
	}

	public static Document parse(String xml) {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new IllegalArgumentException("not XML: " + e.getMessage(), e);
		}
	}

	/** Writes a node as compact XML text without declaration. */
	public static String toString(Node node) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter out = new StringWriter();
			t.transform(new DOMSource(node), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The text of the first element of that name below (or at) the element, or null. */
	public static String text(Element element, String tag) {
		Element e = first(element, tag);
		return e == null ? null : e.getTextContent();
	}

	public static Element first(Element element, String tag) {
		if (element == null) {
			return null;
		}
		if (tag.equals(element.getLocalName() != null ? element.getLocalName() : element.getTagName())) {
			return element;
		}
		List<Element> all = elements(element, tag);
		return all.isEmpty() ? null : all.get(0);
	}

	/** The elements of that name below the element, in document order. */
	public static List<Element> elements(Element element, String tag) {
		List<Element> result = new ArrayList<>();
		if (element != null) {
			NodeList list = element.getElementsByTagNameNS("*", tag);
			for (int i = 0; i < list.getLength(); i++) {
				result.add((Element) list.item(i));
			}
		}
		return result;
	}

	/** The element children of an element. */
	public static List<Element> children(Element element) {
		List<Element> result = new ArrayList<>();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				result.add((Element) n);
			}
		}
		return result;
	}
}
