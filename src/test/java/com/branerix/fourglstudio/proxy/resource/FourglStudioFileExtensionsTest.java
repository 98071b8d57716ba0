/*
 * Checks how FourglStudioFileExtensions and its nested enums classify workspace files by
 * extension. Component files, their scripts and additional model files each map to a component
 * type, a properties file, a base name and a script language. Files with an unknown extension, or
 * scripts with no component beside them, map to null or to fallback values. The sibling helper
 * finds a script in the same folder as its component.
 */
package com.branerix.fourglstudio.proxy.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.AdditionalFileType;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ScriptFileType;
import com.branerix.fourglstudio.tests.Activities;

/** Workspace files told apart by extension: components, their scripts and the additional models. */
class FourglStudioFileExtensionsTest {

	private static IFile sibling(IFile file, String name) {
		return file.getParent().getFile(new Path(name));
	}

	@Test
	void classifiesComponentScriptAndModelFiles() throws Exception {
		IFile session = Activities.component("tdsls4100m000", "session");
		IFile sessionScript = sibling(session, "tdsls4100m000.sessrc");
		IFile libraryScript = sibling(Activities.component("tdsls.dll4100", "library"), "tdsls.dll4100.libsrc");
		IFile reportScript = sibling(Activities.component("tdsls440101000", "report"), "tdsls440101000.rptsrc");
		IFile tableModel = Activities.component("tdsls400.tabicim", "additional");
		IFile sessionModel = Activities.component("tdsls4100m000.sessicim", "additional");
		IFile bflow = Activities.component("tdsls4100.bflow", "additional");

		assertEquals(ComponentFileType.Session, ComponentFileType.getType(session));
		// A script is not a component file itself, though it counts as a supported script whose
		// properties file is its component.
		assertNull(ComponentFileType.getType(sessionScript));
		assertTrue(ScriptFileType.isSupportedFile(sessionScript));
		assertEquals(session, FourglStudioFileExtensions.getPropertiesFile(sessionScript));
		assertEquals(ComponentFileType.Session, ScriptFileType.getComponentTypeFromExtension(sessionScript.getFileExtension()));
		// the language of a session script is that of its session (script type 1: 4GL)
		assertEquals(FourglStudioFileExtensions.SCRIPT_TYPE_FOURGL, FourglStudioFileExtensions.getLanguageScriptType(sessionScript));
		// Library scripts are 3GL and report scripts use the report script type.
		assertEquals(FourglStudioFileExtensions.SCRIPT_TYPE_THREEGL, FourglStudioFileExtensions.getLanguageScriptType(libraryScript));
		assertEquals(FourglStudioFileExtensions.SCRIPT_TYPE_REPORT, FourglStudioFileExtensions.getLanguageScriptType(reportScript));

		for (IFile model : new IFile[] { tableModel, sessionModel, bflow }) {
			assertEquals(ComponentFileType.Additional, ComponentFileType.getType(model));
			assertEquals(ComponentFileType.Additional, ScriptFileType.getComponentTypeFromExtension(model.getFileExtension()));
			assertFalse(ScriptFileType.isSupportedFile(model));
			// An additional model is its own properties file, and its base name keeps the
			// extension, unlike the session's base name below.
			assertEquals(model, FourglStudioFileExtensions.getPropertiesFile(model));
			assertEquals(model.getName(), FourglStudioFileExtensions.getBaseFileName(model));
		}
		assertEquals(AdditionalFileType.TableModel, AdditionalFileType.getAdditionalTypeFromExtension("tabicim"));
		// The additional type can be found from the extension alone or from the full component
		// name.
		assertEquals(AdditionalFileType.SessionModel, AdditionalFileType.getAdditionalTypeFromComponentName(sessionModel.getName()));
		assertEquals(AdditionalFileType.BFlowTestScript, AdditionalFileType.getAdditionalTypeFromExtension("bflow"));
		assertEquals("tdsls4100m000", FourglStudioFileExtensions.getBaseFileName(session));
	}

	@Test
	void filesOfUnknownExtensionOrWithoutComponentAreNoComponents() throws Exception {
		IFile session = Activities.component("tdsls4100m000", "session");
		IFile notes = session.getProject().getFile("notes.txt");
		IFile orphanScript = session.getProject().getFile("tdsls4999m000.sessrc");
		for (IFile file : new IFile[] { notes, orphanScript }) {
			if (!file.exists()) {
				// Created only when absent so a rerun does not fail on create.
				file.create(new ByteArrayInputStream("x".getBytes()), true, null);
			}
			assertNull(ComponentFileType.getType(file));
			assertNull(FourglStudioFileExtensions.getPropertiesFile(file));
			// A file with no component falls back to the 3GL script type.
			assertEquals(FourglStudioFileExtensions.SCRIPT_TYPE_THREEGL, FourglStudioFileExtensions.getLanguageScriptType(file));
		}
		assertFalse(ComponentFileType.isSupportedFile(notes));
		assertFalse(ScriptFileType.isSupportedFile(notes));
		// An unsupported file gets script type -2.
		assertEquals(-2, ScriptFileType.getScriptType(notes));
		assertNull(ScriptFileType.getComponentTypeFromExtension("txt"));
		// program is not a component type, so no type is found for it.
		assertNull(ComponentFileType.getComponentTypeFromType("program"));
		assertFalse(AdditionalFileType.isSupportedComponent("tdslsnotes.txt"));
	}
}
