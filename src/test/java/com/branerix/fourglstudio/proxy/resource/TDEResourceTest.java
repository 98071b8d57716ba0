/*
 * Checks where TDEResource places component and script files in a project, and how it writes a
 * component file. The path is built from the first two letters of the name, the component type,
 * the next three letters as module and the name with the type's extension. Labels have no module
 * folder and a slash in a name becomes a fraction slash. Unknown types, empty names and a script
 * flag on a type without scripts make the constructor throw.
 */
package com.branerix.fourglstudio.proxy.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.tests.Activities;

/** Where the component files of a project are, and writing them. */
class TDEResourceTest {

	@Test
	void placesComponentFilesByPackageTypeAndModule() throws Exception {
		IProject project = Activities.open();
		Activities.component("tdsls4100m000", "session");
		Activities.component("tdsls400.tabicim", "additional");
		TDEResource session = new TDEResource(project, "tdsls4100m000", "session", false);
		assertEquals("td/session/sls/tdsls4100m000.ses", session.filePath().toString());
		assertTrue(session.exists());
		// true selects the script file, which also exists for this session.
		assertTrue(new TDEResource(project, "tdsls4100m000", "session", true).exists());
		TDEResource model = new TDEResource(project, "tdsls400.tabicim", "additional", false);
		assertEquals("td/additional/sls/tdsls400.tabicim", model.filePath().toString());
		assertTrue(model.exists());
		// An additional name with an unknown extension gets .add appended.
		assertEquals("td/additional/sls/tdslsnotes.txt.add",
				new TDEResource(project, "tdslsnotes.txt", "additional", false).filePath().toString());
		assertEquals("td/report/sls/tdsls440101000.rptsrc",
				new TDEResource(project, "tdsls440101000", "report", true).filePath().toString());
		assertEquals("td/label/tdx.lbl", new TDEResource(project, "tdx", "label", false).filePath().toString());
		assertEquals("td/message/sls/tdsls4100.a\u2044b.msg",
				new TDEResource(project, "tdsls4100.a/b", "message", false).filePath().toString());
		// Built from path segments, a table drops its extension from the component name while an
		// additional model keeps its full file name.
		assertEquals("tdsls400", new TDEResource(project, new String[] { "td", "table", "sls" }, "tdsls400.tbl").getComponentName());
		assertEquals("tdsls400.tabicim",
				new TDEResource(project, new String[] { "td", "additional", "sls" }, "tdsls400.tabicim").getComponentName());
	}

	@Test
	void writesAComponentFileAndRefusesUnknownComponents() throws Exception {
		IProject project = Activities.open();
		TDEResource resource = new TDEResource(project, "tdmdl001", "message", false);
		IFile file = project.getFile(resource.filePath());
		try {
			// Saving before the file exists writes nothing and returns null.
			assertNull(resource.saveResource("<DR_Message/>"));
			resource.createResource("<DR_Message><name>tdmdl001</name></DR_Message>");
			assertTrue(file.exists());
			ResourceAttributes attributes = file.getResourceAttributes();
			attributes.setReadOnly(true);
			file.setResourceAttributes(attributes);
			// The file is read-only here, and the save must still write it.
			resource.saveResource("<DR_Message><name>tdmdl001</name><description>\u00e9t\u00e9</description></DR_Message>");
			assertEquals("<DR_Message><name>tdmdl001</name><description>\u00e9t\u00e9</description></DR_Message>",
					new String(file.getContents().readAllBytes(), StandardCharsets.UTF_8));
			// The save leaves the read-only attribute in place.
			assertTrue(file.isReadOnly());
		} finally {
			// Deleting the whole folder makes sure later runs start without the file.
			file.getParent().delete(true, null);
		}

		CoreException unknown = assertThrows(CoreException.class, () -> new TDEResource(project, "tdsls400", "program", false));
		assertEquals("Invalid component 'tdsls400' of type 'program'", unknown.getMessage());
		// An empty name is refused as well.
		assertThrows(CoreException.class, () -> new TDEResource(project, "", "table", false));
		CoreException noScript = assertThrows(CoreException.class, () -> new TDEResource(project, "tdsls.hdst", "domain", true));
		assertEquals("Components of type 'domain' have no script", noScript.getMessage());
	}
}
