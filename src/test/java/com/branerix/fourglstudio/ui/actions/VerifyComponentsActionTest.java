/*
 * Runs Verify Software Components on a function component the way the menu does. selectionChanged
 * enables a bare Action, and run starts the verification. The test then polls the file's VSC
 * markers until the result marker appears and checks its message and line.
 */
package com.branerix.fourglstudio.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.core.bseruntime.VSCResult;
import com.branerix.fourglstudio.tests.Activities;

/** Verify Software Components of the action set vsc_action_set, on a selected component file. */
class VerifyComponentsActionTest {

	@Test
	void verifiesTheSelectedComponentInTheBackground() throws Exception {
		IFile function = Activities.component("tdsls.order.total", "function");
		// Old VSC markers are removed first, so the wait below sees only the marker of this run.
		// DEPTH_ZERO limits both the delete and the finds to the file itself.
		function.deleteMarkers(VSCResult.VSC_MARKER_ID, false, IResource.DEPTH_ZERO);
		VerifyComponentsAction action = new VerifyComponentsAction();
		IAction item = new Action("item") {
		};
		action.selectionChanged(item, new StructuredSelection(function));
		assertTrue(item.isEnabled());
		action.run(item);
		// The verification runs in the background, so the markers are polled. A failure while
		// reading them counts as not there yet.
		Activities.waitFor("the VSC message", () -> {
			try {
				return function.findMarkers(VSCResult.VSC_MARKER_ID, false, IResource.DEPTH_ZERO).length == 1;
			} catch (Exception e) {
				return false;
			}
		});
		IMarker marker = function.findMarkers(VSCResult.VSC_MARKER_ID, false, IResource.DEPTH_ZERO)[0];
		assertEquals("Variable 'unused.total' is declared but never used", marker.getAttribute(IMarker.MESSAGE, ""));
		assertEquals(11, marker.getAttribute(IMarker.LINE_NUMBER, 0));
	}
}
