package com.branerix.fourglstudio.ui.multipage.icm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.ui.forms.editor.FormEditor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.ui.Workbench;
import com.branerix.fourglstudio.ui.multipage.InContextModelControl;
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
}
