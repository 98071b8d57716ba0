/*
 * Lets the user view and change the occurrence number of an Open action in one "Occ:" row. init()
 * keeps model and text field in step and shows null as an empty string. The focusLost listener
 * stores a changed value and calls modified(). It calls init() to undo the edit when
 * isAllowedToModifyTDE() refuses or the text is not a parseable int.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Open;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class OpenEditor extends TestActionEditor {

	private Open open;
	private Label occLabel;
	private Text occText;
	
	public OpenEditor(Composite parent, Open open, FormToolkit toolkit) {
		super(parent, open, toolkit);
		this.open = open;
	}
	
	@Override
	protected void createEditorContent(Composite parent) {
		
		parent.setLayout(new GridLayout(2, false));
		
		occLabel = new Label(parent, SWT.NONE);
		occLabel.setText("Occ:");
		
		occText = new Text(parent, SWT.BORDER);
		occText.addVerifyListener(new IntegerVerifier());
		occText.addFocusListener(new FocusListener(){

			@Override
			public void focusGained(FocusEvent e) {
				occText.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {
				// The comparison is on text, so "5" over a stored 5 is no change, while "05" is a
				// change and stores 5 again.
				if(!occText.getText().equals(open.getOcc() == null ? "" : open.getOcc() + "")) {
					if(isAllowedToModifyTDE()) {
						if(occText.getText().isEmpty()) {
							// An emptied field clears the occurrence to null instead of storing 0.
							open.setOcc(null);
						} else {
							try {
								open.setOcc(Integer.parseInt(occText.getText()));
							} catch (NumberFormatException ex) {
								// the text does not fit into an int, show the model value again
								init();
								// Leaves without modified(), because no setter ran.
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
		occText.setLayoutData(new GridData(50, SWT.DEFAULT));

	}

	@Override
	public void init() {
		occText.setText(open.getOcc() == null ? "" : open.getOcc() + "");
	}
	
}
