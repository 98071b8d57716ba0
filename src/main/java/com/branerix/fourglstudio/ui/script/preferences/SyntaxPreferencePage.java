package com.branerix.fourglstudio.ui.script.preferences;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;

/**
 * Preference page of the syntax colouring of 4GL scripts: colour, bold and italic of each kind of
 * text (keys SYNTAX_VALUE_FRCOLOR_n, SYNTAX_VALUE_BOLD_n, SYNTAX_VALUE_ITALIC_n). The editor
 * reads them once per session, so changes apply after a restart.
 */
public class SyntaxPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public static final String COLOR  = "SYNTAX_VALUE_FRCOLOR_"; //$NON-NLS-1$
	public static final String BOLD   = "SYNTAX_VALUE_BOLD_";    //$NON-NLS-1$
	public static final String ITALIC = "SYNTAX_VALUE_ITALIC_";  //$NON-NLS-1$

	/** Name, colour ("r,g,b"), bold and italic of each kind of text, by index. */
	private static final Object[][] SYNTAX = {
		{ "Comments", "63,127,95", Boolean.FALSE, Boolean.FALSE },      //$NON-NLS-1$ //$NON-NLS-2$
		{ "Other text", "0,0,0", Boolean.FALSE, Boolean.FALSE },        //$NON-NLS-1$ //$NON-NLS-2$
		{ "Commands", "0,0,160", Boolean.TRUE, Boolean.FALSE },         //$NON-NLS-1$ //$NON-NLS-2$
		{ "Identifiers", "0,0,0", Boolean.FALSE, Boolean.FALSE },       //$NON-NLS-1$ //$NON-NLS-2$
		{ "Include files", "42,0,255", Boolean.FALSE, Boolean.FALSE },  //$NON-NLS-1$ //$NON-NLS-2$
		{ "Keywords", "127,0,85", Boolean.TRUE, Boolean.FALSE },        //$NON-NLS-1$ //$NON-NLS-2$
		{ "Preprocessor directives", "128,64,0", Boolean.FALSE, Boolean.FALSE }, //$NON-NLS-1$ //$NON-NLS-2$
		{ "Sections", "0,0,192", Boolean.TRUE, Boolean.FALSE },         //$NON-NLS-1$ //$NON-NLS-2$
		{ "Strings", "42,0,255", Boolean.FALSE, Boolean.FALSE },        //$NON-NLS-1$ //$NON-NLS-2$
		{ "Labels", "128,0,128", Boolean.FALSE, Boolean.FALSE },        //$NON-NLS-1$ //$NON-NLS-2$
		{ "Numbers", "0,128,128", Boolean.FALSE, Boolean.FALSE },       //$NON-NLS-1$ //$NON-NLS-2$
		{ "Operators", "96,96,96", Boolean.FALSE, Boolean.FALSE } };    //$NON-NLS-1$ //$NON-NLS-2$

	public SyntaxPreferencePage() {
		super(GRID);
		setDefaults();
		setPreferenceStore(getStore());
		setDescription("Syntax colouring of 4GL scripts. Changes apply after a restart."); //$NON-NLS-1$
	}

	public void init(IWorkbench workbench) {
	}

	@Override
	protected void createFieldEditors() {
		for (int i = 0; i < SYNTAX.length; i++) {
			addField(new ColorFieldEditor(COLOR + i, (String) SYNTAX[i][0] + ":", getFieldEditorParent())); //$NON-NLS-1$
			addField(new BooleanFieldEditor(BOLD + i, "bold", getFieldEditorParent())); //$NON-NLS-1$
			addField(new BooleanFieldEditor(ITALIC + i, "italic", getFieldEditorParent())); //$NON-NLS-1$
			Label separator = new Label(getFieldEditorParent(), SWT.NONE);
			separator.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		}
	}

	/**
	 * Sets the default colours and styles in the editor preference store.
	 */
	public static void setDefaults() {
		IPreferenceStore store = getStore();
		for (int i = 0; i < SYNTAX.length; i++) {
			store.setDefault(COLOR + i, (String) SYNTAX[i][1]);
			store.setDefault(BOLD + i, ((Boolean) SYNTAX[i][2]).booleanValue());
			store.setDefault(ITALIC + i, ((Boolean) SYNTAX[i][3]).booleanValue());
		}
	}

	public static IPreferenceStore getStore() {
		return EditorsPlugin.getDefault().getPreferenceStore();
	}
}
