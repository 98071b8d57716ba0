package com.branerix.fourglstudio.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Editor of one cell of a {@link StudioGrid}. The grid creates the control with
 * {@link #init(Composite)}, shows the model value in it and, on every {@link #valueChanged()},
 * writes the editor value back to the model.
 * <p>
 * A static editor stays visible on its row (a checkbox, for example); a non-static editor is
 * created when the cell is double clicked and disposed when it loses the focus.
 *
 * @param <E> type of the value edited
 */
public abstract class StudioGridEditor<E> {

  private Listener valueChangeListener;

  private Object editableItem;


  /**
   * Creates the control of this editor.
   *
   * @param parent the grid control
   */
  protected abstract void init(Composite parent);


  /** @return the control created by {@link #init(Composite)} */
  public abstract Control getControl();


  /** @return <code>true</code> if the editor stays visible on its row */
  protected abstract boolean isStatic();


  /** @return the value shown in the editor */
  public abstract E getEditorValue();


  /**
   * Shows the value in the editor.
   *
   * @param value the value
   */
  public abstract void setEditorValue(E value);


  /** @return the value of the model */
  protected abstract E getModelValue();


  /**
   * Writes the value to the model.
   *
   * @param value the value
   */
  protected abstract void setModelValue(E value);


  /**
   * Shows the model value in the editor again, e.g. after the model was changed by other means.
   */
  protected void init() {
    if (getControl() != null && !getControl().isDisposed()) {
      setEditorValue(getModelValue());
    }
  }


  /**
   * Called by the implementations when the user changed the editor value; the grid then writes it
   * to the model.
   */
  protected void valueChanged() {
    if (valueChangeListener != null && getControl() != null && !getControl().isDisposed()) {
      Event event = new Event();
      event.widget = getControl();
      valueChangeListener.handleEvent(event);
    }
  }


  /**
   * Sets the listener told by {@link #valueChanged()}.
   *
   * @param listener the listener
   */
  public void setValueChangeListener(Listener listener) {
    this.valueChangeListener = listener;
  }


  /** @return the grid element a static editor is bound to */
  public Object getEditableItem() {
    return editableItem;
  }


  /**
   * Binds a static editor to the grid element of its row.
   *
   * @param editableItem the element
   */
  public void setEditableItem(Object editableItem) {
    this.editableItem = editableItem;
  }


  /** @return <code>true</code> if the control of a static editor is shown */
  public boolean isVisible() {
    return true;
  }


  /**
   * Disposes the control.
   */
  public void dispose() {
    Control control = getControl();
    if (control != null && !control.isDisposed()) {
      control.dispose();
    }
  }


  /** @return <code>true</code> if the control takes the width of the cell */
  public boolean isGrabHorizontal() {
    return true;
  }


  /** @return <code>true</code> if the control takes the height of the cell */
  public boolean isGrabVertical() {
    return true;
  }


  /** @return the minimum width of the control */
  public int getMinimumWidth() {
    return 0;
  }


  /** @return the minimum height of the control */
  public int getMinimumHeight() {
    return 0;
  }


  /** @return the horizontal alignment of the control in the cell */
  public int getHorizontalAlignment() {
    return SWT.CENTER;
  }


  /** @return the vertical alignment of the control in the cell */
  public int getVerticalAlignment() {
    return SWT.CENTER;
  }
}
