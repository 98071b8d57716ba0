/*
 * Opens component files of the sample activity in their multipage form editors. It checks the
 * editor class, the texts on the active page, the dirty state and what a save writes. Edits are
 * made by setting Text widgets found through Workbench.textFields. Components that are not checked
 * out must refuse edits with a "not checked out" dialog, which Workbench.answering closes and
 * records. The AfterEach hook closes every editor without saving, so no editor of one test stays
 * open into the next.
 */
package com.branerix.fourglstudio.ui.multipage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.forms.editor.FormEditor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.ui.Workbench;
import com.branerix.fourglstudio.ui.multipage.additional.AdditionalFileEditor;
import com.branerix.fourglstudio.ui.multipage.controller.ControllerEditor;
import com.branerix.fourglstudio.ui.multipage.domain.DomainEditor;
import com.branerix.fourglstudio.ui.multipage.function.FunctionEditor;
import com.branerix.fourglstudio.ui.multipage.label.LabelEditor;
import com.branerix.fourglstudio.ui.multipage.library.LibraryEditor;
import com.branerix.fourglstudio.ui.multipage.menu.MenuEditor;
import com.branerix.fourglstudio.ui.multipage.message.MessageEditor;
import com.branerix.fourglstudio.ui.multipage.question.QuestionEditor;
import com.branerix.fourglstudio.ui.multipage.report.ReportEditor;
import com.branerix.fourglstudio.ui.multipage.table.TableEditor;

/** The component editors: opened on the component files of the sample activity, edited and saved. */
class ComponentEditorsTest {

	@AfterEach
	void closeEditors() throws Exception {
		Workbench.closeEditors();
	}

	/**
	 * Only the active page is read, so the expected property must be on the page an editor shows
	 * first.
	 */
	private static List<String> shown(FormEditor editor) {
		return Workbench.texts(editor.getActivePageInstance().getPartControl());
	}

	@Test
	void eachComponentOpensInItsEditorAndShowsItsProperties() throws Exception {
		// Each row holds the component name, the component type, the expected editor class and a
		// text its first page must show.
		Object[][] components = { { "tdsls.hdst", "domain", DomainEditor.class, "Sales Order Header Status" },
				{ "tdsls400", "table", TableEditor.class, "Sales Orders" },
				{ "tdsls4100m000", "session", ControllerEditor.class, "Sales Orders" },
				{ "tdsls400.orno", "label", LabelEditor.class, "Sales Order" },
				{ "tdsls0001m000", "menu", MenuEditor.class, "Sales" },
				{ "tdsls4100.01", "message", MessageEditor.class, "Sales order %1$s has no sold-to business partner." },
				{ "tdsls4100.02", "question", QuestionEditor.class, "Close sales order %1$s?" },
				{ "tdsls.dll4100", "library", LibraryEditor.class, "Sales Order Functions" },
				{ "tdsls440101000", "report", ReportEditor.class, "Sales Orders" },
				{ "tdsls.order.total", "function", FunctionEditor.class, "Number of Order Lines" },
				{ "tdslsnotes.txt", "additional", AdditionalFileEditor.class, "Notes on the sales orders" } };
		for (Object[] c : components) {
			IFile file = Activities.component((String) c[0], (String) c[1]);
			// The file is opened via IDE.openEditor, so the editor chosen by the file extension is
			// checked, not one picked by the test.
			IEditorPart editor = Workbench.open(file);
			assertEquals(c[2], editor.getClass(), file.getName());
			// Widgets may be read only on the UI thread, hence Activities.ui.
			List<String> texts = Activities.ui(() -> shown((FormEditor) editor));
			assertTrue(texts.contains(c[3]), file.getName() + " shows " + texts);
		}
	}

	@Test
	void aChangeMakesTheEditorDirtyAndSaveWritesTheComponentFile() throws Exception {
		// The question is checked out first, so the edit is accepted without the not-checked-out
		// dialog.
		IFile file = Workbench.checkedOut(Activities.component("tdsls4100.02", "question"));
		FormEditor editor = (FormEditor) Workbench.open(file);
		Activities.ui(() -> {
			for (Text text : Workbench.textFields(editor.getActivePageInstance().getPartControl())) {
				// Only the field showing the current description is changed; the other fields keep
				// their values.
				if (text.getText().equals("Close sales order %1$s?")) {
					text.setText("Close the sales order %1$s now?");
				}
			}
			return null;
		});
		assertTrue(editor.isDirty());
		Activities.ui(() -> Workbench.page().saveEditor(editor, false));
		assertFalse(editor.isDirty());
		String saved = new String(file.getContents().readAllBytes(), StandardCharsets.UTF_8);
		// The default answer is also checked, so a save that rewrote only the description but lost
		// the other properties fails.
		assertTrue(saved.contains("<description>Close the sales order %1$s now?</description>"), saved);
		assertTrue(saved.contains("<defaultAnswer>2</defaultAnswer>"), saved);
	}

	@Test
	void anEditorOnAComponentThatIsNotCheckedOutIsReadOnly() throws Exception {
		IFile file = Activities.component("tdsls4100.01", "message");
		// The message starts read-only because it is not checked out in the activity.
		assertTrue(file.isReadOnly());
		FormEditor editor = (FormEditor) Workbench.open(file);
		List<String> dialogs = new ArrayList<>();
		// The edit runs inside answering, so the refusal dialog is closed instead of blocking the
		// UI thread.
		String shown = Workbench.answering(dialogs, () -> {
			for (Text text : Workbench.textFields(editor.getActivePageInstance().getPartControl())) {
				if (text.getText().startsWith("Sales order %1$s")) {
					text.setText("changed");
					// Returns what the field shows right after the set, which the editor is
					// expected to have put back.
					return text.getText();
				}
			}
			return null;
		});
		assertEquals("Sales order %1$s has no sold-to business partner.", shown);
		assertFalse(editor.isDirty());
		assertEquals(1, dialogs.size(), dialogs.toString());
		assertTrue(dialogs.get(0).contains("not checked out"), dialogs.toString());
	}

	@Test
	void theDocumentationPageOfAComponentNotCheckedOutAsksOnlyWhenItIsEdited() throws Exception {
		FormEditor editor = (FormEditor) Workbench.open(Activities.component("tdsls400.orno", "label"));
		List<String> dialogs = new ArrayList<>();
		Text documentation = Workbench.answering(dialogs, () -> {
			// Switching to the documentation page alone must not raise a dialog; only the later
			// edit may.
			editor.setActivePage("DOC");
			return Workbench.textFields(editor.getActivePageInstance().getPartControl()).get(0);
		});
		assertEquals(List.of(), dialogs);
		// The field must show empty after the refused edit, so the documentation starts empty and
		// is restored.
		assertEquals("", Workbench.answering(dialogs, () -> {
			documentation.setText("changed");
			return documentation.getText();
		}));
		assertEquals(1, dialogs.size(), dialogs.toString());
		assertTrue(dialogs.get(0).contains("not checked out"), dialogs.toString());
	}

	@Test
	void anEditAfterTheCheckOutWasUndoneAsksToCheckTheComponentOutAgain() throws Exception {
		IFile file = Workbench.checkedOut(Activities.component("tdsls.dll4100", "library"));
		FormEditor editor = (FormEditor) Workbench.open(file);
		List<String> dialogs = new ArrayList<>();
		// The first change is made while the library is checked out, so it must raise no dialog;
		// the single dialog counted below comes from the later edit.
		Workbench.answering(dialogs, () -> change(editor, "Sales order functions"));
		Activities.ui(() -> Workbench.page().saveEditor(editor, false));
		// The check-out is undone behind the open editor, so the next edit must notice and ask
		// again.
		CMFactory.createCMComponent(file).uncheckout(file);
		// The refused edit leaves the field showing some other text than the one set.
		assertNotEquals("changed", Workbench.answering(dialogs, () -> change(editor, "changed")));
		assertEquals(1, dialogs.size(), dialogs.toString());
		assertTrue(dialogs.get(0).contains("not checked out"), dialogs.toString());
	}

	/** Changes the description field of the editor's page and returns what it then shows. */
	private static String change(FormEditor editor, String description) {
		for (Text text : Workbench.textFields(editor.getActivePageInstance().getPartControl())) {
			// Case is ignored so the field is found both with the library's description "Sales
			// Order Functions" and after the first change wrote "Sales order functions".
			if (text.getText().equalsIgnoreCase("Sales Order Functions")) {
				text.setText(description);
				return text.getText();
			}
		}
		return null;
	}

	@Test
	void aFileThatIsNotAComponentOpensNoComponentEditorAndTellsWhy() throws Exception {
		IFile file = Activities.open().getFile("notacomponent.msg");
		// The file is created only when missing, so reruns reuse it; its content is not XML.
		if (!file.exists()) {
			file.create(new ByteArrayInputStream("just some text".getBytes(StandardCharsets.UTF_8)), true, null);
		}
		List<String> dialogs = new ArrayList<>();
		// The file is opened inside answering, so a modal error dialog would be recorded instead
		// of blocking the test.
		IEditorPart editor = Workbench.answering(dialogs, () -> Workbench.open(file));
		assertFalse(editor instanceof AbstractFourglEditor);
		assertEquals(List.of(), dialogs);
		// The whole shell of the opened editor's site is searched, and one text must name both the
		// file and the XML parser's prolog error.
		List<String> shown = Activities.ui(() -> Workbench.texts(editor.getSite().getShell()));
		assertTrue(shown.stream().anyMatch(t -> t.contains("notacomponent.msg") && t.contains("Content is not allowed in prolog")),
				shown.toString());
	}
}
