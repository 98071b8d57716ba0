/*
 * Ends activities through the End Activity action of the project menu. Each test then checks the
 * dialogs shown, the messages collected and the activity's task status on the project server. end
 * waits after running the action until the activity's project disappears from the workspace.
 */
package com.branerix.fourglcm.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.tests.Dialogs;
import com.branerix.projectserver.ui.internal.ProjectServerRequestMessage;
import com.branerix.projectserver.ui.internal.ShowSoftwareTask;

/** Ending an activity from its project's menu: its components one by one, then the activity itself. */
class EndActivityActionTest {

	/**
	 * Collects title: message pairs the action would otherwise show; each test expects the list to
	 * be empty unless ending is refused.
	 */
	private final List<String> messages = new CopyOnWriteArrayList<>();

	/** The action of the project menu on the activity, its messages kept instead of shown. */
	private IAction select(EndActivityAction action, IProject project) throws Exception {
		IAction item = new Action("End Activity") {
		};
		item.setId("com.branerix.fourglstudio.ui.endactivity");
		action.selectionChanged(item, new StructuredSelection(project));
		return item;
	}

	private EndActivityAction action() throws Exception {
		// The action is built on the UI thread; its m_shell comes from the active workbench
		// window, and showMessage records messages instead of displaying them.
		return Activities.ui(() -> new EndActivityAction() {
			{
				m_shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			}

			@Override
			protected void showMessage(String title, String message) {
				messages.add(title + ": " + message);
			}
		});
	}

	/** Runs the action on the UI thread and waits (at most 60 s) until the activity's project is gone. */
	private static void end(EndActivityAction action, IAction item, IProject project) throws Exception {
		Activities.ui(() -> {
			action.run(item);
			return null;
		});
		// 600 polls of 100 ms make the 60 s limit; the loop stops early once the project no longer
		// exists.
		for (int i = 0; i < 600 && project.exists(); i++) {
			Thread.sleep(100);
		}
	}

	/**
	 * Asks the project server for the task of that name in project SALES and returns its
	 * taskStatus text, such as opened or closed.
	 */
	private static String status(String activity) {
		ShowSoftwareTask show = new ShowSoftwareTask();
		show.setProjectName("SALES");
		show.setTaskName(activity);
		return ProjectServerRequestMessage.getElementText(
				show.execute().getResponseMessageDataAreaAsDocument().getDocumentElement(), "taskStatus");
	}

	@Test
	void endsTheComponentsAndClosesTheActivity() throws Exception {
		Activities.create("SALES", "CMPS_END", "development");
		IProject project = Activities.open("SALES", "CMPS_END");
		Activities.newMessage(project, "tdcmp0301.01", "Ended with the activity");
		Activities.newMessage(project, "tdcmp0302.01", "Ended with the activity too");
		EndActivityAction action = action();
		IAction item = select(action, project);
		assertTrue(item.isEnabled());

		try (Dialogs ok = Dialogs.answer("OK")) {
			end(action, item, project);
			// Exactly two OK dialogs are expected, in this order: the end confirmation, then the
			// compile of the activity.
			assertEquals(List.of("CMPS_END, End Activity", "Compile Activity CMPS_END"), ok.titles());
		}
		assertEquals(List.of(), messages);
		assertFalse(project.exists());
		assertEquals("closed", status("CMPS_END"));
		// After the activity ends, its component is found in the default activity's repository
		// store.
		assertTrue(CMFactory.createCMStore(Activities.open()).exists(ComponentFileType.Message, "tdcmp0302.01", false));
	}

	@Test
	void endsAnActivityOfAProjectIntegratedWithPmcAndOffersTheSolution() throws Exception {
		Activities.create("RELEASE_B61", "CMPS_PMC", "development");
		IProject project = Activities.open("RELEASE_B61", "CMPS_PMC");
		Activities.newMessage(project, "tdcmp0303.01", "Ended with a PMC activity");
		EndActivityAction action = action();
		IAction item = select(action, project);
		// An activity of a project integrated with PMC also gets a Deliver Activity question,
		// answered No here.
		try (Dialogs ok = Dialogs.answer("OK"); Dialogs no = Dialogs.answer("No")) {
			end(action, item, project);
			assertEquals(List.of("CMPS_PMC, End Activity", "Compile Activity CMPS_PMC"), ok.titles());
			assertEquals(List.of("Deliver Activity"), no.titles());
		}
		assertEquals(List.of(), messages);
		assertFalse(project.exists());
	}

	@Test
	void anActivityWithoutChangesIsNotEnded() throws Exception {
		Activities.create("SALES", "CMPS_EMPTY", "development");
		IProject project = Activities.open("SALES", "CMPS_EMPTY");
		EndActivityAction action = action();
		IAction item = select(action, project);
		// The action is run without end's wait, because an activity with no changes must stay open
		// with exactly one error message and its status still opened.
		Activities.ui(() -> {
			action.run(item);
			return null;
		});
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).startsWith("Error, no changed components: Activity 'CMPS_EMPTY [SALES]' contains no changes"),
				messages.get(0));
		assertTrue(project.exists());
		assertEquals("opened", status("CMPS_EMPTY"));
	}
}
