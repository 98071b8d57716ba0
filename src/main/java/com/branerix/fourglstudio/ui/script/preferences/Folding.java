package com.branerix.fourglstudio.ui.script.preferences;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;

/**
 * Preference page of the folding in script editors: which parts of a script can be folded.
 */
public class Folding extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public static final String FOLDING_ENABLED   = "foldingEnabled";   //$NON-NLS-1$
	public static final String FOLDING_FUNCTIONS = "foldingFunctions"; //$NON-NLS-1$
	public static final String FOLDING_SECTIONS  = "foldingSections";  //$NON-NLS-1$
	public static final String FOLDING_COMMENTS  = "foldingComments";  //$NON-NLS-1$

	public Folding() {
		super(GRID);
		setDefaults();
		setPreferenceStore(getStore());
		setDescription("Folding of 4GL scripts"); //$NON-NLS-1$
	}

	public void init(IWorkbench workbench) {
	}

	@Override
	protected void createFieldEditors() {
		addField(new BooleanFieldEditor(FOLDING_ENABLED, "&Enable folding", getFieldEditorParent())); //$NON-NLS-1$
		addField(new BooleanFieldEditor(FOLDING_FUNCTIONS, "Fold &functions", getFieldEditorParent())); //$NON-NLS-1$
		addField(new BooleanFieldEditor(FOLDING_SECTIONS, "Fold &sections", getFieldEditorParent())); //$NON-NLS-1$
		addField(new BooleanFieldEditor(FOLDING_COMMENTS, "Fold &comment blocks", getFieldEditorParent())); //$NON-NLS-1$
	}

	/**
	 * Sets the defaults of the folding preferences in the editor preference store.
	 */
	public static void setDefaults() {
		IPreferenceStore store = getStore();
		store.setDefault(FOLDING_ENABLED, true);
		store.setDefault(FOLDING_FUNCTIONS, true);
		store.setDefault(FOLDING_SECTIONS, true);
		store.setDefault(FOLDING_COMMENTS, true);
	}

	public static IPreferenceStore getStore() {
		return EditorsPlugin.getDefault().getPreferenceStore();
	}
}
