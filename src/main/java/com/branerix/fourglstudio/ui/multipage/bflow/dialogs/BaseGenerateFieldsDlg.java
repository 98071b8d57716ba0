/*
 * Builds a dialog that lists the current session's form fields as a checkable tree, nested under
 * their form groups, and on OK turns each checked field into generated test actions. The
 * constructor resolves the session from the action, and createDialogArea fills the tree through
 * setTreeData and adds the shared checkboxes and prefix box. Subclasses decide which group kinds
 * are shown (showDetails, showOverView), react to checkbox changes, and create the actions for
 * each field in addRealActions. createActions walks the checked tree with iterateActions, and the
 * fields actionIndex and tabIndex act as shared insertion cursors that each generated action
 * advances.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.dialogs;

import com.branerix.fourglstudio.core.bflow.FieldInfo;
import com.branerix.fourglstudio.core.bflow.SelectFormTab;
import com.branerix.fourglstudio.core.bflow.Step;
import com.branerix.fourglstudio.core.bflow.TestAction;
import com.branerix.fourglstudio.core.bflow.TestActionContainer;
import com.branerix.fourglstudio.core.bflow.Variable;
import com.branerix.fourglstudio.core.cache.FourglDomain;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.FormField;
import com.branerix.fourglstudio.proxy.tde.concrete.FormGroup;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public abstract class BaseGenerateFieldsDlg extends Dialog {

    /**
     * Becomes true only when OK is pressed, after the actions have been created; getOK reports it
     * to the caller.
     */
    protected boolean userOK = false;
    protected Composite composite;
    protected Tree tree;
    protected Button chkGenVar;
    protected Button chkGenStep;    
    protected Text edPrefix;
	protected TestAction action;
	protected Composite chkComposite;
	/**
	 * Insertion position for the next generated action in the current container; createActions
	 * sets it, and each inserted action advances it, both here and in subclasses.
	 */
	protected int actionIndex;
	/**
	 * Index given to the next SelectFormTab; it starts at 1 on each createActions run.
	 */
	protected int tabIndex;
	protected DR_Controller session;
	/**
	 * Session code taken from the action; its first two characters serve as the module prefix for
	 * group label codes.
	 */
	protected String sessionCode;
	
    public BaseGenerateFieldsDlg(Shell aShell, TestAction aAction) {
        super(aShell);        
        action = aAction;
		// The session is resolved once here, so the tree reflects the session that was current
		// when the dialog was built.
		sessionCode = action.findCurrentSession(true);
		session = action.getTestScript().getRelatedComponents().getSession(sessionCode);
    }
    
    protected abstract void doCheckBoxAction(SelectionEvent event);

    public boolean getOK() {
        return userOK;
    }

    @Override
    protected Control createDialogArea(Composite aParent) {
        composite = (Composite) super.createDialogArea(aParent);

        GridLayout compositeLayout = new GridLayout();
        compositeLayout.numColumns = 1;
        compositeLayout.makeColumnsEqualWidth = false;
        composite.setLayout(compositeLayout);

        // addTree builds and fills the tree inside composite, so composite must already be
        // assigned.
        addTree();
        
        // Every row starts expanded so all fields are visible at once.
        TreeItem[] treeItems = tree.getItems();
        for (TreeItem treeItem:treeItems) {
        	expandTree(treeItem);
        }
        
        chkComposite = new Composite(composite, SWT.NONE);
        GridLayout chkCompositeLayout = new GridLayout();
        chkCompositeLayout.numColumns = 3;
        chkComposite.setLayout(chkCompositeLayout);
        GridData gd = new GridData();
        gd.horizontalSpan = 2;
        chkComposite.setLayoutData(gd);
        
        gd = new GridData();
        gd.horizontalSpan = 3;
        gd.widthHint = 300;
        chkGenStep = createCheckBox(chkComposite, gd, "Generate Step for selected actions");

        gd = new GridData();
        gd.widthHint = 300;
        chkGenVar = createCheckBox(chkComposite, gd, "Generate Variables");

        Label l = new Label(chkComposite, 1);
        l.setText("Prefix:");
        
        edPrefix = new Text(chkComposite, SWT.BORDER);
        
        return composite;
    }


    @Override
    protected void buttonPressed(int aButtonID) {
        // Actions are generated before the dialog closes, while the prefix text and checkboxes
        // read during generation still exist.
        if (aButtonID == IDialogConstants.OK_ID) {
            createActions();
        	userOK = true;
            close();
        }
        super.buttonPressed(aButtonID);
    }    
    
    @Override
    protected void configureShell(Shell aNewShell) {
        super.configureShell(aNewShell);
        aNewShell.setText("Add Set Fields actions");
    }

    /**
     * Rebuilds the tree from scratch; the new rows come back checked, so earlier check changes are
     * lost.
     */
    protected void updateTree() {
        //Dispose of existing rows
    	TreeItem[] treeItems = tree.getItems();
    	for (TreeItem treeItem:treeItems) {
    		treeItem.dispose();
    	}
    	//Re-build the tree
    	setTreeData();
    	treeItems = tree.getItems();
        for (TreeItem treeItem:treeItems) {
        	expandTree(treeItem);
        }    	
   }

	/**
	 * Rows are appended in field order, and groupRows is rebuilt on each call, so each group gets
	 * one row per build.
	 */
	protected void setTreeData() {
		// Build one row per form field, nested under its form group rows
		String groupID = "";
		TreeItem parentGroupItem = null;

		TreeItem row = null;
		List<FieldInfo> inputList = action.getFormFieldsUnsorted(true, true);
		String module = sessionCode.substring(0, 2);
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		gd.widthHint = 450;
		List<TreeItem> groupRows = new ArrayList<TreeItem>();
		for (int i = 0; i < inputList.size(); i++) {
			FieldInfo item = inputList.get(i);
			FormField ff = item.getFormField();
			groupID = ff.getGroupID();
			FormGroup formGroup = formGroupExists(groupID);
			// A field is shown when showDetails is on and its group's details flag is not "false",
			// or when showOverView is on and its overview flag is not "false". For example, with
			// details on, overview off and detailsSession "false", the field is skipped.
			boolean bSkipDetail = true;
			if (showDetails()) {
				bSkipDetail = false;
				if (formGroup.getDetailsSession().equals("false")) {
					bSkipDetail = true;
				}
			}
			boolean bSkipOverview = true;
			if (showOverView()) {
				bSkipOverview = false;
				if (formGroup.getOverviewSession().equals("false")) {
					bSkipOverview = true;
				}
			}
			if (bSkipOverview && bSkipDetail) {
				// Do not display this row/field
				continue;
			}

			// An empty group ID keeps parentGroupItem from the previous field, so the field lands
			// under that same row.
			if (!groupID.isEmpty()) {
				parentGroupItem = createParentGroup(groupID, groupRows, module);
			}
			
			String text = item.getFieldName();
            if (!item.getFieldDesc().isEmpty()) {
                text += " - " + item.getFieldDesc();
            }
            
			// Appending at the current child count keeps the fields in list order under their
			// group.
			int count = parentGroupItem.getItemCount();
			row = new TreeItem(parentGroupItem, SWT.NONE, count);
			row.setText(text);
			// Rows start checked and keep the FormField as data, which lets iterateActions tell
			// field rows from group rows.
			row.setChecked(true);
			row.setData(ff);
		}
	}

	protected abstract boolean showOverView();

	protected abstract boolean showDetails();

    /**
     * Each checkbox starts selected and forwards its toggles to the subclass's doCheckBoxAction.
     */
    protected Button createCheckBox(final Composite aParent, final GridData aGridData, String aDescription) {
        Button bt = new Button(aParent, SWT.CHECK);
        bt.setText(aDescription);
        bt.setLayoutData(aGridData);
        bt.setSelection(true);
        bt.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent event) {
                doCheckBoxAction(event);
            }
        });
        return bt;
    }
    
    /**
     * Sets the check state on every descendant, depth first, so toggling a group toggles all of
     * its fields and subgroups.
     */
    protected void selectDescendents(TreeItem aTreeItem, boolean aChecked) {
        TreeItem[] items = aTreeItem.getItems();
        for (TreeItem item:items) {
            item.setChecked(aChecked);
            if ( item.getItems().length > 0) {
                selectDescendents(item, aChecked);
            }
        }
    }

    protected void expandTree(TreeItem item) {
        item.setExpanded(true);
        TreeItem[] treeItems = item.getItems();
        if (treeItems != null) {
            for (TreeItem treeItem:treeItems) {
                expandTree(treeItem);
            }
        }
    }

	protected void createActions() {
        TreeItem[] items = tree.getItems();
        // Generated actions start right after the launching action in its parent: if that action
        // sits at index 3, the first one goes to 4.
        actionIndex = this.action.getParent().getActions().indexOf(this.action) + 1;
        TestActionContainer actionContainer = addGenStep(actionIndex);
        // When a new Step was made, generation restarts at position 0 inside that step instead of
        // after the action.
        if (actionContainer != this.action.getParent()) {
        	actionIndex = 0;
        }
        tabIndex = 1;
        iterateActions(items, actionContainer);
    }

    /**
     * Adds a variable only if none with the same name exists; an existing one keeps its
     * definition, apart from the In/Out merge below.
     */
    protected void addOrUpdateVar(String aLabel, String aDescription, String aDomainName, Variable.Scope aScope,
            String aValue) {
        Variable v = new Variable();
        v.setName(aLabel);
        v.setScope(aScope);
        v.setDescription(aDescription);
        // The variable type is derived from the field's domain name.
        Variable.Type type = action.determineType(null, aDomainName);
        v.setType(type);
        v.setValue(aValue);
        List<Variable> variables = action.getTestScript().getVariables();
        boolean bskip = false;
        // Only the first variable with a matching name is examined.
        for (Variable variable : variables) {
            if (!variable.getName().equals(aLabel)) {
                continue;
            }
            Variable.Scope scope = variable.getScope();
            // An internal variable is only reported; it is left unchanged and no new variable is
            // added.
            if (scope.equals(Variable.Scope.Internal)) {
                MessageBox messageBox = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
                messageBox.setText("Error generating variable.");
                messageBox.setMessage(String.format("Variable '%s' already exists with scope 'internal'.", aLabel));
                messageBox.open();
            }
            // An existing In variable reused as Out (or vice versa) becomes InOut
            if (scope != aScope && (scope.equals(Variable.Scope.In) && aScope.equals(Variable.Scope.Out)
                    || scope.equals(Variable.Scope.Out) && aScope.equals(Variable.Scope.In))) {
                variable.setScope(Variable.Scope.InOut);
            }
            bskip = true;
            break;
        }
        if (!bskip) {
            action.getTestScript().addVariable(v);
        }
    }

	/**
	 * Recursively iterate through the tree to add actions for selected field
	 * 
	 * @param aTreeItems
	 * @param aActionContainer
	 */
	private void iterateActions(TreeItem[] aTreeItems, TestActionContainer aActionContainer) {
		// Unchecked items are skipped together with their whole subtree, since recursion only
		// happens for checked groups.
		for (TreeItem item : aTreeItems) {
			if (item == null) {
				continue;
			}
			if (!item.getChecked()) {
				continue;
			}
			if (item.getData() instanceof FormGroup) {
				FormGroup fg = (FormGroup) item.getData();
                if (fg != null) {
                    // A level 1 group with a non-blank header gets a SelectFormTab before its
                    // fields, which uses up one action slot and one tab number.
                    if (fg.getLevel().equals("1")) {
                        String groupHeader = fg.getGroupHeader().trim();
                        if (!groupHeader.isEmpty()) {
                            addSelectTabForm(aActionContainer);
                            actionIndex++;
                            tabIndex++;
                        }
                    }
                    TreeItem[] subitems = item.getItems();
                    if (subitems.length > 0) {
                        iterateActions(subitems, aActionContainer);
                    }
                }
			} else {
			    // The row text is parsed back into its parts: "ITEM(2) - Amount" gives name
			    // "ITEM(2)", realName "ITEM", level "2" and desc "Amount". Text without " - "
			    // leaves desc empty, and only the second piece becomes desc.
			    String text = item.getText();
			    String[] texts = new String[1];
			    if (!text.isEmpty()) {
			        texts = text.split(" - ");
			    }
		        String name = texts[0];
		        String desc = "";
		        if (texts.length > 1) {
		            desc = texts[1];
		        }
			    String realName = name;
			    String level = "";
			    int pos = name.indexOf("(");
			    if (pos >= 0) {
			        realName = name.substring(0, pos);
			        int pos2 = name.indexOf(")", pos);
			        level = name.substring(pos+1, pos2);
			    }
			    if (item.getData() instanceof FormField) {
			    	handleFormField(item, aActionContainer, name, realName, desc, level);
			    }
			}
		}
	}
	
    protected abstract void addRealActions(String aName, String aLabel, String aDesc, String aDomainName, TestActionContainer aActionAContainer);

	private void handleFormField(TreeItem aItem, TestActionContainer aActionContainer,
			String aName, String aRealName, String aDesc, String aLevel) {
		String desc = aDesc;
		FormField ff = (FormField)aItem.getData();
		// The domain is looked up by the name without its level suffix.
		FourglDomain domain = action.getFormFieldDomain(aRealName, true);
        if (ff != null) {
			String prefix = edPrefix.getText(); 
            // Without a description, the label is built from realName and level, and an empty
            // prefix becomes "v": "ITEM" at level "2" gives the label "v.item.2".
            if (StringUtils.isEmpty(aDesc)) {
	            if (prefix.isEmpty()) {
	            	prefix = "v";
	            }
	            desc = aRealName;
	            if (!aLevel.isEmpty()) {
	                desc += "." + aLevel;
	            }
	        }
			if (aName != null) {
			    StringBuffer label = new StringBuffer();
			    if (!prefix.isEmpty()) {
			    	label.append(prefix).append(".");
			    }
			    // Spaces become dots and the result is lowercased: prefix "ord" with desc "Order
			    // Amount" gives "ord.order.amount". A field that has a description and an empty
			    // prefix gets no prefix at all.
			    label.append(desc.replaceAll(" ", ".").toLowerCase());
			    addRealActions(aName, label.toString(), desc, domain.getName(), aActionContainer);
			}
		}
	}
    
    /**
     * With the step checkbox selected, a new Step is inserted at aIndex in the action's parent and
     * returned as the container; otherwise the parent itself is the container.
     */
    private TestActionContainer addGenStep(int aIndex) {
        TestActionContainer actionContainer = null;
        TestAction action;
        Step step = null;
        if (chkGenStep.getSelection()) {
            step = new Step();
            this.action.getParent().addAction(aIndex, step);
            action = step;
        } else {
            action = this.action.getParent();
        }
        actionContainer = (TestActionContainer) action;
        return actionContainer;
    }
    
    private void addTree() {
        tree = new Tree(composite, SWT.MULTI | SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.HIDE_SELECTION
                | SWT.FULL_SELECTION);
        GridData gd = new GridData(GridData.VERTICAL_ALIGN_FILL);
        gd.widthHint = 600;
        gd.heightHint = 400;
        gd.grabExcessHorizontalSpace = true;
        tree.setLayoutData(gd);
        tree.clearAll(true);
        
        setTreeData();

        // Check events cascade: a toggled row sets all its descendants, and checking a row also
        // checks its ancestors.
        tree.addListener(SWT.Selection, new Listener() {
            @Override
            public void handleEvent(Event event) {
                if (event.detail == SWT.CHECK) {
                    TreeItem item = (TreeItem) event.item;
                    boolean checked = item.getChecked();
                    selectDescendents(item, checked);
                    selectParents(item, checked);
                }
            }
        });
    }
    
    /**
     * Only checking climbs to the root; unchecking a row leaves its ancestors checked.
     */
    private void selectParents(TreeItem aItem, boolean aChecked) {
    	if (aChecked) {
    		TreeItem parentItem = aItem.getParentItem();
    		if (parentItem != null) {
    			parentItem.setChecked(aChecked);
        		selectParents(parentItem, aChecked);
    		}
    	}
	}

	/**
	 * Returns the row for a group, first creating rows for its ancestor chain through
	 * getParentGroup. Group "0" yields null, which places its child group at the tree root. Rows
	 * already in aGroupRows are reused, so each group appears once per build.
	 */
	private TreeItem createParentGroup(String aGroupID, List<TreeItem> aGroupRows, String aModule) {
		FormGroup formGroup = null;
		TreeItem groupItem = null;
		TreeItem parentGroupItem = null;
		if (!aGroupID.equals("0")) {
			groupItem = treeItemExists(aGroupRows, aGroupID);
			if (groupItem == null) {
				formGroup = formGroupExists(aGroupID);
				parentGroupItem = createParentGroup(formGroup.getParentGroup(), aGroupRows, aModule);
				
				String groupNameCd = aModule + formGroup.getGroupHeader();
				String groupName = getGroupName(formGroup, groupNameCd, aGroupID);
				if (parentGroupItem == null) {
					int count = tree.getItemCount();
					groupItem = new TreeItem(tree, SWT.NONE, count);
				} else {
					int count = parentGroupItem.getItemCount();
					groupItem = new TreeItem(parentGroupItem, SWT.NONE, count);
				}
				groupItem.setText(groupName);
				groupItem.setChecked(true);
				groupItem.setData(formGroup);
				aGroupRows.add(groupItem);
			}
		}
		return groupItem;
	}

	/**
	 * Linear search by group ID among the group rows created so far.
	 */
	private TreeItem treeItemExists(List<TreeItem> aGroupRows, String aGroupID) {
		for (TreeItem treeItem:aGroupRows) {
			FormGroup frmGrp = (FormGroup)treeItem.getData();
			if (frmGrp.getGroupID().equals(aGroupID)) {
				return treeItem;
			}
		}
		return null;
	}

	/**
	 * Looks the group up in the session's physical form layout and returns null when no group has
	 * that ID.
	 */
	private FormGroup formGroupExists(String aGroupID) {
		FormGroup formGroup = null;
		List<FormGroup> formGroups = session.Form.getPhysicalFormLayout().getFormGroup();
        for (FormGroup fg : formGroups) {
			if (fg.getGroupID().equals(aGroupID)) {
				formGroup = fg;
				break;
			}
		}
		return formGroup;
	}

	private String getGroupName(FormGroup aFormGroup, String aGroupNameCd, String aGroupID) {
		// Group "1" is labelled with the session's name and description, or with just its name
		// when reading the description fails.
		if (aGroupID.equals("1")) {
			try {
				return session.getName() + " - " +  session.getDescription();
			} catch (CoreException e) {
				return session.getName();
			}
		}
		String groupAlignment = aFormGroup.getGroupAlignment();
		// Other groups use the related label for the module plus header code, followed by the
		// group ID and one tag for each set flag: label "Header" for group "5" gives "Header - 5",
		// and any tags follow.
		String groupName = action.getTestScript().getRelatedComponents().getRelatedLabel(aGroupNameCd.trim());
		if (groupName == null) {
			groupName = "";
		}
		groupName += " - " + aGroupID;
		if (aFormGroup.getDetailsSession().equals("true")) {
			groupName += " - " + "[Details Session]";
		}
		if (aFormGroup.getOverviewSession().equals("true")) {
			groupName += " - " + "[Overview Session]";
		}
		if (aFormGroup.getShowGroupBox().equals("true")) {
			groupName += " - " + "[Show Group Box]";
		}
		if (aFormGroup.getSelectionGroup().equals("true")) {
			groupName += " - " + "[Get Selection Group]";
		}
		if (aFormGroup.getRepeating().equals("true")) {
			groupName += " - " + "[Repeating]";
		}
		if (!aFormGroup.getParentTable().isEmpty()) {
			groupName += " - " + "[Table of Parent Session](" + aFormGroup.getParentTable() + ")";
		}
		// An alignment equal to the group's own ID marks it independent, a different one not
		// starting with "-" marks it dependent, and any other value adds neither tag.
		if (!groupAlignment.equals(aGroupID) && !groupAlignment.startsWith("-")) {
			groupName += " - " + "[Dependent on Other Groups]";
		}
		if (groupAlignment.equals(aGroupID)) {
			groupName += " - " + "[Independent]";
		}
		if (aFormGroup.getNextToOtherGroup().equals("true")) {
			groupName += " - " + "[Next To Other Group]";
		}
		if (!aFormGroup.getNrSubGroups().equals("1")) {
			groupName += " - " + "[Subgroups next to each other]" + "(" + aFormGroup.getNrSubGroups() + ")";
		}
		return groupName;
	}

    /**
     * Inserts a tab-select action at the current cursor with the current tab number; the caller
     * advances both values.
     */
    private void addSelectTabForm(TestActionContainer aActionContainer) {
        SelectFormTab sft = new SelectFormTab();
        sft.setIndex(tabIndex);
        aActionContainer.addAction(actionIndex, sft);
    }

}
