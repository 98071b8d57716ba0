/*
 * Builds and sends the request for the modules of one package. The constructor creates a message
 * from a fixed DR_Group template with a name placeholder. setName only stores the package, and
 * execute writes it into the placeholder before sending with the GetGroup method. setBdeManager
 * supplies the connection and context, so it belongs before execute.
 */
package com.branerix.fourglcm.proxy.group;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.fourglcm.proxy.ConfigurationMgtRequestMessage;
import com.branerix.fourglcm.proxy.FourglcmProxyPlugin;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

import org.w3c.dom.Element;

/**
 * Gets the modules (subgroups) of one package (group). The request is
 * {@code <DR_Group><name/></DR_Group>}; the answer
 * {@code <DR_Group><SubGroup><name/><description/></SubGroup>...</DR_Group>} (see
 * {@link com.branerix.fourglcm.proxy.group.response.GetGroupResponse}).
 */
public class GetGroup {
	private static final String METHOD = "GetGroup";
	private static final String NAME = "%Name";
	/**
	 * The leading "@" makes the message treat the rest as inline request XML rather than a
	 * template file name. GetListGroup's business object is reused, so this request also goes to
	 * DR_Group.
	 */
	private static final String TEMPLATE = "@<" + GetListGroup.BUSINESS_OBJECT + "><name>" + NAME + "</name></" + GetListGroup.BUSINESS_OBJECT + ">";

	private ConfigurationMgtRequestMessage m_cmMessage;
	private String m_name;

	public GetGroup() {
		m_cmMessage = new ConfigurationMgtRequestMessage(FourglcmProxyPlugin.getDefault(), TEMPLATE);
	}

	public void setName(String name) {
		m_name = name;
	}

	public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext) {
		m_cmMessage.setBdeManager(p_bdeManager, p_cmContext);
	}

	public ResponseMessage execute() {
		m_cmMessage.replaceCode(NAME, m_name);
		return m_cmMessage.executeBde(GetListGroup.BUSINESS_OBJECT, METHOD);
	}
}
