/*
 * Drives the New Activity wizard for SALES on the UI thread. A name that is already used keeps the
 * page incomplete. CMPS_NEW is then created with a description, a type and an extra assignee. The
 * result is checked on the server through ShowSoftwareTask and as a row of the Project Server
 * view.
 */
package com.branerix.projectserver.ui.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.tests.Dialogs;
import com.branerix.projectserver.ui.internal.ProjectServerRequestMessage;
import com.branerix.projectserver.ui.internal.ShowSoftwareTask;
import com.branerix.projectserver.ui.views.ProjectServerViewTest;

/** The New Activity wizard creates an activity on the Project Server. */
class TaskNewWizardTest {

	/**
	 * Looks up the control for a label on the wizard page; callers cast it to Text or Combo.
	 */
	private static Control field(Composite page, String label) {
		return Dialogs.field(page, label, 1);
	}

	@Test
	void createsAnActivityWithItsAssigneesAndShowsItInTheView() throws Exception {
		// Opening the view first means it is already open when the activity is created; the later
		// rows call shows that it lists the new one.
		ProjectServerViewTest.rows();
		Activities.ui(() -> {
			TaskNewWizard wizard = new TaskNewWizard("SALES");
			wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
			WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
			dialog.create();
			TaskNewPageInit page = (TaskNewPageInit) wizard.getPages()[0];
			Composite form = (Composite) page.getControl();
			((Text) field(form, "Activity Name:")).setText("sls_credit");
			// The lower-case sls_credit is refused as already used, which shows that the page
			// compares activity names without regard to case.
			assertFalse(page.isPageComplete());
			assertTrue(page.getErrorMessage().startsWith("The activity name is already used"), page.getErrorMessage());

			((Text) field(form, "Activity Name:")).setText("CMPS_NEW");
			((Text) field(form, "Description:")).setText("Made by the wizard");
			((Combo) field(form, "Type of Activity:")).select(1);
			Combo also = (Combo) field(form, "Also assigned to:");
			also.select(also.indexOf("asmith"));
			// Selecting a Combo in code sends no SWT event, so the second control under "Also
			// assigned to:" is sent a Selection to add asmith; the two assigneeName elements
			// checked below depend on this.
			Dialogs.field(form, "Also assigned to:", 2).notifyListeners(SWT.Selection, new Event());
			assertTrue(page.isPageComplete(), page.getErrorMessage());
			assertTrue(wizard.performFinish());
			dialog.close();
			return null;
		});

		ShowSoftwareTask show = new ShowSoftwareTask();
		show.setProjectName("SALES");
		show.setTaskName("CMPS_NEW");
		Document task = show.execute().getResponseMessageDataAreaAsDocument();
		assertEquals("Made by the wizard", text(task, "taskDescription"));
		// delivery is the type chosen through index 1 of the Type of Activity combo.
		assertEquals("delivery", text(task, "typeOfTask"));
		assertEquals("created", text(task, "taskStatus"));
		// jdoe stays the main assignee, and asmith, added through the page, is the second assignee
		// name.
		assertEquals("jdoe", text(task, "assignedTo"));
		assertEquals(2, task.getElementsByTagName("assigneeName").getLength());
		assertEquals("asmith", task.getElementsByTagName("assigneeName").item(1).getTextContent());
		// The server gives the new activity a label identifier of its own.
		assertFalse(text(task, "labelUUID").isEmpty());
		List<String> rows = ProjectServerViewTest.rows();
		// An activity row reads "NAME - description (Type, status, assignee)" and is indented
		// under its project.
		assertTrue(rows.contains("  CMPS_NEW - Made by the wizard (Delivery, created, jdoe)"), rows.toString());
	}

	private static String text(Document document, String tag) {
		return ProjectServerRequestMessage.getElementText(document.getDocumentElement(), tag);
	}
}
