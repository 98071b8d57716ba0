/*
 * Edits a SetVariable: a variable name combo, followed by the value widgets built by GetterEditor.
 * A committed name change is passed to variableNameChanged with the old name, the new name and a
 * getter type, and then marked modified. After any name change, init runs and sets the value
 * widgets from the test script's type for that variable. The hyperlink label jumps to the named
 * variable in the BFlow editor.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.SetVariable;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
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

public class SetVariableEditor extends GetterEditor
{
	private SetVariable setVariable;
	
	private Hyperlink nameLink;
	private Combo nameCombo;
	
	public SetVariableEditor(Composite parent, SetVariable setVariable, FormToolkit toolkit)
	{
		super(parent, setVariable, toolkit);
		
		this.setVariable = setVariable;
	}

	@Override
	protected void createEditorContent(Composite parent)
	{
		parent.setLayout(new GridLayout(3, false));
		
		nameLink = toolkit.createHyperlink(parent, "Name:", SWT.NONE);
		// Spanning two columns lets the link and the combo fill a whole three-column row.
		nameLink.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		nameLink.addHyperlinkListener(new HyperlinkAdapter()
		{
			@Override
			public void linkActivated(HyperlinkEvent e)
			{
				// Goes to the name in the combo, which may not be committed yet.
				bFlowEditorActions.getBFlowEditor().goToVariable(nameCombo.getText());
			}
		});
	    nameCombo = new Combo(parent, SWT.BORDER);
	    nameCombo.addFocusListener(new FocusListener()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
			}
			
			@Override
			public void focusLost(FocusEvent e)
			{
				String oldVariable = setVariable.getName();
				String newVariable = nameCombo.getText();
				// There is no null-to-empty mapping here. If the model name is null, any text,
				// even empty, counts as a change and is stored as is.
				if (!newVariable.equals(oldVariable))
				{
					if (isAllowedToModifyTDE())
					{
						setVariable.setName(nameCombo.getText());
						// Runs after setName, so the model already holds the new name when this is
						// called.
						variableNameChanged(oldVariable, newVariable, setVariable.getGetterType(setVariable.getFieldVariableValue()));
						modified();
					}
					// Runs even when the change is refused, which restores the model name and
					// refreshes the value widgets' type.
					init();
				}
			}
		});
	    GridData nameGridData = new GridData(150, -1);
	    nameCombo.setLayoutData(nameGridData);
		
	    // Three empty labels fill one row before the superclass content.
	    new Label(parent, SWT.NONE);
	    new Label(parent, SWT.NONE);
	    new Label(parent, SWT.NONE);
		
		super.createEditorContent(parent);
	}

	@Override
	public void init()
	{
		nameCombo.setItems(getVariableNames(null));
		nameCombo.setText(StringUtils.defaultString(setVariable.getName()));

        // The domain is null here, unlike SetField, which passes a form field domain.
        super.init(testScript.getVariableType(setVariable.getName()), null);
	}
}
