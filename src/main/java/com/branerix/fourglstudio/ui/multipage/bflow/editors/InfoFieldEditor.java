/*
 * Edits an InfoField's name and occurrence in two labelled rows of a two-column grid. init()
 * copies the model into the widgets and fills the name combo's choices from
 * infoField.getFormFields(null). Each widget's focusLost listener compares the widget text with
 * the model. If they differ, it either writes the text back and calls modified(), or, when
 * isAllowedToModifyTDE() refuses, calls init() to restore the model value. init() reads nameCombo
 * and occText, so it works only after createEditorContent has built them.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.InfoField;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class InfoFieldEditor extends TestActionEditor {

	private InfoField infoField;
	private Label nameLabel;
	private Combo nameCombo;
	private Label occLabel;
	private Text occText;
	
	public InfoFieldEditor(Composite parent, InfoField infoField, FormToolkit toolkit) {
		super(parent, infoField, toolkit);
		this.infoField = infoField;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		
		parent.setLayout(new GridLayout(2, false));
		
		nameLabel = new Label(parent, SWT.NONE);
		nameLabel.setText("Name:");
		
		nameCombo = new Combo(parent, SWT.BORDER);
		nameCombo.addFocusListener(new FocusListener(){

			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				// keep only the field name, dropping any description after the first space
				if(nameCombo.getText().indexOf(' ') >= 0) {
					// Everything before the first space is kept, so "AMOUNT total" becomes
					// "AMOUNT", while a leading space as in " AMOUNT" yields an empty name.
					nameCombo.setText(nameCombo.getText().split(" ", -1)[0]);
				}
				// A null name compares as "", so an empty combo over a null name is unchanged; any
				// other difference is stored exactly as typed, without trimming.
				if(!nameCombo.getText().equals(StringUtils.defaultString(infoField.getName()))) {
					if(isAllowedToModifyTDE()) {
						infoField.setName(nameCombo.getText());
						modified();
					} else {
						init();
					}
				}
			}
		});
		nameCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
		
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
				// A null occurrence is shown as empty text, and the comparison is textual, so "07"
				// against a stored 7 counts as a change and stores 7 again.
				if(!occText.getText().equals(infoField.getOcc() == null ? "" : infoField.getOcc() + "")) {
					if(isAllowedToModifyTDE()) {
						if(occText.getText().isEmpty()) {
							// Clearing the field sets the occurrence back to null rather than to
							// zero.
							infoField.setOcc(null);
						} else {
							try {
								infoField.setOcc(Integer.parseInt(occText.getText()));
							} catch (NumberFormatException ex) {
								// the text does not fit into an int, show the model value again
								init();
								// Returning here skips modified(), since no setter ran.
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
		nameCombo.setItems(infoField.getFormFields(null).toArray(new String[] {}));
		nameCombo.setText(StringUtils.defaultString(infoField.getName()));
		occText.setText(infoField.getOcc() == null ? "" : infoField.getOcc() + "");
	}

}
