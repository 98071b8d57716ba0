/*
 * Edits a Store test action: the variable that receives the stored value, and exactly one source
 * for that value, which is a form field, a literal value, or an imported variable with an optional
 * element index. Each text widget writes back to the Store on focus loss, but only when
 * isAllowedToModifyTDE() agrees; otherwise init() reloads every widget from the model and so
 * discards the edit. init() also works out which source is active from which Store property is
 * non-null, and enables only that row's widgets. ValueSelectionListener switches the source by
 * clearing the other properties and then calling init() again.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Session;
import com.branerix.fourglstudio.core.bflow.Store;
import com.branerix.fourglstudio.core.bflow.TestAction;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class StoreEditor extends TestActionEditor {

	/**
	 * Kept next to the base class's copy so the Store-specific getters and setters can be used
	 * without casts.
	 */
	private Store store;

	private Label variableLabel;
	private Combo variableCombo;

	private Button fieldRadio;
	private Label fieldLabel;
	private Combo fieldCombo;

	private Button valueRadio;
	private Label valueLabel;
	private Text valueText;

	private Button importRadio;
	private Label importLabel;
	private Combo importCombo;

	private Label elementLabel;
	private Text elementText;

	private enum ValueSelection {
		FIELD, VALUE, IMPORT
	}

	/**
	 * This is only a cache of the model, because init() recomputes it from the Store. The listener
	 * compares against it to tell a real radio change from a repeat.
	 */
	private ValueSelection valueSelection = ValueSelection.VALUE;

	public StoreEditor(Composite parent, Store store, FormToolkit toolkit) {
		super(parent, store, toolkit);
		this.store = store;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		// The three columns are radio, label and input. The variable row fills them with a label
		// spanning two cells plus the combo.
		parent.setLayout(new GridLayout(3, false));

		variableLabel = new Label(parent, SWT.NONE);
		variableLabel.setText("Variable:");
		variableLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT,
				false, false, 2, 1));

		variableCombo = new Combo(parent, SWT.BORDER);
		variableCombo.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				// defaultString maps a null model value to "", so an empty combo over a null
				// variable counts as unchanged and does not mark the editor modified. A refused
				// change goes through init(), which puts the model value back into the combo.
				if (!variableCombo.getText().equals(
						StringUtils.defaultString(store.getVariable()))) {
					// Update TDE.
					if (isAllowedToModifyTDE()) {
						store.setVariable(variableCombo.getText());
						modified();
					} else {
						// Hack to restore previous value.
						init();
					}
				}
			}
		});
		variableCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

		// Empty filler space.
		new Label(parent, SWT.NONE);
		// This label and the two next to it fill one whole three-cell row, which leaves a blank
		// line between the variable row and the radio rows.
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);

		// One listener instance serves all three radios, because it reads every radio's state
		// rather than the event source.
		SelectionListener valueSelectionListener = new ValueSelectionListener();

		fieldRadio = new Button(parent, SWT.RADIO);
		fieldRadio.addSelectionListener(valueSelectionListener);

		fieldLabel = new Label(parent, SWT.NONE);
		fieldLabel.setText("Field:");

		fieldCombo = new Combo(parent, SWT.BORDER);
		fieldCombo.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				if (!fieldCombo.getText().equals(
						StringUtils.defaultString(store.getField()))) {
					// Update TDE.
					if (isAllowedToModifyTDE()) {
						store.setField(fieldCombo.getText());
						modified();
					} else {
						// Hack to restore previous value.
						init();
					}
				}
			}
		});
		fieldCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

		valueRadio = new Button(parent, SWT.RADIO);
		valueRadio.addSelectionListener(valueSelectionListener);

		valueLabel = new Label(parent, SWT.NONE);
		valueLabel.setText("Value:");

		valueText = new Text(parent, SWT.BORDER);
		valueText.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				// Selecting all on focus means typing replaces the whole value instead of
				// appending to it.
				valueText.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {
				if (!valueText.getText().equals(
						StringUtils.defaultString(store.getValue()))) {
					// Update TDE.
					if (isAllowedToModifyTDE()) {
						store.setValue(valueText.getText());
						modified();
					} else {
						// Hack to restore previous value.
						init();
					}
				}
			}
		});
		valueText.setLayoutData(new GridData(150, SWT.DEFAULT));

		importRadio = new Button(parent, SWT.RADIO);
		importRadio.addSelectionListener(valueSelectionListener);

		importLabel = new Label(parent, SWT.NONE);
		importLabel.setText("Import:");

		importCombo = new Combo(parent, SWT.BORDER);
		importCombo.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				if (!importCombo.getText().equals(
						StringUtils.defaultString(store.getImport()))) {
					// Update TDE.
					if (isAllowedToModifyTDE()) {
						store.setImport(importCombo.getText());
						modified();
					} else {
						// Hack to restore previous value.
						init();
					}
				}
			}
		});
		// The filler takes the radio column, so the element row lines up under the import row,
		// which it belongs to.
		importCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

		// Empty filler space.
		new Label(parent, SWT.NONE);

		elementLabel = new Label(parent, SWT.NONE);
		elementLabel.setText("Element:");

		elementText = new Text(parent, SWT.BORDER);
		elementText.addVerifyListener(new IntegerVerifier());
		elementText.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				elementText.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {
				// The model holds an Integer, so it is rendered the same way init() renders it (""
				// for null, decimal text otherwise) before comparing. For example, an element of 3
				// matches the text "3" and nothing is written.
				if (!elementText.getText().equals(
						store.getElement() == null ? "" : "" + store.getElement())) {
					// Update TDE.
					if (isAllowedToModifyTDE()) {
						// An empty field clears the element to null rather than storing 0.
						if (elementText.getText().isEmpty()) {
							store.setElement(null);
						} else {
							try {
								// Text such as "99999999999" is too large for an int and throws
								// here. The catch reloads the model value and returns before
								// modified() runs, so nothing is marked changed.
								store.setElement(Integer.parseInt(elementText.getText()));
							} catch (NumberFormatException ex) {
								// the text does not fit into an int, show the model value again
								init();
								return;
							}
						}
						modified();
					} else {
						// Hack to restore previous value.
						init();
					}
				}
			}
		});
		elementText.setLayoutData(new GridData(150, SWT.DEFAULT));
	}

	@Override
	public void init() {
		// Both combos are refilled with the current variable list on every call, so the list
		// follows changes made elsewhere.
		variableCombo.setItems(getVariables());
		variableCombo.setText(StringUtils.defaultString(store.getVariable()));

		// The order decides ties: a non-null field wins over a non-null import, and VALUE is the
		// fallback. For example, field null with import "" gives IMPORT, because an empty string
		// still counts as chosen.
		if (store.getField() != null) {
			valueSelection = ValueSelection.FIELD;
		} else if (store.getImport() != null) {
			valueSelection = ValueSelection.IMPORT;
		} else {
			valueSelection = ValueSelection.VALUE;
		}

		fieldRadio.setSelection(valueSelection == ValueSelection.FIELD);
		fieldLabel.setEnabled(valueSelection == ValueSelection.FIELD);
		fieldCombo.setEnabled(valueSelection == ValueSelection.FIELD);
		// The Store's parent is cast to Session to get its code for the field list, so init()
		// requires the parent to be a Session.
		fieldCombo.setItems(getFormFields(((Session)(TestAction)store.getParent())
				.getCode()));
		fieldCombo.setText(StringUtils.defaultString(store.getField()));

		valueRadio.setSelection(valueSelection == ValueSelection.VALUE);
		valueLabel.setEnabled(valueSelection == ValueSelection.VALUE);
		valueText.setEnabled(valueSelection == ValueSelection.VALUE);
		valueText.setText(StringUtils.defaultString(store.getValue()));

		importRadio.setSelection(valueSelection == ValueSelection.IMPORT);
		importLabel.setEnabled(valueSelection == ValueSelection.IMPORT);
		importCombo.setEnabled(valueSelection == ValueSelection.IMPORT);
		importCombo.setItems(getVariables());
		importCombo.setText(StringUtils.defaultString(store.getImport()));

		// The element index only applies to an import, so it is disabled for the field and value
		// sources.
		elementLabel.setEnabled(valueSelection == ValueSelection.IMPORT);
		elementText.setEnabled(valueSelection == ValueSelection.IMPORT);
		elementText.setText(store.getElement() == null ? "" : "" + store.getElement());
	}

	private class ValueSelectionListener implements SelectionListener {

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			// Each branch acts only when its radio is on and differs from the cached choice, so a
			// second selection event for the same change does nothing. The chosen property is set
			// to "" and the rest to null, and init() then reads that back as the new choice.
			if (fieldRadio.getSelection()
					&& valueSelection != ValueSelection.FIELD) {
				// Update TDE.
				if (isAllowedToModifyTDE()) {
					valueSelection = ValueSelection.FIELD;
					store.setField("");
					store.setValue(null);
					store.setImport(null);
					store.setElement(null);
					// init() enables the chosen widget before forceFocus is called, because a
					// disabled control cannot take focus.
					init();
					fieldCombo.forceFocus();
					modified();
				} else {
					// Restore previous selection without updating TDE.
					init();
				}
			} else if (valueRadio.getSelection()
					&& valueSelection != ValueSelection.VALUE) {
				// Update TDE.
				if (isAllowedToModifyTDE()) {
					valueSelection = ValueSelection.VALUE;
					store.setField(null);
					store.setValue("");
					store.setImport(null);
					store.setElement(null);
					init();
					valueText.forceFocus();
					modified();
				} else {
					// Restore previous selection without updating TDE.
					init();
				}
			} else if (importRadio.getSelection()
					&& valueSelection != ValueSelection.IMPORT) {
				// Update TDE.
				if (isAllowedToModifyTDE()) {
					valueSelection = ValueSelection.IMPORT;
					store.setField(null);
					store.setValue(null);
					store.setImport("");
					store.setElement(null);
					init();
					importCombo.forceFocus();
					modified();
				} else {
					// Restore previous selection without updating TDE.
					init();
				}
			}
		}
	}
}
