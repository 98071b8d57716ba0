package com.branerix.fourglstudio.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationPresentation;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ControlEditor;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Grid backed by either a tree or a table viewer, supporting cell editors, tooltips and short
 * keys.
 */
public abstract class StudioGrid<E> {

  public enum GridType {
    TABLE,
    TREE;
  }

  /**
   * Item data keys. The per-column ones get the column index appended, so column 2's static editor
   * is stored under "STATIC_GRID_EDITOR2".
   */
  private static final String HAS_STATIC_EDITORS = "HAS_STATIC_EDITORS";
  private static final String STATIC_CONTROL_EDITOR = "STATIC_CONTROL_EDITOR";
  private static final String STATIC_GRID_EDITOR = "STATIC_GRID_EDITOR";
  private static final String EDITOR_DISPOSE_LISTENER = "EDITOR_DISPOSE_LISTENER";

  private TreeViewer treeViewer;
  private TableViewer tableViewer;
  private FormToolkit toolkit;
  private GridType gridType;

  private List<E> lastSelection = new ArrayList<E>();
  private Set<IStudioGridListener<E>> gridListeners = new HashSet<IStudioGridListener<E>>();

  private Map<Integer, IAction> shortKeys = new HashMap<>();
  private Listener toolTipListener;

  /** Optional ruler deciding which annotation belongs to which row; may be null. */
  private IStudioGridRuler ruler;
  /** Annotations shown on the rows; created on first use when not given. */
  private StudioGridMarkerAnnotationModel annotationModel;
  /** Hidden canvas handed to annotation presentations when they paint on a row. */
  private Canvas annotationCanvas;

  /**
   * Constructor for StudioGrid objects.
   * 
   * @param parent
   *          The parent {@link Composite}
   * @param style
   *          The style
   * @param gridType
   *          The type of this {@link StudioGrid}
   */
  public StudioGrid(Composite parent, int style, GridType gridType) {
    // The new toolkit is used to adapt every cell editor control this grid creates.
    this(parent, style, gridType, new FormToolkit(parent.getDisplay()));
    // The toolkit was created here, so it is released together with the grid.
    getComposite().addDisposeListener(new DisposeListener() {
      @Override
      public void widgetDisposed(DisposeEvent e) {
        toolkit.dispose();
      }
    });
  }

  /**
   * Constructor for StudioGrid objects.
   * 
   * @param parent
   *          The parent {@link Composite}
   * @param style
   *          The style
   * @param gridType
   *          The type of this {@link StudioGrid}
   * @param toolkit
   *          The {@link FormToolkit}, that is used to create the {@link StudioGrid}
   */
  public StudioGrid(Composite parent, int style, GridType gridType, FormToolkit toolkit) {
    this(parent, style, gridType, toolkit, null, null);
  }

  /**
   * Constructor for StudioGrid objects with annotations.
   * 
   * @param parent
   *          The parent {@link Composite}
   * @param style
   *          The style
   * @param gridType
   *          The type of this {@link StudioGrid}
   * @param toolkit
   *          The {@link FormToolkit}, that is used to create the {@link StudioGrid}
   * @param ruler
   *          The ruler that places annotations on the rows, or <code>null</code>
   * @param annotationModel
   *          The annotations to show, or <code>null</code> to keep them in a model of
   *          {@link #getResource()} created when annotations are first added
   */
  public StudioGrid(Composite parent, int style, GridType gridType, FormToolkit toolkit,
      IStudioGridRuler ruler, StudioGridMarkerAnnotationModel annotationModel) {
    this.ruler = ruler;
    this.gridType = gridType;
    if (gridType == GridType.TREE) {
      // These flags are always added to the caller's style, so multi selection and full-row
      // selection cannot be turned off.
      treeViewer = new TreeViewer(parent, style | SWT.MULTI | SWT.FULL_SELECTION
          | SWT.HIDE_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
      // Overridable methods run here, inside the constructor, before any subclass field
      // initializers. Overrides of these and of the column and item getters must not rely on
      // subclass fields.
      treeViewer.getTree().setHeaderVisible(isHeaderVisible());
      treeViewer.getTree().setLinesVisible(isLinesVisible());
    } else {
      tableViewer = new TableViewer(parent, style | SWT.MULTI | SWT.FULL_SELECTION
          | SWT.HIDE_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
      tableViewer.getTable().setHeaderVisible(isHeaderVisible());
      tableViewer.getTable().setLinesVisible(isLinesVisible());
    }

    this.toolkit = toolkit;

    // create all columns
    int columnCount = getColumnCount();
    for (int i = 0; i < columnCount; i++) {
      if (gridType == GridType.TREE) {
        TreeColumn column = new TreeColumn(treeViewer.getTree(), SWT.LEFT);
        column.setText(getColumnLabel(i));
        column.setWidth(getColumnWidth(i));
      } else {
        TableColumn column = new TableColumn(tableViewer.getTable(), SWT.LEFT);
        column.setText(getColumnLabel(i));
        column.setWidth(getColumnWidth(i));
      }
    }

    // initializing viewer
    getViewer().setContentProvider(new GridContentProvider());
    // The input is never read: getElements always returns getItems().
    getViewer().setInput(parent);
    getViewer().setLabelProvider(new LabelProvider());

    // adding listeners
    getComposite().addListener(SWT.Selection, new TreeSelectionListener());
    this.toolTipListener = new ToolTipListener();
    getComposite().addListener(SWT.MouseHover, toolTipListener);
    getComposite().addListener(SWT.MouseMove, toolTipListener);
    getComposite().addListener(SWT.MouseExit, toolTipListener);
    getComposite().addListener(SWT.Dispose, toolTipListener);
    // KeyDown has two listeners: this one clears the tooltip, ShortKeyListener runs actions.
    getComposite().addListener(SWT.KeyDown, toolTipListener);
    getComposite().addListener(SWT.MouseDoubleClick, new MouseDoubleClickListener());
    // Scrolling moves rows under the static editors, so their positions are recomputed.
    getComposite().getVerticalBar().addSelectionListener(new ScrollBarListener());
    getComposite().addListener(SWT.KeyDown, new ShortKeyListener());
    getComposite().addListener(SWT.Expand, new ExpandCollapseListener());

    // context menu, filled by fillContextMenu each time it is shown
    MenuManager menuManager = new MenuManager();
    Menu menu = menuManager.createContextMenu(getComposite());
    menuManager.addMenuListener(new IMenuListener() {

      @Override
      public void menuAboutToShow(IMenuManager manager) {
        fillContextMenu(manager);
        if (StudioGrid.this.ruler != null) {
          StudioGrid.this.ruler.fillContextMenu(StudioGrid.this, manager);
        }
      }
    });
    // The manager is emptied before each showing, so fillContextMenu fills it from scratch every
    // time.
    menuManager.setRemoveAllWhenShown(true);
    getComposite().setMenu(menu);

    if (annotationModel != null) {
      setAnnotationModel(annotationModel);
    }
    if (ruler != null) {
      getComposite().addListener(SWT.PaintItem, new AnnotationPaintListener());
    }

    // initializing grid
    refresh();
  }

  /**
   * Returns the resource whose markers are shown as annotations when no annotation model was given.
   * Override to provide it.
   * 
   * @return the resource, or <code>null</code>
   */
  public IResource getResource() {
    return null;
  }

  /**
   * Adds annotations to the rows. The ruler decides which row each one belongs to.
   * 
   * @param annotations
   *          the annotations
   */
  public void addAnnotations(Collection<Annotation> annotations) {
    StudioGridMarkerAnnotationModel model = getAnnotationModel();
    if (model != null) {
      model.addAnnotations(annotations, true);
    }
  }

  /**
   * Removes all annotations of the type.
   * 
   * @param annotationType
   *          the annotation type, e.g. {@link ProblemAnnotation#PROBLEM_ANNOTATION}
   */
  public void removeAnnotations(String annotationType) {
    StudioGridMarkerAnnotationModel model = getAnnotationModel();
    if (model != null) {
      model.removeAnnotations(annotationType);
    }
  }

  /**
   * Returns the annotations of this grid; a model of {@link #getResource()} is created on first use.
   * 
   * @return the annotation model, or <code>null</code> without model and resource
   */
  public StudioGridMarkerAnnotationModel getAnnotationModel() {
    if (annotationModel == null && getResource() != null) {
      StudioGridMarkerAnnotationModel model = new StudioGridMarkerAnnotationModel(getResource());
      model.connect();
      setAnnotationModel(model);
    }
    return annotationModel;
  }

  private void setAnnotationModel(final StudioGridMarkerAnnotationModel model) {
    this.annotationModel = model;
    final IStudioGridAnnotationModelListener modelListener =
        new IStudioGridAnnotationModelListener() {
          @Override
          public void modelChanged(StudioGridMarkerAnnotationModel changedModel) {
            Display display = getComposite().getDisplay();
            display.asyncExec(new Runnable() {
              @Override
              public void run() {
                if (!getComposite().isDisposed()) {
                  getComposite().redraw();
                }
              }
            });
          }
        };
    model.addAnnotationModelListener(modelListener);
    getComposite().addDisposeListener(new DisposeListener() {
      @Override
      public void widgetDisposed(DisposeEvent e) {
        model.removeAnnotationModelListener(modelListener);
        model.disconnect();
      }
    });
  }

  /**
   * Returns the annotations the ruler places on the row.
   */
  private List<Annotation> getAnnotations(Item gridItem) {
    List<Annotation> result = new ArrayList<>();
    if (ruler != null && annotationModel != null) {
      for (Annotation annotation : annotationModel.getAnnotations()) {
        if (ruler.isAnnotationApplicable(annotation, gridItem)) {
          result.add(annotation);
        }
      }
    }
    return result;
  }

  /**
   * Returns the type of this {@link StudioGrid}
   * 
   * @return the gridType
   */
  public GridType getGridType() {
    return gridType;
  }

  /**
   * Returns if the header should be visible
   * 
   * @return <code>true</code> if the header should be visible
   */
  public boolean isHeaderVisible() {
    return true;
  }

  /**
   * Returns if the grid lines should be visible
   * 
   * @return <code>true</code> if the grid lines should be visible
   */
  public boolean isLinesVisible() {
    return true;
  }

  /**
   * Returns the column count.
   *
   * @return {@link Integer}, the column count.
   */
  public abstract int getColumnCount();

  /**
   * Returns the column label.
   * 
   * @param columnIndex
   *          column index
   *
   * @return {@link String}, the column label.
   */
  public abstract String getColumnLabel(int columnIndex);

  /**
   * Returns the width of the column.
   * 
   * @param columnIndex
   *          column index
   *
   * @return width of the column
   */
  public abstract int getColumnWidth(int columnIndex);

  /**
   * Returns the items.
   *
   * @return the top level items
   */
  public abstract E[] getItems();

  /**
   * Will be delegated to content provider. Can be overwritten in order to specify which item has
   * any children.
   *
   * @param parentElement
   * @return
   */
  public boolean hasChildren(E parentElement) {
    return false;
  }

  /**
   * Will be delegated to content provider. Can be overwritten in order to specify which items a
   * element has.
   *
   * @param element
   * @return
   */
  public E[] getChildren(E element) {
    return null;
  }

  /**
   * Will be delegated to content provider. Can be overwritten in order to specify which item is
   * parent of a element.
   *
   * @param element
   * @return
   */
  public E getParent(E element) {
    return null;
  }

  /**
   * Returns the cell text for the grid item in the specific column.
   *
   * @param item
   *          The item which contains the cell.
   * @param columnIndex
   *          The column of the cell inside the item.
   * @return {@link String}, the cell text.
   */
  public abstract String getCellText(E item, int columnIndex);

  /**
   * Overwrite this to display images inside the cell.
   * 
   * @param item
   * @param columnIndex
   * @return
   */
  public Image getCellImage(E item, int columnIndex) {
    return null;
  }

  /**
   * Returns if the cell is editable.
   *
   * @param item
   *          The item which contains the cell.
   * @param columnIndex
   *          The column of the cell inside the item.
   * @return <code>true</code> if the cell is editable
   */
  public boolean isCellEditable(E item, int columnIndex) {
    return false;
  }

  /**
   * Returns the {@link StudioGridEditor} for the cell, that will be shown if the cell is double
   * clicked.
   *
   * Only if {@link #isCellEditable(Object, int)} returns <code>true</code> for the same item and
   * columnIndex.
   *
   * @param item
   *          The item which contains the cell.
   * @param columnIndex
   *          The column of the cell inside the item.
   * @param cellEditorParent
   *          The composite, where the {@link StudioGridEditor} should be created.
   * @return the {@link StudioGridEditor}
   */
  public StudioGridEditor<?> getCellEditor(E item, int columnIndex, Composite cellEditorParent) {
    return null;
  }

  /**
   * Returns the tooltip for the specified cell.
   *
   * @param item
   *          The item which contains the cell.
   * @param columnIndex
   *          The column of the cell inside the item.
   * @return {@link String}, the tooltip.
   */
  public String getToolTipAt(E item, int columnIndex) {
    return null;
  }

  /**
   * By overwriting this method you can add your entries to the context menu, that opens by right
   * click within this control.
   * 
   * @param menuManager
   */
  public void fillContextMenu(IMenuManager menuManager) {
    // nothing to do
  }

  /**
   * Returns the number of selected items.
   *
   * @return the number of selected items.
   */
  public int getSelectionCount() {
    StructuredSelection selection = (StructuredSelection) getViewer().getSelection();
    return selection.size();
  }

  /**
   * Returns a list of all selected items.
   *
   * @return the selected items.
   */
  public List<E> getSelection() {
    IStructuredSelection selection = (IStructuredSelection) getViewer().getSelection();
    // A copy, so callers can change the returned list without touching the viewer's selection.
    return new ArrayList<>(selection.toList());
  }

  /**
   * Returns the first selected item.
   *
   * @return the first selected item, or null if empty
   */
  public E getFirstSelection() {
    IStructuredSelection selection = (IStructuredSelection) getViewer().getSelection();
    return (E) selection.getFirstElement();
  }

  /**
   * Sets the selection to the item. Selects only the item. Previous selection will be lost.
   * 
   * @param selection
   */
  public void setSelection(E selection) {
    List<E> selectionList = new ArrayList<>();
    if (selection != null) {
      selectionList.add(selection);
    }
    setSelection(selectionList);
  }

  /**
   * Sets the selection to the items. Selects only the items. Previous selection will be lost.
   * 
   * @param selection
   */
  public void setSelection(E[] selection) {
    // The array must not be null; Arrays.asList throws on null.
    setSelection(Arrays.asList(selection));
  }

  /**
   * Sets the selection to the items. Selects only the items. Previous selection will be lost.
   * 
   * @param selection
   */
  public void setSelection(List<E> selection) {
    // A programmatic setSelection sends no SWT.Selection event, so listeners are notified
    // explicitly. Passing true scrolls the selection into view.
    getViewer().setSelection(new StructuredSelection(selection), true);
    fireSelectionChanged();
  }

  /**
   * Clears the selection.
   */
  public void clearSelection() {
    // Goes through setSelection so listeners are notified when something was selected.
    setSelection(new ArrayList<E>());
  }

  /**
   * Registers a {@link IStudioGridListener} that will be called on every selection change.
   * 
   * @param gridListener
   */
  public void addGridListener(IStudioGridListener<E> gridListener) {
    gridListeners.add(gridListener);
  }

  /**
   * Unregisters a {@link IStudioGridListener} that was registered by
   * {@link #addGridListener(IStudioGridListener)}.
   * 
   * @param gridListener
   */
  public void removeGridListener(IStudioGridListener<E> gridListener) {
    gridListeners.remove(gridListener);
  }

  /**
   * Bridge method to the underlying components listener add method. See
   * {@link Composite#addListener(int, Listener)}
   * 
   * @param eventType
   * @param listener
   */
  public void addListener(int eventType, Listener listener) {
    getComposite().addListener(eventType, listener);
  }

  /**
   * Bridge method to the underlying components listener remove method. See
   * {@link Composite#removeListener(int, Listener)}
   * 
   * @param eventType
   * @param listener
   */
  public void removeListener(int eventType, Listener listener) {
    getComposite().removeListener(eventType, listener);
  }

  /**
   * Registers a short key (the key state mask combined with the key character) to a
   * {@link IAction}. Whenever the grid control has focus and the short key got pressed the
   * {@link IAction} runs.
   * 
   * @param shortKey
   * @param action
   */
  public void registerShortKey(int shortKey, IAction action) {
    shortKeys.put(shortKey, action);
  }

  /**
   * Unregister a short key that was registered by {@link #registerShortKey(int, IAction)}.
   * 
   * @param shortKey
   */
  public void unRegisterShortKey(int shortKey) {
    shortKeys.remove(shortKey);
  }

  /**
   * Needs to be called, if new items got added to {@link #getItems()}
   */
  public void refresh() {
    // Order matters: the viewer refresh creates the rows, editors are then stamped onto them, then
    // positioned, and the control is laid out. The final notification covers selected elements the
    // refresh may have dropped.
    getViewer().refresh();
    refresh(getGridItems());
    reLayoutStaticEditors(getGridItems());
    getComposite().layout();
    // notify listeners
    fireSelectionChanged();
  }

  /**
   * Refreshes the item.
   * 
   * @param item
   *          to refresh
   */
  public void refresh(E item) {
    // Relabels only this element, then re-stamps its row. The item must currently have a row in
    // the grid.
    getViewer().update(item, null);
    refresh(new Item[] { getGridItemOfItem(item, getGridItems()) });
  }

  /**
   * Hook to decorate a grid item.
   * 
   * @param gridItem
   * @param gridItemElement
   */
  protected void decorateGridItem(Item gridItem, E gridItemElement) {}

  /**
   * Bridge method to the underlying components layout method. See
   * {@link Composite#setLayoutData(Object)}
   * 
   * @param layoutData
   */
  public void setLayoutData(Object layoutData) {
    getComposite().setLayoutData(layoutData);
  }

  /**
   * Returns the enabled state of this {@link StudioGrid}.
   *
   * @return <code>true</code> if enabled.
   */
  public boolean isEnabled() {
    return getComposite().isEnabled();
  }

  /**
   * Sets the enablement of this {@link StudioGrid}.
   *
   * @param enabled
   *          <code>true</code> to enable this {@link StudioGrid}, <code>false</code> to disable
   *          it.
   */
  public void setEnabled(boolean enabled) {
    getComposite().setEnabled(enabled);
  }

  /**
   * Returns the item under the mouse cursor.
   *
   * @return the item, or <code>null</code> if there is none.
   */
  public E getItemAtCursor() {
    Point p = getComposite().toControl(Display.getCurrent().getCursorLocation());
    ViewerCell cell = getViewer().getCell(p);
    if (cell != null && cell.getItem() != null) {
      Item gridItem = (Item) cell.getItem();
      return (E) gridItem.getData();
    }
    return null;
  }

  /**
   * Returns the item of the event. Returns <code>null</code>, if the event location has no item.
   * 
   * @param event
   */
  public E getItem(Event event) {
    ViewerCell cell = getViewer().getCell(getEventPointRelativeToGrid(event));
    if (cell != null && cell.getItem() != null) {
      Item gridItem = (Item) cell.getItem();
      return (E) gridItem.getData();
    }
    return null;
  }

  /**
   * Returns the column index of the event.
   * 
   * @param event
   */
  public int getColumnIndex(Event event) {
    ViewerCell cell = getViewer().getCell(getEventPointRelativeToGrid(event));
    if (cell != null) {
      return cell.getColumnIndex();
    }
    return -1;
  }

  /**
   * Forces the row identified by item to be edited. The editor defined at the row will be
   * displayed.
   * 
   * @param item
   */
  public void startEditing(E item) {
    // The row is selected and static editors repositioned before the first editable column is
    // opened. Nothing happens if the item has no row.
    setSelection(item);
    reLayoutStaticEditors(getGridItems());
    Item gridItem = getGridItemOfItem(item, getGridItems());
    if (gridItem == null) {
      return;
    }
    for (int i = 0; i < getColumnCount(); i++) {
      if (isCellEditable(item, i)) {
        startCellEditing(item, i, gridItem);
        break;
      }
    }
  }

  /**
   * Returns if the item is expanded. Only {@link GridType#TREE} supports this.
   * 
   * @param item
   * @return
   */
  public boolean isExpanded(E item) {
    if (gridType == GridType.TREE) {
      // For a tree the item must have a row, since the found Item is used without a null check. A
      // table always returns false.
      return ((TreeItem) getGridItemOfItem(item, getGridItems())).getExpanded();
    }
    return false;
  }

  /**
   * Expands the item. Only {@link GridType#TREE} supports this.
   * 
   * @param item
   */
  public void expand(E item) {
    // The row is expanded first, so the viewer refresh creates the child rows before refresh(item)
    // stamps editors on them.
    if (gridType == GridType.TREE) {
      ((TreeItem) getGridItemOfItem(item, getGridItems())).setExpanded(true);
      // call refresh only for the expanded item so that rows under it are refreshed
      treeViewer.refresh(item);
      refresh(item);
    }
  }

  /**
   * Expands all items.
   */
  public void expandAll() {
    if (gridType == GridType.TREE) {
      expandAll(treeViewer.getTree().getItems());
    }
  }

  /**
   * Two passes. All siblings are expanded and refreshed first, so their child rows exist before
   * the recursion reads getItems(). Rows without data are skipped by the refresh, but their
   * children are still visited.
   */
  private void expandAll(TreeItem[] treeItems) {
    if (treeItems != null) {
      for (TreeItem treeItem : treeItems) {
        treeItem.setExpanded(true);
        // call refresh only for the expanded item so that rows under it are refreshed
        if (treeItem.getData() != null) {
          treeViewer.refresh(treeItem.getData());
          refresh((E) treeItem.getData());
        }
      }
      for (TreeItem treeItem : treeItems) {
        expandAll(treeItem.getItems());
      }
    }
  }

  /**
   * Collapses the item. Only {@link GridType#TREE} supports this.
   * 
   * @param item
   */
  public void collapse(E item) {
    if (gridType == GridType.TREE) {
      ((TreeItem) getGridItemOfItem(item, getGridItems())).setExpanded(false);
      // call refresh only for the collapsed item so that rows under it are refreshed
      treeViewer.refresh(item);
      refresh(item);
    }
  }

  /**
   * Notifying all {@link IStudioGridListener}, that the selection has changed.
   */
  private void fireSelectionChanged() {
    // Compared as sets, so a reordered selection or repeated elements do not notify listeners.
    // Listeners get the previous list and the viewer's current one.
    List<E> oldSelection = this.lastSelection;
    List<E> selection = ((IStructuredSelection) getViewer().getSelection()).toList();
    // only if selection has really changed
    if (!new HashSet<>(selection).equals(new HashSet<>(oldSelection))) {
      // store current selection
      this.lastSelection = selection;
      for (IStudioGridListener<E> tmpListener : gridListeners) {
        tmpListener.selectionChanged(oldSelection, selection);
      }
    }
  }

  /**
   * Rebuilds cell editors, images and decoration for each row and, in a tree, for every row below
   * it. For each column: if the row already holds a static editor bound to a different element,
   * both editors are disposed and a new one is requested. If it is bound to the same element, it
   * is kept and gridEditor stays null so it is not initialised twice. getCellEditor is called for
   * every column, editable or not.
   */
  private void refresh(Item[] gridItems) {
    if (gridItems == null) {
      return;
    }
    for (Item gridItem : gridItems) {
      E item = (E) gridItem.getData();
      // may be null if the item has not been populated yet
      if (item != null) {
        for (int i = 0; i < getColumnCount(); i++) {
          final StudioGridEditor<?> gridEditor;
          StudioGridEditor<?> oldGridEditor =
              (StudioGridEditor<?>) gridItem.getData(STATIC_GRID_EDITOR + i);
          // If old editable item has been updated, replace the editor
          if (oldGridEditor != null) {
            // Compared by identity, not equals(): after a viewer refresh an Item may carry another
            // element, and only then is its static editor replaced.
            if (oldGridEditor.getEditableItem() != item) {
              // dispose both the editors
              oldGridEditor.dispose();
              ControlEditor oldControlEditor =
                  (ControlEditor) gridItem.getData(STATIC_CONTROL_EDITOR + i);
              oldControlEditor.dispose();
              gridItem.setData(STATIC_CONTROL_EDITOR + i, null);
              gridItem.setData(STATIC_GRID_EDITOR + i, null);
              gridEditor = getCellEditor(item, i, getComposite());
            } else {
              gridEditor = null;
            }
          } else {
            gridEditor = getCellEditor(item, i, getComposite());
          }
          if (gridEditor != null) {
            gridEditor.init(getComposite());
            if (gridEditor.isStatic()) {
              gridEditor.setEditableItem(item);
              ControlEditor controlEditor = createControlEditor(gridEditor, item, i, gridItem);
              // store control editor
              gridItem.setData(STATIC_CONTROL_EDITOR + i, controlEditor);
              gridItem.setData(STATIC_GRID_EDITOR + i, gridEditor);

              final StudioGridEditor<?> capturedGridEditor = gridEditor;
              final int column = i;
              // detect moves of the editor control so that static editors get disposed properly
              gridEditor.getControl().addControlListener(new ControlListener() {

                @Override
                public void controlResized(ControlEvent e) {}

                @Override
                public void controlMoved(ControlEvent e) {
                  // if the editor has been moved to x = 0, dispose the static editor and remove
                  // it from the grid item data
                  if (controlEditor.getEditor().getLocation().x == 0) {
                    // remove editor from grid item data first to be ready to reshow it if needed
                    gridItem.setData(STATIC_CONTROL_EDITOR + column, null);
                    gridItem.setData(STATIC_GRID_EDITOR + column, null);
                    capturedGridEditor.dispose();
                    controlEditor.dispose();
                    gridItem.setData(HAS_STATIC_EDITORS, null);
                  }
                }
              });
            } else {
              // A non-static editor returned here is created only to be dropped. Non-static
              // editors are opened on demand by startCellEditing instead.
              gridEditor.getControl().dispose();
            }
          }
        }
        // Only non-null matters: every populated row gets this marker, whether or not it holds a
        // static editor.
        gridItem.setData(HAS_STATIC_EDITORS, "");
        // add dispose listener to gridItem once so that editor can be disposed
        if (gridItem.getData(EDITOR_DISPOSE_LISTENER) == null) {
          gridItem.setData(EDITOR_DISPOSE_LISTENER, "");
          gridItem.addDisposeListener(new DisposeListener() {

            @Override
            public void widgetDisposed(DisposeEvent e) {
              Item source = (Item) e.getSource();
              for (int i = 0; i < getColumnCount(); i++) {
                ControlEditor controlEditor =
                    (ControlEditor) source.getData(STATIC_CONTROL_EDITOR + i);
                StudioGridEditor<?> gridEditor =
                    (StudioGridEditor<?>) source.getData(STATIC_GRID_EDITOR + i);
                source.setData(STATIC_CONTROL_EDITOR + i, null);
                source.setData(STATIC_GRID_EDITOR + i, null);

                // editor should be disposed explicitly
                if (controlEditor != null) {
                  // gridEditor is non-null whenever controlEditor is, because both entries are
                  // always set together.
                  gridEditor.dispose();
                  controlEditor.dispose();
                }
              }
            }
          });
        }
      }

      // update visibility of static editors
      for (int i = 0; i < getColumnCount(); i++) {
        StudioGridEditor<?> gridEditor =
            (StudioGridEditor<?>) gridItem.getData(STATIC_GRID_EDITOR + i);
        if (gridEditor != null) {
          gridEditor.getControl().setVisible(gridEditor.isVisible());
        }
        // set the cell image in any case, using {@link #getCellImage(Object, int)}
        if (gridType == GridType.TREE) {
          ((TreeItem) gridItem).setImage(i, getCellImage((E) gridItem.getData(), i));
        } else {
          ((TableItem) gridItem).setImage(i, getCellImage((E) gridItem.getData(), i));
        }
      }

      // let implementation decorate
      decorateGridItem(gridItem, (E) gridItem.getData());

      // call recursive for all children
      if (gridItem instanceof TreeItem) {
        refresh(((TreeItem) gridItem).getItems());
      }
    }
  }

  /**
   * Focuses the static editor of the cell if there is one, otherwise opens a new
   * {@link StudioGridEditor} for the cell, which is disposed when it loses focus.
   *
   * @param item
   * @param columnIndex
   * @param gridItem
   */
  private void startCellEditing(final E item, final int columnIndex, final Item gridItem) {
    // the grid item may have been disposed meanwhile
    if (gridItem.isDisposed()) {
      return;
    }

    ControlEditor staticEditor =
        (ControlEditor) gridItem.getData(STATIC_CONTROL_EDITOR + columnIndex);
    if (staticEditor != null) {
      staticEditor.getEditor().setFocus();
    } else {
      final StudioGridEditor<?> cellEditor = getCellEditor(item, columnIndex, getComposite());
      if (cellEditor != null) {
        cellEditor.init(getComposite());

        final ControlEditor controlEditor =
            createControlEditor(cellEditor, item, columnIndex, gridItem);
        final Control editorControl = cellEditor.getControl();
        editorControl.addFocusListener(new FocusListener() {

          @Override
          public void focusGained(final FocusEvent event) {}

          @Override
          public void focusLost(final FocusEvent event) {
            cellEditor.dispose();
            controlEditor.dispose();
          }
        });
        // The temporary editor is disposed only when it loses focus, so it must receive focus here
        // once the listener is attached.
        editorControl.setFocus();
      }
    }
  }

  /**
   * Tabbing stays within the row and never wraps. Returning focus to the grid makes a temporary
   * editor lose focus and dispose itself.
   */
  private void selectNextCell(E item, int columnIndex, Item gridItem) {
    for (int i = columnIndex + 1; i < getColumnCount(); i++) {
      if (isCellEditable(item, i)) {
        startCellEditing(item, i, gridItem);
        return;
      }
    }
    // no further editable cell, give focus back to the grid
    getComposite().setFocus();
  }

  private void selectPreviousCell(E item, int columnIndex, Item gridItem) {
    for (int i = columnIndex - 1; i >= 0; i--) {
      if (isCellEditable(item, i)) {
        startCellEditing(item, i, gridItem);
        return;
      }
    }
    // no previous editable cell, give focus back to the grid
    getComposite().setFocus();
  }

  private <T> ControlEditor createControlEditor(final StudioGridEditor<T> cellEditor, E item,
      int columnIndex, Item gridItem) {
    final Control editorControl = cellEditor.getControl();

    // Gives the editor the toolkit's look and focus and keyboard tracking.
    toolkit.adapt(editorControl, true, true);

    ControlEditor editor;
    if (gridType == GridType.TREE) {
      editor = new TreeEditor(treeViewer.getTree());
      ((TreeEditor) editor).setEditor(editorControl, (TreeItem) gridItem, columnIndex);
    } else {
      editor = new TableEditor(tableViewer.getTable());
      ((TableEditor) editor).setEditor(editorControl, (TableItem) gridItem, columnIndex);
    }
    editor.horizontalAlignment = cellEditor.getHorizontalAlignment();
    editor.verticalAlignment = cellEditor.getVerticalAlignment();
    editor.grabHorizontal = cellEditor.isGrabHorizontal();
    editor.grabVertical = cellEditor.isGrabVertical();
    editor.minimumWidth = cellEditor.getMinimumWidth();
    editor.minimumHeight = cellEditor.getMinimumHeight();

    // handle traversal between editable cells
    editorControl.addTraverseListener(new ControlEditorTraverseListener(item, columnIndex, gridItem));

    // add tooltip listener
    editorControl.addListener(SWT.MouseHover, toolTipListener);
    editorControl.addListener(SWT.MouseMove, toolTipListener);
    editorControl.addListener(SWT.MouseExit, toolTipListener);
    editorControl.addListener(SWT.Dispose, toolTipListener);

    // sync editor data with model
    cellEditor.setEditorValue(cellEditor.getModelValue());

    // let the client set the new value to the elements property.
    // This also refreshes the grid.
    cellEditor.setValueChangeListener(new Listener() {
      @Override
      public void handleEvent(Event event) {
        Object editorValue = cellEditor.getEditorValue();
        Object modelValue = cellEditor.getModelValue();
        // If the cell has stopped being editable, the editor is reset to the model value.
        // Otherwise the model is written and the row refreshed only when the value differs, with
        // null-safe comparison. The refresh keeps this static editor because its element is
        // unchanged.
        if (isCellEditable(item, columnIndex)) {
          if (editorValue == null) {
            if (modelValue != null) {
              cellEditor.setModelValue(cellEditor.getEditorValue());
              refresh(item);
            }
          } else {
            if (!editorValue.equals(modelValue)) {
              cellEditor.setModelValue(cellEditor.getEditorValue());
              refresh(item);
            }
          }
        } else {
          cellEditor.setEditorValue(cellEditor.getModelValue());
        }
      }
    });

    // needed to show the editor
    editor.layout();

    return editor;
  }

  /**
   * Depth-first search by identity. It only finds rows that already exist, so children of
   * collapsed tree nodes are not found. Returns null if no row holds the item.
   */
  private Item getGridItemOfItem(E item, Item[] gridItems) {
    if (gridItems.length == 0) {
      return null;
    }
    for (Item gridItem : gridItems) {
      if (item == gridItem.getData()) {
        return gridItem;
      }
      if (gridItem instanceof TreeItem) {
        Item childItem = getGridItemOfItem(item, ((TreeItem) gridItem).getItems());
        if (childItem != null) {
          return childItem;
        }
      }
    }
    return null;
  }

  /**
   * For internal use.
   *
   * @return the underlying control.
   */
  Composite getComposite() {
    if (gridType == GridType.TREE) {
      return treeViewer.getTree();
    }
    return tableViewer.getTable();
  }

  ColumnViewer getViewer() {
    if (gridType == GridType.TREE) {
      return treeViewer;
    }
    return tableViewer;
  }

  /**
   * Events from an editor control carry coordinates relative to that control and are mapped
   * through display coordinates. A point (3, 4) in an editor placed at (100, 20) inside the grid
   * becomes about (103, 24).
   */
  private Point getEventPointRelativeToGrid(Event e) {
    Control control = (Control) e.widget;
    Point point;
    if (e.widget != getComposite()) {
      point = getComposite().toControl(control.toDisplay(e.x, e.y));
    } else {
      point = new Point(e.x, e.y);
    }
    return point;
  }

  private class GridContentProvider implements ITreeContentProvider {

    @Override
    public Object[] getElements(Object elements) {
      return StudioGrid.this.getItems();
    }

    @Override
    public boolean hasChildren(Object element) {
      return StudioGrid.this.hasChildren((E) element);
    }

    @Override
    public Object[] getChildren(Object element) {
      return StudioGrid.this.getChildren((E) element);
    }

    @Override
    public Object getParent(Object element) {
      return StudioGrid.this.getParent((E) element);
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
      // nothing to do here
    }

    @Override
    public void dispose() {}

  }

  private class LabelProvider implements ITableLabelProvider {
    @Override
    public String getColumnText(Object element, int columnIndex) {
      return StudioGrid.this.getCellText((E) element, columnIndex);
    }

    @Override
    public Image getColumnImage(Object element, int columnIndex) {
      // Cell images are set on the rows in refresh, not here.
      return null;
    }

    @Override
    public void addListener(ILabelProviderListener listener) {}

    @Override
    public void removeListener(ILabelProviderListener listener) {}

    @Override
    public void dispose() {}

    @Override
    public boolean isLabelProperty(Object element, String property) {
      return false;
    }

  }

  /**
   * SWT - listener to fire a {@link IStudioGridListener} if tree selection has changed
   */
  private class TreeSelectionListener implements Listener {

    @Override
    public void handleEvent(Event e) {
      fireSelectionChanged();
    }
  }

  /**
   * SWT - Listener to block and enable the tooltip.
   */
  private class ToolTipListener implements Listener {

    @Override
    public void handleEvent(Event e) {
      Control control = (Control) e.widget;
      switch (e.type) {
        case SWT.KeyDown:
        case SWT.MouseMove:
        case SWT.MouseExit:
        case SWT.Dispose:
          // Tooltips are cleared on the grid control only, so an old cell's text does not linger
          // when the pointer moves.
          getComposite().setToolTipText((""));
          break;

        case SWT.MouseHover:
          Point point = getEventPointRelativeToGrid(e);
          ViewerCell cell = getViewer().getCell(point);
          if (cell != null && cell.getItem() != null) {
            Item gridItem = (Item) cell.getItem();
            int columnIndex = cell.getColumnIndex();
            E item = (E) gridItem.getData();
            String toolTipText = getToolTipAt(item, columnIndex);
            if (toolTipText == null && columnIndex == 0) {
              // annotations placed on the row give their tooltips
              for (Annotation annotation : getAnnotations(gridItem)) {
                String annotationToolTip = annotation instanceof IToolTipProvider
                    ? ((IToolTipProvider) annotation).getToolTip() : annotation.getText();
                if (annotationToolTip != null) {
                  toolTipText = toolTipText == null ? annotationToolTip
                      : toolTipText + "\n" + annotationToolTip;
                }
              }
            }
            if (toolTipText == null) {
              // find out which text is displayed inside the grid cell
              // and get the width available for the text
              int availableWidth;
              String text;
              if (gridType == GridType.TREE) {
                // Text width minus 1, plus 5 for column 0. A column-0 text bound of 80 gives 84,
                // so a text measuring 85 pixels gets the full text as tooltip.
                availableWidth = ((TreeItem) gridItem).getTextBounds(columnIndex).width - 1;
                if (columnIndex == 0) {
                  availableWidth += 5;
                }
                text = ((TreeItem) gridItem).getText(columnIndex);
              } else {
                availableWidth = ((TableItem) gridItem).getTextBounds(columnIndex).width - 1;
                if (columnIndex == 0) {
                  availableWidth += 5;
                }
                text = ((TableItem) gridItem).getText(columnIndex);
              }
              // measure the text
              GC gc = new GC(getComposite());
              int neededWidth = gc.stringExtent(text).x;
              gc.dispose();

              // if needed width is more than the available width for rendering the text,
              // the cell content is truncated and the full text is shown as tooltip
              if (neededWidth > availableWidth) {
                toolTipText = text;
              }
            }
            // Set on the hovered control, which may be an editor. A null text clears the tooltip.
            control.setToolTipText(toolTipText);
          }
          break;
      }
    }
  }

  /**
   * SWT - listener to start cell editing on double click. If a static {@link StudioGridEditor}
   * exists for the cell, nothing happens.
   *
   * Otherwise a new {@link StudioGridEditor} will be retrieved using
   * {@link StudioGrid#getCellEditor(Object, int, Composite)}
   */
  private class MouseDoubleClickListener implements Listener {

    @Override
    public void handleEvent(Event e) {
      // Event coordinates are used as they are because this listener is registered on the grid
      // control itself.
      ViewerCell cell = getViewer().getCell(new Point(e.x, e.y));
      if (cell != null) {
        Item gridItem = (Item) cell.getItem();
        int columnIndex = cell.getColumnIndex();

        // check if editor already open; if so, do nothing
        if (gridItem.getData(STATIC_GRID_EDITOR + columnIndex) != null) {
          return;
        }

        E item = (E) gridItem.getData();
        if (isCellEditable(item, columnIndex)) {
          startCellEditing(item, columnIndex, gridItem);
        } else if (ruler != null && columnIndex == 0 && !getAnnotations(gridItem).isEmpty()) {
          IAction action = ruler.getDoubleClickAction(StudioGrid.this);
          if (action != null) {
            action.run();
          }
        }
      }
    }
  }

  /**
   * Custom {@link TraverseListener} to decide when and which cell to start editing.
   */
  private class ControlEditorTraverseListener implements TraverseListener {

    private E item;
    private int columnIndex;
    private Item gridItem;

    /**
     * 
     * @param item
     * @param columnIndex
     * @param gridItem
     */
    private ControlEditorTraverseListener(E item, int columnIndex, Item gridItem) {
      this.item = item;
      this.columnIndex = columnIndex;
      this.gridItem = gridItem;
    }

    @Override
    public void keyTraversed(TraverseEvent e) {
      switch (e.detail) {
        case SWT.TRAVERSE_ESCAPE:
          // only hide non-static editors; they get disposed when losing focus
          if (gridItem.getData(STATIC_CONTROL_EDITOR + columnIndex) == null) {
            ((Control) e.getSource()).setVisible(false);
          }
          break;
        case SWT.TRAVERSE_TAB_NEXT:
          selectNextCell(item, columnIndex, gridItem);
          break;
        case SWT.TRAVERSE_TAB_PREVIOUS:
          selectPreviousCell(item, columnIndex, gridItem);
          break;
        default:
          break;
      }
    }
  }

  /**
   * SWT - The {@link SWT#Selection} listener that is on the grids vertical scrollbar.
   */
  private class ScrollBarListener extends SelectionAdapter {
    @Override
    public void widgetSelected(SelectionEvent e) {
      reLayoutStaticEditors(getGridItems());
    }
  }

  /**
   * Top-level rows only. Tree children are reached through TreeItem.getItems().
   */
  Item[] getGridItems() {
    if (gridType == GridType.TREE) {
      return treeViewer.getTree().getItems();
    }
    return tableViewer.getTable().getItems();
  }

  /**
   * Only rows carrying HAS_STATIC_EDITORS are laid out. Tree children are reached by recursion.
   */
  private void reLayoutStaticEditors(Item[] gridItems) {
    if (gridItems == null) {
      return;
    }
    for (Item gridItem : gridItems) {
      // if there are static controls seen on grid, adjust their position
      if (gridItem.getData(HAS_STATIC_EDITORS) != null) {
        for (int i = 0; i < getColumnCount(); i++) {
          ControlEditor controlEditor =
              (ControlEditor) gridItem.getData(STATIC_CONTROL_EDITOR + i);
          if (controlEditor != null) {
            controlEditor.layout();
          }
        }
      }

      // call recursive for all children
      if (gridItem instanceof TreeItem) {
        reLayoutStaticEditors(((TreeItem) gridItem).getItems());
      }
    }
  }

  /**
   * SWT - listener to enable short keys registered over
   * {@link StudioGrid#registerShortKey(int, IAction)}. Only works if the grid control has focus.
   */
  private class ShortKeyListener implements Listener {

    @Override
    public void handleEvent(Event event) {
      // The registered key must be built the same way, as stateMask OR character. Shift+a arrives
      // as character 'A' with stateMask SWT.SHIFT, so it matches registerShortKey(SWT.SHIFT | 'A',
      // action).
      IAction action = shortKeys.get(event.stateMask | event.character);
      if (action != null) {
        action.run();
      }
    }
  }

  /**
   * SWT- listener to re-stamp static cell editors in case items are expanded
   */
  private class ExpandCollapseListener implements Listener {

    @Override
    public void handleEvent(Event event) {
      // Only a tree sends Expand, so event.item is a TreeItem. The expanded row and its current
      // child rows are re-stamped.
      refresh(new TreeItem[] { (TreeItem) event.item });
    }
  }
  /**
   * SWT - listener that paints the annotations of a row at the right end of its first cell.
   */
  private class AnnotationPaintListener implements Listener {

    private static final int ANNOTATION_SIZE = 16;

    @Override
    public void handleEvent(Event event) {
      if (event.index != 0 || !(event.item instanceof Item)) {
        return;
      }
      List<Annotation> annotations = getAnnotations((Item) event.item);
      if (annotations.isEmpty()) {
        return;
      }
      Rectangle cell = gridType == GridType.TREE ? ((TreeItem) event.item).getBounds(0)
          : ((TableItem) event.item).getBounds(0);
      if (annotationCanvas == null || annotationCanvas.isDisposed()) {
        // Presentations paint with the GC; the canvas is only handed over, never shown.
        annotationCanvas = new Canvas(getComposite(), SWT.NONE);
        annotationCanvas.setVisible(false);
      }
      int x = cell.x + cell.width - ANNOTATION_SIZE;
      for (Annotation annotation : annotations) {
        if (annotation instanceof IAnnotationPresentation) {
          ((IAnnotationPresentation) annotation).paint(event.gc, annotationCanvas,
              new Rectangle(x, cell.y, ANNOTATION_SIZE, cell.height));
          x -= ANNOTATION_SIZE;
        }
      }
    }
  }
}
