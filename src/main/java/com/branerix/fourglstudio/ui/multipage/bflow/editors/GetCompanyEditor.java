/*
 * Lets the user choose the Long variable that stores the result of a get-company action. init
 * offers the Long variable names and shows the current one. The combo's focus-lost handler trims
 * the text and, if it differs from the model, stores it and reports the rename; when editing is
 * not allowed it restores the model value. The hyperlink label hands the combo text to the
 * editor's goToVariable.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.GetCompany;
import com.branerix.fourglstudio.core.bflow.Variable;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class GetCompanyEditor extends TestActionEditor {
	private GetCompany getCompany;
	
	private Hyperlink resultLink;
	private Combo resultCombo;

	
	public GetCompanyEditor(Composite parent, GetCompany getCompany, FormToolkit toolkit) {
		super(parent, getCompany, toolkit);
		this.getCompany = getCompany;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(2, false));
		
		resultLink = toolkit.createHyperlink(parent, "Store result in:", SWT.NONE);
		resultLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				bFlowEditorActions.getBFlowEditor().goToVariable(resultCombo.getText());
			}
		});
		resultCombo = new Combo(parent, SWT.BORDER);
		resultCombo.addFocusListener(new FocusListener() {
			

			@Override
			public void focusLost(FocusEvent e) {
				String oldVariable = StringUtils.defaultString(getCompany.getVariable());
				// Trimming keeps surrounding spaces from counting as a change, and "" against an
				// unset variable is also no change.
				String newVariable = StringUtils.trimToEmpty(resultCombo.getText());

				if (!newVariable.equals(oldVariable)) {
					if (isAllowedToModifyTDE()) {
						// An empty name is stored as null.
						getCompany.setVariable(StringUtils.trimToNull(newVariable));
						// Long matches the type of the names that init offers.
						variableNameChanged(oldVariable, newVariable, Variable.Type.Long);
						modified();
					}
					else {
						// Puts the model value back into the combo, dropping the typed text.
						init();
					}
				}
			}
			
			@Override
			public void focusGained(FocusEvent e) { /* nothing */ }
		});
		resultCombo.setLayoutData(new GridData(150, -1));

	}
	
	
	@Override
	public void init() {
		resultCombo.setItems(getVariableNames(Variable.Type.Long));
		resultCombo.setText(StringUtils.defaultString(getCompany.getVariable()));
		
	}
}
