/*
 * Builds the input page for a new activity and exposes the entered values through getters for the
 * wizard that owns it. createControl first reads the software projects, their activity names and
 * the users from the Project Server into three insertion-ordered maps, then builds the widgets
 * from those maps and preselects a project and the current user. The maps also back validation: an
 * activity name is checked against the selected project's existing activity names, and the
 * further-assignee table takes its descriptions from the user map. The selected project can be
 * stored as a preference so it is preselected next time.
 */
package com.branerix.projectserver.ui.wizards;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ui.ProjectserverPlugin;
import com.branerix.projectserver.ui.internal.ListSoftwareProjects;
import com.branerix.projectserver.ui.internal.ListUsers;
import com.branerix.projectserver.ui.internal.ProjectServerRequestMessage;
import com.branerix.projectserver.ui.internal.ProjectValidate;
import com.branerix.projectserver.ui.internal.SoftwareProjectTypes;
import com.branerix.projectserver.ui.internal.UserObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The page of the New Activity wizard: the software project (from the Project Server), the
 * activity's name, description, type, requirement id, owner, documentation and further assignees.
 */
public class TaskNewPageInit extends WizardPage {

	/**
	 * Preference key under which storeProjectNamePreference saves the project and createControl
	 * reads it back.
	 */
	private static final String PROJECT_NAME_PREFERENCE = "NewActivityProjectName";

	/**
	 * Read only in createControl, so it takes effect only if set before the controls are built.
	 */
	private String selectedProjectName;

	/** Per project name: its development environment. */
	private final Map<String, String> projectEnvironments = new LinkedHashMap<String, String>();
	/** Per project name: the names of its activities. */
	private final Map<String, List<String>> projectTasks = new LinkedHashMap<String, List<String>>();
	/** Per user name: its description. */
	private final Map<String, String> users = new LinkedHashMap<String, String>();

	private Combo projectCombo;
	private Text taskNameText;
	private Text taskDescText;
	private Combo typeCombo;
	private Text taskReqIDText;
	private Combo assignedToCombo;
	private Text taskDocText;
	private Combo assigneeCombo;
	private Table gridAssignees;

	public TaskNewPageInit(String pageName) {
		super(pageName);
		setPageComplete(false);
	}

	/** Preselects a project; null selects the project used last. */
	public void setSelectedProjectName(String projectName) {
		selectedProjectName = projectName;
	}

	public void createControl(Composite parent) {
		// Must run before the widgets are built, since the project, user and assignee combos are
		// filled from the maps it fills.
		readProjectServer();

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));

		projectCombo = combo(composite, "Software Project:");
		// Combo order follows the server's order of projects, kept by the LinkedHashMap; a name
		// repeated in the response appears once.
		for (String project : projectEnvironments.keySet()) {
			projectCombo.add(project);
		}
		// An explicit project wins over the stored preference; if the name is not in the list,
		// indexOf gives -1 and nothing is selected, so validation asks for a project.
		String preselect = selectedProjectName != null ? selectedProjectName
				: ProjectserverPlugin.getDefault().getPreferenceStore().getString(PROJECT_NAME_PREFERENCE);
		int index = projectCombo.indexOf(preselect == null ? "" : preselect);
		if (index >= 0) {
			projectCombo.select(index);
		}

		taskNameText = text(composite, "Activity Name:", SWT.BORDER);
		// Activity names are limited to 20 characters at input.
		taskNameText.setTextLimit(20);
		taskDescText = text(composite, "Description:", SWT.BORDER);

		typeCombo = combo(composite, "Type of Activity:");
		// The first type is preselected, so the type never blocks completion.
		typeCombo.setItems(new SoftwareProjectTypes().getTypeOfTaskStrings());
		typeCombo.select(0);

		taskReqIDText = text(composite, "Requirement ID:", SWT.BORDER);

		assignedToCombo = combo(composite, "Assigned to:");
		String currentUser = ProjectserverPlugin.getCurrentUser();
		for (String user : users.keySet()) {
			assignedToCombo.add(user);
		}
		// The current user is preselected only if present in the user list; otherwise a user must
		// be picked before the page completes.
		if (currentUser != null && assignedToCombo.indexOf(currentUser) >= 0) {
			assignedToCombo.select(assignedToCombo.indexOf(currentUser));
		}

		// The text helper gives the control a GridData, which the next line casts to set the
		// multi-line field's height to 60 pixels.
		taskDocText = text(composite, "Documentation:", SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		((GridData) taskDocText.getLayoutData()).heightHint = 60;

		// This row holds the label, the assignee combo and the Add button across the three
		// columns; the next row starts with an empty label so the table lines up under the combo,
		// with Remove in the third column.
		Label label = new Label(composite, SWT.NONE);
		label.setText("Also assigned to:");
		assigneeCombo = new Combo(composite, SWT.READ_ONLY);
		assigneeCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		for (String user : users.keySet()) {
			assigneeCombo.add(user);
		}
		Button addButton = new Button(composite, SWT.PUSH);
		addButton.setText("Add");

		new Label(composite, SWT.NONE);
		gridAssignees = new Table(composite, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI);
		gridAssignees.setHeaderVisible(true);
		TableColumn userColumn = new TableColumn(gridAssignees, SWT.LEFT);
		userColumn.setText("User");
		userColumn.setWidth(120);
		TableColumn descColumn = new TableColumn(gridAssignees, SWT.LEFT);
		descColumn.setText("Description");
		descColumn.setWidth(220);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.heightHint = 80;
		gridAssignees.setLayoutData(gridData);
		Button removeButton = new Button(composite, SWT.PUSH);
		removeButton.setText("Remove");
		removeButton.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		addButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Adds the chosen user at most once: an empty choice or a name already in column 0
				// is ignored, and the second column takes the description from the user map.
				String user = assigneeCombo.getText();
				if (user.length() == 0) {
					return;
				}
				for (TableItem item : gridAssignees.getItems()) {
					if (item.getText(0).equals(user)) {
						return;
					}
				}
				TableItem item = new TableItem(gridAssignees, SWT.NONE);
				item.setText(new String[] { user, users.get(user) });
			}
		});
		removeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Removes every selected row at once, since the table allows multiple selection.
				gridAssignees.remove(gridAssignees.getSelectionIndices());
			}
		});

		// Only the project, the assigned user and the activity name affect completeness, so only
		// their changes re-run validation.
		SelectionAdapter validate = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				validatePage();
			}
		};
		projectCombo.addSelectionListener(validate);
		assignedToCombo.addSelectionListener(validate);
		taskNameText.addModifyListener(e -> validatePage());

		setControl(composite);
		// Runs once at build so the page starts incomplete until the required fields are filled.
		validatePage();
	}

	/**
	 * Adds a label and a read-only combo spanning the two remaining grid columns.
	 */
	private Combo combo(Composite composite, String labelText) {
		Label label = new Label(composite, SWT.NONE);
		label.setText(labelText);
		Combo combo = new Combo(composite, SWT.READ_ONLY);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		combo.setLayoutData(data);
		return combo;
	}

	/**
	 * Adds a label aligned to the top of its row and a text of the given style spanning two
	 * columns; the text carries a GridData that callers may adjust.
	 */
	private Text text(Composite composite, String labelText, int style) {
		Label label = new Label(composite, SWT.NONE);
		label.setText(labelText);
		label.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		Text text = new Text(composite, style);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		text.setLayoutData(data);
		return text;
	}

	/**
	 * Reads the software projects with their activities and the users from the Project Server.
	 */
	private void readProjectServer() {
		// Only main data is requested; each SoftwareProject element gives a project name, its
		// development environment and the taskName of every Task element below it.
		ListSoftwareProjects list = new ListSoftwareProjects();
		list.setMainDataOnly(true);
		ResponseMessage rspMessage = list.execute();
		// On a fault the project maps stay empty, so the project combo has no items, but the users
		// are still read.
		if (rspMessage.hasFault()) {
			setErrorMessage("Cannot read the software projects: " + rspMessage.getFaultStatus().getMessage());
			ProjectserverPlugin.log(new Status(IStatus.ERROR, "com.branerix.projectserver.ui.wizards", IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException()));
		} else {
			NodeList projects = rspMessage.getResponseMessageDataAreaAsDocument().getElementsByTagName("SoftwareProject");
			for (int i = 0; i < projects.getLength(); i++) {
				Element project = (Element) projects.item(i);
				String name = ProjectServerRequestMessage.getElementText(project, "projectName");
				// A repeated project name overwrites the earlier environment and activity list.
				projectEnvironments.put(name, ProjectServerRequestMessage.getElementText(project, "developmentEnvironment"));
				List<String> tasks = new ArrayList<String>();
				NodeList taskNodes = project.getElementsByTagName("Task");
				for (int j = 0; j < taskNodes.getLength(); j++) {
					tasks.add(ProjectServerRequestMessage.getElementText((Element) taskNodes.item(j), "taskName"));
				}
				projectTasks.put(name, tasks);
			}
		}
		try {
			// A failure of the user list is only logged; the page still builds with whatever users
			// were read.
			for (ListUsers.UserStruct user : new ListUsers().execute()) {
				users.put(user.name, user.description);
			}
		} catch (CoreException e) {
			ProjectserverPlugin.log(e.getStatus());
		}
		// The current user is added if the server did not list them, so they can still be chosen
		// as owner or assignee; an existing entry keeps its server description.
		String currentUser = UserObject.getUserInfo().getUserName();
		if (currentUser != null && !users.containsKey(currentUser)) {
			users.put(currentUser, UserObject.getUserInfo().getUserDescription());
		}
	}

	/**
	 * Checks in order and shows only the first failure: a project selected, a nonempty trimmed
	 * name, a name accepted by ProjectValidate against the project's existing activity names, then
	 * a user assigned.
	 */
	private void validatePage() {
		String message = null;
		if (getProjectName().length() == 0) {
			message = "Select the software project of the activity.";
		} else if (getTaskName().length() == 0) {
			message = "Enter the name of the activity.";
		} else if (!new ProjectValidate().isValidTaskName(getTaskName(), projectTasks.get(getProjectName()))) {
			message = "The activity name is already used in the project or contains characters that are not allowed.";
		} else if (getAssignedTo().length() == 0) {
			message = "Select the user the activity is assigned to.";
		}
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	public String getProjectName() {
		return projectCombo.getText();
	}

	public String getTaskName() {
		// Trimmed, so a name of spaces only counts as empty.
		return taskNameText.getText().trim();
	}

	public String getTaskDesc() {
		return taskDescText.getText();
	}

	/** The shown text of the type of the activity. */
	public String getTypeOfTask() {
		return typeCombo.getText();
	}

	public String getTaskReqID() {
		return taskReqIDText.getText();
	}

	public String getAssignedTo() {
		return assignedToCombo.getText();
	}

	public String getTaskDocumentation() {
		return taskDocText.getText();
	}

	/** The further assignees; column 0 holds the user name. */
	public Table getGridAssignees() {
		return gridAssignees;
	}

	/** Remembers the project, to preselect it the next time. */
	public void storeProjectNamePreference(String projectName) {
		ProjectserverPlugin.getDefault().getPreferenceStore().setValue(PROJECT_NAME_PREFERENCE, projectName);
	}

	/**
	 * Returns an empty string when no project is selected or the project has no environment entry.
	 */
	public String getDevEnvironmentOfSelectedProject() {
		String environment = projectEnvironments.get(getProjectName());
		return environment == null ? "" : environment;
	}
}
