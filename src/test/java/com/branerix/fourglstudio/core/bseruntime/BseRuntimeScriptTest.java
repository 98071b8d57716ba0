/*
 * Tests the runtime requests on scripts and components against a backend opened through the
 * Activities helper. Most tests build a fresh runtime with runtime() and read either its XML
 * answers or the objects it returns. task() and text() pull values out of the XML answers. The
 * requests covered are adding the activity comment line, finding the component that declares a
 * function, checking tools interface versions, table and component permissions, document output
 * sources and customer-defined fields.
 */
package com.branerix.fourglstudio.core.bseruntime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.core.FglException;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ScriptFileType;
import com.branerix.fourglstudio.proxy.tde.concrete.Column;
import com.branerix.fourglstudio.proxy.tde.concrete.DocumentOutputManagementComponent;
import com.branerix.fourglstudio.tests.Activities;

/** Requests on scripts and components: comments, declarations, TIV, permissions, DOM sources, customer-defined fields. */
class BseRuntimeScriptTest {

	/**
	 * Each call opens the activity and builds a new runtime, so no state is shared between the
	 * requests in one test.
	 */
	private static IBseRuntime runtime() throws CoreException {
		return BseRuntimeFactory.createBseRuntime(Activities.open());
	}

	/**
	 * Asserts there is exactly one Task element before returning it, so an answer with zero or
	 * several tasks fails here rather than silently using the first.
	 */
	private static Element task(Document answer) {
		assertEquals(1, answer.getElementsByTagName("Task").getLength());
		return (Element) answer.getElementsByTagName("Task").item(0);
	}

	/**
	 * Takes the first descendant with the tag; when there is none, DOM's item(0) returns null and
	 * getTextContent throws a NullPointerException.
	 */
	private static String text(Element element, String tag) {
		return element.getElementsByTagName(tag).item(0).getTextContent();
	}

	@Test
	void addsTheActivityLineBelowTheCommentHeaderOfAScriptAndOfAHook() throws Exception {
		IFile library = Activities.checkedOut("tdsls.dllrt01", "library");
		IFile script = Activities.writeScript(library,
				"|* tdsls.dllrt01\n|* Runtime Test Functions\n|* three header lines\nfunction extern long tdsls.dllrt01.one()\n{\n\treturn(1)\n}\n");
		// This runtime is created from the script itself rather than from the project.
		Element task = task(BseRuntimeFactory.createBseRuntime(script).executeAddCommentToScript(script));
		// Line "3" matches the three header lines; the hook below has one header line and gets
		// line "1".
		assertEquals("3", text(task, "lineNumber"));
		assertEquals("1", text(task, "action"));
		// The content is checked only at both ends, so the padding between the activity name and
		// its description may vary.
		assertTrue(text(task, "content").startsWith("|* SLS_DISCOUNT  "), text(task, "content"));
		assertTrue(text(task, "content").endsWith("  Order line discounts"), text(task, "content"));

		task = task(runtime().executeAddCommentToHook("td", "|* condition of the hook\n\treturn(true)\n"));
		assertEquals("1", text(task, "lineNumber"));
	}

	@Test
	void aScriptThatIsNotCheckedOutGetsNoComments() throws Exception {
		IFile table = Activities.component("tdsls499", "table");
		// The table was opened with Activities.component rather than checkedOut, and the request
		// must throw instead of answering.
		assertThrows(CoreException.class, () -> runtime().executeAddCommentToScript(table));
	}

	@Test
	void opensTheDeclarationOfAFunctionInTheComponentThatDeclaresIt() throws Exception {
		// The function is looked up from the session, and the answer names the library that
		// declares it together with the declaring line.
		CMComponentProperties declaration = runtime().getComponentImplementation("tdsls4100m000", "session",
				"tdsls.dll4100.is.closed");
		assertEquals("tdsls.dll4100", declaration.getName());
		assertEquals("library", declaration.getType());
		assertEquals(10, declaration.getLineNumber());
		assertEquals(35, runtime().getComponentImplementation("tdsls4100m000", "session", "show.status").getLineNumber());
		// An unknown function yields null, not an exception.
		assertNull(runtime().getComponentImplementation("tdsls4100m000", "session", "no.such.function"));
	}

	@Test
	void checksAToolsInterfaceVersionAgainstTheHighestOfThePackage() throws Exception {
		IBseRuntime runtime = runtime();
		// The highest version of the package is 2, so only "2" validates. "3" is above the
		// maximum, and the empty and non-numeric strings are refused rather than throwing.
		assertEquals(2, runtime.getMaxTIV("tdsls400").intValue());
		assertTrue(runtime.validateTIV("2", "tdsls400"));
		assertFalse(runtime.validateTIV("3", "tdsls400"));
		assertFalse(runtime.validateTIV("", "tdsls400"));
		assertFalse(runtime.validateTIV("two", "tdsls400"));
	}

	@Test
	void tableAndComponentPermissionsAreGrantedOrDenied() throws Exception {
		IBseRuntime runtime = runtime();
		assertTrue(runtime.hasTableEditPermission("td"));
		assertFalse(runtime.hasTableEditPermission("tc"));
		assertTrue(runtime.hasComponentPermission("tdsls4100m000", "session"));
		// A denied component permission is reported by throwing FglException rather than by
		// returning false, unlike the table check above.
		FglException denied = assertThrows(FglException.class, () -> runtime.hasComponentPermission("tcyesno", "domain"));
		assertTrue(denied.getMessage().contains("not authorized to maintain domain tcyesno"), denied.getMessage());
	}

	@Test
	void fetchesDocumentOutputSourcesAsReadOnlyFilesForDebugging() throws Exception {
		IBseRuntime runtime = runtime();
		Map<String, DocumentOutputManagementComponent> sources = runtime.getDocumentManagementComponentList("tdsls440101000");
		// List.copyOf keeps the map's iteration order, so the map must yield the .doc source
		// before the .rule source.
		assertEquals(List.of("tdsls4401.doc", "tdsls4401.rule"), List.copyOf(sources.keySet()));
		assertEquals(ScriptFileType.DocTypeScript, sources.get("tdsls4401.doc").getFileType());
		assertEquals(ScriptFileType.ReportRuleScript, sources.get("tdsls4401.rule").getFileType());

		// The source is written to the activity's debug folder, named as the component plus the
		// source kind ("tdsls4401.doc" and "doctsrc" give "tdsls4401.doc.doctsrc").
		IFile file = runtime.getDocumentManagementSource("tdsls4401.doc", "doctsrc");
		assertEquals(Activities.open().getFolder("debug").getFile("tdsls4401.doc.doctsrc"), file);
		assertTrue(file.isReadOnly());
		// The workspace file must match, as UTF-8 text, the data file under stubs/backend/data for
		// the same component.
		assertEquals(Files.readString(Path.of("stubs/backend/data/runtime/dom/tdsls440101000/tdsls4401.doc.doctsrc"),
				StandardCharsets.UTF_8), new String(file.getContents().readAllBytes(), StandardCharsets.UTF_8));
		// Asking again returns an equal file handle rather than a second copy in another place.
		assertEquals(file, runtime.getDocumentManagementSource("tdsls4401.doc", "doctsrc"));
		// A component with no document output source makes the request throw FglException.
		assertThrows(FglException.class, () -> runtime.getDocumentManagementSource("tdsls4499.doc", "doctsrc"));
	}

	@Test
	void readsTheCustomerDefinedFieldsOfATable() throws Exception {
		List<Column> fields = runtime().getCustomerDefinedFields("tdsls400");
		assertEquals(2, fields.size());
		Column priority = fields.get(0);
		assertEquals("cdf_prio", priority.getName());
		assertEquals("Priority", priority.getDescription());
		// position is read as a public field, as Column offers no getter for it here.
		assertEquals("101", priority.position);
		assertEquals("tdsls400.cdf_prio", priority.getDescriptionReference());
		assertEquals("tcmcs.int2", priority.getDataType().getName());
		// The native type and the maximum length of tcmcs.int2 both come back as the string "2".
		assertEquals("2", priority.getDataType().getNativeType());
		assertEquals("2", priority.getDataType().getMaxLength());
		// An unknown table throws CoreException rather than returning an empty list.
		assertThrows(CoreException.class, () -> runtime().getCustomerDefinedFields("tdsls999"));
	}
}
