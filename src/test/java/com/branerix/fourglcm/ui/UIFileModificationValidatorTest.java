/*
 * Drives the workspace's validateEdit on a new message file, first without a UI context and then
 * with the prompt context while Dialogs answers the Check out question. A No cancels the edit and
 * leaves the component checked in. A Yes checks it out and makes it writable, and later
 * validations then pass without asking.
 */
package com.branerix.fourglcm.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.tests.Dialogs;

/** Editing a component file goes through the configuration management: only a checked-out component may change. */
class UIFileModificationValidatorTest {

	/**
	 * Validates the one file; a null context allows no prompting, while IWorkspace.VALIDATE_PROMPT
	 * lets a dialog ask the user.
	 */
	private static IStatus validateEdit(IFile file, Object context) {
		return ResourcesPlugin.getWorkspace().validateEdit(new IFile[] { file }, context);
	}

	@Test
	void editingAComponentThatIsNotCheckedOutChecksItOutWhenTheUserAgrees() throws Exception {
		IFile file = Activities.newMessage(Activities.open(), "tdcmp0201.01", "To edit");
		ICMComponent cm = CMFactory.createCMComponent(file);

		// Without a context, a component that is not checked out is refused with a status naming
		// its file.
		IStatus refused = validateEdit(file, null);
		assertFalse(refused.isOK());
		assertEquals("tdcmp0201.01.msg is not checked out", refused.getMessage());

		try (Dialogs no = Dialogs.answer("No")) {
			assertEquals(IStatus.CANCEL, validateEdit(file, IWorkspace.VALIDATE_PROMPT).getSeverity());
			assertEquals(List.of("Check out"), no.titles());
		}
		assertFalse(cm.isCheckedout(file));

		try (Dialogs yes = Dialogs.answer("Yes")) {
			assertTrue(validateEdit(file, IWorkspace.VALIDATE_PROMPT).isOK());
			assertEquals(List.of("Check out"), yes.titles());
		}
		assertTrue(cm.isCheckedout(file));
		assertFalse(file.isReadOnly());
		assertTrue(validateEdit(file, null).isOK());
	}
}
