/*
 * Builds and refreshes the form for editing a CheckVariable step: which variable to check, the
 * comparison operator, the getter fields supplied by the superclass, error and success messages,
 * and a stop-if-fails flag. Every field writes back to the model when it loses focus, or when the
 * checkbox is clicked, and only if its text differs from the model value. A write needs
 * isAllowedToModifyTDE() to pass; a refused edit calls init() to put the model values back into
 * the widgets. init() must run after createEditorContent, since it fills widgets that method
 * creates.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.CheckVariable;
import com.branerix.fourglstudio.core.bflow.TestAction;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * The form is a three-column grid; each label spans two columns and its input takes the third.
 */
public class CheckVariableEditor extends GetterEditor {

	/**
	 * Typed reference to the same object given to the superclass, so CheckVariable-specific
	 * getters and setters can be called.
	 */
	private CheckVariable checkVariable;

	private Hyperlink nameLink;

	private Combo nameCombo;

	private Label operatorLabel;
	
	private ComboViewer operatorComboViewer;

	private Label successMessageLabel;

	private Text successMessageText;

	private Label errorMessageLabel;

	private Text errorMessageText;

	private Label stopOnErrorLabel;

	private Button stopOnErrorCheckbox;

	public CheckVariableEditor(final Composite parent, CheckVariable checkVariable, final FormToolkit toolkit) {
		super(parent, checkVariable, toolkit);
		this.checkVariable = checkVariable;
	}

	@Override
	protected void createEditorContent(Composite composite) {
		// Three columns: each label spans two and its field fills the third, and the runs of three
		// empty Labels below each fill one blank spacer row.
		composite.setLayout(new GridLayout(3, false));

		nameLink = toolkit.createHyperlink(composite, "Name:", SWT.NONE);
		nameLink.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		nameLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Navigates to whatever name is typed in the combo, even if it has not yet been
				// saved to the model.
				bFlowEditorActions.getBFlowEditor().goToVariable(nameCombo.getText());
			}
		});
		nameCombo = new Combo(composite, SWT.BORDER);
		nameCombo.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				String oldVariable = checkVariable.getName();
				String newVariable = nameCombo.getText();
				// Only a real change is handled, so tabbing through the field does not call
				// modified().
				if (!newVariable.equals(oldVariable)) {
					if (isAllowedToModifyTDE()) {
						checkVariable.setName(nameCombo.getText());
						// Passes both names and a getter type worked out from the current field
						// variable value.
						variableNameChanged(oldVariable, newVariable, checkVariable.getGetterType(checkVariable.getFieldVariableValue()));
						modified();
					}
					// re-init to ensure that both, the field variable name and the value, get reset
					init();
				}
			}
		});
		nameCombo.setLayoutData(new GridData(150, -1));
		
		// This and the next two empty Labels fill a whole blank row, because the name row is
		// already full at three columns.
		new Label(composite, SWT.NONE);
		
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		operatorLabel = new Label(composite, SWT.NONE);
		operatorLabel.setText("Operator:");
		operatorLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		Combo operatorCombo = new Combo(composite, SWT.READ_ONLY | SWT.BORDER);
		operatorComboViewer = new ComboViewer(operatorCombo);
		operatorComboViewer.setContentProvider(new ArrayContentProvider());
		operatorComboViewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				TestAction.Operator operator = (TestAction.Operator) element;
				// Each entry shows the operator's sign followed by its enum constant name in
				// parentheses.
				return operator.sign + " ("+operator.name()+")";
			}
		});
		// Offers every Operator constant, in declaration order.
		operatorComboViewer.setInput(TestAction.Operator.values());
		operatorCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				StructuredSelection selections = (StructuredSelection) operatorComboViewer.getSelection();
				TestAction.Operator selection = (TestAction.Operator) selections.getFirstElement();
				// The selected operator is compared with the model's operator before anything is
				// written.
				if (!selection.equals(checkVariable.getOperator())) {
					if (isAllowedToModifyTDE()) {
						checkVariable.setOperator(selection);
						modified();
					} else {
						// abort!
						init();
					}
				}
			}
		});
		operatorCombo.setLayoutData(new GridData(50, -1));

		new Label(composite, SWT.NONE);

		
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		
		// The superclass adds its getter fields here, between the operator row and the message
		// rows, which is why blank spacer rows surround this call.
		super.createEditorContent(composite);

		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		
		errorMessageLabel = new Label(composite, SWT.NONE);
		errorMessageLabel.setText("Error message:");
		errorMessageLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		errorMessageText = new Text(composite, SWT.BORDER);
		errorMessageText.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				errorMessageText.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {
				// defaultString turns a null message into "", so an empty field over a null model
				// value counts as unchanged.
				if (!errorMessageText.getText().equals(StringUtils.defaultString(checkVariable.getErrorMessage()))) {
					if (isAllowedToModifyTDE()) {
						// trimToNull stores an empty or all-blank entry as null. For example,
						// typing two spaces differs from "", so null is written.
						checkVariable.setErrorMessage(StringUtils.trimToNull(errorMessageText.getText()));
						modified();
					} else {
						// abort!
						init();
					}
				}
			}
		});
		errorMessageText.setLayoutData(new GridData(250, -1));

		successMessageLabel = new Label(composite, SWT.NONE);
		successMessageLabel.setText("Success message:");
		successMessageLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		successMessageText = new Text(composite, SWT.BORDER);
		successMessageText.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				successMessageText.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {
				if (!successMessageText.getText().equals(StringUtils.defaultString(checkVariable.getSuccessMessage()))) {
					if (isAllowedToModifyTDE()) {
						checkVariable.setSuccessMessage(StringUtils.trimToNull(successMessageText.getText()));
						modified();
					} else {
						// abort!
						init();
					}
				}
			}
		});
		successMessageText.setLayoutData(new GridData(250, -1));

		stopOnErrorLabel = new Label(composite, SWT.NONE);
		stopOnErrorLabel.setText("Stop if check fails:");
		stopOnErrorLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		stopOnErrorCheckbox = new Button(composite, SWT.CHECK);
		stopOnErrorCheckbox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Checked only when the stored value is the Boolean.TRUE instance; null and any
				// other value count as unchecked.
				if (stopOnErrorCheckbox.getSelection() != (checkVariable.getStopOnError() == Boolean.TRUE)) {
					if (isAllowedToModifyTDE()) {
						// Unchecking stores null rather than Boolean.FALSE.
						checkVariable.setStopOnError(stopOnErrorCheckbox.getSelection() ? Boolean.TRUE : null);
						modified();
					} else {
						// abort!
						init();
					}
				}
			}
		});
	}

	@Override
	public void init() {
		// The variable names returned by getVariableNames are offered as suggestions, but free
		// text can still be typed.
		nameCombo.setItems(getVariableNames(null));
		nameCombo.setText(StringUtils.defaultString(checkVariable.getName()));
		operatorComboViewer.setSelection(new StructuredSelection(checkVariable.getOperator()));
		// The getter fields are set up with the type testScript reports for the current variable
		// name. That is why a name change in the combo leads to init() running again.
		super.init(testScript.getVariableType(checkVariable.getName()), null);
		errorMessageText.setText(StringUtils.defaultString(checkVariable.getErrorMessage()));
		successMessageText.setText(StringUtils.defaultString(checkVariable.getSuccessMessage()));
		// Mirrors the == Boolean.TRUE test in the checkbox listener, so the widget and the model
		// agree.
		stopOnErrorCheckbox.setSelection(checkVariable.getStopOnError() == Boolean.TRUE);
	}

}
