/*
 * Editor for a Delete action that contributes no widgets of its own: createEditorContent adds
 * nothing and init has nothing to load.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Delete;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class DeleteEditor extends TestActionEditor {

	public DeleteEditor(Composite parent, Delete delete, FormToolkit toolkit) {
		super(parent, delete, toolkit);
	}

	@Override
	protected void createEditorContent(Composite parent) {
	}
	
	@Override
	public void init() {
	}
}
