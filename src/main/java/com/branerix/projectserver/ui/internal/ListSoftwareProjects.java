package com.branerix.projectserver.ui.internal;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ui.IProjectServerConstants;

/**
 * Shows software projects of the Project Server with their activities. Without a project name and
 * without a label every project is shown; a label selects the project that holds the activity of
 * that label. An activity name selects that activity only. With main data only, the activities
 * come without their assignees and relations. The answer is a SoftwareProjects element holding a
 * SoftwareProject element (with its Task elements) per project found.
 */
public class ListSoftwareProjects extends ProjectServerRequestMessage {

	private static final String TEMPLATE = "@<SoftwareProject><projectName>%projectName</projectName>"
			+ "<labelUUID>%labelUUID</labelUUID><taskName>%taskName</taskName>"
			+ "<retrieveMainDataOnly>%mainDataOnly</retrieveMainDataOnly></SoftwareProject>";

	public ListSoftwareProjects() {
		super(TEMPLATE);
	}

	public void setProjectName(String projectName) {
		replaceCode("%projectName", projectName);
	}

	public void setLabel(String label) {
		replaceCode("%labelUUID", label);
	}

	public void setTaskName(String taskName) {
		replaceCode("%taskName", taskName);
	}

	public void setMainDataOnly(boolean mainDataOnly) {
		replaceCode("%mainDataOnly", mainDataOnly ? "yes" : "no");
	}

	public ResponseMessage execute() {
		replaceCode("%projectName", "");
		replaceCode("%labelUUID", "");
		replaceCode("%taskName", "");
		replaceCode("%mainDataOnly", "no");
		return executeBde(IProjectServerConstants.SOFTWAREPROJECT, IProjectServerConstants.METHOD_SHOW);
	}
}
