/*
 * Checks that ProjectserverPlugin.setActivityStatus changes an activity's status only when the
 * caller passes the version the server currently holds and the activity is not closed, reading
 * fields of each answer through a small helper.
 */
package com.branerix.projectserver.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.projectserver.ui.internal.ProjectServerRequestMessage;

/** The status of an activity is changed on the Project Server only from its current version and status. */
class ProjectserverPluginTest {

	/**
	 * Reads one field of an answer by handing the root of its data area and the tag to
	 * ProjectServerRequestMessage.getElementText.
	 */
	private static String field(ResponseMessage answer, String tag) {
		return ProjectServerRequestMessage.getElementText(answer.getDataAreaContentsAsDocument().getDocumentElement(), tag);
	}

	@Test
	void refusesAStatusChangeFromAnOldVersionOrAClosedActivity() {
		// A newly created activity is at version 1, so the "7" passed below is stale and must be
		// refused.
		assertEquals("1", field(Activities.create("SALES", "CMPS_STATUS", "development"), "taskVersionID"));
		ProjectserverPlugin plugin = ProjectserverPlugin.getDefault();

		ResponseMessage old = plugin.setActivityStatus("SALES", "CMPS_STATUS", "7", "opened");
		assertTrue(old.hasFault());
		assertTrue(old.getFaultStatus().getMessage().contains("was changed by another user (version 1, not 7)"),
				old.getFaultStatus().getMessage());

		// Version 1 matches the server's, so the change is accepted and the version goes from 1 to
		// 2.
		ResponseMessage opened = plugin.setActivityStatus("SALES", "CMPS_STATUS", "1", "opened");
		assertFalse(opened.hasFault());
		assertEquals("opened", field(opened, "taskStatus"));
		assertEquals("2", field(opened, "taskVersionID"));

		// The expected fault names the closed state of SLS_PRICES, not its version.
		ResponseMessage closed = plugin.setActivityStatus("SALES", "SLS_PRICES", "5", "opened");
		assertTrue(closed.hasFault());
		assertEquals("The activity SLS_PRICES is closed and cannot be opened", closed.getFaultStatus().getMessage());
	}
}
