/*
 * Sends a User List request and turns each User element of the answer into a UserStruct, throwing
 * a fault answer as a CoreException instead of returning it.
 */
package com.branerix.projectserver.ui.internal;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ui.IProjectServerConstants;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the users of the Project Server: a User element per user with its userName and
 * userDescription.
 */
public class ListUsers extends ProjectServerRequestMessage {

	/** A user: its name and description. */
	public static class UserStruct {
		public String name;
		public String description;
	}

	public ListUsers() {
		super("@<User></User>");
	}

	public List<UserStruct> execute() throws CoreException {
		ResponseMessage rspMessage = executeBde("User", "List");
		if (rspMessage.hasFault()) {
			throw new CoreException(rspMessage.getFaultStatus());
		}
		List<UserStruct> users = new ArrayList<UserStruct>();
		// getElementsByTagName searches the whole data area, so User elements at any depth are
		// included, in document order; an answer with none gives an empty list.
		NodeList nodes = rspMessage.getResponseMessageDataAreaAsDocument().getElementsByTagName("User");
		for (int i = 0; i < nodes.getLength(); i++) {
			UserStruct user = new UserStruct();
			// getElementText gives "" when a user lacks a userName or userDescription element, so
			// neither field is left null.
			user.name = getElementText((Element) nodes.item(i), IProjectServerConstants.USERNAME);
			user.description = getElementText((Element) nodes.item(i), IProjectServerConstants.USERDESCRIPTION);
			users.add(user);
		}
		return users;
	}
}
