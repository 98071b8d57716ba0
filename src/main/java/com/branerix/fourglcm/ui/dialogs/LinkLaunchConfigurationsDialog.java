/*
 * Shows every run configuration whose type id starts with TYPE_PREFIX, together with the activity
 * stored in its ATTR_TASK attribute. Configurations already linked to m_project are pre-checked.
 * When OK is pressed, okPressed writes the project name into each checked configuration that is
 * not yet linked to it. A configuration is linked purely by that stored name. Unchecked
 * configurations are left as they are. Save failures are logged and listed to the user, and the
 * dialog closes anyway.
 */
package com.branerix.fourglcm.ui.dialogs;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Links run configurations to an activity: lists the 4GL Studio run configurations with the
 * activity each one runs in; the checked ones are linked to the activity the dialog is opened for
 * when OK is pressed.
 */
public class LinkLaunchConfigurationsDialog extends TitleAreaDialog {

	/** Attribute of a run configuration that names its activity (workspace project). */
	private static final String ATTR_TASK = "com.branerix.fourglstudio.ui.ATTR_TASK";
	/** The run configuration types of the 4GL Studio have ids starting with this. */
	private static final String TYPE_PREFIX = "com.branerix.fourglstudio.core.launch.";

	/**
	 * Its name is the value written into ATTR_TASK and compared with it.
	 */
	private final IProject m_project;
	private CheckboxTableViewer m_viewer;

	public LinkLaunchConfigurationsDialog(Shell shell, IProject project) {
		super(shell);
		m_project = project;
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Link Run Configurations");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		setTitle("Link Run Configurations to activity '" + m_project.getName() + "'");
		setMessage("Check the run configurations that run in this activity.");

		Composite composite = new Composite(area, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		Table table = new Table(composite, SWT.CHECK | SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 250;
		data.widthHint = 500;
		table.setLayoutData(data);
		TableColumn nameColumn = new TableColumn(table, SWT.LEFT);
		nameColumn.setText("Run Configuration");
		nameColumn.setWidth(250);
		TableColumn activityColumn = new TableColumn(table, SWT.LEFT);
		activityColumn.setText("Activity");
		activityColumn.setWidth(230);

		m_viewer = new CheckboxTableViewer(table);
		m_viewer.setContentProvider(new ArrayContentProvider());
		m_viewer.setLabelProvider(new ConfigurationLabelProvider());
		List<ILaunchConfiguration> configurations = getConfigurations();
		m_viewer.setInput(configurations);
		for (ILaunchConfiguration configuration : configurations) {
			// A configuration whose ATTR_TASK equals the project name starts checked. For example,
			// with project "X", a configuration storing "X" is checked and one storing "Y" or
			// nothing is not.
			m_viewer.setChecked(configuration, m_project.getName().equals(getActivity(configuration)));
		}
		// An empty list still opens the dialog; only the title-area message changes to a warning.
		if (configurations.isEmpty()) {
			setMessage("There are no 4GL Studio run configurations.", IStatus.WARNING);
		}
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected void okPressed() {
		List<String> failures = new ArrayList<String>();
		for (Object element : m_viewer.getCheckedElements()) {
			ILaunchConfiguration configuration = (ILaunchConfiguration) element;
			// Configurations already linked here are skipped, so they are not saved again.
			if (!m_project.getName().equals(getActivity(configuration))) {
				try {
					// The configuration itself is read-only, so the attribute is set on a working
					// copy and doSave writes it back.
					ILaunchConfigurationWorkingCopy workingCopy = configuration.getWorkingCopy();
					workingCopy.setAttribute(ATTR_TASK, m_project.getName());
					workingCopy.doSave();
				} catch (CoreException e) {
					// Failures are logged and collected, and the loop moves on to the remaining
					// configurations.
					Platform.getLog(LinkLaunchConfigurationsDialog.class).log(
							new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, "Cannot link run configuration " + configuration.getName(), e));
					failures.add(configuration.getName());
				}
			}
		}
		if (!failures.isEmpty()) {
			// The list's toString prints the failed names as "[a, b]".
			MessageDialog.openError(getShell(), "Link Run Configurations", "The following run configurations could not be linked: " + failures);
		}
		// The dialog closes even when some links failed.
		super.okPressed();
	}

	private static List<ILaunchConfiguration> getConfigurations() {
		List<ILaunchConfiguration> result = new ArrayList<ILaunchConfiguration>();
		try {
			// If reading a configuration's type throws, the configurations already collected are
			// still returned. If the launch manager itself fails, the list is empty.
			for (ILaunchConfiguration configuration : DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurations()) {
				if (configuration.getType().getIdentifier().startsWith(TYPE_PREFIX)) {
					result.add(configuration);
				}
			}
		} catch (CoreException e) {
			Platform.getLog(LinkLaunchConfigurationsDialog.class).log(e.getStatus());
		}
		return result;
	}

	private static String getActivity(ILaunchConfiguration configuration) {
		try {
			// A missing or unreadable attribute yields empty text, which never equals a project
			// name, so the configuration shows as unlinked.
			return configuration.getAttribute(ATTR_TASK, "");
		} catch (CoreException e) {
			return "";
		}
	}

	private static class ConfigurationLabelProvider extends LabelProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			ILaunchConfiguration configuration = (ILaunchConfiguration) element;
			// Every column other than 0 shows the stored activity name, which is blank for an
			// unlinked configuration.
			return columnIndex == 0 ? configuration.getName() : getActivity(configuration);
		}
	}
}
