package com.branerix.fourglstudio.ui;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Edit a combo-box
 * 
 * @param <E> Type of the item in the combo-box
 */
public abstract class StudioGridComboEditor<E> extends StudioGridEditor<E> {

  private CCombo combo;
  
  private E[] values;

  /** Values given to the constructor, returned by {@link #getValues()} unless overridden. */
  private E[] presetValues;


  /** Creates a combo-box editor whose values come from {@link #getValues()}. */
  public StudioGridComboEditor() {
  }


  /**
   * Creates a combo-box editor with fixed values.
   *
   * @param values the values offered
   */
  public StudioGridComboEditor(E[] values) {
    this.presetValues = values;
  }


  @Override
  protected void init(Composite parent) {
    // Fetched once; combo item i must stay values[i], because reads map the selection index back
    // into this array.
    values = getValues();
    // free text is only allowed for string values
    combo = new CCombo(parent, (values instanceof String[]) ? 0 : SWT.READ_ONLY);
    for (E value : values) combo.add(getLabel(value));

    combo.addSelectionListener(new SelectionAdapter() {
      /** {@inheritDoc} */
      @SuppressWarnings("synthetic-access")
      @Override
      public void widgetSelected(SelectionEvent e) {
        valueChanged();
      }
    });
    // Typed text raises no selection event, so losing focus is what reports free-text edits.
    combo.addFocusListener(new FocusAdapter() {
      /** {@inheritDoc} */
      @SuppressWarnings("synthetic-access")
      @Override
      public void focusLost(FocusEvent e) {
        valueChanged();
      }
    });
  }
  
  
  /** @return list of possible values that can be contained in this combo-box */
  protected E[] getValues() {
    return presetValues;
  }
  
  
  /** @return label of the given value */
  protected String getLabel(E value) {
    if (value == null) return "";
    return value.toString();
  }


  /** {@inheritDoc} */
  @Override
  public Control getControl() {
    return combo;
  }


  /** {@inheritDoc} */
  @Override
  protected boolean isStatic() {
    return false;
  }


  /** {@inheritDoc} */
  @Override
  @SuppressWarnings("unchecked")
  public E getEditorValue() {
    if (values instanceof String[]) return (E) combo.getText();
    int index = combo.getSelectionIndex();
    // -1 means no item is selected, which reads as null.
    return (index != -1) ? values[index] : null;
  }


  /** {@inheritDoc} */
  @Override
  public void setEditorValue(E value) {
    // Null shows as empty text. Otherwise a null entry matches only null, others match by equals,
    // and no match keeps the current selection.
    if (values instanceof String[]) combo.setText(StringUtils.defaultString((String) value));
    else for (int i = 0; i < values.length; i++) {
      if (values[i] == null) { if (value == null) {
        combo.select(i);
        return;
      }} else if (values[i].equals(value)) {
        combo.select(i);
        return;
      }
    }
  }
}
