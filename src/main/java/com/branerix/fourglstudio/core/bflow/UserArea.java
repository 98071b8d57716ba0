/*
 * Keeps arbitrary DOM elements found under UserArea through @XmlAnyElement, so unknown XML content
 * survives a load and save. Callers get a read-only view, and clone copies every element.
 */
package com.branerix.fourglstudio.core.bflow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAnyElement;

import org.w3c.dom.Element;

public class UserArea implements Cloneable {

	@XmlAnyElement
	private List<Element> elements = new ArrayList<Element>();

	public List<Element> getElements() {
		return Collections.unmodifiableList(elements);
	}

	public void addElement(Element element) {
		elements.add(element);
	}

	public void addElement(int index, Element element) {
		elements.add(index, element);
	}

	public void removeAction(Element element) {
		elements.remove(element);
	}

	@Override
	public Object clone() {
		try {
			UserArea clone = (UserArea) super.clone();
			if (elements != null) {
				clone.elements = new ArrayList<Element>();
				for (Element e : elements) {
					// A deep cloneNode copies the whole subtree, and the copy has no parent but
					// the same owner document.
					clone.elements.add((Element) e.cloneNode(true));
				}
			}
			return clone;
		} catch (CloneNotSupportedException cnse) {
			return null;
		}
	}

}
