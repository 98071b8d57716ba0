/*
 * Tests ActivityUtil against the Project Server: opening an activity as a workspace project,
 * refusing an unknown one, and adding, refusing and removing relations between activities. Opening
 * is checked through the project's nature and the repository addresses and task name that
 * ProjectProperties reads back. Relations are checked in two places: on the server, through a
 * fresh ShowSoftwareTask query parsed by getTaskRelationships, and locally, in the project's
 * properties. Each relation test creates and opens its own activity before adding relations to it.
 */
package com.branerix.projectserver.ui.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.tests.Dialogs;
import com.branerix.projectserver.ProjectProperties;

class ActivityUtilTest {

	@Test
	void opensAnActivityOfTheProjectServerAsAWorkspaceProject() throws Exception {
		// Called without arguments, Activities.open gives the SALES activity SLS_DISCOUNT, as the
		// asserted task name shows.
		IProject project = Activities.open();
		assertTrue(project.hasNature("com.branerix.fourglstudio.core.fourglStudio"));
		ProjectProperties props = new ProjectProperties(project);
		assertEquals("SALES_dev", props.getDevelopmentTimeRepositoryAddress());
		assertEquals("SALES_rt", props.getRunTimeRepositoryAddress());
		assertEquals("SLS_DISCOUNT", props.getTaskName());
		// The opened project holds the activity's component files, checked here through the table
		// tdsls400.
		IFile table = Activities.component("tdsls400", "table");
		assertTrue(table.exists(), table.getFullPath().toString());
	}

	@Test
	void anUnknownActivityIsNotOpened() {
		assertNull(ActivityUtil.open("SALES", "SLS_NO_SUCH"));
		// A workspace project is named "ACTIVITY [PROJECT]", so the absence of this name shows
		// that the failed open left no project behind.
		assertFalse(ResourcesPlugin.getWorkspace().getRoot().getProject("SLS_NO_SUCH [SALES]").exists());
	}

	/** The relations of an activity as the Project Server has them. */
	private static List<TaskRelationship> relations(String activity) {
		// Queries the server each time, so the assertions see the server's state rather than the
		// local properties.
		ShowSoftwareTask show = new ShowSoftwareTask();
		show.setProjectName("SALES");
		show.setTaskName(activity);
		return ActivityUtil.getTaskRelationships(show.execute().getResponseMessageDataAreaAsDocument());
	}

	@Test
	void relatesAnActivityToAnotherAndRemovesTheRelation() throws Exception {
		Activities.create("SALES", "CMPS_REL", "development");
		IProject project = Activities.open("SALES", "CMPS_REL");
		// The "true" argument becomes the mandatory flag, as isMandatory confirms on both the
		// server and the local copy.
		assertTrue(ActivityUtil.addActivityRelation("SALES", "CMPS_REL", "SALES", "SLS_CREDIT", "true", null));
		List<TaskRelationship> onServer = relations("CMPS_REL");
		assertEquals(1, onServer.size());
		assertEquals("SLS_CREDIT", onServer.get(0).getRelatedActivity());
		assertEquals("1A4B7C2D-5E8F-4A10-8B3C-9D0E1F2A3B62", onServer.get(0).getRelatedActivityLabel());
		assertTrue(onServer.get(0).isMandatory());
		// The local properties must carry the same label and mandatory flag as the server's copy
		// of the relation.
		TaskRelationship local = new ProjectProperties(project).getTaskRelationships().get(0);
		assertEquals("1A4B7C2D-5E8F-4A10-8B3C-9D0E1F2A3B62", local.getRelatedActivityLabel());
		assertTrue(local.isMandatory());

		// The failing call reports through a dialog, so it runs on the UI thread while a Dialogs
		// helper presses OK and records the titles, which prove that exactly one error dialog
		// appeared.
		try (Dialogs ok = Dialogs.answer("OK")) {
			assertFalse(Activities.ui(() -> ActivityUtil.addActivityRelation("SALES", "CMPS_REL", "SALES", "SLS_NO_SUCH", "false", null)));
			assertEquals(List.of("Error in defining an activity relation"), ok.titles());
		}
		// Deleting is checked against the server: afterwards the query returns no relations.
		assertTrue(ActivityUtil.deleteActivityRelation("SALES", "CMPS_REL", "SALES", "SLS_CREDIT"));
		assertEquals(0, relations("CMPS_REL").size());
	}

	@Test
	void aRemovedRelationCanBeAddedAgain() throws Exception {
		Activities.create("SALES", "CMPS_READD", "development");
		IProject project = Activities.open("SALES", "CMPS_READD");
		assertTrue(ActivityUtil.addActivityRelation("SALES", "CMPS_READD", "SALES", "SLS_CREDIT", "true", null));
		assertTrue(ActivityUtil.deleteActivityRelation("SALES", "CMPS_READD", "SALES", "SLS_CREDIT"));
		// The delete also empties the local properties, so adding the same relation again starts
		// from none and must end with exactly one on the server.
		assertEquals(0, new ProjectProperties(project).getTaskRelationships().size());

		assertTrue(ActivityUtil.addActivityRelation("SALES", "CMPS_READD", "SALES", "SLS_CREDIT", "true", null));
		assertEquals(1, relations("CMPS_READD").size());
	}
}
