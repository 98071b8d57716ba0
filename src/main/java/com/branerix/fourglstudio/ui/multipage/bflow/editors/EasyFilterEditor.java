/*
 * Builds the SWT form for an EasyFilter action. It shows a table of condition rows (form field,
 * operator, and either a variable or a literal value), Add, Up and Down buttons with matching
 * context-menu actions, and a combo naming the Long variable that stores the result. Each path
 * that changes the model first checks isAllowedToModifyTDE and then calls modified(). A refused
 * combo edit calls init() to reload the widgets from the model. Up/Down enablement is recomputed
 * from the grid selection on every selection change and after every move. init() relies on the
 * grid and combo created in createEditorContent, so it must run after it.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.EasyFilter;
import com.branerix.fourglstudio.core.bflow.Getter;
import com.branerix.fourglstudio.core.bflow.Variable;
import com.branerix.fourglstudio.ui.IStudioGridListener;
import com.branerix.fourglstudio.ui.StudioGrid;
import com.branerix.fourglstudio.ui.StudioGridComboEditor;
import com.branerix.fourglstudio.ui.StudioGridCutCopyPasteDelete;
import com.branerix.fourglstudio.ui.StudioGridEditor;
import com.branerix.fourglstudio.ui.StudioGridTextEditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class EasyFilterEditor extends TestActionEditor {

	/**
	 * The ampersand marks the SWT mnemonic letter; fillContextMenu reuses these labels and appends
	 * the matching Alt shortcut text.
	 */
	private static final String LABEL_ADD = "&Add";
	private static final String LABEL_UP = "U&p";
	private static final String LABEL_DOWN = "&Down";

	/**
	 * Same object passed to the superclass, kept with its concrete type so the EasyFilter
	 * accessors need no cast.
	 */
	private EasyFilter easyFilter;
	private Label columnsLabel;
	private StudioGrid<EasyFilter.Column> columnsGrid;
	private StudioGridCutCopyPasteDelete<EasyFilter.Column> columnsGridCutCopyPasteDelete;
	private Button colAddButton;
	private Button colUpButton;
	private Button colDownButton;
	private Hyperlink resultLink;
	private Combo resultCombo;

	public EasyFilterEditor(Composite parent, EasyFilter easyFilter, FormToolkit toolkit) {
		super(parent, easyFilter, toolkit);
		this.easyFilter = easyFilter;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		Composite colComp;
		GridData gd;

		// Empty Labels below are placeholders that fill unused cells of this three-column layout,
		// so later widgets land in the intended columns and rows.
		parent.setLayout(new GridLayout(3, false));
		columnsLabel = new Label(parent, SWT.NONE);
		columnsLabel.setText("Conditions:");
		new Label(parent, SWT.NONE);
		colComp = new Composite(parent, SWT.NONE);
		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 3;
		// Fixed 150-pixel height for the conditions area; it grabs extra width but not extra
		// height.
		gd.heightHint = 150;
		colComp.setLayoutData(gd);
		colComp.setLayout(new GridLayout(2, false));
		columnsGrid = new ColumnsGrid(colComp, SWT.NONE);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The grid spans four rows of the two-column inner layout, so the three buttons stack
		// beside it in the right column.
		gd.verticalSpan = 4;
		columnsGrid.setLayoutData(gd);
		columnsGrid.addGridListener(new IStudioGridListener<EasyFilter.Column>() {
			@Override
			public void selectionChanged(List<EasyFilter.Column> oldSelection, List<EasyFilter.Column> newSelection) {
				EasyFilterEditor.this.enableDisableColumnButtons();
			}
		});
		// Created after the grid because it wraps it; fillContextMenu reads this field for the
		// Delete menu item.
		columnsGridCutCopyPasteDelete = new ColumnsGridCutCopyPasteDelete(columnsGrid);
		colAddButton = new Button(colComp, SWT.PUSH);
		colAddButton.setText(LABEL_ADD);
		colAddButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				EasyFilterEditor.this.addColumn();
			}
		});
		colAddButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		colUpButton = new Button(colComp, SWT.PUSH);
		colUpButton.setText(LABEL_UP);
		colUpButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				EasyFilterEditor.this.moveUpColumn();
			}
		});
		colUpButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		colDownButton = new Button(colComp, SWT.PUSH);
		colDownButton.setText(LABEL_DOWN);
		colDownButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				EasyFilterEditor.this.moveDownColumn();
			}
		});
		colDownButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		resultLink = toolkit.createHyperlink(parent, "Store result in:", SWT.NONE);
		resultLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Navigates using the combo's current text, which may not be committed to the
				// model yet.
				bFlowEditorActions.getBFlowEditor().goToVariable(resultCombo.getText());
			}
		});
		resultCombo = new Combo(parent, SWT.BORDER);
		resultCombo.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				//	nothing to do
			}

			@Override
			public void focusLost(FocusEvent e) {
				String oldVariable = StringUtils.defaultString(easyFilter.getResult());
				String newVariable = StringUtils.trimToEmpty(resultCombo.getText());
				if (!newVariable.equals(oldVariable)) {
					if (EasyFilterEditor.this.isAllowedToModifyTDE()) {
						easyFilter.setResult(StringUtils.trimToNull(newVariable));
						EasyFilterEditor.this.variableNameChanged(oldVariable, newVariable, Variable.Type.Long);
						EasyFilterEditor.this.modified();
					} else {
						EasyFilterEditor.this.init();
					}
				}
			}
		});
		// The width is 150 pixels; -1 leaves the height at its default.
		resultCombo.setLayoutData(new GridData(150, -1));
		new Label(parent, SWT.NONE);
	}

	/**
	 * Appends an empty condition and refreshes the grid before startEditing, so the new row exists
	 * when its editor opens.
	 */
	private void addColumn() {
		EasyFilter.Column column;

		if (isAllowedToModifyTDE()) {
			column = new EasyFilter.Column();
			easyFilter.addColumn(column);
			modified();
			columnsGrid.refresh();
			columnsGrid.startEditing(column);
		}
	}

	/**
	 * True only for exactly one selected column that is not already first; the comparison is by
	 * identity, not equals.
	 */
	private boolean canMoveUpColumn(List<EasyFilter.Column> selection) {
		return selection.size() == 1 && selection.get(0) != easyFilter.getColumns().get(0);
	}

	/**
	 * Removes and reinserts one slot earlier. Example: [A,B,C] with B selected gives index 1;
	 * after removal the list is [A,C], and inserting at 0 gives [B,A,C]. Buttons are re-evaluated
	 * because the row may now be first.
	 */
	private void moveUpColumn() {
		if (isAllowedToModifyTDE() && canMoveUpColumn(columnsGrid.getSelection())) {
			EasyFilter.Column column = columnsGrid.getSelection().get(0);
			int index = easyFilter.getColumns().indexOf(column);
			easyFilter.removeColumn(column);
			easyFilter.addColumn(index - 1, column);
			modified();
			columnsGrid.refresh();
			enableDisableColumnButtons();
		}
	}

	private boolean canMoveDownColumn(List<EasyFilter.Column> selection) {
		return selection.size() == 1 && selection.get(0) != easyFilter.getColumns().get(easyFilter.getColumns().size() - 1);
	}

	/**
	 * Mirror of moveUpColumn. Example: [A,B,C] with B at index 1; removal gives [A,C], and
	 * inserting at 2 gives [A,C,B].
	 */
	private void moveDownColumn() {
		if (isAllowedToModifyTDE() && canMoveDownColumn(columnsGrid.getSelection())) {
			EasyFilter.Column column = columnsGrid.getSelection().get(0);
			int index = easyFilter.getColumns().indexOf(column);
			easyFilter.removeColumn(column);
			easyFilter.addColumn(index + 1, column);
			modified();
			columnsGrid.refresh();
			enableDisableColumnButtons();
		}
	}

	private void enableDisableColumnButtons() {
		List<EasyFilter.Column> selection = columnsGrid.getSelection();
		colUpButton.setEnabled(canMoveUpColumn(selection));
		colDownButton.setEnabled(canMoveDownColumn(selection));
	}

	/**
	 * Reloads the grid, the Long variable names offered in the combo and the combo text; listeners
	 * also call this to discard a refused edit.
	 */
	@Override
	public void init() {
		columnsGrid.refresh();
		resultCombo.setItems(getVariableNames(Variable.Type.Long));
		resultCombo.setText(StringUtils.defaultString(easyFilter.getResult()));
	}

	/**
	 * Four-column table whose rows are read directly from easyFilter's column list on every
	 * refresh.
	 */
	private class ColumnsGrid extends StudioGrid<EasyFilter.Column> {

		public ColumnsGrid(Composite parent, int style) {
			super(parent, style, GridType.TABLE);
		}

		@Override
		public int getColumnCount() {
			return 4;
		}

		@Override
		public String getColumnLabel(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return "Column";
			case 1:
				return "Operator";
			case 2:
				return "Variable";
			case 3:
				return "Value";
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
				return 80;
			case 2:
				return 100;
			case 3:
				return 100;
			default:
				return 100;
			}
		}

		@Override
		public EasyFilter.Column[] getItems() {
			// With no filter, the table shows no rows.
			if (easyFilter != null) {
				return easyFilter.getColumns().toArray(new EasyFilter.Column[0]);
			} else {
				return new EasyFilter.Column[0];
			}
		}

		@Override
		public String getCellText(EasyFilter.Column item, int columnIndex) {
			// A condition's getter is shown in only one of the Variable and Value columns; the
			// other cell stays blank.
			Getter getter = item.getFieldVariableValue();
			switch (columnIndex) {
			case 0:
				return item.getName();
			case 1:
				// The grid shows only the sign, while the operator editor's labels also include
				// the enum name.
				return item.getOperator().sign;
			case 2:
				if (getter instanceof Getter.GetVariable) {
					return ((Getter.GetVariable) getter).getName();
				} else {
					return "";
				}
			case 3:
				if (getter instanceof Getter.GetValue) {
					return ((Getter.GetValue) getter).getText();
				} else {
					return "";
				}
			default:
				return "";
			}
		}

		@Override
		public boolean isCellEditable(EasyFilter.Column item, int columnIndex) {
			return true;
		}

		@Override
		public StudioGridEditor<?> getCellEditor(final EasyFilter.Column item, int columnIndex, Composite parent) {
			switch (columnIndex) {
			case 0:
				// The Column editor offers the form fields of easyFilter; the other editors filter
				// by this field's type, so changing it affects what they offer.
				return new StudioGridComboEditor<String>() {
					@Override
					protected String[] getValues() {
						return easyFilter.getFormFields(null).toArray(new String[0]);
					}
					@Override
					protected String getModelValue() {
						return item.getName();
					}
					@Override
					protected void setModelValue(String value) {
						// Only the text before the first space is stored; for example, "a b"
						// becomes "a".
						if (value.indexOf(' ') >= 0) {
							value = value.split(" ", -1)[0];
						}
						if (!value.equals(item.getName())) {
							if (isAllowedToModifyTDE()) {
								item.setName(value);
								EasyFilterEditor.this.modified();
							}
						}
					}
				};
			case 1:
				return new StudioGridComboEditor<EasyFilter.FilterOperator>() {
					@Override
					protected EasyFilter.FilterOperator[] getValues() {
						// Offered operators depend on the type of the field currently named in
						// this row.
						return EasyFilter.getOperatorsOfType(easyFilter.getFormFieldType(item.getName()));
					}
					@Override
					protected EasyFilter.FilterOperator getModelValue() {
						return item.getOperator();
					}
					@Override
					protected void setModelValue(EasyFilter.FilterOperator value) {
						if (!value.equals(item.getOperator())) {
							if (isAllowedToModifyTDE()) {
								item.setOperator(value);
								EasyFilterEditor.this.modified();
							}
						}
					}
					@Override
					protected String getLabel(EasyFilter.FilterOperator value) {
						// Comparison operators are labelled with their sign followed by the enum
						// name in parentheses; the rest show only the sign.
						switch (value) {
						case eq:
						case ne:
						case gt:
						case ge:
						case lt:
						case le:
							return value.sign + " (" + value.name() + ")";
						default:
							return value.sign;
						}
					}
				};
			case 2:
				return new StudioGridComboEditor<String>() {
					@Override
					protected String[] getValues() {
						// Only variables of the field's type are offered.
						return getVariableNames(easyFilter.getFormFieldType(item.getName()));
					}
					@Override
					protected String getModelValue() {
						if (item.getFieldVariableValue() instanceof Getter.GetVariable) {
							return ((Getter.GetVariable) item.getFieldVariableValue()).getName();
						} else {
							return "";
						}
					}
					@Override
					protected void setModelValue(String value) {
						// An existing variable getter is renamed in place and the rename is
						// reported old to new. Otherwise a non-empty name replaces the getter with
						// a new GetVariable and is reported as new, with "" as the old name. Empty
						// input over a literal changes nothing.
						if (item.getFieldVariableValue() instanceof Getter.GetVariable) {
							if (!value.equals(((Getter.GetVariable) item.getFieldVariableValue()).getName())) {
								if (isAllowedToModifyTDE()) {
									String oldVariable = ((Getter.GetVariable) item.getFieldVariableValue()).getName();
									((Getter.GetVariable) item.getFieldVariableValue()).setName(value);
									EasyFilterEditor.this.variableNameChanged(oldVariable, value, easyFilter.getFormFieldType(item.getName()));
									EasyFilterEditor.this.modified();
								}
							}
						} else {
							if (!value.isEmpty()) {
								if (isAllowedToModifyTDE()) {
									item.setFieldVariableValue(new Getter.GetVariable(value));
									EasyFilterEditor.this.variableNameChanged("", value, easyFilter.getFormFieldType(item.getName()));
									EasyFilterEditor.this.modified();
								}
							}
						}
					}
				};
			case 3:
				return new StudioGridTextEditor() {
					@Override
					protected String getModelValue() {
						if (item.getFieldVariableValue() instanceof Getter.GetValue) {
							return ((Getter.GetValue) item.getFieldVariableValue()).getText();
						} else {
							return "";
						}
					}
					@Override
					protected void setModelValue(String value) {
						// A literal getter has its text updated in place. Otherwise a non-empty
						// text replaces the getter; empty input over a variable leaves it
						// unchanged.
						if (item.getFieldVariableValue() instanceof Getter.GetValue) {
							if (!value.equals(((Getter.GetValue) item.getFieldVariableValue()).getText())) {
								if (isAllowedToModifyTDE()) {
									((Getter.GetValue) item.getFieldVariableValue()).setText(value);
									EasyFilterEditor.this.modified();
								}
							}
						} else {
							if (!value.isEmpty()) {
								if (isAllowedToModifyTDE()) {
									//	a previous Getter.GetVariable is replaced, so drop its internal variable if unused
									Getter oldGetter = item.getFieldVariableValue();
									item.setFieldVariableValue(new Getter.GetValue(value));
									if (oldGetter instanceof Getter.GetVariable) {
										easyFilter.getTestScript().removeUnusedInternalVariable(((Getter.GetVariable) oldGetter).getName());
									}
									EasyFilterEditor.this.modified();
								}
							}
						}
					}
				};
			default:
				return null;
			}
		}

		@Override
		public void fillContextMenu(IMenuManager menuManager) {
			Action addAction, moveUpAction, moveDownAction;

			// The text after the tab is shown as the shortcut column of the JFace menu item; the
			// actions call the same methods as the buttons, so the same checks apply.
			addAction = new Action(LABEL_ADD + "\tAlt+A") {
				@Override
				public void run() {
					EasyFilterEditor.this.addColumn();
				}
			};
			menuManager.add(addAction);
			moveUpAction = new Action(LABEL_UP + "\tAlt+P") {
				@Override
				public void run() {
					EasyFilterEditor.this.moveUpColumn();
				}
			};
			menuManager.add(moveUpAction);
			moveDownAction = new Action(LABEL_DOWN + "\tAlt+D") {
				@Override
				public void run() {
					EasyFilterEditor.this.moveDownColumn();
				}
			};
			menuManager.add(moveDownAction);
			menuManager.add(columnsGridCutCopyPasteDelete.getDeleteMenuItem());
		}
	}

	private class ColumnsGridCutCopyPasteDelete extends StudioGridCutCopyPasteDelete<EasyFilter.Column> {

		public ColumnsGridCutCopyPasteDelete(StudioGrid<EasyFilter.Column> columnsGrid) {
			super(columnsGrid);
		}

		@Override
		public boolean canDragMove() {
			// Drag-moving additionally requires the editor to be checked out.
			return bFlowEditorActions.isCheckedOut() && super.canDragMove();
		}

		@Override
		public List<EasyFilter.Column> cut() {
			// The selection is read before delete() removes those columns from the model. A
			// refused cut returns an empty list and leaves the model untouched.
			if (isAllowedToModifyTDE()) {
				List<EasyFilter.Column> selection = columnsGrid.getSelection();
				delete();
				return selection;
			} else {
				return Collections.emptyList();  //	no need to cut
			}
		}

		@Override
		public List<EasyFilter.Column> copy() {
			return columnsGrid.getSelection();
		}

		@Override
		public boolean canPaste(List<?> items, EasyFilter.Column item, RelativeLocation location, Operation operation) {
			// Only the first item's type is checked; paste skips any later items that are not
			// columns.
			return !items.isEmpty() && items.get(0) instanceof EasyFilter.Column;
		}

		/**
		 * A COPY operation clones each column, so the pasted rows are not shared with their
		 * source. With no target item, columns are appended. Otherwise each is inserted before
		 * item, and the index is recomputed every pass so the order is kept. Example: pasting
		 * [X,Y] before B in [A,B] gives [A,X,B], then [A,X,Y,B]. The pasted columns become the new
		 * selection.
		 */
		@Override
		public void paste(List<?> items, EasyFilter.Column item, RelativeLocation location, Operation operation) {
			if (isAllowedToModifyTDE()) {
				List<EasyFilter.Column> selection = new ArrayList<EasyFilter.Column>();
				for (Object o: items) {
					if (o instanceof EasyFilter.Column) {
						EasyFilter.Column column = (EasyFilter.Column) o;
						if (operation == Operation.COPY) {
							column = (EasyFilter.Column) column.clone();
						}
						selection.add(column);
						if (item == null) {
							easyFilter.addColumn(column);
						} else {
							int index = easyFilter.getColumns().indexOf(item);
							easyFilter.addColumn(index, column);
						}
					}
				}
				modified();
				columnsGrid.refresh();
				columnsGrid.setSelection(selection);
			}
		}

		@Override
		public void delete() {
			if (isAllowedToModifyTDE()) {
				for (EasyFilter.Column column: columnsGrid.getSelection()) {
					easyFilter.removeColumn(column);
				}
				modified();
			}
		}
	}
}
