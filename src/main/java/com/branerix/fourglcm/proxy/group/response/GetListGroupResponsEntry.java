package com.branerix.fourglcm.proxy.group.response;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A package (group) with its modules (subgroups), in the order of the answer.
 */
public class GetListGroupResponsEntry {
	private String m_name;
	private String m_description;
	private Map<String, String> m_subGroups = new LinkedHashMap<String, String>();

	public GetListGroupResponsEntry(String name, String description) {
		m_name = name == null ? "" : name;
		m_description = description == null ? "" : description;
	}

	public String getName() {
		return m_name;
	}

	public String getDescription() {
		return m_description;
	}

	/**
	 * @return the modules: name to description
	 */
	public Map<String, String> getSubGroups() {
		return m_subGroups;
	}

	void addSubGroup(String name, String description) {
		m_subGroups.put(name, description == null ? "" : description);
	}
}
