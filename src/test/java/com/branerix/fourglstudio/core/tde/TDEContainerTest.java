/*
 * Builds TDEContainer objects for components copied into the activity project and checks how each
 * container finds its properties file and script, and the source name the backend uses for it.
 * Containers come from a component or script file, or from a lookup by project, type and name. The
 * second test shows that a file belonging to no component throws, while the lookups return null.
 */
package com.branerix.fourglstudio.core.tde;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.tests.Activities;

/** A component in the workspace with its script, and the names the backend gives its source. */
class TDEContainerTest {

	@Test
	void findsTheComponentOfAScriptAndItsBackendSourceName() throws Exception {
		IFile session = Activities.component("tdsls4100m000", "session");
		IFile script = session.getParent().getFile(new Path("tdsls4100m000.sessrc"));
		// Built from the script, the container still finds the session component next to it.
		TDEContainer container = new TDEContainer(script);
		assertEquals(session, container.getProperties().getTDEPropertiesFile().getFile());
		assertEquals(script, container.getSourceCode().getTDESourceCodeFile().getFile());
		// Session, report and library components each get a different backend source name, as
		// asserted for each type below.
		assertEquals("ptdsls4100m000", container.convertToBaanSourceName());

		IProject project = session.getProject();
		Activities.component("tdsls440101000", "report");
		TDEContainer report = TDEContainer.findTDEContainer(project, "report", "tdsls440101000");
		assertEquals("rtdsls4401010002", report.convertToBaanSourceName());
		assertEquals("tdsls440101000.rptsrc", report.getSourceCode().getTDESourceCodeFile().getFile().getName());

		Activities.component("tdsls.dll4100", "library");
		// normalizeName turns the backend source name into a component name, and findScript looks
		// it up among the listed kinds.
		TDEContainer library = TDEContainer.findScript(project, TDEContainer.normalizeName("ptdsls.dll4100"), "ses,lib");
		assertEquals("library", library.getProperties().getType());
		assertEquals("ptdsls.dll4100", library.convertToBaanSourceName());

		TDEContainer domain = new TDEContainer(Activities.component("tdsls.hdst", "domain"));
		// A domain has no script, so it has neither source code nor a backend source name.
		assertNull(domain.getSourceCode());
		assertNull(domain.convertToBaanSourceName());
	}

	@Test
	void aFileOfNoComponentHasNoContainer() throws Exception {
		IProject project = Activities.open();
		IFile notes = project.getFile("readme.txt");
		// Created only when absent so a rerun in the same workspace does not fail on create.
		if (!notes.exists()) {
			notes.create(new ByteArrayInputStream("x".getBytes()), true, null);
		}
		CoreException e = assertThrows(CoreException.class, () -> new TDEContainer(notes));
		assertTrue(e.getMessage().startsWith("No component for"), e.getMessage());
		// Lookups report a missing component, or an unknown type such as program, with null rather
		// than an exception.
		assertNull(TDEContainer.findTDEContainer(project, "table", "tdsls999"));
		assertNull(TDEContainer.findTDEContainer(project, "program", "tdsls400"));
		assertNull(TDEContainer.findScript(project, "tdsls.hdst", "dmn"));
	}
}
