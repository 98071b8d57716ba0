/*
 * Binds the commit flag of an Update test action to a single checkbox. Each click writes the new
 * state to the model when isAllowedToModifyTDE() allows it; otherwise init() resets the checkbox
 * from update.isCommit().
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Update;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class UpdateEditor extends TestActionEditor {

	private Update update;

	private Label commitLabel;
	private Button commitCheckbox;

	public UpdateEditor(Composite parent, Update update, FormToolkit toolkit) {
		super(parent, update, toolkit);
		this.update = update;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		// Two columns for one row: the label and the checkbox.
		parent.setLayout(new GridLayout(2, false));

		commitLabel = new Label(parent, SWT.NONE);
		commitLabel.setText("Commit:");

		commitCheckbox = new Button(parent, SWT.CHECK);
		commitCheckbox.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// The comparison skips the write when the checkbox already matches the model, for
				// example after init() has just set it.
				if (commitCheckbox.getSelection() != update.isCommit()) {
					// Update TDE.
					if (isAllowedToModifyTDE()) {
						update.setCommit(commitCheckbox.getSelection());
						modified();
					} else {
						// Hack to restore previous value.
						init();
					}
				}
			}
		});
	}

	@Override
	public void init() {
		commitCheckbox.setSelection(update.isCommit());
	}
}
