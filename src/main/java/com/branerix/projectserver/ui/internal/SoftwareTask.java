package com.branerix.projectserver.ui.internal;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ui.ProjectserverPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One activity (task) of a software project as the Project Server has it. Every field is "" when
 * the server does not know the activity.
 */
public class SoftwareTask {

	private Element taskElement;

	private List<TaskRelationship> taskRelationships = new ArrayList<TaskRelationship>();

	/**
	 * Reads the activity of the project from the Project Server. A fault is logged.
	 */
	public SoftwareTask(String projectName, String taskName) {
		ShowSoftwareTask showTask = new ShowSoftwareTask();
		showTask.setProjectName(projectName);
		showTask.setTaskName(taskName);
		ResponseMessage rspMessage = showTask.execute();
		if (rspMessage.hasFault()) {
			ProjectserverPlugin.log(new Status(IStatus.ERROR, ProjectserverPlugin.PLUGIN_ID, IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException()));
			return;
		}
		Document document = rspMessage.getResponseMessageDataAreaAsDocument();
		Node task = document.getElementsByTagName("Task").item(0);
		if (task != null) {
			taskElement = (Element) task;
			taskRelationships = ActivityUtil.getTaskRelationships(document);
		}
	}

	/**
	 * An activity from a SoftwareProject answer (a Task element).
	 */
	SoftwareTask(Element taskElement) {
		this.taskElement = taskElement;
	}

	private String get(String tagName) {
		return ProjectServerRequestMessage.getElementText(taskElement, tagName);
	}

	public String getSoftwareTaskName() {
		return get("taskName");
	}

	public String getSoftwareTaskDescription() {
		return get("taskDescription");
	}

	public String getSoftwareTaskDocumentation() {
		return get("taskDocumentation");
	}

	/** The activity's id (labelUUID). */
	public String getSoftwareTaskLabel() {
		return get("labelUUID");
	}

	public String getSoftwareTaskRequirementID() {
		return get("taskRequirementID");
	}

	public String getSoftwareTaskType() {
		return get("typeOfTask");
	}

	public String getSoftwareTaskVersionID() {
		return get("taskVersionID");
	}

	/** The solution code, kept by the server as the activity's taskUUID. */
	public String getSolutionCode() {
		return get("taskUUID");
	}

	public String getStatus() {
		return get("taskStatus");
	}

	/** The user the activity is assigned to (its owner). */
	public String getSoftwareTaskAssignee() {
		return get("assignedTo");
	}

	public List<TaskRelationship> getTskRelationships() {
		return taskRelationships;
	}
}
