/*
 * Fills an application tree node with one SwApplication child for each Application element
 * returned by a software application listing request. The constructor does all the work. It stops
 * unless the node is an ApplicationNode and an admin connection for the parent's name exists or
 * can be created. It then lists the applications and links each child to the node in both
 * directions. A fault is logged and shown in a dialog, and the node is left unchanged.
 */
package com.branerix.fourglstudio.ui.views;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.projectserver.ui.internal.ActivityUtil;
import com.branerix.projectserver.ui.internal.ListSoftwareApplication;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SwApplicationProvider {

	public SwApplicationProvider(SwTreeObject a_swTreeObject) {
		if(!(a_swTreeObject instanceof ApplicationNode)) {
			return; // The child node of the SW project in the Tree is not an application
		}
		// The trimmed string form of the parent names the connection, while listApplication uses
		// the untrimmed form with an _admin suffix.
		if (!ActivityUtil.createAdminConnectionIfMissing(a_swTreeObject.getParent().toString().trim())) {
			return;
		}
		addApplications(a_swTreeObject);
	}

	private void addApplications(SwTreeObject a_swTreeObject) {
		ResponseMessage listApp = listApplication(a_swTreeObject.getParent());
		if (listApp.hasFault()) {
			return;
		}
		Document docApplications = listApp.getResponseMessageDataAreaAsDocument();
		NodeList swAppNodeList = docApplications.getElementsByTagName("Application");
		for (int i = 0; i < swAppNodeList.getLength(); i++) {
			Element devElement = (Element) swAppNodeList.item(i);
			// Reads the text of the first name element, which becomes the child's label.
			Node node = devElement.getElementsByTagName("name").item(0).getFirstChild();

			SwApplication swApp = new SwApplication(node.getNodeValue());
			a_swTreeObject.addChild(swApp);
			swApp.setParent(a_swTreeObject);
		}
	}
	
	private ResponseMessage listApplication(SwTreeObject aMenuItem) {

		ResponseMessage rspMessage = null;
		ListSoftwareApplication  list = new ListSoftwareApplication();
		list.startDynamicConnection(aMenuItem.toString() +"_admin");
		rspMessage = list.execute();
		// The fault is reported here, and addApplications then returns without adding any
		// children.
		if (rspMessage.hasFault()) {
			logAndViewError(rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
		}
		return rspMessage;
	} 
	
	private void logAndViewError(String aMessage, Throwable anException) {
		IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui.wizards", IStatus.ERROR,
				aMessage, anException);
		FourglstudioUiPlugin.log(status);
		FourglstudioUiPlugin.viewErrorMessageDialog("Error in Infor LN Application Studio Administrator Viewer", "Failed to connect with Server. Check runtime workspace log for details.", status);
	}
}
