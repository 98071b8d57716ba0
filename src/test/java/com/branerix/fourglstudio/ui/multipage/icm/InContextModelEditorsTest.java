/*
 * Exercises the editors of InContext models of tables and sessions, on models that the model
 * helper creates in the activity when they are missing. Most tests open a model and work the form
 * widgets by sending SWT events directly: selection, key, mouse, focus and menu events. They then
 * check the editor's in-memory model or reread the saved file through the ModelManager.
 * Workbench.answering wraps steps that may open modal dialogs and records those dialogs; tests
 * that expect none assert an empty list. The AfterEach hook closes every editor without saving.
 */
package com.branerix.fourglstudio.ui.multipage.icm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.internal.gtk.GTK;
import org.eclipse.swt.internal.gtk.OS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglstudio.core.model.adapter.ModelManager;
import com.branerix.fourglstudio.core.model.additional.AdditionalFactory;
import com.branerix.fourglstudio.core.model.additional.ContextMessageType;
import com.branerix.fourglstudio.core.model.additional.DRAdditionalFile;
import com.branerix.fourglstudio.core.model.additional.FieldMappingType;
import com.branerix.fourglstudio.core.model.additional.HookType;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.model.additional.ReferencedTableType;
import com.branerix.fourglstudio.core.model.additional.TableType;
import com.branerix.fourglstudio.core.tde.TDEContainer;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.ModuleRelationship;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.ui.Workbench;
import com.branerix.fourglstudio.ui.multipage.InContextModelControl;
import com.branerix.fourglstudio.ui.multipage.controller.ControllerEditor;
import com.branerix.fourglstudio.ui.multipage.library.LibraryEditor;
import com.branerix.fourglstudio.ui.multipage.icm.session.SessionModelEditor;
import com.branerix.fourglstudio.ui.multipage.icm.session.SessionModelRefreshHelper;
import com.branerix.fourglstudio.ui.multipage.icm.table.TableModelEditor;
import com.branerix.fourglstudio.ui.multipage.icm.table.TableModelRefreshHelper;
import com.branerix.fourglstudio.ui.views.ContextMessagesRefresher;
import com.branerix.fourglstudio.ui.views.SessionModelNode;

/** The InContext model editors of a table and a session, on models created in the activity. */
class InContextModelEditorsTest {

	@AfterEach
	void closeEditors() throws Exception {
		Workbench.closeEditors();
	}

	/**
	 * When the model already exists, its additional component file is reused; otherwise
	 * InContextModelControl creates it. Either way tests share one model file per name across
	 * runs.
	 */
	private static IFile model(String name) throws Exception {
		IProject project = Activities.open();
		InContextModelControl control = new InContextModelControl(project, name);
		return control.exists() ? Activities.component(name, "additional") : control.createInContextModel();
	}

	@Test
	void theModelsOfATableAndASessionOpenInTheirEditors() throws Exception {
		List<String> dialogs = new ArrayList<>();
		IFile table = model("tdsls400.tabicim");
		// Opening is wrapped in answering, so a dialog raised while the model loads is recorded;
		// the list must still be empty after both editors are open.
		FormEditor tableEditor = (FormEditor) Workbench.answering(dialogs, () -> Workbench.open(table));
		assertEquals(TableModelEditor.class, tableEditor.getClass());
		List<String> tablePage = Activities.ui(() -> Workbench.texts(tableEditor.getActivePageInstance().getPartControl()));
		assertTrue(tablePage.containsAll(List.of("Table InContext Model", "Drillback", "Referenced Tables", "Table Reference")),
				tablePage.toString());

		IFile session = model("tdsls4100m000.sessicim");
		FormEditor sessionEditor = (FormEditor) Workbench.answering(dialogs, () -> Workbench.open(session));
		assertEquals(SessionModelEditor.class, sessionEditor.getClass());
		List<String> sessionPage = Activities.ui(() -> Workbench.texts(sessionEditor.getActivePageInstance().getPartControl()));
		assertTrue(sessionPage.containsAll(List.of("Session InContext Model", "Hooks", "Library")), sessionPage.toString());
		assertEquals(List.of(), dialogs);
		// The table model must list exactly one referenced table, read from the editor's model
		// rather than from the widgets.
		assertEquals(List.of("tccom100"), ((TableModelEditor) tableEditor).getTableReferenceModel().getTable().getReferencedTables()
				.getReferencedTable().stream().map(ReferencedTableType::getName).collect(Collectors.toList()));
	}

	@Test
	void refreshingTheContextMessagesOfASessionModelTwiceLeavesOneRowPerMessage() throws Exception {
		SessionModelEditor editor = (SessionModelEditor) Workbench.open(model("tdsls4100m000.sessicim"));
		List<String> messages = Activities.ui(() -> {
			// analyze then execute is run twice in a row. A refresh that appended instead of
			// merging would leave the message twice, which the single-item assertion catches.
			for (int i = 0; i < 2; i++) {
				SessionModelRefreshHelper refresh = new SessionModelRefreshHelper(editor.getSessionModel(), editor.getTableModel());
				refresh.analyze();
				refresh.execute();
			}
			return editor.getSessionModel().getSession().getContextMessages().getContextMessage().stream()
					.map(ContextMessageType::getMessageId).collect(Collectors.toList());
		});
		assertEquals(List.of("SalesOrderChanged"), messages);
	}

	@Test
	void afterItsOwnSaveTheSessionModelEditorAsksNoReload() throws Exception {
		SessionModelEditor editor = (SessionModelEditor) Workbench.open(Workbench.checkedOut(model("tdsls4100m000.sessicim")));
		List<String> dialogs = new ArrayList<>();
		Workbench.answering(dialogs, () -> {
			// Showing another view and activating the editor again after its own save must raise
			// no reload question, which the empty dialog list checks.
			editor.doSave(new NullProgressMonitor());
			Workbench.page().showView("com.branerix.fourglstudio.ui.views.TaskExplorer");
			Workbench.page().activate(editor);
			return null;
		});
		assertEquals(List.of(), dialogs);
	}

	@Test
	void aTableReferenceWithAMappingTurnedIntoATableReadHookShowsTheHook() throws Exception {
		FormEditor editor = (FormEditor) Workbench.open(Workbench.checkedOut(model("tdsls498.tabicim")));
		List<String> dialogs = new ArrayList<>();
		List<String> shown = Workbench.answering(dialogs, () -> {
			Control page = editor.getActivePageInstance().getPartControl();
			// The references grid is found by its first row and then selected. A Selection event
			// is sent by hand because setSelection notifies no listener.
			Table references = grid(page, "tdsls499");
			references.setSelection(0);
			references.notifyListeners(SWT.Selection, new Event());
			// The type combo is the one that offers Read Table Hook. Choosing Where, pressing Add
			// and choosing Read Table Hook again gives the reference a field mapping, then turns
			// it into a table read hook.
			CCombo type = combo(page, "Read Table Hook");
			select(type, "Where");
			// The last &Add button in widget-tree order is taken as the one of the where part of
			// the selected reference.
			List<Button> adds = Workbench.controls(page, Button.class).stream().filter(b -> b.getText().equals("&Add")).collect(Collectors.toList());
			adds.get(adds.size() - 1).notifyListeners(SWT.Selection, new Event());
			select(type, "Read Table Hook");
			return Workbench.texts(page);
		});
		// The hook must be shown under its heading for the referenced table.
		assertTrue(shown.contains("TableRead Hook - tdsls499:"), shown.toString());
		assertEquals(List.of(), dialogs);
	}

	/** The grid under the page whose first row starts with the text. */
	private static Table grid(Control page, String first) {
		// get() throws NoSuchElementException when no grid has that text in the first cell, so the
		// test fails at the lookup.
		return Workbench.controls(page, Table.class).stream()
				.filter(t -> t.getItemCount() > 0 && t.getItem(0).getText(0).equals(first)).findFirst().get();
	}

	/** The combo under the page that offers the item. */
	private static CCombo combo(Control page, String offered) {
		// Like grid, get() makes the test fail at once when no CCombo offers the item.
		return Workbench.controls(page, CCombo.class).stream()
				.filter(c -> Arrays.asList(c.getItems()).contains(offered)).findFirst().get();
	}

	private static void select(CCombo combo, String item) {
		combo.select(Arrays.asList(combo.getItems()).indexOf(item));
		// The Selection event is sent by hand because select does not notify listeners.
		combo.notifyListeners(SWT.Selection, new Event());
	}

	/** The first link or text box with the text under a control. */
	private static <T extends Control> T find(Control control, Class<T> kind, String text) {
		// Only Hyperlink and StyledText are handled. Any other kind with a widget in the tree
		// would fail with a ClassCastException, and null is returned when nothing matches.
		return Workbench.controls(control, kind).stream().filter(c -> text.equals(
				c instanceof Hyperlink ? ((Hyperlink) c).getText() : ((StyledText) c).getText())).findFirst().orElse(null);
	}

	/** Activates a link as the Enter key does. */
	private static void click(Control form, String link) {
		Event enter = new Event();
		// A KeyDown with a carriage return activates the link as Enter does, so no mouse
		// coordinates are needed.
		enter.character = '\r';
		find(form, Hyperlink.class, link).notifyListeners(SWT.KeyDown, enter);
	}

	@Test
	void switchingFromALongerHookShowsTheNextHook() throws Exception {
		IFile session = model("tdsls4100m000.sessicim");
		FormEditor editor = (FormEditor) Workbench.answering(new ArrayList<>(), () -> Workbench.open(session));
		List<String> page = Activities.ui(() -> {
			Control form = editor.getActivePageInstance().getPartControl();
			click(form, "Include Hook");
			// The empty hook's editor is found by its hint text, and two include lines are typed
			// into it before switching to the declaration hook.
			find(form, StyledText.class, "Add hook code here").setText("#include <bic_global>\n#include <bic_text>\n");
			click(form, "Declaration Hook");
			return Workbench.texts(form);
		});
		// After the switch, the declaration hook must show its heading and the hint of an empty
		// hook rather than the include lines.
		assertTrue(page.contains("Declaration Hook:") && page.contains("Add hook code here"), page.toString());
	}

	/** Types the code into the session model's Function Hook and runs the hook viewer's action of the command there. */
	private static IEditorPart runInFunctionHook(List<String> dialogs, String code, int caret, String command) throws Exception {
		IFile session = model("tdsls4100m000.sessicim");
		// This first dialog list is discarded; only dialogs raised by the hook action are given
		// back to the caller.
		FormEditor editor = (FormEditor) Workbench.answering(new ArrayList<>(), () -> Workbench.open(session));
		return Workbench.answering(dialogs, () -> {
			Control form = editor.getActivePageInstance().getPartControl();
			click(form, "Function Hook");
			StyledText hook = find(form, StyledText.class, "Add hook code here");
			hook.setText(code);
			// The caret offset chooses the word the command works on.
			hook.setSelection(caret);
			Menu menu = hook.getMenu();
			// MenuManager fills its menu on the Show event, so the event is sent by hand before
			// the items are read.
			menu.notifyListeners(SWT.Show, new Event());
			for (MenuItem item : menu.getItems()) {
				// Items are matched by the command id of their action, not by their label, and
				// each match is run.
				if (item.getData() instanceof ActionContributionItem
						&& command.equals(((ActionContributionItem) item.getData()).getAction().getActionDefinitionId())) {
					((ActionContributionItem) item.getData()).getAction().run();
				}
			}
			// The active editor after the action tells which editor the command opened or brought
			// to the front.
			return Workbench.page().getActiveEditor();
		});
	}

	@Test
	void openDeclarationInAHookOpensTheLibraryOfAFunction() throws Exception {
		List<String> dialogs = new ArrayList<>();
		// Offset 10 lies inside the qualified function name: the tab takes index 0, "if " indexes
		// 1 to 3, and the name starts at 4.
		IEditorPart opened = runInFunctionHook(dialogs, "\tif tdsls.dll4100.is.closed(tdsls400.orno) then\n\tendif\n", 10,
				"com.branerix.fourglstudio.command.open.declaration");
		assertEquals(List.of(), dialogs);
		assertEquals(LibraryEditor.class, opened.getClass());
	}

	@Test
	void addLinkedLibraryInAHookLinksTheLibraryToTheSessionOfTheModel() throws Exception {
		List<String> dialogs = new ArrayList<>();
		// Here offset 10 falls on the dot of the qualified name, after the tab and "l = ".
		IEditorPart opened = runInFunctionHook(dialogs, "\tl = tdsls.dllrt01.twice(1)\n", 10,
				"com.branerix.fourglstudio.command.add.linked.library");
		assertEquals(List.of(), dialogs);
		assertEquals(ControllerEditor.class, opened.getClass());
		// The session's controller already links the order library; the command must append the
		// runtime library after it and leave the controller editor dirty.
		assertEquals(List.of("tdsls.dll4100", "tdsls.dllrt01"), ((DR_Controller) ((ControllerEditor) opened).getTDE()).getDR_Module()
				.getModuleRelationship().stream().map(ModuleRelationship::getModuleName).collect(Collectors.toList()));
		assertTrue(opened.isDirty());
	}

	/** The session model of the file as now saved there. */
	private static InContextImplementationModel saved(IFile file) {
		// The model is read through the ModelManager and unwrapped from the additional file's
		// content to the InContext model root.
		return ((DRAdditionalFile) ModelManager.getModelManager().getEModelObject(file, true)).getFileContent()
				.getInContextImplementationModel();
	}

	@Test
	void regenerateAfterASaveKeepsTheSavedHooksAndGeneratesTheirCode() throws Exception {
		IFile session = Workbench.checkedOut(model("tdsls4100m000.sessicim"));
		SessionModelEditor editor = (SessionModelEditor) Workbench.open(session);
		int version = Activities.ui(() -> {
			HookType include = AdditionalFactory.eINSTANCE.createHookType();
			// An include hook is set directly on the model and saved. The model version is
			// recorded, so the test can check that regeneration leaves it unchanged.
			include.setOverride("#include \"itdsls4100\"");
			editor.getSessionModel().setIncludeHook(include);
			editor.doSave(new NullProgressMonitor());
			return editor.getSessionModel().getModelVersion();
		});
		// Waits for the auto-build started by the save, so regeneration does not run while the
		// saved model is still being built.
		Job.getJobManager().join(ResourcesPlugin.FAMILY_AUTO_BUILD, null);
		List<String> dialogs = new ArrayList<>();
		Workbench.answering(dialogs, () -> {
			click(editor.getActivePageInstance().getPartControl(), "(Re)generate");
			return null;
		});
		// answering records the title, then ": ", then the shell's texts joined by " | ". Here the
		// texts are an empty one, the success message and another empty one.
		assertEquals(List.of("Context model generation:  | Generation did succeed. | "), dialogs);
		InContextImplementationModel saved = saved(session);
		assertEquals("#include \"itdsls4100\"", saved.getIncludeHook().getOverride());
		assertEquals(version, saved.getModelVersion());
		IFile library = new TDEContainer(Activities.component("tdsls4100m000i", "library")).getSourceCode()
				.getTDESourceCodeFile().getFile();
		// The generated library source must carry the include line from the saved hook.
		assertTrue(new String(library.getContents(true).readAllBytes()).contains("#include \"itdsls4100\""));
	}

	/**
	 * Runs "Refresh context messages" of the Dependent InContext Models view on the session model; its result box, a
	 * message box of GTK that is no SWT shell, is closed by hiding it, which ends its loop.
	 */
	private static void refreshContextMessages(IFile session) throws Exception {
		Activities.ui(() -> {
			Display display = Display.getCurrent();
			boolean[] done = { false };
			// Every 500 ms the timer walks the GTK toplevel windows and hides each visible one
			// that SWT does not know as a widget. That is how the result box is told apart from
			// SWT shells.
			display.timerExec(500, new Runnable() {
				@Override
				public void run() {
					long windows = GTK.gtk_window_list_toplevels();
					for (long item = windows; item != 0; item = OS.g_list_next(item)) {
						long window = OS.g_list_data(item);
						if (!done[0] && GTK.gtk_widget_get_visible(window) && display.findWidget(window) == null) {
							GTK.gtk_widget_hide(window);
						}
					}
					// The list returned by gtk_window_list_toplevels is freed after each pass; the
					// windows themselves stay.
					OS.g_list_free(windows);
					// Rescheduling stops once done is set, so the timer ends after the refresh
					// returns.
					if (!done[0]) {
						display.timerExec(500, this);
					}
				}
			});
			try {
				// The refresher runs for one session node, with the table model as the first
				// argument.
				new ContextMessagesRefresher(model("tdsls400.tabicim"), new Object[] { new SessionModelNode(session.getName(), session) })
						.execute();
			} finally {
				// Set in finally, so the timer stops hiding windows even when the refresh throws.
				done[0] = true;
			}
			return null;
		});
	}

	@Test
	void refreshingTheContextMessagesOfASavedSessionModelTwiceEndsOnTheBuildsWordAndLeavesAComponentWhoseCheckOutCanBeUndone() throws Exception {
		IFile session = Workbench.checkedOut(model("tdsls4100m000.sessicim"));
		SessionModelEditor editor = (SessionModelEditor) Workbench.open(session);
		Activities.ui(() -> {
			// The model is saved first, so the file holds the text the replace below looks for.
			editor.doSave(new NullProgressMonitor());
			return null;
		});
		// the session model was made for an older version of the table model
		String text = new String(session.getContents(true).readAllBytes(), StandardCharsets.UTF_8);
		// Only the first "<modelVersion>2<" becomes 1. The assertions below expect each refresh to
		// bring the session's table-extends version back to 2.
		session.setContents(new ByteArrayInputStream(text.replaceFirst("<modelVersion>2<", "<modelVersion>1<")
				.getBytes(StandardCharsets.UTF_8)), true, false, null);
		// The refresh runs twice, so the second one, on an already refreshed model, must neither
		// duplicate the message nor wait.
		for (int i = 0; i < 2; i++) {
			long start = System.currentTimeMillis();
			refreshContextMessages(session);
			// the refresher waits up to 5 s for the build of the saved model to tell it
			assertTrue(System.currentTimeMillis() - start < 4000);
			InContextImplementationModel saved = saved(session);
			assertEquals(2, saved.getSession().getTableExtends().getModelVersion());
			assertEquals(List.of("SalesOrderChanged"), saved.getSession().getContextMessages().getContextMessage()
					.stream().map(ContextMessageType::getMessageId).collect(Collectors.toList()));
		}
		// Undoing the check-out must still work after the refreshes.
		CMFactory.createCMComponent(session).uncheckout(session);
	}

	/** The page of the editor with the id, made the active one. */
	private static Control page(FormEditor editor, String id) throws Exception {
		return Activities.ui(() -> {
			// The page is changed on the UI thread, and its control is returned for later widget
			// lookups.
			editor.setActivePage(id);
			return editor.getActivePageInstance().getPartControl();
		});
	}

	/** Opens the checked-out model on the page, makes the change there, finds the editor dirty and saves it. */
	private static InContextImplementationModel changedAndSaved(IFile model, String pageId, Consumer<Control> change) throws Exception {
		// The model is checked out before it is opened, so the change is accepted.
		FormEditor editor = (FormEditor) Workbench.open(Workbench.checkedOut(model));
		Control page = page(editor, pageId);
		Activities.ui(() -> {
			change.accept(page);
			return null;
		});
		// Dirty is asserted before the save, so a change that never reached the model fails here
		// rather than in the saved file.
		assertTrue(editor.isDirty());
		Activities.ui(() -> Workbench.page().saveEditor(editor, false));
		return saved(model);
	}

	@Test
	void tickingHiddenOnAContextMessageMakesTheEditorDirtyAndSaveWritesTheFlag() throws Exception {
		boolean[] ticked = new boolean[1];
		InContextImplementationModel saved = changedAndSaved(model("tdsls4100m000.sessicim"), "Messages", page -> {
			Button hidden = Workbench.controls(page, Button.class).stream()
					.filter(b -> (b.getStyle() & SWT.CHECK) != 0 && b.getText().isEmpty()).findFirst().get();
			// The new state is kept in ticked, so the assertion holds whether the box started
			// ticked or not. The Selection event is sent by hand because setSelection notifies no
			// listener.
			hidden.setSelection(ticked[0] = !hidden.getSelection());
			hidden.notifyListeners(SWT.Selection, new Event());
		});
		assertEquals(ticked[0], saved.getSession().getContextMessages().getContextMessage().get(0).isHidden());
	}

	@Test
	void choosingAHiddenValueInTheTableModelsGridMakesTheEditorDirtyAndSaveWritesIt() throws Exception {
		IFile table = model("tdsls400.tabicim");
		InContextImplementationModel saved = changedAndSaved(table, "Messages", page -> {
			Table messages = grid(page, "SalesOrderChanged");
			// Column 4 of the first row is taken as the hidden cell. The double-click lands 2
			// pixels inside its top-left corner, so it hits that cell and no neighbour.
			Rectangle hiddenCell = messages.getItem(0).getBounds(4);
			Event doubleClick = new Event();
			doubleClick.x = hiddenCell.x + 2;
			doubleClick.y = hiddenCell.y + 2;
			messages.notifyListeners(SWT.MouseDoubleClick, doubleClick);
			// Choosing All in the combo that offers Child level must mark the message hidden, as
			// the assertion on the saved model checks.
			select(combo(page, "Child level"), "All");
		});
		assertTrue(saved.getTable().getContextMessages().getContextMessage().get(0).isHidden());
		// The check-out is undone, so the shared table model is not left checked out with the
		// changed flag.
		CMFactory.createCMComponent(table).uncheckout(table);
	}

	@Test
	void choosingAnotherTypeForATableReferenceMakesTheEditorDirtyAndSaveWritesTheNewKind() throws Exception {
		IFile table = model("tdsls498.tabicim");
		InContextImplementationModel saved = changedAndSaved(table, "Table", page -> {
			Table references = grid(page, "tdsls499");
			references.setSelection(0);
			references.notifyListeners(SWT.Selection, new Event());
			// Choosing Nested Query in the type combo must change the reference's kind, read back
			// as a non-null nested query.
			select(combo(page, "Read Table Hook"), "Nested Query");
		});
		assertTrue(saved.getTable().getReferencedTables().getReferencedTable().get(0).getNestedQuery() != null);
		CMFactory.createCMComponent(table).uncheckout(table);
	}

	@Test
	void movingAFieldMappingDownMakesTheEditorDirtyAndSaveWritesTheNewOrder() throws Exception {
		IFile table = Workbench.checkedOut(model("tdsls498.tabicim"));
		String text = new String(table.getContents(true).readAllBytes(), StandardCharsets.UTF_8);
		// Two field mappings, orno then pono, are written into the reference's where part straight
		// in the file before the editor opens.
		table.setContents(new ByteArrayInputStream(text.replaceFirst("<name>tdsls499</name>", "<name>tdsls499</name><where><fieldMappings>"
				+ "<fieldMapping><fieldFrom>orno</fieldFrom><fieldTo>orno</fieldTo></fieldMapping>"
				+ "<fieldMapping><fieldFrom>pono</fieldFrom><fieldTo>pono</fieldTo></fieldMapping></fieldMappings></where>")
				.getBytes(StandardCharsets.UTF_8)), true, false, null);
		// The result is not used; the call only has the ModelManager read the rewritten file.
		saved(table);
		FormEditor editor = (FormEditor) Workbench.open(table);
		Control page = page(editor, "Table");
		Activities.ui(() -> {
			Table references = grid(page, "tdsls499");
			references.setSelection(0);
			references.notifyListeners(SWT.Selection, new Event());
			// The mappings grid is the one whose first row starts with orno. Selecting that row
			// and pressing Down must swap the rows to pono, orno.
			Table mappings = grid(page, "orno");
			mappings.setSelection(0);
			mappings.notifyListeners(SWT.Selection, new Event());
			// getText returns the label with its mnemonic ampersand, hence "&Down".
			Workbench.controls(page, Button.class).stream().filter(b -> b.getText().equals("&Down")).findFirst().get()
					.notifyListeners(SWT.Selection, new Event());
			return null;
		});
		assertTrue(editor.isDirty());
		Activities.ui(() -> Workbench.page().saveEditor(editor, false));
		assertEquals(List.of("pono", "orno"), saved(table).getTable().getReferencedTables().getReferencedTable().get(0).getWhere()
				.getFieldMappings().getFieldMapping().stream().map(FieldMappingType::getFieldFrom).collect(Collectors.toList()));
		CMFactory.createCMComponent(table).uncheckout(table);
	}

	@Test
	void addOnTheContextMessagesPageAddsARowWhoseMessageIsChosenNext() throws Exception {
		SessionModelEditor editor = (SessionModelEditor) Workbench.open(Workbench.checkedOut(model("tdsls4100m000.sessicim")));
		Control page = page(editor, "Messages");
		List<String> offered = Activities.ui(() -> {
			// Add must append a row with no message yet, while the combos on the page offer the
			// table's messages, among them SalesOrderClosed.
			Workbench.controls(page, Button.class).stream().filter(b -> b.getText().equals("&Add")).findFirst().get()
					.notifyListeners(SWT.Selection, new Event());
			return Workbench.controls(page, CCombo.class).stream().flatMap(c -> Arrays.stream(c.getItems()))
					.collect(Collectors.toList());
		});
		assertTrue(offered.contains("SalesOrderClosed"), offered.toString());
		// Arrays.asList is used because List.of rejects the null message id of the new row.
		assertEquals(Arrays.asList("SalesOrderChanged", null), editor.getSessionModel().getSession().getContextMessages()
				.getContextMessage().stream().map(ContextMessageType::getMessageId).collect(Collectors.toList()));
	}

	/** Runs a grid command (copy, paste) on the context messages grid of a Messages page as while it has the focus. */
	private static void onMessagesGrid(Control page, String command) throws Exception {
		// The context messages grid is the first table whose first column is headed Message.
		Table messages = Workbench.controls(page, Table.class).stream()
				.filter(t -> t.getColumnCount() > 0 && t.getColumn(0).getText().equals("Message")).findFirst().get();
		// FocusIn before and FocusOut after the command make the grid look as if it holds the
		// keyboard focus while the command runs.
		messages.notifyListeners(SWT.FocusIn, new Event());
		// A row is selected only when there is one, so a paste into an empty grid still runs.
		if (messages.getItemCount() > 0) {
			messages.setSelection(0);
			messages.notifyListeners(SWT.Selection, new Event());
		}
		// The command id is the prefix plus copy or paste, and executeCommand runs the handler
		// that is active for it.
		PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand("com.branerix.fourglstudio.ui." + command, null);
		messages.notifyListeners(SWT.FocusOut, new Event());
	}

	/** Copies the first context message of one model and pastes it into another model, checked out, that has none. */
	private static InContextImplementationModel copyContextMessageInto(String from, String to) throws Exception {
		// The source is opened without a check-out, since copying from it makes no edit.
		Control source = page((FormEditor) Workbench.open(model(from)), "Messages");
		FormEditor editor = (FormEditor) Workbench.open(Workbench.checkedOut(model(to)));
		Control target = page(editor, "Messages");
		List<String> dialogs = new ArrayList<>();
		Workbench.answering(dialogs, () -> {
			onMessagesGrid(source, "copy");
			onMessagesGrid(target, "paste");
			return null;
		});
		assertEquals(List.of(), dialogs);
		// The target's model is returned from the editor, so callers see the paste before anything
		// is saved.
		return editor instanceof SessionModelEditor ? ((SessionModelEditor) editor).getSessionModel()
				: ((TableModelEditor) editor).getTableModel();
	}

	@Test
	void aContextMessagePastedIntoASessionModelWithoutMessagesIsAdded() throws Exception {
		InContextImplementationModel model = copyContextMessageInto("tdsls4100m000.sessicim", "tdsls4199m000.sessicim");
		ContextMessageType pasted = model.getSession().getContextMessages().getContextMessage().get(0);
		// The pasted message must keep its id and get sequence number 1 as the target's first
		// message.
		assertEquals(List.of("SalesOrderChanged", 1), List.of(pasted.getMessageId(), pasted.getSequenceNumber()));
		Workbench.closeEditors();
		// Editors are closed without saving before the check-out is undone, so the pasted message
		// is never written to the file.
		CMFactory.createCMComponent(Activities.open()).uncheckout(Activities.component("tdsls4199m000.sessicim", "additional"));
	}

	@Test
	void aContextMessagePastedIntoATableModelWithoutMessagesIsAdded() throws Exception {
		InContextImplementationModel model = copyContextMessageInto("tdsls400.tabicim", "tdsls498.tabicim");
		assertEquals(List.of("SalesOrderChanged"), model.getTable().getContextMessages().getContextMessage().stream()
				.map(ContextMessageType::getMessageId).collect(Collectors.toList()));
		Workbench.closeEditors();
		// As for the session model, the unsaved paste is dropped and the table model's check-out
		// is undone.
		CMFactory.createCMComponent(Activities.open()).uncheckout(Activities.component("tdsls498.tabicim", "additional"));
	}

	@Test
	void aRefreshKeepsTheMessagesOfATableWhoseModelCannotBeLoaded() throws Exception {
		// tdsls401 has no table model to load
		AdditionalFactory factory = AdditionalFactory.eINSTANCE;
		// A message inherited from tdsls401 is built in memory, with a reference path to that
		// table.
		ContextMessageType inherited = factory.createContextMessageType();
		inherited.setMessageId("SalesOrderChanged");
		inherited.setTable("tdsls401");
		inherited.setReferencePath(factory.createReferencePathType());
		inherited.getReferencePath().setReferencedTable("tdsls401");
		TableType table = factory.createTableType();
		table.setName("tdsls498");
		table.setReferencedTables(factory.createReferencedTablesType());
		table.getReferencedTables().getReferencedTable().add(factory.createReferencedTableType());
		table.getReferencedTables().getReferencedTable().get(0).setName("tdsls401");
		table.setContextMessages(factory.createContextMessagesType());
		// The table gets a copy because an EMF object can belong to one container only, and the
		// same message is added to the session below.
		table.getContextMessages().getContextMessage().add(EcoreUtil.copy(inherited));
		TableModelRefreshHelper tableRefresh = new TableModelRefreshHelper(table, Activities.open());
		tableRefresh.analyze();
		// A refresh that dropped the messages of a table whose model cannot be loaded would report
		// a refresh as needed; none must be.
		assertEquals(false, tableRefresh.refreshNeeded());

		// the session model editor has no table model when the one its session extends could not be loaded
		InContextImplementationModel session = factory.createInContextImplementationModel();
		session.setSession(factory.createSessionType());
		session.getSession().setTableExtends(factory.createTableExtendsType());
		session.getSession().getTableExtends().setTable("tdsls401");
		session.getSession().setContextMessages(factory.createContextMessagesType());
		session.getSession().getContextMessages().getContextMessage().add(inherited);
		// The table model is null, as the session editor has it when the model of the extended
		// table failed to load.
		SessionModelRefreshHelper sessionRefresh = new SessionModelRefreshHelper(session, null);
		sessionRefresh.analyze();
		assertEquals(false, sessionRefresh.refreshNeeded());
	}
}
