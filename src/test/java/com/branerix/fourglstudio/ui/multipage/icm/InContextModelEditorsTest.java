package com.branerix.fourglstudio.ui.multipage.icm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.ui.Workbench;
import com.branerix.fourglstudio.ui.multipage.InContextModelControl;
import com.branerix.fourglstudio.ui.multipage.library.LibraryEditor;
import com.branerix.fourglstudio.ui.multipage.icm.session.SessionModelEditor;
import com.branerix.fourglstudio.ui.multipage.icm.table.TableModelEditor;

/** The InContext model editors of a table and a session, on models created in the activity. */
class InContextModelEditorsTest {

	@AfterEach
	void closeEditors() throws Exception {
		Workbench.closeEditors();
	}

	private static IFile model(String name) throws Exception {
		IProject project = Activities.open();
		InContextModelControl control = new InContextModelControl(project, name);
		return control.exists() ? Activities.component(name, "additional") : control.createInContextModel();
	}

	@Test
	void theModelsOfATableAndASessionOpenInTheirEditors() throws Exception {
		List<String> dialogs = new ArrayList<>();
		IFile table = model("tdsls400.tabicim");
		FormEditor tableEditor = (FormEditor) Workbench.answering(dialogs, () -> Workbench.open(table));
		assertEquals(TableModelEditor.class, tableEditor.getClass());
		List<String> tablePage = Activities.ui(() -> Workbench.texts(tableEditor.getActivePageInstance().getPartControl()));
		assertTrue(tablePage.containsAll(List.of("Table InContext Model", "Drillback", "Referenced Tables", "Table Reference")),
				tablePage.toString());

		IFile session = model("tdsls4100m000.sessicim");
		FormEditor sessionEditor = (FormEditor) Workbench.answering(dialogs, () -> Workbench.open(session));
		assertEquals(SessionModelEditor.class, sessionEditor.getClass());
		List<String> sessionPage = Activities.ui(() -> Workbench.texts(sessionEditor.getActivePageInstance().getPartControl()));
		assertTrue(sessionPage.containsAll(List.of("Session InContext Model", "Hooks", "Library")), sessionPage.toString());
		assertEquals(List.of(), dialogs);
	}

	/** The first link or text box with the text under a control. */
	private static <T extends Control> T find(Control control, Class<T> kind, String text) {
		if (control instanceof Hyperlink && text.equals(((Hyperlink) control).getText())
				|| control instanceof StyledText && text.equals(((StyledText) control).getText())) {
			return kind.cast(control);
		}
		for (Control child : control instanceof Composite ? ((Composite) control).getChildren() : new Control[0]) {
			T found = find(child, kind, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Activates a link as the Enter key does. */
	private static void click(Control form, String link) {
		Event enter = new Event();
		enter.character = '\r';
		find(form, Hyperlink.class, link).notifyListeners(SWT.KeyDown, enter);
	}

	@Test
	void switchingFromALongerHookShowsTheNextHook() throws Exception {
		IFile session = model("tdsls4100m000.sessicim");
		FormEditor editor = (FormEditor) Workbench.answering(new ArrayList<>(), () -> Workbench.open(session));
		List<String> page = Activities.ui(() -> {
			Control form = editor.getActivePageInstance().getPartControl();
			click(form, "Include Hook");
			find(form, StyledText.class, "Add hook code here").setText("#include <bic_global>\n#include <bic_text>\n");
			click(form, "Declaration Hook");
			return Workbench.texts(form);
		});
		assertTrue(page.contains("Declaration Hook:") && page.contains("Add hook code here"), page.toString());
	}

	@Test
	void openDeclarationInAHookOpensTheLibraryOfAFunction() throws Exception {
		IFile session = model("tdsls4100m000.sessicim");
		FormEditor editor = (FormEditor) Workbench.answering(new ArrayList<>(), () -> Workbench.open(session));
		List<String> dialogs = new ArrayList<>();
		IEditorPart opened = Workbench.answering(dialogs, () -> {
			Control form = editor.getActivePageInstance().getPartControl();
			click(form, "Function Hook");
			StyledText hook = find(form, StyledText.class, "Add hook code here");
			hook.setText("\tif tdsls.dll4100.is.closed(tdsls400.orno) then\n\tendif\n");
			hook.setSelection(10);
			Menu menu = hook.getMenu();
			menu.notifyListeners(SWT.Show, new Event());
			for (MenuItem item : menu.getItems()) {
				if (item.getData() instanceof ActionContributionItem && "com.branerix.fourglstudio.command.open.declaration"
						.equals(((ActionContributionItem) item.getData()).getAction().getActionDefinitionId())) {
					((ActionContributionItem) item.getData()).getAction().run();
				}
			}
			return Workbench.page().getActiveEditor();
		});
		assertEquals(List.of(), dialogs);
		assertEquals(LibraryEditor.class, opened.getClass());
	}
}
