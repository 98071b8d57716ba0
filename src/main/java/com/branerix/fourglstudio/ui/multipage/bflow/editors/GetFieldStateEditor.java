/*
 * Edits a get-field-state action: the form field name, an optional occurrence number and the
 * String variable that receives the result. init copies all three from the model into the widgets.
 * Each widget's focus-lost handler compares its text with the model value and writes back only on
 * a difference, then calls modified. A refused edit brings the model value back through init. The
 * occurrence field has an IntegerVerifier attached and selects all its text when it gains focus.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.GetFieldState;
import com.branerix.fourglstudio.core.bflow.Variable;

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
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class GetFieldStateEditor extends TestActionEditor {
	private GetFieldState getFieldState;
	
	private Label nameLabel;
	private Combo nameCombo;
	private Label occLabel;
	private Text occText;
	private Hyperlink variableLink;
	private Combo variableCombo;
	
	
	public GetFieldStateEditor(Composite parent, GetFieldState getFieldState, FormToolkit toolkit) {
		super(parent, getFieldState, toolkit);
		this.getFieldState = getFieldState;
	}

	
	@Override
	protected void createEditorContent(Composite parent) {
		
		parent.setLayout(new GridLayout(2, false));
		
		nameLabel = new Label(parent, SWT.NONE);
		nameLabel.setText("Name:");
		nameCombo = new Combo(parent, SWT.BORDER);
		nameCombo.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				// Items carry a description after the name; keep only the name
				if (nameCombo.getText().indexOf(' ') >= 0) {
					// For example, "CUSTNO Customer number" becomes "CUSTNO".
					nameCombo.setText(nameCombo.getText().split(" ", -1)[0]);
				}

				if (!nameCombo.getText().equals(StringUtils.defaultString(getFieldState.getName()))) {
					if (isAllowedToModifyTDE()) {
						getFieldState.setName(nameCombo.getText());
						modified();
					}
					// Rebuilds the items and text from the model after any differing name, whether
					// it was stored or not.
					init();
				}
			}
			
			@Override
			public void focusGained(FocusEvent e) { /* nothing */ }
		});
		nameCombo.setLayoutData(new GridData(150, -1));

		occLabel = new Label(parent, SWT.NONE);
		occLabel.setText("Occ:");
		occText = new Text(parent, SWT.BORDER);
		occText.addVerifyListener(new IntegerVerifier());
		occText.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				// A null model value shows as "", otherwise as the number in decimal, e.g. 3 as
				// "3"; init uses the same form, so an unchanged field compares equal.
				if (!occText.getText().equals(getFieldState.getOcc() == null ? "" : "" + getFieldState.getOcc())) {
					if (isAllowedToModifyTDE()) {
						if (occText.getText().isEmpty()) {
							// Emptying the field clears the occurrence.
							getFieldState.setOcc(null);
						}
						else {
							try {
								// For example, "99999999999" exceeds the int range and goes to the
								// catch.
								getFieldState.setOcc(Integer.parseInt(occText.getText()));
							} catch (NumberFormatException ex) {
								// the text does not fit into an int, show the model value again
								init();
								// Returning skips modified, because the model was not changed.
								return;
							}
						}
						modified();
					}
					else {
						init();
					}
				}
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				// With all text selected, typed digits replace the whole value.
				occText.selectAll();
			}
		});
		// 50 pixels wide, narrower than the combos.
		occText.setLayoutData(new GridData(50, -1));


		variableLink = toolkit.createHyperlink(parent, "Variable:", SWT.NONE);
		variableLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				bFlowEditorActions.getBFlowEditor().goToVariable(variableCombo.getText());
			}
		});
		
		variableCombo = new Combo(parent, SWT.BORDER);
		variableCombo.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				String oldVariable = StringUtils.defaultString(getFieldState.getVariable());
				// Trimmed, so surrounding spaces are no change; an empty result is stored as null.
				String newVariable = StringUtils.trimToEmpty(variableCombo.getText());
				if (!newVariable.equals(oldVariable)) {
					if (isAllowedToModifyTDE()) {
						getFieldState.setVariable(StringUtils.trimToNull(newVariable));
						// The old name is "" when no variable was set.
						variableNameChanged(oldVariable, newVariable, Variable.Type.String);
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
		variableCombo.setLayoutData(new GridData(150, -1));

	}

	
	@Override
	public void init() {
		// setItems replaces the previous list, so repeated init calls do not pile up entries.
		nameCombo.setItems(getFieldState.getFormFields(null).toArray(new String[0]));
		nameCombo.setText(StringUtils.defaultString(getFieldState.getName()));
		occText.setText(getFieldState.getOcc() == null ? "" : "" + getFieldState.getOcc());

		variableCombo.setItems(getVariableNames(Variable.Type.String));
		// Offers only String variables, matching the type passed to variableNameChanged.
		variableCombo.setText(StringUtils.defaultString(getFieldState.getVariable()));	}
}
