package com.branerix.projectserver.ui.internal;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.connectivity.proxy.core.RequestMessage;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.connectivity.proxy.core.ServerOWConnection;
import com.branerix.projectserver.ui.IProjectServerConstants;
import com.branerix.projectserver.ui.ProjectserverPlugin;

import java.io.IOException;

import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A request of the project server client. It is sent on the Project Server connection (connection
 * point "ProjectServer"), which is opened on first use, unless startDynamicConnection names the
 * connection point of a development environment ("<environment>_admin") or of an activity.
 * Template files are read from the com.branerix.projectserver.ui bundle.
 */
public class ProjectServerRequestMessage extends RequestMessage {

	private boolean m_dynamicConnection = false;

	private ResponseMessage m_connectionFault = null;

	public ProjectServerRequestMessage(String template) {
		super(ProjectserverPlugin.getDefault(), template);
	}

	/**
	 * Sends the request on the connection of the given connection point instead of the Project
	 * Server connection. A connection that cannot be opened makes execute answer with a fault.
	 */
	public void startDynamicConnection(String connectionPointID) {
		m_dynamicConnection = true;
		try {
			setBdeManager(ConnectivityProxyPlugin.getOLEBdeManager(connectionPointID), null);
		} catch (CoreException e) {
			m_connectionFault = ResponseMessage.fault(e.getStatus().getMessage(), e);
		}
	}

	@Override
	protected ResponseMessage execute(String kind, String businessObject, String method) {
		if (m_connectionFault != null) {
			return m_connectionFault;
		}
		if (!m_dynamicConnection && getBdeManager() == null) {
			try {
				setBdeManager(getProjectServerConnection(), null);
			} catch (CoreException e) {
				return ResponseMessage.fault(e.getStatus().getMessage(), e);
			}
		}
		ResponseMessage response = super.execute(kind, businessObject, method);
		// A broken Project Server connection is dropped, so that the next request opens a new one.
		if (!m_dynamicConnection && response.hasFault()
				&& response.getFaultStatus().getException() instanceof IOException) {
			dropProjectServerConnection(getBdeManager());
		}
		return response;
	}

	/**
	 * Returns the connection to the Project Server, opening it when there is none yet. The
	 * connection point "ProjectServer" is created when it does not exist.
	 */
	public static synchronized BdeManager getProjectServerConnection() throws CoreException {
		BdeManager bdeManager = ConnectivityProxyPlugin.getBdeManagerProjectServer();
		if (bdeManager == null) {
			if (ConnectivityProxyPlugin.getConnectionPointPreferences(IProjectServerConstants.BUS_CONNECTION_ID) == null) {
				ConnectivityProxyPlugin.createDynamicJcaConnection(IProjectServerConstants.BUS_CONNECTION_ID,
						"Project Server", new String[] { "BW" }, "");
			}
			ServerOWConnection connection = new ServerOWConnection(IProjectServerConstants.BUS_CONNECTION_ID);
			connection.run();
			bdeManager = connection.getBdeManager();
			ConnectivityProxyPlugin.setBdeManagerProjectServer(bdeManager);
		}
		return bdeManager;
	}

	private static synchronized void dropProjectServerConnection(BdeManager bdeManager) {
		if (bdeManager != null && bdeManager == ConnectivityProxyPlugin.getBdeManagerProjectServer()) {
			ConnectivityProxyPlugin.setBdeManagerProjectServer(null);
			bdeManager.closeConnection();
		}
	}

	/**
	 * Returns the text of the first element of that name below (or at) the element, or "" when
	 * there is none.
	 */
	public static String getElementText(Element element, String tagName) {
		if (element == null) {
			return "";
		}
		Node node = tagName.equals(element.getNodeName()) ? element : element.getElementsByTagName(tagName).item(0);
		return node == null ? "" : node.getTextContent();
	}
}
