/*
 * Builds and sends the request that lists the packages and modules of an application version. The
 * setters only store the base version, task name, UUID and task contexts. execute then writes each
 * value into its placeholder in the inline DR_Group template and sends the request with the
 * GetListGroup method. setBdeManager has to be called before execute, and GetListGroupResponse
 * reads the answer.
 */
package com.branerix.fourglcm.proxy.group;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.fourglcm.proxy.ConfigurationMgtRequestMessage;
import com.branerix.fourglcm.proxy.FourglcmProxyPlugin;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.SoftwareTaskContext;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Lists the packages (groups) of an application version with their modules (subgroups). The
 * request is
 * {@code <DR_Group><baseVersion/><taskName/><UUID/><taskContexts><taskContext/>...</taskContexts></DR_Group>};
 * the answer {@code <DR_Group><Group><name/><description/><SubGroup><name/><description/></SubGroup>...</Group>...</DR_Group>}
 * (see {@link com.branerix.fourglcm.proxy.group.response.GetListGroupResponse}).
 */
public class GetListGroup {
	/**
	 * Package-private so that GetGroup and GetListDynamicSubGroups send their requests to the same
	 * DR_Group business object.
	 */
	static final String BUSINESS_OBJECT = "DR_Group";
	private static final String METHOD = "GetListGroup";
	private static final String BASE_VERSION = "%BaseVersion";
	private static final String TASK_NAME = "%TaskName";
	private static final String UUID = "%UUID";
	private static final String TASK_CONTEXTS = "%TaskContexts";
	private static final String TEMPLATE = "@<" + BUSINESS_OBJECT + "><baseVersion>" + BASE_VERSION + "</baseVersion><taskName>" + TASK_NAME + "</taskName><UUID>"
			+ UUID + "</UUID><taskContexts>" + TASK_CONTEXTS + "</taskContexts></" + BUSINESS_OBJECT + ">";

	private ConfigurationMgtRequestMessage m_cmMessage;
	private String m_baseVersion;
	private String m_taskName;
	private String m_uuid;
	private List<SoftwareTaskContext> m_taskContexts;

	public GetListGroup() {
		m_cmMessage = new ConfigurationMgtRequestMessage(FourglcmProxyPlugin.getDefault(), TEMPLATE);
	}

	public void setBaseVersion(String baseVersion) {
		m_baseVersion = baseVersion;
	}

	public void setTaskName(String taskName) {
		m_taskName = taskName;
	}

	public void setUUID(String uuid) {
		m_uuid = uuid;
	}

	public void setTaskContext(List<SoftwareTaskContext> taskContexts) {
		m_taskContexts = taskContexts;
	}

	public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext) {
		m_cmMessage.setBdeManager(p_bdeManager, p_cmContext);
	}

	public ResponseMessage execute() {
		m_cmMessage.replaceCode(BASE_VERSION, m_baseVersion);
		m_cmMessage.replaceCode(TASK_NAME, m_taskName);
		m_cmMessage.replaceCode(UUID, m_uuid);
		// Each context becomes its own taskContext element, holding its task name passed through
		// escape. For contexts named A and B the text is
		// <taskContext>A</taskContext><taskContext>B</taskContext>. A null or empty list leaves an
		// empty taskContexts element.
		StringBuilder contexts = new StringBuilder();
		if (m_taskContexts != null) {
			for (SoftwareTaskContext context : m_taskContexts) {
				contexts.append("<taskContext>").append(ConfigurationMgtRequestMessage.escape(context.getTaskName())).append("</taskContext>");
			}
		}
		m_cmMessage.replaceCodeWithoutPattern(TASK_CONTEXTS, contexts.toString());
		return m_cmMessage.executeBde(BUSINESS_OBJECT, METHOD);
	}
}
