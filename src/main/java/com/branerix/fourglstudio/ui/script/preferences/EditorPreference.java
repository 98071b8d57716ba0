package com.branerix.fourglstudio.ui.script.preferences;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;

/**
 * Preference page of the 4GL script editor: background colours, the value written into change
 * comments, trailing white space, occurrences and brackets, and the limits of the parser and of
 * the delayed colouring.
 */
public class EditorPreference extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public static final String BACKGROUND_COLOR          = "stringBackGroundColor";            //$NON-NLS-1$
	public static final String READ_ONLY_COLOR           = "stringReadOnlyColor";              //$NON-NLS-1$
	public static final String REMOVE_TRAILING_WHITE     = "booleanRemoveTrailingWhitespaces"; //$NON-NLS-1$
	public static final String INSERT_VALUE_COMMENT      = "insertValueComment";               //$NON-NLS-1$
	public static final String MARK_OCCURRENCES          = "booleanMarkOccurrences";           //$NON-NLS-1$
	public static final String HIGHLIGHT_BRACKETS        = "booleanHighLightBrackets";         //$NON-NLS-1$
	public static final String MAX_LOC_OF_PARSER         = "maxLocOfParser";                   //$NON-NLS-1$
	public static final String TIMER_VALUE_KEY_MANAGER   = "timerValueKeyManager";             //$NON-NLS-1$

	public EditorPreference() {
		super(GRID);
		setDefaults();
		setPreferenceStore(getStore());
		setDescription("4GL script editor"); //$NON-NLS-1$
	}

	public void init(IWorkbench workbench) {
	}

	@Override
	protected void createFieldEditors() {
		addField(new ColorFieldEditor(BACKGROUND_COLOR, "&Background of checked-out scripts:", getFieldEditorParent())); //$NON-NLS-1$
		addField(new ColorFieldEditor(READ_ONLY_COLOR, "Background of &read-only scripts:", getFieldEditorParent())); //$NON-NLS-1$
		addField(new RadioGroupFieldEditor(INSERT_VALUE_COMMENT, "&Value in change comments", 1, new String[][] { //$NON-NLS-1$
				{ "Activity name", "0" }, { "Activity requirement ID", "1" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				{ "Project name", "2" }, { "Project requirement ID", "3" } }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				getFieldEditorParent(), true));
		addField(new BooleanFieldEditor(REMOVE_TRAILING_WHITE, "Remove &trailing white space on save", getFieldEditorParent())); //$NON-NLS-1$
		addField(new BooleanFieldEditor(MARK_OCCURRENCES, "&Mark occurrences of a double-clicked word", getFieldEditorParent())); //$NON-NLS-1$
		addField(new BooleanFieldEditor(HIGHLIGHT_BRACKETS, "&Highlight matching brackets", getFieldEditorParent())); //$NON-NLS-1$
		IntegerFieldEditor maxLines = new IntegerFieldEditor(MAX_LOC_OF_PARSER,
				"&Parse scripts up to this number of lines:", getFieldEditorParent()); //$NON-NLS-1$
		maxLines.setValidRange(1, Integer.MAX_VALUE);
		addField(maxLines);
		IntegerFieldEditor delay = new IntegerFieldEditor(TIMER_VALUE_KEY_MANAGER,
				"&Colour again after typing pauses for (ms):", getFieldEditorParent()); //$NON-NLS-1$
		delay.setValidRange(100, 60000);
		addField(delay);
	}

	/**
	 * Sets the defaults of the script editor preferences in the editor preference store.
	 */
	public static void setDefaults() {
		IPreferenceStore store = getStore();
		store.setDefault(BACKGROUND_COLOR, "255,255,255"); //$NON-NLS-1$
		store.setDefault(READ_ONLY_COLOR, "235,235,235"); //$NON-NLS-1$
		store.setDefault(INSERT_VALUE_COMMENT, 0);
		store.setDefault(REMOVE_TRAILING_WHITE, false);
		store.setDefault(MARK_OCCURRENCES, true);
		store.setDefault(HIGHLIGHT_BRACKETS, true);
		store.setDefault(MAX_LOC_OF_PARSER, 40000);
		store.setDefault(TIMER_VALUE_KEY_MANAGER, 1000);
	}

	/** @return the number of lines up to which scripts are parsed, as text */
	public static String getMaxLocOFParser() {
		return getStore().getString(MAX_LOC_OF_PARSER);
	}

	/** @return the delay in milliseconds before a script is coloured again, as text */
	public static String getTimerValueKeyManager() {
		return getStore().getString(TIMER_VALUE_KEY_MANAGER);
	}

	public static IPreferenceStore getStore() {
		return EditorsPlugin.getDefault().getPreferenceStore();
	}
}
