/*
 * Drives the new-component wizard in a WizardDialog that does not block. fill opens the dialog on
 * the UI thread and types into the three text fields of the additional-file page. One test
 * finishes the wizard and checks the saved file, the configuration-management store and the editor
 * that opens. The other checks that the page refuses a name that already exists and a name the
 * user may not maintain. The dialog field is shared with the cleanup, which closes the dialog and
 * every editor.
 */
package com.branerix.fourglstudio.ui.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.Workbench;
import com.branerix.fourglstudio.ui.multipage.additional.AdditionalFileEditor;

/** The new-component wizard on the sample activity. */
class NewSwComponentWizardTest {

	/**
	 * This is kept for the cleanup. It stays null when a test never called fill.
	 */
	private WizardDialog dialog;

	@AfterEach
	void close() throws Exception {
		// close returns a boolean, so the lambda yields a value in both cases, and a null dialog
		// skips the close.
		Activities.ui(() -> dialog == null || dialog.close());
		Workbench.closeEditors();
	}

	/** Opens the wizard for the activity and types the name, description and file to import. */
	private NewSwComponentWizard fill(String name, String description, String importFile) throws Exception {
		IProject project = Activities.open();
		NewSwComponentWizard wizard = new NewSwComponentWizard(project);
		Activities.ui(() -> {
			dialog = new WizardDialog(Workbench.page().getWorkbenchWindow().getShell(), wizard);
			// Because the dialog does not block on open, open returns at once and the test can
			// fill in the fields.
			dialog.setBlockOnOpen(false);
			dialog.open();
			// By index, the fields are 0 the name, 1 the description and 2 the file to import.
			List<Text> fields = Workbench.textFields(wizard.getNewAdditionalFilePage().getControl());
			fields.get(1).setText(description);
			fields.get(2).setText(importFile);
			// The name is typed last. The page checks its input again when the name changes, as
			// the later error-message test shows, so this check sees the description and file
			// already filled in.
			fields.get(0).setText(name);
			return null;
		});
		return wizard;
	}

	@Test
	void finishCreatesTheComponentInTheActivityAndOpensIt() throws Exception {
		File content = File.createTempFile("notes", ".txt");
		Files.writeString(content.toPath(), "Discount rules of the sales orders.\n");
		// With the value ALWAYS, finishing opens the new file without the toggle dialog asking
		// first. The test needs this to expect no dialogs and an open editor.
		FourglstudioUiPlugin.getDefault().getPreferenceStore().setValue("com.branerix.fourglstudio.uiauto_open_new_file",
				MessageDialogWithToggle.ALWAYS);
		NewSwComponentWizard wizard = fill("tdslsdiscount.txt", "Discount rules", content.getPath());
		assertTrue(wizard.canFinish(), String.valueOf(wizard.getNewAdditionalFilePage().getErrorMessage()));
		List<String> dialogs = new ArrayList<>();
		// performFinish must return true with no dialog recorded.
		assertTrue(Workbench.answering(dialogs, wizard::performFinish));
		assertEquals(List.of(), dialogs);

		// The component is expected under td/additional/sls, with ".add" appended to its name.
		IFile file = Activities.open().getFile("td/additional/sls/tdslsdiscount.txt.add");
		assertTrue(file.exists());
		// Reading the file's location on disk shows what was actually written, including the
		// description element.
		String saved = Files.readString(file.getLocation().toFile().toPath());
		assertTrue(saved.contains("<description>Discount rules</description>"), saved);
		assertTrue(CMFactory.createCMStore(file).exists(ComponentFileType.Additional, "tdslsdiscount.txt", true));
		IEditorPart editor = Activities.ui(() -> Workbench.page().getActiveEditor());
		assertTrue(editor instanceof AdditionalFileEditor, String.valueOf(editor));
		assertEquals("tdslsdiscount.txt", editor.getTitle());
	}

	@Test
	void aNameThatExistsOrThatTheUserMayNotCreateCannotBeFinished() throws Exception {
		File content = File.createTempFile("notes", ".txt");
		NewSwComponentWizard wizard = fill("tdslsnotes.txt", "Notes", content.getPath());
		// This name already exists in the activity, so the page must refuse it and give that
		// message.
		assertFalse(wizard.canFinish());
		assertEquals("Additional File tdslsnotes.txt already exists", wizard.getNewAdditionalFilePage().getErrorMessage());
		String denied = Activities.ui(() -> {
			// Changing only the name updates the page's error message. This name exists nowhere,
			// but the user is not authorized to maintain it.
			Workbench.textFields(wizard.getNewAdditionalFilePage().getControl()).get(0).setText("tcyesnotes.txt");
			return wizard.getNewAdditionalFilePage().getErrorMessage();
		});
		assertFalse(wizard.canFinish());
		assertTrue(denied.contains("You are not authorized to maintain additional tcyesnotes.txt"), denied);
	}
}
