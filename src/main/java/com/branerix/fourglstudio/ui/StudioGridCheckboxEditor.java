/*
 * Wraps an SWT check button as a grid cell editor for Boolean values. The button is created in
 * init, and the control, value and size methods all depend on it, so init must run first. Each
 * toggle calls valueChanged, and the editor reports itself static, takes no extra grid space and
 * sizes itself to the button.
 */
package com.branerix.fourglstudio.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Edits a checkbox
 */
public abstract class StudioGridCheckboxEditor extends StudioGridEditor<Boolean> {
  
  private Button checkbox;


  @Override
  protected void init(Composite parent) {
    checkbox = new Button(parent, SWT.CHECK);
    checkbox.addSelectionListener(new SelectionListener() {
      /** {@inheritDoc} */
      @Override
      public void widgetSelected(SelectionEvent e) {
        // Each click that flips the box reports a change at once.
        valueChanged();
      }

      /** {@inheritDoc} */
      @Override
      public void widgetDefaultSelected(SelectionEvent e) {
      }
    });
  }

  
  /** {@inheritDoc} */
  @Override
  public Control getControl() {
    return checkbox;
  }


  /** {@inheritDoc} */
  @Override
  protected boolean isStatic() {
    return true;
  }


  /** {@inheritDoc} */
  @Override
  public Boolean getEditorValue() {
    return checkbox.getSelection();
  }


  /** {@inheritDoc} */
  @Override
  public void setEditorValue(Boolean value) {
    // Both null and FALSE clear the box, and only TRUE checks it.
    checkbox.setSelection(Boolean.TRUE.equals(value));
  }


  /** {@inheritDoc} */
  @Override
  public boolean isGrabHorizontal() {
    return false;
  }


  /** {@inheritDoc} */
  @Override
  public boolean isGrabVertical() {
    return false;
  }


  /** {@inheritDoc} */
  @Override
  public int getMinimumWidth() {
    // Passing -1 (SWT.DEFAULT) for both hints asks for the button's preferred size.
    return checkbox.computeSize(-1, -1).x;
  }


  /** {@inheritDoc} */
  @Override
  public int getMinimumHeight() {
    return checkbox.computeSize(-1, -1).y;
  }
}
