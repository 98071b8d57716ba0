/*
 * Shows one check box for whether ending an activity closes it, stored under the instance-scope
 * preference node that FourglcmPreferences also reads.
 */
package com.branerix.fourglcm.ui.preferences;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * The preference page of the configuration management: whether ending an activity closes it by
 * default.
 */
public class FourglcmPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public FourglcmPreferencePage() {
		super(GRID);
		setDescription("Configuration management");
	}

	public void init(IWorkbench workbench) {
		// Setting the default on the store lets the page show it, and lets Restore Defaults return
		// to it, when the user has stored no value.
		ScopedPreferenceStore store = new ScopedPreferenceStore(InstanceScope.INSTANCE, FourglcmPreferences.NODE);
		store.setDefault(FourglcmPreferences.CLOSE_ACTIVITY, FourglcmPreferences.CLOSE_ACTIVITY_DEFAULT);
		setPreferenceStore(store);
	}

	@Override
	protected void createFieldEditors() {
		// The ampersand makes C the check box's mnemonic.
		addField(new BooleanFieldEditor(FourglcmPreferences.CLOSE_ACTIVITY, "&Close the activity when it is ended", getFieldEditorParent()));
	}
}
