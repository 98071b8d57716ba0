/*
 * Edits the name of a form command through one editable combo box. createEditorContent builds the
 * label and combo, and init fills the combo's choices and text from the model. The combo's
 * focus-lost handler writes a changed name back to the model, or calls init to put the model name
 * back when the edit may not be applied.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.FormCommand;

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

public class FormCommandEditor extends TestActionEditor {
	private FormCommand formCommand;
	
	private Label nameLabel;
	private Combo nameCombo;
	
	
	public FormCommandEditor(Composite parent, FormCommand formCommand, FormToolkit toolkit) {
		super(parent, formCommand, toolkit);
		this.formCommand = formCommand;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		
		// Two columns of unequal width, so the label and the combo share one row.
		parent.setLayout(new GridLayout(2, false));
		
		nameLabel = new Label(parent, SWT.NONE);
		nameLabel.setText("Name:");
		nameCombo = new Combo(parent, SWT.BORDER);
		nameCombo.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				// Items carry a description after the name; keep only the name
				if (nameCombo.getText().indexOf(' ') >= 0) {
					// Keeps the text before the first space, e.g. "Save Saves the record" becomes
					// "Save"; text that starts with a space reduces to "".
					nameCombo.setText(nameCombo.getText().split(" ", -1)[0]);
				}
				
				// A null model name compares as "", so an empty combo with no name set counts as
				// no change.
				if (!nameCombo.getText().equals(StringUtils.defaultString(formCommand.getName()))) {
					if (isAllowedToModifyTDE()) {
						formCommand.setName(nameCombo.getText());
						modified();
					}
					else {
						init();
					}
				}
			}
			
			@Override
			public void focusGained(FocusEvent e) { /* nothing */ }
		});
		// 150 pixels wide; -1 is SWT.DEFAULT for the height.
		nameCombo.setLayoutData(new GridData(150, -1));
		
	}

	@Override
	public void init() {
		
		nameCombo.setItems(formCommand.getFormCommandsWithDescription().toArray(new String[0]));
		nameCombo.setText(StringUtils.defaultString(formCommand.getName()));

		
	}


}
