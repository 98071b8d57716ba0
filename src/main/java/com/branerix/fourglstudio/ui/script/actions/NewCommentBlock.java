package com.branerix.fourglstudio.ui.script.actions;

import com.branerix.fourglstudio.ui.script.ISourceEditor;
import com.branerix.projectserver.ProjectProperties;

import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;
import org.eclipse.ui.texteditor.ResourceAction;

/**
 * Editor action that marks the whole lines touched by the selection as new code: the counterpart
 * of {@link OldCommentBlock}, except that the lines stay code. A single line gets the command
 * '|#value.n' tab-padded toward the print margin; a block gets '|#value.sn' on its first line and
 * '|#value.en' on its last. A command that does not fit behind its line goes on a line of its own
 * (above the block for 'sn', below it for 'en'; a single line then gets an 'sn'/'en' pair). The
 * value is the activity or project name or requirement id chosen in the preferences
 * ("insertValueComment").
 */
public class NewCommentBlock extends ResourceAction {

	private static final String TAB_WIDTH           = "tabWidth";          //$NON-NLS-1$
	private static final String PRINT_MARGIN        = "printMargin";       //$NON-NLS-1$
	private static final String PRINT_MARGIN_COLUMN = "printMarginColumn"; //$NON-NLS-1$

	private final ISourceEditor sourceEditor;

	public NewCommentBlock(ResourceBundle bundle, String prefix, ISourceEditor sourceEditor) {
		super(bundle, prefix);
		this.sourceEditor = sourceEditor;
	}

	@Override
	public void run() {
		try {
			IFile file = sourceEditor.getFile();
			if (file != null && file.isReadOnly()) {
				message("Script is readonly!"); //$NON-NLS-1$
				return;
			}
			TextSelection selection = (TextSelection) sourceEditor.getSelectionProvider().getSelection();
			IDocument document = sourceEditor.getDocument();
			if (selection == null || document == null) {
				message("No text has been selected."); //$NON-NLS-1$
				return;
			}
			int startLine = document.getLineOfOffset(selection.getOffset());
			int endLine = selection.getEndLine();
			if (endLine < startLine) {
				endLine = startLine;
			}
			int startPos = document.getLineOffset(startLine);
			int endPos = document.getLineOffset(endLine) + document.getLineLength(endLine);
			String delimiter = document.getLineDelimiter(endLine);
			if (delimiter == null) {
				delimiter = document.getLegalLineDelimiters()[0];
				if (document.getNumberOfLines() > 1 && document.getLineDelimiter(0) != null) {
					delimiter = document.getLineDelimiter(0);
				}
			}
			String[] lines = new String[endLine - startLine + 1];
			boolean blank = true;
			for (int i = 0; i < lines.length; i++) {
				lines[i] = stripEnd(lineText(document, startLine + i));
				blank &= lines[i].trim().length() == 0;
			}
			if (blank) {
				message("No text has been selected."); //$NON-NLS-1$
				return;
			}
			String value = getInsertValue();
			if (value == null) {
				return;
			}
			StringBuilder replace = new StringBuilder();
			if (lines.length == 1) {
				String command = "|#" + value + ".n"; //$NON-NLS-1$ //$NON-NLS-2$
				if (fits(lines[0], command)) {
					replace.append(pad(lines[0], command)).append(delimiter);
				} else {
					replace.append(ownLine("|#" + value + ".sn")).append(delimiter); //$NON-NLS-1$ //$NON-NLS-2$
					replace.append(lines[0]).append(delimiter);
					replace.append(ownLine("|#" + value + ".en")).append(delimiter); //$NON-NLS-1$ //$NON-NLS-2$
				}
			} else {
				String start = "|#" + value + ".sn"; //$NON-NLS-1$ //$NON-NLS-2$
				String end = "|#" + value + ".en"; //$NON-NLS-1$ //$NON-NLS-2$
				for (int i = 0; i < lines.length; i++) {
					String line = lines[i];
					if (i == 0) {
						if (fits(line, start)) {
							line = pad(line, start);
						} else {
							replace.append(ownLine(start)).append(delimiter);
						}
					}
					if (i == lines.length - 1) {
						if (fits(line, end)) {
							line = pad(line, end);
						} else {
							line = line + delimiter + ownLine(end);
						}
					}
					replace.append(line).append(delimiter);
				}
			}
			String text = replace.toString();
			if (document.getLineDelimiter(endLine) == null) {
				// the last line of the document had no line end, so none is added
				text = text.substring(0, text.length() - delimiter.length());
			}
			document.replace(startPos, endPos - startPos, text);
			sourceEditor.getSelectionProvider().setSelection(new TextSelection(startPos, text.length()));
		} catch (BadLocationException e) {
			// selection outside the document: nothing changed
		}
	}

	private static String lineText(IDocument document, int line) throws BadLocationException {
		int offset = document.getLineOffset(line);
		int length = document.getLineLength(line);
		String delimiter = document.getLineDelimiter(line);
		if (delimiter != null) {
			length -= delimiter.length();
		}
		return document.get(offset, length);
	}

	private static String stripEnd(String text) {
		int end = text.length();
		while (end > 0 && (text.charAt(end - 1) == ' ' || text.charAt(end - 1) == '\t')) {
			end--;
		}
		return text.substring(0, end);
	}

	/** @return true when the command fits behind the line, after at least one tab */
	private boolean fits(String line, String command) {
		return getLength(line + "\t" + command) <= getPrintMargin(); //$NON-NLS-1$
	}

	/** @return the line with the command behind it, tab-padded as far toward the margin as fits */
	private String pad(String line, String command) {
		String padded = "\t" + command; //$NON-NLS-1$
		while (getLength(line + "\t" + padded) <= getPrintMargin()) { //$NON-NLS-1$
			padded = "\t" + padded; //$NON-NLS-1$
		}
		return line + padded;
	}

	/** @return the command on a line of its own, tab-padded toward the margin */
	private String ownLine(String command) {
		String padded = command;
		while (getLength("\t" + padded) <= getPrintMargin()) { //$NON-NLS-1$
			padded = "\t" + padded; //$NON-NLS-1$
		}
		return padded;
	}

	/**
	 * @return the width of a text in columns, tabs advancing to the next tab stop
	 */
	private int getLength(String text) {
		int length = 0;
		int tabWidth = getTabWidth();
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '\t') {
				length += tabWidth - (length % tabWidth);
			} else {
				length++;
			}
		}
		return length;
	}

	private static int getTabWidth() {
		IPreferenceStore store = EditorsUI.getPreferenceStore();
		int tab = store == null ? 0 : store.getInt(TAB_WIDTH);
		return tab == 0 ? 4 : tab;
	}

	private static int getPrintMargin() {
		IPreferenceStore store = EditorsUI.getPreferenceStore();
		if (store == null || !store.getBoolean(PRINT_MARGIN)) {
			return 80;
		}
		int column = store.getInt(PRINT_MARGIN_COLUMN);
		return column == 0 ? 80 : column;
	}

	/**
	 * @return the value chosen in the preferences, or null (after telling the user) when it is not
	 *         known
	 */
	private String getInsertValue() {
		String value = null;
		String type = ""; //$NON-NLS-1$
		try {
			ProjectProperties properties = new ProjectProperties(sourceEditor.getFile());
			switch (EditorsPlugin.getDefault().getPreferenceStore().getInt("insertValueComment")) { //$NON-NLS-1$
			case 0:
				value = properties.getTaskName();
				type = "Activity Name"; //$NON-NLS-1$
				break;
			case 1:
				value = properties.getTaskRequirementID();
				type = "Activity Requirement ID"; //$NON-NLS-1$
				break;
			case 2:
				value = properties.getProjectName();
				type = "Project Name"; //$NON-NLS-1$
				break;
			case 3:
				value = properties.getProjectRequirementID();
				type = "Project Requirement ID"; //$NON-NLS-1$
				break;
			default:
				break;
			}
		} catch (Exception e) {
			value = null;
		}
		if (value == null || value.length() == 0) {
			message("The " + type + " is not specified, \n " //$NON-NLS-1$ //$NON-NLS-2$
					+ "Please check your 4GL Studio Preferences or \n" //$NON-NLS-1$
					+ "update your Activity Information."); //$NON-NLS-1$
			return null;
		}
		return value;
	}

	private void message(String text) {
		MessageDialog.openInformation(sourceEditor.getEditorPart().getSite().getShell(), "Mark as New Comment", text); //$NON-NLS-1$
	}
}
