/*
 * Builds a one-column grid with the rows "a" and "b" in a child shell on the UI thread and
 * attaches a cut/copy/paste/delete handler that only records its paste calls. Copy, paste children
 * and paste are then run through the workbench handler service. These handlers are only active
 * while the grid's table has the focus, so after FocusOut the paste command is no longer handled.
 * The expected records show that paste children passes ON and plain paste passes AFTER, each time
 * with the copied list [a] and the target b.
 */
package com.branerix.fourglstudio.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.NotHandledException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.tests.Activities;

/** The grid commands copy, paste and paste children (ShortKey handlers) on the grid that has the focus. */
class StudioGridCutCopyPasteDeleteTest {

	@Test
	void whileTheGridHasTheFocusPasteChildrenPastesTheCopiedItemsIntoTheSelectedOne() throws Exception {
		List<String> pasted = new ArrayList<>();
		// SWT widgets must be created and used on the UI thread. An assertion failure inside the
		// work is rethrown by Activities.ui, and pasted is read only after it returns.
		Activities.ui(() -> {
			Shell shell = new Shell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
			try {
				StudioGrid<String> grid = new StudioGrid<String>(shell, SWT.NONE, StudioGrid.GridType.TABLE) {
					public int getColumnCount() { return 1; }
					public String getColumnLabel(int columnIndex) { return "Name"; }
					public int getColumnWidth(int columnIndex) { return 100; }
					public String[] getItems() { return new String[] { "a", "b" }; }
					public String getCellText(String item, int columnIndex) { return item; }
				};
				new StudioGridCutCopyPasteDelete<String>(grid) {
					public List<String> cut() { return List.of(); }
					public List<String> copy() { return grid.getSelection(); }
					// Each call is recorded as the list, the location and the target item, for
					// example "[a] ON b".
					public void paste(List<?> items, String item, RelativeLocation location, Operation operation) {
						pasted.add(items + " " + location + " " + item);
					}
					public void delete() { }
				};
				grid.refresh();
				IHandlerService handlers = PlatformUI.getWorkbench().getService(IHandlerService.class);
				// The grid's control is taken to be the first child of the shell.
				Control table = shell.getChildren()[0];
				// The focus event is sent directly instead of giving real focus, so activating the
				// handlers does not depend on the window being in front.
				table.notifyListeners(SWT.FocusIn, new Event());
				grid.setSelection("a");
				// Copy takes grid.getSelection() at this moment, which is ["a"]; selecting b
				// afterwards only picks the target of the pastes.
				handlers.executeCommand("com.branerix.fourglstudio.ui.copy", null);
				grid.setSelection("b");
				handlers.executeCommand("com.branerix.fourglstudio.ui.pastechildren", null);
				handlers.executeCommand("com.branerix.fourglstudio.ui.paste", null);
				table.notifyListeners(SWT.FocusOut, new Event());
				// Once focus has left the table, no handler is active for paste, so the handler
				// service throws NotHandledException.
				assertThrows(NotHandledException.class, () -> handlers.executeCommand("com.branerix.fourglstudio.ui.paste", null));
			} finally {
				// The shell, and the grid with it, is disposed even when an assertion fails, so no
				// widget stays on the workbench window.
				shell.dispose();
			}
			return null;
		});
		assertEquals(List.of("[a] ON b", "[a] AFTER b"), pasted);
	}
}
