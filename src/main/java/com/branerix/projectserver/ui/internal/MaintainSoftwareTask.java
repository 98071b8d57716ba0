package com.branerix.projectserver.ui.internal;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ui.IProjectServerConstants;

/**
 * Creates, changes or deletes an activity of a software project on the Project Server: a Change of
 * the SoftwareProject whose Task element carries the action type ("create", "change", "delete",
 * "unchanged"). The template file (CreateSoftwareTask.xml, ChangeSoftwareTaskStatus.xml,
 * DeleteSoftwareTask.xml) holds the fields the action needs.
 * <p>
 * Assignees and activity relations are added one call at a time; a call with an empty user or an
 * empty related activity ends the list. The answer holds the SoftwareProject element with the
 * activity as the server now has it (labelUUID, taskVersionID, relations).
 */
public class MaintainSoftwareTask extends ProjectServerRequestMessage {

	private static final String ASSIGNEE = "%Assignee";
	private static final String ACTIVITY_RELATIONSHIP = "%ActivityRelationship";

	private static final String[] PLACEHOLDERS = { "%projectName", "%taskActionType", "%taskName",
			"%taskDescription", "%typeOfTask", "%taskRequirementID", "%assignedTo", "%taskDocumentation",
			"%taskStatus", "%taskVersionID", "%taskSolutionCode", ASSIGNEE, ACTIVITY_RELATIONSHIP };

	public MaintainSoftwareTask(String templateFile) {
		super(templateFile);
	}

	public void setTaskActionType(String actionType) {
		replaceCode("%taskActionType", actionType);
	}

	public void setProjectName(String projectName) {
		replaceCode("%projectName", projectName);
	}

	public void setTaskName(String taskName) {
		replaceCode("%taskName", taskName);
	}

	public void setTaskDescription(String taskDescription) {
		replaceCode("%taskDescription", taskDescription);
	}

	public void setTypeOfTask(String typeOfTask) {
		replaceCode("%typeOfTask", typeOfTask);
	}

	public void setTaskRequirementID(String taskRequirementID) {
		replaceCode("%taskRequirementID", taskRequirementID);
	}

	public void setAssignedTo(String assignedTo) {
		replaceCode("%assignedTo", assignedTo);
	}

	public void setTaskDocumentation(String taskDocumentation) {
		replaceCode("%taskDocumentation", taskDocumentation);
	}

	public void setTaskStatus(String taskStatus) {
		replaceCode("%taskStatus", taskStatus);
	}

	public void setTaskVersionID(String taskVersionID) {
		replaceCode("%taskVersionID", taskVersionID);
	}

	public void setTaskSolutionCode(String taskSolutionCode) {
		replaceCode("%taskSolutionCode", taskSolutionCode);
	}

	/**
	 * Adds an assignee with its action type ("createOrChange", "delete"); an empty user ends the
	 * list of assignees.
	 */
	public void setAssignee(String user, String actionType) {
		if (user == null || user.length() == 0) {
			replaceCodeWithoutPattern(ASSIGNEE, "");
		} else {
			replaceCodeWithoutPattern(ASSIGNEE, "<Assignee><assigneeName>" + escape(user) + "</assigneeName>"
					+ "<actionType>" + escape(actionType) + "</actionType></Assignee>" + ASSIGNEE);
		}
	}

	/**
	 * Adds a relation to an activity of a project with its action type ("createOrChange",
	 * "delete"); an empty related activity ends the list of relations.
	 */
	public void setActivityRelation(String relatedActivity, String mandatory, String relatedProject, String actionType) {
		if (relatedActivity == null || relatedActivity.length() == 0) {
			replaceCodeWithoutPattern(ACTIVITY_RELATIONSHIP, "");
		} else {
			replaceCodeWithoutPattern(ACTIVITY_RELATIONSHIP, "<ActivityRelationship>"
					+ "<relatedActivityName>" + escape(relatedActivity) + "</relatedActivityName>"
					+ "<mandatoryRelationship>" + escape(mandatory) + "</mandatoryRelationship>"
					+ "<relatedProjectName>" + escape(relatedProject) + "</relatedProjectName>"
					+ "<actionType>" + escape(actionType) + "</actionType></ActivityRelationship>"
					+ ACTIVITY_RELATIONSHIP);
		}
	}

	public ResponseMessage execute() {
		// Fields that were not set are sent empty.
		for (String placeholder : PLACEHOLDERS) {
			replaceCodeWithoutPattern(placeholder, "");
		}
		return executeBde(IProjectServerConstants.SOFTWAREPROJECT, IProjectServerConstants.METHOD_CHANGE);
	}
}
