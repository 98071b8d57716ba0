/*
 * Edits an IfVariable action: the tested variable's name and the comparison operator, followed by
 * GetterEditor's rows for the compared value. The layout mirrors IfFieldEditor, with a
 * three-column grid and spacer rows but no occurrence row. init passes the variable's type from
 * the test script, and no domain, to GetterEditor.init. As a result no enum values are offered,
 * and the field and variable choices follow that type.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.IfVariable;
import com.branerix.fourglstudio.core.bflow.TestAction;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class IfVariableEditor extends GetterEditor {

	private IfVariable ifVariable;
	private Hyperlink nameLink;
	private Combo nameCombo;
	private Label operatorLabel;
	private ComboViewer operatorComboViewer;

	public IfVariableEditor(Composite parent, IfVariable ifVariable, FormToolkit toolkit) {
		super(parent, ifVariable, toolkit);
		this.ifVariable = ifVariable;
	}

	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(3, false));

		// First row
		nameLink = toolkit.createHyperlink(parent, "Name:", SWT.NONE);
		nameLink.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		nameLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				bFlowEditorActions.getBFlowEditor().goToVariable(nameCombo.getText());
			}
		});
		nameCombo = new Combo(parent, SWT.BORDER);
		nameCombo.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				String oldVariable = ifVariable.getName();
				String newVariable = nameCombo.getText();
				// The raw model name is compared here. On a rename, the old and new names are
				// reported together with the type that ifVariable derives from its current Getter.
				// init then refreshes the Getter choices for the new variable's type, or restores
				// the old name if editing was refused.
				if (!newVariable.equals(oldVariable)) {
					if (isAllowedToModifyTDE()) {
						ifVariable.setName(nameCombo.getText());
						variableNameChanged(oldVariable, newVariable, ifVariable.getGetterType(ifVariable.getFieldVariableValue()));
						modified();
					}
					init();
				}
			}
		});
		nameCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

		// Second row
		new Label(parent, SWT.NONE);
		// These three labels fill an empty spacer row.
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);

		// Predicate
		operatorLabel = new Label(parent, SWT.NONE);
		operatorLabel.setText("Operator:");
		operatorLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		Combo operatorCombo = new Combo(parent, SWT.BORDER | SWT.READ_ONLY);
		operatorComboViewer = new ComboViewer(operatorCombo);
		operatorComboViewer.setContentProvider(new ArrayContentProvider());
		operatorComboViewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				TestAction.Operator operator = (TestAction.Operator) element;
				return operator.sign + " (" + operator.name() + ")";
			}
		});
		operatorComboViewer.setInput(TestAction.Operator.values());
		operatorCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				TestAction.Operator selection = (TestAction.Operator) ((StructuredSelection)operatorComboViewer.getSelection()).getFirstElement();
				// Only a different operator is stored; when editing is refused, init restores the
				// model's operator.
				if (!selection.equals(ifVariable.getOperator()))
					if (isAllowedToModifyTDE()) {
						ifVariable.setOperator(selection);
						modified();
					} else {
						init();
					}
			}
		});
		operatorCombo.setLayoutData(new GridData(50, SWT.DEFAULT));
		
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);

		// The Getter rows go below, in the same three-column grid.
		super.createEditorContent(parent);

	}

	public void init() {
		// Name
		nameCombo.setItems(getVariableNames(null));
		nameCombo.setText(StringUtils.defaultString(ifVariable.getName()));
		// Operator
		operatorComboViewer.setSelection(new StructuredSelection(ifVariable.getOperator()));
		
		// No domain is passed, so getEnumValues returns an empty array and the value combo offers
		// no choices.
		super.init(testScript.getVariableType(ifVariable.getName()), null);
	}
	
}
