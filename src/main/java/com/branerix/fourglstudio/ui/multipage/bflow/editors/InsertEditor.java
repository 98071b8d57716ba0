/*
 * Lets the user toggle the commit flag of an Insert action with one checkbox. A click is written
 * to the model and reported through modified() only when isAllowedToModifyTDE() allows it;
 * otherwise init() sets the checkbox back to the model's flag.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Insert;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class InsertEditor extends TestActionEditor {

    /**
     * The same object given to the superclass, typed as Insert so the listener can read and set
     * the commit flag.
     */
    private Insert insert;

    private Label commitLabel;
    private Button commitCheckbox;

    public InsertEditor(Composite parent, Insert insert, FormToolkit toolkit) {
        super(parent, insert, toolkit);

        this.insert = insert;
    }

    @Override
    protected void createEditorContent(Composite parent) {

        parent.setLayout(new GridLayout(2, false));

        commitLabel = new Label(parent, SWT.NONE);
        commitLabel.setText("Commit:");

        commitCheckbox = new Button(parent, SWT.CHECK);
        commitCheckbox.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Acts only when checkbox and model disagree, so a selection that already matches
                // the model writes nothing. When editing is refused, init() removes the tick or
                // untick the user just made.
                if (commitCheckbox.getSelection() != insert.isCommit()) {
                    if (isAllowedToModifyTDE()) {
                        insert.setCommit(commitCheckbox.getSelection());
                        modified();
                    } else {
                        init();
                    }
                }
            }

        });
    }

    @Override
    public void init() {
        commitCheckbox.setSelection(insert.isCommit());
    }

}
