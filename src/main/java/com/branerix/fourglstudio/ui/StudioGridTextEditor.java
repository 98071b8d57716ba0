package com.branerix.fourglstudio.ui;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Edits a cell as text. The value is written to the model when Enter is pressed or the text loses
 * the focus.
 */
public abstract class StudioGridTextEditor extends StudioGridEditor<String> {

  private Text text;


  @Override
  protected void init(Composite parent) {
    text = new Text(parent, SWT.NONE);
    text.addKeyListener(new KeyAdapter() {
      /** {@inheritDoc} */
      @Override
      public void keyPressed(KeyEvent e) {
        if (e.character == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
          valueChanged();
        }
      }
    });
    text.addFocusListener(new FocusAdapter() {
      /** {@inheritDoc} */
      @Override
      public void focusLost(FocusEvent e) {
        valueChanged();
      }
    });
  }


  /** {@inheritDoc} */
  @Override
  public Text getControl() {
    return text;
  }


  /** {@inheritDoc} */
  @Override
  protected boolean isStatic() {
    return false;
  }


  /** {@inheritDoc} */
  @Override
  public String getEditorValue() {
    return text.getText();
  }


  /** {@inheritDoc} */
  @Override
  public void setEditorValue(String value) {
    // null shows as empty text
    text.setText(StringUtils.defaultString(value));
    text.selectAll();
  }
}
