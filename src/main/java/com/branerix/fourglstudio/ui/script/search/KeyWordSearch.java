package com.branerix.fourglstudio.ui.script.search;

import com.branerix.fourglstudio.ui.script.ISourceEditor;
import com.branerix.fourglstudio.ui.script.ScriptEditorMessages;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ResourceBundle;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.texteditor.ResourceAction;

/**
 * 
 * Open the help window at the view <Search>, with the content in selection as the
 * search key word
 */
public class KeyWordSearch extends ResourceAction {
	private ISourceEditor sourceEditor;

	private String sTextSelection = "";

	public KeyWordSearch(ResourceBundle bundle, String prefix,
			ISourceEditor sourceEditor) {
		super(bundle, prefix);
		this.sourceEditor = sourceEditor;
	}

	/**
	 * Runs this action. Open help book windows at search tab with key word as
	 * the selection content if selection is not none; Else display an message
	 * to user
	 * 
	 */
	public void run() {

		sTextSelection = getSelection();

		// An empty result covers a missing editor, provider or text. In those cases the user gets
		// a message instead of the help window.
		if (!sTextSelection.equals("")) {
			IWorkbenchHelpSystem wbHelp = PlatformUI.getWorkbench()
					.getHelpSystem();
			// The help resource is addressed as a query string that opens the search tab with the
			// selection as the search word.
			wbHelp.displayHelpResource("tab=search" + "&searchWord="
					+ URLEncoder.encode(sTextSelection, StandardCharsets.UTF_8));
		} else {
			KeyWordSearchMessage("ApplicationSearch.NoTextSelected");
		}

	}

	/**
	 * 
	 * Generic function to display a general message
	 * 
	 * @param message
	 *            : Message ID
	 */
	private void KeyWordSearchMessage(String message) {

		MessageDialog.openInformation(sourceEditor.getEditorPart().getSite()
				.getShell(), "KeyWord Search", ScriptEditorMessages
				.getString(message));
	}

	/**
	 * 
	 * Find the current selection range
	 * 
	 * @return Selection String
	 */
	public String getSelection() {
		String StrSelectedText = "";
		ISelectionProvider provider;
		TextSelection selectedText;
		if (sourceEditor == null) {
			StrSelectedText = "";

			return "";
		}

		provider = sourceEditor.getSelectionProvider();

		if (provider == null) {
			StrSelectedText = "";
			return "";
		}

		// The cast expects the provider to deliver a TextSelection. Any other selection type
		// throws, and this method does not catch it.
		selectedText = (TextSelection) provider.getSelection();

		StrSelectedText = selectedText.getText();

		if (StrSelectedText == null) {
			StrSelectedText = "";
			return "";
		}

		return StrSelectedText;

	}

}
