package com.branerix.fourglcm.proxy;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

import org.w3c.dom.Element;

/**
 * Stores the working copy of a checked-out component without checking it in: the request is the complete component element (its root named after the BDE, e.g. DR_Table); the answer is empty.
 */
public class CmPut {
	private final static String TDE_MESSAGE = "%TDEMessage";

	private final static String METHOD = "Put";
	private ConfigurationMgtRequestMessage m_cmMessage;
	private String m_bdeName;

	public CmPut(String sType) {
		m_bdeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(sType);
		m_cmMessage = new ConfigurationMgtRequestMessage(FourglcmProxyPlugin.getDefault(), "@" + TDE_MESSAGE);
	}

	/**
	 * Call this before execute; otherwise the placeholder is sent.
	 * 
	 * @param sXmlMessage
	 *            the component element as XML text
	 */
	public void setCompleteTDEMessage(String sXmlMessage) {
		m_cmMessage.replaceCodeWithoutPattern(TDE_MESSAGE, sXmlMessage);
	}

	public ResponseMessage execute() {
		return m_cmMessage.executeBde(m_bdeName, METHOD);
	}

	public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext) {
		m_cmMessage.setBdeManager(p_bdeManager, p_cmContext);
	}
}
