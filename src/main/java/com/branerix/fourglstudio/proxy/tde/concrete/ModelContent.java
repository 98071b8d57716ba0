package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XML kept as it is: the element given (e.g. an in-context model as saved by EMF) is written back
 * unchanged, whatever its name.
 */
public class ModelContent extends TDEElement {

	/** The element. */
	public transient Node content;

	@Override
	public void unmarshal(Element element) {
		content = element;
	}

	@Override
	public Element marshal(Document document, String tagName) {
		if (content == null) {
			return document.createElement(tagName);
		}
		return (Element) document.importNode(content, true);
	}
}
