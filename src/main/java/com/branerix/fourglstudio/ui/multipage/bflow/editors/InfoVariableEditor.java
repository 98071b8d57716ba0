/*
 * Edits an InfoVariable's name through a combo whose choices come from getVariableNames(null),
 * next to a "Name:" hyperlink that jumps to that variable in the editor. init() loads the choices
 * and the current name from the model. On focus loss, a changed name is written to the model and
 * reported through modified(). When isAllowedToModifyTDE() refuses, init() resets the widgets
 * instead.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.InfoVariable;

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

public class InfoVariableEditor extends TestActionEditor {

	private InfoVariable infoVariable;
	private Hyperlink nameLink;
	private Combo nameCombo;
	
	public InfoVariableEditor(Composite parent, InfoVariable infoVariable, FormToolkit toolkit) {
		super(parent, infoVariable, toolkit);
		this.infoVariable = infoVariable;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		
		parent.setLayout(new GridLayout(2, false));
		
		nameLink = toolkit.createHyperlink(parent, "Name:", SWT.NONE);
		nameLink.addHyperlinkListener(new HyperlinkAdapter(){
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Uses the combo's current text, so the jump works on a typed name even before
				// focus loss has stored it.
				bFlowEditorActions.getBFlowEditor().goToVariable(nameCombo.getText());
			}
		});
		
		nameCombo = new Combo(parent, SWT.BORDER);
		nameCombo.addFocusListener(new FocusListener(){

			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				// A null model name counts as "", and a changed name is stored exactly as typed,
				// without trimming.
				if(!nameCombo.getText().equals(StringUtils.defaultString(infoVariable.getName()))) {
					if(isAllowedToModifyTDE()) {
						infoVariable.setName(nameCombo.getText());
						modified();
					} else {
						init();
					}
				}
			}
		});
		nameCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

	}

	@Override
	public void init() {
		nameCombo.setItems(getVariableNames(null));
		nameCombo.setText(StringUtils.defaultString(infoVariable.getName()));
	}
	
}
