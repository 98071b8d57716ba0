package com.branerix.projectserver.ui.internal;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ui.ProjectserverPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A software project of the Project Server, read by the label of one of its activities or by its
 * name. After a read, exist() tells whether the server has it and badConnection() whether the
 * server could not be asked. The getters give "" for a project that was not found.
 */
public class SoftwareProject {

	private Element projectElement;

	private boolean badConnection = false;

	private String selectedLabel = "";

	/**
	 * Reads the project that holds the activity of this label, with all its activities.
	 */
	public void setSoftwareProject(String activityLabel) {
		read("", activityLabel, false);
	}

	/**
	 * Reads the main data of the project that holds the activity of this label.
	 */
	public void setSoftwareProjectLight(String activityLabel) {
		read("", activityLabel, true);
	}

	/**
	 * Reads the project of this name with all its activities; it exists only when it holds the
	 * activity.
	 */
	public void setSoftwareProjectBasedOnActivty(String projectName, String activityName) {
		read(projectName, "", false);
		if (projectElement != null && findTask("taskName", activityName) == null) {
			projectElement = null;
		}
	}

	/**
	 * Reads the main data of the activity of this label (and of its project); see
	 * getSoftwareTaskName and getSoftwareTaskOwner.
	 */
	public void setSoftwareTaskLight(String activityLabel) {
		read("", activityLabel, true);
		selectedLabel = activityLabel;
		if (projectElement != null && findTask("labelUUID", activityLabel) == null) {
			projectElement = null;
		}
	}

	private void read(String projectName, String activityLabel, boolean mainDataOnly) {
		projectElement = null;
		badConnection = false;
		// Without a name and a label there is nothing to select.
		if (projectName.length() == 0 && (activityLabel == null || activityLabel.length() == 0)) {
			return;
		}
		ListSoftwareProjects show = new ListSoftwareProjects();
		show.setProjectName(projectName);
		show.setLabel(activityLabel);
		show.setMainDataOnly(mainDataOnly);
		ResponseMessage rspMessage = show.execute();
		if (rspMessage.hasFault()) {
			badConnection = true;
			ProjectserverPlugin.log(new Status(IStatus.ERROR, ProjectserverPlugin.PLUGIN_ID, IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException()));
			return;
		}
		Node project = rspMessage.getResponseMessageDataAreaAsDocument().getElementsByTagName("SoftwareProject").item(0);
		if (project != null) {
			projectElement = (Element) project;
		}
	}

	private Element findTask(String tagName, String value) {
		for (Element task : getTaskElements()) {
			if (ProjectServerRequestMessage.getElementText(task, tagName).equals(value)) {
				return task;
			}
		}
		return null;
	}

	private List<Element> getTaskElements() {
		List<Element> tasks = new ArrayList<Element>();
		if (projectElement != null) {
			for (Node node = projectElement.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node instanceof Element && "Task".equals(node.getNodeName())) {
					tasks.add((Element) node);
				}
			}
		}
		return tasks;
	}

	/** The text of a field of the project itself (not of its activities). */
	private String get(String tagName) {
		if (projectElement != null) {
			for (Node node = projectElement.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node instanceof Element && tagName.equals(node.getNodeName())) {
					return node.getTextContent();
				}
			}
		}
		return "";
	}

	public boolean badConnection() {
		return badConnection;
	}

	public boolean exist() {
		return projectElement != null;
	}

	public String getSoftwareProjectName() {
		return get("projectName");
	}

	public String getSoftwareProjectDescription() {
		return get("projectDescription");
	}

	public String getSoftwareProjectRequirementID() {
		return get("projectRequirementID");
	}

	public String getSoftwareProjectRuntimeAddress() {
		return get("runtimeRepositoryAddress");
	}

	public String getSoftwareProjectDevelopmentAddress() {
		return get("developmentRepositoryAddress");
	}

	public String getSoftwareProjectDevelopmentEnvironment() {
		return get("developmentEnvironment");
	}

	/** "yes" or "no". */
	public String getSoftwareProjectIsPartialEndAllowed() {
		return get("isPartialEndAllowed");
	}

	/** "yes" or "no". */
	public String getSoftwareProjectIsSharingActivitiesAllowed() {
		return get("isSharingActivitiesAllowed");
	}

	/** "yes" or "no". */
	public String getSoftwareProjectIntegrationWithPMC() {
		return get("integrationWithPMC");
	}

	public String getSoftwareProjectVersionID() {
		return get("projectVersionID");
	}

	/** The name of the software application the project works on. */
	public String getSoftwareProjectApplication() {
		return get("applicationServer");
	}

	/** The activities of the project. */
	public List<SoftwareTask> getSoftwareProjectTasks() {
		List<SoftwareTask> tasks = new ArrayList<SoftwareTask>();
		for (Element task : getTaskElements()) {
			tasks.add(new SoftwareTask(task));
		}
		return tasks;
	}

	/** The name of the activity read by setSoftwareTaskLight. */
	public String getSoftwareTaskName() {
		return ProjectServerRequestMessage.getElementText(findTask("labelUUID", selectedLabel), "taskName");
	}

	/** The user the activity read by setSoftwareTaskLight is assigned to. */
	public String getSoftwareTaskOwner() {
		return ProjectServerRequestMessage.getElementText(findTask("labelUUID", selectedLabel), "assignedTo");
	}

	/**
	 * Returns the ids of the activities the activity of the project is related to (its parent
	 * activities), separated by ':', as the Project Server lists its relations.
	 */
	public String setParentActivities(String projectName, String taskName) {
		ShowSoftwareTask showTask = new ShowSoftwareTask();
		showTask.setProjectName(projectName);
		showTask.setTaskName(taskName);
		ResponseMessage rspMessage = showTask.execute();
		if (rspMessage.hasFault()) {
			ProjectserverPlugin.log(new Status(IStatus.ERROR, ProjectserverPlugin.PLUGIN_ID, IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException()));
			return "";
		}
		StringBuilder parents = new StringBuilder();
		NodeList relations = rspMessage.getResponseMessageDataAreaAsDocument().getElementsByTagName("ActivityRelationship");
		for (int i = 0; i < relations.getLength(); i++) {
			String id = ProjectServerRequestMessage.getElementText((Element) relations.item(i), "relatedActivityID");
			if (id.length() > 0) {
				if (parents.length() > 0) {
					parents.append(':');
				}
				parents.append(id);
			}
		}
		return parents.toString();
	}
}
