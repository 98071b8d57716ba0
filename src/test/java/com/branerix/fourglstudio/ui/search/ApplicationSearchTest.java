/*
 * Exercises the script search over the whole application. The helper builds a query as the
 * Application Search page would and runs it in the foreground, while Workbench.answering records
 * the dialogs shown. The result is then read back from the query. Further tests open a hit whose
 * component was removed from the workspace, start the search from the script editor's action and
 * send the older GlobalSearch request directly to the server. The static fields dialogs and
 * lastStatus are shared across tests and reset by every search.
 */
package com.branerix.fourglstudio.ui.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.search.ui.ISearchResultViewPart;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.search.ui.text.Match;
import org.eclipse.ui.IEditorPart;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.script.GlobalSearch;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.ui.Workbench;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.script.ScriptEditor;

/** The application search on the stand-in's sources. */
class ApplicationSearchTest {

	/**
	 * This holds the status of the most recent search, so a test can read the status message
	 * although search returns only the result.
	 */
	private static IStatus lastStatus;

	/** The dialogs the last search showed. */
	private static final List<String> dialogs = new ArrayList<>();

	/**
	 * Every component type that has a script. The refused-search test passes an empty list
	 * instead.
	 */
	private static final List<String> SCRIPTS = List.of("session", "function", "table", "report", "library");

	@AfterEach
	void closeEditors() throws Exception {
		Workbench.closeEditors();
	}

	/** Runs a script search as the Application Search page does (there in the background). */
	private static ApplicationSearchResult search(String text, List<String> types, int severity) throws Exception {
		IProject project = Activities.open();
		// The query covers the open project, restricted to the package codes td and tc and to the
		// given component types, with the SCRIPT search type.
		ApplicationSearchQuery query = new ApplicationSearchQuery(text, false, false, false, project.getName(),
				List.of("td", "tc"), types, "", "", ApplicationSearchType.SCRIPT, project);
		// Cleared before each run, so the list holds only the dialogs of this search.
		dialogs.clear();
		// runQueryInForeground runs the query in the calling thread and returns its status, with
		// no background job.
		IStatus status = Workbench.answering(dialogs, () -> NewSearchUI.runQueryInForeground(null, query));
		// The severity is checked here with the full status text as the failure message. The
		// status is then kept for later checks on its message.
		assertEquals(severity, status.getSeverity(), status.toString());
		lastStatus = status;
		return (ApplicationSearchResult) query.getSearchResult();
	}

	@Test
	void aScriptSearchFindsTheLinesOfTheSourcesInTheSearchView() throws Exception {
		ApplicationSearchResult result = search("last.order", SCRIPTS, IStatus.OK);
		IFile script = Activities.open().getFile("td/session/sls/tdsls4100m000.sessrc");
		List<Integer> lines = new ArrayList<>();
		for (Match match : result.getMatches(script)) {
			lines.add(((ApplicationComponentMatch) match).getLineElement().getLineNumber());
		}
		// The line numbers come in match order. The total count is also 3, so every match lies in
		// this one session script.
		assertEquals(List.of(13, 18, 29), lines);
		assertEquals(3, result.getMatchCount());
		// A foreground run also shows its result in the search view, and that view must be read on
		// the UI thread.
		ISearchResultViewPart view = Activities.ui(() -> NewSearchUI.getSearchResultView());
		assertTrue(view.getActivePage() instanceof ApplicationSearchPage, String.valueOf(view.getActivePage()));
		assertEquals(result, Activities.ui(() -> ((ApplicationSearchPage) view.getActivePage()).getInput()));
		// The label embeds the expression and the match count, for example 3 gives "found 3
		// matches".
		assertEquals("Script search for expression 'last.order' - found 3 matches", ((ApplicationSearchQuery) result.getQuery())
				.getResultLabel(result.getMatchCount()));
	}

	@Test
	void aHitOnAComponentNotInTheWorkspaceOpensItFromTheConfigurationManagement() throws Exception {
		// The function's workspace copies are deleted, so opening the search hit must fetch the
		// component from configuration management.
		for (String copied : List.of("tdsls.rt.round.fnc", "tdsls.rt.round.fncsrc")) {
			Activities.open().getFile("td/function/sls/" + copied).delete(true, null);
		}
		search("lval", SCRIPTS, IStatus.OK);
		// gotoNextMatch opens the first match, and the editor active afterwards is the one that
		// opened it.
		IEditorPart editor = Workbench.answering(dialogs, () -> {
			((ApplicationSearchPage) NewSearchUI.getSearchResultView().getActivePage()).gotoNextMatch();
			return Workbench.page().getActiveEditor();
		});
		// No dialog may appear, so the component opened without asking the user.
		assertEquals(List.of(), dialogs);
		assertEquals("tdsls.rt.round", editor.getTitle());
	}

	@Test
	void aSearchWithoutHitsGivesAnEmptyResult() throws Exception {
		ApplicationSearchResult result = search("no.such.text.anywhere", SCRIPTS, IStatus.OK);
		assertEquals(0, result.getMatchCount());
		assertEquals(0, result.getElements().length);
		assertEquals("Script search for expression 'no.such.text.anywhere' - found 0 matches",
				((ApplicationSearchQuery) result.getQuery()).getResultLabel(0));
	}

	@Test
	void aSearchTheServerRefusesEndsWithItsReason() throws Exception {
		// With no component types, the search ends with ERROR severity and an empty result. The
		// status message must end with the server's reason.
		ApplicationSearchResult result = search("last.order", List.of(), IStatus.ERROR);
		assertEquals(0, result.getMatchCount());
		assertTrue(lastStatus.getMessage().endsWith("Select at least one component type."), lastStatus.getMessage());
	}

	@Test
	void searchInApplicationFromTheScriptOpensTheApplicationSearchPage() throws Exception {
		AbstractFourglEditor editor = (AbstractFourglEditor) Workbench.open(Activities.component("tdsls4100m000", "session"));
		dialogs.clear();
		Workbench.answering(dialogs, () -> {
			editor.focusScriptPage(true);
			ScriptEditor script = editor.getScriptEditor();
			// The first occurrence of the expression is selected, and the search action takes it
			// from this selection.
			int at = script.getDocument().get().indexOf("last.order");
			script.getSelectionProvider().setSelection(new TextSelection(at, "last.order".length()));
			// The action opens the search dialog, which answering records as text. The checks then
			// look for the expression and the project name in that text.
			script.getAction("application.search").run();
			return null;
		});
		// Exactly one dialog must have appeared, and it must be the search dialog.
		assertEquals(1, dialogs.size(), dialogs.toString());
		assertTrue(dialogs.get(0).startsWith("Search:"), dialogs.toString());
		assertTrue(dialogs.get(0).contains("| Expression / Component Name | last.order |"), dialogs.toString());
		assertTrue(dialogs.get(0).contains("| " + Activities.open().getName() + " |"), dialogs.toString());
	}

	@Test
	void theGlobalSearchOfOlderServersSearchesThePackageOfTheScript() throws Exception {
		IFile script = Activities.component("tdsls4100m000", "session");
		GlobalSearch search = new GlobalSearch();
		search.setSearchPattern("last.order");
		search.startServerOWConnection(script);
		// The package code is the first two characters of the file name, so "tdsls4100m000..."
		// gives "td".
		search.setPackageCode(script.getName().substring(0, 2));
		ResponseMessage answer = search.execute();
		Document doc = answer.getResponseMessageDataAreaAsDocument();
		// The older request finds the same three hits as the script search in the first test.
		assertEquals("3", doc.getElementsByTagName("numberOfHits").item(0).getTextContent());

		GlobalSearch unknown = new GlobalSearch();
		unknown.setSearchPattern("last.order");
		unknown.startServerOWConnection(script);
		// The package code "zz" is unknown. The server answers with an error message that names
		// it, instead of a hit count.
		unknown.setPackageCode("zz");
		Document refused = unknown.execute().getResponseMessageDataAreaAsDocument();
		assertTrue(refused.getElementsByTagName("errMsg").item(0).getTextContent().contains("zz"));
	}
}
