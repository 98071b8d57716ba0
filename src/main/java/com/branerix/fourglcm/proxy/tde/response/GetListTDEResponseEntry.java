package com.branerix.fourglcm.proxy.tde.response;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One component of a browse list: the selected attributes of the component element (name,
 * description, type, versionID, additionalInfo, Version status). Attributes that were not
 * selected read as "" or false.
 */
public class GetListTDEResponseEntry {
	private static final String YES = "yes";

	private Element m_component;
	private Map<String, String> m_additionalInfo;

	public GetListTDEResponseEntry(Element component) {
		m_component = component;
	}

	public String getName() {
		return text(m_component, "name");
	}

	public String getDescription() {
		return text(m_component, "description");
	}

	public String getType() {
		return text(m_component, "type");
	}

	public String getVersionID() {
		return text(m_component, "versionID");
	}

	/**
	 * @return true when the component is checked out (Version/isCheckedOut is "yes")
	 */
	public boolean isCheckedOut() {
		return YES.equalsIgnoreCase(text(child(m_component, "Version"), "isCheckedOut"));
	}

	/**
	 * @return true when the component is checked out in more than one activity
	 *         (Version/isCheckedOutParallel is "yes")
	 */
	public boolean isLocked() {
		return YES.equalsIgnoreCase(text(child(m_component, "Version"), "isCheckedOutParallel"));
	}

	/**
	 * @return true when the component is expired (Version/isExpired is "yes")
	 */
	public boolean isExpired() {
		return YES.equalsIgnoreCase(text(child(m_component, "Version"), "isExpired"));
	}

	/**
	 * @return true when the activity changed the component (Version/isChanged is "yes")
	 */
	public boolean isChanged() {
		return YES.equalsIgnoreCase(text(child(m_component, "Version"), "isChanged"));
	}

	/**
	 * @return the additional info entries (additionalInfo elements with name and value), in
	 *         document order; empty when there are none
	 */
	public Map<String, String> getAdditionalInfo() {
		if (m_additionalInfo == null) {
			m_additionalInfo = new LinkedHashMap<String, String>();
			for (Node child = m_component.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child.getNodeType() == Node.ELEMENT_NODE && "additionalInfo".equals(child.getNodeName())) {
					m_additionalInfo.put(text((Element) child, "name"), text((Element) child, "value"));
				}
			}
		}
		return m_additionalInfo;
	}

	private static Element child(Element parent, String tagName) {
		if (parent != null) {
			for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child.getNodeType() == Node.ELEMENT_NODE && tagName.equals(child.getNodeName())) {
					return (Element) child;
				}
			}
		}
		return null;
	}

	private static String text(Element parent, String tagName) {
		Element child = child(parent, tagName);
		return child == null ? "" : child.getTextContent().trim();
	}
}
