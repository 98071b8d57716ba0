/*
 * Preference page that stores nothing and only shows a hint telling the user to expand its node in
 * the tree to reach the feature-specific child pages.
 */
package com.branerix.fourglstudio.ui.preferences;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class ConnectionConfigPage extends PreferencePage implements
		IWorkbenchPreferencePage {

	private Composite composite;

	/**
	 * Creates a new preference page.
	 */
	public ConnectionConfigPage() {
		// With no settings of its own, the page drops the Restore Defaults and Apply buttons.
		noDefaultAndApplyButton();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createContents(Composite parent) {
		// A default one-column GridLayout stacks the single label.
		composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		composite.setLayout(layout);
		(new Label(composite, SWT.NONE))
				.setText("Expand the tree to edit preferences for a specific feature.");

		return composite;
	}
}
