/*
 * Collects the options for an activity's IEX patch: the destination, the folder, the file name and
 * three delivery flags. createDialogArea builds the controls. Each destination radio button calls
 * updateControls, which enables only the controls that belong to that destination and then calls
 * validate. validate sets the error message and enables or disables OK. okPressed copies the
 * widget state into plain fields before the dialog closes, and the getters return those fields
 * afterwards. Until OK is pressed, the getters return the field defaults.
 */
package com.branerix.fourglcm.ui.dialogs;

import com.branerix.projectserver.ProjectProperties;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks where the IEX patch of an activity is put and what it contains. The destination is the
 * development server (0: a folder on it), this machine (1: a local folder) or another server known
 * to the remote systems view (2: a folder on that host).
 */
public class CreateIEXPatchDialog extends TitleAreaDialog {

	/** The patch stays on the development server. */
	public static final int DESTINATION_SERVER = 0;
	/** The patch is moved to a folder of this machine. */
	public static final int DESTINATION_CLIENT = 1;
	/** The patch is moved to a folder of another server. */
	public static final int DESTINATION_OTHER_SERVER = 2;

	/**
	 * May be null; the title and the default file name then fall back to empty text.
	 */
	private final IProject m_project;
	/**
	 * Matches the host combo by index: item i of the combo shows m_hosts[i]. It starts empty so
	 * that okPressed's bounds check holds before any hosts are loaded.
	 */
	private IHost[] m_hosts = new IHost[0];

	private Button m_serverButton;
	private Button m_clientButton;
	private Button m_otherServerButton;
	private Combo m_hostCombo;
	private Text m_folderText;
	private Button m_browseButton;
	private Text m_fileText;
	private Button m_primaryLanguageButton;
	private Button m_sourcesButton;
	private Button m_disconnectButton;

	/**
	 * These defaults are what the getters return when the dialog is cancelled.
	 */
	private int m_destination = DESTINATION_SERVER;
	private String m_folderName = "";
	private String m_fileName = "";
	private boolean m_primaryLanguageOnly = false;
	private boolean m_sources = false;
	private boolean m_disconnect = true;
	private IHost m_otherServer = null;

	public CreateIEXPatchDialog(Shell shell, IProject project) {
		super(shell);
		m_project = project;
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Create IEX Patch");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		setTitle("Create IEX Patch of activity '" + (m_project == null ? "" : m_project.getName()) + "'");
		setMessage("Choose where the patch is put and what it contains.");

		Composite composite = new Composite(area, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		Group destination = new Group(composite, SWT.NONE);
		destination.setText("Destination");
		destination.setLayout(new GridLayout(2, false));
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 3;
		destination.setLayoutData(data);

		// A single listener serves all three radio buttons. getSelectedDestination reads the state
		// of every button, so it does not matter which button fires the event.
		SelectionAdapter destinationListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				updateControls();
			}
		};
		m_serverButton = new Button(destination, SWT.RADIO);
		m_serverButton.setText("Development server");
		m_serverButton.setLayoutData(span(2));
		m_serverButton.addSelectionListener(destinationListener);
		m_clientButton = new Button(destination, SWT.RADIO);
		m_clientButton.setText("Folder on this machine");
		m_clientButton.setLayoutData(span(2));
		m_clientButton.addSelectionListener(destinationListener);
		m_otherServerButton = new Button(destination, SWT.RADIO);
		m_otherServerButton.setText("Other server:");
		m_otherServerButton.addSelectionListener(destinationListener);
		m_hostCombo = new Combo(destination, SWT.READ_ONLY | SWT.DROP_DOWN);
		m_hostCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Hosts come from the remote systems registry, in the registry's order.
		m_hosts = SystemStartHere.getSystemRegistry().getHosts();
		for (IHost host : m_hosts) {
			m_hostCombo.add(host.getAliasName());
		}
		// With no hosts, the other-server choice is disabled, so it cannot be selected and
		// getOtherServer returns null.
		if (m_hosts.length > 0) {
			m_hostCombo.select(0);
		} else {
			m_otherServerButton.setEnabled(false);
		}
		// setSelection does not fire the selection listener, which is why updateControls is called
		// explicitly before the method returns.
		m_serverButton.setSelection(true);

		new Label(composite, SWT.NONE).setText("Folder:");
		m_folderText = new Text(composite, SWT.BORDER);
		m_folderText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		m_browseButton = new Button(composite, SWT.PUSH);
		m_browseButton.setText("Browse...");
		m_browseButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog dialog = new DirectoryDialog(getShell());
				dialog.setFilterPath(m_folderText.getText());
				// Returns null when the user cancels, and the folder text is then left as it was.
				String folder = dialog.open();
				if (folder != null) {
					m_folderText.setText(folder);
				}
			}
		});

		new Label(composite, SWT.NONE).setText("File name:");
		m_fileText = new Text(composite, SWT.BORDER);
		m_fileText.setLayoutData(span(2));
		// The file name defaults to the activity's task name, or to empty text when there is none.
		String taskName = m_project == null ? null : new ProjectProperties(m_project).getTaskName();
		m_fileText.setText(taskName == null ? "" : taskName);

		m_primaryLanguageButton = new Button(composite, SWT.CHECK);
		m_primaryLanguageButton.setText("Deliver the primary language only");
		m_primaryLanguageButton.setLayoutData(span(3));
		m_sourcesButton = new Button(composite, SWT.CHECK);
		m_sourcesButton.setText("Deliver the sources");
		m_sourcesButton.setLayoutData(span(3));
		m_disconnectButton = new Button(composite, SWT.CHECK);
		m_disconnectButton.setText("Disconnect from the other server after the transfer");
		m_disconnectButton.setLayoutData(span(3));
		m_disconnectButton.setSelection(true);

		// Runs on every edit of the folder or file field, so the error message and the OK state
		// follow the typing.
		ModifyListener validator = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validate();
			}
		};
		m_folderText.addModifyListener(validator);
		m_fileText.addModifyListener(validator);
		// Sets the initial enablement. The OK button does not exist yet at this point, so validate
		// skips it here and createButtonsForButtonBar validates again.
		updateControls();
		return area;
	}

	private static GridData span(int columns) {
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = columns;
		return data;
	}

	/**
	 * The development server is the fallback whenever neither of the other two buttons is
	 * selected.
	 */
	private int getSelectedDestination() {
		if (m_clientButton.getSelection()) {
			return DESTINATION_CLIENT;
		}
		if (m_otherServerButton.getSelection()) {
			return DESTINATION_OTHER_SERVER;
		}
		return DESTINATION_SERVER;
	}

	private void updateControls() {
		int destination = getSelectedDestination();
		// The folder field stays enabled for every destination. Only the host combo, Browse and
		// the disconnect box depend on the destination.
		m_hostCombo.setEnabled(destination == DESTINATION_OTHER_SERVER);
		m_browseButton.setEnabled(destination == DESTINATION_CLIENT);
		m_disconnectButton.setEnabled(destination == DESTINATION_OTHER_SERVER);
		validate();
	}

	private void validate() {
		String error = null;
		// The file name is checked first, so when both fields are empty only the file-name message
		// is shown. A folder is required only for the client and other-server destinations: the
		// client destination with an empty folder gives the folder message.
		if (m_fileText.getText().trim().length() == 0) {
			error = "Enter the file name of the patch.";
		} else if (getSelectedDestination() != DESTINATION_SERVER && m_folderText.getText().trim().length() == 0) {
			error = "Enter the folder the patch is put in.";
		}
		setErrorMessage(error);
		// getButton returns null until the button bar has been created.
		if (getButton(IDialogConstants.OK_ID) != null) {
			getButton(IDialogConstants.OK_ID).setEnabled(error == null);
		}
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Validating once OK exists disables it from the start when, for example, the activity has
		// no task name and the file field is empty.
		super.createButtonsForButtonBar(parent);
		validate();
	}

	@Override
	protected void okPressed() {
		// The widgets must be read before super.okPressed closes the dialog and disposes them.
		m_destination = getSelectedDestination();
		m_folderName = m_folderText.getText().trim();
		m_fileName = m_fileText.getText().trim();
		m_primaryLanguageOnly = m_primaryLanguageButton.getSelection();
		m_sources = m_sourcesButton.getSelection();
		m_disconnect = m_disconnectButton.getSelection();
		int hostIndex = m_hostCombo.getSelectionIndex();
		// The selected host is recorded whatever destination was chosen, so getOtherServer can
		// return a host even when getDestination is not DESTINATION_OTHER_SERVER.
		m_otherServer = hostIndex >= 0 && hostIndex < m_hosts.length ? m_hosts[hostIndex] : null;
		super.okPressed();
	}

	/**
	 * @return {@link #DESTINATION_SERVER}, {@link #DESTINATION_CLIENT} or
	 *         {@link #DESTINATION_OTHER_SERVER}
	 */
	public int getDestination() {
		return m_destination;
	}

	public String getDestinationFolderName() {
		return m_folderName;
	}

	public String getDestinationFileName() {
		return m_fileName;
	}

	public boolean deliverPrimaryLanguageOnly() {
		return m_primaryLanguageOnly;
	}

	public boolean deliverSources() {
		return m_sources;
	}

	public boolean disconnectAfterPatch() {
		return m_disconnect;
	}

	/**
	 * @return the other server chosen, null when none
	 */
	public IHost getOtherServer() {
		return m_otherServer;
	}

	public String getOtherServerName() {
		// Returns empty text when no host was recorded.
		return m_otherServer == null ? "" : m_otherServer.getAliasName();
	}
}
