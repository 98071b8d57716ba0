/*
 * Shows a title-area dialog with five text fields for a development environment and sends their
 * values to the Project Server. With no name given it creates a new environment; with a name it
 * first loads that environment's values with a show request, locks the name field and later sends
 * a change. OK keeps the dialog open with an error message on an empty name or a server fault. On
 * success it refreshes the Administrator view if that view is open in the active page, then
 * closes.
 */
package com.branerix.projectserver.ui.wizards;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.ui.views.AdministratorView;
import com.branerix.projectserver.ui.IProjectServerConstants;
import com.branerix.projectserver.ui.ProjectserverPlugin;
import com.branerix.projectserver.ui.internal.MaintainDevelopmentEnvironment;
import com.branerix.projectserver.ui.internal.ProjectServerRequestMessage;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

/**
 * Creates a development environment on the Project Server, or shows and changes one: its name,
 * description, host, BSE path and bshell.
 */
public class DevelopmentEnvironmentDialog extends TitleAreaDialog {

	/**
	 * Id used to look the Administrator view up in the active workbench page after a successful
	 * OK.
	 */
	private static final String ADMINISTRATOR_VIEW_ID = "com.branerix.fourglstudio.ui.views.AdministratorView";

	/** The environment to change, or null to create one. */
	private final String environmentName;

	private Text nameText;
	private Text descriptionText;
	private Text hostnameText;
	private Text bsePathText;
	private Text bshellText;

	/** Creates a new development environment. */
	public DevelopmentEnvironmentDialog(Shell parentShell) {
		this(parentShell, null);
	}

	/** Shows and changes the development environment of this name. */
	public DevelopmentEnvironmentDialog(Shell parentShell, String environmentName) {
		super(parentShell);
		this.environmentName = environmentName;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Development Environment");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		// In edit mode the title names the environment, e.g. "Development Environment DEV".
		setTitle(environmentName == null ? "New Development Environment" : "Development Environment " + environmentName);
		setMessage("The development environment of software projects on the Project Server.");
		Composite composite = new Composite(area, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		// The two-column grid fills row by row, label then text, so this call order is the
		// on-screen order of the fields.
		nameText = field(composite, "Name:");
		descriptionText = field(composite, "Description:");
		hostnameText = field(composite, "Host name:");
		bsePathText = field(composite, "BSE path:");
		bshellText = field(composite, "Bshell:");
		// show() must run after all five fields exist, since it writes into them; the name is
		// locked because okPressed sends it as the key of the change.
		if (environmentName != null) {
			nameText.setText(environmentName);
			nameText.setEditable(false);
			show();
		}
		return area;
	}

	/**
	 * Adds a label and a text with a preferred width of 300 pixels that grows horizontally to fill
	 * its column.
	 */
	private Text field(Composite composite, String label) {
		new Label(composite, SWT.NONE).setText(label);
		Text text = new Text(composite, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 300;
		text.setLayoutData(data);
		return text;
	}

	private void show() {
		MaintainDevelopmentEnvironment showEnvironment = new MaintainDevelopmentEnvironment(
				IProjectServerConstants.OWTEMPLATE_DELETEDEVELOPMENTENVIRONMENT);
		showEnvironment.setDevelopmentEnvironmentName(environmentName);
		// Loads the named environment; on a fault the error shows in the title area and every
		// field but the name stays empty.
		ResponseMessage rspMessage = showEnvironment.execute(IProjectServerConstants.METHOD_SHOW);
		if (rspMessage.hasFault()) {
			setErrorMessage(rspMessage.getFaultStatus().getMessage());
			return;
		}
		Element environment = rspMessage.getDataAreaContentsAsDocument().getDocumentElement();
		// Fills each field from the matching child element of the response's root element.
		descriptionText.setText(ProjectServerRequestMessage.getElementText(environment, "description"));
		hostnameText.setText(ProjectServerRequestMessage.getElementText(environment, IProjectServerConstants.HOSTNAME));
		bsePathText.setText(ProjectServerRequestMessage.getElementText(environment, IProjectServerConstants.BSEPATH));
		bshellText.setText(ProjectServerRequestMessage.getElementText(environment, IProjectServerConstants.BSHELL));
	}

	@Override
	protected void okPressed() {
		// Only the name is trimmed and checked; the other four values are sent as typed, empty
		// ones included.
		String name = nameText.getText().trim();
		if (name.length() == 0) {
			setErrorMessage("Enter the name of the development environment.");
			return;
		}
		// The mode follows the constructor argument, not the name field, and the template and the
		// request method are chosen from the same flag so they always match.
		boolean create = environmentName == null;
		MaintainDevelopmentEnvironment maintain = new MaintainDevelopmentEnvironment(create
				? IProjectServerConstants.OWTEMPLATE_CREATEDEVELOPMENTENVIRONMENT
				: IProjectServerConstants.OWTEMPLATE_CHANGEDEVELOPMENTENVIRONMENT);
		maintain.setDevelopmentEnvironmentName(name);
		maintain.setDescription(descriptionText.getText());
		maintain.setHostname(hostnameText.getText());
		maintain.setBsePath(bsePathText.getText());
		maintain.setBshell(bshellText.getText());
		ResponseMessage rspMessage = maintain.execute(create ? IProjectServerConstants.METHOD_CREATE
				: IProjectServerConstants.METHOD_CHANGE);
		// A fault is logged with the server's exception and shown, and the method returns before
		// super.okPressed so the dialog stays open for a retry.
		if (rspMessage.hasFault()) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.projectserver.ui.wizards", IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			ProjectserverPlugin.log(status);
			setErrorMessage(rspMessage.getFaultStatus().getMessage());
			return;
		}
		// findView gives null when the view is not open, which fails the instanceof test, so no
		// refresh happens then.
		IViewPart view = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.findView(ADMINISTRATOR_VIEW_ID);
		if (view instanceof AdministratorView) {
			((AdministratorView) view).refreshContent();
		}
		super.okPressed();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// In create mode the default button reads "Create"; otherwise it keeps the standard OK
		// label.
		createButton(parent, IDialogConstants.OK_ID, environmentName == null ? "Create" : IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}
}
