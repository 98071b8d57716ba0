/*
 * Edits the variable name held by a GetMessage test action through a combo box of String variable
 * names, plus a hyperlink that jumps to the named variable in the flow editor. createEditorContent
 * builds the widgets and init fills the combo from the action. Edits reach the action only when
 * the combo loses focus, and refused edits are rolled back by calling init again.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.GetMessage;
import com.branerix.fourglstudio.core.bflow.Variable;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class GetMessageEditor extends TestActionEditor<GetMessage> {
        
	private Combo variableCombo;
	
	public GetMessageEditor(Composite parent, GetMessage getMessage, IFile file, FormToolkit toolkit) {
		super(parent, getMessage, file, toolkit);
	}
	
	protected void createEditorContent(Composite parent) {
		// Figure out the contents and their layout
		parent.setLayout(new GridLayout(2, false));		
		
		// Layout row 1
		Hyperlink variableLink = toolkit.createHyperlink(parent, "Variable:", SWT.NONE);
		variableLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Uses the combo's current text, which may not yet have been saved to the action.
				bFlowEditorActions.getBFlowEditor().goToVariable(variableCombo.getText());
			}
		});
		
		variableCombo = new Combo(parent, SWT.BORDER);
		variableCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// The combo box updates its value as soon as you begin typing,
				// while the editor relies on focus lost to save changes.
				String oldVariable = StringUtils.defaultString(testAction.getVariable());
				// Both sides are normalised, so null versus empty and surrounding spaces count as
				// no change; an unset variable with text "  " compares "" to "" and does nothing.
				String newVariable = StringUtils.trimToEmpty(variableCombo.getText());
				
				if (!newVariable.equals(oldVariable)) {
					if (isAllowedToModifyTDE()) {
						// Blank text is stored as null, which clears the variable.
						testAction.setVariable(StringUtils.trimToNull(newVariable));
						// The old name is passed as "" rather than null when none was set.
						variableNameChanged(oldVariable, newVariable, Variable.Type.String, null);
						modified();	
					} else {
						// Reloads the combo from the unchanged action, discarding the typed text.
						init();
					}				
				}						
			}
		});		
		
		variableCombo.setVisibleItemCount(15);
		variableCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
	}
	
	public void init() {
		// Skips the widget calls once the editor has been disposed.
		if (isDisposed()) {
		    return;
		}

		// Offers only String-typed variables, the same type reported when a name changes.
		variableCombo.setItems(getVariableNames(Variable.Type.String));
		variableCombo.setText(StringUtils.defaultString(testAction.getVariable()));
	}
}
