/*
 * Lists activities from the Project Server in a single-selection table and opens the chosen one as
 * a workspace project through ActivityUtil. The page queries the server each time it fills the
 * table and keeps only activities with status "created" or "opened", and, unless the check box is
 * set, only those assigned to the current user. Each row carries the project name, activity name,
 * development environment and raw type as data, which performFinish passes on in that order. A
 * static helper stores an activity's properties in a project with no relations and then sets its
 * development-machine and clone flags.
 */
package com.branerix.projectserver.ui.wizards;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.ProjectserverPlugin;
import com.branerix.projectserver.ui.internal.ActivityUtil;
import com.branerix.projectserver.ui.internal.ListSoftwareProjects;
import com.branerix.projectserver.ui.internal.ProjectServerRequestMessage;
import com.branerix.projectserver.ui.internal.SoftwareProjectTypes;
import com.branerix.projectserver.ui.internal.TaskRelationship;

import java.util.ArrayList;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Opens an activity of the Project Server as a workspace project: the page lists the activities
 * that can be opened (status "created" or "opened"), the activities of the current user or, on
 * request, of all users.
 */
public class TaskOpenNewWizard extends Wizard implements INewWizard {

	private OpenActivityPage page;

	public TaskOpenNewWizard() {
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setWindowTitle("Open an Activity");
		setDefaultPageImageDescriptor(ProjectserverPlugin.getImageDescriptor("wizban/new_task.gif"));
		setNeedsProgressMonitor(false);
	}

	@Override
	public void addPages() {
		page = new OpenActivityPage();
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		// No selection returns false, which keeps the wizard open.
		String[] activity = page.getSelectedActivity();
		if (activity == null) {
			return false;
		}
		// The arguments follow the order of the row data: project, activity, environment, type;
		// the wizard closes only if a project comes back.
		IProject project = ActivityUtil.openActivity(activity[0], activity[1], activity[2], activity[3]);
		return project != null;
	}

	/**
	 * Stores the properties of an activity in a new workspace project, as
	 * ActivityUtil.storeProjectProperties does for an activity without relations, and marks
	 * whether the development system is an active development machine and whether the activity is
	 * a clone (made by a partial end of another activity).
	 */
	public static void storeProjectProperties(IProject newProject, String projectName, String projectDescription,
			String projectRequirementID, String developmentEnvironment, String runtimeRepositoryAddress,
			String developmentRepositoryAddress, String projectVersionID, String partialEndAllowed,
			String sharingActivitiesAllowed, String integrationWithPMC, String softwareApplication, String taskReqID,
			String taskName, String taskDesc, String typeOfTask, String label, String taskAssignedTo,
			String taskDocumentation, String taskVersionID, String taskSolutionCode, String taskStatus,
			boolean isDevMachine, boolean isClone) {
		// Delegates with an empty relationship list; the two flags, which the delegate does not
		// take, are then set through a ProjectProperties of the same project.
		ActivityUtil.storeProjectProperties(newProject, projectName, projectDescription, projectRequirementID,
				developmentEnvironment, runtimeRepositoryAddress, developmentRepositoryAddress, projectVersionID,
				partialEndAllowed, sharingActivitiesAllowed, integrationWithPMC, softwareApplication, taskReqID,
				taskName, taskDesc, typeOfTask, label, taskAssignedTo, taskDocumentation, taskVersionID,
				taskSolutionCode, taskStatus, new ArrayList<TaskRelationship>());
		ProjectProperties properties = new ProjectProperties(newProject);
		properties.setIsDevMachine(isDevMachine);
		properties.setIsClone(isClone);
	}

	/**
	 * The page listing the activities that can be opened.
	 */
	private static class OpenActivityPage extends WizardPage {

		private Table table;
		private Button allUsersButton;

		/**
		 * Incomplete until exactly one row is selected.
		 */
		OpenActivityPage() {
			super("Open Activity");
			setTitle("Open an Activity");
			setDescription("Select the Activity of the Software Project Server to open in the workspace.");
			setPageComplete(false);
		}

		public void createControl(Composite parent) {
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new GridLayout(1, false));
			table = new Table(composite, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE | SWT.V_SCROLL);
			table.setHeaderVisible(true);
			String[] headers = { "Activity", "Software Project", "Type", "Status", "Assigned to", "Description" };
			// One width per header, in the same order.
			int[] widths = { 130, 120, 80, 70, 90, 200 };
			for (int i = 0; i < headers.length; i++) {
				TableColumn column = new TableColumn(table, SWT.LEFT);
				column.setText(headers[i]);
				column.setWidth(widths[i]);
			}
			GridData data = new GridData(GridData.FILL_BOTH);
			data.heightHint = 250;
			table.setLayoutData(data);
			// Toggling the check box refills the table with a fresh server query.
			allUsersButton = new Button(composite, SWT.CHECK);
			allUsersButton.setText("Show activities of all users");
			allUsersButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					fill();
				}
			});
			table.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// The table is single selection, so complete means one row is selected.
					setPageComplete(table.getSelectionCount() == 1);
				}
			});
			setControl(composite);
			// Fills the table once when the page is built.
			fill();
		}

		private void fill() {
			// Clearing drops any selection, so the page is marked incomplete until a new row is
			// picked.
			table.removeAll();
			setPageComplete(false);
			ListSoftwareProjects list = new ListSoftwareProjects();
			list.setMainDataOnly(true);
			ResponseMessage rspMessage = list.execute();
			// On a fault the table stays empty and the message is both shown and logged.
			if (rspMessage.hasFault()) {
				setErrorMessage("Cannot read the activities: " + rspMessage.getFaultStatus().getMessage());
				ProjectserverPlugin.log(new Status(IStatus.ERROR, "com.branerix.projectserver.ui.wizards",
						IStatus.ERROR, rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException()));
				return;
			}
			// Clears a message left by an earlier failed fill.
			setErrorMessage(null);
			String currentUser = ProjectserverPlugin.getCurrentUser();
			SoftwareProjectTypes types = new SoftwareProjectTypes();
			NodeList projects = rspMessage.getResponseMessageDataAreaAsDocument().getElementsByTagName("SoftwareProject");
			for (int i = 0; i < projects.getLength(); i++) {
				Element project = (Element) projects.item(i);
				String projectName = ProjectServerRequestMessage.getElementText(project, "projectName");
				String environment = ProjectServerRequestMessage.getElementText(project, "developmentEnvironment");
				NodeList tasks = project.getElementsByTagName("Task");
				for (int j = 0; j < tasks.getLength(); j++) {
					Element task = (Element) tasks.item(j);
					String status = ProjectServerRequestMessage.getElementText(task, "taskStatus");
					String owner = ProjectServerRequestMessage.getElementText(task, "assignedTo");
					// Example: a task with status "closed" is skipped, and one with "opened" owned
					// by another user is shown only while the check box is set. If the current
					// user is null, no task passes without the check box.
					if (!("created".equals(status) || "opened".equals(status))
							|| (!allUsersButton.getSelection() && !owner.equals(currentUser))) {
						continue;
					}
					// The raw type code goes into the row data, its display text into the Type
					// column.
					String type = ProjectServerRequestMessage.getElementText(task, "typeOfTask");
					TableItem item = new TableItem(table, SWT.NONE);
					item.setText(new String[] { ProjectServerRequestMessage.getElementText(task, "taskName"), projectName,
							types.getTypeOfTaskString(type), status, owner,
							ProjectServerRequestMessage.getElementText(task, "taskDescription") });
					// The row data order differs from the columns: project name first, then
					// activity name, environment and raw type, matching the arguments of
					// openActivity.
					item.setData(new String[] { projectName, ProjectServerRequestMessage.getElementText(task, "taskName"),
							environment, type });
				}
			}
		}

		/** Project name, activity name, development environment and type of the selected activity. */
		String[] getSelectedActivity() {
			// Returns null unless exactly one row is selected; the data is the array set in fill.
			if (table.getSelectionCount() != 1) {
				return null;
			}
			return (String[]) table.getSelection()[0].getData();
		}
	}
}
