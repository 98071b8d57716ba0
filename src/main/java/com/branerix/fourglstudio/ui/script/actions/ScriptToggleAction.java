package com.branerix.fourglstudio.ui.script.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;

/**
 * A check box action of the script editor ruler menu that switches a boolean editor preference.
 * The script editors follow the preference and update the check state when it changes.
 */
abstract class ScriptToggleAction extends Action {

	private final String mPreferenceKey;

	ScriptToggleAction(String text, String preferenceKey) {
		super(text, IAction.AS_CHECK_BOX);
		mPreferenceKey = preferenceKey;
		setChecked(getStore().getBoolean(preferenceKey));
	}

	@Override
	public void run() {
		getStore().setValue(mPreferenceKey, isChecked());
	}

	static IPreferenceStore getStore() {
		return EditorsPlugin.getDefault().getPreferenceStore();
	}
}
