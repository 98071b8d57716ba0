/*
 * Edits which Long variable a Save action stores its result in. It uses a combo listing
 * getVariableNames(Variable.Type.Long), next to a hyperlink that jumps to the named variable. On
 * focus loss, a changed name is saved to the model and passed to variableNameChanged with the old
 * name, the new name and the Long type, then marked through modified(). When
 * isAllowedToModifyTDE() refuses, init() restores the stored name.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Save;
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

public class SaveEditor extends TestActionEditor {

	private Save save;
	
	private Hyperlink resultLink;
	private Combo resultCombo;
	
	public SaveEditor(Composite parent, Save save, FormToolkit toolkit) {
		super(parent, save, toolkit);
		this.save = save;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		
		parent.setLayout(new GridLayout(2, false));
		
		resultLink = toolkit.createHyperlink(parent, "Store result in:", SWT.NONE);
		resultLink.addHyperlinkListener(new HyperlinkAdapter(){
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Jumps using the combo text as it stands, untrimmed and possibly not yet stored
				// by focus loss.
				bFlowEditorActions.getBFlowEditor().goToVariable(resultCombo.getText());
			}
		});
		
		resultCombo = new Combo(parent, SWT.BORDER);
		resultCombo.addFocusListener(new FocusListener(){

			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				String oldVariable = StringUtils.defaultString(save.getResult());
				// Both sides are normalised before comparing: a null result becomes "" and the
				// typed text is trimmed, so "COUNT " over a stored "COUNT" is no change and
				// nothing is written.
				String newVariable = StringUtils.trimToEmpty(resultCombo.getText());
				if(!newVariable.equals(oldVariable)) {
					if(isAllowedToModifyTDE()) {
						// The model gets the trimmed value, or null when blank.
						// variableNameChanged gets "" to "COUNT" the first time a result is set.
						save.setResult(StringUtils.trimToNull(newVariable));
						variableNameChanged(oldVariable, newVariable, Variable.Type.Long);
						modified();
					} else {
						init();
					}
				}
			}
		});
		resultCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

	}

	@Override
	public void init() {
		// Only variables of the Long type are offered, matching the type passed to
		// variableNameChanged.
		resultCombo.setItems(getVariableNames(Variable.Type.Long));
		resultCombo.setText(StringUtils.defaultString(save.getResult()));
	}
	
}
