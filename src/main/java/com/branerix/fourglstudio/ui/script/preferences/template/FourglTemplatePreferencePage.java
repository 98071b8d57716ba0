/*
 * Template preference page for the 4GL templates. It edits the store and context registry kept by
 * TemplateDefaults and keeps its own settings in the UI plug-in's preference store.
 */
package com.branerix.fourglstudio.ui.script.preferences.template;

import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import org.eclipse.ui.texteditor.templates.TemplatePreferencePage;

/**
 * Preference page of the 4GL code templates.
 */
public class FourglTemplatePreferencePage extends TemplatePreferencePage {

	public FourglTemplatePreferencePage() {
		setPreferenceStore(FourglstudioUiPlugin.getDefault().getPreferenceStore());
		setTemplateStore(TemplateDefaults.getDefault().getTemplateStore());
		setContextTypeRegistry(TemplateDefaults.getDefault().getContextTypeRegistry());
		setDescription("Templates of the 4GL code assist"); //$NON-NLS-1$
	}

	@Override
	protected boolean isShowFormatterSetting() {
		// Returning false hides the base page's formatter option.
		return false;
	}

}
