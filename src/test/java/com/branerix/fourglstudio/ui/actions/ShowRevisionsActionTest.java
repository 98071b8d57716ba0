/*
 * Checks that Show Revisions is offered only for components. A plain file of the activity project
 * is selected, and the action must leave the bare Action it is given disabled.
 */
package com.branerix.fourglstudio.ui.actions;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.tests.Activities;

/** Show Revisions in the context menu of a file. */
class ShowRevisionsActionTest {

	@Test
	void isNotOfferedOnAFileThatIsNoComponent() throws Exception {
		IFile file = Activities.open().getFile("delivery.pmc");
		if (!file.exists()) {
			// An empty file is created only when it is missing, so a rerun on the same workspace
			// does not fail in create.
			file.create(new ByteArrayInputStream(new byte[0]), true, null);
		}
		IAction item = new Action("Show Revisions") {
		};
		new ShowRevisionsAction().selectionChanged(item, new StructuredSelection(file));
		assertFalse(item.isEnabled());
	}
}
