/*
 * Lays out and edits the right-hand side of a comparison action: a Getter that reads a form field
 * (with an optional occurrence), a variable, or a literal value. createEditorContent appends three
 * rows, each led by a radio button. Each row fills exactly three cells of a grid that the subclass
 * has already set to three columns. init(expectedType, domain) copies the current Getter into the
 * widgets, enables only the row that matches its kind, and fills the combos with choices filtered
 * by type and domain. Focus-lost handlers write edits back to the Getter and call modified(), or
 * call init() to show the model again when isAllowedToModifyTDE() refuses.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Getter;
import com.branerix.fourglstudio.core.bflow.IFieldVariableValue;
import com.branerix.fourglstudio.core.bflow.TestAction;
import com.branerix.fourglstudio.core.bflow.Variable;
import com.branerix.fourglstudio.core.cache.FourglDomain;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

public abstract class GetterEditor extends TestActionEditor {

	/**
	 * The same object as the TestAction handed to the superclass, kept under its Getter-holding
	 * interface; its Getter is replaced whenever a different radio is chosen.
	 */
	private IFieldVariableValue action;
	private Button fieldRadio;
	private Label fieldLabel;
	private Combo fieldCombo;
	private Label fieldOccLabel;
	private Text fieldOccText;
	private Button variableRadio;
	private Hyperlink variableLink;
	private Combo variableCombo;
	private Button valueRadio;
	private Label valueLabel;
	private Combo valueCombo;

	public GetterEditor(Composite parent, IFieldVariableValue action, FormToolkit toolkit) {
		super(parent, (TestAction) action, toolkit);
		this.action = action;
	}

	protected void createEditorContent(Composite parent) {

		// Shared listener for the three radio buttons
		GetterRadioSelectionListener getterRadioSelectionListener = new GetterRadioSelectionListener();

		// Field
		fieldRadio = new Button(parent, SWT.RADIO);
		// All three radios share one listener, which works out from whichever radio is selected
		// which Getter kind to switch to.
		fieldRadio.addSelectionListener(getterRadioSelectionListener);
		fieldLabel = new Label(parent, SWT.NONE);
		fieldLabel.setText("Field:");
		fieldCombo = new Combo(parent, SWT.BORDER);
		fieldCombo.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				// Keeps only the text before the first space, so "a b c" becomes "a" before it is
				// compared and stored.
				if (fieldCombo.getText().indexOf(' ') >= 0)
					fieldCombo.setText(fieldCombo.getText().split(" ", -1)[0]);
				// The cast relies on the Getter being a GetField, since init enables this combo
				// only in that case; a null model name compares as empty text, so an empty combo
				// over a null name is not a change.
				if (!fieldCombo.getText().equals(StringUtils.defaultString(((Getter.GetField) action.getFieldVariableValue()).getName())))
					if (isAllowedToModifyTDE()) {
						((Getter.GetField) action.getFieldVariableValue()).setName(fieldCombo.getText());
						modified();
					} else {
						init();
					}
			}
		});
		fieldCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
		// An empty cell under the radio column, so the Occ label and text line up under the field
		// label and combo.
		new Label(parent, SWT.NONE);
		fieldOccLabel = new Label(parent, SWT.NONE);
		fieldOccLabel.setText("Occ:");
		fieldOccText = new Text(parent, SWT.BORDER);
		fieldOccText.addVerifyListener(new IntegerVerifier());
		fieldOccText.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				fieldOccText.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {
				// A null occurrence is compared as empty text, the same way init shows it, so only
				// a real edit counts as a change.
				if (!fieldOccText.getText().equals(((Getter.GetField) action.getFieldVariableValue()).getOcc() == null ? "" : "" + ((Getter.GetField) action.getFieldVariableValue()).getOcc()))
					if (isAllowedToModifyTDE()) {
						// Empty text clears the occurrence to null; any other text is parsed, so
						// "3" stores 3.
						if (fieldOccText.getText().isEmpty())
							((Getter.GetField) action.getFieldVariableValue()).setOcc(null);
						else
							try {
								((Getter.GetField) action.getFieldVariableValue()).setOcc(Integer.parseInt(fieldOccText.getText()));
							} catch (NumberFormatException ex) {
								// the text does not fit into an int, show the model value again
								init();
								// Returning here skips modified(), because nothing was stored.
								return;
							}
						modified();
					} else {
						init();
					}
			}
		});
		fieldOccText.setLayoutData(new GridData(50, SWT.DEFAULT));

		// Variable
		variableRadio = new Button(parent, SWT.RADIO);
		variableRadio.addSelectionListener(getterRadioSelectionListener);
		variableLink = toolkit.createHyperlink(parent, "Variable:", SWT.NONE);
		variableLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Navigates to the variable named by whatever text the combo holds, whether it was
				// typed or chosen.
				bFlowEditorActions.getBFlowEditor().goToVariable(variableCombo.getText());
			}
		});
		variableCombo = new Combo(parent, SWT.BORDER);
		variableCombo.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				String oldVariable = StringUtils.defaultString(((Getter.GetVariable) action.getFieldVariableValue()).getName());
				String newVariable = variableCombo.getText();
				// The old name was defaulted above, so a null model name and an empty combo count
				// as equal.
				if (!newVariable.equals(oldVariable)) {
					if (isAllowedToModifyTDE()) {
						((Getter.GetVariable) action.getFieldVariableValue()).setName(newVariable);
						// The rename is reported with the action's expected type before the editor
						// is marked modified.
						variableNameChanged(oldVariable, newVariable, action.getExpectedType());
						modified();
					} else {
						init();
					}
				}
			}
		});
		variableCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

		// Value
		valueRadio = new Button(parent, SWT.RADIO);
		valueRadio.addSelectionListener(getterRadioSelectionListener);
		valueLabel = new Label(parent, SWT.NONE);
		valueLabel.setText("Value:");
		valueCombo = new Combo(parent, SWT.BORDER);
		valueCombo.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				// getEnumValues shows entries as "Domain.Name - Description"; cutting at the first
				// space stores only "Domain.Name".
				if (valueCombo.getText().indexOf(' ') >= 0)
					valueCombo.setText(valueCombo.getText().split(" ", -1)[0]);
				if (!valueCombo.getText().equals(StringUtils.defaultString(((Getter.GetValue) action.getFieldVariableValue()).getText())))
					if (isAllowedToModifyTDE()) {
						((Getter.GetValue) action.getFieldVariableValue()).setText(valueCombo.getText());
						modified();
					} else {
						init();
					}
			}
		});
		valueCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

	}

	public void init(Variable.Type expectedType, FourglDomain domain) {
		Getter getter = action.getFieldVariableValue();
		// Field
		fieldRadio.setSelection(getter instanceof Getter.GetField);
		fieldCombo.setEnabled(getter instanceof Getter.GetField);
		fieldOccText.setEnabled(getter instanceof Getter.GetField);
		// Field choices are reloaded on every init and filtered by the expected type.
		fieldCombo.setItems(((TestAction)action).getFormFields(expectedType).toArray(new String[0]));
		if (getter instanceof Getter.GetField) {
			fieldCombo.setText(StringUtils.defaultString(((Getter.GetField) getter).getName()));
			fieldOccText.setText(((Getter.GetField) getter).getOcc() == null ? "" : "" + ((Getter.GetField) getter).getOcc());
		} else {
			fieldCombo.setText("");
			fieldOccText.setText("");
		}

		// Variable
		variableRadio.setSelection(getter instanceof Getter.GetVariable);
		variableCombo.setEnabled(getter instanceof Getter.GetVariable);
		variableCombo.setItems(getVariableNames(expectedType));
		if (getter instanceof Getter.GetVariable) {
			variableCombo.setText(StringUtils.defaultString(((Getter.GetVariable) getter).getName()));
		} else {
			variableCombo.setText("");
		}

		// Value
		valueRadio.setSelection(getter instanceof Getter.GetValue);
		valueCombo.setEnabled(getter instanceof Getter.GetValue);
		// The domain may be null (IfVariableEditor passes null), which leaves the value list
		// empty.
		valueCombo.setItems(getEnumValues(domain));
		if (getter instanceof Getter.GetValue) {
			valueCombo.setText(StringUtils.defaultString(((Getter.GetValue) getter).getText()));
		} else {
			valueCombo.setText("");
		}
	}

	private String[] getEnumValues(FourglDomain domain) {
		List<String> enumValues = new ArrayList<>();
		// A null domain, or a domain without enumerations, yields an empty array. For a domain D
		// with a value A described as Alpha, the entry reads "D.A - Alpha".
		if (domain != null && domain.getEnumerations() != null)
			for (FourglDomain.EnumValue enumValue : domain.getEnumerations().values())
				enumValues.add(domain.getName() + "." + enumValue.getName() + " - " + enumValue.getDescription());
		return enumValues.toArray(new String[0]);
	}

	// Listeners
	private class GetterRadioSelectionListener implements SelectionListener {

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			// SWT fires selection for the radio being cleared as well as for the one being set.
			// Each branch acts only when its radio is selected and the Getter is not already of
			// that kind, so deselection events and repeated clicks change nothing.
			Getter getter = action.getFieldVariableValue();
			if (fieldRadio.getSelection() && !(getter instanceof Getter.GetField)) {
				if (isAllowedToModifyTDE()) {
					// A fresh Getter of the new kind replaces the old one. init runs before
					// forceFocus so the matching combo is enabled and filled before it takes
					// focus, and modified() then records the change.
					action.setFieldVariableValue(new Getter.GetField());
					init();
					fieldCombo.forceFocus();
					modified();
				} else {
					// When editing is refused, init puts the radio selection back to the Getter's
					// current kind.
					init();
				}
			} else if (variableRadio.getSelection() && !(getter instanceof Getter.GetVariable)) {
				if (isAllowedToModifyTDE()) {
					action.setFieldVariableValue(new Getter.GetVariable());
					init();
					variableCombo.forceFocus();
					modified();
				} else {
					init();
				}
			} else if (valueRadio.getSelection() && !(getter instanceof Getter.GetValue)) {
				if (isAllowedToModifyTDE()) {
					action.setFieldVariableValue(new Getter.GetValue());
					init();
					valueCombo.forceFocus();
					modified();
				} else {
					init();
				}
			}
		}
	}

}
