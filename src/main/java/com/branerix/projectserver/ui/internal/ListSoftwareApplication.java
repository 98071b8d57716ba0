package com.branerix.projectserver.ui.internal;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ui.IProjectServerConstants;

/**
 * Lists the software applications of a development environment, on its administrator connection
 * ("<environment>_admin", see startDynamicConnection): an Application element with its name
 * and description per application.
 */
public class ListSoftwareApplication extends ProjectServerRequestMessage {

	public ListSoftwareApplication() {
		super("@<Application></Application>");
	}

	public ResponseMessage execute() {
		return executeBde(IProjectServerConstants.SOFTWAREAPPLICATION, "List");
	}
}
