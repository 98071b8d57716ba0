/*
 * Tests for BFlow test scripts and test cases. They drive the BFlow editor, or the TestScript and
 * Test model classes directly, and route workbench and validation calls through Activities.ui. A
 * test that writes the shared "tdslsorders.bflow" component checks it out first and undoes the
 * checkout in a finally block, so a failed assertion does not leave it checked out. The problems
 * helper is shared by several tests and turns validation results into plain texts that can be
 * compared. The conversion test feeds VersionConverter output to TestScript.unmarshal, then checks
 * the converted actions, the converter's warning log and the embedded source XML.
 */
package com.branerix.fourglstudio.core.bflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.Test;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_AdditionalFile;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.ui.Workbench;
import com.branerix.fourglstudio.ui.multipage.bflow.BFlowEditor;

/** BFlow test scripts and test cases: load, edit, save, validate; conversion of old test scripts. */
class TestScriptTest {

	/**
	 * Component name of the sample test script. It is also written into the ExecTest XML of the
	 * test case test, so that test case runs this same script.
	 */
	private static final String TEST = "tdslsorders.bflow";
	/**
	 * Marker type counted on the script file after validation. With true, subtypes are included;
	 * DEPTH_ZERO limits the search to the file itself.
	 */
	private static final String VALIDATION_MARKER = "com.branerix.fourglstudio.core.validationmarker";

	/** Validates the test (on the UI thread, as the editor does) and returns the problems of its variables and actions. */
	private static List<String> problems(com.branerix.fourglstudio.core.bflow.Test test) throws Exception {
		// The result of validate is copied into a new list so that each top-level action's
		// problems can be appended to it.
		List<Problem> problems = new ArrayList<>(Activities.ui(test::validate));
		for (TestAction action : test.getActionList()) {
			problems.addAll(action.getProblems());
		}
		List<String> texts = new ArrayList<>();
		for (Problem problem : problems) {
			// Problems attached to a TestActionContainer are dropped, so the returned texts hold
			// only problems of the variables and actions themselves.
			if (!(problem.getProblemObject() instanceof TestActionContainer)) {
				texts.add(problem.getProblemText());
			}
		}
		return texts;
	}

	@Test
	void editsSavesAndValidatesATestScriptInTheBFlowEditor() throws Exception {
		// Activities.component returns the workspace file of the named component of type
		// "additional".
		IFile file = Activities.component(TEST, "additional");
		IProject activity = file.getProject();
		// The editor can save only a checked-out file; the finally below undoes the checkout
		// whether or not the edit succeeds.
		CMFactory.createCMComponent(activity).checkout(file);
		try {
			editSaveAndValidate(file);
		} finally {
			CMFactory.createCMComponent(activity).uncheckout(file);
		}
	}

	private void editSaveAndValidate(IFile file) throws Exception {
		IProject activity = file.getProject();
		// All editor work runs on the UI thread. The lambda returns a script reloaded from the
		// activity after the editor is closed, so the assertions after it check what was saved,
		// not the editor's in-memory model.
		TestScript saved = Activities.ui(() -> {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			BFlowEditor editor = (BFlowEditor) IDE.openEditor(page, file);
			try {
				TestScript script = editor.getTestScript();
				assertEquals("status", script.getVariables().get(0).getName());
				// Baseline before editing: the script has no problems and no validation markers,
				// so any problem found later comes from the added action.
				assertEquals(List.of(), problems(script));
				assertEquals(0, file.findMarkers(VALIDATION_MARKER, true, IResource.DEPTH_ZERO).length);
				// Four actions before the edit; after one is added there are five, and the new
				// StartSession sits at index 4.
				assertEquals(4, script.getActions().getActions().size());
				StartSession start = new StartSession();
				start.setCode("tdsls9999m000");
				script.getActions().addAction(start);
				script.setComment("Second session added.");
				// The save writes the edited script to the file; a null progress monitor is
				// passed.
				editor.doSave(null);
			} finally {
				// With false, the editor closes without a save prompt, and this runs even when an
				// assertion above fails.
				page.closeEditor(editor, false);
			}
			return TestScript.loadTestScript(activity, TEST);
		});
		assertEquals("Second session added.", saved.getComment());
		assertEquals(5, saved.getActions().getActions().size());
		assertEquals("tdsls9999m000", ((StartSession) saved.getActions().getActions().get(4)).getCode());
		// The only new problem comes from the session code "tdsls9999m000" that was just added.
		assertEquals(List.of("Session does not exist."), problems(saved));
		// After the save, the file carries exactly one validation marker, whose message is a
		// summary rather than the session problem itself.
		IMarker[] markers = file.findMarkers(VALIDATION_MARKER, true, IResource.DEPTH_ZERO);
		assertEquals(1, markers.length);
		assertEquals("Nested actions have validation problems.", markers[0].getAttribute(IMarker.MESSAGE));
	}

	@Test
	void downFromTheContextMenuOnTheLastVariableKeepsTheVariable() throws Exception {
		IFile file = Activities.component(TEST, "additional");
		IProject activity = file.getProject();
		CMFactory.createCMComponent(activity).checkout(file);
		try {
			// A one-element array, because the lambda cannot assign a captured local; it counts
			// how many "Down" items were selected.
			int[] clicked = { 0 };
			List<String> variables = Activities.ui(() -> {
				IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				BFlowEditor editor = (BFlowEditor) IDE.openEditor(page, file);
				try {
					// The variables table is recognised among all tables of the active page as the
					// one holding the single row "status".
					for (Table table : Workbench.controls(editor.getActivePageInstance().getPartControl(), Table.class)) {
						if (table.getItemCount() == 1 && table.getItem(0).getText(0).equals("status")) {
							table.setSelection(0);
							Menu menu = table.getMenu();
							// Fires the Show event, as when the menu opens, so its listeners can
							// react to the selection before the items are read.
							menu.notifyListeners(SWT.Show, new Event());
							for (MenuItem item : menu.getItems()) {
								// Item texts carry the "&" mnemonic marker, so the prefix match
								// includes it.
								if (item.getText().startsWith("&Down")) {
									item.notifyListeners(SWT.Selection, new Event());
									clicked[0]++;
								}
							}
						}
					}
					List<String> names = new ArrayList<>();
					for (Variable variable : editor.getTestScript().getVariables()) {
						names.add(variable.getName());
					}
					return names;
				} finally {
					page.closeEditor(editor, false);
				}
			});
			// Exactly one Down item was found and selected, and the variable list is unchanged:
			// moving the last variable down keeps it.
			assertEquals(1, clicked[0]);
			assertEquals(List.of("status"), variables);
		} finally {
			CMFactory.createCMComponent(activity).uncheckout(file);
		}
	}

	@Test
	void aCharacterOutsideTheBasicPlaneIsStoredWholeWhereTheScriptIsCutIntoChunks() {
		String head = "<TestScript version=\"3.0\"><Comment>";
		// The head is 35 characters long, so 988 "a"s follow it. The high surrogate then sits at
		// index 1023 and the low one at 1024, and a cut after the first 1024 characters would fall
		// between the two halves of the emoji.
		String xml = head + "a".repeat(1023 - head.length()) + "\uD83D\uDE00</Comment><Actions/></TestScript>";
		DR_AdditionalFile component = new DR_AdditionalFile();
		// The round trip through the component must give back exactly the same string, with the
		// surrogate pair intact.
		TestScript.setTestScriptXml(component, xml);
		assertEquals(xml, TestScript.getTestScriptXml(component));
	}

	@Test
	void theActionsPageShowsADetailEditorForEveryKindOfAction() throws Exception {
		IFile file = Activities.component(TEST, "additional");
		List<String> editors = Activities.ui(() -> {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			BFlowEditor editor = (BFlowEditor) IDE.openEditor(page, file);
			try {
				// Switches to the actions page before detail editors are created on it.
				editor.setActivePage(editor.getActionsPage().getId());
				List<String> names = new ArrayList<>();
				// A temporary parent for the detail editors, disposed once all of them have been
				// created.
				Composite parent = new Composite(page.getWorkbenchWindow().getShell(), SWT.NONE);
				for (TestAction prototype : TestAction.PROTOTYPES) {
					// Each prototype is cloned, so the shared PROTOTYPES instances are never added
					// to the script.
					TestAction action = (TestAction) prototype.clone();
					editor.getTestScript().getActions().addAction(action);
					// Each entry pairs the action class with the class of its detail editor, for
					// example "Sum:SumEditor".
					names.add(action.getClass().getSimpleName() + ":"
							+ editor.getActionsPage().createEditor(action, parent).getClass().getSimpleName());
				}
				parent.dispose();
				return names;
			} finally {
				page.closeEditor(editor, false);
			}
		});
		// containsAll ignores order and allows further kinds of action; on failure, the message
		// shows the full list.
		assertTrue(editors.containsAll(List.of("ExecTest:ExecTestEditor", "GetMessage:GetMessageEditor",
				"Reconnect:ReconnectEditor", "Sum:SumEditor", "Case:CaseEditor", "If:EmptyEditor", "While:EmptyEditor",
				"Choice:EmptyEditor", "Default:EmptyEditor", "ExitTest:EmptyEditor", "Expression:EmptyEditor",
				"ForEach:EmptyEditor", "AddToJob:EmptyEditor")), editors.toString());
	}

	@Test
	void validatesATestCaseThatRunsTheTestScript() throws Exception {
		IProject activity = Activities.open();
		// A root element of TestCase yields a TestCase. The first ExecTest runs TEST with the
		// arguments status and amount; the second names a test that does not exist.
		com.branerix.fourglstudio.core.bflow.Test test = Activities.ui(() -> com.branerix.fourglstudio.core.bflow.Test.unmarshal("<TestCase version=\"1.0\"><Company>100</Company><Actions>"
				+ "<ExecTest name=\"" + TEST + "\"><Arguments><Argument name=\"status\"><Value>closed</Value></Argument>"
				+ "<Argument name=\"amount\"><Value>5</Value></Argument></Arguments></ExecTest>"
				+ "<ExecTest name=\"tdslsnone.bflow\"/></Actions></TestCase>", activity));
		assertTrue(test instanceof TestCase);
		assertEquals("100", ((TestCase) test).getCompany());
		// "status" is accepted and "amount" is reported. The second ExecTest gives "Test not
		// found."
		assertEquals(List.of("Variable (amount) is not found in test " + TEST + " or has scope Internal.",
				"Test not found."), problems(test));
		String xml = Activities.ui(() -> test.marshal());
		// The marshalled test case carries the "bfcase_v1" text, and unmarshalling it again keeps
		// both ExecTest actions.
		assertTrue(xml.contains("bfcase_v1"), xml);
		assertEquals(2, Activities.ui(() -> TestCase.unmarshal(xml, activity)).getActions().getActions().size());
	}

	@Test
	void validatesAnAnswerThatNamesADomainWithoutConstants() throws Exception {
		IProject activity = Activities.open();
		TestScript script = Activities.ui(() -> TestScript.unmarshal("<TestScript version=\"3.0\"><Actions>"
				+ "<Answer value=\"tcdate.today\"/></Actions></TestScript>", activity));
		// "tcdate.today" names a domain that has no constants, so validation reports that the
		// answer does not exist.
		assertEquals(List.of("Answer does not exist."), problems(script));
	}

	@Test
	void convertsAnOldTestScriptToTheCurrentVersion() throws Exception {
		// The old format uses lowercase element names: a session with its company, plus put, check
		// and checkfunction children.
		String old = "<testscript version=\"1.0\"><variables><variable name=\"order\" type=\"String\" value=\"SO0001\"/>"
				+ "</variables><actions><session code=\"tdsls4100m000\" company=\"100\">"
				+ "<put field=\"tdsls400.orno\" variableargument=\"order\"/>"
				+ "<check field=\"tdsls400.orno\" value=\"SO0001\" trimfield=\"true\" errmess=\"wrong order\"/>"
				+ "<checkfunction name=\"tdsls.dll4100.is.closed\"/></session></actions></testscript>";
		// The converter is kept in a variable so its log can be read after processXml.
		VersionConverter converter = new VersionConverter();
		IProject activity = Activities.open();
		TestScript script = Activities.ui(() -> TestScript.unmarshal(converter.processXml(old), activity));
		List<String> actions = new ArrayList<>();
		for (TestAction action : script.getActions().getActions()) {
			actions.add(action.getClass().getSimpleName());
		}
		// The session becomes ChangeCompany, then StartSession, and is closed by CloseSession. put
		// becomes SetField, check becomes CheckField, and checkfunction becomes Info.
		assertEquals(List.of("ChangeCompany", "StartSession", "SetField", "CheckField", "Info", "CloseSession"), actions);
		assertEquals("tdsls4100m000", ((StartSession) script.getActions().getActions().get(1)).getCode());
		assertEquals("wrong order", ((CheckField) script.getActions().getActions().get(3)).getErrorMessage());
		assertEquals("order", script.getVariables().get(0).getName());
		// An element that cannot be converted survives as the text of an Info action.
		assertEquals("Not converted: <checkfunction name=\"tdsls.dll4100.is.closed\">",
				((Info) script.getActions().getActions().get(4)).getText());
		List<String> warnings = new ArrayList<>();
		for (VersionConverter.Message message : converter.getLogMessages()) {
			// Only messages of type WARNING are compared.
			if (message.getType().equals(VersionConverter.WARNING)) {
				warnings.add(message.getText());
			}
		}
		// The quoted element lists its attributes alphabetically (errmess, field, trimfield,
		// value), not in their source order.
		assertEquals(List.of("Attribute trimfield of <check errmess=\"wrong order\" field=\"tdsls400.orno\" trimfield=\"true\""
				+ " value=\"SO0001\"> has no counterpart and is dropped.", "Action <checkfunction name=\"tdsls.dll4100.is.closed\"> cannot"
				+ " be converted; it is kept as an Info action."), warnings);
		// The marshalled script keeps the unconverted source XML inside a ConvertedFrom CDATA
		// section.
		assertTrue(Activities.ui(() -> script.marshal()).contains("<ConvertedFrom><![CDATA[" + old + "]]></ConvertedFrom>"));
	}
}
