/*
 * Edits the tree of test actions in the BFlow editor's test script on one form page. The left
 * Overview section has a two-column tree grid, and the right Details section holds an editor built
 * for the single selected action. Every change goes through the same steps: the context menu,
 * clipboard and drag operations change the model, then updateGrid re-validates, refreshes,
 * re-selects and marks the editor dirty. Changes are allowed only when isAllowedToModifyTDE()
 * agrees. storeState and restoreState keep which containers are expanded as index paths in
 * treeState, so initPage can rebuild the same tree shape when the page is created again.
 */
package com.branerix.fourglstudio.ui.multipage.bflow;

import com.branerix.fourglstudio.core.bflow.AbortTest;
import com.branerix.fourglstudio.core.bflow.AddToJob;
import com.branerix.fourglstudio.core.bflow.ExitTest;
import com.branerix.fourglstudio.core.bflow.Expression;
import com.branerix.fourglstudio.core.bflow.ForEach;
import com.branerix.fourglstudio.core.bflow.If;
import com.branerix.fourglstudio.core.bflow.While;
import com.branerix.fourglstudio.core.bflow.Choice;
import com.branerix.fourglstudio.core.bflow.ExecTest;
import com.branerix.fourglstudio.core.bflow.GetMessage;
import com.branerix.fourglstudio.core.bflow.Reconnect;
import com.branerix.fourglstudio.core.bflow.Sum;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.CaseEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.ExecTestEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.GetMessageEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.ReconnectEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.SumEditor;
import com.branerix.fourglstudio.core.bflow.Answer;
import com.branerix.fourglstudio.core.bflow.ChangeCompany;
import com.branerix.fourglstudio.core.bflow.CheckField;
import com.branerix.fourglstudio.core.bflow.CheckVariable;
import com.branerix.fourglstudio.core.bflow.CloseSession;
import com.branerix.fourglstudio.core.bflow.Delete;
import com.branerix.fourglstudio.core.bflow.DeselectAll;
import com.branerix.fourglstudio.core.bflow.Duplicate;
import com.branerix.fourglstudio.core.bflow.EasyFilter;
import com.branerix.fourglstudio.core.bflow.ExecFunction;
import com.branerix.fourglstudio.core.bflow.Find;
import com.branerix.fourglstudio.core.bflow.FirstRecords;
import com.branerix.fourglstudio.core.bflow.FirstView;
import com.branerix.fourglstudio.core.bflow.FormCommand;
import com.branerix.fourglstudio.core.bflow.GetCommandState;
import com.branerix.fourglstudio.core.bflow.GetCompany;
import com.branerix.fourglstudio.core.bflow.GetFieldState;
import com.branerix.fourglstudio.core.bflow.ISession;
import com.branerix.fourglstudio.core.bflow.IfField;
import com.branerix.fourglstudio.core.bflow.IfVariable;
import com.branerix.fourglstudio.core.bflow.Info;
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
import com.branerix.fourglstudio.core.bflow.SelectFormTab;
import com.branerix.fourglstudio.core.bflow.SelectSatellite;
import com.branerix.fourglstudio.core.bflow.SelectSession;
import com.branerix.fourglstudio.core.bflow.SelectSyncDialog;
import com.branerix.fourglstudio.core.bflow.SetField;
import com.branerix.fourglstudio.core.bflow.SetVariable;
import com.branerix.fourglstudio.core.bflow.SortBy;
import com.branerix.fourglstudio.core.bflow.StartSession;
import com.branerix.fourglstudio.core.bflow.Step;
import com.branerix.fourglstudio.core.bflow.Suspend;
import com.branerix.fourglstudio.core.bflow.TestAction;
import com.branerix.fourglstudio.core.bflow.TestActionContainer;
import com.branerix.fourglstudio.core.bflow.ZoomField;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.IStudioGridListener;
import com.branerix.fourglstudio.ui.StudioGrid;
import com.branerix.fourglstudio.ui.StudioGridCutCopyPasteDelete;
import com.branerix.fourglstudio.ui.actions.BaseGenerateAction;
import com.branerix.fourglstudio.ui.actions.GenerateGetFields;
import com.branerix.fourglstudio.ui.actions.GenerateSetFields;
import com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage;
import com.branerix.fourglstudio.ui.multipage.SplitterLayout;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.AnswerEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.ChangeCompanyEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.CheckFieldEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.CheckVariableEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.CloseSessionEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.EasyFilterEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.EmptyEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.ExecFunctionEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.FindEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.FormCommandEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.GetCommandStateEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.GetCompanyEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.GetFieldStateEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.IfFieldEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.IfVariableEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.InfoEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.InfoFieldEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.InfoVariableEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.MarkEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.OpenEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.SaveAndCloseSessionEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.SaveEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.SelectFormTabEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.SelectSatelliteEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.SelectSessionEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.SelectSyncDialogEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.SetFieldEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.SetVariableEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.SortByEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.StartSessionEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.StepEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.SuspendEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.TestActionEditor;
import com.branerix.fourglstudio.ui.multipage.bflow.editors.ZoomFieldEditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.part.FileEditorInput;

/**
 * The page reads and writes the test script through the owning BFlowEditor and keeps no copy of
 * its own, so each grid refresh shows the current model.
 */
public class BFlowEditorActions extends AbstractComponentFormPage {
	
	// general definitions
	
	private static final String TITLE = "BFlow Test Script";

	/**
	 * The owning editor. It supplies the test script, runs validateTDE before refreshes and
	 * receives the dirty flag.
	 */
	private BFlowEditor bFlowEditor;
	/**
	 * Used only for the Description column in decorateGridItem. The page creates this font, so it
	 * disposes it in dispose().
	 */
	private Font italicFont;

	/**
	 * Both instances are shared by every page and every menu build. fillContextMenu calls
	 * setTestAction on each before adding it, so an instance acts on the session from the most
	 * recently built menu.
	 */
	public static BaseGenerateAction[] GEN_PROTOTYPES = {
			new GenerateSetFields(),
			new GenerateGetFields()
	};

	private Section overviewSection;
	/**
	 * The overview tree. It is null until addParts runs, which is why updateGrid, initPage and
	 * refreshPage check it first.
	 */
	StudioGrid<TestAction> grid;
	/**
	 * Provides the cut, copy, paste, delete and drag behaviour for the grid. fillContextMenu also
	 * uses its menu items.
	 */
	private StudioGridCutCopyPasteDelete<TestAction> gridCutCopyPasteDelete;

	/**
	 * Holds the editor of the current selection as its client. It is replaced on each selection
	 * change.
	 */
	private Section detailsSection;
	
	/**
	 * Holds the expanded containers as index paths such as "1" or "1|0". It stays null until
	 * storeState is first called, and initPage uses that null to choose between restoring and the
	 * default expansion.
	 */
	private List<String> treeState;

	public BFlowEditorActions(BFlowEditor bFlowEditor, String id, String title) {
		// The super constructor must run first, because m_shell, used for the font below, comes
		// from it.
		super(bFlowEditor, id, title);
		
		this.bFlowEditor = bFlowEditor;
		
		// Adding SWT.ITALIC to the style turns a copy of the system font italic. The Font is owned
		// by this page and released in dispose().
		FontData fontData = m_shell.getDisplay().getSystemFont().getFontData()[0];
		// The bitwise OR keeps any bold or other style bits the system font already has and only
		// adds italic.
		fontData.setStyle(fontData.getStyle() | SWT.ITALIC);
		italicFont = new Font(m_shell.getDisplay(), fontData);		
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm)
	{
		// The form and toolkit must be set before the sections are created, because both section
		// builders use toolkit.
		form = managedForm.getForm();
		setToolkit(managedForm.getToolkit());

		form.setText(TITLE);

		// The splitter is added to the body only after the two-column composite exists, because it
		// works on the body's children.
		SplitterLayout layout = new SplitterLayout();
		getForm().getBody().setLayout(layout);

		final Composite composite = toolkit.createComposite(getForm().getBody());
		// The two equal-width columns place the overview and details sections side by side.
		composite.setLayout(new GridLayout(2, true));
		
		// create overview and details sections side by side
		overviewSection = createOverviewSection(composite);
		overviewSection.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		detailsSection = createDetailsSection(composite);
		detailsSection.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		SplitterLayout.addSplitter(getForm().getBody(), toolkit);

		// Runs last, because the grid must exist before it can be refreshed and its items
		// expanded.
		initPage();
	}
	
	/**
	 * Validation runs before the refresh, so the problem icons and tooltips the grid draws show
	 * the new state. Selection comes after the refresh so the new item is already in the tree.
	 * With a null sel the selection is left to the caller. The editor is marked dirty even when
	 * the grid does not exist yet.
	 */
	private void updateGrid(TestAction sel)
	{
		if (bFlowEditor != null)
			bFlowEditor.validateTDE();

		if (grid != null)
		{
			grid.refresh();
			if (sel != null)
				grid.setSelection(sel);
		}
		setDirty();
	}

	private Section createOverviewSection(Composite parentComposite)
	{
		// The section is always expanded and shows a title bar.
		final Section section = toolkit.createSection(parentComposite, ExpandableComposite.EXPANDED | Section.TITLE_BAR);
		section.setText("Overview");

		final Composite sectionClient = toolkit.createComposite(section);
		sectionClient.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		sectionClient.setLayout(new GridLayout());

		// link to show palette
		final Hyperlink showPaletteLink = toolkit.createHyperlink(sectionClient, "show palette", SWT.NONE);
		// The layout data aligns the link to the right end of the section.
		showPaletteLink.setLayoutData(new GridData(
				SWT.END, SWT.CENTER, false, false));
		showPaletteLink.addHyperlinkListener(new HyperlinkAdapter()
		{
			@Override
			public void linkActivated(HyperlinkEvent e)
			{
				try
				{
					// Opens the palette view by its view id. If the view cannot be opened, the
					// PartInitException is caught and the click has no further effect.
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView("com.branerix.fourglstudio.ui.multipage.bflow.BFlowPalette");
				} catch (PartInitException pie)
				{
				}
			}
		});

		// create "action / details"-gridControl
		grid = new StudioGrid<TestAction>(sectionClient, 0, StudioGrid.GridType.TREE, toolkit) {

			// There are two columns: the action name and its details text.
			@Override
			public int getColumnCount()
			{
				return 2;
			}

			// Any index other than 0 or 1 gets an empty label.
			@Override
			public String getColumnLabel(int columnIndex)
			{
				switch (columnIndex)
				{

				case 0:
					return "Action";
					
				case 1:
					return "Description";
				}
				return "";
			}

			// Column 0 is 150 wide and column 1 is 250 wide. Any other index gets 0.
			@Override
			public int getColumnWidth(int columnIndex) {
				switch (columnIndex)
				{
				
				case 0:
					return 150;
					
				case 1:
					return 250;

				}
				return 0;
			}
			
			// Returns the top-level actions of the script's root container as a fresh array. It
			// returns an empty array while no test script is loaded.
			@Override
			public TestAction[] getItems() {				
				if (bFlowEditor.getTestScript() != null)
				{
					return bFlowEditor.getTestScript().getActions().getActions().toArray(new TestAction[] {});
				}
				return new TestAction[] {};
			}
			
			// Builds the full child array only to test whether it is empty.
			public boolean hasChildren(TestAction item)
			{
				return getChildren(item).length > 0;
			}

			// Only TestActionContainer items have children. Every other action is a leaf.
			@Override
			public TestAction[] getChildren(TestAction parent) {
				if (parent instanceof TestActionContainer)
					return ((TestActionContainer)parent).getActions().toArray(new TestAction[] {});
				return new TestAction[] {};
			}
			
			@Override
			public TestAction getParent(TestAction item) {
				return item.getParent();
			}

			// Column 0 shows the action name and column 1 shows its details text. Other indexes
			// give an empty string.
			@Override
			public String getCellText(TestAction item, int columnIndex) {
				switch (columnIndex)
				{
				
				case 0:
					return item.getActionName();
					
				case 1:
					return item.getActionDetailsText();
				}
				return "";
			}

			// Column 0 shows an icon named after the action's class (see getImageName). Column 1
			// shows an icon only for the first problem in the list: error.gif for an error,
			// warning.gif for a warning, and nothing for any other problem type or when there are
			// no problems.
			@Override
			public Image getCellImage(TestAction item, int columnIndex) {
				switch (columnIndex)
				{
				
				case 0:
					if (item != null)
						return FourglstudioUiPlugin.getImage(getImageName(item));
					break;
					
				case 1:
					if (item != null)
					{
						List<Problem> problems = item.getProblems();
						if (!problems.isEmpty())
						{
							Problem problem = problems.get(0);
							switch (problem.getProblemType())
							{
							case error:
								return FourglstudioUiPlugin.getImage("error.gif");

							case warning:
								return FourglstudioUiPlugin.getImage("warning.gif");

							default:
								break;
							}
						}
					}
					break;
					
				}
				return null;
			}

			// Builds up to three submenus (New child, Generate Actions, New sibling), followed by
			// the four clipboard items. Each submenu is added only if it ends up with at least one
			// entry.
			@Override
			public void fillContextMenu(IMenuManager menuManager) {

				List<TestAction> sel = getSelection();
				TestAction cursor = getItemAtCursor();
				
				// add "new child" submenu
				if (cursor == null || (sel.size() == 1 && cursor instanceof TestActionContainer))
				{
					// A null cursor means the click was on empty space, so new children go into
					// the script's root container. Otherwise the single selected container is the
					// parent.
					TestActionContainer parentAction = null;
					if (cursor == null)
						parentAction = BFlowEditorActions.this.getBFlowEditor().getTestScript().getActions();
					else parentAction = (TestActionContainer)sel.get(0);
					
					final TestActionContainer f_parentAction = parentAction;
					MenuManager childActionMenu = new MenuManager("New child");
					// Only the prototypes the parent accepts are offered. The entries append a
					// clone to the end of the parent (see getActionMenuItem).
					for (TestAction actionPrototype : TestAction.PROTOTYPES)
						if (parentAction.acceptsChild(actionPrototype))
							childActionMenu.add(getActionMenuItem(f_parentAction, actionPrototype));
					if (childActionMenu.getItems().length > 0)
						menuManager.add(childActionMenu);
				}

				// if interactive session is selected, allow Generate actions
				if (cursor instanceof ISession)
				{
					// The generate items work on the first selected action and use it as the menu
					// icon. The submenu is skipped when that action has no parent.
					TestAction thisAction = sel.get(0);
					TestActionContainer parentAction = thisAction.getParent();
					if (parentAction != null)
					{
						final TestActionContainer f_parentAction = parentAction;
						final TestAction f_afterAction = thisAction;

						MenuManager generateActionsMenu = new MenuManager("Generate Actions");
						for (BaseGenerateAction generate : GEN_PROTOTYPES)
						{
							// This changes the shared prototype in GEN_PROTOTYPES, so the entry
							// runs against the action set by the most recent menu build.
							generate.setTestAction(thisAction);
							generateActionsMenu.add(getGenerateMenuItem(f_parentAction, generate, f_afterAction));
						}
						if (generateActionsMenu.getItems().length > 0)
							menuManager.add(generateActionsMenu);
					}
				}

				// if a single item is selected, add "new sibling" submenu
				if (cursor != null && sel.size() == 1)
				{
					// Sibling entries insert the clone directly after the selected action in the
					// same parent. The parent's acceptsChild filter decides which prototypes are
					// offered.
					TestAction thisAction = sel.get(0);
					TestActionContainer parentAction = thisAction.getParent();
					if (parentAction != null)
					{
						final TestActionContainer f_parentAction = parentAction;
						final TestAction f_afterAction = thisAction;

						MenuManager siblingActionsMenu = new MenuManager("New sibling");
						for (TestAction actionPrototype : TestAction.PROTOTYPES)
							if (parentAction.acceptsChild(actionPrototype))
								siblingActionsMenu.add(getActionMenuItem(f_parentAction, actionPrototype, f_afterAction));
						if (siblingActionsMenu.getItems().length > 0)
							menuManager.add(siblingActionsMenu);
					}
				}

				// The separator is added only when a submenu is already there, so the menu never
				// starts with a separator.
				if (sel.size() > 0)
				{
					if (menuManager.getItems().length > 0)
						menuManager.add(new Separator());
					menuManager.add(gridCutCopyPasteDelete.getCutMenuItem());
					menuManager.add(gridCutCopyPasteDelete.getCopyMenuItem());
					menuManager.add(gridCutCopyPasteDelete.getPasteMenuItem());
					menuManager.add(gridCutCopyPasteDelete.getDeleteMenuItem());
				}
			}
			
			// Only the Description column has a tooltip. It shows the first problem's text and its
			// solution hint on two lines. Every other case returns null.
			@Override
			public String getToolTipAt(TestAction item, int columnIndex)
			{
				switch (columnIndex)
				{
				case 1:
					if (item != null)
					{
						List<Problem> problems = item.getProblems();
						if (!problems.isEmpty())
						{
							Problem problem = problems.get(0);
							return problem.getProblemText() + "\n" + problem.getSolutionHint();
						}
					}
					break;
				}
				return null;
			}

			// The grid is created as GridType.TREE, so each item is a TreeItem. Column 1 is set in
			// italics for every row.
			@Override
			protected void decorateGridItem(Item gridItem, TestAction item)
			{
				((TreeItem)gridItem).setFont(1, italicFont);
			}
		};
		
		grid.addGridListener(new IStudioGridListener<TestAction>() {
			
			public void selectionChanged(List<TestAction> oldSelection, List<TestAction> newSelection)
			{
				// The previous editor is disposed first, so the section never holds two clients at
				// once.
				Control client = detailsSection.getClient();
				if (client != null && !client.isDisposed())
					client.dispose();
				
				// An editor is built only for exactly one selected item. With no selection or
				// several selected items, the details section stays empty.
				if (newSelection.size() == 1 && newSelection.get(0) instanceof TestAction)
				{
					// adapt and paintBordersFor give the editor the form toolkit's look. layout()
					// runs after setClient so the new client is sized inside the section.
					Composite newClient = createEditor(newSelection.get(0), detailsSection);
					toolkit.adapt(newClient);
					toolkit.paintBordersFor(newClient);
					detailsSection.setClient(newClient);
					detailsSection.layout();
				}
			}
		});
		
		// The grid fills its cell and grows in both directions.
		grid.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		gridCutCopyPasteDelete = new StudioGridCutCopyPasteDelete<TestAction>(grid) {
			
			@Override
			public boolean canDragMove() {
				// Dragging to move is allowed only when the file is checked out and the base class
				// also allows it.
				return isCheckedOut() && super.canDragMove();
			}
			
			@Override
			public List<TestAction> cut() {
				// The selection is read before delete() removes those actions from their parents.
				// When changes are not allowed, the caller gets an empty list and nothing is
				// removed.
				if (isAllowedToModifyTDE())
				{
					List<TestAction> selection = grid.getSelection();
					delete();
					return selection;
				}
				return Collections.emptyList();
			}

			@Override
			public List<TestAction> copy() {
				// Returns the selected actions themselves. A paste with Operation.COPY clones them
				// at insert time.
				return grid.getSelection();
			}

			@Override
			public boolean canPaste(List<?> items, TestAction item, RelativeLocation location,
					Operation operation)
			{
				// Every pasted object must be a TestAction. ON needs the target to accept it as a
				// child, and BEFORE or AFTER needs the target's parent to accept it. BEFORE or
				// AFTER with a null target, or any other location, is rejected. An empty list
				// passes whenever the base check passes.
				if (!super.canPaste(items, item, location, operation))
					return false;

				for (Object o : items)
				{
					if (o instanceof TestAction)
					{
						TestAction action = (TestAction)o;
						if (location == RelativeLocation.ON)
						{
							if (!acceptsChild(item, action))
								return false;
						} else if (item != null && (location == RelativeLocation.BEFORE || location == RelativeLocation.AFTER))
						{
							if (!acceptsChild(item.getParent(), action))
								return false;
						} else return false;
					} else return false;
				}
				return true;
			}
			
			private boolean acceptsChild(TestAction parent, TestAction child)
			{
				// A null parent is treated as the script root, which takes any action. This lets
				// ON over empty space pass. A parent that is not a container accepts nothing.
				if (parent == null)
					return true;				
				else if (parent instanceof TestActionContainer)
					return ((TestActionContainer)parent).acceptsChild(child);
				
				return false;
			}

			@Override
			public void paste(List<?> items, TestAction item, RelativeLocation location,
					Operation operation)
			{
				if (isAllowedToModifyTDE())
				{
					// cnt keeps several items in their copied order when inserted AFTER the
					// target. With the target at index 2, A goes to 3 (cnt becomes 2) and B goes
					// to 2+2=4.
					int cnt = 1;
					List<TestAction> selection = new ArrayList<TestAction>();
					for (Object o : items)
					{
						if (o instanceof TestAction)
						{
							TestAction action = (TestAction)o;
		
							if (operation == Operation.COPY)
								action = (TestAction)action.clone();
								
							selection.add(action);
							// With no target item, every pasted action is appended to the script
							// root, whatever the location.
							if (item == null)
								bFlowEditor.getTestScript().getActions().addAction(action);
							else
							{
								int index;
								switch (location) {
									case ON:
										((TestActionContainer)item).addAction(action);
										break;
									case BEFORE:
										// The index is looked up again for each item. After A goes
										// in at 2, the target moves to 3, so B also lands at 3:
										// after A and before the target.
										index = item.getParent().getActions().indexOf(item);
										item.getParent().addAction(index, action);
										break;
									case AFTER:
										index = item.getParent().getActions().indexOf(item);
										item.getParent().addAction(index + cnt, action);
										cnt++;
										break;
								}
							}
						}
					}
					// updateGrid gets null because several items are selected right after. The
					// target is expanded so actions pasted into it are visible.
					updateGrid(null);
					grid.setSelection(selection);
					if (item != null)
						grid.expand(item);
				}
			}

			@Override
			public void delete() {				
				if (isAllowedToModifyTDE())
				{
					// Each selected action is removed from its own parent, so a selection spread
					// over different containers is handled.
					for (TestAction testAction : grid.getSelection())
						testAction.getParent().removeAction(testAction);
					
					updateGrid(null);
				}
			}
		};

		// The borders must be painted before the client is set, so the grid gets the toolkit's
		// flat border.
		toolkit.paintBordersFor(sectionClient);
		section.setClient(sectionClient);		

		return section;
	}
	
	/**
	 * The section starts without a client. The selection listener fills it.
	 */
	private Section createDetailsSection(Composite parent)
	{
		final Section section = toolkit.createSection(parent, ExpandableComposite.EXPANDED | Section.TITLE_BAR);
		section.setText("Details");
				
		return section;
	}
	
	/**
	 * Appends a clone of the prototype to the end of the container, then selects it through
	 * updateGrid. The label and icon come from the prototype.
	 */
	private IAction getActionMenuItem(final TestActionContainer parent, final TestAction actionPrototype)
	{
		return new Action(actionPrototype.getActionName(), FourglstudioUiPlugin.getImageDescriptor(getImageName(actionPrototype))) {
			public void run() {
				if (isAllowedToModifyTDE())
				{
					TestAction action = (TestAction)actionPrototype.clone();
					parent.addAction(action);
					updateGrid(action);
				}
			}
		};
	}
	
	/**
	 * The label comes from the generate action and the icon from the session action. Running it
	 * delegates to the generate action, which uses the action set by setTestAction. Afterwards the
	 * grid is refreshed with no specific selection.
	 */
	private IAction getGenerateMenuItem(final TestActionContainer parent, final BaseGenerateAction actionPrototype, final TestAction afterAction)
	{
		return new Action(actionPrototype.getText(), FourglstudioUiPlugin.getImageDescriptor(getImageName(afterAction))) {
			public void run() {
				if (isAllowedToModifyTDE())
				{
					actionPrototype.run();
					updateGrid(null);
				}
			}
		};
	}

	/**
	 * Inserts the clone right after afterAction. If afterAction is at index 0, the clone goes to
	 * index 1. If afterAction is no longer in the list, indexOf gives -1 and the clone goes to
	 * index 0.
	 */
	private IAction getActionMenuItem(final TestActionContainer parent, final TestAction actionPrototype, final TestAction afterAction)
	{
		return new Action(actionPrototype.getActionName(), FourglstudioUiPlugin.getImageDescriptor(getImageName(actionPrototype))) {
			public void run() {
				if (isAllowedToModifyTDE())
				{
					TestAction action = (TestAction)actionPrototype.clone();
					parent.addAction(parent.getActions().indexOf(afterAction) + 1, action);
					updateGrid(action);
				}
			}
		};
	}

	/**
	 * Picks an editor class for the action's runtime type. The first matching instanceof branch
	 * wins. Most editors get the parent, the action and the toolkit. ExecTest, GetMessage,
	 * Reconnect, Sum and Choice.Case editors also get the edited file in their constructor.
	 * Flow-control actions and many simple commands get an EmptyEditor.
	 */
	public Composite createEditor(TestAction testAction, Composite compositeParent)
	{
		TestActionEditor editor = null;
		if (testAction instanceof AbortTest)
			editor = new EmptyEditor(compositeParent, (AbortTest)testAction, toolkit);
		else if (testAction instanceof Answer)
			editor = new AnswerEditor(compositeParent, (Answer)testAction, toolkit);
		else if (testAction instanceof ChangeCompany)
			editor = new ChangeCompanyEditor(compositeParent, (ChangeCompany)testAction, toolkit);
		else if (testAction instanceof CheckField)
			editor = new CheckFieldEditor(compositeParent, (CheckField)testAction, toolkit);
		else if (testAction instanceof CheckVariable)
			editor = new CheckVariableEditor(compositeParent, (CheckVariable)testAction, toolkit);
		else if (testAction instanceof CloseSession)
			editor = new CloseSessionEditor(compositeParent, (CloseSession)testAction, toolkit);
		else if (testAction instanceof Delete)
			editor = new EmptyEditor(compositeParent, (Delete)testAction, toolkit);
		else if (testAction instanceof DeselectAll)
			editor = new EmptyEditor(compositeParent, (DeselectAll)testAction, toolkit);
		else if (testAction instanceof Duplicate)
			editor = new EmptyEditor(compositeParent, (Duplicate)testAction, toolkit);
		else if (testAction instanceof EasyFilter)
			editor = new EasyFilterEditor(compositeParent, (EasyFilter)testAction, toolkit);
		else if (testAction instanceof ExecFunction)
			editor = new ExecFunctionEditor(compositeParent, (ExecFunction)testAction, toolkit);
		else if (testAction instanceof Find)
			editor = new FindEditor(compositeParent, (Find)testAction, toolkit);
		else if (testAction instanceof FirstRecords)
			editor = new EmptyEditor(compositeParent, (FirstRecords)testAction, toolkit);
		else if (testAction instanceof FirstView)
			editor = new EmptyEditor(compositeParent, (FirstView)testAction, toolkit);
		else if (testAction instanceof FormCommand)
			editor = new FormCommandEditor(compositeParent, (FormCommand)testAction, toolkit);
		else if (testAction instanceof GetCommandState)
			editor = new GetCommandStateEditor(compositeParent, (GetCommandState)testAction, toolkit);
		else if (testAction instanceof GetCompany)
			editor = new GetCompanyEditor(compositeParent, (GetCompany)testAction, toolkit);
		else if (testAction instanceof GetFieldState)
			editor = new GetFieldStateEditor(compositeParent, (GetFieldState)testAction, toolkit);
		else if (testAction instanceof IfField)
			editor = new IfFieldEditor(compositeParent, (IfField)testAction, toolkit);
		else if (testAction instanceof IfVariable)
			editor = new IfVariableEditor(compositeParent, (IfVariable)testAction, toolkit);
		else if (testAction instanceof Info)
			editor = new InfoEditor(compositeParent, (Info)testAction, toolkit);
		else if (testAction instanceof InfoField)
			editor = new InfoFieldEditor(compositeParent, (InfoField)testAction, toolkit);
		else if (testAction instanceof InfoVariable)
			editor = new InfoVariableEditor(compositeParent, (InfoVariable)testAction, toolkit);
		else if (testAction instanceof LastRecords)
			editor = new EmptyEditor(compositeParent, (LastRecords)testAction, toolkit);
		else if (testAction instanceof LastView)
			editor = new EmptyEditor(compositeParent, (LastView)testAction, toolkit);
		else if (testAction instanceof Mark)
			editor = new MarkEditor(compositeParent, (Mark)testAction, toolkit);
		else if (testAction instanceof New)
			editor = new EmptyEditor(compositeParent, (New)testAction, toolkit);
		else if (testAction instanceof NewView)
			editor = new EmptyEditor(compositeParent, (NewView)testAction, toolkit);
		else if (testAction instanceof NextRecords)
			editor = new EmptyEditor(compositeParent, (NextRecords)testAction, toolkit);
		else if (testAction instanceof NextView)
			editor = new EmptyEditor(compositeParent, (NextView)testAction, toolkit);
		else if (testAction instanceof Open)
			editor = new OpenEditor(compositeParent, (Open)testAction, toolkit);
		else if (testAction instanceof OpenReadonly)
			editor = new EmptyEditor(compositeParent, (OpenReadonly)testAction, toolkit);
		else if (testAction instanceof PrevRecords)
			editor = new EmptyEditor(compositeParent, (PrevRecords)testAction, toolkit);
		else if (testAction instanceof PrevView)
			editor = new EmptyEditor(compositeParent, (PrevView)testAction, toolkit);
		else if (testAction instanceof Print)
			editor = new EmptyEditor(compositeParent, (Print)testAction, toolkit);
		else if (testAction instanceof Refresh)
			editor = new EmptyEditor(compositeParent, (Refresh)testAction, toolkit);
		else if (testAction instanceof RevertToSaved)
			editor = new EmptyEditor(compositeParent, (RevertToSaved)testAction, toolkit);
		else if (testAction instanceof Save)
			editor = new SaveEditor(compositeParent, (Save)testAction, toolkit);
		else if (testAction instanceof SaveAndCloseSession)
			editor = new SaveAndCloseSessionEditor(compositeParent, (SaveAndCloseSession)testAction, toolkit);
		else if (testAction instanceof SelectAll)
			editor = new EmptyEditor(compositeParent, (SelectAll)testAction, toolkit);
		else if (testAction instanceof SelectFormTab)
			editor = new SelectFormTabEditor(compositeParent, (SelectFormTab)testAction, toolkit);
		else if (testAction instanceof SelectSatellite)
			editor = new SelectSatelliteEditor(compositeParent, (SelectSatellite)testAction, toolkit);
		else if (testAction instanceof SelectSession)
			editor = new SelectSessionEditor(compositeParent, (SelectSession)testAction, toolkit);
		else if (testAction instanceof SelectSyncDialog)
			editor = new SelectSyncDialogEditor(compositeParent, (SelectSyncDialog)testAction, toolkit);
		else if (testAction instanceof SetField)
			editor = new SetFieldEditor(compositeParent, (SetField)testAction, toolkit);
		else if (testAction instanceof SetVariable)
			editor = new SetVariableEditor(compositeParent, (SetVariable)testAction, toolkit);
		else if (testAction instanceof SortBy)
			editor = new SortByEditor(compositeParent, (SortBy)testAction, toolkit);
		else if (testAction instanceof StartSession)
			editor = new StartSessionEditor(compositeParent, (StartSession)testAction, toolkit);
		else if (testAction instanceof Step)
			editor = new StepEditor(compositeParent, (Step)testAction, toolkit);
		else if (testAction instanceof Suspend)
			editor = new SuspendEditor(compositeParent, (Suspend)testAction, toolkit);
		else if (testAction instanceof ZoomField)
			editor = new ZoomFieldEditor(compositeParent, (ZoomField)testAction, toolkit);
		else if (testAction instanceof ExecTest)
			editor = new ExecTestEditor(compositeParent, (ExecTest)testAction, ((FileEditorInput)getEditorInput()).getFile(), toolkit);
		else if (testAction instanceof GetMessage)
			editor = new GetMessageEditor(compositeParent, (GetMessage)testAction, ((FileEditorInput)getEditorInput()).getFile(), toolkit);
		else if (testAction instanceof Reconnect)
			editor = new ReconnectEditor(compositeParent, (Reconnect)testAction, ((FileEditorInput)getEditorInput()).getFile(), toolkit);
		else if (testAction instanceof Sum)
			editor = new SumEditor(compositeParent, (Sum)testAction, ((FileEditorInput)getEditorInput()).getFile(), toolkit);
		else if (testAction instanceof Choice.Case)
			editor = new CaseEditor(compositeParent, (Choice.Case)testAction, ((FileEditorInput)getEditorInput()).getFile(), toolkit);
		else if (testAction instanceof If || testAction instanceof While || testAction instanceof Choice
				|| testAction instanceof Choice.Default || testAction instanceof ExitTest || testAction instanceof Expression
				|| testAction instanceof ForEach || testAction instanceof AddToJob)
			editor = new EmptyEditor(compositeParent, testAction, toolkit);

		// The file, script and page are set before init(), so init() can use them. Problems are
		// shown once the editor is initialised.
		editor.setFile(((FileEditorInput)getEditorInput()).getFile());
		editor.setTestScript(bFlowEditor.getTestScript());
		editor.setBFlowEditorActions(this);
		editor.init();
		editor.showProblems();
		
		// Edits refresh the grid so the Action and Description cells follow the editor, and mark
		// the page dirty. This path does not call validateTDE.
		editor.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				grid.refresh();
				setDirty();
			}
		});
		
		// The editor is itself a Composite and is used directly as the section's client.
		return editor;
	}

	/**
	 * initializes the composite when the form is created the first time
	 */
	void initPage()
	{
		// When a stored tree state exists it is restored. Otherwise each top-level action is
		// expanded by one level.
		if (grid != null)
		{
			grid.refresh();

			if (bFlowEditor.getTestScript() != null)
			{
				if (treeState != null)
					restoreState();
				else
				{
				for (TestAction action : bFlowEditor.getTestScript().getActions().getActions())
					grid.expand(action);
				}
			}
		}
	}
	
	/**
	 * store the current expansion state of the viewer into treeState
	 */
	void storeState()
	{
		// Replaces any earlier state with a new list. The list stays empty when there is no grid
		// or script, and restoreState then expands nothing.
		treeState = new ArrayList<String>();
		if (grid != null && bFlowEditor.getTestScript() != null)
			storeState(bFlowEditor.getTestScript().getActions().getActions(), "");
	}
	
	/**
	 * idx counts only containers, so a path segment is the container's position among its sibling
	 * containers. In [Step, If, Step, While] with While expanded, While is recorded as "1". An
	 * expanded container inside it at position 0 is recorded as "1|0".
	 */
	private void storeState(List<TestAction> actions, String path)
	{
		int idx = 0;
		for (TestAction action : actions)
		{
			if (action instanceof TestActionContainer)
			{
				// A collapsed container is still counted, but its descendants are not visited, so
				// nested expansion under a collapsed parent is not saved.
				if (grid.isExpanded(action))
				{
					treeState.add(path + idx);
					storeState(((TestActionContainer)action).getActions(), path + idx + "|");
				}
				idx++;
			}
		}
	}
	
	/**
	 * restores the current state of the viewer from treeState
	 */
	void restoreState()
	{
		if (grid != null && bFlowEditor.getTestScript() != null)
			restoreState(bFlowEditor.getTestScript().getActions().getActions(), "");
	}
	
	/**
	 * Walks the tree with the same counting as storeState and only descends into containers it
	 * expands. Paths are matched by position, so a changed tree structure may expand different
	 * containers.
	 */
	private void restoreState(List<TestAction> actions, String path)
	{
		int idx = 0;
		for (TestAction action : actions)
		{
			if (action instanceof TestActionContainer)
			{
				if (treeState.contains(path + idx))
				{
					grid.expand(action);
					restoreState(((TestActionContainer)action).getActions(), path + idx + "|");
				}
				idx++;
			}
		}
	}

	/**
	 * refreshes this page;
	 */
	public void refreshPage()
	{
		// Redraws the grid and refreshes the problem markers of the current editor without
		// rebuilding it, so field contents and focus stay as they are.
		if (grid != null)
			grid.refresh();
		if (detailsSection != null)
		{
			Control client = detailsSection.getClient();
			if (client != null && !client.isDisposed() && client instanceof TestActionEditor)
				((TestActionEditor)detailsSection.getClient()).showProblems();
		}
	}

	/**
	 * Changes go to the owning editor, which holds the dirty flag for all of its pages.
	 */
	private void setDirty()
	{
		bFlowEditor.setDirty(true);
	}

	/**
	 * model has changed; this implementation does nothing
	 */
	@Override
	public void fileChanged()
	{
	}

	@Override
	protected int getNumberOfPageColumns()
	{
		// The page reports one column even though its composite uses two equal columns inside the
		// form body.
		return 1;
	}
	
	/**
	 * Used by the grid's context menu to reach the script root when nothing is under the cursor.
	 */
	public BFlowEditor getBFlowEditor()
	{
		return bFlowEditor;
	}
	
	@Override
	public void dispose()
	{
		// The font is released before the page is disposed, because the page created it in the
		// constructor.
		if (italicFont != null)
			italicFont.dispose();
		
		super.dispose();
	}
	
	private String getImageName(TestAction action)
	{
		// Builds the icon name from the class's simple name, so an If action maps to
		// "bflowIf.gif".
		return "bflow" + action.getClass().getSimpleName() + ".gif";
	}

}
