/*
 * Shows and edits the condition tree of one test action: a two-column tree grid lists the root
 * expression and the operands of every logical node, and below it a left operand editor, an
 * operator combo and a right operand editor act on whichever single comparison is selected. Grid
 * selection changes go through initOperandsEditor, which stores the selected comparison in a
 * shared field that the operator combo's focus handler later writes to. Context menu actions and
 * the cut, paste and delete handlers rewrite the tree through the action's condition after asking
 * the owning editor for permission. After a change they call modified, the editor's init and the
 * grid's refresh, in that order.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Condition;
import com.branerix.fourglstudio.core.bflow.Condition.And;
import com.branerix.fourglstudio.core.bflow.Condition.ComparisonExpression;
import com.branerix.fourglstudio.core.bflow.Condition.ConditionExpression;
import com.branerix.fourglstudio.core.bflow.Condition.LogicalExpression;
import com.branerix.fourglstudio.core.bflow.Condition.Or;
import com.branerix.fourglstudio.core.bflow.FieldInfo;
import com.branerix.fourglstudio.core.bflow.Getter;
import com.branerix.fourglstudio.core.bflow.ICondition;
import com.branerix.fourglstudio.core.bflow.TestAction;
import com.branerix.fourglstudio.core.bflow.TestScript;
import com.branerix.fourglstudio.core.bflow.Variable;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.ui.IStudioGridListener;
import com.branerix.fourglstudio.ui.ProblemAnnotation;
import com.branerix.fourglstudio.ui.ProblemRuler;
import com.branerix.fourglstudio.ui.StudioGrid;
import com.branerix.fourglstudio.ui.StudioGridCutCopyPasteDelete;
import com.branerix.fourglstudio.ui.StudioGridEditor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class ConditionEditor extends Composite {

	/**
	 * Owning editor; supplies the write permission check, change notification, the test being
	 * edited and the file used for annotations.
	 */
	private TestActionEditor<?> editor;
	/**
	 * The same object is held in testAction; the constructor casts it, so the ICondition passed in
	 * must also be a TestAction or construction throws ClassCastException.
	 */
	private ICondition action;
	private TestAction testAction;

	private StudioGrid<ConditionExpression> conditionGrid;
	private StudioGridCutCopyPasteDelete<ConditionExpression> conditionGridCutCopyPasteDelete;
	
	private Label leftOperandLabel;
	private FieldVariableValueEditor leftOperandEditor;
	private Label operatorLabel;
	private ComboViewer operatorComboViewer;
	private Label rightOperandLabel;
	private FieldVariableValueEditor rightOperandEditor;

	/**
	 * The comparison currently loaded into the operand editors, or null when the grid selection is
	 * not exactly one comparison.
	 */
	private ComparisonExpression expression;
	

	public ConditionEditor(Composite parent, ICondition action, TestActionEditor<?> editor, FormToolkit toolkit) {
		super(parent, SWT.NONE);
		toolkit.adapt(this);
		this.action = action;
		this.testAction = (TestAction) action;
		this.editor = editor;

		// Three columns: the grid and the operand labels span all three, while the operator label
		// spans two so the combo lands in the third column of the same row.
		setLayout(new GridLayout(3, false));
		
		conditionGrid = new ConditionGrid(this, SWT.NONE, toolkit);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 3;
		gd.heightHint = 150;
		conditionGrid.setLayoutData(gd);
		conditionGridCutCopyPasteDelete = new ConditionGridCutCopyPasteDelete(conditionGrid);

		leftOperandLabel = toolkit.createLabel(this, "Left operand:");
		leftOperandLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 3, 1));
		// The third argument is true only when the edited test is a TestScript; the right operand
		// editor below is built the same way.
		leftOperandEditor = new FieldVariableValueEditor(this, editor, editor.test instanceof TestScript, true, true, toolkit);
		
		operatorLabel = toolkit.createLabel(this, "Operator:");
		operatorLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		Combo operatorCombo = new Combo(this, SWT.BORDER | SWT.READ_ONLY);
		operatorComboViewer = new ComboViewer(operatorCombo);
		operatorComboViewer.setContentProvider(new ArrayContentProvider());
		operatorComboViewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				TestAction.Operator operator = (TestAction.Operator) element;
				// Each entry shows the operator's sign followed by its enum constant name in
				// parentheses.
				return operator.sign + " (" + operator.name() + ")";
			}
		});
		operatorComboViewer.setInput(TestAction.Operator.values());
		operatorCombo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// The change is applied only when focus leaves the combo and the chosen operator
				// differs from the stored one; if editing is refused, init reloads the grid and
				// operand editors, putting the combo back to the stored operator.
				TestAction.Operator selection = (TestAction.Operator) ((StructuredSelection)operatorComboViewer.getSelection()).getFirstElement();
				if (!selection.equals(ConditionEditor.this.expression.getOperator())) {
					if (editor.isAllowedToModifyTDE()) {
						ConditionEditor.this.expression.setOperator(selection);
						editor.modified();
					}
					else
						init();
				}
			}
		});
		operatorCombo.setVisibleItemCount(15);
		operatorCombo.setLayoutData(new GridData(50, SWT.DEFAULT));
		
		rightOperandLabel = toolkit.createLabel(this, "Right operand:");
		rightOperandLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 3, 1));
		rightOperandEditor = new FieldVariableValueEditor(this, editor, editor.test instanceof TestScript, true, true, toolkit);

		// Every selection change in the tree reloads or disables the operand editors, keeping the
		// expression field in step with the grid.
		conditionGrid.addGridListener(new IStudioGridListener<ConditionExpression>() {
			
			@Override
			public void selectionChanged(List<ConditionExpression> oldSelection, List<ConditionExpression> newSelection) {
				initOperandsEditor(newSelection);
			}
		});
	}


	/**
	 * Rebuilds problem markers from the action's current problems, redraws and expands the whole
	 * tree, then reloads the operand editors for whatever is still selected.
	 */
	public void init() {
		// Old problem markers are removed first so repeated init calls do not pile up duplicates.
		conditionGrid.removeAnnotations("PROBLEM_ANNOTATION");
		Collection<Annotation> annotations = new ArrayList<>();
		for (Problem problem : testAction.getProblems())
			annotations.add(new ProblemAnnotation(problem.getProblemObject(), problem));
		conditionGrid.addAnnotations(annotations);

		conditionGrid.refresh();
		conditionGrid.expandAll();
		
		initOperandsEditor(conditionGrid.getSelection());
	}


	private void initOperandsEditor(List<ConditionExpression> selection) {
		if (selection.size() == 1 && selection.get(0) instanceof ComparisonExpression) {
			expression = (ComparisonExpression) selection.get(0);
			
			leftOperandLabel.setEnabled(true);
			leftOperandEditor.init(expression.getLeftOperand(), testAction, null, null);
			operatorLabel.setEnabled(true);
			operatorComboViewer.getCombo().setEnabled(true);
			operatorComboViewer.setSelection(new StructuredSelection(expression.getOperator()));
			rightOperandLabel.setEnabled(true);
			
			// The right operand's type and domain are derived from the left operand: a form field
			// gives the field's type and domain, a variable gives its type and the related domain
			// looked up from its domain; anything else, or an unknown name, leaves both null.
			Getter left = expression.getLeftOperand().getFieldVariableValue();
			if (left instanceof Getter.GetField) {
				FieldInfo fieldInfo = testAction.getFormField(((Getter.GetField) left).getName());
				if (fieldInfo != null)
					rightOperandEditor.init(expression.getRightOperand(), testAction, fieldInfo.getFieldType(), fieldInfo.getFieldDomain());
				else
					rightOperandEditor.init(expression.getRightOperand(), testAction, null, null);
			} else if (left instanceof Getter.GetVariable) {
				Variable variable = editor.test.getVariable(((Getter.GetVariable) left).getName());
				if (variable != null)
					rightOperandEditor.init(expression.getRightOperand(), testAction, variable.getType(),
							editor.test.getRelatedComponents().getRelatedDomain(variable.getDomain()));
				else
					rightOperandEditor.init(expression.getRightOperand(), testAction, null, null);
			} else
				rightOperandEditor.init(expression.getRightOperand(), testAction, null, null);
		} else {
			// Any other selection (none, several, or one logical node) clears the field and
			// disables the operator, operand labels and editors so nothing can be edited against a
			// stale expression.
			expression = null;
			
			leftOperandLabel.setEnabled(false);
			leftOperandEditor.init(null, null, null, null);
			operatorLabel.setEnabled(false);
			operatorComboViewer.getCombo().setEnabled(false);
			rightOperandLabel.setEnabled(false);
			rightOperandEditor.init(null, null, null, null);
		}
	}

	
	/**
	 * Tree view of the condition with one root node; logical nodes expand to their operands,
	 * comparisons are leaves. Cells are read-only, and all editing goes through the panel below
	 * and the context menu.
	 */
	private class ConditionGrid extends StudioGrid<ConditionExpression> {

		public ConditionGrid(Composite parent, int style, FormToolkit toolkit) {
			super(parent, style, StudioGrid.GridType.TREE, toolkit, new ProblemRuler(), null);
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public String getColumnLabel(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return "";
			case 1:
				return "Expression";
			default:
				return "";
			}
		}

		@Override
		public int getColumnWidth(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return 100;
			case 1:
				return 250;
			default:
				return 70;
			}
		}

		@Override
		public ConditionExpression[] getItems() {
			// With no action, condition or root expression the tree is empty; otherwise the root
			// is the only top-level item.
			if (action == null || action.getCondition() == null || action.getCondition().getExpression() == null)
				return new ConditionExpression[0];
			return new ConditionExpression[] { action.getCondition().getExpression() };
		}

		@Override
		public boolean hasChildren(ConditionExpression item) {
			if (item instanceof LogicalExpression)
				return !((LogicalExpression) item).getOperands().isEmpty();
			return false;
		}

		@Override
		public ConditionExpression[] getChildren(ConditionExpression parent) {
			if (parent instanceof LogicalExpression)
				return ((LogicalExpression) parent).getOperands().toArray(new ConditionExpression[0]);
			return new ConditionExpression[0];
		}

		/**
		 * There is no stored parent link, so the parent is found by searching down from the root
		 * on each call; the root itself yields null.
		 */
		@Override
		public ConditionExpression getParent(ConditionExpression item) {
			if (action.getCondition() != null && action.getCondition().getExpression() != null)
				return findParent(action.getCondition().getExpression(), item);
			return null;
		}

		/**
		 * Depth-first search that returns the first logical node whose operand list contains the
		 * item. Example: for root And(a, Or(b, c)) and item c, the root's list lacks c, searching
		 * a gives null, and searching the Or finds c and returns the Or.
		 */
		private ConditionExpression findParent(ConditionExpression parent, ConditionExpression item) {
			if (parent instanceof LogicalExpression) {
				if (((LogicalExpression) parent).getOperands().contains(item))
					return parent;
				for (ConditionExpression operand : ((LogicalExpression) parent).getOperands()) {
					ConditionExpression p = findParent(operand, item);
					if (p != null)
						return p;
				}
			}
			return null;
		}

		@Override
		public String getCellText(ConditionExpression item, int columnIndex) {
			switch (columnIndex) {
			case 0:
				return item.getConditionName();
			case 1:
				if (item instanceof ComparisonExpression) {
					ComparisonExpression expr = (ComparisonExpression) item;
					// Operand texts and the operator sign are joined with no separator; a missing
					// operator contributes an empty string.
					return expr.getLeftOperand().getActionDetailsText() + (expr.getOperator() != null ? expr.getOperator().sign : "")
							+ expr.getRightOperand().getActionDetailsText();
				} else
					return "";
			default:
				return "";
			}
		}

		@Override
		public boolean isCellEditable(ConditionExpression item, int columnIndex) {
			return false;
		}

		@Override
		public StudioGridEditor<?> getCellEditor(ConditionExpression item, int columnIndex, Composite parent) {
			return null;
		}

		@Override
		public void fillContextMenu(IMenuManager menuManager) {
			List<ConditionExpression> selection = getSelection();
			ConditionExpression itemAtCursor = getItemAtCursor();

			// New child is offered when nothing is under the cursor and no root expression exists,
			// which creates the root, or when exactly one item is selected and the cursor is on a
			// logical node.
			if (itemAtCursor == null && (action.getCondition() == null || action.getCondition().getExpression() == null) ||
					selection.size() == 1 && itemAtCursor instanceof LogicalExpression) {
				MenuManager childMenu = new MenuManager("New child");
				childMenu.add(getChildExpressionMenuItem(new ComparisonExpression(), itemAtCursor));
				childMenu.add(getChildExpressionMenuItem(new And(), itemAtCursor));
				childMenu.add(getChildExpressionMenuItem(new Or(), itemAtCursor));
				menuManager.add(childMenu);
			}
			if (itemAtCursor != null) {
				MenuManager parentMenu = new MenuManager("New parent");
				parentMenu.add(getParentExpressionMenuItem(new And(), itemAtCursor));
				parentMenu.add(getParentExpressionMenuItem(new Or(), itemAtCursor));
				menuManager.add(parentMenu);
			}
			if (itemAtCursor != null) {
				// The cast holds because getParent only ever returns a logical expression or null.
				LogicalExpression parent = (LogicalExpression) conditionGrid.getParent(itemAtCursor);
				// Remove parent is offered only for a sole operand, so dropping that parent cannot
				// discard siblings.
				if (parent != null && parent.getOperands().size() == 1)
					menuManager.add(getRemoveParentMenuItem(itemAtCursor));
			}
			if (selection.size() > 0) {
				// The separator is added only when some tree-editing entries were added above the
				// clipboard entries.
				if (menuManager.getItems().length > 0)
					menuManager.add(new Separator());
				menuManager.add(conditionGridCutCopyPasteDelete.getCutMenuItem());
				menuManager.add(conditionGridCutCopyPasteDelete.getCopyMenuItem());
				menuManager.add(conditionGridCutCopyPasteDelete.getPasteMenuItem());
				menuManager.add(conditionGridCutCopyPasteDelete.getDeleteMenuItem());
			}
		}

		@Override
		public IResource getResource() {
			return editor.getFile();
		}
	}


	/**
	 * Menu action that inserts a fresh expression: with no parent it replaces the whole condition
	 * with a new one holding the expression, otherwise it is appended as the parent's last
	 * operand. The new node is selected afterwards, which reloads the operand editors.
	 */
	private IAction getChildExpressionMenuItem(ConditionExpression expression, ConditionExpression parent) {
		return new Action(expression.getConditionName()) {
			@Override
			public void run() {
				if (editor.isAllowedToModifyTDE()) {
					if (parent == null)
						action.setCondition(new Condition(expression));
					else
						((LogicalExpression) parent).addOperand(expression);
					editor.modified();
					editor.init();
					conditionGrid.refresh();
					conditionGrid.setSelection(Arrays.asList(new ConditionExpression[] { expression }));	
				}
			}
		};
	}


	/**
	 * Wraps an expression in a new logical node: the new node takes the expression's place, then
	 * the expression becomes its single operand. Example: root Or(a, b) with And chosen on b
	 * becomes Or(a, And(b)).
	 */
	private IAction getParentExpressionMenuItem(LogicalExpression parent, ConditionExpression expression) {
		return new Action(parent.getConditionName()) {
			@Override
			public void run() {
				if (editor.isAllowedToModifyTDE()) {
					replaceExpression(expression, parent);
					parent.addOperand(expression);
					editor.modified();
					editor.init();
					conditionGrid.refresh();
					conditionGrid.setSelection(Arrays.asList(new ConditionExpression[] { expression }));	
				}
			}
		};
	}


	/**
	 * Swaps a node in place: the root is replaced directly; otherwise the index is read before
	 * removal and the replacement is inserted at that same index. Example: operands [a, b, c] with
	 * b replaced by x gives index 1, then [a, c], then [a, x, c].
	 */
	private void replaceExpression(ConditionExpression toReplace, ConditionExpression replacement) {
		if (action.getCondition().getExpression() == toReplace)
			action.getCondition().setExpression(replacement);
		else {
			LogicalExpression logical = (LogicalExpression) conditionGrid.getParent(toReplace);
			int index = logical.getOperands().indexOf(toReplace);
			logical.removeOperand(toReplace);
			logical.addOperand(index, replacement);
		}
	}


	/**
	 * Inverse of wrapping: the expression takes its parent's place, either as the new root or at
	 * the parent's former index in the grandparent.
	 */
	private IAction getRemoveParentMenuItem(ConditionExpression expression) {
		return new Action("Remove parent") {
			@Override
			public void run() {
				if (editor.isAllowedToModifyTDE()) {
					LogicalExpression parent = (LogicalExpression) conditionGrid.getParent(expression);
					if (action.getCondition().getExpression() == parent)
						action.getCondition().setExpression(expression);
					else {
						LogicalExpression grandParent = (LogicalExpression) conditionGrid.getParent(parent);
						int index = grandParent.getOperands().indexOf(parent);
						grandParent.removeOperand(parent);
						grandParent.addOperand(index, expression);
					}
					editor.modified();
					editor.init();
					conditionGrid.refresh();
					conditionGrid.setSelection(Arrays.asList(new ConditionExpression[] { expression }));	
				}
			}
		};
	}

	
	/**
	 * Clipboard and drag support for the condition tree; each method that changes the tree is
	 * gated by the editor's write permission.
	 */
	private class ConditionGridCutCopyPasteDelete extends StudioGridCutCopyPasteDelete<ConditionExpression> {

		public ConditionGridCutCopyPasteDelete(StudioGrid<ConditionExpression> conditionGrid) {
			super(conditionGrid);
		}

		@Override
		public boolean canDragMove() {
			// Drag moves also require the checked-out state reported by the editor's actions.
			return editor.bFlowEditorActions.isCheckedOut() && super.canDragMove();
		}

		@Override
		public List<ConditionExpression> cut() {
			if (editor.isAllowedToModifyTDE()) {
				// The selection is read before delete, because delete's init, refresh and
				// reselection change what the grid reports as selected.
				List<ConditionExpression> selection = conditionGrid.getSelection();
				delete();
				return selection;
			} else
				return Collections.emptyList();
		}

		@Override
		public List<ConditionExpression> copy() {
			return conditionGrid.getSelection();
		}

		@Override
		public boolean canPaste(List<?> items, ConditionExpression item, RelativeLocation location, Operation operation) {
			// Only the first item's type is checked. ON needs empty space or a logical node as
			// target; BEFORE and AFTER need the target to have a logical parent, so the root
			// cannot be given siblings.
			if (!items.isEmpty() && items.get(0) instanceof ConditionExpression) {
				if (location == RelativeLocation.ON)
					return item == null || item instanceof LogicalExpression;
				else
					return (conditionGrid.getParent(item) instanceof LogicalExpression); 
			} else
				return false;
		}

		@Override
		public void paste(List<?> items, ConditionExpression item, RelativeLocation location, Operation operation) {
			if (editor.isAllowedToModifyTDE()) {
				// Offset for AFTER pastes so several items keep their order: with the target at
				// index 2, x goes to 3 and y to 4. BEFORE needs no offset because the target
				// shifts right after each insert, giving x, y, target.
				int cnt = 1;
				List<ConditionExpression> selection = new ArrayList<>();
				for (Object o : items) {
					if (o instanceof ConditionExpression) {
						ConditionExpression expression = (ConditionExpression) o;
						if (operation == StudioGridCutCopyPasteDelete.Operation.COPY)
							expression = (ConditionExpression) expression.clone();
						selection.add(expression);
						// With no target each expression replaces the whole condition in turn, so
						// the last one in the list ends up as the root.
						if (item == null)
							action.setCondition(new Condition(expression));
						else {
							LogicalExpression parent;
							int index;
							switch (location) {
							case ON:
								((LogicalExpression) item).addOperand(expression);
								break;
							case BEFORE:
								parent = (LogicalExpression) conditionGrid.getParent(item);
								index = parent.getOperands().indexOf(item);
								parent.addOperand(index, expression);
								break;
							case AFTER:
								parent = (LogicalExpression) conditionGrid.getParent(item);
								index = parent.getOperands().indexOf(item);
								parent.addOperand(index + cnt, expression);
								cnt++;
								break;
							}
						}
					}
				}
				editor.modified();
				editor.init();
				conditionGrid.refresh();
				conditionGrid.setSelection(selection);
			}
		}

		@Override
		public void delete() {
			if (editor.isAllowedToModifyTDE()) {
				LogicalExpression parent = null;
				for (ConditionExpression expression : conditionGrid.getSelection()) {
					parent = (LogicalExpression) conditionGrid.getParent(expression);
					if (parent != null)
						parent.removeOperand(expression);
					else if (action.getCondition() == null || action.getCondition().getExpression() != expression)
						continue;
					else if (action.isConditionRequired())
						action.getCondition().setExpression(null);
					else
						action.setCondition(null);
				}
				editor.modified();
				editor.init();
				conditionGrid.refresh();
				// Selection moves to the parent found for the last selected node; when that node
				// was the root, no selection is set.
				if (parent != null)
					conditionGrid.setSelection(parent);
			}
		}
	}			
}
