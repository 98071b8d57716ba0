/*
 * Drives the Properties dialog of breakpoints as the Breakpoints view opens it. A function
 * breakpoint and a watchpoint are made on the source file of a session. The first dialog must show
 * the function name. In the second, the field after the variable's field gets a value and the page
 * is applied with performOk. Both breakpoints are deleted in finally, so they never stay in the
 * workspace for later tests.
 */
package com.branerix.fourglstudio.ui.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.core.debug.breakpoints.FourglFunctionBreakpoint;
import com.branerix.fourglstudio.core.debug.breakpoints.FourglWatchpoint;
import com.branerix.fourglstudio.core.tde.TDEContainer;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.ui.Workbench;

/** The property pages of a function breakpoint and of a watchpoint (Breakpoints view, Properties). */
class FourglBreakpointPropertyPageTest {

	@Test
	void theFunctionBreakpointPageShowsItsFunctionAndTheWatchpointPageStoresTheValueToSuspendOn() throws Exception {
		// The breakpoints are set on the session's source code file, which is reached through its
		// TDE container.
		IFile script = new TDEContainer(Activities.component("tdsls4101m000", "session")).getSourceCode()
				.getTDESourceCodeFile().getFile();
		FourglFunctionBreakpoint function = new FourglFunctionBreakpoint(script, "add.amount", 18);
		FourglWatchpoint watchpoint = new FourglWatchpoint(script, "order.count", 1);
		try {
			List<String> texts = Activities.ui(() -> {
				PreferenceDialog dialog = open(function);
				List<String> shown = Workbench.texts(dialog.getShell());
				dialog.close();
				return shown;
			});
			// The texts of the whole dialog shell are searched, so the function name may appear in
			// any widget of the page.
			assertTrue(texts.contains("add.amount"), texts.toString());

			Activities.ui(() -> {
				PreferenceDialog dialog = open(watchpoint);
				List<Text> fields = Workbench.textFields(dialog.getShell());
				// the variable's field, then the value's
				for (int i = 0; i < fields.size() - 1; i++) {
					if (fields.get(i).getText().equals("order.count")) {
						fields.get(i + 1).setText("5");
					}
				}
				((PreferencePage) dialog.getSelectedPage()).performOk();
				dialog.close();
				return null;
			});
			assertEquals("5", watchpoint.getSuspendOnValue());
			// Storing a value to suspend on is expected to also leave the watchpoint suspending on
			// change.
			assertTrue(watchpoint.isSuspendOnChange());
		} finally {
			function.delete();
			watchpoint.delete();
		}
	}

	/** Opens the Properties dialog of a breakpoint as Properties (Alt+Enter) in the Breakpoints view does. */
	private static PreferenceDialog open(IAdaptable breakpoint) {
		// A null page id, filter and data let the dialog pick its own first page for the
		// breakpoint.
		PreferenceDialog dialog = PreferencesUtil.createPropertyDialogOn(Workbench.page().getWorkbenchWindow().getShell(),
				breakpoint, null, null, null);
		// Not blocking makes open return at once, so the caller can read the widgets and close the
		// dialog on the UI thread.
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}
}
