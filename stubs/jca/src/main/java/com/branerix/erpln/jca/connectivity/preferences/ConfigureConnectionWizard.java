/*
 * Stand-in replacement of the ERP connector (outside code): a wizard that edits a connection point's backend
 * address, company and local port, and marks it "valid" on Finish.
 */
package com.branerix.erpln.jca.connectivity.preferences;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWizard;
import org.osgi.service.prefs.BackingStoreException;

public class ConfigureConnectionWizard extends Wizard implements IWorkbenchWizard {

	private final ConnectionPreferenceManager manager;
	private final ConnectionPointProperties props;
	private Text host;
	private Text port;
	private Text company;
	private Text localPort;

	public ConfigureConnectionWizard(ConnectionPreferenceManager manager, ConnectionPointProperties props) {
		this.manager = manager;
		this.props = props;
		setWindowTitle("Configure Connection Point");
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	@Override
	public void addPages() {
		addPage(new WizardPage("connection", "Connection point " + props.getName(), null) {
			@Override
			public void createControl(Composite parent) {
				Composite c = new Composite(parent, SWT.NONE);
				c.setLayout(new GridLayout(2, false));
				setDescription(props.getDescription());
				host = field(c, "Host:", props.getHost());
				port = field(c, "Port:", String.valueOf(props.getPort()));
				company = field(c, "Company:", props.getCompany());
				localPort = field(c, "Local port:", props.getLocalPort());
				setControl(c);
			}
		});
	}

	private static Text field(Composite parent, String label, String value) {
		new Label(parent, SWT.NONE).setText(label);
		Text text = new Text(parent, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		text.setText(value);
		return text;
	}

	@Override
	public boolean performFinish() {
		props.setHost(host.getText().trim());
		props.setPort(port.getText().trim());
		props.setCompany(company.getText().trim());
		props.setLocalPort(localPort.getText().trim());
		props.setState("valid");
		try {
			manager.save(props);
			return true;
		} catch (BackingStoreException e) {
			((WizardPage) getPages()[0]).setErrorMessage(e.getMessage());
			return false;
		}
	}
}
