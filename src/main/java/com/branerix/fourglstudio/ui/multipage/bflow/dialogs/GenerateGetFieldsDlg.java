/*
 * Specialises the field-generation dialog to read field values. Only groups allowed on the details
 * side are listed, and each checked field becomes a SetVariable that takes its value from the
 * field, optionally after an Out variable is declared for it. Checkbox toggles have no extra
 * effect here.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.dialogs;

import com.branerix.fourglstudio.core.bflow.Getter;
import com.branerix.fourglstudio.core.bflow.SetVariable;
import com.branerix.fourglstudio.core.bflow.TestAction;
import com.branerix.fourglstudio.core.bflow.TestActionContainer;
import com.branerix.fourglstudio.core.bflow.Variable;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class GenerateGetFieldsDlg extends BaseGenerateFieldsDlg {
	
	public GenerateGetFieldsDlg(Shell aShell, TestAction aAction) {
		super(aShell, aAction);
	}

    @Override
    protected Control createDialogArea(Composite aParent) {
        super.createDialogArea(aParent);

        // Context-sensitive Help
        if (aParent != null) {
	        // Attaches this dialog's help context to the parent, so the workbench help key opens
	        // it.
	        IWorkbench wb = PlatformUI.getWorkbench();
	        IWorkbenchHelpSystem hs = wb.getHelpSystem();
	        hs.setHelp(aParent, "com.branerix.fourglstudio.help.GenerateGetFieldsDialog");
        }

        return composite;
    }

    @Override
    protected void doCheckBoxAction(SelectionEvent event) {
    }
	
    @Override
    protected void configureShell(Shell aNewShell) {
        super.configureShell(aNewShell);
        aNewShell.setText("Add Get Fields actions");
    }        
    
	@Override
	protected boolean showDetails() {
		return true;
	}

	@Override
	protected boolean showOverView() {
		return false;
	}

	@Override
	protected void addRealActions(String aName, String aLabel, String aDesc, String aDomainName,
			TestActionContainer aActionAContainer) {
	    // A generated variable has Out scope; if an In variable with that label already exists, it
	    // becomes InOut instead.
	    if (chkGenVar.getSelection()) {
	        addOrUpdateVar(aLabel, aDesc, aDomainName, Variable.Scope.Out, "");
	    }
		setVar(aActionAContainer, aLabel, aName);
		// One action was inserted, so the shared cursor moves by one slot.
		actionIndex++;
	}
	
    private void setVar(TestActionContainer aActionContainer, String aLabel, String aName) {
        SetVariable sv = new SetVariable();
        sv.setName(aLabel);
    	// An empty field name leaves the SetVariable without a value source.
    	if (!aName.isEmpty()) {
    	    Getter fieldVariableValue = new Getter.GetField(aName);
    	    sv.setFieldVariableValue(fieldVariableValue);
    	}
        aActionContainer.addAction(actionIndex, sv);
    }

}
