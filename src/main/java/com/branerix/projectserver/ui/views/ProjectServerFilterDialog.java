/*
 * Shows a dialog that edits a ProjectServerFilter in place. createDialogArea builds a project
 * group and an activity group of check boxes, each starting from the filter's current value, plus
 * a name text that is enabled only while its check box is ticked. Select All and Deselect All
 * change only the widgets. Pressing OK copies each widget state back into the filter's fields;
 * Cancel leaves the filter as it was.
 */
package com.branerix.projectserver.ui.views;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class ProjectServerFilterDialog extends Dialog {
	/**
	 * Button ids passed to createButton and seen again in buttonPressed. The superclass uses OK id
	 * 0 and Cancel id 1, so these must differ from both.
	 */
	private static final int SELECT_ALL_BUTTON = 2;
	private static final int DESELECT_ALL_BUTTON = 3;
	/**
	 * The ampersand marks the following letter as the keyboard mnemonic.
	 */
	private static final String SELECT_ALL_LABEL = "Select &All"; //$NON-NLS-1$
	private static final String DESELECT_ALL_LABEL = "&Deselect All"; //$NON-NLS-1$

	/**
	 * Set by createDialogArea before the group builders run, since they add their groups to it.
	 */
	private Composite composite;
	/**
	 * The caller's filter object, not a copy, so values written on OK are visible to the caller at
	 * once.
	 */
	private ProjectServerFilter m_filter;

	private Button btnProjectStatusCreated;
	private Button btnProjectStatusActive;
	private Button btnProjectStatusClosed;
	private Button btnProjectStatusFinalized;
	private Button btnProjectStatusCancelled;
	private Button btnActivityStatusCreated;
	private Button btnActivityStatusCancelled;
	private Button btnActivityStatusOpened;
	private Button btnActivityStatusClosed;
	private Button btnActivityStatusFinalized;
	private Button chkEmptyProjects;
	private Button chkActivitiesAllUsers;
    private Button chkNameContains;
    private Text txtName;


	public ProjectServerFilterDialog(Shell parentShell, ProjectServerFilter filter) {
		super(parentShell);
		m_filter=filter;
	}

	protected void configureShell(Shell shell) {
		shell.setText("Project Server View Filter");
		super.configureShell(shell);
	}

	/**
	 * The composite must be assigned before addProjectGroup and addActivityGroup, because both
	 * create their groups inside it. The help context id is attached to the parent.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		composite = (Composite) super.createDialogArea(parent);
		// create a new layout for the container
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 1;
		compositeLayout.makeColumnsEqualWidth = false;
		// apply the layout
		composite.setLayout(compositeLayout);

		addProjectGroup();
		addActivityGroup();
		if (parent != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent, "com.branerix.projectserver.ui.ProjectFilterDialog");
		}
		return composite;
	}

	/**
	 * The two extra buttons are created before super adds OK and Cancel, so they come first in the
	 * button bar.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, SELECT_ALL_BUTTON, SELECT_ALL_LABEL, true);
		createButton(parent, DESELECT_ALL_BUTTON, DESELECT_ALL_LABEL, false);
		super.createButtonsForButtonBar(parent);
	}
	/**
	 * OK reads each check box into the filter. The name filter takes the text only while its check
	 * box is ticked, so an unticked box with text abc still stores an empty name. Select All and
	 * Deselect All change widgets only. The super call then closes the dialog for OK and Cancel
	 * and does nothing for the two custom ids, so the dialog stays open after them.
	 */
	protected void buttonPressed(int buttonId) {
		if (buttonId == OK) {
			m_filter.project_status_created=btnProjectStatusCreated.getSelection();
			m_filter.project_status_active=btnProjectStatusActive.getSelection();
			m_filter.project_status_closed=btnProjectStatusClosed.getSelection();
			m_filter.project_status_finalized=btnProjectStatusFinalized.getSelection();
			m_filter.project_status_cancelled=btnProjectStatusCancelled.getSelection();
			m_filter.activity_status_created=btnActivityStatusCreated.getSelection();
			m_filter.activity_status_cancelled=btnActivityStatusCancelled.getSelection();
			m_filter.activity_status_opened=btnActivityStatusOpened.getSelection();
			m_filter.activity_status_closed=btnActivityStatusClosed.getSelection();
			m_filter.activity_status_finalized=btnActivityStatusFinalized.getSelection();
			m_filter.show_empty_projects=chkEmptyProjects.getSelection();
			m_filter.show_activities_all_users=chkActivitiesAllUsers.getSelection();
			if (chkNameContains.getSelection()) {
			    m_filter.activityNameFilter = txtName.getText();
			} else {
			    m_filter.activityNameFilter = "";
			}
		} else if (buttonId == SELECT_ALL_BUTTON) {
			selectAllFields(true);
		} else if (buttonId == DESELECT_ALL_BUTTON) {
			selectAllFields(false);
		}
		super.buttonPressed(buttonId);
	}

	/**
	 * Sets all thirteen check boxes to the same state. SWT sends no selection event for
	 * setSelection, so the listener that enables the name text does not run, and the enablement is
	 * set here instead. The typed text is kept, so Select All re-enables the field with its old
	 * text.
	 */
	private void selectAllFields(boolean select) {
		btnProjectStatusCreated.setSelection(select);
		btnProjectStatusActive.setSelection(select);
		btnProjectStatusClosed.setSelection(select);
		btnProjectStatusFinalized.setSelection(select);
		btnProjectStatusCancelled.setSelection(select);
		btnActivityStatusCreated.setSelection(select);
		btnActivityStatusCancelled.setSelection(select);
		btnActivityStatusOpened.setSelection(select);
		btnActivityStatusClosed.setSelection(select);
		btnActivityStatusFinalized.setSelection(select);
		chkEmptyProjects.setSelection(select);
		chkActivitiesAllUsers.setSelection(select);
		chkNameContains.setSelection(select);
        txtName.setEnabled(chkNameContains.getSelection());
	}
	/**
	 * The grid has two columns, and widgets fill cells left to right. The heading takes row one,
	 * column one, and each status box lands in column two, with the blank labels filling column
	 * one of rows two to five. After Cancelled ends row five, Show empty projects starts row six
	 * in column one, and the last blank label fills the cell beside it.
	 */
	private void addProjectGroup() {
		Group projectFilters = new Group(composite, SWT.NONE);
		projectFilters.setText("Project");
		projectFilters.setLayout(new GridLayout(2, false));
		//the layout data for the button groupFilters
		projectFilters.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_VERTICAL));
		
		Label label1=new Label(projectFilters, SWT.NONE);
		GridData labelGridData1 = new GridData();
		labelGridData1.widthHint = 130;
		label1.setLayoutData(labelGridData1);
		label1.setText("Show Projects with status:");
		
		btnProjectStatusCreated = new Button(projectFilters, SWT.CHECK);
		btnProjectStatusCreated.setSelection(m_filter.project_status_created);
		btnProjectStatusCreated.setText("Created");
		new Label(projectFilters, SWT.NONE); //placeholder

		btnProjectStatusActive = new Button(projectFilters, SWT.CHECK);
		btnProjectStatusActive.setSelection(m_filter.project_status_active);
		btnProjectStatusActive.setText("Active");
		new Label(projectFilters, SWT.NONE); //placeholder

		btnProjectStatusClosed = new Button(projectFilters, SWT.CHECK);
		btnProjectStatusClosed.setSelection(m_filter.project_status_closed);
		btnProjectStatusClosed.setText("Closed");	
		new Label(projectFilters, SWT.NONE); //placeholder

		btnProjectStatusFinalized = new Button(projectFilters, SWT.CHECK);
		btnProjectStatusFinalized.setSelection(m_filter.project_status_finalized);
		btnProjectStatusFinalized.setText("Finalized");
		new Label(projectFilters, SWT.NONE); //placeholder

		
		btnProjectStatusCancelled = new Button(projectFilters, SWT.CHECK);
		btnProjectStatusCancelled.setSelection(m_filter.project_status_cancelled);
		btnProjectStatusCancelled.setText("Cancelled");
		
		chkEmptyProjects = new Button(projectFilters, SWT.CHECK);
		chkEmptyProjects.setSelection(m_filter.show_empty_projects);
		chkEmptyProjects.setText("Show empty projects");
		
		new Label(projectFilters, SWT.NONE); //placeholder

	}

	/**
	 * Same two-column scheme: the heading and five status boxes sit as in the project group. Then
	 * Show activities of all users and a blank label fill row six, and the name check box and its
	 * text field share row seven.
	 */
	private void addActivityGroup() {
		Group activityFilters = new Group(composite, SWT.NONE);
		activityFilters.setText("Activity");
		activityFilters.setLayout(new GridLayout(2, false));
		//the layout data for the button groupFilters
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		activityFilters.setLayoutData(gd);
		
		Label label1=new Label(activityFilters, SWT.NONE);
		GridData labelGridData1 = new GridData();
		labelGridData1.widthHint = 130;
		label1.setLayoutData(labelGridData1);
		label1.setText("Show Activities with status:");
		
		btnActivityStatusCreated = new Button(activityFilters, SWT.CHECK);
		btnActivityStatusCreated.setSelection(m_filter.activity_status_created);
		btnActivityStatusCreated.setText("Created");
		new Label(activityFilters, SWT.NONE); //placeholder

		btnActivityStatusOpened = new Button(activityFilters, SWT.CHECK);
		btnActivityStatusOpened.setSelection(m_filter.activity_status_opened);
		btnActivityStatusOpened.setText("Opened");
		new Label(activityFilters, SWT.NONE); //placeholder

		btnActivityStatusClosed = new Button(activityFilters, SWT.CHECK);
		btnActivityStatusClosed.setSelection(m_filter.activity_status_closed);
		btnActivityStatusClosed.setText("Closed");	
		new Label(activityFilters, SWT.NONE); //placeholder

		btnActivityStatusFinalized = new Button(activityFilters, SWT.CHECK);
		btnActivityStatusFinalized.setSelection(m_filter.activity_status_finalized);
		btnActivityStatusFinalized.setText("Finalized");
		new Label(activityFilters, SWT.NONE); //placeholder

		
		btnActivityStatusCancelled = new Button(activityFilters, SWT.CHECK);
		btnActivityStatusCancelled.setSelection(m_filter.activity_status_cancelled);
		btnActivityStatusCancelled.setText("Cancelled");

		chkActivitiesAllUsers = new Button(activityFilters, SWT.CHECK);
		chkActivitiesAllUsers.setSelection(m_filter.show_activities_all_users);
		chkActivitiesAllUsers.setText("Show activities of all users");
		new Label(activityFilters, SWT.NONE); //placeholder

        chkNameContains = new Button(activityFilters, SWT.CHECK);
        // Starts ticked only when the filter already holds a name.
        chkNameContains.setSelection(!m_filter.activityNameFilter.isEmpty());
        chkNameContains.setText("Name starts with:");
        // The listener reads txtName only when the user clicks, by which time txtName has been
        // assigned below.
        chkNameContains.addSelectionListener(new SelectionListener() {
            
            @Override
            public void widgetSelected(SelectionEvent e) {
                txtName.setEnabled(chkNameContains.getSelection());
            }
            
            @Override
            public void widgetDefaultSelected(SelectionEvent e) {}
        });
        
        txtName = new Text(activityFilters, SWT.SINGLE | SWT.BORDER);
        // Typing stops at 20 characters.
        txtName.setTextLimit(20);
        txtName.setText(m_filter.activityNameFilter);
        // The initial enablement follows the check box, since its listener fires only on later
        // user clicks.
        txtName.setEnabled(chkNameContains.getSelection());
        GridData gd1 = new GridData(SWT.FILL, SWT.FILL, true, true);
        txtName.setLayoutData(gd1);
	}
}
