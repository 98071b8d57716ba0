/*
 * Drives the 4GL script editor through the workbench on sample components, mostly the
 * tdsls4100m000 session. Each test opens a component, switches to its script page and then checks
 * scanner colours, outline, folding, code assist, hovers, help search, comment actions, open
 * declaration or compare. Work on widgets and documents runs inside Activities.ui calls. Actions
 * that may show message dialogs run through Workbench.answering, which gathers the dialog texts
 * into a list; the tests expect that list to stay empty or to hold one expected message. Tests
 * that edit a script check its file out first.
 */
package com.branerix.fourglstudio.ui.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.compare.CompareEditorInput;
import org.eclipse.compare.IStreamContentAccessor;
import org.eclipse.compare.structuremergeviewer.DiffNode;
import org.eclipse.core.resources.IFile;
import org.eclipse.help.browser.IBrowser;
import org.eclipse.help.internal.base.BaseHelpSystem;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.projection.ProjectionAnnotationModel;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.core.cache.FourglCache;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.ui.Workbench;
import com.branerix.fourglstudio.ui.debug.actions.DebugTextHover;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.multipage.library.LibraryEditor;
import com.branerix.fourglstudio.ui.script.actions.CompareWithProjectAction;

/** The 4GL script editor on the script of the sample session (tdsls4100m000). */
class ScriptEditorTest {

	@AfterEach
	void closeEditors() throws Exception {
		// Closing every editor after each test makes the next test open its component in a new
		// editor rather than reuse one left by an earlier test.
		Workbench.closeEditors();
	}

	/** Opens the session's script page. */
	private static ScriptEditor session(boolean checkedOut) throws Exception {
		// When checkedOut is true the file is checked out before opening, which the editing tests
		// need; focusScriptPage then switches the multipage editor to its script page, whose
		// ScriptEditor is returned.
		IFile file = Activities.component("tdsls4100m000", "session");
		if (checkedOut) {
			Workbench.checkedOut(file);
		}
		AbstractFourglEditor editor = (AbstractFourglEditor) Workbench.open(file);
		return Activities.ui(() -> {
			editor.focusScriptPage(true);
			return editor.getScriptEditor();
		});
	}

	private static RGB colourAt(ScriptEditor script, String text, int shift) throws Exception {
		return Activities.ui(() -> {
			// The offset is the first occurrence of text plus shift, e.g. "|* Sales Orders" with
			// shift 3 lands on the "S"; if text is absent, indexOf gives -1 and the offset becomes
			// shift - 1.
			int offset = script.getDocument().get().indexOf(text) + shift;
			return script.getTextWidget().getStyleRangeAtOffset(offset).foreground.getRGB();
		});
	}

	@Test
	void theScannerColoursCommentsKeywordsAndStrings() throws Exception {
		ScriptEditor script = session(false);
		// Expected colours come from the scanner by index, so the test follows the configured
		// colours; shift 2 in the quoted message code lands inside the string rather than on its
		// quote.
		assertEquals(ContentBasedScanner.getFGColor(0), colourAt(script, "|* Sales Orders", 3));
		assertEquals(ContentBasedScanner.getFGColor(5), colourAt(script, "if tdsls400.hdst", 0));
		assertEquals(ContentBasedScanner.getFGColor(8), colourAt(script, "\"tdsls4100.01\"", 2));
	}

	@Test
	void theOutlineListsTheFunctionsOfTheScript() throws Exception {
		session(false);
		IViewPart outline = Activities.ui(() -> Workbench.page().showView("org.eclipse.ui.views.ContentOutline"));
		List<String> texts = Activities.ui(() -> {
			// The outline may still be empty right after the view opens, so this waits, up to the
			// 5000 passed to waitFor, until the shell texts mention show.status.
			Workbench.waitFor(() -> Workbench.texts(outline.getViewSite().getShell()).toString().contains("show.status"), 5000);
			return Workbench.texts(outline.getViewSite().getShell());
		});
		assertTrue(texts.contains("show.status() : void"), texts.toString());
		assertTrue(texts.containsAll(List.of("declaration", "before.program", "field.tdsls400.orno", "functions")), texts.toString());
	}

	@Test
	void foldingRegionsCoverTheSectionsAndFunctions() throws Exception {
		ScriptEditor script = session(false);
		List<String> regions = Activities.ui(() -> {
			ProjectionAnnotationModel model = (ProjectionAnnotationModel) script.getAdapter(ProjectionAnnotationModel.class);
			// Folding annotations may not exist yet when the page opens, so this waits until the
			// model has at least one.
			Workbench.waitFor(() -> model.getAnnotationIterator().hasNext(), 5000);
			List<String> texts = new ArrayList<>();
			IDocument document = script.getDocument();
			for (Iterator<Annotation> it = model.getAnnotationIterator(); it.hasNext();) {
				Position p = model.getPosition(it.next());
				// Each region's text is cut from the document so the assertion can match on source
				// text rather than offsets.
				texts.add(document.get(p.getOffset(), p.getLength()));
			}
			return texts;
		});
		// One region must run from the header of show.status to its closing brace; trim drops the
		// trailing line break the region may include.
		assertTrue(regions.stream().anyMatch(r -> r.startsWith("function extern void show.status()") && r.trim().endsWith("}")),
				regions.toString());
	}

	@Test
	void codeAssistProposesTheFunctionsOfTheScript() throws Exception {
		List<String> proposals = proposals(session(false), "show.st", "show.status()");
		assertTrue(proposals.contains("show.status() - Local function"), proposals.toString());
	}

	@Test
	void codeAssistProposesAStandardFunction() throws Exception {
		List<String> proposals = proposals(session(false), "mess", "message(\"tdsls4100.01\", tdsls400.orno)");
		assertTrue(proposals.contains("message(msg.code) - Program function"), proposals.toString());
	}

	/** The proposals code assist shows after the start of the text. */
	private static List<String> proposals(ScriptEditor script, String start, String text) throws Exception {
		return Activities.ui(() -> {
			// Shells open before content assist runs are recorded, so any new visible shell
			// afterwards is taken as the proposal popup.
			List<Shell> before = List.of(Display.getCurrent().getShells());
			// start must be a prefix of text: e.g. start "mess" in "message(...)" places the caret
			// after "mess", as if it had just been typed.
			int offset = script.getDocument().get().indexOf(text) + start.length();
			script.selectAndReveal(offset, 0);
			script.getAction("org.eclipse.ui.edit.text.contentAssist.proposals").run();
			List<String> texts = new ArrayList<>();
			for (Shell shell : Display.getCurrent().getShells()) {
				if (!before.contains(shell) && shell.isVisible()) {
					texts.addAll(Workbench.texts(shell));
					// Each popup is closed after its texts are read so it does not stay open for
					// later steps.
					shell.close();
				}
			}
			return texts;
		});
	}

	@Test
	void aLocalFunctionProposalInsertsTheNamesOfItsArguments() throws Exception {
		IFile file = Workbench.checkedOut(Activities.component("tdsls4101m000", "session"));
		AbstractFourglEditor editor = (AbstractFourglEditor) Workbench.open(file);
		String inserted = Activities.ui(() -> {
			editor.focusScriptPage(true);
			ScriptEditor script = editor.getScriptEditor();
			int at = script.getDocument().get().indexOf("add.amount(order.total");
			script.selectAndReveal(at + "add.am".length(), 0);
			List<Shell> before = List.of(Display.getCurrent().getShells());
			script.getAction("org.eclipse.ui.edit.text.contentAssist.proposals").run();
			for (Shell shell : Display.getCurrent().getShells()) {
				// Only the children of shells opened by code assist are searched; shells that
				// existed before give an empty array.
				for (Control control : before.contains(shell) ? new Control[0] : shell.getChildren()) {
					// The isDisposed check stops the loop once applying a proposal has disposed
					// the popup's table.
					for (int i = 0; control instanceof Table && !control.isDisposed() && i < ((Table) control).getItemCount(); i++) {
						if (((Table) control).getItem(i).getText().startsWith("add.amount(")) {
							((Table) control).setSelection(i);
							// DefaultSelection is the event that Enter or a double-click sends,
							// which applies the selected proposal to the document.
							control.notifyListeners(SWT.DefaultSelection, new Event());
						}
					}
				}
			}
			String text = script.getDocument().get();
			// Cuts the call from its start to the first ")" after it, e.g. "add.amount(total,
			// amount)".
			return text.substring(at, text.indexOf(')', at) + 1);
		});
		// Whitespace is removed so the check does not depend on how the inserted arguments are
		// spaced.
		assertEquals("add.amount(total,amount)", inserted.replaceAll("\\s", ""));
	}

	/** The hover of the session's script at a place in the text. */
	private static String hover(String text, int shift) throws Exception {
		ScriptEditor script = session(false);
		// The hover is built directly from the editor's cache, model, related components and file
		// and queried at an offset, so no mouse hover is needed.
		return Activities.ui(() -> {
			ITextViewer viewer = (ITextViewer) script.getAdapter(ITextOperationTarget.class);
			DebugTextHover hovers = new DebugTextHover(FourglCache.getDefault(script.getCurrentProject()), script.getModel(),
					script.getRelatedComponents(), script.getFile());
			IRegion region = hovers.getHoverRegion(viewer, script.getDocument().get().indexOf(text) + shift);
			return hovers.getHoverInfo(viewer, region);
		});
	}

	@Test
	void hoveringAMessageCodeShowsTheMessageOfTheBackend() throws Exception {
		// Shift 4 places the offset inside the message code rather than at its first character.
		assertEquals("Sales order %1$s has no sold-to business partner.", hover("tdsls4100.01", 4));
	}

	@Test
	void hoveringAStandardFunctionShowsItsSyntaxAndDescription() throws Exception {
		String hover = hover("message(", 2);
		assertTrue(hover.contains("message( string msg.code,") && hover.contains("Shows the user the message with this code"), hover);
	}

	@Test
	void keywordSearchOpensTheHelpSearchWithTheSelectedWord() throws Exception {
		List<String> shown = new ArrayList<>();
		assertTrue(PlatformUI.getWorkbench().getHelpSystem().hasHelpUI());
		// this machine has no web browser: the one the help UI gave the help system is replaced by one that records
		BaseHelpSystem.getInstance().setBrowserInstance((IBrowser) Proxy.newProxyInstance(IBrowser.class.getClassLoader(),
				new Class<?>[] { IBrowser.class }, (proxy, method, args) -> {
					// Only displayURL calls are recorded; they are the URLs that the help system
					// would show.
					if (method.getName().equals("displayURL")) {
						shown.add((String) args[0]);
					}
					// A proxy method with a primitive boolean result cannot return null, so false
					// is returned for those and null for the rest.
					return method.getReturnType() == boolean.class ? false : null;
				}));
		ScriptEditor script = session(false);
		List<String> dialogs = new ArrayList<>();
		Workbench.answering(dialogs, () -> {
			int at = script.getDocument().get().indexOf("message(");
			script.getSelectionProvider().setSelection(new TextSelection(at, "message".length()));
			script.getAction("keyword.search").run();
			return null;
		});
		// The search must show no dialog and exactly one URL.
		assertEquals(List.of(), dialogs);
		assertEquals(1, shown.size(), shown.toString());
		assertTrue(shown.get(0).contains("/help/index.jsp?tab=search&searchWord=message&"), shown.toString());
		// The recorded URL is fetched from the help server itself; the expected text holds the
		// HTML entities for "?", "=" and "&", so the page must carry the search word on to the
		// advanced help page.
		String page = new String(new URL(shown.get(0)).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(page.contains("advanced/help.jsp&#63;tab&#61;search&#38;searchWord&#61;message"), page);
	}

	@Test
	void toggleCommentCommentsTheSelectedLinesAndBack() throws Exception {
		ScriptEditor script = session(true);
		String before = script.getDocument().get();
		toggleCommentTwice(script, before);
	}

	@Test
	void toggleCommentKeepsTheLineEndingsOfAScriptWithCrLf() throws Exception {
		ScriptEditor script = session(true);
		String before = Activities.ui(() -> {
			// Every line ending becomes CRLF, so the later comparisons check that toggling keeps
			// "\r\n" intact.
			script.getDocument().set(script.getDocument().get().replace("\n", "\r\n"));
			return script.getDocument().get();
		});
		toggleCommentTwice(script, before);
	}

	/** Toggle Comment in a line of the script: it is commented with "|", and a second toggle gives the text back. */
	private static void toggleCommentTwice(ScriptEditor script, String before) throws Exception {
		String line = "\tlast.order = tdsls400.orno";
		String after = Activities.ui(() -> {
			// The caret sits three characters into the line, inside "last", with no selection, so
			// the whole line is toggled.
			script.getSelectionProvider().setSelection(new TextSelection(before.indexOf(line) + 3, 0));
			script.getAction("toggle.comment").run();
			return script.getDocument().get();
		});
		// The "|" is expected at the very start of the line, before its tab, and nothing else in
		// the document may change.
		assertEquals(before.replace(line, "|" + line), after);
		String back = Activities.ui(() -> {
			script.getAction("toggle.comment").run();
			return script.getDocument().get();
		});
		assertEquals(before, back);
	}

	@Test
	void markAsOldCommentKeepsTheBlankLineAtTheEndOfTheSelection() throws Exception {
		ScriptEditor script = session(true);
		String before = script.getDocument().get();
		// The selection covers the assignment line and the blank line after it.
		String line = "\tlast.order = tdsls400.orno\n\n";
		int at = before.indexOf(line);
		List<String> dialogs = new ArrayList<>();
		String after = Workbench.answering(dialogs, () -> {
			script.getSelectionProvider().setSelection(new TextSelection(at, line.length()));
			script.getAction("old.comment").run();
			return script.getDocument().get();
		});
		assertEquals(List.of(), dialogs);
		// Text before and after the selection must be unchanged.
		assertTrue(after.startsWith(before.substring(0, at)) && after.endsWith(before.substring(at + line.length())), after);
		// The limit of -1 keeps trailing empty strings, so equal counts show that the action
		// neither added nor removed a line, including the blank one.
		assertEquals(before.split("\n", -1).length, after.split("\n", -1).length, after);
	}

	@Test
	void addCommentInsertsTheCommentLineOfTheActivityThatTheBackendProposes() throws Exception {
		ScriptEditor script = session(true);
		String before = script.getDocument().get();
		List<String> dialogs = new ArrayList<>();
		String after = Workbench.answering(dialogs, () -> {
			script.getAction("add.comment").run();
			return script.getDocument().get();
		});
		assertEquals(List.of(), dialogs);
		String[] lines = after.split("\n", -1);
		// The seventh line (index 6) must be the new comment line for the current activity;
		// removing it with its line break must give back the original text.
		assertTrue(lines[6].startsWith("|* " + Activities.ACTIVITY + "  "), lines[6]);
		assertEquals(before, after.replace(lines[6] + "\n", ""));
	}

	@Test
	void toggleCommentInAScriptThatIsNotCheckedOutChangesNothing() throws Exception {
		IFile file = Activities.component("tdsls440101000", "report");
		AbstractFourglEditor editor = (AbstractFourglEditor) Workbench.open(file);
		ScriptEditor script = Activities.ui(() -> {
			editor.focusScriptPage(true);
			return editor.getScriptEditor();
		});
		String before = script.getDocument().get();
		List<String> dialogs = new ArrayList<>();
		Workbench.answering(dialogs, () -> {
			// Offset 2 into the second line puts the caret on that line without selecting
			// anything.
			script.getSelectionProvider().setSelection(new TextSelection(before.indexOf('\n') + 2, 0));
			script.getAction("toggle.comment").run();
			return null;
		});
		assertEquals(before, script.getDocument().get());
		// The single dialog must report that the script cannot be changed, and the document must
		// stay unchanged.
		assertEquals(1, dialogs.size(), dialogs.toString());
		assertTrue(dialogs.get(0).startsWith("Toggle Comment:") && dialogs.get(0).contains("Script is readonly!"), dialogs.toString());
	}

	@Test
	void openDeclarationOpensTheLibraryThatImplementsAFunction() throws Exception {
		ScriptEditor script = session(true);
		List<String> dialogs = new ArrayList<>();
		IEditorPart opened = Workbench.answering(dialogs, () -> {
			IDocument document = script.getDocument();
			int at = document.get().indexOf("after.input:") + "after.input:\n".length();
			// Inserts a call to a library function after the after.input label; at + 15 skips the
			// tab and "if " (4 characters) and lands 11 characters into the function name.
			document.replace(at, 0, "\tif tdsls.dll4100.is.closed(last.order) then\n\tendif\n");
			script.getSelectionProvider().setSelection(new TextSelection(at + 15, 0));
			script.getAction("open.declaration").run();
			return Workbench.page().getActiveEditor();
		});
		assertEquals(List.of(), dialogs);
		assertEquals(LibraryEditor.class, opened.getClass());
		ScriptEditor library = ((LibraryEditor) opened).getScriptEditor();
		String selected = Activities.ui(() -> {
			TextSelection selection = (TextSelection) library.getSelectionProvider().getSelection();
			IDocument document = library.getDocument();
			// Reads the whole line where the library editor's selection starts, which must be the
			// function's declaration.
			return document.get(document.getLineOffset(selection.getStartLine()), document.getLineLength(selection.getStartLine()));
		});
		assertTrue(selected.startsWith("function extern boolean tdsls.dll4100.is.closed("), selected);
	}

	@Test
	void compareWithTheProjectVersionShowsTheChangedScript() throws Exception {
		ScriptEditor script = session(true);
		List<String> dialogs = new ArrayList<>();
		IEditorPart compare = Workbench.answering(dialogs, () -> {
			script.getDocument().replace(0, 0, "| changed\n");
			CompareWithProjectAction action = new CompareWithProjectAction();
			// An empty Action stands in as the action the compare action's setActiveEditor and run
			// take.
			Action proxy = new Action() {
			};
			action.setActiveEditor(proxy, script);
			action.run(proxy);
			// Waits until the active editor is no longer a 4GL editor, which is when the compare
			// editor has opened.
			Workbench.waitFor(() -> Workbench.page().getActiveEditor() != null
					&& !(Workbench.page().getActiveEditor() instanceof AbstractFourglEditor), 5000);
			return Workbench.page().getActiveEditor();
		});
		assertEquals(List.of(), dialogs);
		assertEquals("Compare tdsls4100m000.sessrc", compare.getTitle());
		DiffNode versions = (DiffNode) ((CompareEditorInput) compare.getEditorInput()).getCompareResult();
		String local = new String(((IStreamContentAccessor) versions.getLeft()).getContents().readAllBytes());
		String project = new String(((IStreamContentAccessor) versions.getRight()).getContents().readAllBytes());
		// The left side must be the editor's current text, including the unsaved inserted line.
		assertEquals(script.getDocument().get(), local);
		// The right side must be the project's text, which lacks the inserted "| changed" line.
		assertEquals(local.substring("| changed\n".length()), project);
	}
}
