package com.branerix.fourglcm.proxy.group.response;

/**
 * A module (subgroup) of a package: its name and description.
 */
public class GetGroupResponseEntry {
	private String m_name;
	private String m_description;

	public GetGroupResponseEntry(String name, String description) {
		m_name = name == null ? "" : name;
		m_description = description == null ? "" : description;
	}

	/**
	 * @return the name, "" when the answer has none
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * @return the description, "" when the answer has none
	 */
	public String getDescription() {
		return m_description;
	}
}
