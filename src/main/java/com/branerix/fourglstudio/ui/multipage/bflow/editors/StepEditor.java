/*
 * Edits the info line and the multi-line comment of a Step action. Both fields write to the model
 * on focus loss, trimmed to null when blank, and then call modified. When edits are not allowed,
 * init restores the model text into both fields.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Step;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class StepEditor extends TestActionEditor {

	private Step step;
	
	private Label infoLabel;
	private Text infoText;
	
	private Label commentLabel;
	private Text commentText;
	
	public StepEditor(Composite parent, Step step, FormToolkit toolkit) {
		super(parent, step, toolkit);
		this.step = step;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(2, false));
		
		infoLabel = new Label(parent, SWT.NONE);
		infoLabel.setText("Info:");
		infoText = new Text(parent, SWT.BORDER);	
		infoText.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				infoText.selectAll();		
			}					  
			public void focusLost(FocusEvent e) {
				if(!infoText.getText().equals(StringUtils.defaultString(step.getInfo()))) {
					if (isAllowedToModifyTDE()) {
						step.setInfo(StringUtils.trimToNull(infoText.getText()));
						modified();					
					} else {
						init();
					}
				}
			}
		});
		infoText.setLayoutData(new GridData(250,SWT.DEFAULT));
		
		commentLabel = new Label(parent, SWT.NONE);
		commentLabel.setText("Comment:");
		// The box wraps and scrolls vertically, and unlike the info field it does no select-all on
		// focus, so clicking into it does not select the whole text.
		commentText = new Text(parent, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);	
		commentText.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}					  
			public void focusLost(FocusEvent e) {
				// Carriage returns are dropped so that text returned with \r\n line breaks
				// compares equal to the \n stored in the model; without this an unchanged
				// multi-line comment would count as modified.
				String newText = commentText.getText().replaceAll("\\r", "");
				if(!newText.equals(StringUtils.defaultString(step.getComment()))) {
					if (isAllowedToModifyTDE()) {
						step.setComment(StringUtils.trimToNull(newText));
						modified();
					} else {
						init();
					}
				}
			}
		});
		// Size hints of 250 by 200 pixels for the comment box.
		commentText.setLayoutData(new GridData(250,200));
	}
	
	public void init() {
		infoText.setText(StringUtils.defaultString(step.getInfo()));
		commentText.setText(StringUtils.defaultString(step.getComment()));
	}

}
