package com.branerix.fourglcm.proxy.group;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.fourglcm.proxy.ConfigurationMgtRequestMessage;
import com.branerix.fourglcm.proxy.FourglcmProxyPlugin;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ProjectProperties;

import org.w3c.dom.Element;

/**
 * Lists the modules of a component type whose modules are derived from the components themselves
 * (e.g. ranges of label keywords) in one package. The request is
 * {@code <DR_Group><name/><cmType/><baseVersion/><UUID/></DR_Group>}; the answer has the shape of
 * {@link GetListGroup}'s: one Group (the package) with its SubGroups.
 */
public class GetListDynamicSubGroups {
	private static final String METHOD = "GetListDynamicSubGroups";
	private static final String NAME = "%Name";
	private static final String CM_TYPE = "%CmType";
	private static final String BASE_VERSION = "%BaseVersion";
	private static final String UUID = "%UUID";
	private static final String TEMPLATE = "@<" + GetListGroup.BUSINESS_OBJECT + "><name>" + NAME + "</name><cmType>" + CM_TYPE + "</cmType><baseVersion>" + BASE_VERSION
			+ "</baseVersion><UUID>" + UUID + "</UUID></" + GetListGroup.BUSINESS_OBJECT + ">";

	private ConfigurationMgtRequestMessage m_cmMessage;
	private String m_name;
	private String m_cmType;
	private ProjectProperties m_project;

	public GetListDynamicSubGroups() {
		m_cmMessage = new ConfigurationMgtRequestMessage(FourglcmProxyPlugin.getDefault(), TEMPLATE);
	}

	/**
	 * @param name
	 *            the package
	 */
	public void setName(String name) {
		m_name = name;
	}

	/**
	 * @param cmType
	 *            the item type, e.g. "label"
	 */
	public void setCmType(String cmType) {
		m_cmType = cmType;
	}

	/**
	 * @param project
	 *            the activity whose application version and label are sent
	 */
	public void setProject(ProjectProperties project) {
		m_project = project;
	}

	public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext) {
		m_cmMessage.setBdeManager(p_bdeManager, p_cmContext);
	}

	public ResponseMessage execute() {
		m_cmMessage.replaceCode(NAME, m_name);
		m_cmMessage.replaceCode(CM_TYPE, m_cmType);
		m_cmMessage.replaceCode(BASE_VERSION, m_project == null ? null : m_project.getApplicationBaseVRC());
		m_cmMessage.replaceCode(UUID, m_project == null ? null : m_project.getTaskLabel());
		return m_cmMessage.executeBde(GetListGroup.BUSINESS_OBJECT, METHOD);
	}
}
