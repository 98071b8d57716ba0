/*
 * Edits the sort index of a SortBy action through one digits-only text field. The base constructor
 * builds the field through createEditorContent, and init copies the model value into it. Leaving
 * the field writes the parsed value back and reports the change through modified, or shows the
 * model value again when edits are not allowed.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.SortBy;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class SortByEditor extends TestActionEditor {

	private SortBy sortBy;
	
	private Label indexLabel;
	private Text indexText;
	
	public SortByEditor(Composite parent, SortBy sortBy, FormToolkit toolkit) {
		super(parent, sortBy, toolkit);
		this.sortBy = sortBy;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(2, false));
		
		indexLabel = new Label(parent, SWT.NONE);
		indexLabel.setText("Index:");
		indexText = new Text(parent, SWT.BORDER);	
		// Only digits can be typed or pasted, so the parse below fails only on values beyond int
		// range.
		indexText.addVerifyListener(new IntegerVerifier());
		indexText.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				indexText.selectAll();		
			}					  
			public void focusLost(FocusEvent e) {
				// A null index shows as empty text, so leaving an empty field for a null index
				// counts as no change.
				if(!indexText.getText().equals(sortBy.getIndex() == null ? "" : ""+sortBy.getIndex())) {
					if (isAllowedToModifyTDE()) {
						// Empty text clears the index to null rather than storing zero.
						if(indexText.getText().isEmpty()) {
							sortBy.setIndex(null);
						} else {
							try {
								sortBy.setIndex(Integer.parseInt(indexText.getText()));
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
		indexText.setLayoutData(new GridData(50,SWT.DEFAULT));
	}

	public void init() {
		indexText.setText(sortBy.getIndex() == null ? "" : ""+sortBy.getIndex());
	}

}
