/*
 * Builds and sends the request that deletes a component from the activity with the Delete method.
 * The name and type are filled into the template in the constructor, so after setBdeManager the
 * request is ready to execute.
 */
package com.branerix.fourglcm.proxy;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

import org.w3c.dom.Element;

/**
 * Deletes a component in the activity. With BDE "X" the request is {@code <X><name/><type/></X>}; the answer is empty.
 */
public class CmDelete {
	private final static String NAME = "%Name";
	private final static String TYPE = "%Type";
	private final static String ATTR_TEMPLATE = "><name>" + NAME + "</name><type>" + TYPE + "</type></";

	private final static String METHOD = "Delete";
	private ConfigurationMgtRequestMessage m_cmMessage;
	private String m_bdeName;

	public CmDelete(String sName, String sType) {
		m_bdeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(sType);
		// With BDE DR_Table the template becomes
		// @<DR_Table><name>%Name</name><type>%Type</type></DR_Table>.
		m_cmMessage = new ConfigurationMgtRequestMessage(FourglcmProxyPlugin.getDefault(), "@<" + m_bdeName + ATTR_TEMPLATE + m_bdeName + ">");
		m_cmMessage.replaceCode(NAME, sName);
		// The type is sent as given, while the BDE name derived from it only names the root
		// element and the BDE called.
		m_cmMessage.replaceCode(TYPE, sType);
	}

	public ResponseMessage execute() {
		return m_cmMessage.executeBde(m_bdeName, METHOD);
	}

	public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext) {
		m_cmMessage.setBdeManager(p_bdeManager, p_cmContext);
	}
}
