/*
 * Checks that TDEFactory reads a component file into a properties object whose class depends on
 * the component type. It also checks that save writes a changed description back without touching
 * any other byte, and that an additional file stores imported content as numbered Base64 chunks. A
 * long-living properties object must follow edits and the deletion of its file by others and tell
 * its listeners. Unreadable or invalid files must raise a CoreException with a fixed message
 * prefix. Each test first makes a writable copy with Activities.copy in a folder of its own, so
 * the component copied from the backend stays as it was.
 */
package com.branerix.fourglstudio.proxy.tde;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.proxy.BinBase64;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_AdditionalFile;
import com.branerix.fourglstudio.proxy.tde.concrete.FileString;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.projectserver.IModelChangedListener;

/** The properties (TDE) of the components: read from the component file, changed and saved as the editors do. */
class TDEPropertiesTest {

	/**
	 * Each pair holds a component name and its type string. The type picks the component from the
	 * backend, names the folder of the copy ("tde-" plus the type), and through
	 * ComponentFileType.getBdeNameFromType gives the class name the factory must choose.
	 */
	private static final String[][] COMPONENTS = { { "tdsls4100m000", "session" }, { "tdsls400", "table" },
			{ "tdsls.hdst", "domain" }, { "tdsls400.orno", "label" }, { "tdsls0001m000", "menu" },
			{ "tdsls4100.01", "message" }, { "tdsls4100.02", "question" }, { "tdsls440101000", "report" },
			{ "tdsls.dll4100", "library" }, { "tdslsnotes.txt", "additional" } };

	/**
	 * Passing true forces the read even when the workspace is out of sync with the disk. The bytes
	 * are decoded as UTF-8, the same charset write uses.
	 */
	private static String text(IFile file) throws Exception {
		return new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8);
	}

	/**
	 * Replaces the content of an existing file with force on and no local history, or creates the
	 * file when it is missing, so tests can also make new non-component files.
	 */
	private static void write(IFile file, String text) throws CoreException {
		ByteArrayInputStream in = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
		if (file.exists()) {
			file.setContents(in, true, false, null);
		} else {
			file.create(in, true, null);
		}
	}

	@Test
	void loadsChangesAndSavesThePropertiesOfEachComponentType() throws Exception {
		for (String[] component : COMPONENTS) {
			IFile file = Activities.copy(Activities.component(component[0], component[1]), "tde-" + component[1]);
			String before = text(file);
			TDEProperties properties = new TDEFactory().getTDEProperties(file);
			// The factory picks the subclass by the component's type, so its simple name must
			// equal the BDE name of that type.
			assertEquals(ComponentFileType.getBdeNameFromType(component[1]), properties.getClass().getSimpleName());
			assertEquals(component[0], properties.getName());
			properties.description = "Changed " + component[1];
			properties.save();

			// A new factory call reads the file again, so the assertions check what save wrote and
			// not the object still in memory.
			TDEProperties reread = new TDEFactory().getTDEProperties(file);
			assertEquals("Changed " + component[1], reread.getDescription());
			// The expected text is the original with only the text of the first description
			// element replaced. The pattern [^<]* also matches an empty description. Save must
			// therefore keep all other content and formatting as it was; the type string names the
			// failing component in the message.
			assertEquals(before.replaceFirst("<description>[^<]*</description>",
					"<description>Changed " + component[1] + "</description>"), text(file), component[1]);
		}
	}

	@Test
	void anAdditionalFileTakesItsContentFromAFileInChunks() throws Exception {
		IFile file = Activities.copy(Activities.component("tdslsnotes.txt", "additional"), "tde-import");
		// 2500 bytes cycling through the letters a to z, so any lost, repeated or reordered byte
		// shows up in the comparison.
		byte[] content = new byte[2500];
		for (int i = 0; i < content.length; i++) {
			content[i] = (byte) ('a' + i % 26);
		}
		Path imported = Files.createTempFile("notes", ".txt");
		Files.write(imported, content);
		DR_AdditionalFile properties = (DR_AdditionalFile) new TDEFactory().getTDEProperties(file);
		properties.setFileContent(imported.toString());
		properties.save();

		DR_AdditionalFile reread = (DR_AdditionalFile) new TDEFactory().getTDEProperties(file);
		List<String> positions = new ArrayList<String>();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The content is rebuilt by decoding each chunk in list order and joining the results,
		// while the position strings are collected separately to check the numbering.
		for (FileString chunk : reread.FileContent.FileString) {
			positions.add(chunk.position);
			bytes.write(BinBase64.ByteArrayFromBase64String(chunk.base64EncodedString));
		}
		// The 2500 bytes must come back as exactly three chunks numbered with the strings "1", "2"
		// and "3", in that order.
		assertEquals(List.of("1", "2", "3"), positions);
		assertTrue(java.util.Arrays.equals(content, bytes.toByteArray()));
	}

	@Test
	void anOpenComponentFollowsChangesOfItsFileByOthers() throws Exception {
		IFile file = Activities.copy(Activities.component("tdsls4100.01", "message"), "tde-follow");
		TDEProperties properties = new TDEFactory().getTDEProperties(file);
		List<String> told = new ArrayList<String>();
		// The listener records its notifications in order; modelInUse is not part of what this
		// test checks.
		properties.addModelChangedListener(new IModelChangedListener() {
			public void modelChanged() {
				told.add("changed");
			}

			public void fileDeleted() {
				told.add("deleted");
			}

			public void modelInUse(boolean inUse) {
			}
		});
		// The assertions below expect this object to follow its file after setLongLiving. The
		// dispose in finally ends that even when an assertion fails.
		properties.setLongLiving();
		try {
			properties.description = "Saved by the editor";
			properties.save();
			// A save by the object itself must not notify its own listeners.
			assertEquals(List.of(), told);

			// This write stands for another writer. getDescription must return the new text
			// without another factory call, so the object reloads on the resource change.
			write(file, text(file).replace("Saved by the editor", "Updated from the repository"));
			assertEquals("Updated from the repository", properties.getDescription());
			file.delete(true, null);
			// There must be exactly one "changed" for the edit and one "deleted" for the deletion,
			// in that order; any extra notification fails the test.
			assertEquals(List.of("changed", "deleted"), told);
		} finally {
			properties.dispose();
		}
	}

	@Test
	void refusesFilesThatAreNoReadableComponent() throws Exception {
		IFile report = Activities.copy(Activities.component("tdsls440101000", "report"), "tde-faults");
		// A plain text file in the same folder as the copy, which no component type describes.
		IFile notes = report.getParent().getFile(new org.eclipse.core.runtime.Path("notes.txt"));
		write(notes, "Not a component");
		CoreException none = assertThrows(CoreException.class, () -> new TDEFactory().getTDEProperties(notes));
		assertTrue(none.getMessage().startsWith("No component file for"), none.getMessage());

		String good = text(report);
		// Cutting the file to its first 200 characters leaves XML that cannot be parsed.
		write(report, good.substring(0, 200));
		CoreException broken = assertThrows(CoreException.class, () -> new TDEFactory().getTDEProperties(report));
		assertTrue(broken.getMessage().startsWith("Cannot read component file"), broken.getMessage());

		// The XML stays well-formed; only a non-numeric layoutType makes the report invalid.
		write(report, good.replace("<layoutType>3</layoutType>", "<layoutType>header</layoutType>"));
		CoreException invalid = assertThrows(CoreException.class, () -> new TDEFactory().getTDEProperties(report));
		assertTrue(invalid.getMessage().startsWith("Invalid component <DR_Report>"), invalid.getMessage());

		// a root element that names no behaviour: the type child decides, else plain properties
		write(report, good.replace("DR_Report>", "Component>"));
		// Replacing "DR_Report>" renames both the opening and the closing tag, while the type
		// child still says report.
		assertEquals("DR_Report", new TDEFactory().getTDEProperties(report).getClass().getSimpleName());
		write(report, good.replace("DR_Report>", "Component>").replace("<type>report</type>", ""));
		TDEProperties plain = new TDEFactory().getTDEProperties(report);
		// An exact class check: the plain base class is expected, not any subclass.
		assertEquals(TDEProperties.class, plain.getClass());
		assertFalse(plain.supportsSource());
	}
}
