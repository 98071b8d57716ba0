/*
 * Edits the variable name of a Reset action with an editable combo listing the inherited
 * variables. When the combo loses focus, a name that differs from the model is stored and reported
 * through modified() if isAllowedToModifyTDE() allows it; otherwise init() restores both the item
 * list and the stored name.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Reset;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class ResetEditor extends TestActionEditor {

    /**
     * Same object as given to the superclass, kept as Reset so the listener can call its variable
     * accessors.
     */
    private Reset reset;

    private Label variableLabel;
    private Combo variableCombo;

    public ResetEditor(Composite parent, Reset reset, FormToolkit toolkit) {
        super(parent, reset, toolkit);

        this.reset = reset;
    }

    @Override
    protected void createEditorContent(Composite parent) {

        parent.setLayout(new GridLayout(2, false));

        variableLabel = new Label(parent, SWT.NONE);
        variableLabel.setText("Variable:");

        variableCombo = new Combo(parent, SWT.BORDER);
        variableCombo.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                // The null-safe comparison treats a missing variable like an empty combo, so
                // leaving the combo blank over a null model changes nothing.
                if (!variableCombo.getText().equals(StringUtils.defaultString(reset.getVariable()))) {
                    if (isAllowedToModifyTDE()) {
                        reset.setVariable(variableCombo.getText());
                        modified();
                    } else {
                        init();
                    }
                }
            }

        });
        variableCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
    }

    @Override
    public void init() {
        // Items are refreshed on each init() before the stored name is shown, and that name may be
        // absent from the list.
        variableCombo.setItems(getVariables());
        variableCombo.setText(StringUtils.defaultString(reset.getVariable()));
    }

}
