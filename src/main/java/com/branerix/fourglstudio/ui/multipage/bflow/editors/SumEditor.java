/*
 * Edits a Sum test action: one result target chosen through a FieldVariableValueEditor, and an
 * ordered list of operands shown in a table grid where each operand is a field, variable or
 * literal value. Every change first passes isAllowedToModifyTDE(), then edits the Sum model
 * directly, then calls modified() and, where the operand list or its problems change, init() to
 * rebuild the result editor, the problem annotations and the grid. Add, Up and Down buttons, the
 * grid's context menu and the cut/copy/paste/delete helper all call the same private methods, so
 * they share the same guards. Field operands and the occurrence column are offered only when the
 * enclosing test is a TestScript.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Getter;
import com.branerix.fourglstudio.core.bflow.Getter.GetField;
import com.branerix.fourglstudio.core.bflow.Getter.GetValue;
import com.branerix.fourglstudio.core.bflow.Getter.GetVariable;
import com.branerix.fourglstudio.core.bflow.Sum;
import com.branerix.fourglstudio.core.bflow.Sum.SumOperand;
import com.branerix.fourglstudio.core.bflow.TestScript;
import com.branerix.fourglstudio.core.bflow.Variable;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.ui.IStudioGridListener;
import com.branerix.fourglstudio.ui.ProblemAnnotation;
import com.branerix.fourglstudio.ui.ProblemRuler;
import com.branerix.fourglstudio.ui.StudioGrid;
import com.branerix.fourglstudio.ui.StudioGridComboEditor;
import com.branerix.fourglstudio.ui.StudioGridCutCopyPasteDelete;
import com.branerix.fourglstudio.ui.StudioGridEditor;
import com.branerix.fourglstudio.ui.StudioGridTextEditor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * The Sum being edited is reached as testAction and the owning test as test, both from the
 * superclass; this editor only reads them and mutates the Sum through its operand methods.
 */
public class SumEditor extends TestActionEditor<Sum> {

    /**
     * The ampersand marks the SWT mnemonic letter, so the buttons react to Alt+A, Alt+P and Alt+D;
     * the context menu repeats these keys as accelerator text.
     */
    private static final String LABEL_ADD = "&Add";
    private static final String LABEL_UP = "U&p";
    private static final String LABEL_DOWN = "&Down";

    private FieldVariableValueEditor resultEditor;
    /**
     * Rows are the SumOperand objects of testAction themselves, so edits made in a cell go
     * straight into the model.
     */
    private StudioGrid<Sum.SumOperand> operandsGrid;
    /**
     * Kept in a field because the grid's context menu asks it for the Delete menu item.
     */
    private StudioGridCutCopyPasteDelete<Sum.SumOperand> operandsGridCutCopyPasteDelete;
    private Button operandAddButton;
    private Button operandUpButton;
    private Button operandDownButton;

    public SumEditor(Composite parent, Sum testAction, IFile file, FormToolkit toolkit) {
        super(parent, testAction, file, toolkit);
    }

    @Override
    protected void createEditorContent(Composite parent) {
        // Three columns, so controls that span 3 take a whole row of their own.
        parent.setLayout(new GridLayout(3, false));

        Label label;
        GridData gd;

        label = toolkit.createLabel(parent, "Result:");
        gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
        gd.horizontalSpan = 3;
        label.setLayoutData(gd);

        // The Result editor is built with a flag saying whether the test is a TestScript, the same
        // test that decides whether field operands are allowed.
        resultEditor = new FieldVariableValueEditor(parent, this,
                test instanceof TestScript, true, false, toolkit);

        // Three empty labels fill the three cells of one row.
        toolkit.createLabel(parent, "");
        toolkit.createLabel(parent, "");
        toolkit.createLabel(parent, "");

        label = toolkit.createLabel(parent, "Operands:");
        label = toolkit.createLabel(parent, "");

        // The operand area spans all three outer columns and has its own two-column layout: the
        // grid in the left column and the buttons stacked in the right one.
        Composite operandComp = toolkit.createComposite(parent, SWT.NONE);
        gd = new GridData(SWT.FILL, SWT.FILL, true, false);
        gd.horizontalSpan = 3;
        gd.heightHint = 200;
        operandComp.setLayoutData(gd);
        operandComp.setLayout(new GridLayout(2, false));
        operandsGrid = new OperandsGrid(operandComp, SWT.NONE);
        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        // Spanning four rows lets the grid sit beside the Add, Up and Down buttons, which each
        // take one row of the right column.
        gd.verticalSpan = 4;
        operandsGrid.setLayoutData(gd);
        // Up and Down are re-evaluated on every selection change, so they are enabled only for a
        // single operand that can actually move that way.
        operandsGrid.addGridListener(new IStudioGridListener<SumOperand>() {
            @Override
            public void selectionChanged(List<SumOperand> oldSelection, List<SumOperand> newSelection) {
                enableDisableOperandButtons();
            }
        });
        operandsGridCutCopyPasteDelete = new OperandsGridCutCopyPasteDelete(operandsGrid);

        operandAddButton = toolkit.createButton(operandComp, LABEL_ADD,
                SWT.PUSH);
        operandAddButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                addOperand();
            }
        });
        operandAddButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false,
                false));
        operandUpButton = toolkit.createButton(operandComp, LABEL_UP,
                SWT.PUSH);
        operandUpButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                moveUpOperand();
            }
        });
        operandUpButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false,
                false));
        operandDownButton = toolkit.createButton(operandComp, LABEL_DOWN,
                SWT.PUSH);
        operandDownButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                moveDownOperand();
            }
        });
        operandDownButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false,
                false));
    }

    /**
     * Appends an empty operand, then calls init() so annotations and the grid match the new list,
     * and opens in-place editing on the new row so its type can be picked at once.
     */
    private void addOperand() {
        if (isAllowedToModifyTDE()) {
            SumOperand operand = new SumOperand();
            testAction.addOperand(operand);
            modified();
            init();
            operandsGrid.refresh();
            operandsGrid.startEditing(operand);
        }
    }

    /**
     * Comparison is by identity with the first operand; a multi-row or empty selection never
     * counts as movable.
     */
    private boolean canMoveUpOperand(List<SumOperand> selection) {
        return selection.size() == 1 && selection.get(0) != testAction.getOperands().get(0);
    }

    /**
     * Up is done as remove then re-insert one slot earlier: with [A, B, C] and C selected, index
     * is 2, removal leaves [A, B], insertion at 1 gives [A, C, B].
     */
    private void moveUpOperand() {
        if (canMoveUpOperand(operandsGrid.getSelection()) && isAllowedToModifyTDE()) {
            SumOperand operand = operandsGrid.getSelection().get(0);
            // The index must be read before removeOperand, since removal shifts every later
            // operand down by one.
            int index = testAction.getOperands().indexOf(operand);
            testAction.removeOperand(operand);
            testAction.addOperand(index - 1, operand);
            modified();
            operandsGrid.refresh();
            enableDisableOperandButtons();
        }
    }

    /**
     * Like canMoveUpOperand, but checks against the last operand.
     */
    private boolean canMoveDownOperand(List<SumOperand> selection) {
        return selection.size() == 1 && selection.get(0) != testAction.getOperands().get(testAction.getOperands().size() - 1);
    }

    /**
     * Down re-inserts at index + 1 of the list after removal: with [A, B, C] and A selected, index
     * is 0, removal leaves [B, C], insertion at 1 gives [B, A, C].
     */
    private void moveDownOperand() {
        if (canMoveDownOperand(operandsGrid.getSelection()) && isAllowedToModifyTDE()) {
            SumOperand operand = operandsGrid.getSelection().get(0);
            int index = testAction.getOperands().indexOf(operand);
            testAction.removeOperand(operand);
            testAction.addOperand(index + 1, operand);
            modified();
            operandsGrid.refresh();
            // The same operand stays selected, but its position changed, so the buttons must be
            // checked again.
            enableDisableOperandButtons();
        }
    }

    /**
     * The Add button is left untouched; only Up and Down depend on the selection.
     */
    private void enableDisableOperandButtons() {
        List<SumOperand> selection = operandsGrid.getSelection();
        operandUpButton.setEnabled(canMoveUpOperand(selection));
        operandDownButton.setEnabled(canMoveDownOperand(selection));
    }

    @Override
    public void init() {
        // init() can still be reached after the widgets are gone, so it stops here before touching
        // any of them.
        if (isDisposed()) {
            return;
        }

        resultEditor.init(testAction.getResult(), testAction, null, null);

        // Existing problem annotations are dropped first, so rebuilding does not pile up
        // duplicates from earlier calls.
        operandsGrid.removeAnnotations("PROBLEM_ANNOTATION");
        Collection<Annotation> annotations = new ArrayList<Annotation>();
        for (Problem problem : testAction.getProblems()) {
            // Each problem of the Sum becomes an annotation on the object it names, which the
            // grid's ProblemRuler can show against that row.
            annotations.add(new ProblemAnnotation(problem.getProblemObject(), problem));
        }
        operandsGrid.addAnnotations(annotations);

        operandsGrid.refresh();
    }

    /**
     * The grid adapter maps each SumOperand to its three columns: type, value and, for fields
     * only, occurrence.
     */
    private class OperandsGrid extends StudioGrid<Sum.SumOperand> {
        public OperandsGrid(Composite parent, int style) {
            super(parent, style, StudioGrid.GridType.TABLE, toolkit, new ProblemRuler(), null);
        }

        @Override
        public int getColumnCount() {
            // The occurrence column exists only for TestScript tests, matching the fact that only
            // they offer the Field type.
            return (test instanceof TestScript ? 3 : 2);
        }

        @Override
        public String getColumnLabel(int columnIndex) {
            switch (columnIndex) {
                case 0: return "Type";
                case 1: return "Value";
                case 2: return "Occ.";
                default: return "";
            }
        }

        @Override
        public int getColumnWidth(int columnIndex) {
            switch (columnIndex) {
                case 0: return 50;
                case 1: return 120;
                case 2: return 30;
                default: return 70;
            }
        }

        /**
         * Returns a fresh array built from the operand list on each call, so the grid sees the
         * current order after any add, move, paste or delete.
         */
        @Override
        public SumOperand[] getItems() {
            if (testAction != null) {
                return testAction.getOperands().toArray(new SumOperand[0]);
            } else {
                return new SumOperand[0];
            }
        }

        @Override
        public String getCellText(final SumOperand item, final int columnIndex) {
            // Cells the operand's kind does not use, such as the occurrence of a variable or a
            // literal, fall out of the switch and end as an empty string below.
            Getter getter = item.getFieldVariableValue();
            if (getter instanceof GetField) {
                switch (columnIndex) {
                    case 0: return "Field";
                    case 1: return StringUtils.defaultString(((GetField)getter).getName());
                    // A null occurrence shows as an empty cell; otherwise the number is printed,
                    // for example 3 as "3".
                    case 2: return ((GetField)getter).getOcc() == null ? "" : "" + ((GetField)getter).getOcc();
                }
            } else if (getter instanceof GetVariable) {
                switch (columnIndex) {
                    case 0: return "Variable";
                    case 1: return StringUtils.defaultString(((GetVariable)getter).getName());
                }
            } else if (getter instanceof GetValue) {
                switch (columnIndex) {
                    case 0: return "Value";
                    case 1: return StringUtils.defaultString(((GetValue)getter).getText());
                }
            }
            return "";
        }

        @Override
        public boolean isCellEditable(final SumOperand item, final int columnIndex) {
            Getter getter = item.getFieldVariableValue();
            switch  (columnIndex) {
                case 0: return true;
                case 1: return getter instanceof GetField || getter instanceof GetVariable || getter instanceof GetValue;
                case 2: return getter instanceof GetField;
                default: return false;
            }
        }

        @Override
        public StudioGridEditor<?> getCellEditor(final SumOperand item, final int columnIndex, Composite parent) {
            switch (columnIndex) {
                case 0:
                    // Type editor: choosing a different kind replaces the getter with a new, empty
                    // one, so the previous name or text is lost.
                    return new StudioGridComboEditor<String>() {
                        @Override
                        protected String[] getValues() {
                            // Field is left out of the choices unless the test is a TestScript.
                            if (test instanceof TestScript) {
                                return new String[] { "Field", "Variable", "Value" };
                            } else {
                                return new String[] { "Variable", "Value" };
                            }
                        }
                        @Override
                        protected String getModelValue() {
                            return getCellText(item, columnIndex);
                        }
                        @Override
                        protected void setModelValue(String value) {
                            // The current cell text ("Field", "Variable", "Value" or empty) is the
                            // model value, so picking the kind already shown changes nothing and
                            // marks nothing modified.
                            if (!value.equals(getModelValue()) && isAllowedToModifyTDE()) {
                                Getter getter = item.getFieldVariableValue();
                                if ("Field".equals(value) && !(getter instanceof GetField)) {
                                    item.setFieldVariableValue(new GetField());
                                } else if ("Variable".equals(value) && !(getter instanceof GetVariable)) {
                                    item.setFieldVariableValue(new GetVariable());
                                } else if ("Value".equals(value) && !(getter instanceof GetValue)) {
                                    item.setFieldVariableValue(new GetValue());
                                }
                                modified();
                            }
                        }
                    };
                case 1:
                    // Value editor: the drop-down offers form field names for a field and variable
                    // names for a variable; a literal value gets no choices.
                    return new StudioGridComboEditor<String>() {
                        @Override
                        protected String[] getValues() {
                            Getter getter = item.getFieldVariableValue();
                            if (getter instanceof GetField) {
                                return testAction.getFormFields(null).toArray(new String[0]);
                            } else if (getter instanceof GetVariable) {
                                return getVariableNames(null);
                            } else {
                                return new String[0];
                            }
                        }
                        @Override
                        protected String getModelValue() {
                            Getter getter = item.getFieldVariableValue();
                            if (getter instanceof GetField) {
                                return StringUtils.defaultString(((GetField)getter).getName());
                            } else if (getter instanceof GetVariable) {
                                return  StringUtils.defaultString(((GetVariable)getter).getName());
                            } else if (getter instanceof GetValue) {
                                return StringUtils.defaultString(((GetValue)getter).getText());
                            }
                            return "";
                        }
                        @Override
                        protected void setModelValue(String value) {
                            Getter getter = item.getFieldVariableValue();
                            if (getter instanceof GetField) {
                                // keep only the field name in front of the first space
                                if (value.indexOf(' ') >= 0) {
                                    // Keeps only the text before the first space, so a picked
                                    // entry like "AMOUNT 12" stores "AMOUNT"; a value starting
                                    // with a space leaves an empty name.
                                    value = value.split(" ", -1)[0];
                                }
                                if (!value.equals(StringUtils.defaultString(((GetField)getter).getName())) && isAllowedToModifyTDE()) {
                                    ((GetField)getter).setName(value);
                                    modified();
                                }
                            } else if (getter instanceof GetVariable) {
                                String oldVariable = StringUtils.defaultString(((GetVariable)getter).getName());
                                String newVariable = value;
                                if (!newVariable.equals(oldVariable) && isAllowedToModifyTDE()) {
                                    ((GetVariable)getter).setName(newVariable);
                                    // After the new name is set, the old and new names are handed
                                    // to variableNameChanged together with the Long type.
                                    variableNameChanged(oldVariable, newVariable, Variable.Type.Long, null);
                                    modified();
                                }
                            } else if (getter instanceof GetValue) {
                                if (!value.equals(StringUtils.defaultString(((GetValue)getter).getText())) && isAllowedToModifyTDE()) {
                                    ((GetValue)getter).setText(value);
                                    modified();
                                }
                            }
                        }
                    };
                case 2:
                    return new StudioGridTextEditor() {
                        @Override
                        protected String getModelValue() {
                            Getter getter = item.getFieldVariableValue();
                            if (getter instanceof GetField) {
                                // Occurrence shows blank for a null value and for any operand that
                                // is not a field.
                                return ((GetField)getter).getOcc() == null ? "" : "" + ((GetField)getter).getOcc();
                            } else {
                                return "";
                            }
                        }
                        @Override
                        protected void setModelValue(String value) {
                            Getter getter = item.getFieldVariableValue();
                            if (getter instanceof GetField) {
                                String occ = ((GetField)getter).getOcc() == null ? "" : "" + ((GetField)getter).getOcc();
                                // Compared as text against the displayed occurrence, so retyping
                                // the same number does not mark the action modified; "3" stores 3,
                                // "" stores null.
                                if (!value.equals(occ) && isAllowedToModifyTDE()) {
                                    // Empty text clears the occurrence. Text that does not fit into
                                    // an int leaves the model unchanged.
                                    if (value.isEmpty()) {
                                        ((GetField)getter).setOcc(null);
                                    } else {
                                        try {
                                            ((GetField)getter).setOcc(Integer.parseInt(value));
                                        } catch (NumberFormatException ex) {
                                            // Returning here skips modified(), so a value such as
                                            // "3.5" or "abc" leaves both the model and the dirty
                                            // state as they were.
                                            return;
                                        }
                                    }
                                    modified();
                                }
                            }
                        }
                    };
                default:
                    return null;
            }
        }

        /**
         * Each action calls the same method as its button; those methods check the selection
         * themselves, so a menu item that cannot apply does nothing.
         */
        @Override
        public void fillContextMenu(IMenuManager menuManager) {
            Action addAction = new Action(LABEL_ADD + "\tAlt+A") {
                @Override
                public void run() {
                    addOperand();
                };
            };
            menuManager.add(addAction);

            Action moveUpAction = new Action(LABEL_UP + "\tAlt+P") {
                @Override
                public void run() {
                    moveUpOperand();
                };
            };
            menuManager.add(moveUpAction);

            Action moveDownAction = new Action(LABEL_DOWN + "\tAlt+D") {
                @Override
                public void run() {
                    moveDownOperand();
                };
            };
            menuManager.add(moveDownAction);

            // Delete comes from the cut/copy/paste helper so it follows the same permission check
            // as the keyboard command.
            menuManager.add(operandsGridCutCopyPasteDelete.getDeleteMenuItem());
        }

        @Override
        public IResource getResource() {
            // Ties the grid to the edited file.
            return getFile();
        }
    }

    /**
     * Clipboard and drag support for the operand grid; every change to the operand list goes
     * through isAllowedToModifyTDE().
     */
    private class OperandsGridCutCopyPasteDelete extends StudioGridCutCopyPasteDelete<SumOperand> {

        public OperandsGridCutCopyPasteDelete(StudioGrid<SumOperand> operandsGrid) {
            super(operandsGrid);
        }

        @Override
        public boolean canDragMove() {
            // Dragging to reorder is allowed only while the editor reports the file as checked
            // out, and only if the base class allows it too.
            return bFlowEditorActions.isCheckedOut() && super.canDragMove();
        }

        @Override
        public List<SumOperand> cut() {
            if (isAllowedToModifyTDE()) {
                // The selection is captured before delete() removes those operands, so the
                // returned list still holds the removed objects for a later paste.
                List<SumOperand> selection = operandsGrid.getSelection();
                delete();
                return selection;
            } else {
                return Collections.emptyList();
            }
        }

        @Override
        public List<SumOperand> copy() {
            // Returns the selected operands themselves; paste clones them when the operation is
            // COPY.
            return operandsGrid.getSelection();
        }

        @Override
        public boolean canPaste(List<?> items, SumOperand item, RelativeLocation location, Operation operation) {
            // Only the first item is checked; paste skips any later items that are not
            // SumOperands.
            return !items.isEmpty() && items.get(0) instanceof SumOperand;
        }

        @Override
        public void paste(List<?> items, SumOperand item, RelativeLocation location, Operation operation) {
            if (isAllowedToModifyTDE()) {
                List<SumOperand> selection = new ArrayList<SumOperand>();
                for (Object o : items) {
                    if (o instanceof SumOperand) {
                        SumOperand operand = (SumOperand)o;
                        // A copy pastes clones so the source operands stay independent; any other
                        // operation inserts the same instances.
                        if (operation == Operation.COPY) {
                            operand = (SumOperand)operand.clone();
                        }
                        selection.add(operand);
                        // With no target row the pasted operands are appended at the end.
                        if (item == null) {
                            testAction.addOperand(operand);
                        } else {
                            // The target's index is looked up again for each operand; each
                            // insertion pushes the target down, so the pasted order is kept: [A,
                            // B] with [X, Y] pasted before B gives [A, X, B], then [A, X, Y, B].
                            int index = testAction.getOperands().indexOf(item);
                            testAction.addOperand(index, operand);
                        }
                    }
                }
                modified();
                // init() rebuilds the annotations and refreshes the grid before the pasted
                // operands are selected.
                init();
                operandsGrid.refresh();
                // Selecting the pasted operands, or their clones after a copy, lets the user see
                // where they landed.
                operandsGrid.setSelection(selection);
            }
        }

        @Override
        public void delete() {
            if (isAllowedToModifyTDE()) {
                // Removes every selected operand, then modified() and init() redraw the grid
                // without them.
                for (SumOperand operand : operandsGrid.getSelection()) {
                    testAction.removeOperand(operand);
                }
                modified();
                init();
            }
        }
    }
}
