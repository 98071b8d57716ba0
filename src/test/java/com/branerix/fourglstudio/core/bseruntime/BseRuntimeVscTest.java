/*
 * Tests Verify Software Components: running the check on a label, reading the problem marker it
 * sets and accepting or withdrawing its warning. The message id stored on the marker is the link
 * between executeVSC and acceptVSCMessage and unacceptVSCMessage. The tests check executeVSC's
 * return value, the marker's severity and accepted flag, and the administration's isVSCHappy state
 * after each step. A second test covers the refusals: an error, a blank reason and a message that
 * was never accepted.
 */
package com.branerix.fourglstudio.core.bseruntime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;

import com.branerix.fourglcm.core.administration.Administration;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.projectserver.ProjectProperties;

/** Verify Software Components: the check, its markers and the acceptance of warnings. */
class BseRuntimeVscTest {

	/**
	 * Looks only at the file itself (DEPTH_ZERO, no subtypes) and requires exactly one VSC marker,
	 * so each rerun of the check must replace its marker rather than add one.
	 */
	private static IMarker marker(IFile file) throws Exception {
		IMarker[] markers = file.findMarkers(VSCResult.VSC_MARKER_ID, false, IResource.DEPTH_ZERO);
		assertEquals(1, markers.length);
		return markers[0];
	}

	@Test
	void verifiesAComponentAndAnAcceptedWarningNoLongerBlocks() throws Exception {
		IFile label = Activities.component("tdsls.rt.vsc", "label");
		IBseRuntime runtime = BseRuntimeFactory.createBseRuntime(label);
		assertTrue(BseRuntime.isVscEnabled(new ProjectProperties(label)));

		// executeVSC returns true here, while the warning is unaccepted, and false at the next
		// call once it is accepted.
		assertTrue(runtime.executeVSC(label, false));
		IMarker marker = marker(label);
		assertEquals("The label tdsls.rt.vsc has no description", marker.getAttribute(IMarker.MESSAGE, ""));
		assertEquals(1, marker.getAttribute(IMarker.LINE_NUMBER, 0));
		assertEquals(IMarker.SEVERITY_WARNING, marker.getAttribute(IMarker.SEVERITY, -1));
		assertEquals(301, marker.getAttribute(VSCResult.ATTR_MESSAGE_CODE, 0));
		assertFalse(Administration.getAdministration(label.getProject()).isVSCHappy(label));

		// The marker's message id is the handle that acceptVSCMessage and unacceptVSCMessage take.
		String id = marker.getAttribute(VSCResult.ATTR_MESSAGE_ID, "");
		assertTrue(runtime.acceptVSCMessage(id, "the text comes with the translation").isOK());
		assertFalse(runtime.executeVSC(label, false));
		// After acceptance the rerun keeps the marker but lowers it to info and flags it accepted,
		// and the administration then counts the label as passing.
		assertEquals(IMarker.SEVERITY_INFO, marker(label).getAttribute(IMarker.SEVERITY, -1));
		assertTrue(marker(label).getAttribute(VSCResult.ATTR_ACCEPTED, false));
		assertTrue(Administration.getAdministration(label.getProject()).isVSCHappy(label));

		// Withdrawing the acceptance restores the blocking result and the failing state on the
		// next run.
		assertTrue(runtime.unacceptVSCMessage(id).isOK());
		assertTrue(runtime.executeVSC(label, false));
		assertFalse(Administration.getAdministration(label.getProject()).isVSCHappy(label));
	}

	@Test
	void errorsCannotBeAcceptedAndOnlyAcceptedWarningsWithdrawn() throws Exception {
		IBseRuntime runtime = BseRuntimeFactory.createBseRuntime(Activities.open());
		// Code 104 is an error, and accepting it returns an ERROR status instead of throwing.
		IStatus error = runtime.acceptVSCMessage("library:tdsls.dllrt01:104:7", "it works");
		assertEquals(IStatus.ERROR, error.getSeverity());
		assertTrue(error.getMessage().contains("errors cannot be accepted"), error.getMessage());
		// A reason made only of a blank is refused.
		assertFalse(runtime.acceptVSCMessage("label:tdsls.rt.vsc:301:1", " ").isOK());
		assertFalse(runtime.unacceptVSCMessage("label:tdsls.rt.vsc:301:2").isOK());
		assertTrue(runtime.getVSCMessageHelpRequest(104).getTextContent().contains("variable that is not declared"));
	}
}
