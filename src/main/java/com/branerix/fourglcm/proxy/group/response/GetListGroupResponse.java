/*
 * Turns a GetListGroup answer into an array of packages, in document order, each carrying its
 * modules. GroupResponseReader finds the Group elements and their name, description and SubGroup
 * children.
 */
package com.branerix.fourglcm.proxy.group.response;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

import java.util.List;

import org.w3c.dom.Element;

/**
 * The packages with their modules, read from the answer
 * {@code <DR_Group><Group><name/><description/><SubGroup><name/><description/></SubGroup>...</Group>...</DR_Group>}.
 */
public class GetListGroupResponse {
	private GetListGroupResponsEntry[] m_entries;

	public GetListGroupResponse(ResponseMessage response) {
		// A fault or an empty answer yields no root element and therefore no Group children, so
		// the array is empty rather than null.
		List<Element> groups = GroupResponseReader.children(GroupResponseReader.contents(response), "Group");
		m_entries = new GetListGroupResponsEntry[groups.size()];
		for (int i = 0; i < m_entries.length; i++) {
			Element group = groups.get(i);
			GetListGroupResponsEntry entry = new GetListGroupResponsEntry(GroupResponseReader.childText(group, "name"), GroupResponseReader.childText(group, "description"));
			// Modules go into an ordered map keyed by name. A repeated module name keeps its first
			// position, and its description is replaced by the later one.
			for (Element subGroup : GroupResponseReader.children(group, "SubGroup")) {
				entry.addSubGroup(GroupResponseReader.childText(subGroup, "name"), GroupResponseReader.childText(subGroup, "description"));
			}
			m_entries[i] = entry;
		}
	}

	/**
	 * @return the packages; empty for a fault or an empty answer
	 */
	public GetListGroupResponsEntry[] getEntries() {
		return m_entries;
	}
}
