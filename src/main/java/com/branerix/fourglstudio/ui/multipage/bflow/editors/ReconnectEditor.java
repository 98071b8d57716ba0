/*
 * Edits a Reconnect test action through a two-column form with two checkboxes: one gates the OS
 * username, BSE username and password editors, and the other gates the hostname, port, BSE, BShell
 * and environment editors. createEditorContent builds the widgets and sets each checkbox's initial
 * state from which properties on testAction are non-null. Each checkbox listener replaces or
 * clears the matching properties, calls modified() and then init(). init reads the checkbox states
 * and binds each SimpleFieldVariableValueEditor to an adapter for one property, or unbinds it with
 * nulls. The host section is active only while the user section is active.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Getter;
import com.branerix.fourglstudio.core.bflow.IFieldVariableValue;
import com.branerix.fourglstudio.core.bflow.Reconnect;
import com.branerix.fourglstudio.core.bflow.Reconnect.ReconnectProperty;
import com.branerix.fourglstudio.core.bflow.TestScript;
import com.branerix.fourglstudio.core.bflow.Variable.Type;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Each property editor reaches the Reconnect model only through a ReconnectPropertyEditor adapter
 * created in init, so the editors never hold the properties themselves.
 */
public class ReconnectEditor extends TestActionEditor<Reconnect> {

	/**
	 * Labels are kept as fields so init can enable or disable them together with their editors.
	 */
	private Label asOtherUserLabel;
	/**
	 * Its selection is the gate init reads for the three user editors and for enabling the host
	 * checkbox.
	 */
	private Button asOtherUserCheckbox;
	private Label osUsernameLabel;
	private SimpleFieldVariableValueEditor osUsernameEditor;
	private Label usernameLabel;
	private SimpleFieldVariableValueEditor usernameEditor;
	private Label passwordLabel;
	private SimpleFieldVariableValueEditor passwordEditor;
	private Label toOtherHostLabel;
	/**
	 * Enabled only while the user checkbox is selected; init requires both enabled and selected
	 * before binding the host editors.
	 */
	private Button toOtherHostCheckbox;
	private Label hostnameLabel;
	private SimpleFieldVariableValueEditor hostnameEditor;
	private Label portLabel;
	private SimpleFieldVariableValueEditor portEditor;
	private Label bseLabel;
	private SimpleFieldVariableValueEditor bseEditor;
	private Label bshellLabel;
	private SimpleFieldVariableValueEditor bshellEditor;
	private Label environmentLabel;
	private SimpleFieldVariableValueEditor environmentEditor;

	public ReconnectEditor(Composite parent, Reconnect testAction, IFile file,
			FormToolkit toolkit) {
		super(parent, testAction, file, toolkit);
	}

	@Override
	protected void createEditorContent(Composite parent) {
		
		// Two columns: each label takes the left cell and its checkbox or editor the right cell of
		// the same row.
		parent.setLayout(new GridLayout(2, false));
		
		asOtherUserLabel = toolkit.createLabel(parent, "As other user:");
		asOtherUserLabel.setLayoutData(new GridData());
		
		asOtherUserCheckbox = toolkit.createButton(parent, "", SWT.CHECK);
		// Checked if any of the eight properties is set, host ones included. For example, a
		// Reconnect with only a hostname still opens with this box checked, which keeps the host
		// checkbox enabled in init.
		asOtherUserCheckbox.setSelection(testAction.getOsUsername() != null ||
				testAction.getUsername() != null ||
				testAction.getPassword() != null ||
				testAction.getHostname() != null ||
				testAction.getPort() != null ||
				testAction.getBse() != null ||
				testAction.getBshell() != null ||
				testAction.getEnvironment() != null);
		asOtherUserCheckbox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// When modification is not allowed, the model is left unchanged and init is not
				// called.
				if (isAllowedToModifyTDE()) {
					// Checking gives the OS username and password fresh empty ReconnectProperty
					// objects, while the BSE username is set to null in both directions;
					// unchecking sets all three to null.
					testAction.setOsUsername(asOtherUserCheckbox.getSelection() ? new ReconnectProperty() : null);
					testAction.setUsername(null);
					testAction.setPassword(asOtherUserCheckbox.getSelection() ? new ReconnectProperty() : null);

					// Unchecking also clears the host checkbox and the five host properties, so
					// the model and the host checkbox agree before init runs.
					if (asOtherUserCheckbox.getSelection() == false) {
						toOtherHostCheckbox.setSelection(false);
						testAction.setHostname(null);
						testAction.setPort(null);
						testAction.setBse(null);
						testAction.setBshell(null);
						testAction.setEnvironment(null);
					}
					
					// modified() comes first, then init() re-reads the checkbox states and rebinds
					// every editor to the new property objects.
					modified();
					init();
				}
			}
		});
		asOtherUserCheckbox.setLayoutData(new GridData());
		
		osUsernameLabel = toolkit.createLabel(parent, "OS Username:");
		osUsernameLabel.setLayoutData(new GridData());
		// The cast to Object lets the instanceof check compile whatever the declared type of test;
		// the result says whether test is a TestScript.
		osUsernameEditor = new SimpleFieldVariableValueEditor(parent, this, (Object)test instanceof TestScript, true, true, true, toolkit);
		
		usernameLabel = toolkit.createLabel(parent, "BSE Username:");
		usernameLabel.setLayoutData(new GridData());
		usernameEditor = new SimpleFieldVariableValueEditor(parent, this, (Object)test instanceof TestScript, true, true, true, toolkit);
		
		passwordLabel = toolkit.createLabel(parent, "Password:");
		passwordLabel.setLayoutData(new GridData());
		// Unlike the other editors, the password editor is given one more boolean flag.
		passwordEditor = new SimpleFieldVariableValueEditor(parent, this, (Object)test instanceof TestScript, true, true, true, true, toolkit);
		
		// Two empty labels fill one whole grid row, leaving a blank line between the user and host
		// sections.
		toolkit.createLabel(parent, "");
		toolkit.createLabel(parent, "");

		toOtherHostLabel = toolkit.createLabel(parent, "To other host:");
		toOtherHostLabel.setLayoutData(new GridData());
		
		toOtherHostCheckbox = toolkit.createButton(parent, "", SWT.CHECK);
		// Checked if any of the five host properties is set, independent of the user properties.
		toOtherHostCheckbox.setSelection(testAction.getHostname() != null ||
				testAction.getPort() != null ||
				testAction.getBse() != null ||
				testAction.getBshell() != null ||
				testAction.getEnvironment() != null);
		toOtherHostCheckbox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					// Checking creates a new empty property for all five host fields; unchecking
					// sets all five to null. Any earlier values are discarded either way.
					testAction.setHostname(toOtherHostCheckbox.getSelection() ? new ReconnectProperty() : null);
					testAction.setPort(toOtherHostCheckbox.getSelection() ? new ReconnectProperty() : null);
					testAction.setBse(toOtherHostCheckbox.getSelection() ? new ReconnectProperty() : null);
					testAction.setBshell(toOtherHostCheckbox.getSelection() ? new ReconnectProperty() : null);
					testAction.setEnvironment(toOtherHostCheckbox.getSelection() ? new ReconnectProperty() : null);
					
					modified();
					init();
				}
			}
		});
		toOtherHostCheckbox.setLayoutData(new GridData());
		
		hostnameLabel = toolkit.createLabel(parent, "Hostname:");
		hostnameLabel.setLayoutData(new GridData());
		hostnameEditor = new SimpleFieldVariableValueEditor(parent, this, (Object)test instanceof TestScript, true, true, true, toolkit);
		
		portLabel = toolkit.createLabel(parent, "Port:");
		portLabel.setLayoutData(new GridData());
		portEditor = new SimpleFieldVariableValueEditor(parent, this, (Object)test instanceof TestScript, true, true, true, toolkit);
		
		bseLabel = toolkit.createLabel(parent, "BSE:");
		bseLabel.setLayoutData(new GridData());
		bseEditor = new SimpleFieldVariableValueEditor(parent, this, (Object)test instanceof TestScript, true, true, true, toolkit);
		
		bshellLabel = toolkit.createLabel(parent, "BShell:");
		bshellLabel.setLayoutData(new GridData());
		bshellEditor = new SimpleFieldVariableValueEditor(parent, this, (Object)test instanceof TestScript, true, true, true, toolkit);
		
		environmentLabel = toolkit.createLabel(parent, "Environment:");
		environmentLabel.setLayoutData(new GridData());
		environmentEditor = new SimpleFieldVariableValueEditor(parent, this, (Object)test instanceof TestScript, true, true, true, toolkit);
	}

	@Override
	public void init() {
		// Returns early once the editor is disposed, since calling into disposed SWT widgets
		// throws.
		if (isDisposed()) {
			return;
		}

		if (asOtherUserCheckbox.getSelection()) {
			osUsernameLabel.setEnabled(true);
			// Each anonymous adapter routes the editor's reads and writes to one getter/setter
			// pair on testAction; Type.String is passed as the value type for every field, port
			// included.
			osUsernameEditor.init(new ReconnectPropertyEditor() {
				@Override
				public void setReconnectProperty(ReconnectProperty reconnectProperty) {
					testAction.setOsUsername(reconnectProperty);
				}

				@Override
				public ReconnectProperty getReconnectProperty() {
					return testAction.getOsUsername();
				}
			}, testAction, Type.String, null);
			
			usernameLabel.setEnabled(true);
			usernameEditor.init(new ReconnectPropertyEditor() {
				@Override
				public void setReconnectProperty(ReconnectProperty reconnectProperty) {
					testAction.setUsername(reconnectProperty);
				}

				@Override
				public ReconnectProperty getReconnectProperty() {
					return testAction.getUsername();
				}
			}, testAction, Type.String, null);

			passwordLabel.setEnabled(true);
			passwordEditor.init(new ReconnectPropertyEditor() {
				@Override
				public void setReconnectProperty(ReconnectProperty reconnectProperty) {
					testAction.setPassword(reconnectProperty);
				}

				@Override
				public ReconnectProperty getReconnectProperty() {
					return testAction.getPassword();
				}
			}, testAction, Type.String, null);
			
			// The host checkbox is usable only in this branch, which makes the host section depend
			// on the user section.
			toOtherHostLabel.setEnabled(true);
			toOtherHostCheckbox.setEnabled(true);
		}
		else {
			osUsernameLabel.setEnabled(false);
			// Passing nulls unbinds the editor, so it stops reading from or writing to any
			// property while its section is off.
			osUsernameEditor.init(null, null, null, null);
			usernameLabel.setEnabled(false);
			usernameEditor.init(null, null, null, null);
			passwordLabel.setEnabled(false);
			passwordEditor.init(null, null, null, null);
			toOtherHostLabel.setEnabled(false);
			toOtherHostCheckbox.setEnabled(false);
		}

		// Both conditions are needed: the host checkbox can still hold a selection while it is
		// disabled, and in that case its editors must stay unbound.
		if (toOtherHostCheckbox.getEnabled() && toOtherHostCheckbox.getSelection()) {
			hostnameLabel.setEnabled(true);
			// The hostname, port, BSE, BShell and environment editors are bound the same way as
			// the user editors, each to its own property slot.
			hostnameEditor.init(new ReconnectPropertyEditor() {
				@Override
				public void setReconnectProperty(ReconnectProperty reconnectProperty) {
					testAction.setHostname(reconnectProperty);
				}

				@Override
				public ReconnectProperty getReconnectProperty() {
					return testAction.getHostname();
				}
			}, testAction, Type.String, null);

			portLabel.setEnabled(true);
			portEditor.init(new ReconnectPropertyEditor() {
				@Override
				public void setReconnectProperty(ReconnectProperty reconnectProperty) {
					testAction.setPort(reconnectProperty);
				}

				@Override
				public ReconnectProperty getReconnectProperty() {
					return testAction.getPort();
				}
			}, testAction, Type.String, null);

			bseLabel.setEnabled(true);
			bseEditor.init(new ReconnectPropertyEditor() {
				@Override
				public void setReconnectProperty(ReconnectProperty reconnectProperty) {
					testAction.setBse(reconnectProperty);
				}

				@Override
				public ReconnectProperty getReconnectProperty() {
					return testAction.getBse();
				}
			}, testAction, Type.String, null);

			bshellLabel.setEnabled(true);
			bshellEditor.init(new ReconnectPropertyEditor() {
				@Override
				public void setReconnectProperty(ReconnectProperty reconnectProperty) {
					testAction.setBshell(reconnectProperty);
				}

				@Override
				public ReconnectProperty getReconnectProperty() {
					return testAction.getBshell();
				}
			}, testAction, Type.String, null);

			environmentLabel.setEnabled(true);
			environmentEditor.init(new ReconnectPropertyEditor() {
				@Override
				public void setReconnectProperty(ReconnectProperty reconnectProperty) {
					testAction.setEnvironment(reconnectProperty);
				}

				@Override
				public ReconnectProperty getReconnectProperty() {
					return testAction.getEnvironment();
				}
			}, testAction, Type.String, null);
		}
		else {
			// This branch runs when the user section is off or the host box is unchecked; it
			// disables and unbinds all five host editors.
			hostnameLabel.setEnabled(false);
			hostnameEditor.init(null, null, null, null);
			portLabel.setEnabled(false);
			portEditor.init(null, null, null, null);
			bseLabel.setEnabled(false);
			bseEditor.init(null, null, null, null);
			bshellLabel.setEnabled(false);
			bshellEditor.init(null, null, null, null);
			environmentLabel.setEnabled(false);
			environmentEditor.init(null, null, null, null);
		}
	}

	/**
	 * Adapts one ReconnectProperty slot to IFieldVariableValue. Subclasses only supply access to
	 * the slot, and the value is unwrapped and wrapped here.
	 */
	private abstract class ReconnectPropertyEditor implements IFieldVariableValue {
		public abstract ReconnectProperty getReconnectProperty();
		public abstract void setReconnectProperty(ReconnectProperty reconnectProperty);

		@Override
		public Getter getFieldVariableValue() {
			// A slot set to null reads as no value. An empty ReconnectProperty, as created by the
			// checkbox listeners, returns whatever its own getFieldVariableValue gives.
			ReconnectProperty rp = getReconnectProperty();
			if (rp == null) {
				return null;
			}
			return rp.getFieldVariableValue();
		}

		@Override
		public void setFieldVariableValue(Getter fieldVariableValue) {
			// Null clears the slot. Any other value is wrapped in a new ReconnectProperty that
			// replaces the slot's object instead of changing the existing one.
			if (fieldVariableValue == null) {
				setReconnectProperty(null);
			}
			else {
				ReconnectProperty rp = new ReconnectProperty();
				rp.setFieldVariableValue(fieldVariableValue);
				setReconnectProperty(rp);
			}
		}

		@Override
		public String getExpectedDomain() {
			// No expected domain is reported for any reconnect property.
			return null;
		}

		@Override
		public Type getExpectedType() {
			// No expected type is reported here; init passes Type.String to each editor
			// separately.
			return null;
		}
	}

}
