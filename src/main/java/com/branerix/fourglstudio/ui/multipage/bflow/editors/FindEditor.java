/*
 * Builds a two-column form for a Find action. It has a combo naming the Long variable that stores
 * the result, with a hyperlink that jumps to that variable, and a "Clear fields" checkbox. A combo
 * edit is committed when focus leaves the combo; a checkbox change is committed when the box is
 * toggled. Both commits happen only if isAllowedToModifyTDE permits and call modified(); otherwise
 * init() reloads the widgets from the model.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Find;
import com.branerix.fourglstudio.core.bflow.Variable;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class FindEditor extends TestActionEditor {

	private Find find;
	private Hyperlink resultLink;
	private Combo resultCombo;
	private Label clearFieldsLabel;
	private Button clearFieldsCheckbox;

	public FindEditor(Composite parent, Find find, FormToolkit toolkit) {
		super(parent, find, toolkit);
		this.find = find;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(2, false));
		resultLink = toolkit.createHyperlink(parent, "Store result in:", SWT.NONE);
		resultLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Navigates using the combo's current text, which may not be committed yet.
				bFlowEditorActions.getBFlowEditor().goToVariable(resultCombo.getText());
			}
		});
		resultCombo = new Combo(parent, SWT.BORDER);
		resultCombo.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				//	nothing to do
			}

			@Override
			public void focusLost(FocusEvent e) {
				String oldVariable = StringUtils.defaultString(find.getResult());
				String newVariable = StringUtils.trimToEmpty(resultCombo.getText());
				if (!newVariable.equals(oldVariable)) {
					if (FindEditor.this.isAllowedToModifyTDE()) {
						find.setResult(StringUtils.trimToNull(newVariable));
						FindEditor.this.variableNameChanged(oldVariable, newVariable, Variable.Type.Long);
						FindEditor.this.modified();
					} else {
						FindEditor.this.init();
					}
				}
			}
		});
		resultCombo.setLayoutData(new GridData(150, -1));
		clearFieldsLabel = new Label(parent, SWT.NONE);
		clearFieldsLabel.setText("Clear fields:");
		clearFieldsCheckbox = new Button(parent, SWT.CHECK);
		clearFieldsCheckbox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// clearFields is a Boolean where anything but FALSE, including null, counts as
				// checked. Example: with null stored, unchecking compares false with true, so
				// false is stored; checking again stores null rather than TRUE.
				if (clearFieldsCheckbox.getSelection() != (find.getClearFields() != Boolean.FALSE)) {
					if (FindEditor.this.isAllowedToModifyTDE()) {
						find.setClearFields(clearFieldsCheckbox.getSelection() ? null : false);
						FindEditor.this.modified();
					} else {
						FindEditor.this.init();
					}
				}
			}
		});
	}

	@Override
	public void init() {
		// The combo items are reloaded on every init, so variables added elsewhere appear in the
		// list.
		resultCombo.setItems(getVariableNames(Variable.Type.Long));
		resultCombo.setText(StringUtils.defaultString(find.getResult()));
		clearFieldsCheckbox.setSelection(find.getClearFields() != Boolean.FALSE);
	}
}
