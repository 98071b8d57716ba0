package com.branerix.projectserver.ui.internal;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ui.IProjectServerConstants;
import com.branerix.projectserver.ui.ProjectserverPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;

/**
 * The user signed in to the Project Server, as the server names him. It is asked once and kept;
 * when the server cannot be asked, the user name is null (no user, so no permission is granted)
 * and the next call asks again.
 */
public class UserObject {

	private static final String TEMPLATE = "@<User></User>";

	private static UserObject userInfo = null;

	private final String userName;

	private final String userDescription;

	private UserObject(String userName, String userDescription) {
		this.userName = userName;
		this.userDescription = userDescription;
	}

	public static synchronized UserObject getUserInfo() {
		if (userInfo != null) {
			return userInfo;
		}
		ProjectServerRequestMessage request = new ProjectServerRequestMessage(TEMPLATE);
		ResponseMessage rspMessage = request.executeBde("User", "GetUserInfo");
		if (rspMessage.hasFault()) {
			ProjectserverPlugin.log(new Status(IStatus.ERROR, ProjectserverPlugin.PLUGIN_ID, IStatus.ERROR,
					"Cannot get the user of the Project Server: " + rspMessage.getFaultStatus().getMessage(),
					rspMessage.getFaultStatus().getException()));
			return new UserObject(null, null);
		}
		Element user = rspMessage.getDataAreaContentsAsDocument().getDocumentElement();
		userInfo = new UserObject(ProjectServerRequestMessage.getElementText(user, IProjectServerConstants.USERNAME),
				ProjectServerRequestMessage.getElementText(user, IProjectServerConstants.USERDESCRIPTION));
		return userInfo;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserDescription() {
		return userDescription;
	}
}
