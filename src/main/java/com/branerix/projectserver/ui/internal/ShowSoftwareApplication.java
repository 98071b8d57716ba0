package com.branerix.projectserver.ui.internal;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ui.IProjectServerConstants;

/**
 * Shows a software application of a development environment, on its administrator connection
 * (see startDynamicConnection): the Application element with name, description, release,
 * timeStamp, base, isSCM, documentation, refModel and refModelDescription, and its
 * ApplicationPackage, SoftwareLanguage and SoftwareLocalization elements.
 */
public class ShowSoftwareApplication extends ProjectServerRequestMessage {

	public ShowSoftwareApplication() {
		super("@<Application><name>%name</name></Application>");
	}

	public void setName(String name) {
		replaceCode("%name", name);
	}

	public ResponseMessage execute() {
		return executeBde(IProjectServerConstants.SOFTWAREAPPLICATION, IProjectServerConstants.METHOD_SHOW);
	}
}
