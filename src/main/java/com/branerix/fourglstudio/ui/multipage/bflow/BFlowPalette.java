/*
 * Shows an Eclipse view that lists every TestAction prototype in a one-column tree, either grouped
 * under category folders or as one flat list sorted by name. The constructor builds both
 * structures from TestAction.PROTOTYPES. The grid's content callbacks read whichever structure the
 * static showByCategory flag selects. The two toolbar buttons flip that flag and call init() to
 * refresh and re-expand the grid. Eclipse calls init(site, memento) before createPartControl,
 * which restores the flag, and saveState writes it back; copy returns the selection while cut,
 * paste and delete do nothing.
 */
package com.branerix.fourglstudio.ui.multipage.bflow;

import com.branerix.fourglstudio.core.bflow.ChangeCompany;
import com.branerix.fourglstudio.core.bflow.CheckField;
import com.branerix.fourglstudio.core.bflow.CheckVariable;
import com.branerix.fourglstudio.core.bflow.CloseSession;
import com.branerix.fourglstudio.core.bflow.Delete;
import com.branerix.fourglstudio.core.bflow.DeselectAll;
import com.branerix.fourglstudio.core.bflow.Duplicate;
import com.branerix.fourglstudio.core.bflow.Find;
import com.branerix.fourglstudio.core.bflow.FirstRecords;
import com.branerix.fourglstudio.core.bflow.FirstView;
import com.branerix.fourglstudio.core.bflow.FormCommand;
import com.branerix.fourglstudio.core.bflow.GetCompany;
import com.branerix.fourglstudio.core.bflow.IfField;
import com.branerix.fourglstudio.core.bflow.IfVariable;
import com.branerix.fourglstudio.core.bflow.InfoField;
import com.branerix.fourglstudio.core.bflow.InfoVariable;
import com.branerix.fourglstudio.core.bflow.LastRecords;
import com.branerix.fourglstudio.core.bflow.LastView;
import com.branerix.fourglstudio.core.bflow.Mark;
import com.branerix.fourglstudio.core.bflow.New;
import com.branerix.fourglstudio.core.bflow.NewView;
import com.branerix.fourglstudio.core.bflow.NextRecords;
import com.branerix.fourglstudio.core.bflow.NextView;
import com.branerix.fourglstudio.core.bflow.Open;
import com.branerix.fourglstudio.core.bflow.OpenReadonly;
import com.branerix.fourglstudio.core.bflow.PrevRecords;
import com.branerix.fourglstudio.core.bflow.PrevView;
import com.branerix.fourglstudio.core.bflow.Print;
import com.branerix.fourglstudio.core.bflow.Refresh;
import com.branerix.fourglstudio.core.bflow.RevertToSaved;
import com.branerix.fourglstudio.core.bflow.Save;
import com.branerix.fourglstudio.core.bflow.SaveAndCloseSession;
import com.branerix.fourglstudio.core.bflow.SelectAll;
import com.branerix.fourglstudio.core.bflow.SelectSatellite;
import com.branerix.fourglstudio.core.bflow.SelectSession;
import com.branerix.fourglstudio.core.bflow.SelectSyncDialog;
import com.branerix.fourglstudio.core.bflow.SetField;
import com.branerix.fourglstudio.core.bflow.SetVariable;
import com.branerix.fourglstudio.core.bflow.SortBy;
import com.branerix.fourglstudio.core.bflow.StartSession;
import com.branerix.fourglstudio.core.bflow.TestAction;
import com.branerix.fourglstudio.core.bflow.ZoomField;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.StudioGrid;
import com.branerix.fourglstudio.ui.StudioGridCutCopyPasteDelete;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.part.ViewPart;

public class BFlowPalette extends ViewPart {
	public static final String ID = "com.branerix.fourglstudio.ui.multipage.bflow.BFlowPalette";

	/**
	 * Shared workbench folder icon, returned by getCellImage for every category row.
	 */
	private static Image FOLDER_IMAGE = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FOLDER);
	private static final String CATEGORY_COMPANY = "Company";
	private static final String CATEGORY_SESSION = "Session";
	private static final String CATEGORY_NAVIGATION = "Navigation";
	private static final String CATEGORY_COMMANDS = "Commands";
	private static final String CATEGORY_FIELDS_AND_VARIABLES = "Fields and Variables";
	private static final String CATEGORY_MISCELLANEOUS = "Miscellaneous";
	private static final String SHOW_BY_CATEGORY = "Show by category";
	private static final String SHOW_ALL = "Show all";
	private static final String MEMENTO_SHOW_BY_CATEGORY = "showByCategory";
	/**
	 * Static, so the grouped/flat choice is shared by every open instance of this view, and
	 * restoring it from one memento changes it for all of them.
	 */
	private static boolean showByCategory = true;
	/**
	 * The LinkedHashMap keeps categories in the order they first receive an action: Company,
	 * Session, Navigation, Commands, Fields and Variables, and Miscellaneous last because it is
	 * put after all the others.
	 */
	private Map<String,List<TestAction>> actionsByCategory;
	/**
	 * Ordered only by action name, so a TreeSet keeps just the first of two prototypes whose names
	 * are equal.
	 */
	private SortedSet<TestAction> allActions;
	private Action actionsByCategoryAction;
	private Action allActionsAction;
	private StudioGrid<Object> grid;

	public BFlowPalette() {
		actionsByCategory = new LinkedHashMap<String,List<TestAction>>();
		// Mutable copy of the prototypes. Each addActionToCategory call removes the prototype it
		// claims, so whatever is left at the end is exactly the unclaimed set.
		List<TestAction> tmpActions = new ArrayList<TestAction>(Arrays.asList(TestAction.PROTOTYPES));
		addActionToCategory(CATEGORY_COMPANY, ChangeCompany.class, tmpActions);
		addActionToCategory(CATEGORY_COMPANY, GetCompany.class, tmpActions);
		addActionToCategory(CATEGORY_SESSION, StartSession.class, tmpActions);
		addActionToCategory(CATEGORY_SESSION, SelectSession.class, tmpActions);
		addActionToCategory(CATEGORY_SESSION, SelectSyncDialog.class, tmpActions);
		addActionToCategory(CATEGORY_SESSION, SelectSatellite.class, tmpActions);
		addActionToCategory(CATEGORY_SESSION, CloseSession.class, tmpActions);
		addActionToCategory(CATEGORY_SESSION, SaveAndCloseSession.class, tmpActions);
		addActionToCategory(CATEGORY_NAVIGATION, NewView.class, tmpActions);
		addActionToCategory(CATEGORY_NAVIGATION, FirstView.class, tmpActions);
		addActionToCategory(CATEGORY_NAVIGATION, PrevView.class, tmpActions);
		addActionToCategory(CATEGORY_NAVIGATION, NextView.class, tmpActions);
		addActionToCategory(CATEGORY_NAVIGATION, LastView.class, tmpActions);
		addActionToCategory(CATEGORY_NAVIGATION, FirstRecords.class, tmpActions);
		addActionToCategory(CATEGORY_NAVIGATION, PrevRecords.class, tmpActions);
		addActionToCategory(CATEGORY_NAVIGATION, NextRecords.class, tmpActions);
		addActionToCategory(CATEGORY_NAVIGATION, LastRecords.class, tmpActions);
		addActionToCategory(CATEGORY_COMMANDS, New.class, tmpActions);
		addActionToCategory(CATEGORY_COMMANDS, Open.class, tmpActions);
		addActionToCategory(CATEGORY_COMMANDS, OpenReadonly.class, tmpActions);
		addActionToCategory(CATEGORY_COMMANDS, Save.class, tmpActions);
		addActionToCategory(CATEGORY_COMMANDS, Duplicate.class, tmpActions);
		addActionToCategory(CATEGORY_COMMANDS, RevertToSaved.class, tmpActions);
		addActionToCategory(CATEGORY_COMMANDS, Delete.class, tmpActions);
		addActionToCategory(CATEGORY_COMMANDS, Find.class, tmpActions);
		addActionToCategory(CATEGORY_COMMANDS, Mark.class, tmpActions);
		addActionToCategory(CATEGORY_COMMANDS, Refresh.class, tmpActions);
		addActionToCategory(CATEGORY_COMMANDS, SelectAll.class, tmpActions);
		addActionToCategory(CATEGORY_COMMANDS, DeselectAll.class, tmpActions);
		addActionToCategory(CATEGORY_COMMANDS, SortBy.class, tmpActions);
		addActionToCategory(CATEGORY_COMMANDS, FormCommand.class, tmpActions);
		addActionToCategory(CATEGORY_COMMANDS, Print.class, tmpActions);
		addActionToCategory(CATEGORY_FIELDS_AND_VARIABLES, CheckField.class, tmpActions);
		addActionToCategory(CATEGORY_FIELDS_AND_VARIABLES, CheckVariable.class, tmpActions);
		addActionToCategory(CATEGORY_FIELDS_AND_VARIABLES, IfField.class, tmpActions);
		addActionToCategory(CATEGORY_FIELDS_AND_VARIABLES, IfVariable.class, tmpActions);
		addActionToCategory(CATEGORY_FIELDS_AND_VARIABLES, InfoField.class, tmpActions);
		addActionToCategory(CATEGORY_FIELDS_AND_VARIABLES, InfoVariable.class, tmpActions);
		addActionToCategory(CATEGORY_FIELDS_AND_VARIABLES, SetField.class, tmpActions);
		addActionToCategory(CATEGORY_FIELDS_AND_VARIABLES, SetVariable.class, tmpActions);
		addActionToCategory(CATEGORY_FIELDS_AND_VARIABLES, ZoomField.class, tmpActions);
		// The leftovers become Miscellaneous; if every prototype was claimed, this category is
		// still added with an empty list.
		actionsByCategory.put(CATEGORY_MISCELLANEOUS, tmpActions);
		// Builds the flat-mode list from the full prototype array, independently of the
		// categorisation above.
		allActions = new TreeSet<TestAction>(new Comparator<TestAction>() {
			@Override
			public int compare(TestAction a, TestAction b) {
				return a.getActionName().compareTo(b.getActionName());
			}
		});
		allActions.addAll(Arrays.asList(TestAction.PROTOTYPES));
	}

	/**
	 * Moves the first prototype whose runtime class equals clazz exactly (a subclass does not
	 * match) into the category's list, creating that list and map key on first use. Returning
	 * straight after remove() stops the for-each from continuing over a list it just changed,
	 * which would throw ConcurrentModificationException. If no prototype matches, nothing changes
	 * and no empty category is created.
	 */
	private void addActionToCategory(String category, Class<? extends TestAction> clazz, List<TestAction> tmpActions) {
		for (TestAction action : tmpActions) {
			if (action.getClass().equals(clazz)) {
				List<TestAction> categoryActions = actionsByCategory.get(category);
				if (categoryActions == null) {
					categoryActions = new ArrayList<TestAction>();
					actionsByCategory.put(category, categoryActions);
				}
				categoryActions.add(action);
				tmpActions.remove(action);
				return;
			}
		}
	}

	@Override
	public void createPartControl(Composite parent) {
		// Tree-type grid with a single 250-pixel column, no header and no grid lines.
		grid = new StudioGrid<Object>(parent, SWT.NONE, StudioGrid.GridType.TREE) {
			@Override
			public boolean isHeaderVisible() {
				return false;
			}
			@Override
			public boolean isLinesVisible() {
				return false;
			}
			@Override
			public int getColumnCount() {
				return 1;
			}
			@Override
			public String getColumnLabel(int columnIndex) {
				return "";
			}
			@Override
			public int getColumnWidth(int columnIndex) {
				return 250;
			}
			@Override
			public Object[] getItems() {
				// Roots are the category name Strings in grouped mode, or the name-sorted actions
				// in flat mode.
				if (showByCategory) {
					return actionsByCategory.keySet().toArray();
				} else {
					return allActions.toArray();
				}
			}
			@Override
			public boolean hasChildren(Object item) {
				// Only category Strings have children, so in flat mode every root is a leaf.
				return getChildren(item).length > 0;
			}
			@Override
			public Object[] getChildren(Object parent) {
				if (parent instanceof String) {
					// Any String passed here is expected to be a category key; the actions come
					// back in the order addActionToCategory added them.
					return actionsByCategory.get(parent).toArray();
				}
				return new Object[0];
			}
			@Override
			public Object getParent(Object item) {
				// In grouped mode the parent of an action is found by a linear scan of the
				// categories. In flat mode, and for category Strings, the view object itself
				// serves as the parent. It returns null for the view itself, and for an action
				// that no category contains.
				if (showByCategory && item instanceof TestAction) {
					for (Map.Entry<String, List<TestAction>> e : actionsByCategory.entrySet()) {
						if (e.getValue().contains(item)) {
							return e.getKey();
						}
					}
				} else if (!BFlowPalette.this.equals(item)) {
					return BFlowPalette.this;
				}
				return null;
			}
			@Override
			public String getCellText(Object item, int columnIndex) {
				if (item instanceof TestAction) {
					return ((TestAction) item).getActionName();
				}
				// Category rows show their name as is.
				return item.toString();
			}
			@Override
			public Image getCellImage(Object item, int columnIndex) {
				if (item instanceof TestAction) {
					// The icon file name comes from the action's class, e.g. SetField gives
					// "bflowSetField.gif".
					return FourglstudioUiPlugin.getImage(getImageName((TestAction) item));
				}
				return FOLDER_IMAGE;
			}
		};
		// Clipboard handler for the grid: copy hands out the selected actions or categories, cut
		// yields null, pasting is never allowed and delete is disabled, so the palette itself
		// cannot be edited.
		new StudioGridCutCopyPasteDelete<Object>(grid) {
			@Override
			public List<Object> cut() {
				return null;
			}
			@Override
			public List<Object> copy() {
				return grid.getSelection();
			}
			@Override
			public boolean canPaste(List<?> items, Object item, RelativeLocation location, Operation operation) {
				return false;
			}
			@Override
			public void paste(List<?> items, Object target, RelativeLocation location, Operation operation) {
			}
			@Override
			public boolean canDelete() {
				return false;
			}
			@Override
			public void delete() {
			}
		};

		// The order matters: init() dereferences the two toolbar actions and the grid, so
		// createToolbar must run first and after the grid exists.
		createToolbar();
		init();

		// Set the help context for the viewer
		if (parent != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent, "com.branerix.fourglstudio.help.BFlowPalette");
		}
	}

	@Override
	public void init(IViewSite site, IMemento memento) throws PartInitException {
		if (memento != null) {
			// IMemento.getBoolean returns null when the key is absent. Comparing by reference with
			// Boolean.FALSE therefore leaves grouped mode on for a fresh memento and turns it off
			// only for a stored false.
			showByCategory = (Boolean.FALSE != memento.getBoolean(MEMENTO_SHOW_BY_CATEGORY));
		}

		super.init(site, memento);
	}

	/**
	 * Puts the toolbar check marks in line with the flag, reloads the roots from the mode now
	 * active and expands everything so all category folders start open.
	 */
	private void init() {
		actionsByCategoryAction.setChecked(showByCategory);
		allActionsAction.setChecked(!showByCategory);
		grid.refresh();
		grid.expandAll();
	}

	@Override
	public void saveState(IMemento memento) {
		// Persists the current mode under the same key that init(site, memento) reads.
		memento.putBoolean(MEMENTO_SHOW_BY_CATEGORY, showByCategory);
	}

	@Override
	public void setFocus() {
	}

	private String getImageName(TestAction action) {
		return "bflow" + action.getClass().getSimpleName() + ".gif";
	}

	private void createToolbar() {
		IToolBarManager toolbarManager = getViewSite().getActionBars().getToolBarManager();
		// The two buttons behave like a radio pair. run rebuilds only when the mode actually
		// changes, and always re-checks itself so that pressing the active button again does not
		// leave it unchecked; init() clears the other button.
		actionsByCategoryAction = new Action(SHOW_BY_CATEGORY, FourglstudioUiPlugin.getImageDescriptor("hierarchicalLayout.gif")) {
			@Override
			public void run() {
				if (!showByCategory) {
					showByCategory = true;
					init();
				}
				setChecked(true);
			}
		};
		allActionsAction = new Action(SHOW_ALL, FourglstudioUiPlugin.getImageDescriptor("flatLayout.gif")) {
			@Override
			public void run() {
				if (showByCategory) {
					showByCategory = false;
					init();
				}
				setChecked(true);
			}
		};
		// The flat-list button is added first, so it sits before the grouped button in the
		// toolbar.
		toolbarManager.add(allActionsAction);
		toolbarManager.add(actionsByCategoryAction);
	}

}
