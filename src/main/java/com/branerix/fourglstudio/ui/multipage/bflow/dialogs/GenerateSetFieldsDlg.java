/*
 * Specialises the field-generation dialog to write field values. It adds checkboxes for If
 * Variables, Info Fields and the single- and multi-occurrence filters; the filters drive
 * showDetails and showOverView and rebuild the tree when toggled. For each checked field,
 * addRealActions inserts either a SetField, optionally followed by an InfoField, or an IfVariable
 * that wraps those actions, with optional In variables. The shared actionIndex cursor moves one
 * slot per top-level action.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.dialogs;

import com.branerix.fourglstudio.core.bflow.Getter;
import com.branerix.fourglstudio.core.bflow.IfVariable;
import com.branerix.fourglstudio.core.bflow.InfoField;
import com.branerix.fourglstudio.core.bflow.SetField;
import com.branerix.fourglstudio.core.bflow.TestAction;
import com.branerix.fourglstudio.core.bflow.TestActionContainer;
import com.branerix.fourglstudio.core.bflow.Variable;

import java.util.List;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Dialog for generating Set Field actions
 */
public class GenerateSetFieldsDlg extends BaseGenerateFieldsDlg {

    private Button chkGenIFVar;
    private Button chkGenInfo;
    private Button chkDetails;
    private Button chkOverview;
    /**
     * Both filters start on, matching their checkboxes, which start selected.
     */
    private boolean bShowDetails = true;
    private boolean bShowOverview = true;
       
    public GenerateSetFieldsDlg(Shell aShell, TestAction aAction) {
        super(aShell, aAction);        
    }
    
    @Override
    protected Control createDialogArea(Composite aParent) {
        super.createDialogArea(aParent);
        
        GridData gd = new GridData();
        gd.horizontalSpan = 3;
        gd.widthHint = 300;
        chkGenIFVar = createCheckBox(chkComposite, gd, "Generate If Variables");

        chkGenInfo = createCheckBox(chkComposite, gd, "Generate Info Fields");

        chkDetails = createCheckBox(chkComposite, gd, "Single-Occurrence");
        
        chkOverview = createCheckBox(chkComposite, gd, "Multi-Occurrence");
        
        // Context-sensitive Help
        if (aParent != null) {
	        IWorkbench wb = PlatformUI.getWorkbench();
	        IWorkbenchHelpSystem hs = wb.getHelpSystem();
	        hs.setHelp(aParent, "com.branerix.fourglstudio.help.GenerateSetFieldsDialog");
        }

        return composite;
    }

    @Override
    protected void doCheckBoxAction(SelectionEvent event) {
        // If Variables depend on Generate Variables: clearing Generate Variables disables and
        // clears If Variables.
        if (event.widget == chkGenVar) {
            if (chkGenVar.getSelection()) {
                chkGenIFVar.setEnabled(true);
            } else {
                chkGenIFVar.setEnabled(false);
                chkGenIFVar.setSelection(false);
            }
        }
        // Changing a filter rebuilds the tree, which resets every row to checked.
        if (event.widget == chkDetails) {
            bShowDetails = chkDetails.getSelection();
            updateTree();
        }
        if (event.widget == chkOverview) {
            bShowOverview = chkOverview.getSelection();
            updateTree();
        }
    }
    
    @Override
    protected void configureShell(Shell aNewShell) {
        super.configureShell(aNewShell);
        aNewShell.setText("Add Set Fields actions");
    }

    @Override
    protected boolean showDetails() {
        return bShowDetails;
    }

    @Override
    protected boolean showOverView() {
        return bShowOverview;
    }

    @Override
    protected void addRealActions(String aName, String aLabel, String aDesc, String aDomainName, TestActionContainer aActionAContainer) {
        if (chkGenVar.getSelection()) {
            addOrUpdateVar(aLabel, aDesc, aDomainName, Variable.Scope.In, "");
        }
        // The IfVariable holds its SetField and InfoField inside it, so the outer cursor moves
        // only once.
        if (chkGenIFVar.getSelection()) {
            addIfVar(aActionAContainer, aName, aLabel, actionIndex);
            actionIndex++;
        } else {
            // Without an If Variable, the SetField gets an empty label and so no value source.
            addField(aActionAContainer, aName, "", actionIndex);
            actionIndex++;
            if (chkGenInfo.getSelection()) {
                addInfo(aActionAContainer, aName, actionIndex);
                actionIndex++;
            }            
        }
    }

    private void addIfVar(TestActionContainer aActionContainer, String aName, String aLabel, int aIndex) {
        IfVariable iv = new IfVariable();
        iv.setName(aLabel);
        // The condition uses operator ne on the variable named by the label.
        TestAction.Operator op = TestAction.Operator.ne;
		iv.setOperator(op);
        aActionContainer.addAction(aIndex, iv);
        // Inside the IfVariable, the SetField sits at 0 and reads the variable, and an optional
        // InfoField follows at 1.
        addField(iv, aName, aLabel, 0);
        aIndex++;
        if (chkGenInfo.getSelection()) {
            addInfo(iv, aName, 1);
        }
    }

    private void addField(TestActionContainer aActionContainer, String aName, String aLabel, int aIndex) {
        SetField sf = new SetField();
        sf.setName(aName);
        // A value source is set only when the script already has a variable with that label;
        // otherwise the SetField has none.
        if (!aLabel.isEmpty()) {
        	List<Variable> variables = action.getTestScript().getVariables();
        	boolean bfound = false;
	    	for (Variable variable:variables) {
	    		if (variable.getName().equals(aLabel)) {
	    			bfound = true;
	    			break;
	    		}
	    	}        	
	    	if (bfound) {
	    	    Getter fieldVariableValue = new Getter.GetVariable(aLabel);
	    	    sf.setFieldVariableValue(fieldVariableValue);
	    	}
        }
        aActionContainer.addAction(aIndex, sf);
    }

    private void addInfo(TestActionContainer aActionContainer, String aName, int aIndex) {
        InfoField inf = new InfoField();
        inf.setName(aName);
        aActionContainer.addAction(aIndex, inf);
    }
}
