/*
 * Collects a new activity's fields from a single wizard page, copies them into a TaskModel, and
 * sends them to the project server through a MaintainSoftwareTask request. On a fault, the wizard
 * logs the error and shows it to the user. On success, it reads the server's labelUUID into the
 * model, adds the task to the project server view and saves the project name preference. If
 * setOpenNeeded(true) was called beforehand, it then makes sure the needed connections are
 * configured, opens the activity and switches perspective by task type. performFinish returns true
 * on every path, so the wizard closes even after a server fault.
 */
package com.branerix.projectserver.ui.wizards;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ui.ProjectserverPlugin;
import com.branerix.projectserver.ui.internal.ActivityUtil;
import com.branerix.projectserver.ui.internal.MaintainSoftwareTask;
import com.branerix.projectserver.ui.internal.SoftwareProjectTypes;
import com.branerix.projectserver.ui.views.ProjectServerView;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This is the Activity Creation Wizard It invokes the Activity
 * Creation WS through the Maintain Process
 */
public class TaskNewWizard extends Wizard implements INewWizard {
	/**
	 * Created in addPages; performFinish and setTaskModel read it, so the page must exist before
	 * finishing.
	 */
	private TaskNewPageInit taskPage;
	/**
	 * Passed to the page as the preselected project in addPages, so it must be set (constructor or
	 * setter) before pages are added.
	 */
	private String projectName;
	private TaskModel tskModel = new TaskModel();
  /**
   * Stays false unless setOpenNeeded is called, in which case a successful finish also opens the
   * activity.
   */
  private boolean isOpenNeeded = false;

	public TaskNewWizard() {
	}

	public TaskNewWizard(String aProject) {
		setProjectName(aProject);
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setWindowTitle("Create a new Activity");
		setDefaultPageImageDescriptor(getImageDescriptor("wizban/new_task.gif"));
		setNeedsProgressMonitor(true);
	}

	/**
	 * Copies page input into the shared model that performFinish then forwards to the request. The
	 * type text is mapped through SoftwareProjectTypes, and the status is fixed to "created" for
	 * every new activity.
	 */
	private void setTaskModel() {
		tskModel.setProjectName(taskPage.getProjectName());
		tskModel.setTaskName(taskPage.getTaskName());
		tskModel.setTaskDescription(taskPage.getTaskDesc());
		tskModel.setTypeOfTask(new SoftwareProjectTypes().getTypeOfTaskEnum(taskPage.getTypeOfTask()));
		tskModel.setTaskRequirementID(taskPage.getTaskReqID());
		tskModel.setOwner(taskPage.getAssignedTo());
		tskModel.setTaskDocumentation(taskPage.getTaskDocumentation());
		tskModel.setTaskStatus("created");
	}

	public void addPages() {
		taskPage = new TaskNewPageInit("New Activity");
		taskPage.setTitle("New Activity");
		taskPage.setDescription("Create an Activity in the Software Project Server.");
		taskPage.setSelectedProjectName(getProjectName());
		addPage(taskPage);
	}

	private ImageDescriptor getImageDescriptor(String relativePath) {
		return ProjectserverPlugin.getImageDescriptor(relativePath);
	}

	/**
	 * Does nothing when the view part is not available; otherwise it casts it to ProjectServerView
	 * and adds the model, which by then carries the server label.
	 */
	private void updateProjectServerView() {
		IViewPart spViewPart = ProjectserverPlugin.getSoftwareProjectViewPart();
		if (null != spViewPart)
			((ProjectServerView) spViewPart).addNewTask(tskModel);
	}

	/**
	 * Return the project name
	 */
	public String getProjectName() {
		return projectName;
	}

	/**
	 * Set project name
	 */
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	@Override
	public boolean performFinish() {
		/*
		 * Set the TaskModel Object from the Task Creation Page Update the Task
		 * View Update the Project Object with new task
		 */
		setTaskModel();

		/* Create Task Process */
		MaintainSoftwareTask createTask = new MaintainSoftwareTask("CreateSoftwareTask.xml");

		createTask.setProjectName(tskModel.getProjectName());
		createTask.setTaskActionType("create");
		createTask.setTaskName(tskModel.getTaskName());
		createTask.setTaskDescription(tskModel.getTaskDescription());
		createTask.setTypeOfTask(tskModel.getTypeOfTask());
		createTask.setTaskRequirementID(tskModel.getTaskRequirementID());
		createTask.setAssignedTo(tskModel.getOwner());
		createTask.setTaskDocumentation(tskModel.getTaskDocumentation());
		createTask.setTaskStatus(tskModel.getTaskStatus());

		// Newly created task will not be associated yet.
		// Leaving attributes blank.

		createTask.setTaskVersionID("");
		createTask.setTaskSolutionCode("");
		
		
		// The owner is sent as an assignee first, then the text of column 0 of every row in the
		// assignee grid; rows are not checked against the owner.
		createTask.setAssignee(tskModel.getOwner(), "createOrChange");
		
		for (int i = 0; i < taskPage.getGridAssignees().getItemCount(); i++) {
			createTask.setAssignee((taskPage.getGridAssignees().getItem(i).getText(0)), "createOrChange");
		}
		
		createTask.setAssignee("", "");

		createTask.setActivityRelation("", "", "", "");
		// newly created task wont have any relation

		ResponseMessage rspMessage = createTask.execute();
		// response message from WS
		if (rspMessage.hasFault()) {
			// if the message has the fault
			IStatus status = new Status(IStatus.ERROR, "com.branerix.projectserver.ui.wizards", IStatus.ERROR,
			    rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());

			// log the message
			ProjectserverPlugin.log(status);
			// display the message to user
			ProjectserverPlugin.viewErrorMessageDialog("Error in New Activity Wizard",
					"Failed to create the Activity on the Project Server.\nRefer to the Eclipse log file for more information.",
					status);

		} else {
			// if the WS call doesnt return a fault
			Document docCreatedTask = rspMessage.getResponseMessageDataAreaAsDocument();
			// Takes the text of the first labelUUID element in the response data area; the code
			// expects the server to return at least one such element with a child node.
			Node taskLabelnode = docCreatedTask.getElementsByTagName("labelUUID").item(0).getFirstChild();
			tskModel.setTaskLabel(taskLabelnode.getNodeValue());

			// Runs after the label is stored, so the view receives the server-assigned label.
			updateProjectServerView();

			// save project name preference
			taskPage.storeProjectNamePreference(tskModel.getProjectName());
			// Everything below only runs when opening was requested and the create already
			// succeeded.
			if(isOpenNeeded) {
				// The admin configuration key is the selected project's development environment,
				// trimmed, plus "_admin"; for example "dev1 " gives "dev1_admin".
				if (!(ActivityUtil.ConnectionConfigExist(taskPage.getDevEnvironmentOfSelectedProject().trim() + "_admin"))) {
					if (!MessageDialog
							.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
									"Application Studio Preferences",
									"Connection Configuration is missing or incomplete.\n"
											+ "In order to open an Activity, an Administrator Connection is required.\n\n"
											+ "Do you want to configure this connection now ?")) {
						// The activity already exists on the server at this point, so the
						// wizard closes without opening it.
						return true;
					}
					// Runs only when the user answered yes; the check is not repeated afterwards,
					// so opening proceeds even if the user leaves the admin setup incomplete.
					ActivityUtil.createAdminConnectionPointPreferences(taskPage.getDevEnvironmentOfSelectedProject());
				}
				if (!ActivityUtil.ActivityConnectionsExist(tskModel.getProjectName())) {
					if (!MessageDialog
							.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
									"Application Studio Preferences",
									"Connection Configuration is missing or incomplete.\n"
											+ "In order to open an Activity, both a Development\n and Runtime Connection is required.\n\n Do you want to configure both the Development and Runtime Address now ?")) {
						// Same as above: declining closes the wizard after the server create
						// has succeeded.
						return true;
					}
					ActivityUtil.createConnectionPointPreferences(tskModel.getProjectName().trim());
					// Rechecks after the configuration step; if the connections are still missing,
					// the wizard closes without opening the activity.
					if (!ActivityUtil.ActivityConnectionsExist(tskModel.getProjectName())) {
						return true;
					}
				}
				
				ActivityUtil.open(tskModel.getProjectName(), tskModel.getTaskName());
				IWorkbench workbench = PlatformUI.getWorkbench();
				IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
				try {
					// A "delivery" activity switches to the project server perspective; any other
					// type switches to the development perspective.
					if (tskModel.getTypeOfTask().equals("delivery")) {
						workbench.showPerspective("com.branerix.projectserver.default", window);
					} else {
						workbench.showPerspective("com.branerix.fourglstudio.develop", window);
					}
				} catch (WorkbenchException e) {
					// A perspective switch failure is only logged; the activity has already been
					// opened at this point.
					Status logStatus = new Status(IStatus.ERROR, ProjectserverPlugin.getDefault().getBundle()
							.getSymbolicName(), IStatus.OK, "Cannot switch to the perspective", e);
					ILog log = ProjectserverPlugin.getDefault().getLog();
					log.log(logStatus);
				}
			}
		}

		// Reached after both the fault and the success paths, so the wizard never stays open for a
		// retry.
		return true;
	}

	/**
	 * Must be called before the wizard finishes, because performFinish reads the flag only once
	 * the create has succeeded.
	 */
	public void setOpenNeeded(boolean isOpenNeeded) {
		this.isOpenNeeded = isOpenNeeded;
	}

}
