/*
 * Builds and drives an SWT form for one ExecFunction step: a library, a function, an ordered
 * argument table and an optional typed return value bound to a variable. Widgets write to the
 * model on focus loss or selection only when isAllowedToModifyTDE() allows it, then call
 * modified(). init() copies the model back into every widget and also undoes rejected edits.
 * Picking a new function runs fillArguments(), which rebuilds the return value and arguments from
 * the signature declared in the library's related script. ArgumentsGrid shows and edits the rows,
 * and ArgumentsGridCutCopyPasteDelete handles clipboard and delete on the same list.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.ExecFunction;
import com.branerix.fourglstudio.core.bflow.Getter;
import com.branerix.fourglstudio.core.bflow.Variable;
import com.branerix.fourglstudio.core.cache.FourglScript;
import com.branerix.fourglstudio.core.cache.RelatedComponents;
import com.branerix.fourglstudio.help.FunctionInfo;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.IStudioGridListener;
import com.branerix.fourglstudio.ui.StudioGrid;
import com.branerix.fourglstudio.ui.StudioGridComboEditor;
import com.branerix.fourglstudio.ui.StudioGridCutCopyPasteDelete;
import com.branerix.fourglstudio.ui.StudioGridEditor;
import com.branerix.fourglstudio.ui.StudioGridTextEditor;
import com.branerix.fourglstudio.ui.multipage.BrowseKeyListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class ExecFunctionEditor extends TestActionEditor {

	/**
	 * The ampersand marks the mnemonic letter; the context menu reuses these labels and appends
	 * matching Alt accelerators (Alt+A, Alt+P, Alt+D).
	 */
	private static final String LABEL_ADD = "&Add";
	private static final String LABEL_UP = "U&p";
	private static final String LABEL_DOWN = "&Down";

	/**
	 * The same object handed to the super constructor, kept here with its concrete type so
	 * ExecFunction-specific getters and setters can be called.
	 */
	private ExecFunction execFunction;

	private Hyperlink libraryLink;
	private Text libraryText;

	private Label functionLabel;
	private Combo functionCombo;

	private Label argumentsLabel;
	private StudioGrid<ExecFunction.Argument> argumentsGrid;
	private StudioGridCutCopyPasteDelete<ExecFunction.Argument> argumentsGridCutCopyPasteDelete;
	private Button argAddButton;
	private Button argUpButton;
	private Button argDownButton;

	private Button returnCheckbox;
	private Label returnLabel;
	private Label returnTypeLabel;
	private ComboViewer returnTypeComboViewer;
	private Hyperlink returnVariableLink;
	private Combo returnVariableCombo;

	/**
	 * The field is assigned only after the super constructor returns, so anything that runs during
	 * super(...) sees execFunction as null.
	 */
	public ExecFunctionEditor(Composite parent, ExecFunction execFunction, FormToolkit toolkit) {
		super(parent, execFunction, toolkit);
		this.execFunction = execFunction;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		// Three columns: a label or link, an input, and a third cell that is a button or left
		// empty.
		parent.setLayout(new GridLayout(3, false));

		libraryLink = toolkit.createHyperlink(parent, "Library:", SWT.NONE);
		libraryLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				openEditor(FourglStudioFileExtensions.ComponentFileType.Library, libraryText.getText());
			}
		});
		libraryText = new Text(parent, SWT.BORDER);
		libraryText.addListener(SWT.KeyDown, new BrowseKeyListener() {
			@Override
			public void handleBrowse() {
				browse(FourglStudioFileExtensions.ComponentFileType.Library, libraryText);
			}
		});
		libraryText.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				libraryText.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {
				// A null library in the model counts as the empty string, so an empty text box
				// over a null library is not treated as a change.
				if (!libraryText.getText().equals(StringUtils.defaultString(execFunction.getLibrary()))) {
					if (isAllowedToModifyTDE()) {
						execFunction.setLibrary(libraryText.getText());
						modified();
					}
					// Runs after any difference, whether or not it was accepted: a refused edit
					// puts the model's value back in the box, and an accepted one reloads the
					// function list for the new library.
					init();
				}
			}
		});
		libraryText.setLayoutData(new GridData(250, SWT.DEFAULT));

		Button browseButton = new Button(parent, SWT.PUSH);
		browseButton.setText("Browse...");
		browseButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				browse(FourglStudioFileExtensions.ComponentFileType.Library, libraryText);
			}
		});

		functionLabel = new Label(parent, SWT.NONE);
		functionLabel.setText("Function:");
		functionCombo = new Combo(parent, SWT.BORDER);
		functionCombo.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				// Same compare-then-init pattern as the library box; an accepted function name
				// also rebuilds arguments and return value from the function's declared signature
				// before modified() is called.
				if (!functionCombo.getText().equals(StringUtils.defaultString(execFunction.getFunction()))) {
					if (isAllowedToModifyTDE()) {
						execFunction.setFunction(functionCombo.getText());
						fillArguments();
						modified();
					}
					init();
				}
			}
		});
		functionCombo.setLayoutData(new GridData(250, SWT.DEFAULT));

		// Empty labels fill the unused cells of the grid layout
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);

		argumentsLabel = new Label(parent, SWT.NONE);
		argumentsLabel.setText("Arguments:");
		new Label(parent, SWT.NONE);

		Composite argComp = new Composite(parent, SWT.NONE);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 3;
		gd.heightHint = 150;
		argComp.setLayoutData(gd);
		// Two columns inside the section: the grid on the left and the Add/Up/Down buttons stacked
		// on the right.
		argComp.setLayout(new GridLayout(2, false));

		argumentsGrid = new ArgumentsGrid(argComp, SWT.NONE);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Spanning four rows keeps the grid level with the three stacked buttons and leaves a
		// spare row below them.
		gd.verticalSpan = 4;
		argumentsGrid.setLayoutData(gd);
		argumentsGrid.addGridListener(new IStudioGridListener<ExecFunction.Argument>() {
			@Override
			public void selectionChanged(List<ExecFunction.Argument> oldSelection, List<ExecFunction.Argument> newSelection) {
				// Up/Down availability depends on which single row is selected, so it is
				// recalculated on every selection change.
				enableDisableArgumentButtons();
			}
		});
		argumentsGridCutCopyPasteDelete = new ArgumentsGridCutCopyPasteDelete(argumentsGrid);
		argAddButton = new Button(argComp, SWT.PUSH);
		argAddButton.setText(LABEL_ADD);
		argAddButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				addArgument();
			}
		});
		argAddButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		argUpButton = new Button(argComp, SWT.PUSH);
		argUpButton.setText(LABEL_UP);
		argUpButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				moveUpArgument();
			}
		});
		argUpButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		argDownButton = new Button(argComp, SWT.PUSH);
		argDownButton.setText(LABEL_DOWN);
		argDownButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				moveDownArgument();
			}
		});
		argDownButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);

		returnLabel = new Label(parent, SWT.NONE);
		returnLabel.setText("Return value:");
		returnCheckbox = new Button(parent, SWT.CHECK);
		returnCheckbox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The box already matches the model (checked with a return value, or unchecked
				// without one), so there is nothing to apply.
				if (returnCheckbox.getSelection() == (execFunction.getReturnValue() != null)) {
					return;
				}

				if (isAllowedToModifyTDE()) {
					// Checking creates an empty ReturnValue and unchecking drops the whole return
					// value; init() then enables or disables the type and variable widgets to
					// match.
					execFunction.setReturnValue(returnCheckbox.getSelection() ? new ExecFunction.ReturnValue() : null);
					init();
					modified();
				} else {
					// Refused change: init() resets the box to whether the model has a return
					// value.
					init();
				}
			}
		});

		new Label(parent, SWT.NONE);
		returnTypeLabel = new Label(parent, SWT.NONE);
		returnTypeLabel.setText("Type:");
		Combo returnTypeCombo = new Combo(parent, SWT.BORDER | SWT.READ_ONLY);
		returnTypeComboViewer = new ComboViewer(returnTypeCombo);
		returnTypeComboViewer.setContentProvider(new ArrayContentProvider());
		returnTypeComboViewer.setLabelProvider(new org.eclipse.jface.viewers.LabelProvider());
		returnTypeComboViewer.setInput(ExecFunction.getReturnValueTypes());
		returnTypeCombo.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				// The combo is read-only and filled from ExecFunction.getReturnValueTypes(), so
				// the selected element is cast straight to Variable.Type.
				Variable.Type selection = (Variable.Type) ((StructuredSelection) returnTypeComboViewer.getSelection()).getFirstElement();
				if (!selection.equals(execFunction.getReturnValue().getType())) {
					if (isAllowedToModifyTDE()) {
						execFunction.getReturnValue().setType(selection);
						modified();
					} else {
						// Unlike the other handlers, init() runs only on refusal, so an accepted
						// type change leaves the variable list built for the previous type until
						// the next init().
						init();
					}
				}
			}
		});
		returnTypeCombo.setLayoutData(new GridData(100, SWT.DEFAULT));

		new Label(parent, SWT.NONE);
		returnVariableLink = toolkit.createHyperlink(parent, "Variable:", SWT.NONE);
		returnVariableLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				bFlowEditorActions.getBFlowEditor().goToVariable(returnVariableCombo.getText());
			}
		});
		returnVariableCombo = new Combo(parent, SWT.BORDER);
		returnVariableCombo.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				// A null variable name becomes the empty string, so clearing an unset variable
				// counts as no change and returns early.
				String oldVariable = StringUtils.defaultString(execFunction.getReturnValue().getVariable());
				String newVariable = returnVariableCombo.getText();

				if (newVariable.equals(oldVariable)) {
					return;
				}

				if (isAllowedToModifyTDE()) {
					execFunction.getReturnValue().setVariable(newVariable);
					// Reports the rename with both names and the return type so the editor can
					// react to the variable reference changing from oldVariable to newVariable.
					variableNameChanged(oldVariable, newVariable, execFunction.getReturnValue().getType());
					modified();
				} else {
					init();
				}
			}
		});

		returnVariableCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
		new Label(parent, SWT.NONE);
	}

	/**
	 * Appends a blank argument at the end and opens it for editing right away; nothing happens
	 * when modification is not allowed.
	 */
	private void addArgument() {
		if (isAllowedToModifyTDE()) {
			ExecFunction.Argument argument = new ExecFunction.Argument();
			execFunction.addArgument(argument);
			modified();
			argumentsGrid.refresh();
			argumentsGrid.startEditing(argument);
		}
	}

	private boolean canMoveUpArgument(List<ExecFunction.Argument> selection) {
		// The size check runs first, so the first-element lookup happens only with exactly one row
		// selected. The comparison is by identity, so only the object at index 0 is refused.
		return selection.size() == 1 && selection.get(0) != execFunction.getArguments().get(0);
	}

	/**
	 * Moves by removing and reinserting one slot earlier. Example: arguments [a, b, c] with c
	 * selected gives index 2, removal leaves [a, b], and insertion at 1 gives [a, c, b].
	 */
	private void moveUpArgument() {
		if (isAllowedToModifyTDE() && canMoveUpArgument(argumentsGrid.getSelection())) {
			ExecFunction.Argument argument = argumentsGrid.getSelection().get(0);
			int index = execFunction.getArguments().indexOf(argument);
			execFunction.removeArgument(argument);
			execFunction.addArgument(index - 1, argument);
			modified();
			argumentsGrid.refresh();
			// The moved row may now be first or last, so the buttons are recalculated after the
			// move.
			enableDisableArgumentButtons();
		}
	}

	private boolean canMoveDownArgument(List<ExecFunction.Argument> selection) {
		// Mirrors canMoveUpArgument but compares against the last element, found through size() -
		// 1.
		return selection.size() == 1 && selection.get(0) != execFunction.getArguments().get(execFunction.getArguments().size() - 1);
	}

	/**
	 * Example: [a, b, c] with a selected gives index 0, removal leaves [b, c], and insertion at 1
	 * gives [b, a, c].
	 */
	private void moveDownArgument() {
		if (isAllowedToModifyTDE() && canMoveDownArgument(argumentsGrid.getSelection())) {
			ExecFunction.Argument argument = argumentsGrid.getSelection().get(0);
			int index = execFunction.getArguments().indexOf(argument);
			execFunction.removeArgument(argument);
			execFunction.addArgument(index + 1, argument);
			modified();
			argumentsGrid.refresh();
			enableDisableArgumentButtons();
		}
	}

	private void enableDisableArgumentButtons() {
		List<ExecFunction.Argument> selection = argumentsGrid.getSelection();
		argUpButton.setEnabled(canMoveUpArgument(selection));
		argDownButton.setEnabled(canMoveDownArgument(selection));
	}

	/**
	 * Table view over execFunction.getArguments(), one row per argument. Column 0 is a read-only
	 * name taken from the function's declared signature; columns 1 to 4 edit type, scope, variable
	 * and value.
	 */
	private class ArgumentsGrid extends StudioGrid<ExecFunction.Argument> {

		public ArgumentsGrid(Composite parent, int style) {
			super(parent, style, GridType.TABLE);
		}

		@Override
		public int getColumnCount() {
			return 5;
		}

		@Override
		public String getColumnLabel(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return "Argument";
			case 1:
				return "Type";
			case 2:
				return "Scope";
			case 3:
				return "Variable";
			case 4:
				return "Value";
			default:
				return "";
			}
		}

		@Override
		public int getColumnWidth(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return 70;
			case 1:
				return 70;
			case 2:
				return 50;
			case 3:
				return 80;
			case 4:
				return 80;
			default:
				return 70;
			}
		}

		@Override
		public ExecFunction.Argument[] getItems() {
			// Guards against being asked for rows while execFunction is still null. Each call
			// returns a new array built from the current argument list.
			if (execFunction != null) {
				return execFunction.getArguments().toArray(new ExecFunction.Argument[0]);
			}
			return new ExecFunction.Argument[0];
		}

		@Override
		public String getCellText(final ExecFunction.Argument item, int columnIndex) {
			// An argument holds one getter: a GetVariable shows in column 3 and a GetValue in
			// column 4, and the other column is blank.
			Getter getter = item.getFieldVariableValue();
			switch (columnIndex) {
			case 0:
				// The name is not stored on the argument. It is looked up by row position in the
				// signature of the library's function, and an unknown library or function gives an
				// empty cell.
				RelatedComponents relatedComponents = testScript.getRelatedComponents();
				FourglScript script = relatedComponents.getRelatedScript(execFunction.getLibrary());
				if (script == null) {
					return "";
				}

				FunctionInfo functionInfo = script.getScriptFunctions().get(execFunction.getFunction());
				if (functionInfo == null) {
					return "";
				}

				int rowIndex = execFunction.getArguments().indexOf(item);
				// Rows beyond the declared arguments get no name. Example: a signature with 2
				// arguments and a grid with 3 rows leaves row index 2 blank.
				if (rowIndex < functionInfo.getArgumentList().size()) {
					FunctionInfo.Argument infoArg = functionInfo.getArgumentList().get(rowIndex);
					return infoArg.getName();
				}
				return "";
			case 1:
				return item.getType().name();
			case 2:
				return item.getScope().name();
			case 3:
				if (getter instanceof Getter.GetVariable) {
					return ((Getter.GetVariable) getter).getName();
				}
				return "";
			case 4:
				if (getter instanceof Getter.GetValue) {
					return ((Getter.GetValue) getter).getText();
				}
				return "";
			default:
				return "";
			}
		}

		@Override
		public boolean isCellEditable(ExecFunction.Argument item, int columnIndex) {
			// Column 0 is derived from the signature, so it has no editor.
			return columnIndex != 0;
		}

		@Override
		public StudioGridEditor<?> getCellEditor(final ExecFunction.Argument item, int columnIndex, Composite parent) {
			switch (columnIndex) {
			case 1:
				return new StudioGridComboEditor<Variable.Type>() {
					@Override
					protected Variable.Type[] getValues() {
						return ExecFunction.getArgumentTypes();
					}

					@Override
					protected Variable.Type getModelValue() {
						return item.getType();
					}

					@Override
					protected void setModelValue(Variable.Type value) {
						// Writes and marks the step modified only when the chosen value differs
						// and editing is allowed; otherwise the model is left as it was.
						if (!value.equals(item.getType()) && isAllowedToModifyTDE()) {
							item.setType(value);
							modified();
						}
					}
				};
			case 2:
				return new StudioGridComboEditor<Variable.Scope>() {
					@Override
					protected Variable.Scope[] getValues() {
						return ExecFunction.getArgumentScopes();
					}

					@Override
					protected Variable.Scope getModelValue() {
						return item.getScope();
					}

					@Override
					protected void setModelValue(Variable.Scope value) {
						if (!value.equals(item.getScope()) && isAllowedToModifyTDE()) {
							item.setScope(value);
							modified();
						}
					}
				};
			case 3:
				return new StudioGridComboEditor<String>() {
					@Override
					protected String[] getValues() {
						// Offers only variable names that match the argument's current type, so
						// changing the type changes this list.
						return getVariableNames(item.getType());
					}

					@Override
					protected String getModelValue() {
						if (item.getFieldVariableValue() instanceof Getter.GetVariable) {
							return ((Getter.GetVariable) item.getFieldVariableValue()).getName();
						}
						return "";
					}

					@Override
					protected void setModelValue(String value) {
						// An existing variable reference is renamed in place and reported with its
						// old name.
						if (item.getFieldVariableValue() instanceof Getter.GetVariable) {
							if (!value.equals(((Getter.GetVariable) item.getFieldVariableValue()).getName()) && isAllowedToModifyTDE()) {
								String oldVariable = ((Getter.GetVariable) item.getFieldVariableValue()).getName();
								((Getter.GetVariable) item.getFieldVariableValue()).setName(value);
								variableNameChanged(oldVariable, value, item.getType());
								modified();
							}
						} else if (!value.isEmpty() && isAllowedToModifyTDE()) {
							item.setFieldVariableValue(new Getter.GetVariable(value));
							variableNameChanged("", value, item.getType());
							modified();
						}
					}
				};
			case 4:
				return new StudioGridTextEditor() {
					@Override
					protected String getModelValue() {
						if (item.getFieldVariableValue() instanceof Getter.GetValue) {
							return ((Getter.GetValue) item.getFieldVariableValue()).getText();
						}
						return "";
					}

					@Override
					protected void setModelValue(String value) {
						// An existing literal is edited in place.
						if (item.getFieldVariableValue() instanceof Getter.GetValue) {
							if (!value.equals(((Getter.GetValue) item.getFieldVariableValue()).getText()) && isAllowedToModifyTDE()) {
								((Getter.GetValue) item.getFieldVariableValue()).setText(value);
								modified();
							}
						} else if (!value.isEmpty() && isAllowedToModifyTDE()) {
							Getter oldGetter = item.getFieldVariableValue();
							item.setFieldVariableValue(new Getter.GetValue(value));
							if (oldGetter instanceof Getter.GetVariable) {
								execFunction.getTestScript().removeUnusedInternalVariable(((Getter.GetVariable) oldGetter).getName());
							}
							modified();
						}
					}
				};
			default:
				return null;
			}
		}

		@Override
		public void fillContextMenu(IMenuManager menuManager) {
			// The text after the tab shows the accelerator in the menu; the action runs the same
			// method as the matching button.
			Action addAction = new Action(LABEL_ADD + "\tAlt+A") {
				@Override
				public void run() {
					addArgument();
				}
			};
			menuManager.add(addAction);

			Action moveUpAction = new Action(LABEL_UP + "\tAlt+P") {
				@Override
				public void run() {
					moveUpArgument();
				}
			};
			menuManager.add(moveUpAction);

			Action moveDownAction = new Action(LABEL_DOWN + "\tAlt+D") {
				@Override
				public void run() {
					moveDownArgument();
				}
			};
			menuManager.add(moveDownAction);

			// Delete comes from the shared cut/copy/paste/delete helper, so the menu and that
			// helper use one delete path.
			menuManager.add(argumentsGridCutCopyPasteDelete.getDeleteMenuItem());
		}
	}

	@Override
	public void init() {
		libraryText.setText(StringUtils.defaultString(execFunction.getLibrary()));
		functionCombo.setItems(getFunctions(execFunction.getLibrary()));
		functionCombo.setText(StringUtils.defaultString(execFunction.getFunction()));
		argumentsGrid.refresh();
		returnCheckbox.setSelection(execFunction.getReturnValue() != null);
		// The type and variable widgets are enabled only while a return value exists.
		returnTypeLabel.setEnabled(execFunction.getReturnValue() != null);
		returnTypeComboViewer.getControl().setEnabled(execFunction.getReturnValue() != null);
		returnVariableLink.setEnabled(execFunction.getReturnValue() != null);
		returnVariableCombo.setEnabled(execFunction.getReturnValue() != null);
		if (execFunction.getReturnValue() != null) {
			returnTypeComboViewer.setSelection(new StructuredSelection(execFunction.getReturnValue().getType()));
			// The variable list is filtered by the return type, so it is rebuilt on each call.
			returnVariableCombo.setItems(getVariableNames(execFunction.getReturnValue().getType()));
			returnVariableCombo.setText(StringUtils.defaultString(execFunction.getReturnValue().getVariable()));
		} else {
			// Without a return value the variable box is cleared, but its item list stays as last
			// filled.
			returnVariableCombo.setText("");
		}
	}

	/**
	 * Rebuilds the step from the signature of the chosen function. If the library's script or the
	 * function cannot be found, it returns before touching anything, so the old arguments and
	 * return value stay.
	 */
	private void fillArguments() {
		RelatedComponents relatedComponents = testScript.getRelatedComponents();
		FourglScript script = relatedComponents.getRelatedScript(execFunction.getLibrary());
		if (script == null) {
			return;
		}

		FunctionInfo functionInfo = script.getScriptFunctions().get(execFunction.getFunction());
		if (functionInfo == null) {
			return;
		}

		FunctionInfo.ReturnType returnType = functionInfo.getReturnType();
		Variable.Type type = execFunction.determineType(returnType.getType(), returnType.getDomain());
		// A return type that maps to a Variable.Type keeps or creates the return value and sets
		// its type; one that maps to null drops the return value. Any bound return variable is
		// kept when the return value already exists.
		if (type != null) {
			if (execFunction.getReturnValue() == null) {
				execFunction.setReturnValue(new ExecFunction.ReturnValue());
			}
			execFunction.getReturnValue().setType(type);
		} else {
			execFunction.setReturnValue(null);
		}

		// Existing arguments, with their variables and values, are thrown away and replaced by one
		// fresh argument per declared parameter, in declaration order.
		execFunction.clearArguments();
		for (FunctionInfo.Argument infoArg : functionInfo.getArgumentList()) {
			ExecFunction.Argument argument = new ExecFunction.Argument();
			type = execFunction.determineType(infoArg.getType(), infoArg.getDomain());
			// When the declared type does not map, the argument keeps the type a new Argument
			// starts with.
			if (type != null) {
				argument.setType(type);
			}
			// Parameters passed by reference become Out, and all others become In.
			if (infoArg.isReference()) {
				argument.setScope(Variable.Scope.Out);
			} else {
				argument.setScope(Variable.Scope.In);
			}
			execFunction.addArgument(argument);
		}
	}

	private class ArgumentsGridCutCopyPasteDelete extends StudioGridCutCopyPasteDelete<ExecFunction.Argument> {
		public ArgumentsGridCutCopyPasteDelete(StudioGrid<ExecFunction.Argument> argumentsGrid) {
			super(argumentsGrid);
		}

		@Override
		public boolean canDragMove() {
			// Drag-moving also requires the step to be checked out, on top of the base class's
			// conditions.
			return bFlowEditorActions.isCheckedOut() && super.canDragMove();
		}

		@Override
		public List<ExecFunction.Argument> cut() {
			if (isAllowedToModifyTDE()) {
				// The selection is captured before delete() removes those rows, so the removed
				// arguments can be returned for a later paste. A refused cut returns an empty list
				// and removes nothing.
				List<ExecFunction.Argument> selection = argumentsGrid.getSelection();
				delete();
				return selection;
			}
			return Collections.emptyList();
		}

		@Override
		public List<ExecFunction.Argument> copy() {
			// Returns the selected objects themselves; paste clones them when the operation is
			// COPY, so the originals are not shared.
			return argumentsGrid.getSelection();
		}

		@Override
		public boolean canPaste(List<?> items, ExecFunction.Argument item, RelativeLocation location, Operation operation) {
			// Only the first element's type is checked; paste skips any later element that is not
			// an Argument.
			return !items.isEmpty() && items.get(0) instanceof ExecFunction.Argument;
		}

		@Override
		public void paste(List<?> items, ExecFunction.Argument item, RelativeLocation location, Operation operation) {
			if (!isAllowedToModifyTDE()) {
				return;
			}
			List<ExecFunction.Argument> selection = new ArrayList<>();
			for (Object o : items) {
				if (o instanceof ExecFunction.Argument) {
					ExecFunction.Argument argument = (ExecFunction.Argument) o;
					if (operation == Operation.COPY) {
						// A copied argument is cloned so the pasted row is a separate object. A
						// moved argument is reinserted as the same object.
						argument = (ExecFunction.Argument) argument.clone();
					}
					selection.add(argument);
					// With no target row the items are appended. Otherwise each is inserted at the
					// target's current index, which moves the target down, so the order is kept.
					// Example: [x, t] pasting a and b before t gives [x, a, t], then [x, a, b, t].
					if (item == null) {
						execFunction.addArgument(argument);
					} else {
						int index = execFunction.getArguments().indexOf(item);
						execFunction.addArgument(index, argument);
					}
				}
			}
			modified();
			argumentsGrid.refresh();
			// Selects the pasted rows, which are the clones in a copy.
			argumentsGrid.setSelection(selection);
		}

		@Override
		public void delete() {
			if (isAllowedToModifyTDE()) {
				// Removes each selected argument from the model and then calls modified() once.
				for (ExecFunction.Argument argument : argumentsGrid.getSelection()) {
					execFunction.removeArgument(argument);
				}
				modified();
			}
		}
	}
}
