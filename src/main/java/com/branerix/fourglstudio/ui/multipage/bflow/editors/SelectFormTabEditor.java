/*
 * Edits the tab index of a SelectFormTab action in one "Index:" row. init() shows the stored
 * Integer, or empty text for null. On focus loss, changed text becomes an Integer (null when
 * empty), is stored, and is followed by modified(). A refused edit or an unparseable number makes
 * init() restore the stored index instead.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.SelectFormTab;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class SelectFormTabEditor extends TestActionEditor {
	
	private SelectFormTab selectFormTab;
	private Label indexLabel;
	private Text indexText;
	
	public SelectFormTabEditor(Composite parent, SelectFormTab selectFormTab, FormToolkit toolkit) {
		super(parent, selectFormTab, toolkit);
		this.selectFormTab = selectFormTab;
	}
	
	@Override
	protected void createEditorContent(Composite parent) {
		
		parent.setLayout(new GridLayout(2, false));
		
		indexLabel = new Label(parent, SWT.NONE);
		indexLabel.setText("Index:");
		
		indexText = new Text(parent, SWT.BORDER);
		indexText.addVerifyListener(new IntegerVerifier());
		indexText.addFocusListener(new FocusListener(){

			@Override
			public void focusGained(FocusEvent e) {
				// Selecting everything on focus lets a newly typed index replace the old one.
				indexText.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {
				// The comparison is on text, not numbers: "3" over a stored 3 is unchanged, but
				// "03" differs, stores 3 again and calls modified().
				if(!indexText.getText().equals(selectFormTab.getIndex() == null ? "" : selectFormTab.getIndex() + "")) {
					if(isAllowedToModifyTDE()) {
						if(indexText.getText().isEmpty()) {
							selectFormTab.setIndex(null);
						} else {
							try {
								selectFormTab.setIndex(Integer.parseInt(indexText.getText()));
							} catch (NumberFormatException ex) {
								// the text does not fit into an int, show the model value again
								init();
								// Exits without modified(), because setIndex was not called.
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
		indexText.setLayoutData(new GridData(50, SWT.DEFAULT));
		
	}

	@Override
	public void init() {
		indexText.setText(selectFormTab.getIndex() == null ? "" : selectFormTab.getIndex() + "");
	}
	
}
