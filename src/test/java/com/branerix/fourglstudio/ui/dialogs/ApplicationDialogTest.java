/*
 * Checks that opening the application dialog and pressing Save without edits leaves the
 * application unchanged on the server. The application's description is fetched as XML text before
 * and after the save, and the two strings must be equal.
 */
package com.branerix.fourglstudio.ui.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.tests.Dialogs;
import com.branerix.projectserver.ui.internal.ShowSoftwareApplication;

/** An application of a development environment, opened and saved from the Administrator view. */
class ApplicationDialogTest {

	/**
	 * Asks the server for the application erpapp over a connection to dev_admin. The response's
	 * data area is serialized to a string, so two calls can be compared as plain text.
	 */
	private static String shown() {
		ShowSoftwareApplication show = new ShowSoftwareApplication();
		show.startDynamicConnection("dev_admin");
		show.setName("erpapp");
		return ResponseMessage.NodeToString(show.execute().getResponseMessageDataAreaAsDocument().getDocumentElement());
	}

	@Test
	void savingAnUnchangedApplicationLeavesItAsItWas() throws Exception {
		Activities.open();
		String before = shown();
		Activities.ui(() -> {
			ApplicationDialog dialog = new ApplicationDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					"erpapp", "dev");
			// Without this, open would block in the dialog's event loop and the Save press below
			// would not run until the dialog closed.
			dialog.setBlockOnOpen(false);
			dialog.open();
			Dialogs.press(dialog.getShell(), "Save");
			return null;
		});
		assertEquals(before, shown());
	}
}
