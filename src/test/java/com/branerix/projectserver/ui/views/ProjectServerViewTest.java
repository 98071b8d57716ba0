/*
 * Reads the Project Server view's tree as indented text rows, so that tests can check which
 * projects and activities it lists and in what order. rows is public because other tests use it to
 * open the view and inspect it.
 */
package com.branerix.projectserver.ui.views;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.tests.Activities;

/** The Project Server view lists the software projects and their activities of the Project Server. */
public class ProjectServerViewTest {

	/** Opens the view (when it is not open) and returns the texts of its rows, each activity after its project. */
	public static List<String> rows() throws Exception {
		// SWT widgets may only be touched on the UI thread, so the view is shown and read inside
		// Activities.ui.
		return Activities.ui(() -> {
			ProjectServerView view = (ProjectServerView) PlatformUI.getWorkbench().getActiveWorkbenchWindow()
					.getActivePage().showView(ProjectServerView.ID);
			// The view's selection provider is its tree viewer; expandAll makes the activity items
			// present before they are read.
			TreeViewer viewer = (TreeViewer) view.getSite().getSelectionProvider();
			viewer.expandAll();
			List<String> rows = new ArrayList<>();
			for (TreeItem project : viewer.getTree().getItems()) {
				rows.add(project.getText());
				for (TreeItem activity : project.getItems()) {
					// Two leading spaces mark an activity row, which lets assertions tell it apart
					// from a project row with similar text.
					rows.add("  " + activity.getText());
				}
			}
			return rows;
		});
	}

	@Test
	void listsTheProjectsAndActivitiesOfTheProjectServer() throws Exception {
		List<String> rows = rows();
		assertTrue(rows.contains("SALES - Sales order improvements (active)"), rows.toString());
		assertTrue(rows.contains("  SLS_PRICES - Price list import (Development, closed, jdoe)"), rows.toString());
		assertTrue(rows.contains("RELEASE_B61 - Deliveries of release B61 (active)"), rows.toString());
		// Only the start of the DLV_PATCH1 row is compared, leaving the rest of its label free.
		assertTrue(rows.stream().anyMatch(r -> r.startsWith("  DLV_PATCH1 - First patch of B61 (Delivery, ")), rows.toString());
		assertTrue(rows.contains("PURCHASE - Purchase order changes (created)"), rows.toString());
		// Rows are built project first, then its activities, so this index comparison proves
		// SLS_PRICES is listed under SALES.
		assertTrue(rows.indexOf("  SLS_PRICES - Price list import (Development, closed, jdoe)") > rows.indexOf("SALES - Sales order improvements (active)"));
	}
}
