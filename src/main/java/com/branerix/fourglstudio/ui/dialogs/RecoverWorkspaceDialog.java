/*
 * Lists the components the configuration management reports as modified for an activity project,
 * each one checked by default, and recovers the checked ones in a background job once Recover is
 * pressed. The dialog area fills the table and the component list before the button bar is built,
 * and that list decides whether Recover is enabled. Each recovery step refreshes a component file
 * still in the activity from the configuration management or copies a missing one in again.
 * Failures are gathered into one status instead of stopping the job.
 */
package com.branerix.fourglstudio.ui.dialogs;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.proxy.resource.TDEResource;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Recovers an activity: lists the components the activity created, checked out or checked in (as
 * the configuration management knows them) and brings the chosen ones back into the activity
 * folder from the configuration management.
 */
public class RecoverWorkspaceDialog extends TitleAreaDialog {

	private final IProject project;
	private Table table;
	/**
	 * Filled while the dialog area is built, in the same order as the table rows.
	 */
	private final List<CMComponentProperties> components = new ArrayList<CMComponentProperties>();

	/**
	 * @param parentShell the parent shell
	 * @param project the activity
	 */
	public RecoverWorkspaceDialog(Shell parentShell, IProject project) {
		super(parentShell);
		this.project = project;
		// Resizable, so the table, which grabs space both ways, grows with the shell.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Recover Activity");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		setTitle("Recover activity " + project.getName());
		setMessage("Select the components to get again from the configuration management.");
		table = new Table(area, SWT.CHECK | SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.heightHint = 300;
		gd.widthHint = 600;
		table.setLayoutData(gd);
		String[] titles = { "Component", "Type", "Description", "State" };
		// Widths in pixels, one per title, adding up to 580, which fits the 600 width hint.
		int[] widths = { 180, 80, 220, 100 };
		for (int i = 0; i < titles.length; i++) {
			TableColumn column = new TableColumn(table, SWT.LEFT);
			column.setText(titles[i]);
			column.setWidth(widths[i]);
		}
		ICMStore store = CMFactory.createCMStore(project);
		// Each row is checked by default and keeps its component as item data, so okPressed can
		// map checked rows back without index arithmetic.
		for (CMComponentProperties component : store.getModifiedComponents("", null)) {
			components.add(component);
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(new String[] { component.getName(), component.getType(), nvl(component.getDescription()),
					component.isCheckedOut() ? "checked out" : component.isCreatedOrCheckedIn() ? "checked in" : "" });
			item.setChecked(true);
			item.setData(component);
		}
		if (components.isEmpty()) {
			setMessage("The activity has no components to recover.");
		}
		return area;
	}

	private static String nvl(String value) {
		return value == null ? "" : value;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		Button ok = createButton(parent, IDialogConstants.OK_ID, "&Recover", true);
		// The dialog area is built before the button bar, so components is already filled here.
		// With nothing to recover, only Cancel works.
		ok.setEnabled(!components.isEmpty());
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected void okPressed() {
		final List<CMComponentProperties> chosen = new ArrayList<CMComponentProperties>();
		// The choice must be taken before super.okPressed() closes the dialog and disposes the
		// table. The job uses only the copied list.
		for (TableItem item : table.getItems()) {
			if (item.getChecked()) {
				chosen.add((CMComponentProperties) item.getData());
			}
		}
		// The dialog closes at once, and the recovery runs afterwards in a job, not in the UI
		// thread.
		super.okPressed();
		Job job = new Job("Recovering activity " + project.getName()) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				// One unit per chosen component. For three chosen, the monitor goes from 0 to 3
				// through worked(1).
				monitor.beginTask("Recovering components", chosen.size());
				ICMComponent cmComponent = CMFactory.createCMComponent(project);
				MultiStatus result = new MultiStatus(FourglstudioUiPlugin.PLUGIN_ID, 0,
						"Not all components of " + project.getName() + " could be recovered.", null);
				for (CMComponentProperties component : chosen) {
					// Cancelling stops before the next component. Components already recovered
					// stay recovered.
					if (monitor.isCanceled()) {
						return Status.CANCEL_STATUS;
					}
					monitor.subTask(component.getName());
					try {
						// The workspace file is found from the component's name and type through
						// the resource mapping, so the same component always maps to the same
						// file.
						IFile file = project.getFile(new TDEResource(project, component.getName(), component.getType(), false).filePath());
						if (file.exists()) {
							// A component still in the activity is read again from the configuration management.
							cmComponent.updateComponent(file);
						} else {
							cmComponent.copyToWorkspace(component.getName(), component.getType());
						}
					} catch (CoreException e) {
						// A failing component is added to the multi-status and the loop goes on
						// with the next one.
						result.add(e.getStatus());
					}
					monitor.worked(1);
				}
				monitor.done();
				// The multi-status is OK only when no child was added. If one of three fails, its
				// error is returned under the summary message.
				return result.isOK() ? Status.OK_STATUS : result;
			}
		};
		// A user job, so its progress is shown to the user rather than running silently.
		job.setUser(true);
		job.schedule();
	}
}
