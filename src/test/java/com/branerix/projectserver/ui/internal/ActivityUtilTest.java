package com.branerix.projectserver.ui.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.tests.Activities;
import com.branerix.projectserver.ProjectProperties;

class ActivityUtilTest {

	@Test
	void opensAnActivityOfTheProjectServerAsAWorkspaceProject() throws Exception {
		IProject project = Activities.open();
		assertTrue(project.hasNature("com.branerix.fourglstudio.core.fourglStudio"));
		ProjectProperties props = new ProjectProperties(project);
		assertEquals("SALES_dev", props.getDevelopmentTimeRepositoryAddress());
		assertEquals("SALES_rt", props.getRunTimeRepositoryAddress());
		assertEquals("SLS_DISCOUNT", props.getTaskName());
		IFile table = Activities.component("tdsls400", "table");
		assertTrue(table.exists(), table.getFullPath().toString());
	}
}
