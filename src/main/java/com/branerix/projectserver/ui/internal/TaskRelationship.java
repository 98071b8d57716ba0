package com.branerix.projectserver.ui.internal;

/**
 * A relation of an activity to an activity of the same or another software project. The label is
 * the related activity's id on the server.
 */
public class TaskRelationship {

	private String relatedProject = "";
	private String relatedActivity = "";
	private String relatedActivityType = "";
	private String relatedActivityLabel = "";
	private boolean mandatory = false;

	public String getRelatedProject() {
		return relatedProject;
	}

	public void setRelatedProject(String relatedProject) {
		this.relatedProject = relatedProject;
	}

	public String getRelatedActivity() {
		return relatedActivity;
	}

	public void setRelatedActivity(String relatedActivity) {
		this.relatedActivity = relatedActivity;
	}

	public String getRelatedActivityType() {
		return relatedActivityType;
	}

	public void setRelatedActivityType(String relatedActivityType) {
		this.relatedActivityType = relatedActivityType;
	}

	public String getRelatedActivityLabel() {
		return relatedActivityLabel;
	}

	public void setRelatedActivityLabel(String relatedActivityLabel) {
		this.relatedActivityLabel = relatedActivityLabel;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}
}
