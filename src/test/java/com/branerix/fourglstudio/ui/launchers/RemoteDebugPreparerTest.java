/*
 * Runs Create, Remove, Create and Remove of the remote debugging preparer against the runtime
 * address of the activity project. After each of the first three steps it checks whether the
 * application exists there. All steps run inside Workbench.answering, so any modal dialog they
 * open is closed and recorded, and the test requires none.
 */
package com.branerix.fourglstudio.ui.launchers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.internal.ui.MaintainApplication;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.ui.Workbench;
import com.branerix.projectserver.ProjectProperties;

/** Create and Remove of the Remote Debugging tab: the application and base VRC on the project's runtime. */
class RemoteDebugPreparerTest {

	@Test
	void createRemoveAndCreateAgainMakeAndDeleteTheApplicationOnTheRuntime() throws Exception {
		String runtime = new ProjectProperties(Activities.open()).getRunTimeRepositoryAddress();
		RemoteDebugPreparer preparer = new RemoteDebugPreparer("rdtest", "B61_a", "B61_a", runtime);
		List<String> dialogs = new ArrayList<>();
		// Expected trace: true after the first create, false after the remove, true after the
		// second create. The last remove only cleans up and is not checked.
		List<Boolean> found = Workbench.answering(dialogs, () -> {
			List<Boolean> exists = new ArrayList<>();
			preparer.executeCreate();
			exists.add(exists(runtime));
			preparer.executeRemove();
			exists.add(exists(runtime));
			preparer.executeCreate();
			exists.add(exists(runtime));
			preparer.executeRemove();
			return exists;
		});
		assertEquals(List.of(true, false, true), found);
		assertEquals(List.of(), dialogs);
	}

	/** Asks the runtime for the application as the preparer does. */
	private static boolean exists(String runtime) {
		// A Show request built from the delete template and action type is sent for rdtest. A
		// result without a fault is taken as the application being present.
		MaintainApplication show = new MaintainApplication("DeleteApplication.xml");
		show.setApplicationActionType("delete");
		show.setApplicationName("rdtest");
		show.startDynamicConnection(runtime);
		return !show.execute("Show").hasFault();
	}
}
