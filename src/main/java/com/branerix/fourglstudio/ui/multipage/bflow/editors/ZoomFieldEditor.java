/*
 * Edits the field name and the occurrence of a ZoomField action. The name combo offers the form
 * fields that the action reports, and its text is cut at the first space before it is compared and
 * stored. The occurrence is a digits-only field where empty means null. Both commit on focus loss
 * through modified, and init reloads the combo items and both values.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.ZoomField;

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

public class ZoomFieldEditor extends TestActionEditor {

	private ZoomField zoomField;
	
	private Label nameLabel;
	private Combo nameCombo;

	private Label occLabel;
	private Text occText;
	
	public ZoomFieldEditor(Composite parent, ZoomField zoomField, FormToolkit toolkit) {
		super(parent, zoomField, toolkit);
		this.zoomField = zoomField;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(2, false));
		
		nameLabel = new Label(parent, SWT.NONE);
		nameLabel.setText("Name:");
		
		nameCombo = new Combo(parent, SWT.BORDER);
		nameCombo.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}					  
			public void focusLost(FocusEvent e) {
				// Keeps only the part before the first space, so "ORNO description" becomes "ORNO"
				// and a name followed by other words stores just the name.
				if(nameCombo.getText().indexOf(' ') >= 0) {
					nameCombo.setText(nameCombo.getText().split(" ", -1)[0]);
				}
				// A null name counts as empty text. The stored name is not trimmed.
				if(!nameCombo.getText().equals(StringUtils.defaultString(zoomField.getName()))) {
					if (isAllowedToModifyTDE()) {
						zoomField.setName(nameCombo.getText());
						modified();					
					} else {
						init();
					}
				}
			}
		});
		nameCombo.setLayoutData(new GridData(150,SWT.DEFAULT));
		
		occLabel = new Label(parent, SWT.NONE);
		occLabel.setText("Occ:");
		occText = new Text(parent, SWT.BORDER);	
		occText.addVerifyListener(new IntegerVerifier());
		occText.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				occText.selectAll();		
			}					  
			public void focusLost(FocusEvent e) {
				// A null occurrence shows as empty text, so leaving an empty field for a null
				// occurrence is no change.
				if(!occText.getText().equals(zoomField.getOcc() == null ? "" : ""+zoomField.getOcc())) {
					if (isAllowedToModifyTDE()) {
						if(occText.getText().isEmpty()) {
							zoomField.setOcc(null);
						} else {
							try {
								// Only digits reach this parse; a value beyond int range throws,
								// and init restores the stored value.
								zoomField.setOcc(Integer.parseInt(occText.getText()));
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
		occText.setLayoutData(new GridData(50,SWT.DEFAULT));
	}

	public void init() {
		// The items are replaced on each init, so the choices follow the current form fields. The
		// combo stays editable, so setText after setItems keeps the stored name even when it is
		// not in the list.
		nameCombo.setItems(zoomField.getFormFields(null).toArray(new String[0]));
		nameCombo.setText(StringUtils.defaultString(zoomField.getName()));

		occText.setText(zoomField.getOcc() == null ? "" : ""+zoomField.getOcc());
	}

}
