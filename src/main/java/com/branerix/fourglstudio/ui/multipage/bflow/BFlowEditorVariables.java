/*
 * Builds a form page that shows the variables of the test held by the owning editor in a
 * seven-column grid. Each cell can be edited in place, and variables can be added, moved, removed,
 * cut, copied and pasted through buttons, a context menu and a cut/copy/paste helper. addParts
 * builds the section once and then calls initPage, which runs refreshPage with modify listeners
 * switched off. Cell editors write straight into the Variable objects of the editor's test, each
 * write guarded by isAllowedToModifyTDE, and most edits end in variableModified. refreshPage
 * rebuilds the problem annotations from every variable's problems before redrawing the grid and
 * resetting the button states.
 */
package com.branerix.fourglstudio.ui.multipage.bflow;

import com.branerix.fourglstudio.core.bflow.Test;
import com.branerix.fourglstudio.core.bflow.Variable;
import com.branerix.fourglstudio.core.cache.FourglDomain;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.ui.IStudioGridListener;
import com.branerix.fourglstudio.ui.ProblemAnnotation;
import com.branerix.fourglstudio.ui.ProblemRuler;
import com.branerix.fourglstudio.ui.StudioGrid;
import com.branerix.fourglstudio.ui.StudioGridCheckboxEditor;
import com.branerix.fourglstudio.ui.StudioGridComboEditor;
import com.branerix.fourglstudio.ui.StudioGridCutCopyPasteDelete;
import com.branerix.fourglstudio.ui.StudioGridEditor;
import com.branerix.fourglstudio.ui.StudioGridTextEditor;
import com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage;
import com.branerix.fourglstudio.ui.multipage.BorderLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.Section;

public class BFlowEditorVariables extends AbstractComponentFormPage {

	// *** INSTANCE VARIABLES ***

	private static final String TITLE = "BFlow Test";
	private static final String TITLE_VARIABLES = "Variables";

	/**
	 * Column positions 0 to 6 shared by the label, width, text, editability and editor switches;
	 * getColumnCount returns 7 to match them, so adding a column means updating every switch.
	 */
	private static final int INDEX_VAR_NAME = 0;
	private static final int INDEX_VAR_TYPE = 1;
	private static final int INDEX_VAR_DOMAIN = 2;
	private static final int INDEX_VAR_SCOPE = 3;
	private static final int INDEX_VAR_INIT = 4;
	private static final int INDEX_VAR_VALUE = 5;
	private static final int INDEX_VAR_DESC = 6;

	private static final String LABEL_VAR_NAME = "Name";
	private static final String LABEL_VAR_TYPE = "Type";
	private static final String LABEL_VAR_DOMAIN = "Domain";
	private static final String LABEL_VAR_SCOPE = "Scope";

	/**
	 * Heads the checkbox column, which decides whether a variable has an initial value at all; the
	 * next label heads the column holding that value.
	 */
	private static final String LABEL_VAR_INIT = "Init.";
	private static final String LABEL_VAR_VALUE = "Initial Value";
	private static final String LABEL_VAR_DESC = "Description";
	private static final String LABEL_ADD = "&Add";
	private static final String LABEL_UP = "U&p";
	private static final String LABEL_DOWN = "&Down";
	private static final String LABEL_SELECT_UNUSED = "Select unused variables";
	private static final String LABEL_REMOVE = "Remove";

	/**
	 * Owning editor; every method asks it for the current test on each call instead of caching the
	 * test here.
	 */
	BFlowEditor bFlowEditor;

	private Section variablesSection;
	/**
	 * Stays null until addParts has run, which is why refreshPage checks it before touching the
	 * grid.
	 */
	StudioGrid<Variable> variablesGrid;
	/**
	 * The context menu takes its cut, copy, paste and delete items from this helper, so it must be
	 * assigned before the menu is first filled; createVariablesSection assigns it right after
	 * building the grid.
	 */
	StudioGridCutCopyPasteDelete<Variable> variablesGridCutCopyPasteDelete;
	private Button addVariableButton;
	private Button upVariableButton;
	private Button downVariableButton;
	private Button removeVariableButton;

	// *** CONSTRUCTORS ***

	public BFlowEditorVariables(BFlowEditor bFlowEditor, String id, String title) {
		super(bFlowEditor, id, title);
		this.bFlowEditor = bFlowEditor;
	}

	// *** METHODS ***

	/*
	 * Part 1 - Adding composites and widgets to the form.
	 */

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {

		// Set the form and the layout
		form = managedForm.getForm();
		// The toolkit must be set before createVariablesSection runs, because every section,
		// composite and button is created through it.
		setToolkit(managedForm.getToolkit());
		form.setText(TITLE);

		BorderLayout layout = new BorderLayout();
		getForm().getBody().setLayout(layout);

		Composite composite = toolkit.createComposite(getForm().getBody());
		composite.setLayout(new GridLayout());

		variablesSection = createVariablesSection(composite);
		variablesSection.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// Runs last so that refreshPage finds the grid and buttons already built.
		initPage();
	}

	// Create the section with components
	private Section createVariablesSection(Composite parent) {

		Section section = toolkit.createSection(parent, Section.TITLE_BAR);
		section.setText(TITLE_VARIABLES);

		Composite sectionClient = toolkit.createComposite(section);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		sectionClient.setLayout(layout);

		// The grid gets a ProblemRuler so that the problem annotations added in refreshPage can be
		// shown beside the rows.
		variablesGrid = new StudioGrid<Variable>(sectionClient, SWT.NONE, StudioGrid.GridType.TABLE, toolkit, new ProblemRuler(), null) {
			@Override
			public int getColumnCount() {
				return 7;
			}
			@Override
			public String getColumnLabel(int columnIndex) {
				switch (columnIndex) {
				case INDEX_VAR_NAME: return LABEL_VAR_NAME;
				case INDEX_VAR_TYPE: return LABEL_VAR_TYPE;
				case INDEX_VAR_DOMAIN: return LABEL_VAR_DOMAIN;
				case INDEX_VAR_SCOPE: return LABEL_VAR_SCOPE;
				case INDEX_VAR_INIT: return LABEL_VAR_INIT;
				case INDEX_VAR_VALUE: return LABEL_VAR_VALUE;
				case INDEX_VAR_DESC: return LABEL_VAR_DESC;
				}
				// An index outside 0 to 6 yields an empty label rather than failing.
				return "";
			}

			@Override
			public int getColumnWidth(int columnIndex) {
				switch (columnIndex) {
				case INDEX_VAR_NAME: return 100;
				case INDEX_VAR_TYPE: return 50;
				case INDEX_VAR_DOMAIN: return 80;
				case INDEX_VAR_SCOPE: return 50;
				case INDEX_VAR_INIT: return 25;
				case INDEX_VAR_VALUE: return 100;
				case INDEX_VAR_DESC: return 150;
				}
				return 0;
			}

			@Override
			public Variable[] getItems() {
				// With no test loaded the grid shows no rows; otherwise it gets an array copy of
				// the variable list.
				if (bFlowEditor.getTest() != null) {
					return bFlowEditor.getTest().getVariables().toArray(new Variable[0]);
				}
				return new Variable[0];
			}

			@Override
			public String getCellText(final Variable item, int columnIndex) {
				switch (columnIndex) {
				case INDEX_VAR_NAME: return item.getName();
				case INDEX_VAR_TYPE: return item.getType().name();
				case INDEX_VAR_DOMAIN: return item.getDomain();
				case INDEX_VAR_SCOPE: return item.getScope().name();
				// The Init column has no text; its checked state comes from the checkbox editor
				// below.
				case INDEX_VAR_INIT: return "";
				case INDEX_VAR_VALUE: return item.getValue();
				case INDEX_VAR_DESC: return item.getDescription();
				}
				return "";
			}

			@Override
			public boolean isCellEditable(Variable item, int columnIndex) {
				// The initial value can be edited only once the Init checkbox has set it to a
				// non-null value.
				if (columnIndex == INDEX_VAR_VALUE) {
					return item.getValue() != null;
				}
				return true;
			}

			@Override
			public StudioGridEditor<?> getCellEditor(final Variable item, int columnIndex, Composite parent) {
				switch (columnIndex) {
				case INDEX_VAR_NAME:
					return new StudioGridTextEditor() {
						@Override
						protected void init(Composite parent) {
							super.init(parent);
							// Leaving the name cell with empty text deletes the variable, so a row
							// created by addVariable disappears if no name is typed; a non-empty
							// name triggers revalidation.
							getControl().addFocusListener(new FocusAdapter() {
								public void focusLost(FocusEvent e) {
									if (getEditorValue().isEmpty()) {
										bFlowEditor.getTest().removeVariable(item);
										variablesGrid.refresh();
									} else {
										bFlowEditor.validateTDE();
									}
								}
							});
						}
						@Override
						protected String getModelValue() {
							return item.getName();
						}
						@Override
						protected void setModelValue(String value) {
							// The model changes only for a new value while modification is
							// allowed, but refreshPage always runs, so a refused edit is redrawn
							// with the old name.
							if (!value.equals(item.getName()) && isAllowedToModifyTDE()) {
								item.setName(value);
								variableModified();
							}
							refreshPage();
						}
					};
				case INDEX_VAR_TYPE:
					return new StudioGridComboEditor<Variable.Type>() {
						@Override
						protected Variable.Type[] getValues() {
							return Variable.Type.values();
						}
						@Override
						protected Variable.Type getModelValue() {
							return item.getType();
						}
						@Override
						protected void setModelValue(Variable.Type value) {
							if (!value.equals(item.getType()) && isAllowedToModifyTDE()) {
								item.setType(value);
								variableModified();
							}
							refreshPage();
						}
					};
				case INDEX_VAR_DOMAIN:
					return new StudioGridTextEditor() {
						@Override
						protected String getModelValue() {
							return item.getDomain();
						}
						@Override
						protected void setModelValue(String value) {
							// A null domain is compared as empty text, so clearing an unset domain
							// is not a change; trimToNull then stores blank input such as "  " as
							// null, which drops the enum combo in the value column.
							if (!value.equals(StringUtils.defaultString(item.getDomain())) && isAllowedToModifyTDE()) {
								item.setDomain(StringUtils.trimToNull(value));
								variableModified();
							}
							refreshPage();
						}
					};
				case INDEX_VAR_SCOPE:
					return new StudioGridComboEditor<Variable.Scope>() {
						@Override
						protected Variable.Scope[] getValues() {
							return Variable.Scope.values();
						}
						@Override
						protected Variable.Scope getModelValue() {
							return item.getScope();
						}
						@Override
						protected void setModelValue(Variable.Scope value) {
							if (!value.equals(item.getScope()) && isAllowedToModifyTDE()) {
								item.setScope(value);
								variableModified();
							}
							refreshPage();
						}
					};
				case INDEX_VAR_INIT:
					return new StudioGridCheckboxEditor() {
						@Override
						protected Boolean getModelValue() {
							// The checkbox is checked exactly when the variable has a non-null
							// value.
							return item.getValue() != null;
						}
						@Override
						protected void setModelValue(Boolean value) {
							// Checking stores an empty string, making the value cell editable;
							// unchecking stores null, making it read-only again.
							if (value == Boolean.TRUE) {
								if (item.getValue() == null && isAllowedToModifyTDE()) {
									item.setValue("");
									variableModified();
								}
							} else {
								if (item.getValue() != null && isAllowedToModifyTDE()) {
									item.setValue(null);
									variableModified();
								}
							}
							refreshPage();
						}
					};
				case INDEX_VAR_VALUE:
					// The map keeps domain order, with keys built as domain plus "." plus enum
					// name, for example domain "D" and enum "A" give "D.A", and "empty" added
					// last. When the domain is unset, unknown or has no enumerations, the map
					// stays empty and a plain text editor is used.
					Map<String, String> enumValues = new LinkedHashMap<String, String>();
					if (item.getDomain() != null) {
						FourglDomain domain = bFlowEditor.getTest().getRelatedComponents().getRelatedDomain(item.getDomain());
						if (domain != null && domain.getEnumerations() != null) {
							for (FourglDomain.EnumValue ev : domain.getEnumerations().values()) {
								enumValues.put(item.getDomain() + "." + ev.getName(), ev.getDescription());
							}
							enumValues.put("empty", "Undefined");
						}
					}
					if (!enumValues.isEmpty()) {
						return new StudioGridComboEditor<String>(enumValues.keySet().toArray(new String[0])) {
							@Override
							protected String getLabel(String value) {
								// Each combo entry is shown as key and description, for example
								// "D.A - Alpha".
								return value + " - " + enumValues.get(value);
							}
							@Override
							protected String getModelValue() {
								// A stored value that matches a key is shown in the same "key -
								// description" form as the combo labels; any other value,
								// including null, is returned unchanged.
								if (item.getValue() != null) {
									if (enumValues.containsKey(item.getValue())) {
										return item.getValue() + " - " + enumValues.get(item.getValue());
									}
								}
								return item.getValue();
							}
							@Override
							protected void setModelValue(String value) {
								String v = value;
								// The combo shows "key - description". Only the text before the
								// first " - " is stored, so "D.A - Alpha" becomes "D.A". Typed text
								// without " - " is stored as it is.
								if (v.indexOf(" - ") >= 0) {
									v = v.substring(0, v.indexOf(" - "));
								}
								if (!v.equals(item.getValue()) && isAllowedToModifyTDE()) {
									item.setValue(v);
									variableModified();
								}
								refreshPage();
							}
						};
					}
					// Free-text editor, used when the variable's domain offers no enumeration
					// values.
					return new StudioGridTextEditor() {
						@Override
						protected String getModelValue() {
							return item.getValue();
						}
						@Override
						protected void setModelValue(String value) {
							if (!value.equals(item.getValue()) && isAllowedToModifyTDE()) {
								item.setValue(value);
								variableModified();
							}
							refreshPage();
						}
					};
				case INDEX_VAR_DESC:
					return new StudioGridTextEditor() {
						@Override
						protected String getModelValue() {
							return item.getDescription();
						}
						@Override
						protected void setModelValue(String value) {
							// A description change only marks the editor dirty, without the
							// revalidation, actions-page refresh or page redraw done for the other
							// columns.
							if (!value.equals(item.getDescription()) && isAllowedToModifyTDE()) {
								item.setDescription(value);
								setDirty();
							}
						}
					};
				}
				return null;
			}

			@Override
			public void fillContextMenu(IMenuManager menuManager) {
				// Mirrors the page buttons; the text after the tab shows the same Alt shortcuts
				// given by the button mnemonics.
				Action addAction = new Action("&Add\tAlt+A") {
					@Override
					public void run() {
						addVariable();
					}
				};
				menuManager.add(addAction);
				Action moveUpAction = new Action("U&p\tAlt+P") {
					@Override
					public void run() {
						moveUpVariable();
					}
				};
				menuManager.add(moveUpAction);
				Action moveDownAction = new Action("&Down\tAlt+D") {
					@Override
					public void run() {
						moveDownVariable();
					}
				};
				menuManager.add(moveDownAction);
				menuManager.add(new Separator());
				Action selectUnusedAction = new Action(LABEL_SELECT_UNUSED) {
					@Override
					public void run() {
						selectUnusedVariables();
					}
				};
				menuManager.add(selectUnusedAction);
				menuManager.add(new Separator());
				// Cut, copy, paste and delete come from the helper created after the grid.
				menuManager.add(variablesGridCutCopyPasteDelete.getCutMenuItem());
				menuManager.add(variablesGridCutCopyPasteDelete.getCopyMenuItem());
				menuManager.add(variablesGridCutCopyPasteDelete.getPasteMenuItem());
				menuManager.add(variablesGridCutCopyPasteDelete.getDeleteMenuItem());
			}

			@Override
			public IResource getResource() {
				// The grid is given the page's file as its resource.
				return getFile();
			}

		};
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The grid spans four rows so that the four buttons stack beside it in the second column.
		gd.verticalSpan = 4;
		variablesGrid.setLayoutData(gd);
		variablesGridCutCopyPasteDelete = new StudioGridCutCopyPasteDelete<Variable>(variablesGrid) {
			@Override
			public boolean canDragMove() {
				// Dragging to move rows also needs the file to be checked out.
				return isCheckedOut() && super.canDragMove();
			}
			@Override
			public List<Variable> cut() {
				// The selection is captured before delete runs, because delete clears the grid
				// selection.
				if (isAllowedToModifyTDE()) {
					List<Variable> selection = variablesGrid.getSelection();
					delete();
					return selection;
				}
				return Collections.emptyList();
			}
			@Override
			public List<Variable> copy() {
				return variablesGrid.getSelection();
			}
			@Override
			public boolean canPaste(List<?> items, Variable item, RelativeLocation location, Operation operation) {
				// Only the first item's type is checked; paste itself skips any later item that is
				// not a Variable.
				return !items.isEmpty() && items.get(0) instanceof Variable;
			}
			@Override
			public void paste(List<?> items, Variable item, RelativeLocation location, Operation operation) {
				if (isAllowedToModifyTDE()) {
					List<Variable> selection = new ArrayList<Variable>();
					for (Object o: items) {
						if (o instanceof Variable) {
							Variable variable = (Variable)o;
							// A copy pastes a clone, so the new row is a separate object from its
							// source; other operations insert the given object itself.
							if (operation == StudioGridCutCopyPasteDelete.Operation.COPY) {
								variable = (Variable)variable.clone();
							}
							selection.add(variable);
							// Without a target row, pasted variables are appended at the end.
							if (item == null) {
								bFlowEditor.getTest().addVariable(variable);
							} else {
								// The offset keeps pasted items in order: with the target at index
								// 2 and two items pasted AFTER, the first goes to 2+1=3 and the
								// second to 2+2=4. Pasted BEFORE, the first goes to 2, the target
								// shifts to 3, and the second goes to 3.
								int index = bFlowEditor.getTest().getVariables().indexOf(item);
								if (location == StudioGridCutCopyPasteDelete.RelativeLocation.AFTER) {
									index += selection.size();
								}
								bFlowEditor.getTest().addVariable(index, variable);
							}
						}
					}
					// Validation and the actions-page refresh run once after the whole batch has
					// been inserted.
					variableModified();
					variablesGrid.refresh();
					variablesGrid.setSelection(selection);
				}
			}
			@Override
			public void delete() {
				if (isAllowedToModifyTDE()) {
					for (final Variable variable: variablesGrid.getSelection()) {
						bFlowEditor.getTest().removeVariable(variable);
					}
					variableModified();
					variablesGrid.refresh();
					variablesGrid.clearSelection();
				}
			}
		};
		addVariableButton = toolkit.createButton(sectionClient, LABEL_ADD, SWT.NONE);
		addVariableButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		addVariableButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				addVariable();
			}
		});
		upVariableButton = toolkit.createButton(sectionClient, LABEL_UP, SWT.NONE);
		upVariableButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		upVariableButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				moveUpVariable();
			}
		});
		downVariableButton = toolkit.createButton(sectionClient, LABEL_DOWN, SWT.NONE);
		downVariableButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		downVariableButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				moveDownVariable();
			}
		});
		removeVariableButton = toolkit.createButton(sectionClient, LABEL_REMOVE, SWT.NONE);
		removeVariableButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		removeVariableButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				removeVariable();
			}
		});
		// Every selection change updates which of the Up, Down and Remove buttons are enabled.
		variablesGrid.addGridListener(new IStudioGridListener<Variable>() {
			@Override
			public void selectionChanged(List<Variable> oldSelection, List<Variable> newSelection) {
				enableDisableVariableButtons();
			}
		});

		section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);
		return section;
	}

	/**
	 * Appends an unnamed variable and opens its name cell for editing; the focus listener on that
	 * cell deletes the row again if it is left empty.
	 */
	final void addVariable() {
		if (isAllowedToModifyTDE()) {
			Variable variable = new Variable();
			bFlowEditor.getTest().addVariable(variable);
			setDirty();
			variablesGrid.refresh();
			variablesGrid.startEditing(variable);
		}
	}

	private boolean canMoveUpVariable(List<Variable> selection) {
		// True only for a single selected variable that is not the first in the list, compared by
		// identity.
		return selection.size() == 1 && selection.get(0) != bFlowEditor.getTest().getVariables().get(0);
	}

	final void moveUpVariable() {
		if (isAllowedToModifyTDE() && canMoveUpVariable(variablesGrid.getSelection())) {
			Variable variable = variablesGrid.getSelection().get(0);
			// Remove then reinsert one place earlier: a variable at index 3 is removed and put
			// back at 2, swapping with its former predecessor.
			int index = bFlowEditor.getTest().getVariables().indexOf(variable);
			bFlowEditor.getTest().removeVariable(variable);
			bFlowEditor.getTest().addVariable(index - 1, variable);
			setDirty();
			variablesGrid.refresh();
			enableDisableVariableButtons();
		}
	}

	private boolean canMoveDownVariable(List<Variable> selection) {
		return selection.size() == 1 && selection.get(0) != bFlowEditor.getTest().getVariables().get(bFlowEditor.getTest().getVariables().size() - 1);
	}

	final void moveDownVariable() {
		if (isAllowedToModifyTDE() && canMoveDownVariable(variablesGrid.getSelection())) {
			Variable variable = variablesGrid.getSelection().get(0);
			int index = bFlowEditor.getTest().getVariables().indexOf(variable);
			bFlowEditor.getTest().removeVariable(variable);
			// After removal the list is one shorter, so reinserting at index+1 places the variable
			// after its former successor: index 1 in a list of four goes to index 2.
			bFlowEditor.getTest().addVariable(index + 1, variable);
			setDirty();
			variablesGrid.refresh();
			enableDisableVariableButtons();
		}
	}

	/**
	 * A variable counts as unused when the test reports its name as not used; all such variables
	 * are selected together.
	 */
	final void selectUnusedVariables() {
		Test test = bFlowEditor.getTest();
		List<Variable> unusedVariables = new ArrayList<Variable>();
		for (Variable variable: test.getVariables()) {
			if (!test.isVariableUsed(variable.getName())) {
				unusedVariables.add(variable);
			}
		}
		variablesGrid.setSelection(unusedVariables);
	}

	/**
	 * Enables Remove for any non-empty selection.
	 */
	private boolean canRemoveVariable(List<Variable> selection) {
		return selection.size() > 0;
	}

	private void removeVariable() {
		if (isAllowedToModifyTDE()) {
			for (final Variable variable: variablesGrid.getSelection()) {
				bFlowEditor.getTest().removeVariable(variable);
			}
			variableModified();
			variablesGrid.refresh();
		}
	}

	/**
	 * The Add button is never changed here, so it stays enabled whatever is selected.
	 */
	private void enableDisableVariableButtons() {
		List<Variable> selection = variablesGrid.getSelection();
		upVariableButton.setEnabled(canMoveUpVariable(selection));
		downVariableButton.setEnabled(canMoveDownVariable(selection));
		removeVariableButton.setEnabled(canRemoveVariable(selection));
	}

	/**
	 * Marks the editor dirty, revalidates the test and then refreshes the actions page, which may
	 * rely on the variables.
	 */
	final void variableModified() {
		setDirty();
		bFlowEditor.validateTDE();
		bFlowEditor.getActionsPage().refreshPage();
	}

	/*
	 * Part 2 - Refreshing the form properties.
	 */

	void initPage() {
		// The first refresh runs with modify listeners switched off, and they are switched back on
		// afterwards.
		setEnabledModifyListeners(false);
		refreshPage();
		setEnabledModifyListeners(true);
	}

	public void refreshPage() {
		if (variablesGrid != null) {
			// All problem annotations are dropped and rebuilt from the current problems, so
			// problems that no longer exist vanish from the grid.
			variablesGrid.removeAnnotations("PROBLEM_ANNOTATION");
			Collection<Annotation> annotations = new ArrayList<Annotation>();
			for (Variable v: bFlowEditor.getTest().getVariables()) {
				for (Problem problem: v.getProblems()) {
					annotations.add(new ProblemAnnotation(v, problem));
				}
			}
			variablesGrid.addAnnotations(annotations);
			variablesGrid.refresh();
			enableDisableVariableButtons();
		}
	}

	/*
	 * Part 3 - Others methods.
	 */

	@Override
	protected int getNumberOfPageColumns() {
		return 1;
	}

	@Override
	public void fileChanged() {
		// nothing to do here
	}

	// Set model dirty.
	final void setDirty() {
		// All edits on this page mark the owning editor dirty rather than the page.
		bFlowEditor.setDirty(true);
	}

	/**
	 * Selects the first variable whose name matches exactly and stops; with no match the selection
	 * is cleared. variableName must not be null, since equals is called on it.
	 */
	public void goToVariable(String variableName) {
		for (Variable variable: bFlowEditor.getTest().getVariables()) {
			if (variableName.equals(variable.getName())) {
				variablesGrid.setSelection(variable);
				return;
			}
		}
		variablesGrid.setSelection(new Variable[0]);
	}

}
