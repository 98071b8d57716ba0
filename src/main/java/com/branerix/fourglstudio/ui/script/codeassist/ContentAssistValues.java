package com.branerix.fourglstudio.ui.script.codeassist;

import com.branerix.fourglstudio.ui.script.Configuration;
import com.branerix.fourglstudio.ui.script.preferences.CodeAssist;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * Applies the code assist preferences to the content assistant of a script editor.
 */
public class ContentAssistValues {

	private ContentAssistValues() {
	}

	/**
	 * Sets up a new content assistant from the preferences.
	 */
	public static void configure(ContentAssistant assistant, IPreferenceStore store, Configuration configuration) {
		assistant.enableAutoActivation(store.getBoolean(CodeAssist.AUTO_ACTIVATION));
		assistant.setAutoActivationDelay(store.getInt(CodeAssist.AUTO_ACTIVATION_DELAY));
		assistant.enableAutoInsert(store.getBoolean(CodeAssist.AUTO_INSERT));
		assistant.setProposalPopupOrientation(IContentAssistant.PROPOSAL_OVERLAY);
		assistant.setContextInformationPopupOrientation(IContentAssistant.CONTEXT_INFO_ABOVE);
		assistant.enablePrefixCompletion(false);
		assistant.setShowEmptyList(false);
		assistant.setStatusLineVisible(true);
		assistant.setStatusMessage("Press Ctrl+Space for the proposals"); //$NON-NLS-1$
	}

	/**
	 * Applies a changed code assist preference to an existing content assistant; other changes
	 * are ignored.
	 */
	public static void changeConfiguration(ContentAssistant assistant, IPreferenceStore store, PropertyChangeEvent event) {
		String property = event.getProperty();
		if (CodeAssist.AUTO_ACTIVATION.equals(property)) {
			assistant.enableAutoActivation(store.getBoolean(CodeAssist.AUTO_ACTIVATION));
		} else if (CodeAssist.AUTO_ACTIVATION_DELAY.equals(property)) {
			assistant.setAutoActivationDelay(store.getInt(CodeAssist.AUTO_ACTIVATION_DELAY));
		} else if (CodeAssist.AUTO_INSERT.equals(property)) {
			assistant.enableAutoInsert(store.getBoolean(CodeAssist.AUTO_INSERT));
		}
	}
}
