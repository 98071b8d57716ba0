package com.branerix.projectserver.ui.internal;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ui.IProjectServerConstants;

/**
 * Shows one activity of a software project on the Project Server. The answer holds the
 * SoftwareProject element with the project's fields and only this activity as its Task element
 * (with its Assignee and ActivityRelationship elements); an unknown activity is a fault.
 */
public class ShowSoftwareTask extends ProjectServerRequestMessage {

	private static final String TEMPLATE = "@<SoftwareProject><projectName>%projectName</projectName>"
			+ "<labelUUID></labelUUID><taskName>%taskName</taskName>"
			+ "<retrieveMainDataOnly>no</retrieveMainDataOnly></SoftwareProject>";

	public ShowSoftwareTask() {
		super(TEMPLATE);
	}

	public void setProjectName(String projectName) {
		replaceCode("%projectName", projectName);
	}

	public void setTaskName(String taskName) {
		replaceCode("%taskName", taskName);
	}

	public ResponseMessage execute() {
		return executeBde(IProjectServerConstants.SOFTWAREPROJECT, IProjectServerConstants.METHOD_SHOW);
	}
}
