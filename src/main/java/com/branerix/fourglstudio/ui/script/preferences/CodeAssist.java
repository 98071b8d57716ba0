/*
 * Defines the code assist preference page and gives editor code readers for the same settings. The
 * constructor calls setDefaults before binding the page to the store, so the field editors and the
 * getters see a default even when the user never saved a value. The key constants link the two
 * sides: the page's field editors write under them and the readers query them. All values live in
 * the store returned by getStore, not in fields of the page.
 */
package com.branerix.fourglstudio.ui.script.preferences;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;

/**
 * Preference page of the code assist in script editors; an instance also serves to read the
 * settings.
 */
public class CodeAssist extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public static final String ENABLED               = "codeAssistEnabled";             //$NON-NLS-1$
	public static final String AUTO_ACTIVATION       = "codeAssistAutoActivation";      //$NON-NLS-1$
	public static final String AUTO_ACTIVATION_DELAY = "codeAssistAutoActivationDelay"; //$NON-NLS-1$
	public static final String TRIGGER              = "codeAssistTrigger";             //$NON-NLS-1$
	public static final String ALPHABETICAL          = "codeAssistAlphabetical";        //$NON-NLS-1$
	public static final String AUTO_INSERT           = "codeAssistAutoInsert";          //$NON-NLS-1$

	public CodeAssist() {
		super(GRID);
		// Defaults are registered again each time a page is built; setDefault changes only default
		// values, so values the user saved are kept.
		setDefaults();
		setPreferenceStore(getStore());
		setDescription("Code assist in 4GL scripts"); //$NON-NLS-1$
	}

	public void init(IWorkbench workbench) {
	}

	@Override
	protected void createFieldEditors() {
		addField(new BooleanFieldEditor(ENABLED, "&Enable code assist", getFieldEditorParent())); //$NON-NLS-1$
		addField(new BooleanFieldEditor(AUTO_ACTIVATION, "&Auto activation", getFieldEditorParent())); //$NON-NLS-1$
		IntegerFieldEditor delay = new IntegerFieldEditor(AUTO_ACTIVATION_DELAY, "Auto activation &delay (ms):", //$NON-NLS-1$
				getFieldEditorParent());
		// Values outside 0 to 10000 are flagged as invalid by the field editor, so the page cannot
		// be applied with them.
		delay.setValidRange(0, 10000);
		addField(delay);
		StringFieldEditor trigger = new StringFieldEditor(TRIGGER, "Auto activation &trigger character:", 2, //$NON-NLS-1$
				getFieldEditorParent());
		// The text box is two columns wide but accepts only one character, and an empty value is
		// refused, so a saved trigger normally holds exactly one character.
		trigger.setTextLimit(1);
		trigger.setEmptyStringAllowed(false);
		addField(trigger);
		addField(new BooleanFieldEditor(ALPHABETICAL, "Sort proposals a&lphabetically", getFieldEditorParent())); //$NON-NLS-1$
		addField(new BooleanFieldEditor(AUTO_INSERT, "&Insert a single proposal at once", getFieldEditorParent())); //$NON-NLS-1$
	}

	public boolean AutoActivationEnabled() {
		// Reads the static store directly, so any instance gives the same answer.
		return getStore().getBoolean(AUTO_ACTIVATION);
	}

	public boolean AlphabeticalEnabled() {
		return getStore().getBoolean(ALPHABETICAL);
	}

	/** @return the character that starts code assist by itself */
	public char getTriggerValue() {
		String trigger = getStore().getString(TRIGGER);
		// A null or empty stored value falls back to '.'. A stored "#" gives '#'. If a longer
		// string were stored, only its first character would count.
		return trigger == null || trigger.length() == 0 ? '.' : trigger.charAt(0);
	}

	/**
	 * If setDefaults has not run yet, a key with no saved value reads as false from the JFace
	 * store, not true.
	 */
	public static boolean CodeAssistEnabled() {
		return getStore().getBoolean(ENABLED);
	}

	public static IPreferenceStore getStore() {
		// Every reader and setDefaults go through this lookup, so all of them share one store.
		return EditorsPlugin.getDefault().getPreferenceStore();
	}

	/**
	 * Sets the defaults of the code assist preferences in the editor preference store.
	 */
	public static void setDefaults() {
		IPreferenceStore store = getStore();
		store.setDefault(ENABLED, true);
		store.setDefault(AUTO_ACTIVATION, true);
		store.setDefault(AUTO_ACTIVATION_DELAY, 500);
		store.setDefault(TRIGGER, "."); //$NON-NLS-1$
		store.setDefault(ALPHABETICAL, true);
		store.setDefault(AUTO_INSERT, false);
	}
}
