package com.branerix.projectserver.ui.wizards;

/**
 * The fields of a new activity as entered in the New Activity wizard, with the label the Project
 * Server gave it.
 */
public class TaskModel {
	private String projectName = "";
	private String taskName = "";
	private String taskDescription = "";
	private String typeOfTask = "";
	private String taskRequirementID = "";
	private String owner = "";
	private String taskDocumentation = "";
	private String taskStatus = "";
	private String taskLabel = "";

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskDescription() {
		return taskDescription;
	}

	public void setTaskDescription(String taskDescription) {
		this.taskDescription = taskDescription;
	}

	public String getTypeOfTask() {
		return typeOfTask;
	}

	public void setTypeOfTask(String typeOfTask) {
		this.typeOfTask = typeOfTask;
	}

	public String getTaskRequirementID() {
		return taskRequirementID;
	}

	public void setTaskRequirementID(String taskRequirementID) {
		this.taskRequirementID = taskRequirementID;
	}

	/** The user the activity is assigned to. */
	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getTaskDocumentation() {
		return taskDocumentation;
	}

	public void setTaskDocumentation(String taskDocumentation) {
		this.taskDocumentation = taskDocumentation;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	/** The activity's id (labelUUID) on the Project Server. */
	public String getTaskLabel() {
		return taskLabel;
	}

	public void setTaskLabel(String taskLabel) {
		this.taskLabel = taskLabel;
	}
}
