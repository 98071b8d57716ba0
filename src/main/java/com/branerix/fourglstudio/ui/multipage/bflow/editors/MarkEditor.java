/*
 * Edits the occurrence number of a Mark in a single "Occ:" row. init() shows the model value, with
 * null as empty text. When the text field loses focus, a differing value is parsed, stored and
 * followed by modified(). If isAllowedToModifyTDE() refuses or parsing fails, the model value is
 * shown again.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Mark;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class MarkEditor extends TestActionEditor {

	private Mark mark;
	private Label occLabel;
	private Text occText;
	
	public MarkEditor(Composite parent, Mark mark, FormToolkit toolkit) {
		super(parent, mark, toolkit);
		this.mark = mark;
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
				// Selecting the whole text on focus means a number typed next replaces the old one
				// instead of being inserted into it.
				occText.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {
				if(!occText.getText().equals(mark.getOcc() == null ? "" : mark.getOcc() + "")) {
					if(isAllowedToModifyTDE()) {
						// Empty text means no occurrence: the model gets null, not 0, and
						// modified() still runs.
						if(occText.getText().isEmpty()) {
							mark.setOcc(null);
						} else {
							try {
								mark.setOcc(Integer.parseInt(occText.getText()));
							} catch (NumberFormatException ex) {
								// the text does not fit into an int, show the model value again
								init();
								// Returning here skips modified(), since the model was left
								// untouched.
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
		occText.setText(mark.getOcc() == null ? "" : mark.getOcc() + "");
	}
	
}
