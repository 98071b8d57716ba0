/*
 * Edits a ChangeCompany action using only GetterEditor's controls, laid out in a three-column
 * grid, with the getter set up for a Long value.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.ChangeCompany;
import com.branerix.fourglstudio.core.bflow.Variable;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class ChangeCompanyEditor extends GetterEditor
{
	private ChangeCompany changeCompany;

	public ChangeCompanyEditor(Composite parent, ChangeCompany changeCompany, FormToolkit toolkit)
	{
		super(parent, changeCompany, toolkit);
		this.changeCompany = changeCompany;
	}

	// PUBLIC

	@Override
	protected void createEditorContent(Composite parent)
	{
		parent.setLayout(new GridLayout(3, false));

		super.createEditorContent(parent);
	}

	@Override
	public void init()
	{
		// No domain is passed, so the getter receives only the Long type.
		super.init(Variable.Type.Long, null);
	}
}
