/*
 * A TestActionEditor whose createEditorContent adds no widgets and whose init() does nothing,
 * giving its action an empty editing area.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.TestAction;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class EmptyEditor extends TestActionEditor {

	public EmptyEditor(Composite parent, TestAction action, FormToolkit toolkit) {
		super(parent, action, toolkit);
	}

	@Override
	protected void createEditorContent(Composite parent) {
	}

	@Override
	public void init() {
	}
}
