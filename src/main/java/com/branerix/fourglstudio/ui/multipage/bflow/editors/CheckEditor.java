/*
 * Builds and runs the form that edits one Check test action: createEditorContent lays out labelled
 * widgets in a three-column grid and attaches a listener to each, while init copies the Check
 * model into those widgets. The listeners share one path: compare the widget with the model, ask
 * isAllowedToModifyTDE, then either write the model and call modified() or call init() to put the
 * model's value back on screen. The operand is either a form field (with segment, element and
 * trim) or a variable. operandSelection and the radio listener keep only one side active and
 * filled in the model. init touches every widget built by createEditorContent, so it can only run
 * after that method.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Check;
import com.branerix.fourglstudio.core.bflow.Session;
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
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class CheckEditor extends TestActionEditor {

	// model
	private Check check;

	// controls
	private Button fieldRadio;

	private Label fieldLabel;
	private Combo fieldCombo;

	private Label segmentLabel;
	private Text segmentText;

	private Label elementLabel;
	private Text elementText;

	private Label trimfieldLabel;
	private Button trimfieldCheckbox;

	private Button variableRadio;

	private Label variableLabel;
	private Combo variableCombo;

	private Label operatorLabel;
	private ComboViewer operatorComboViewer;

	private Label valueLabel;
	private Text valueText;

	private Label trimvalueLabel;
	private Button trimvalueCheckbox;

	private Label stripvaluedecLabel;
	private Button stripvaluedecCheckbox;

	private Label errmessLabel;
	private Text errmessText;

	private Label succesmesLabel;
	private Text succesmesText;

	private Label stopLabel;
	private Button stopCheckbox;

	private enum OperandSelection {

		FIELD,

		VARIABLE;

	}

	/**
	 * Which operand the form shows as active. init only overwrites it when the model has a
	 * non-null field or variable, so with both null the last choice stays, which is FIELD at the
	 * start.
	 */
	private OperandSelection operandSelection = OperandSelection.FIELD;

	/**
	 * Keeps a Check-typed reference to the same object handed to the superclass; every listener
	 * and init read and write the model through it.
	 */
	public CheckEditor(Composite parent, Check check, FormToolkit toolkit) {
		super(parent, check, toolkit);

		this.check = check;
	}

	/**
	 * Widgets are created in reading order and GridLayout fills three cells per row, so each row
	 * must total exactly three cells. Rows get a leading empty Label or a label spanning two
	 * columns, and three empty Labels make a blank row. Adding or removing a widget without its
	 * filler shifts every later row.
	 */
	protected void createEditorContent(Composite parent) {
		// 3 columns layout
		parent.setLayout(new GridLayout(3, false));

		// field/variable - start

		OperandRadioSelectionListener operandRadioSelectionListener = new OperandRadioSelectionListener(); 

		// ".. field/variable"
		fieldRadio = new Button(parent, SWT.RADIO);
		// One listener instance serves both radio buttons, so it must tell them apart by their
		// selection state rather than by the event source.
		fieldRadio.addSelectionListener(operandRadioSelectionListener);

		// "Field:"
		fieldLabel = new Label(parent, SWT.NONE);
		fieldLabel.setText("Field:");

		// field name
		fieldCombo = new Combo(parent, SWT.BORDER);
		fieldCombo.addFocusListener(new FocusListener() {

			// Writes only when the text differs from the model, with a null field compared as the
			// empty string, so leaving an untouched empty combo does not mark the editor modified.
			public void focusLost(FocusEvent focusEvent) {
				// get new value
				if (!(fieldCombo.getText()).equals(StringUtils.defaultString(check.getField()))) {
					if (isAllowedToModifyTDE()) {
						// set new value
						check.setField(fieldCombo.getText());
						modified();
					} else {
						// Edit refused: init rewrites the combo from the model, discarding the
						// typed text.
						init();
					}
				}
			}

			public void focusGained(FocusEvent focusEvent) {
				// does nothing
			}

		});
		GridData fieldGridData = new GridData(150, SWT.DEFAULT);
		fieldCombo.setLayoutData(fieldGridData);

		// filler
		new Label(parent, SWT.NONE);

		// "Segment:"
		segmentLabel = new Label(parent, SWT.NONE);
		segmentLabel.setText("Segment:");

		// segment value
		segmentText = new Text(parent, SWT.BORDER);
		segmentText.addVerifyListener(new IntegerVerifier());
		segmentText.addFocusListener(new FocusListener() {

			// A null segment is shown and compared as "", so an empty box means no segment. For
			// example, model 3 and text "3" compare equal and nothing is written.
			public void focusLost(FocusEvent focusEvent) {
				// get new value
				if (!segmentText.getText().equals(check.getSegment() == null ? "" : ("" + check.getSegment()))) {
					if (isAllowedToModifyTDE()) {
						// Clearing the box stores null rather than 0.
						if (segmentText.getText().isEmpty()) {
							check.setSegment(null);
						} else {
							// parseInt can still fail, for example on "99999999999", which is
							// larger than an int. The return in the catch then skips modified(),
							// since the model was not changed.
							try {
								check.setSegment(Integer.parseInt(segmentText.getText()));
							} catch (NumberFormatException ex) {
								// the text does not fit into an int, show the model value again
								init();
								return;
							}
						}
						modified();
					} else {
						init();
					}
				}
			}

			public void focusGained(FocusEvent focusEvent) {
				// Selecting all on focus lets a newly typed number replace the old one instead of
				// being appended to it.
				segmentText.selectAll();
			}

		});
		segmentText.setLayoutData(new GridData(50, SWT.DEFAULT));

		// filler
		new Label(parent, SWT.NONE);

		// "Element:"
		elementLabel = new Label(parent, SWT.NONE);
		elementLabel.setText("Element:");

		// element value
		elementText = new Text(parent, SWT.BORDER);
		elementText.addVerifyListener(new IntegerVerifier());
		elementText.addFocusListener(new FocusListener() {

			// Follows the same rules as the segment box: empty text stores null, and text that
			// does not parse restores the model value without calling modified().
			public void focusLost(FocusEvent focusEvent) {
				// get new value
				if (!elementText.getText().equals(check.getElement() == null ? "" : ("" + check.getElement()))) {
					if (isAllowedToModifyTDE()) {
						// set new value
						if (elementText.getText().isEmpty()) {
							check.setElement(null);
						} else {
							try {
								check.setElement(Integer.parseInt(elementText.getText()));
							} catch (NumberFormatException ex) {
								// the text does not fit into an int, show the model value again
								init();
								return;
							}
						}
						modified();
					} else {
						init();
					}
				}
			}

			public void focusGained(FocusEvent focusEvent) {
				elementText.selectAll();
			}

		});
		elementText.setLayoutData(new GridData(50, SWT.DEFAULT));

		// filler
		new Label(parent, SWT.NONE);

		// "Trim:"
		trimfieldLabel = new Label(parent, SWT.NONE);
		trimfieldLabel.setText("Trim:");

		// trim field
		trimfieldCheckbox = new Button(parent, SWT.CHECK);
		trimfieldCheckbox.addSelectionListener(new SelectionAdapter() {

			// Checkbox changes are written as soon as the box is clicked, not on focus loss. The
			// comparison skips events that leave the value as the model already has it.
			public void widgetSelected(SelectionEvent selectionEvent) {
				// get new value
				if (!(trimfieldCheckbox.getSelection() == check.isTrimfield())) {
					if (isAllowedToModifyTDE()) {
						// set new value
						check.setTrimfield(trimfieldCheckbox.getSelection());
						modified();
					} else {
						init();
					}
				}
			}

		});

		// Starts the variable row. It needs no leading filler because the radio itself takes the
		// first column.
		variableRadio = new Button(parent, SWT.RADIO);
		variableRadio.addSelectionListener(operandRadioSelectionListener);

		// "Variable:"
		variableLabel = new Label(parent, SWT.NONE);
		variableLabel.setText("Variable:");

		// variable name
		variableCombo = new Combo(parent, SWT.BORDER);
		variableCombo.addFocusListener(new FocusListener() {

			public void focusLost(FocusEvent focusEvent) {
				// get new value
				if (!(variableCombo.getText()).equals(StringUtils.defaultString(check.getVariable()))) {
					if (isAllowedToModifyTDE()) {
						// set new value
						check.setVariable(variableCombo.getText());
						modified();
					} else {
						init();
					}
				}
			}

			public void focusGained(FocusEvent focusEvent) {
				// does nothing
			}

		});
		GridData variableGridData = new GridData(150, SWT.DEFAULT);
		variableCombo.setLayoutData(variableGridData);

		// field/variable - end

		// filler
		new Label(parent, SWT.NONE);

		// filler
		new Label(parent, SWT.NONE);

		// filler
		new Label(parent, SWT.NONE);

		// "Operator:"
		operatorLabel = new Label(parent, SWT.NONE);
		operatorLabel.setText("Operator:");
		// Spanning two columns puts the operator combo in the third column, aligned under the
		// field and variable combos.
		GridData operatorLabelData = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1);
		operatorLabel.setLayoutData(operatorLabelData);

		// field/variable operator value
		Combo operatorCombo = new Combo(parent, SWT.BORDER | SWT.READ_ONLY);
		operatorComboViewer = new ComboViewer(operatorCombo);
		operatorComboViewer.setContentProvider(new ArrayContentProvider());
		operatorComboViewer.setLabelProvider(new LabelProvider() {

			// Maps the stored operator codes to symbols for display while the model keeps the
			// code, e.g. choosing "> (gt)" stores "gt". Any element not listed here shows as an
			// empty entry.
			public String getText(Object element) {
				if ("eq".equals(element)) {
					return "= (eq)";
				}
				if ("ne".equals(element)) {
					return "<> (ne)";
				}
				if ("gt".equals(element)) {
					return "> (gt)";
				}
				if ("ge".equals(element)) {
					return ">= (ge)";
				}
				if ("lt".equals(element)) {
					return "< (lt)";
				}
				if ("le".equals(element)) {
					return "<= (le)";
				}
				return "";
			}

		});
		// The choices come from Check.OPERATORS; any entry missing from the label mapping above
		// would appear blank in the combo.
		operatorComboViewer.setInput(Check.OPERATORS);
		operatorCombo.addFocusListener(new FocusAdapter() {

			// The combo is read-only, so the value comes from the viewer's selection. With nothing
			// selected comboValue is null and the model is left alone.
			public void focusLost(FocusEvent focusEvent) {
				// get new value
				StructuredSelection operatorSelection = (StructuredSelection) operatorComboViewer.getSelection();
				String comboValue = (String) operatorSelection.getFirstElement();
				if (comboValue != null && !comboValue.equals(check.getOperator())) {
					if (isAllowedToModifyTDE()) {
						// set new value
						check.setOperator(comboValue);
						modified();
					} else {
						init();
					}
				}
			}

		});
		operatorCombo.setLayoutData(new GridData(50, SWT.DEFAULT));

		// filler
		new Label(parent, SWT.NONE);

		// filler
		new Label(parent, SWT.NONE);

		// filler
		new Label(parent, SWT.NONE);

		// "Value:"
		valueLabel = new Label(parent, SWT.NONE);
		valueLabel.setText("Value:");
		GridData valueLabelData = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1);
		valueLabel.setLayoutData(valueLabelData);

		// value value
		valueText = new Text(parent, SWT.BORDER);
		valueText.addFocusListener(new FocusListener() {

			// The value is stored exactly as typed, so an emptied box writes "" rather than null.
			public void focusLost(FocusEvent focusEvent) {
				// get new value
				if (!valueText.getText().equals(StringUtils.defaultString(check.getValue()))) {
					if (isAllowedToModifyTDE()) {
						// set new value
						check.setValue(valueText.getText());
						modified();
					} else {
						init();
					}
				}
			}

			public void focusGained(FocusEvent focusEvent) {
				valueText.selectAll();
			}

		});
		GridData valueTextGridData = new GridData(150, SWT.DEFAULT);
		valueText.setLayoutData(valueTextGridData);

		// "Trim:"
		trimvalueLabel = new Label(parent, SWT.NONE);
		trimvalueLabel.setText("Trim:");
		GridData trimvalueLabelData = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1);
		trimvalueLabel.setLayoutData(trimvalueLabelData);

		// trim value
		trimvalueCheckbox = new Button(parent, SWT.CHECK);
		trimvalueCheckbox.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent selectionEvent) {
				// get new value
				if (!(trimvalueCheckbox.getSelection() == check.isTrimvalue())) {
					if (isAllowedToModifyTDE()) {
						// set new value
						check.setTrimvalue(trimvalueCheckbox.getSelection());
						modified();
					} else {
						init();
					}
				}
			}

		});

		// "Strip decimals:"
		stripvaluedecLabel = new Label(parent, SWT.NONE);
		stripvaluedecLabel.setText("Strip decimals:");
		GridData stripvaluedecLabelData = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1);
		stripvaluedecLabel.setLayoutData(stripvaluedecLabelData);

		// strip decimals value
		stripvaluedecCheckbox = new Button(parent, SWT.CHECK);
		stripvaluedecCheckbox.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent selectionEvent) {
				// get new value
				if (!(stripvaluedecCheckbox.getSelection() == check.isStripvaluedec())) {
					if (isAllowedToModifyTDE()) {
						// set new value
						check.setStripvaluedec(stripvaluedecCheckbox.getSelection());
						modified();
					} else {
						init();
					}
				}
			}

		});

		// filler
		new Label(parent, SWT.NONE);

		// filler
		new Label(parent, SWT.NONE);

		// filler
		new Label(parent, SWT.NONE);

		// "Error message:"
		errmessLabel = new Label(parent, SWT.NONE);
		errmessLabel.setText("Error message:");
		GridData errmessLabelData = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1);
		errmessLabel.setLayoutData(errmessLabelData);

		// error value
		errmessText = new Text(parent, SWT.BORDER);
		errmessText.addFocusListener(new FocusListener() {

			// trimToNull turns blank text into null and strips padding, e.g. "  " becomes null and
			// "  Bad  " becomes "Bad". This box therefore never writes an empty or padded message.
			public void focusLost(FocusEvent focusEvent) {
				// get new value
				if (!errmessText.getText().equals(StringUtils.defaultString(check.getErrmess()))) {
					if (isAllowedToModifyTDE()) {
						// set new value
						check.setErrmess(StringUtils.trimToNull(errmessText.getText()));
						modified();
					} else {
						init();
					}
				}
			}

			public void focusGained(FocusEvent focusEvent) {
				errmessText.selectAll();
			}

		});
		errmessText.setLayoutData(new GridData(250, SWT.DEFAULT));

		// "Success message:"
		succesmesLabel = new Label(parent, SWT.NONE);
		succesmesLabel.setText("Success message:");
		GridData succesmesLabelData = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1);
		succesmesLabel.setLayoutData(succesmesLabelData);

		// success value
		succesmesText = new Text(parent, SWT.BORDER);
		succesmesText.addFocusListener(new FocusListener() {

			// Same handling as the error message: blank text is stored as null and padding is
			// removed before writing.
			public void focusLost(FocusEvent focusEvent) {
				// get new value
				if (!succesmesText.getText().equals(StringUtils.defaultString(check.getSuccesmess()))) {
					if (isAllowedToModifyTDE()) {
						// set new value
						check.setSuccesmess(StringUtils.trimToNull(succesmesText.getText()));
						modified();
					} else {
						init();
					}
				}
			}

			public void focusGained(FocusEvent focusEvent) {
				succesmesText.selectAll();
			}

		});
		succesmesText.setLayoutData(new GridData(250, SWT.DEFAULT));

		// "Stop if check fails:"
		stopLabel = new Label(parent, SWT.NONE);
		stopLabel.setText("Stop if check fails:");
		GridData stopLabelData = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1);
		stopLabel.setLayoutData(stopLabelData);

		// stop value
		stopCheckbox = new Button(parent, SWT.CHECK);
		stopCheckbox.addSelectionListener(new SelectionAdapter() {

			// When set, this flag is stored on the model as soon as the box is clicked, like the
			// other checkboxes.
			public void widgetSelected(SelectionEvent selectionEvent) {
				// get new value
				if (!(stopCheckbox.getSelection() == check.isStop())) {
					if (isAllowedToModifyTDE()) {
						// set new value
						check.setStop(stopCheckbox.getSelection());
						modified();
					} else {
						init();
					}
				}
			}

		});

	}

	/**
	 * Refreshes every widget from the model. Listeners call it to undo refused edits, and the
	 * radio listener calls it after switching operands.
	 */
	public void init() {
		// operand selection

		if (check.getField() != null) {
			// A non-null field wins over a variable. An empty string counts as set, which the
			// radio listener relies on when it stores "" for the chosen side.
			operandSelection = OperandSelection.FIELD;
		} else if (check.getVariable() != null) {
			operandSelection = OperandSelection.VARIABLE;
		}

		// field/variable
		fieldRadio.setSelection(operandSelection == OperandSelection.FIELD);

		// Field-side controls are enabled only in FIELD mode and variable-side controls only in
		// VARIABLE mode. This keeps the inactive operand's values visible but not editable.
		fieldLabel.setEnabled(operandSelection == OperandSelection.FIELD);
		fieldCombo.setEnabled(operandSelection == OperandSelection.FIELD);
		// Field suggestions come from the parent Session's code. The Check's parent must be a
		// Session, or this cast throws ClassCastException.
		fieldCombo.setItems(getFormFields(((Session)(TestAction)check.getParent()).getCode()));
		fieldCombo.setText(StringUtils.defaultString(check.getField()));

		segmentLabel.setEnabled(operandSelection == OperandSelection.FIELD);
		segmentText.setEnabled(operandSelection == OperandSelection.FIELD);
		// A null segment is shown as an empty box, matching the comparison used in the segment
		// focus listener.
		segmentText.setText(check.getSegment() == null ? "" : ("" + check.getSegment()));

		elementLabel.setEnabled(operandSelection == OperandSelection.FIELD);
		elementText.setEnabled(operandSelection == OperandSelection.FIELD);
		elementText.setText(check.getElement() == null ? "" : ("" + check.getElement()));

		trimfieldLabel.setEnabled(operandSelection == OperandSelection.FIELD);
		trimfieldCheckbox.setEnabled(operandSelection == OperandSelection.FIELD);
		trimfieldCheckbox.setSelection(check.isTrimfield());

		variableRadio.setSelection(operandSelection == OperandSelection.VARIABLE);

		variableLabel.setEnabled(operandSelection == OperandSelection.VARIABLE);
		variableCombo.setEnabled(operandSelection == OperandSelection.VARIABLE);
		variableCombo.setItems(getVariables());
		variableCombo.setText(StringUtils.defaultString(check.getVariable()));

		// operator
		operatorComboViewer.setSelection(new StructuredSelection(check.getOperator()));

		// value
		valueText.setText(StringUtils.defaultString(check.getValue()));

		// trim
		trimvalueCheckbox.setSelection(check.isTrimvalue());

		// strip decimals
		stripvaluedecCheckbox.setSelection(check.isStripvaluedec());

		// error message
		errmessText.setText(StringUtils.defaultString(check.getErrmess()));

		// success message
		succesmesText.setText(StringUtils.defaultString(check.getSuccesmess()));

		// stop checkbox
		stopCheckbox.setSelection(check.isStop());
	}

	/**
	 * Handles both radio buttons. SWT sends selection events to the button being unselected as
	 * well as to the newly selected one. Each branch therefore also requires operandSelection to
	 * differ from its target, so once the first event switches it, later events do nothing.
	 */
	private class OperandRadioSelectionListener implements SelectionListener {

		public void widgetDefaultSelected(SelectionEvent selectionEvent) {
			// does nothing
		}
		public void widgetSelected(SelectionEvent selectionEvent) {
			if (fieldRadio.getSelection() && operandSelection != OperandSelection.FIELD) {
				// Switching to FIELD stores "" rather than null for the field, so init's non-null
				// test selects FIELD, and it nulls the variable so init does not pick VARIABLE.
				if (isAllowedToModifyTDE()) {
					// set operand selection to field
					operandSelection = OperandSelection.FIELD;
					// clean field value
					check.setField("");
					// clean variable value
					check.setVariable(null);
					// init UI
					init();
					// focus and empty fieldCombo
					fieldCombo.forceFocus();

					modified();
				} else {
					// Edit refused: init resets both radios and enabled states from the model,
					// undoing the click.
					init();
				}
			} else if (variableRadio.getSelection() && operandSelection != OperandSelection.VARIABLE) {
				if (isAllowedToModifyTDE()) {
					// set operand selection to variable
					operandSelection = OperandSelection.VARIABLE;
					// clean field value
					check.setField(null);
					// Leaving FIELD also clears segment, element and trim, so no field-only
					// settings remain on a check that tests a variable.
					check.setSegment(null);
					check.setElement(null);
					check.setTrimfield(false);
					// clean variable value
					check.setVariable("");
					// init UI
					init();
					// focus and empty variableCombo
					variableCombo.forceFocus();

					modified();
				} else {
					// Edit refused: as in the field branch, init puts the radios back to match the
					// model.
					init();
				}
			}
		}
		
	}

}
