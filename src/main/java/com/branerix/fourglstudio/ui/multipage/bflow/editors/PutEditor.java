/*
 * Edits a Put action: which form field to fill, optional segment and element numbers, and where
 * the value comes from. Three radio buttons choose among a variable, an enum given by domain,
 * value and integer constant, or a literal multi-line text. Each text and combo input stores its
 * value when it loses focus, if it differs from the model and isAllowedToModifyTDE() allows it.
 * init() rebuilds every widget from the model and derives the displayed mode from which fields are
 * non-null. ValueSelectionListener switches modes by nulling the other modes' fields and giving
 * the chosen one an empty value, so the next init() derives that same mode.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Put;
import com.branerix.fourglstudio.core.bflow.Session;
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

public class PutEditor extends TestActionEditor {

    /**
     * The three value sources, one radio each; init() chooses VARIABLE when variableargument is
     * non-null, else ENUM when evalue is non-null, else VALUE.
     */
    private enum ValueSelection { VARIABLE, ENUM, VALUE }

    private Put put;

    private Label fieldLabel;
    private Combo fieldCombo;

    private Label segmentLabel;
    private Text segmentText;

    private Label elementLabel;
    private Text elementText;

    private Button variableRadio;
    private Label variableLabel;
    private Combo variableCombo;

    private Button enumRadio;
    private Label domainLabel;
    private Text domainText;

    private Label dvalueLabel;
    private Text dvalueText;

    private Label evalueLabel;
    private Text evalueText;

    private Button valueRadio;
    private Label valueLabel;
    private Text valueText;

    /**
     * Mirrors the mode shown by the radios; init() recomputes it from the model, and the listener
     * compares against it to ignore events for the mode already active.
     */
    private ValueSelection valueSelection = ValueSelection.VALUE;

    public PutEditor(Composite parent, Put put, FormToolkit toolkit) {
        super(parent, put, toolkit);

        this.put = put;
    }

    @Override
    protected void createEditorContent(Composite parent) {

        // Three columns: the label rows span two columns so their inputs line up in the third
        // column with the inputs of the radio rows, which hold radio, label and input.
        parent.setLayout(new GridLayout(3, false));

        fieldLabel = new Label(parent, SWT.NONE);
        fieldLabel.setText("Field:");
        fieldLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));

        fieldCombo = new Combo(parent, SWT.BORDER);
        fieldCombo.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                // defaultString treats a null field as "", so an empty, untouched combo does not
                // count as a change.
                if (!fieldCombo.getText().equals(StringUtils.defaultString(put.getField()))) {
                    if (isAllowedToModifyTDE()) {
                        put.setField(fieldCombo.getText());
                        modified();
                    } else {
                        init();
                    }
                }
            }

        });
        fieldCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

        segmentLabel = new Label(parent, SWT.NONE);
        segmentLabel.setText("Segment:");
        segmentLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));

        segmentText = new Text(parent, SWT.BORDER);
        segmentText.addVerifyListener(new IntegerVerifier());
        segmentText.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                segmentText.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e) {
                // The model integer is turned into text the same way init() shows it, so only real
                // edits differ; with model 5, the text "05" differs, parses back to 5, and still
                // triggers modified().
                if (!segmentText.getText().equals(put.getSegment() == null ? "" : "" + put.getSegment())) {
                    if (isAllowedToModifyTDE()) {
                        // Clearing the field removes the segment instead of storing zero.
                        if (segmentText.getText().isEmpty()) {
                            put.setSegment(null);
                        } else {
                            try {
                                put.setSegment(Integer.parseInt(segmentText.getText()));
                            } catch (NumberFormatException ex) {
                                // the text does not fit into an int, show the model value again
                                init();
                                // Returning here skips modified(), since init() has only restored
                                // the unchanged model value.
                                return;
                            }
                        }
                        modified();
                    } else {
                        init();
                    }
                }
            }

        });
        segmentText.setLayoutData(new GridData(50, SWT.DEFAULT));

        elementLabel = new Label(parent, SWT.NONE);
        elementLabel.setText("Element:");
        elementLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));

        elementText = new Text(parent, SWT.BORDER);
        elementText.addVerifyListener(new IntegerVerifier());
        elementText.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                elementText.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Same rules as the segment: empty text stores null, and text beyond the int
                // range, say 3000000000 against the maximum 2147483647, makes parseInt throw and
                // is reverted by init().
                if (!elementText.getText().equals(put.getElement() == null ? "" : "" + put.getElement())) {
                    if (isAllowedToModifyTDE()) {
                        if (elementText.getText().isEmpty()) {
                            put.setElement(null);
                        } else {
                            try {
                                put.setElement(Integer.parseInt(elementText.getText()));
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

        });
        elementText.setLayoutData(new GridData(50, SWT.DEFAULT));

        // Three empty cells form a blank separator row, so the next radio starts in the first
        // column.
        new Label(parent, SWT.NONE);
        new Label(parent, SWT.NONE);
        new Label(parent, SWT.NONE);

        // One listener instance serves all three radios, because it decides from their selection
        // states and not from the event source.
        ValueSelectionListener valueSelectionListener = new ValueSelectionListener();

        variableRadio = new Button(parent, SWT.RADIO);
        variableRadio.addSelectionListener(valueSelectionListener);

        variableLabel = new Label(parent, SWT.NONE);
        variableLabel.setText("Variable:");

        variableCombo = new Combo(parent, SWT.BORDER);
        variableCombo.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Storing "" when the combo is cleared keeps the model in variable mode, since
                // init() tests variableargument only for null.
                if (!variableCombo.getText().equals(StringUtils.defaultString(put.getVariableargument()))) {
                    if (isAllowedToModifyTDE()) {
                        put.setVariableargument(variableCombo.getText());
                        modified();
                    } else {
                        init();
                    }
                }
            }

        });
        variableCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

        enumRadio = new Button(parent, SWT.RADIO);
        enumRadio.addSelectionListener(valueSelectionListener);

        domainLabel = new Label(parent, SWT.NONE);
        domainLabel.setText("Enum domain:");

        domainText = new Text(parent, SWT.BORDER);
        domainText.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                domainText.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e) {
                if (!domainText.getText().equals(StringUtils.defaultString(put.getDomain()))) {
                    // Here init() runs after any change, allowed or not, so all widgets are
                    // redrawn from the model once the domain is stored.
                    if (isAllowedToModifyTDE()) {
                        put.setDomain(domainText.getText());
                        modified();
                    }
                    init();
                }
            }

        });
        domainText.setLayoutData(new GridData(150, SWT.DEFAULT));

        // Empty first-column cells under the enum radio keep the enum value and constant rows
        // aligned with the domain row.
        new Label(parent, SWT.NONE);

        dvalueLabel = new Label(parent, SWT.NONE);
        dvalueLabel.setText("Enum value:");

        dvalueText = new Text(parent, SWT.BORDER);
        dvalueText.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                dvalueText.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Same pattern as the domain: store when allowed, then always redraw through
                // init().
                if (!dvalueText.getText().equals(StringUtils.defaultString(put.getDvalue()))) {
                    if (isAllowedToModifyTDE()) {
                        put.setDvalue(dvalueText.getText());
                        modified();
                    }
                    init();
                }
            }

        });
        dvalueText.setLayoutData(new GridData(150, SWT.DEFAULT));

        new Label(parent, SWT.NONE);

        evalueLabel = new Label(parent, SWT.NONE);
        evalueLabel.setText("Enum constant:");

        evalueText = new Text(parent, SWT.BORDER);
        evalueText.addVerifyListener(new IntegerVerifier());
        evalueText.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                evalueText.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e) {
                if (!evalueText.getText().equals(put.getEvalue() == null ? "" : "" + put.getEvalue())) {
                    if (isAllowedToModifyTDE()) {
                        // Clearing the constant stores null; the following init() then finds
                        // variableargument and evalue both null and shows VALUE mode instead of
                        // ENUM.
                        if (evalueText.getText().isEmpty()) {
                            put.setEvalue(null);
                        } else {
                            try {
                                put.setEvalue(Integer.parseInt(evalueText.getText()));
                            } catch (NumberFormatException ex) {
                                // the text does not fit into an int, show the model value again
                                init();
                                return;
                            }
                        }
                        modified();
                    }
                    init();
                }
            }

        });
        evalueText.setLayoutData(new GridData(50, SWT.DEFAULT));

        valueRadio = new Button(parent, SWT.RADIO);
        valueRadio.addSelectionListener(valueSelectionListener);

        valueLabel = new Label(parent, SWT.NONE);
        valueLabel.setText("Value:");

        // Multi-line wrapping text with a vertical scrollbar; its 250 by 100 size hint makes this
        // the tallest row.
        valueText = new Text(parent, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
        valueText.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                valueText.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e) {
                if (!valueText.getText().equals(StringUtils.defaultString(put.getValue()))) {
                    if (isAllowedToModifyTDE()) {
                        put.setValue(valueText.getText());
                        modified();
                    } else {
                        init();
                    }
                }
            }

        });
        valueText.setLayoutData(new GridData(250, 100));

    }

    @Override
    public void init() {

        // The cast requires the Put's parent to be a Session, otherwise it throws
        // ClassCastException; the session code selects which form fields the combo offers.
        fieldCombo.setItems(getFormFields(((Session)(TestAction)put.getParent()).getCode()));
        fieldCombo.setText(StringUtils.defaultString(put.getField()));

        segmentText.setText(put.getSegment() == null ? "" : "" + put.getSegment());
        elementText.setText(put.getElement() == null ? "" : "" + put.getElement());

        // Order matters: variableargument is checked first, so a model with both variableargument
        // and evalue set shows VARIABLE.
        if (put.getVariableargument() != null) {
            valueSelection = ValueSelection.VARIABLE;
        } else if (put.getEvalue() != null) {
            valueSelection = ValueSelection.ENUM;
        } else {
            valueSelection = ValueSelection.VALUE;
        }

        // Each group's label and input are enabled only for the active mode, while the values of
        // the inactive modes are still loaded into their disabled widgets.
        variableRadio.setSelection(valueSelection == ValueSelection.VARIABLE);
        variableLabel.setEnabled(valueSelection == ValueSelection.VARIABLE);
        variableCombo.setEnabled(valueSelection == ValueSelection.VARIABLE);
        variableCombo.setItems(getVariables());
        variableCombo.setText(StringUtils.defaultString(put.getVariableargument()));

        enumRadio.setSelection(valueSelection == ValueSelection.ENUM);
        domainLabel.setEnabled(valueSelection == ValueSelection.ENUM);
        domainText.setEnabled(valueSelection == ValueSelection.ENUM);
        domainText.setText(StringUtils.defaultString(put.getDomain()));
        dvalueLabel.setEnabled(valueSelection == ValueSelection.ENUM);
        dvalueText.setEnabled(valueSelection == ValueSelection.ENUM);
        dvalueText.setText(StringUtils.defaultString(put.getDvalue()));
        evalueLabel.setEnabled(valueSelection == ValueSelection.ENUM);
        evalueText.setEnabled(valueSelection == ValueSelection.ENUM);
        evalueText.setText(StringUtils.defaultString(put.getEvalue() == null ? "" : "" + put.getEvalue()));

        valueRadio.setSelection(valueSelection == ValueSelection.VALUE);
        valueLabel.setEnabled(valueSelection == ValueSelection.VALUE);
        valueText.setEnabled(valueSelection == ValueSelection.VALUE);
        valueText.setText(StringUtils.defaultString(put.getValue()));
    }

    private class ValueSelectionListener implements SelectionListener {

        @Override
        public void widgetDefaultSelected(SelectionEvent e) {
        }

        @Override
        public void widgetSelected(SelectionEvent e) {
            // SWT also reports a selection event to a radio that loses its selection, so testing
            // getSelection() together with the current mode makes events for the deselected or
            // already active radio do nothing.
            if (variableRadio.getSelection() && valueSelection != ValueSelection.VARIABLE) {
                if (isAllowedToModifyTDE()) {
                    valueSelection = ValueSelection.VARIABLE;
                    // "" instead of null marks variable mode in the model so init() picks
                    // VARIABLE, and every other source is nulled so a leftover enum constant
                    // cannot win.
                    put.setVariableargument("");
                    put.setDomain(null);
                    put.setDvalue(null);
                    put.setEvalue(null);
                    put.setValue(null);
                    // init() must come before forceFocus(), since it enables the newly chosen
                    // inputs and a disabled control cannot take focus.
                    init();
                    variableCombo.forceFocus();
                    modified();
                } else {
                    // When editing is refused, init() reselects the radio that matches the model,
                    // undoing the click.
                    init();
                }
            } else if (enumRadio.getSelection() && valueSelection != ValueSelection.ENUM) {
                if (isAllowedToModifyTDE()) {
                    valueSelection = ValueSelection.ENUM;
                    put.setVariableargument(null);
                    put.setDomain("");
                    put.setDvalue("");
                    // The constant starts at 0, not null, because init() detects enum mode only
                    // through a non-null evalue; domain and enum value start as "".
                    put.setEvalue(0);
                    put.setValue(null);
                    init();
                    domainText.forceFocus();
                    modified();
                } else {
                    init();
                }
            } else if (valueRadio.getSelection() && valueSelection != ValueSelection.VALUE) {
                if (isAllowedToModifyTDE()) {
                    valueSelection = ValueSelection.VALUE;
                    put.setVariableargument(null);
                    put.setDomain(null);
                    put.setDvalue(null);
                    put.setEvalue(null);
                    // With variable argument and constant both null, init() falls through to
                    // VALUE, and "" gives the literal text an empty start.
                    put.setValue("");
                    init();
                    valueText.forceFocus();
                    modified();
                } else {
                    init();
                }
            }
        }

    }

}
