/*
 * Builds and sends the request that checks a component out into an activity. The BDE name is
 * derived from the component type. The request is a template whose placeholders
 * setCheckOutProperties replaces before execute sends it with the CheckOut method. setBdeManager
 * hands the connection manager and context on to the request message.
 */
package com.branerix.fourglcm.proxy;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

import org.w3c.dom.Element;

/**
 * Checks out a component in an activity. With BDE "X" the request is
 * {@code <X><name/><type/><baseVRC/><activityUUID/><activityName/></X>}; the answer holds the
 * complete component as checked out.
 */
public class CmCheckOut {
	private final static String NAME = "%Name";
	private final static String TYPE = "%Type";
	private final static String BASE_VRC = "%BaseVRC";
	private final static String ACTIVITY_UUID = "%ActivityUUID";
	private final static String ACTIVITY_NAME = "%ActivityName";
	/**
	 * Starts with the '>' that closes the opening tag and ends with '</', so the constructor can
	 * wrap it in the BDE name; with BDE DR_Table the request reads
	 * @<DR_Table><name>%Name</name>...<activityName>%ActivityName</activityName></DR_Table>.
	 */
	private final static String ATTR_TEMPLATE = "><name>" + NAME + "</name><type>" + TYPE + "</type><baseVRC>" + BASE_VRC
			+ "</baseVRC><activityUUID>" + ACTIVITY_UUID + "</activityUUID><activityName>" + ACTIVITY_NAME + "</activityName></";

	private final static String METHOD = "CheckOut";
	private ConfigurationMgtRequestMessage m_cmMessage;
	private String m_bdeName;

	public CmCheckOut(String sType) {
		m_bdeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(sType);
		m_cmMessage = new ConfigurationMgtRequestMessage(FourglcmProxyPlugin.getDefault(), "@<" + m_bdeName + ATTR_TEMPLATE + m_bdeName + ">");
	}

	/**
	 * Call this before execute; otherwise the placeholders are sent.
	 */
	public void setCheckOutProperties(String name, String type, String baseVRC, String activityUUID, String activityName) {
		// Each placeholder appears once in the template, so each call fills exactly one element.
		m_cmMessage.replaceCode(NAME, name);
		m_cmMessage.replaceCode(TYPE, type);
		m_cmMessage.replaceCode(BASE_VRC, baseVRC);
		m_cmMessage.replaceCode(ACTIVITY_UUID, activityUUID);
		m_cmMessage.replaceCode(ACTIVITY_NAME, activityName);
	}

	public ResponseMessage execute() {
		return m_cmMessage.executeBde(m_bdeName, METHOD);
	}

	public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext) {
		m_cmMessage.setBdeManager(p_bdeManager, p_cmContext);
	}
}
