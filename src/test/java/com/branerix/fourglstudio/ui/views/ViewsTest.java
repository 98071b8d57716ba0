/*
 * Opens views of the Studio through show, reads their widget texts on the UI thread and hides them
 * again. One test instead switches to the Develop perspective and looks up its views. The VSC
 * tests first run the verification so that markers exist, then drive the view's context menu. In
 * these tests choose answers the reason dialog from a timer, and accepted lets Activities.waitFor
 * poll the marker's attribute. The CM view test expands a lazily filled tree round by round until
 * the expected items appear.
 */
package com.branerix.fourglstudio.ui.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.VSCResult;
import com.branerix.fourglstudio.tests.Dialogs;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.ui.Workbench;

/** The views of the Studio and the Develop perspective. */
class ViewsTest {

	/**
	 * showView creates the view, or activates it if it is already open, and returns it. It must
	 * run on the UI thread.
	 */
	private static IViewPart show(String id) throws Exception {
		return Activities.ui(() -> Workbench.page().showView(id));
	}

	private static void hide(IViewPart view) throws Exception {
		Activities.ui(() -> {
			Workbench.page().hideView(view);
			return null;
		});
	}

	@Test
	void theActivityExplorerShowsTheActivityWithItsComponents() throws Exception {
		IProject project = Activities.open();
		IFile table = Activities.component("tdsls400", "table");
		TaskExplorer explorer = (TaskExplorer) show("com.branerix.fourglstudio.ui.views.TaskExplorer");
		List<String> texts = Activities.ui(() -> {
			// Expanding the whole tree creates the items of nested components, so their texts can
			// be read.
			explorer.getTreeViewer().expandAll();
			return Workbench.texts(explorer.getTreeViewer().getControl());
		});
		assertTrue(texts.contains(project.getName()), texts.toString());
		assertTrue(texts.contains(table.getName()), texts.toString());
		hide(explorer);
	}

	@Test
	void theAdministratorViewShowsTheEnvironmentsAndTheirApplications() throws Exception {
		AdministratorView view = (AdministratorView) show("com.branerix.fourglstudio.ui.views.AdministratorView");
		List<String> texts = Activities.ui(() -> {
			// Three levels are enough to show the environments and the applications beneath them.
			view.getViewer().expandToLevel(3);
			return Workbench.texts(view.getViewer().getControl());
		});
		assertTrue(texts.contains("dev"), texts.toString());
		assertTrue(texts.contains("erpapp"), texts.toString());
		hide(view);
	}

	@Test
	void newApplicationOnTheApplicationsFolderOpensTheDialogOfItsEnvironment() throws Exception {
		AdministratorView view = (AdministratorView) show("com.branerix.fourglstudio.ui.views.AdministratorView");
		List<String> dialogs = new ArrayList<>();
		Workbench.answering(dialogs, () -> {
			// The view's input is an AdminMenu. The path goes from the environment's node down to
			// its "Applications" child.
			SwTreeObject applications = ((AdminMenu) view.getViewer().getInput()).getChildWithName(Activities.ENVIRONMENT)
					.getChildWithName("Applications");
			view.getViewer().setSelection(new StructuredSelection(applications), true);
			// The toolbar action is found by its label, and every matching item is run. The dialog
			// it opens is recorded rather than shown.
			for (IContributionItem item : view.getViewSite().getActionBars().getToolBarManager().getItems()) {
				if (item instanceof ActionContributionItem && "New Application".equals(((ActionContributionItem) item).getAction().getText())) {
					((ActionContributionItem) item).getAction().run();
				}
			}
			return null;
		});
		assertTrue(dialogs.toString().contains("New application in " + Activities.ENVIRONMENT), dialogs.toString());
		hide(view);
	}

	@Test
	void theVscViewListsTheMessagesOfTheVerification() throws Exception {
		IFile function = Activities.component("tdsls.order.total", "function");
		// The verification must succeed and create its markers before the view is shown.
		assertTrue(BseRuntimeFactory.createBseRuntime(function).executeVSC(function, false));
		VSCMarkerView view = (VSCMarkerView) show(VSCMarkerView.ID);
		List<String> rows = Activities.ui(() -> {
			// refresh makes the view read the markers that now exist.
			view.refresh();
			return Workbench.texts(((TableViewer) view.getSite().getSelectionProvider()).getTable());
		});
		// The rows list holds every cell text in order. at > 0 proves that the file's row is
		// present and that a cell precedes it, the message naming unused.total.
		int at = rows.indexOf(function.getName());
		assertTrue(at > 0, rows.toString());
		assertTrue(rows.get(at - 1).contains("unused.total"), rows.toString());
		// The five cells after the file name must match exactly, starting with the project name.
		assertEquals(List.of(Activities.open().getName(), "11", "201", "yes", "no"), rows.subList(at + 1, at + 6));
		hide(view);
	}

	/** Chooses the item of the VSC view's context menu on the message of the file; answers the reason asked. */
	private static void choose(VSCMarkerView view, IFile file, String item) throws Exception {
		Activities.ui(() -> {
			TableViewer viewer = (TableViewer) view.getSite().getSelectionProvider();
			// Every VSC marker of the file is selected, since the menu acts on the selection.
			viewer.setSelection(new StructuredSelection(file.findMarkers(VSCResult.VSC_MARKER_ID, false, IResource.DEPTH_ZERO)));
			// "Accept..." opens a modal input dialog that asks for a reason. This one-shot timer
			// fires inside that dialog's event loop, types the reason and presses OK. If no such
			// dialog is open, it does nothing.
			Display.getCurrent().timerExec(300, () -> {
				for (Shell shell : Display.getCurrent().getShells()) {
					if (shell.getData() instanceof InputDialog) {
						Workbench.textFields(shell).get(0).setText("kept on purpose");
						Dialogs.press(shell, "OK");
					}
				}
			});
			Menu menu = viewer.getTable().getMenu();
			// The Show event runs any listener that fills the menu as it appears, before the items
			// are read.
			menu.notifyListeners(SWT.Show, new Event());
			for (MenuItem menuItem : menu.getItems()) {
				if (menuItem.getText().equals(item)) {
					// Setting a selection does not fire events, so the Selection event is sent by
					// hand to run the item's action.
					menuItem.notifyListeners(SWT.Selection, new Event());
				}
			}
			return null;
		});
	}

	/**
	 * The result is true only when the file has exactly one VSC marker whose accepted attribute
	 * equals the expected value. The default !accepted makes a missing attribute count as a
	 * mismatch. Any exception gives false, so the polling simply tries again.
	 */
	private static boolean accepted(IFile file, boolean accepted) {
		try {
			IMarker[] markers = file.findMarkers(VSCResult.VSC_MARKER_ID, false, IResource.DEPTH_ZERO);
			return markers.length == 1 && markers[0].getAttribute(VSCResult.ATTR_ACCEPTED, !accepted) == accepted;
		} catch (Exception e) {
			return false;
		}
	}

	@Test
	void theVscViewsContextMenuAcceptsAWarningOnTheBackendAndWithdrawsIt() throws Exception {
		IFile function = Activities.component("tdsls.order.total", "function");
		// The verification result is not checked here, since the earlier test already covers it.
		BseRuntimeFactory.createBseRuntime(function).executeVSC(function, false);
		VSCMarkerView view = (VSCMarkerView) show(VSCMarkerView.ID);
		choose(view, function, "Accept...");
		// The change reaches the marker only after the backend has been updated, so the test polls
		// instead of checking once.
		Activities.waitFor("the accepted warning", () -> accepted(function, true));
		choose(view, function, "Un-accept");
		Activities.waitFor("the warning no longer accepted", () -> accepted(function, false));
		hide(view);
	}

	@Test
	void theCmViewShowsThePackagesAndComponentsOfTheActivity() throws Exception {
		Activities.open();
		IViewPart view = show("com.branerix.fourglstudio.ui.cmview");
		TreeViewer viewer = (TreeViewer) view.getSite().getSelectionProvider();
		List<String> texts = Activities.ui(() -> {
			Tree tree = viewer.getTree();
			// The tree first shows a single "Retriev..." placeholder. This waits up to 10000 ms
			// for real items.
			Workbench.waitFor(() -> tree.getItemCount() > 0 && !tree.getItem(0).getText().startsWith("Retriev"), 10000);
			// At most 40 rounds, each followed by a 500 ms pause, or about 20 s in all. The loop
			// stops as soon as both the session and the domain items are shown.
			for (int round = 0; round < 40 && !shows(Workbench.texts(tree), "tdsls4100m000 - Sales Orders", "tcyesno - Yes/No - 9"); round++) {
				for (TreeItem item : all(tree.getItems())) {
					// Items may be disposed when a parent's children are replaced, and items that
					// are already expanded need no second Expand.
					if (item.isDisposed() || item.getExpanded()) {
						continue;
					}
					org.eclipse.swt.widgets.Event e = new org.eclipse.swt.widgets.Event();
					e.item = item;
					// The Expand event comes first, so the tree's listeners can fetch the
					// children. setExpanded then opens the item.
					tree.notifyListeners(org.eclipse.swt.SWT.Expand, e);
					item.setExpanded(true);
				}
				// The condition is never true, so this waits the full 500 ms before the next
				// round.
				Workbench.waitFor(() -> false, 500);
			}
			return Workbench.texts(tree);
		});
		assertTrue(shows(texts, "td - Order Management", "tdsls4100m000 - Sales Orders", "tcyesno - Yes/No - 9"),
				texts.toString());
		hide(view);
	}

	/** Whether each text starts an item (a checked-out component's item ends with " [checked out]"). */
	private static boolean shows(List<String> items, String... texts) {
		// Matching is by prefix. An empty list of texts gives true.
		for (String text : texts) {
			if (items.stream().noneMatch(item -> item.startsWith(text))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Flattens the tree depth-first, each item followed by all its descendants.
	 */
	private static List<TreeItem> all(TreeItem[] items) {
		List<TreeItem> all = new java.util.ArrayList<>();
		for (TreeItem item : items) {
			all.add(item);
			all.addAll(all(item.getItems()));
		}
		return all;
	}

	@Test
	void theDependentInContextModelsOfATableModelListTheSessionModelThatExtendsTheTable() throws Exception {
		IFile tableModel = Activities.component("tdsls400.tabicim", "additional");
		DependentInContextModelsView view = (DependentInContextModelsView) show("com.branerix.fourglstudio.ui.views.DependentInContextModels");
		List<String> texts = Activities.ui(() -> {
			// refreshContent fills the view for the given table model. The texts are then read
			// from the whole shell.
			view.refreshContent(tableModel);
			return Workbench.texts(view.getSite().getShell());
		});
		assertTrue(shows(texts, "Session Models", "tdsls4100m000.sessicim"), texts.toString());
		hide(view);
	}

	@Test
	void collapseAllCollapsesTheDependentInContextModels() throws Exception {
		IFile tableModel = Activities.component("tdsls400.tabicim", "additional");
		DependentInContextModelsView view = (DependentInContextModelsView) show("com.branerix.fourglstudio.ui.views.DependentInContextModels");
		int expanded = Activities.ui(() -> {
			view.refreshContent(tableModel);
			for (IContributionItem item : view.getViewSite().getActionBars().getToolBarManager().getItems()) {
				if (item instanceof ActionContributionItem && "Collapse All".equals(((ActionContributionItem) item).getAction().getText())) {
					((ActionContributionItem) item).getAction().run();
				}
			}
			// The viewer field is read directly. After Collapse All no element may remain
			// expanded.
			return view.viewer.getExpandedElements().length;
		});
		assertEquals(0, expanded);
		hide(view);
	}

	@Test
	void theDevelopPerspectiveOpensWithItsViews() throws Exception {
		IWorkbenchPage page = Activities.ui(() -> PlatformUI.getWorkbench().showPerspective("com.branerix.fourglstudio.develop",
				PlatformUI.getWorkbench().getActiveWorkbenchWindow()));
		assertEquals("com.branerix.fourglstudio.develop", Activities.ui(() -> page.getPerspective().getId()));
		// findViewReference finds a view that belongs to the page even if it has not yet been
		// created, so this checks that the view is part of the perspective.
		for (String id : new String[] { "com.branerix.fourglstudio.ui.views.TaskExplorer", VSCMarkerView.ID,
				"com.branerix.fourglstudio.ui.cmview", "org.eclipse.ui.views.ContentOutline" }) {
			assertNotNull(Activities.ui(() -> page.findViewReference(id)), id);
		}
	}
}
