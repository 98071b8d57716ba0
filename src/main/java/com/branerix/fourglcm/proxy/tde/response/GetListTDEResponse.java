package com.branerix.fourglcm.proxy.tde.response;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The components of a browse list: the data area holds one element per component, named after
 * its business object (e.g. {@code <DataArea><DR_Table>..</DR_Table><DR_Table>..</DR_Table></DataArea>}).
 */
public class GetListTDEResponse {
	private GetListTDEResponseEntry[] m_entries;

	public GetListTDEResponse(ResponseMessage response) {
		List<GetListTDEResponseEntry> entries = new ArrayList<GetListTDEResponseEntry>();
		Document document = response == null || response.hasFault() ? null : response.getResponseMessageDataAreaAsDocument();
		if (document != null) {
			for (Node child = document.getDocumentElement().getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child.getNodeType() == Node.ELEMENT_NODE) {
					entries.add(new GetListTDEResponseEntry((Element) child));
				}
			}
		}
		m_entries = entries.toArray(new GetListTDEResponseEntry[entries.size()]);
	}

	/**
	 * @return the components; empty for a fault or an empty list
	 */
	public GetListTDEResponseEntry[] getEntries() {
		return m_entries;
	}
}
