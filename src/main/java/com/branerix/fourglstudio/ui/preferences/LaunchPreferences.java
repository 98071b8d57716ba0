/*
 * Preference page that edits two launch settings in the UI plugin's preference store as radio
 * groups: the default launch mode and what to do when a release does not match the package
 * combination. The constructor registers defaults before the field editors load, so the radios
 * show Attach and prompt until the user stores another choice. The page also attaches a help
 * context to its parent control.
 */
package com.branerix.fourglstudio.ui.preferences;

import com.branerix.fourglstudio.core.launchers.LaunchMode;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class LaunchPreferences extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {

	public LaunchPreferences() {
		super(GRID);
		// The store must be set before initializeDefaults, which reads it through
		// getPreferenceStore.
		setPreferenceStore(FourglstudioUiPlugin.getDefault().getPreferenceStore());
		initializeDefaults();
	}

	/*
	 * (non-Javadoc) Method declared on PreferencePage
	 */
	protected Control createContents(Composite parent) {
		Control control = super.createContents(parent);
		// A null parent skips only the help hookup; the control from the superclass is returned
		// either way.
		if (parent != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();

			hs.setHelp(parent, "com.branerix.fourglstudio.help.LaunchPreferences");//$NON-NLS-1$
		}
		return control;
	}

	/**
	 * Set the default values for the preferences.
	 */
	private void initializeDefaults() {
		IPreferenceStore store = getPreferenceStore();
		// setDefault only changes the fallback value; a choice the user already stored is kept.
		store.setDefault(ILaunchPreferences.PREF_DEFAULT_LAUNCH_MODE,
				LaunchMode.Attach.name());
		store.setDefault(ILaunchPreferences.PREF_CONTINUE_INCONSISTENT_LAUNCH,
				"prompt"); //$NON-NLS-1$

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#createFieldEditors()
	 */
	public void createFieldEditors() {
		// Each row is {label, stored value}; the stored value is the LaunchMode enum name, so a
		// reader of this key can map it back with LaunchMode.valueOf. Two columns put both choices
		// on one line.
		addField(new RadioGroupFieldEditor(
				ILaunchPreferences.PREF_DEFAULT_LAUNCH_MODE,
				"Default Launch Mode", 2, new String[][] {
						{com.branerix.fourglstudio.core.launchers.Messages
								.getString("LaunchMode.BW"), LaunchMode.BW.name()},
						{
								com.branerix.fourglstudio.core.launchers.Messages
										.getString("LaunchMode.Attach"),
								LaunchMode.Attach.name()}}, getFieldEditorParent(),
				true));
		// Three columns lay the three choices out in one row; the stored strings are always, never
		// or prompt, and the ampersand marks each label's mnemonic.
		addField(new RadioGroupFieldEditor(
				ILaunchPreferences.PREF_CONTINUE_INCONSISTENT_LAUNCH,
				"Continue if release does not match package combination", 3,
				new String[][] {{"&Always", "always"},
						{"&Never", "never"},
						{"&Prompt", "prompt"}},
				getFieldEditorParent(), true));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
	}

}
