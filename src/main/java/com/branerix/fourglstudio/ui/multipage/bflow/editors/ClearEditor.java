/*
 * Editor for a Clear action that contributes no widgets of its own: createEditorContent adds
 * nothing and init has nothing to load.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Clear;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class ClearEditor extends TestActionEditor {

	public ClearEditor(Composite parent, Clear clear, FormToolkit toolkit) {
		super(parent, clear, toolkit);
	}

	@Override
	protected void createEditorContent(Composite parent) {
	}
	
	@Override
	public void init() {
	}
}
