/*
 * Checks that the script editor's "generate.wsdl" action writes 4GL function declarations for a
 * WSDL file's operations into a checked-out library's script. The helper writes the given text to
 * a temporary file, opens the library's editor, puts the cursor at offset 0 and runs the action on
 * the UI thread. Meanwhile a repeating timer fills in and confirms the WSDL dialog, and it records
 * and closes any message dialog. The tests then check the returned script text and the recorded
 * messages, or save and build the script and look for error markers. Editors are closed after each
 * test.
 */
package com.branerix.fourglstudio.ui.script.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IFileEditorInput;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.core.builders.BuildResult;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.tests.Dialogs;
import com.branerix.fourglstudio.ui.Workbench;
import com.branerix.fourglstudio.ui.dialogs.GenerateFromWsdlDialog;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.script.ScriptEditor;

/** Generate from WSDL in the script of a checked-out library: the 4GL functions of the WSDL's operations at the cursor. */
class GenerateWsdlActionTest {

	/**
	 * An rpc-style WSDL with two operations, GetStatus and CloseOrder, each taking message In with
	 * one string part, and one service, OrdersService. The expected function names join the
	 * prefix, the service and the operation, so "ord" and GetStatus give
	 * ord.OrdersService.GetStatus.
	 */
	private static final String WSDL = "<definitions name=\"Orders\" targetNamespace=\"urn:orders\" xmlns:tns=\"urn:orders\""
			+ " xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\">"
			+ "<message name=\"In\"><part name=\"orderNumber\" type=\"xsd:string\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"/>"
			+ "</message><portType name=\"OrdersPort\"><operation name=\"GetStatus\"><input message=\"tns:In\"/></operation>"
			+ "<operation name=\"CloseOrder\"><input message=\"tns:In\"/></operation></portType>"
			+ "<binding name=\"OrdersBinding\" type=\"tns:OrdersPort\"><soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
			+ "<operation name=\"GetStatus\"><input><soap:body use=\"literal\"/></input></operation>"
			+ "<operation name=\"CloseOrder\"><input><soap:body use=\"literal\"/></input></operation></binding>"
			+ "<service name=\"OrdersService\"><port name=\"OrdersPort\" binding=\"tns:OrdersBinding\">"
			+ "<soap:address location=\"http://localhost/orders\"/></port></service></definitions>";

	/**
	 * Closing every editor lets the next test's generate open the library afresh, without the text
	 * or dirty state that an earlier run inserted.
	 */
	@AfterEach
	void closeEditors() throws Exception {
		Workbench.closeEditors();
	}

	/**
	 * Runs the action at the start of the library's script, giving its dialog the file and the prefix "ord" and OK;
	 * the texts of a message shown after it are added to the list. Returns the script's text.
	 */
	private static String generate(String text, List<String> messages) throws Exception {
		// The dialog receives this file's absolute path, so the WSDL text does not have to sit
		// inside the workspace.
		Path file = Files.writeString(Files.createTempFile("orders", ".wsdl"), text);
		IFile library = Workbench.checkedOut(Activities.component("tdsls.dll4100", "library"));
		AbstractFourglEditor editor = (AbstractFourglEditor) Workbench.open(library);
		return Activities.ui(() -> {
			editor.focusScriptPage(true);
			ScriptEditor script = editor.getScriptEditor();
			// The generated functions are expected before the library's existing function, so the
			// cursor is set to the very start of the document.
			script.selectAndReveal(0, 0);
			// A one-element array lets the anonymous Runnable read a flag that the enclosing
			// lambda sets later, since a captured local variable must stay effectively final.
			boolean[] done = { false };
			// run() does not return while the action's modal dialog is open, so the test drives
			// that dialog from a timer that fires inside the dialog's own event loop.
			Display.getCurrent().timerExec(100, new Runnable() {
				@Override
				public void run() {
					for (Shell shell : Display.getCurrent().getShells()) {
						// A JFace window stores itself as its shell's data, so the shell's data
						// tells the WSDL dialog apart from a message dialog.
						if (shell.isVisible() && shell.getData() instanceof GenerateFromWsdlDialog) {
							((Text) Dialogs.field(shell, "WSDL file:", 1)).setText(file.toString());
							((Text) Dialogs.field(shell, "Function prefix:", 1)).setText("ord");
							Dialogs.press(shell, "OK");
						} else if (shell.isVisible() && shell.getData() instanceof MessageDialog) {
							// Every text of each message dialog is added to the list. An empty
							// list afterwards therefore means that no message appeared.
							messages.addAll(Workbench.texts(shell));
							shell.close();
						}
					}
					// The timer re-arms itself every 100 ms until the action has returned. The
					// tick after the flag is set does its work one last time and then stops.
					if (!done[0]) {
						Display.getCurrent().timerExec(100, this);
					}
				}
			});
			// Because of the finally block, the timer chain also ends when the action throws.
			try {
				script.getAction("generate.wsdl").run();
			} finally {
				done[0] = true;
			}
			// This is the editor document's text, not the file on disk. The editor stays open with
			// the unsaved change, and the save test relies on that.
			return script.getDocument().get();
		});
	}

	@Test
	void writesTheFunctionsOfTheOperationsNamedWithThePrefix() throws Exception {
		List<String> messages = new ArrayList<>();
		String script = generate(WSDL, messages);
		assertEquals(List.of(), messages);
		// The library's own function serves as the reference point: anything inserted at offset 0
		// must come before it.
		int library = script.indexOf("function extern boolean tdsls.dll4100.is.closed(");
		int getStatus = script.indexOf("function extern long ord.OrdersService.GetStatus(");
		int closeOrder = script.indexOf("function extern long ord.OrdersService.CloseOrder(");
		// A value above zero shows both that a function is present and that it is not the very
		// first text. The script is passed as the failure message.
		assertTrue(getStatus > 0 && closeOrder > 0 && getStatus < library && closeOrder < library, script);
	}

	@Test
	void theGeneratedFunctionsCompileWithoutErrorsOnSave() throws Exception {
		generate(WSDL, new ArrayList<>());
		// The editor that generate left active is saved on the UI thread, and its input gives the
		// script file whose markers are read afterwards.
		IFile script = Activities.ui(() -> {
			AbstractFourglEditor editor = (AbstractFourglEditor) Workbench.page().getActiveEditor();
			editor.doSave(null);
			return ((IFileEditorInput) editor.getScriptEditor().getEditorInput()).getFile();
		});
		// Waiting for any automatic build first keeps it from running alongside the explicit
		// incremental build, so the markers come from the saved text.
		Job.getJobManager().join(ResourcesPlugin.FAMILY_AUTO_BUILD, null);
		script.getProject().build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
		// Only error-severity markers count. A marker without a severity defaults to -1 and is
		// skipped. Comparing with an empty list prints the error messages when the test fails.
		assertEquals(List.of(), Arrays.stream(script.findMarkers(BuildResult.PROBLEM_ID, false, IResource.DEPTH_ZERO))
				.filter(m -> m.getAttribute(IMarker.SEVERITY, -1) == IMarker.SEVERITY_ERROR)
				.map(m -> m.getAttribute(IMarker.MESSAGE, "")).collect(Collectors.toList()));
	}

	@Test
	void aFileThatIsNoWsdlIsReportedAndLeavesTheScriptUnchanged() throws Exception {
		List<String> messages = new ArrayList<>();
		// Text that is not XML at all: the action must report this in a message dialog and insert
		// nothing.
		String script = generate("just some text", messages);
		assertTrue(messages.toString().contains("No functions were generated from"), messages.toString());
		// The absence of the generated-code marker text shows that the document was left
		// untouched.
		assertFalse(script.contains("auto-generated from WSDL"), script);
	}

	@Test
	void anElementThatContainsItselfGivesTheFunctionOfItsOperation() throws Exception {
		// A document-style WSDL whose element category holds an unbounded reference to category
		// itself. Generation must still finish and produce the function of AddCategory.
		String wsdl = "<definitions name=\"Tree\" targetNamespace=\"urn:tree\" xmlns:tns=\"urn:tree\""
				+ " xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><types><xsd:schema targetNamespace=\"urn:tree\""
				+ " elementFormDefault=\"qualified\"><xsd:element name=\"category\"><xsd:complexType><xsd:sequence>"
				+ "<xsd:element name=\"name\" type=\"xsd:string\"/><xsd:element ref=\"tns:category\" minOccurs=\"0\""
				+ " maxOccurs=\"unbounded\"/></xsd:sequence></xsd:complexType></xsd:element></xsd:schema></types>"
				+ "<message name=\"In\"><part name=\"parameters\" element=\"tns:category\"/></message>"
				+ "<portType name=\"TreePort\"><operation name=\"AddCategory\"><input message=\"tns:In\"/></operation>"
				+ "</portType><binding name=\"TreeBinding\" type=\"tns:TreePort\"><soap:binding style=\"document\""
				+ " transport=\"http://schemas.xmlsoap.org/soap/http\"/><operation name=\"AddCategory\"><input>"
				+ "<soap:body use=\"literal\"/></input></operation></binding><service name=\"TreeService\">"
				+ "<port name=\"TreePort\" binding=\"tns:TreeBinding\"><soap:address location=\"http://localhost/tree\"/>"
				+ "</port></service></definitions>";
		List<String> messages = new ArrayList<>();
		String script = generate(wsdl, messages);
		// No message dialog may appear, not even a warning about the self-reference.
		assertEquals(List.of(), messages);
		assertTrue(script.contains("function extern long ord.TreeService.AddCategory("), script);
	}
}
