/*
 * Edits the value of a choice case in a form. init fills a bordered text field from the case, and
 * the field's value is written back when it loses focus. On focus loss, a changed value is stored
 * and reported as modified only if isAllowedToModifyTDE returns true; otherwise the field is reset
 * from the case.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Choice;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class CaseEditor extends TestActionEditor<Choice.Case> {

	private Text valueText;

	public CaseEditor(Composite parent, Choice.Case _case, IFile file, FormToolkit toolkit) {
		super(parent, _case, file, toolkit);
	}

	@Override
	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(2, false));

		toolkit.createLabel(parent, "Value:");
		valueText = toolkit.createText(parent, "", SWT.BORDER);
		valueText.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				valueText.selectAll();
			}

			public void focusLost(FocusEvent e) {
				// The comparison runs first, so leaving the field unchanged neither marks the
				// editor modified nor reaches the permission check.
				if (!valueText.getText().equals(testAction.getValue())) {
					if (isAllowedToModifyTDE()) {
						testAction.setValue(valueText.getText());
						modified();
					} else {
						init();
					}
				}
			}
		});
		valueText.setLayoutData(new GridData(150, -1));
	}

	@Override
	public void init() {
		if (isDisposed()) {
			return;
		}
		valueText.setText(testAction.getValue());
	}
}
