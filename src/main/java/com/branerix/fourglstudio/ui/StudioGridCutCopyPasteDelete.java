package com.branerix.fourglstudio.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

/**
 * Cut, copy, paste, delete and drag and drop for the items of a {@link StudioGrid}. The
 * implementation decides what the operations do with its model; this class offers them as menu
 * actions and short keys (Ctrl+X, Ctrl+C, Ctrl+V, Delete) and as drag and drop between and inside
 * grids.
 * <p>
 * The clipboard is shared by all grids of the workbench, so items copied in one grid can be pasted
 * into another one, which decides with
 * {@link #canPaste(List, Object, RelativeLocation, Operation)} whether it takes them.
 *
 * @param <E> type of the grid items
 */
public abstract class StudioGridCutCopyPasteDelete<E> {

  /**
   * Where pasted or dropped items go, relative to the target item.
   */
  public enum RelativeLocation {
    /** before the target, under the same parent */
    BEFORE,
    /** into the target, as its children */
    ON,
    /** after the target, under the same parent */
    AFTER;
  }

  /**
   * How the pasted items were obtained.
   */
  public enum Operation {
    /** the items are still where they came from: paste copies of them */
    COPY,
    /** the items were removed from where they came from (cut, drag move): paste them as they are */
    MOVE;
  }

  /** items on the shared clipboard */
  private static List<?> clipboardItems = Collections.emptyList();

  /** how the clipboard items were obtained */
  private static Operation clipboardOperation = Operation.COPY;

  /** the handler a running drag started from */
  private static StudioGridCutCopyPasteDelete<?> dragSourceHandler;

  private final StudioGrid<E> grid;

  private IAction cutAction;
  private IAction copyAction;
  private IAction pasteAction;
  private IAction deleteAction;


  /**
   * Creates the operations for the grid: short keys and drag and drop are registered on it.
   *
   * @param grid the grid
   */
  public StudioGridCutCopyPasteDelete(StudioGrid<E> grid) {
    this.grid = grid;

    cutAction = new Action("Cu&t") {
      @Override
      public void run() {
        doCut();
      }
    };
    copyAction = new Action("&Copy") {
      @Override
      public void run() {
        doCopy();
      }
    };
    pasteAction = new Action("&Paste") {
      @Override
      public void run() {
        doPaste(getPasteLocation(grid.getFirstSelection()));
      }
    };
    deleteAction = new Action("&Delete") {
      @Override
      public void run() {
        if (canDelete()) {
          delete();
        }
      }
    };

    // SWT reports Ctrl+<letter> as the control character on some platforms and as the letter on
    // others, so both forms are registered.
    registerShortKey('x', cutAction);
    registerShortKey('c', copyAction);
    registerShortKey('v', pasteAction);
    grid.registerShortKey(SWT.DEL, deleteAction);

    // While the grid has the focus, the workbench commands copy, paste and paste children (their
    // key bindings) run on it.
    grid.getComposite().addListener(SWT.FocusIn, event -> {
      for (int key = 0; key < 3; key++) {
        new ShortKey(key) {
          @Override
          public void fireDoIt(int key) {
            if (key == 0) {
              doCopy();
            } else {
              doPaste(key == 1 ? getPasteLocation(grid.getFirstSelection()) : RelativeLocation.ON);
            }
          }
        };
      }
    });
    grid.getComposite().addListener(SWT.FocusOut, event -> {
      for (int key = 0; key < 3; key++) {
        ShortKey.deactivate(key);
      }
    });

    addDragAndDrop();
  }


  private void registerShortKey(char letter, IAction action) {
    grid.registerShortKey(SWT.MOD1 | letter, action);
    grid.registerShortKey(SWT.MOD1 | (letter - 'a' + 1), action);
  }


  /** @return the grid of these operations */
  public StudioGrid<E> getGrid() {
    return grid;
  }


  /**
   * Removes the selected items from the model.
   *
   * @return the removed items, which go to the clipboard; empty or null if nothing was cut
   */
  public abstract List<E> cut();


  /**
   * @return the selected items to put on the clipboard or to drag; empty or null if nothing
   */
  public abstract List<E> copy();


  /**
   * Adds the items to the model.
   *
   * @param items the items (of any type; the implementation skips those it cannot take)
   * @param item the target item, or <code>null</code> for the top level
   * @param location where the items go relative to the target
   * @param operation {@link Operation#COPY} if the items are still in use where they came from
   */
  public abstract void paste(List<?> items, E item, RelativeLocation location, Operation operation);


  /**
   * Removes the selected items from the model.
   */
  public abstract void delete();


  /**
   * Tells whether the items can be pasted at the location. By default any non-empty list can.
   *
   * @param items the items
   * @param item the target item, or <code>null</code>
   * @param location where the items would go
   * @param operation how the items were obtained
   * @return <code>true</code> if they can be pasted
   */
  public boolean canPaste(List<?> items, E item, RelativeLocation location, Operation operation) {
    return items != null && !items.isEmpty();
  }


  /**
   * Tells whether the selected items can be deleted (and so cut). By default when something is
   * selected.
   *
   * @return <code>true</code> if they can be deleted
   */
  public boolean canDelete() {
    return grid.getSelectionCount() > 0;
  }


  /**
   * Tells whether items may be moved inside this grid by drag and drop. By default they may.
   *
   * @return <code>true</code> if they may be moved
   */
  public boolean canDragMove() {
    return true;
  }


  /** @return the cut action, enabled for the current selection */
  public IAction getCutMenuItem() {
    cutAction.setEnabled(grid.getSelectionCount() > 0 && canDelete());
    return cutAction;
  }


  /** @return the copy action, enabled for the current selection */
  public IAction getCopyMenuItem() {
    copyAction.setEnabled(grid.getSelectionCount() > 0);
    return copyAction;
  }


  /** @return the paste action, enabled if the clipboard can be pasted at the selection */
  public IAction getPasteMenuItem() {
    E target = grid.getFirstSelection();
    pasteAction.setEnabled(canPaste(clipboardItems, target, getPasteLocation(target),
        clipboardOperation));
    return pasteAction;
  }


  /** @return the delete action, enabled for the current selection */
  public IAction getDeleteMenuItem() {
    deleteAction.setEnabled(canDelete());
    return deleteAction;
  }


  private void doCut() {
    if (grid.getSelectionCount() == 0 || !canDelete()) {
      return;
    }
    List<E> items = cut();
    if (items != null && !items.isEmpty()) {
      // The items are no longer in the model, so the first paste inserts them as they are.
      clipboardItems = new ArrayList<E>(items);
      clipboardOperation = Operation.MOVE;
    }
  }


  private void doCopy() {
    List<E> items = copy();
    if (items != null && !items.isEmpty()) {
      clipboardItems = new ArrayList<E>(items);
      clipboardOperation = Operation.COPY;
    }
  }


  /**
   * Pastes the clipboard at the location relative to the selected item: after it (paste), or into
   * it as its children (paste children).
   */
  private void doPaste(RelativeLocation location) {
    E target = grid.getFirstSelection();
    if (canPaste(clipboardItems, target, location, clipboardOperation)) {
      paste(clipboardItems, target, location, clipboardOperation);
      // Cut items are in the model now; pasting them again must copy them.
      clipboardOperation = Operation.COPY;
    }
  }


  /**
   * Pasting goes after the selected item, or to the top level without a selection.
   */
  private RelativeLocation getPasteLocation(E target) {
    return target == null ? RelativeLocation.ON : RelativeLocation.AFTER;
  }


  private void addDragAndDrop() {
    Control control = grid.getComposite();
    Transfer[] transfers = new Transfer[] { LocalSelectionTransfer.getTransfer() };

    DragSource dragSource = new DragSource(control, DND.DROP_COPY | DND.DROP_MOVE);
    dragSource.setTransfer(transfers);
    dragSource.addDragListener(new DragSourceAdapter() {
      @Override
      public void dragStart(DragSourceEvent event) {
        List<E> items = copy();
        if (items == null || items.isEmpty()) {
          event.doit = false;
          return;
        }
        LocalSelectionTransfer.getTransfer().setSelection(new StructuredSelection(items));
        dragSourceHandler = StudioGridCutCopyPasteDelete.this;
      }

      @Override
      public void dragSetData(DragSourceEvent event) {
        event.data = LocalSelectionTransfer.getTransfer().getSelection();
      }

      @Override
      public void dragFinished(DragSourceEvent event) {
        LocalSelectionTransfer.getTransfer().setSelection(null);
        dragSourceHandler = null;
      }
    });

    DropTarget dropTarget = new DropTarget(control, DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_DEFAULT);
    dropTarget.setTransfer(transfers);
    dropTarget.addDropListener(new DropTargetAdapter() {
      @Override
      public void dragEnter(DropTargetEvent event) {
        if (event.detail == DND.DROP_DEFAULT) {
          event.detail = isMoveInside(DND.DROP_MOVE) ? DND.DROP_MOVE : DND.DROP_COPY;
        }
        updateFeedback(event);
      }

      @Override
      public void dragOperationChanged(DropTargetEvent event) {
        if (event.detail == DND.DROP_DEFAULT) {
          event.detail = isMoveInside(DND.DROP_MOVE) ? DND.DROP_MOVE : DND.DROP_COPY;
        }
        updateFeedback(event);
      }

      @Override
      public void dragOver(DropTargetEvent event) {
        updateFeedback(event);
      }

      @Override
      public void drop(DropTargetEvent event) {
        List<?> items = getDraggedItems();
        E target = getTarget(event.item);
        RelativeLocation location = getLocation(event);
        if (isMoveInside(event.detail)) {
          if (items.contains(target)) {
            event.detail = DND.DROP_NONE;
            return;
          }
          // Moving inside this grid: the dragged items are the selection, which cut removes.
          List<E> moved = cut();
          if (moved == null || moved.isEmpty()) {
            event.detail = DND.DROP_NONE;
            return;
          }
          paste(moved, target, location, Operation.MOVE);
          // The items were moved by this grid itself; the source must not remove them again.
          event.detail = DND.DROP_COPY;
        } else {
          if (!canPaste(items, target, location, Operation.COPY)) {
            event.detail = DND.DROP_NONE;
            return;
          }
          paste(items, target, location, Operation.COPY);
          event.detail = DND.DROP_COPY;
        }
      }
    });
  }


  /**
   * A drag is a move only inside the grid it started from, and only if moving is allowed there.
   */
  private boolean isMoveInside(int detail) {
    return detail == DND.DROP_MOVE && dragSourceHandler == this && canDragMove();
  }


  private void updateFeedback(DropTargetEvent event) {
    List<?> items = getDraggedItems();
    E target = getTarget(event.item);
    RelativeLocation location = getLocation(event);
    boolean move = isMoveInside(event.detail);
    if (event.detail == DND.DROP_MOVE && !move) {
      // A move out of another grid or a refused move becomes a copy.
      event.detail = DND.DROP_COPY;
    }
    if (items.isEmpty() || (move && items.contains(target))
        || !canPaste(items, target, location, move ? Operation.MOVE : Operation.COPY)) {
      event.detail = DND.DROP_NONE;
      event.feedback = DND.FEEDBACK_NONE;
      return;
    }
    int feedback = DND.FEEDBACK_SCROLL | DND.FEEDBACK_EXPAND;
    if (target != null) {
      switch (location) {
        case BEFORE:
          feedback |= DND.FEEDBACK_INSERT_BEFORE;
          break;
        case AFTER:
          feedback |= DND.FEEDBACK_INSERT_AFTER;
          break;
        default:
          feedback |= DND.FEEDBACK_SELECT;
          break;
      }
    }
    event.feedback = feedback;
  }


  private List<?> getDraggedItems() {
    ISelection selection = LocalSelectionTransfer.getTransfer().getSelection();
    if (selection instanceof IStructuredSelection) {
      return ((IStructuredSelection) selection).toList();
    }
    return Collections.emptyList();
  }


  @SuppressWarnings("unchecked")
  private E getTarget(Widget item) {
    if (item instanceof Item && !item.isDisposed()) {
      return (E) ((Item) item).getData();
    }
    return null;
  }


  /**
   * The upper quarter of a row means before it, the lower quarter after it, and the middle into
   * it. A table has no children, so its rows are split in halves.
   */
  private RelativeLocation getLocation(DropTargetEvent event) {
    Rectangle bounds;
    if (event.item instanceof TreeItem) {
      bounds = ((TreeItem) event.item).getBounds();
    } else if (event.item instanceof TableItem) {
      bounds = ((TableItem) event.item).getBounds();
    } else {
      return RelativeLocation.ON;
    }
    Point point = grid.getComposite().toControl(event.x, event.y);
    int offset = point.y - bounds.y;
    if (grid.getGridType() == StudioGrid.GridType.TABLE) {
      return offset < bounds.height / 2 ? RelativeLocation.BEFORE : RelativeLocation.AFTER;
    }
    if (offset < bounds.height / 4) {
      return RelativeLocation.BEFORE;
    }
    if (offset > bounds.height * 3 / 4) {
      return RelativeLocation.AFTER;
    }
    return RelativeLocation.ON;
  }
}
