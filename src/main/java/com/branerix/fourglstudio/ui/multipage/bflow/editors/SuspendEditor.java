/*
 * Edits the wait time in milliseconds of a Suspend action through one digits-only field. The value
 * is committed on focus loss through modified, and init shows the model value again when edits are
 * refused or the number is beyond int range.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Suspend;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class SuspendEditor extends TestActionEditor {

	private Suspend suspend;
	
	private Label msecLabel;
	private Text msecText;
	
	public SuspendEditor(Composite parent, Suspend suspend, FormToolkit toolkit) {
		super(parent, suspend, toolkit);
		this.suspend = suspend;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(2, false));
		
		msecLabel = new Label(parent, SWT.NONE);
		msecLabel.setText("Milliseconds:");
		msecText = new Text(parent, SWT.BORDER);	
		msecText.addVerifyListener(new IntegerVerifier());
		msecText.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				msecText.selectAll();		
			}					  
			public void focusLost(FocusEvent e) {
				// A null time shows as empty text, so leaving an empty field for a null time
				// changes nothing.
				if(!msecText.getText().equals(suspend.getMsec() == null ? "" : ""+suspend.getMsec())) {
					if (isAllowedToModifyTDE()) {
						if(msecText.getText().isEmpty()) {
							// Clearing the field stores zero, not null, so init then shows "0".
							suspend.setMsec(0);
						} else {
							try {
								// Only digits reach this parse; text such as "9999999999" exceeds
								// int range and throws.
								suspend.setMsec(Integer.parseInt(msecText.getText()));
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
		msecText.setLayoutData(new GridData(50,SWT.DEFAULT));
	}

	public void init() {
		msecText.setText(suspend.getMsec() == null ? "" : ""+suspend.getMsec());
	}

}
