package com.branerix.fourglcm.proxy.group.response;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

import java.util.List;

import org.w3c.dom.Element;

/**
 * The modules of a package, read from the answer
 * {@code <DR_Group><SubGroup><name/><description/></SubGroup>...</DR_Group>}.
 */
public class GetGroupResponse {
	private GetGroupResponseEntry[] m_entries;

	public GetGroupResponse(ResponseMessage response) {
		List<Element> subGroups = GroupResponseReader.children(GroupResponseReader.contents(response), "SubGroup");
		m_entries = new GetGroupResponseEntry[subGroups.size()];
		for (int i = 0; i < m_entries.length; i++) {
			Element subGroup = subGroups.get(i);
			m_entries[i] = new GetGroupResponseEntry(GroupResponseReader.childText(subGroup, "name"), GroupResponseReader.childText(subGroup, "description"));
		}
	}

	/**
	 * @return the modules; empty for a fault or an empty answer
	 */
	public GetGroupResponseEntry[] getEntries() {
		return m_entries;
	}
}
