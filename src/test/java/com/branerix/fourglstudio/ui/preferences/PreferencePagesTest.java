/*
 * Opens each listed preference page in a non-blocking preference dialog, checks that the page
 * built its control and shows a non-empty title, and closes the dialog again. It then flips the
 * "Fold comment blocks" checkbox on the folding page and presses "Apply and Close". It checks that
 * the folding store now holds the flipped value, and then puts the old value back. All dialogs use
 * the workbench window shell as their parent, so a last check confirms that this shell is enabled
 * once they are gone.
 */
package com.branerix.fourglstudio.ui.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.ui.Workbench;
import com.branerix.fourglstudio.ui.script.preferences.Folding;

/** The preference pages of the Studio. */
class PreferencePagesTest {

	/**
	 * Each id is passed both as the page to select and as the only page the dialog shows, so a
	 * page opens only if that id is registered.
	 */
	private static final String[] PAGES = { "com.branerix.fourglstudio.ui.preferences.ConnectionConfigPage",
			"com.branerix.fourglstudio.ui.preferences.LaunchPreferences",
			"com.branerix.fourglcm.ui.preferences.FourglcmPreferencePage",
			"com.branerix.fourglstudio.ui.script.preferences.EditorPreference",
			"com.branerix.fourglstudio.ui.script.preferences.CodeAssist",
			"com.branerix.fourglstudio.ui.script.preferences.Folding",
			"com.branerix.fourglstudio.ui.script.preferences.SyntaxPreferencePage",
			"com.branerix.fourglstudio.ui.script.preferences.template.FourglTemplatePreferencePage" };

	private static Button button(Control control, String text) {
		// Of the buttons Workbench.controls returns for the control, takes the first whose label
		// matches text once "&" mnemonic markers are removed, e.g. "&Apply and Close" matches
		// "Apply and Close"; if none matches, orElseThrow fails the test.
		return Workbench.controls(control, Button.class).stream().filter(b -> b.getText().replace("&", "").equals(text)).findFirst().orElseThrow();
	}

	@Test
	void eachPageOpensAndAChangedValueIsStoredWithOk() throws Exception {
		for (String id : PAGES) {
			String title = Activities.ui(() -> {
				PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(Workbench.page().getWorkbenchWindow().getShell(), id,
						new String[] { id }, null);
				// Without blocking, open() returns at once, so the page can be inspected and the
				// dialog closed within the same UI call instead of waiting for a user.
				dialog.setBlockOnOpen(false);
				dialog.open();
				PreferencePage page = (PreferencePage) dialog.getSelectedPage();
				assertNotNull(page.getControl(), id);
				String shown = page.getTitle();
				dialog.close();
				return shown;
			});
			assertFalse(title == null || title.isEmpty(), id);
		}

		// The current value is read first so the test can toggle to its opposite whatever the
		// setting is, and restore it afterwards.
		boolean before = Folding.getStore().getBoolean(Folding.FOLDING_COMMENTS);
		Activities.ui(() -> {
			String id = "com.branerix.fourglstudio.ui.script.preferences.Folding";
			PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(Workbench.page().getWorkbenchWindow().getShell(), id,
					new String[] { id }, null);
			dialog.setBlockOnOpen(false);
			dialog.open();
			Button comments = button(((PreferencePage) dialog.getSelectedPage()).getControl(), "Fold comment blocks");
			comments.setSelection(!before);
			// setSelection alone fires no event, so a Selection event is sent by hand to let the
			// page's listener see the change.
			comments.notifyListeners(SWT.Selection, null);
			// The dialog is not closed explicitly here because "Apply and Close" stores the values
			// and closes it.
			button(dialog.getShell(), "Apply and Close").notifyListeners(SWT.Selection, null);
			return null;
		});
		assertEquals(!before, Folding.getStore().getBoolean(Folding.FOLDING_COMMENTS));
		// Restores the setting so later tests see the folding preference as it was.
		Folding.getStore().setValue(Folding.FOLDING_COMMENTS, before);
		assertTrue(Activities.ui(() -> Workbench.page().getWorkbenchWindow().getShell().isEnabled()));
	}
}
