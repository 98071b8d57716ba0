package com.branerix.fourglstudio.ui.views;

import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.projectserver.ui.internal.ActivityUtil;
import com.branerix.projectserver.ui.internal.ListLocalizations;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A LocalizationProvider generates a list of <tt>localization</tt> <code>TreeNode</code> objects
 */
public class LocalizationProvider {

	/** constructor
	 * 
	 * @param a_swTreeObject	the SwTreeObject where the localizations
	 * are stored under.
	 */
	public LocalizationProvider(SwTreeObject a_swTreeObject) {

		// Check if the user clicked on the 'localization folder'
		if (!(a_swTreeObject instanceof LocalizationNode)) return;

		// ask the activityViewer to create a connection if missing
		SwTreeObject adminMenu = a_swTreeObject.getParent();
		// The parent's trimmed display text names the admin connection. Nothing is added if that
		// connection cannot be created.
		if (!ActivityUtil.createAdminConnectionIfMissing(adminMenu.toString().trim())) return;

		// do the Update
		addLocalizations(a_swTreeObject);
	}

	/**
	 * Add {@link SwLocalization} NewTreeObjects to the parent tree node
	 */
	private void addLocalizations(SwTreeObject a_swTreeObject) {

		// get the adminMenu
		SwTreeObject adminMenu = a_swTreeObject.getParent();

		// make sure it's a valid connection and a localization menu
		if (isLocalizationEnvironment(adminMenu)) {

			// get the localizations using the ws-api
			ResponseMessage listLoc = listLocalizations(adminMenu);
			// On a fault the node is left without new children.
			if (listLoc.hasFault()) {
				return;
			}

			// get the data area as an xml Document
			Document docLocalizations = listLoc.getResponseMessageDataAreaAsDocument();

			// process all the returned 'localization' nodes
			NodeList locNodeList = docLocalizations.getElementsByTagName("localization");
			// Each localization element's first child text becomes a node name: an element
			// containing "abc" gives a child named "abc".
			for (int i = 0 ; i < locNodeList.getLength() ; i++) {

				// We have an <adm:localization>
				Element devElement = (Element)locNodeList.item(i);
				Node node = devElement.getFirstChild();
				SwLocalization swLoc = new SwLocalization(node.getNodeValue());
				a_swTreeObject.addChild(swLoc);
				// Both calls are needed so the link works from parent to child and from child to
				// parent.
				swLoc.setParent(a_swTreeObject);
			}
		}
	}

	/**
	 * Use ListLocalizations ws-api to get the localizations.
	 */
	private ResponseMessage listLocalizations(SwTreeObject aMenuItem) {

		// connect and call the listLocalizations ws-api
		ResponseMessage rspMessage = null;
		// The connection name is the menu text plus "_admin", for example "env1" gives
		// "env1_admin".
		ListLocalizations list = new ListLocalizations();
		// We cannot simply "list.execute()", so we need to create a dynamic connection
		// first and specify this connection 'explicit'.
		list.startDynamicConnection(aMenuItem.toString() + "_admin");
		rspMessage = list.execute();

		// handle any errors returned from the ws-api
		if (rspMessage.hasFault()) {
			logAndViewError(rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
		}

		// return the response
		return rspMessage;
	}

	/**
	 * check if this environment is a Localization environment
	 */
	private boolean isLocalizationEnvironment(SwTreeObject aMenuItem) {

		// make sure adminMenu is selected, and if this environment is a localization environment.
		if (!ActivityUtil.ConnectionConfigExist(aMenuItem.toString() + "_admin")) return false;
		// Both the connection configuration and the localization development capability must be
		// present.
		return FourglStudioCapabilities.Capability.supportsLocalizationDevelopment.hasCapability(
				aMenuItem.toString() + "_admin");
	}

	/**
	 * log and display a message dialog
	 * @param aMessage
	 * @param anException
	 */
	private void logAndViewError(String aMessage, Throwable anException) {
		IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui.wizards", IStatus.ERROR, aMessage, anException);
		FourglstudioUiPlugin.log(status);
		// The dialog text is fixed; the real message and exception are carried in the status and
		// the log.
		FourglstudioUiPlugin.viewErrorMessageDialog("Error in Infor LN Application Studio Administrator Viewer",
				"Failed to connect with Server. Check runtime workspace log for details.", status
				);
	}
}
