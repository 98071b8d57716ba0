/*
 * Builds the General page of the BFlow editor: a general-information section with the script name
 * and an editable description, then a grid of the test script's variables beside a multi-line
 * comment box. Edits come in through focus-lost listeners, grid cell editors, buttons and a
 * context menu, and are written into the TDE or the editor's test script. Most of those writes are
 * guarded by isAllowedToModifyTDE and followed by setDirty, and by validateTDE where names, types,
 * scopes or the variable list change. addParts creates every control and calls initPage last,
 * which fills them while the modify listeners are disabled. The Up, Down and Remove buttons follow
 * the grid selection through enableDisableVariableButtons.
 */
package com.branerix.fourglstudio.ui.multipage.bflow;

import com.branerix.fourglstudio.core.bflow.Variable;
import com.branerix.fourglstudio.proxy.fglstudio.IFourglStudioDomain;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.IStudioGridListener;
import com.branerix.fourglstudio.ui.StudioGrid;
import com.branerix.fourglstudio.ui.StudioGridComboEditor;
import com.branerix.fourglstudio.ui.StudioGridCutCopyPasteDelete;
import com.branerix.fourglstudio.ui.StudioGridEditor;
import com.branerix.fourglstudio.ui.StudioGridTextEditor;
import com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage;
import com.branerix.fourglstudio.ui.multipage.SplitterLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.Section;

/**
 * General page of the BFlow Editor.
 * 
 */
public class BFlowEditorGeneral extends AbstractComponentFormPage {

	/**
	 * Form title.
	 */
	private static final String TITLE = "BFlow Test Script";
	/**
	 * General Information section title.
	 */
	private static final String TITLE_GENERAL_INFORMATION = "General Information";
	/**
	 * Name label.
	 */
	private static final String LABEL_NAME = "Name:";
	/**
	 * Description label.
	 */
	private static final String LABEL_DESCRIPTION = "Description:";
	/**
	 * Variables section title.
	 */
	private static final String TITLE_VARIABLES = "Variables";
	/**
	 * Name column label.
	 */
	private static final String LABEL_VAR_NAME = "Name";
	/**
	 * Type column label.
	 */
	private static final String LABEL_VAR_TYPE = "Type";
	/**
	 * Scope column label.
	 */
	private static final String LABEL_VAR_SCOPE = "Scope";
	/**
	 * Value column label.
	 */
	private static final String LABEL_VAR_VALUE = "Value";
	/**
	 * Description column label.
	 */
	private static final String LABEL_VAR_DESC = "Description";
	/**
	 * Add button label.
	 */
	private static final String LABEL_ADD = "&Add";
	/**
	 * Up button label.
	 */
	private static final String LABEL_UP = "U&p";
	/**
	 * Down button label.
	 */
	private static final String LABEL_DOWN = "&Down";
	/**
	 * Remove button label.
	 */
	private static final String LABEL_REMOVE = "Remove";
	/**
	 * Comment section title.
	 */
	private static final String TITLE_COMMENT = "Comment";
	/**
	 * BFlow editor this tab is a part of.
	 */
	BFlowEditor bFlowEditor;
	/**
	 * General information section.
	 */
	private Section generalInformationSection;
	/**
	 * Description text.
	 */
	private Text descriptionText;
	/**
	 * Variables section.
	 */
	private Section variablesSection;
	/**
	 * Variables grid.
	 */
	StudioGrid<Variable> variablesGrid;
	/**
	 * Variables grid cut/copy/paste and delete features manager.
	 */
	StudioGridCutCopyPasteDelete<Variable> variablesGridCutCopyPasteDelete;
	/**
	 * Add variable button.
	 */
	private Button addVariableButton;
	/**
	 * Move up variable button.
	 */
	private Button upVariableButton;
	/**
	 * Move down variable button.
	 */
	private Button downVariableButton;
	/**
	 * Remove variable button.
	 */
	private Button removeVariableButton;
	/**
	 * Comment section.
	 */
	private Section commentSection;
	/**
	 * Comment text.
	 */
	private Text commentText;

	/**
	 * Constructor.
	 * 
	 * @param bFlowEditor BFlow Editor this page is for
	 * @param id Identifier of this part
	 * @param title Title of this part
	 */
	public BFlowEditorGeneral(BFlowEditor bFlowEditor, String id, String title) {
		// The typed BFlowEditor is kept in its own field because the page needs getTestScript,
		// validateTDE and setDirty, which it reaches only through this reference.
		super(bFlowEditor, id, title);
		this.bFlowEditor = bFlowEditor;
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		// The form and toolkit are stored first because the create*Section helpers build their
		// widgets through the toolkit field. initPage runs last, once every control it fills
		// exists.
		this.form = managedForm.getForm();
		this.setToolkit(managedForm.getToolkit());
		form.setText(TITLE);
		SplitterLayout layout = new SplitterLayout();
		this.getForm().getBody().setLayout(layout);

		generalInformationSection = createGeneralInformationSection(form.getBody());
		generalInformationSection.setLayoutData(new GridData(GridData.FILL, GridData.FILL,
				true, false));

		Composite composite = toolkit.createComposite(this.getForm().getBody());
		// The two equal-width columns put the variables section and the comment section side by
		// side, each taking half the width below the general information.
		composite.setLayout(new GridLayout(2, true));

		variablesSection = createVariablesSection(composite);
		variablesSection.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

		commentSection = createCommentSection(composite);
		commentSection.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

		// The splitter is added only after both body children, the general section and the
		// two-column composite, have been created.
		SplitterLayout.addSplitter(this.getForm().getBody(), toolkit);

		initPage();
	}

	/**
	 * Create the general information section.
	 * @param parent parent composite
	 * @return the section
	 */
	private Section createGeneralInformationSection(Composite parent) {
		// Two columns hold label and value pairs. Only the description gets a focus listener, so
		// this page never writes the name back.
		Section section = toolkit.createSection(parent, Section.TITLE_BAR);
		section.setText(TITLE_GENERAL_INFORMATION);

		Composite sectionClient = toolkit.createComposite(section);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		sectionClient.setLayout(layout);

		super.createLabel(sectionClient, LABEL_NAME);
		super.createFormText(sectionClient, this.getTDE().name);

		descriptionText = super.createTextBox(sectionClient, LABEL_DESCRIPTION,
				IFourglStudioDomain.additionalFileDescription);
		descriptionText.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				// nothing to do
			}

			@Override
			public void focusLost(FocusEvent e) {
				// defaultString turns a null stored description into "", so leaving an empty box
				// untouched compares equal and does not dirty the editor. For example, with
				// description null and text "", nothing is written.
				if (!descriptionText.getText().equals(StringUtils.defaultString(BFlowEditorGeneral.this.getTDE().description))
						&& isAllowedToModifyTDE()) {
					// Writes the text back and marks the editor dirty only when it differs from the
					// stored description.
					BFlowEditorGeneral.this.getTDE().description = descriptionText.getText();
					setDirty();
				}
			}
		});
		descriptionText.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));

		section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);
		return section;
	}

	/**
	 * Create the comment section.
	 * @param parent parent composite
	 * @return the section
	 */
	private Section createCommentSection(Composite parent) {
		Section section = toolkit.createSection(parent, Section.TITLE_BAR);
		section.setText(TITLE_COMMENT);

		Composite sectionClient = toolkit.createComposite(section);
		sectionClient.setLayout(new GridLayout());

		commentText = new Text(sectionClient, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		commentText.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				// nothing to do
			}

			@Override
			public void focusLost(FocusEvent e) {
				// Carriage returns are stripped before comparing, so "a\r\nb" from the widget is
				// treated as "a\nb". trimToNull then stores a blank or whitespace-only comment as
				// null; for example, "  " becomes null.
				String newText = commentText.getText().replaceAll("\\r", "");
				if (!newText.equals(StringUtils.defaultString(bFlowEditor.getTestScript().getComment()))
						&& isAllowedToModifyTDE()) {
					bFlowEditor.getTestScript().setComment(StringUtils.trimToNull(newText));
					setDirty();
				}
			}
		});
		commentText.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

		section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);

		return section;
	}

	/**
	 * Create the variables section.
	 * @param parent parent composite
	 * @return the section
	 */
	private Section createVariablesSection(Composite parent) {
		Section section = toolkit.createSection(parent, Section.TITLE_BAR);
		section.setText(TITLE_VARIABLES);

		Composite sectionClient = toolkit.createComposite(section);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		sectionClient.setLayout(layout);

		// Column indexes mean the same thing in every override below: 0 name, 1 type, 2 scope, 3
		// value, 4 description. Adding a column means updating the count, labels, widths, cell
		// text and editors together.
		variablesGrid = new StudioGrid<Variable>(sectionClient, SWT.NONE,
				StudioGrid.GridType.TABLE, toolkit) {
			@Override
			public int getColumnCount() {
				return 5;
			}

			@Override
			public String getColumnLabel(int columnIndex) {
				switch (columnIndex) {
					case 0:
						return LABEL_VAR_NAME;
					case 1:
						return LABEL_VAR_TYPE;
					case 2:
						return LABEL_VAR_SCOPE;
					case 3:
						return LABEL_VAR_VALUE;
					case 4:
						return LABEL_VAR_DESC;
					default:
						return "";
				}
			}

			@Override
			public int getColumnWidth(int columnIndex) {
				switch (columnIndex) {
					case 0: // Name
						return 100;
					case 1: // Type
						return 80;
					case 2: // Scope
						return 80;
					case 3: // Value
						return 100;
					case 4: // Description
						return 150;
					default:
						return 0;
				}
			}

			@Override
			public Variable[] getItems() {
				if (bFlowEditor.getTestScript() != null) {
					// The grid gets an array copied from the variables list, not the list itself.
					// This is why every change to the model below is followed by
					// variablesGrid.refresh().
					return bFlowEditor.getTestScript().getVariables().toArray(new Variable[0]);
				}
				// With no test script loaded, the grid shows no rows.
				return new Variable[0];
			}

			@Override
			public String getCellText(final Variable item, int columnIndex) {
				switch (columnIndex) {
					case 0:
						return item.getName();
					case 1:
						// Type and scope are shown by their enum constant names, the same values
						// the combo editors offer.
						return item.getType().name();
					case 2:
						return item.getScope().name();
					case 3:
						return item.getValue();
					case 4:
						return item.getDescription();
					default:
						return "";
				}
			}

			@Override
			public Image getCellImage(Variable item, int columnIndex) {
				if (item != null && columnIndex == 0) {
					// Only the name column gets an icon, taken from the first stored problem:
					// error.gif for errors, warning.gif for warnings, none for other types. The
					// tooltip below validates afresh instead of reading the stored problems.
					List<Problem> problems = item.getProblems();
					if (!problems.isEmpty()) {
						Problem problem = problems.get(0);
						switch (problem.getProblemType()) {
							case error:
	                            return FourglstudioUiPlugin.getImage("error.gif");
                            case warning:
	                            return FourglstudioUiPlugin.getImage("warning.gif");
                            default:
                                break;
						}
					}
				}
				return null;
			}

			@Override
			public boolean isCellEditable(Variable item, int columnIndex) {
				// Every cell opens an editor. Whether an edit may change the model is decided
				// later, in each setModelValue through isAllowedToModifyTDE.
				return true;
			}

			@Override
			public StudioGridEditor<?> getCellEditor(final Variable item, int columnIndex,
					Composite parent) {
				// Name, value and description use text editors. Type and scope use combo editors
				// that list every constant of their enum.
				switch (columnIndex) {
					case 0: // Name
						return new StudioGridTextEditor() {
							@Override
							protected void init(Composite parent) {
								super.init(parent);
								// When the name editor loses focus with empty text, the variable
								// is removed from the script. A row created by addVariable and
								// left unnamed therefore does not stay. A named variable triggers
								// revalidation instead.
								getControl().addFocusListener(new FocusAdapter() {
									public void focusLost(FocusEvent e) {
										if (getEditorValue().isEmpty()) {
											bFlowEditor.getTestScript().removeVariable(item); // for dangling variables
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
								// The name is written only when it changed and modification is
								// allowed. A new name can change validation results, so the TDE is
								// revalidated. The refresh runs in every case, so a refused edit
								// shows the model value again.
								if (!value.equals(item.getName()) && isAllowedToModifyTDE()) {
									item.setName(value);
									setDirty();
									bFlowEditor.validateTDE();
								}
								variablesGrid.refresh();
							}
						};
					case 1: // Type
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
									setDirty();
									bFlowEditor.validateTDE();
								}
								variablesGrid.refresh();
							}
						};
					case 2: // Scope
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
									setDirty();
									bFlowEditor.validateTDE();
								}
								variablesGrid.refresh();
							}
						};
					case 3: // Value
						return new StudioGridTextEditor() {
							@Override
							protected String getModelValue() {
								return item.getValue();
							}

							@Override
							protected void setModelValue(String value) {
								// Value edits neither revalidate nor refresh the grid, unlike
								// name, type and scope.
								if (!value.equals(item.getValue()) && isAllowedToModifyTDE()) {
									item.setValue(value);
									setDirty();
								}
							}
						};
					case 4: // Description
						return new StudioGridTextEditor() {
							@Override
							protected String getModelValue() {
								return item.getDescription();
							}

							@Override
							protected void setModelValue(String value) {
								if (!value.equals(item.getDescription()) && isAllowedToModifyTDE()) {
									item.setDescription(value);
									setDirty();
								}
							}
						};
					default:
						return null;
				}
			}

			@Override
			public void fillContextMenu(IMenuManager menuManager) {
				// The text after the tab is shown in the menu as the shortcut hint. It matches the
				// mnemonic letters in the button labels: &Add, U&p and &Down.
				Action addAction = new Action(LABEL_ADD + "\tAlt+A") {
					@Override
					public void run() {
						addVariable();
					}
				};
				menuManager.add(addAction);

				Action moveUpAction = new Action(LABEL_UP + "\tAlt+P") {
					@Override
					public void run() {
						moveUpVariable();
					}
				};
				menuManager.add(moveUpAction);

				Action moveDownAction = new Action(LABEL_DOWN + "\tAlt+D") {
					@Override
					public void run() {
						moveDownVariable();
					}
				};
				menuManager.add(moveDownAction);
				menuManager.add(new Separator());

				menuManager.add(variablesGridCutCopyPasteDelete.getCutMenuItem());
				menuManager.add(variablesGridCutCopyPasteDelete.getCopyMenuItem());
				menuManager.add(variablesGridCutCopyPasteDelete.getPasteMenuItem());
				menuManager.add(variablesGridCutCopyPasteDelete.getDeleteMenuItem());
			}

			@Override
			public String getToolTipAt(Variable item, int columnIndex) {
				if (item != null && columnIndex == 0) {
					// The tooltip runs validate() each time and shows the first problem's text
					// with its solution hint on a second line.
					List<Problem> problems = item.validate();
					if (!problems.isEmpty()) {
						Problem problem = problems.get(0);
						return problem.getProblemText() + '\n' + problem.getSolutionHint();
					}
				}
				return null;
			}
		};
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		// Spanning four rows lets the grid sit beside the four buttons stacked in the second
		// column.
		gd.verticalSpan = 4;
		variablesGrid.setLayoutData(gd);

		variablesGridCutCopyPasteDelete = new StudioGridCutCopyPasteDelete<Variable>(
				variablesGrid) {
			@Override
			public boolean canDragMove() { // Prevent moving in view mode.
				// Drag-moving rows also requires the script to be checked out, on top of the base
				// class rule.
				return isCheckedOut() && super.canDragMove();
			}

			@Override
			public List<Variable> cut() {
				// The selection is captured before delete(), because delete clears the grid
				// selection. When modification is not allowed, an empty list is returned and
				// nothing is removed.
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
			public boolean canPaste(List<?> items, Variable item, RelativeLocation location,
					Operation operation) {
				// Only the first item's type is checked here. paste skips any later item that is
				// not a Variable.
				return !items.isEmpty() && items.get(0) instanceof Variable;
			}

			@Override
			public void paste(List<?> items, Variable item, RelativeLocation location,
					Operation operation) {
				if (isAllowedToModifyTDE()) {
					List<Variable> selection = new ArrayList<Variable>();
					for (Object o : items) {
						if (o instanceof Variable) {
							Variable variable = (Variable) o;
							if (operation == Operation.COPY) {
								// A copy pastes a clone, so source and pasted variable are
								// separate objects. Other operations insert the same instance.
								variable = (Variable) variable.clone();
							}
							selection.add(variable);
							// With no target row, pasted variables are appended to the end of the
							// list.
							if (item == null) {
								bFlowEditor.getTestScript().addVariable(variable);
							} else {
								// The target's index is looked up again on each pass. For AFTER,
								// the count pasted so far is added, which keeps pasted items in
								// order. Example: [A,B,C], pasting X and Y after B: X goes to
								// 1+1=2 giving [A,B,X,C], then Y goes to 1+2=3 giving [A,B,X,Y,C].
								// Before B: X at 1, then Y at 2, giving [A,X,Y,B,C].
								int index = bFlowEditor.getTestScript().getVariables().indexOf(
										item);
								if (location == RelativeLocation.AFTER) {
									index += selection.size();
								}
								bFlowEditor.getTestScript().addVariable(index, variable);
							}
						}
					}
					// Dirtying, validation and refresh happen once for the whole paste. The pasted
					// variables (the clones, for a copy) then become the selection.
					setDirty();
					bFlowEditor.validateTDE();
					variablesGrid.refresh();
					variablesGrid.setSelection(selection);
				}
			}

			@Override
			public void delete() {
				if (isAllowedToModifyTDE()) {
					// The loop iterates the grid selection, not the script list, so removing from
					// the script while looping is not a problem here.
					for (Variable variable : variablesGrid.getSelection()) {
						bFlowEditor.getTestScript().removeVariable(variable);
					}
					setDirty();
					bFlowEditor.validateTDE();
					variablesGrid.refresh();
					variablesGrid.clearSelection();
				}
			}
		};

		// The buttons fill the second column, one per row, aligned to the top beside the spanning
		// grid.
		addVariableButton = toolkit.createButton(sectionClient, LABEL_ADD, SWT.NONE);
		addVariableButton.setLayoutData(new GridData(GridData.FILL, SWT.TOP,
				false, false));
		addVariableButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				addVariable();
			}
		});

		upVariableButton = toolkit.createButton(sectionClient, LABEL_UP, SWT.NONE);
		upVariableButton.setLayoutData(new GridData(GridData.FILL, SWT.TOP, false,
				false));
		upVariableButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				moveUpVariable();
			}
		});

		downVariableButton = toolkit.createButton(sectionClient, LABEL_DOWN, SWT.NONE);
		downVariableButton.setLayoutData(new GridData(GridData.FILL, SWT.TOP,
				false, false));
		downVariableButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				moveDownVariable();
			}
		});

		removeVariableButton = toolkit.createButton(sectionClient, LABEL_REMOVE, SWT.NONE);
		removeVariableButton.setLayoutData(new GridData(GridData.FILL, SWT.TOP,
				false, false));
		removeVariableButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				removeVariable();
			}
		});

		// Selection changes drive Up, Down and Remove enablement. Add is never disabled here.
		variablesGrid.addGridListener(new IStudioGridListener<Variable>() {
			@Override
			public void selectionChanged(List<Variable> oldSelection,
					List<Variable> newSelection) {
				enableDisableVariableButtons();
			}
		});

		section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);

		return section;
	}

	/**
	 * Adds the variable.
	 */
	final void addVariable() {
		if (isAllowedToModifyTDE()) {
			// A blank variable is appended and its editing started at once. If the user leaves the
			// name empty, the name editor's focus listener removes it.
			Variable variable = new Variable();
			bFlowEditor.getTestScript().addVariable(variable);
			setDirty();
			variablesGrid.refresh();
			variablesGrid.startEditing(variable);
		}
	}

	/**
	 * Determines whether the variable can be moved up.
	 * @param selection selected variables
	 * @return <code>true</code> if the variable can be moved up
	 */
	private boolean canMoveUpVariable(List<Variable> selection) {
		// Exactly one row must be selected and it must not be the first variable, compared by
		// identity. The size check runs first, so get(0) on the script list is reached only when
		// one row is selected.
		return selection.size() == 1
				&& selection.get(0) != bFlowEditor.getTestScript().getVariables().get(0);
	}

	/**
	 * Moves up the variable.
	 */
	final void moveUpVariable() {
		if (isAllowedToModifyTDE() && canMoveUpVariable(variablesGrid.getSelection())) {
			Variable variable = variablesGrid.getSelection().get(0);
			// Remove-then-insert at index-1 moves the variable one place up. Example: [A,B,C] with
			// B at 1 becomes [A,C], then inserting at 0 gives [B,A,C].
			int index = bFlowEditor.getTestScript().getVariables().indexOf(variable);

			bFlowEditor.getTestScript().removeVariable(variable);
			bFlowEditor.getTestScript().addVariable(index - 1, variable);

			setDirty();
			variablesGrid.refresh();
			// Enablement is recomputed because the moved variable may now be first or last.
			enableDisableVariableButtons();
		}
	}

	/**
	 * Determines whether the variable can be moved down.
	 * @param selection selected variables
	 * @return <code>true</code> if the variable can be moved down
	 */
	private boolean canMoveDownVariable(List<Variable> selection) {
		// Mirrors canMoveUpVariable, rejecting the last variable instead of the first.
		return selection.size() == 1
				&& selection.get(0) != bFlowEditor.getTestScript().getVariables().get(bFlowEditor.getTestScript().getVariables().size() - 1);
	}

	/**
	 * Moves down the variable.
	 */
	final void moveDownVariable() {
		if (isAllowedToModifyTDE() && canMoveDownVariable(variablesGrid.getSelection())) {
			Variable variable = variablesGrid.getSelection().get(0);
			int index = bFlowEditor.getTestScript().getVariables().indexOf(variable);

			bFlowEditor.getTestScript().removeVariable(variable);
			// After removal the later elements shift left, so inserting at index+1 moves the
			// variable one place down. Example: [A,B,C] with B at 1 becomes [A,C], then inserting
			// at 2 gives [A,C,B].
			bFlowEditor.getTestScript().addVariable(index + 1, variable);

			setDirty();
			variablesGrid.refresh();
			enableDisableVariableButtons();
		}
	}

	/**
	 * Determines whether the variable can be removed.
	 * @param selection selected variables
	 * @return <code>true</code> if the variable can be removed
	 */
	private boolean canRemoveVariable(List<Variable> selection) {
		// Any non-empty selection can be removed, including several rows.
		return selection.size() > 0;
	}

	/**
	 * Removes the variable.
	 */
	private void removeVariable() {
		// Unlike the grid's delete(), this button path leaves the grid selection uncleared after
		// removing the variables.
		if (isAllowedToModifyTDE()) {
			for (Variable variable : variablesGrid.getSelection()) {
				bFlowEditor.getTestScript().removeVariable(variable);
			}
			setDirty();
			bFlowEditor.validateTDE();
			variablesGrid.refresh();
		}
	}

	/**
	 * Enables or disables the page buttons.
	 */
	private void enableDisableVariableButtons() {
		List<Variable> selection = variablesGrid.getSelection();
		upVariableButton.setEnabled(canMoveUpVariable(selection));
		downVariableButton.setEnabled(canMoveDownVariable(selection));
		removeVariableButton.setEnabled(canRemoveVariable(selection));
	}

	/**
	 * Initialize the editor page.
	 */
	void initPage() {
		setEnabledModifyListeners(false); // Disable setDirty() listeners

		// Description
		if (descriptionText != null) {
			// The null checks cover calls made before addParts has created the controls. A null
			// description is shown as an empty box.
			descriptionText.setText(StringUtils.defaultString(getTDE().description));
		}

		// Comment
		if (commentText != null) {
			commentText.setText(StringUtils.defaultString(bFlowEditor.getTestScript().getComment()));
		}

		if (variablesGrid != null) {
			variablesGrid.refresh();
			enableDisableVariableButtons();
		}

		setEnabledModifyListeners(true); // Enable setDirty() listeners
	}

	/**
	 * Only the variables grid and its buttons are rebuilt from the current script. The description
	 * and comment boxes are left as they are.
	 */
	public void refreshPage() {
		// Fill variables table
		if (variablesGrid != null) {
			variablesGrid.refresh();
			enableDisableVariableButtons();
		}
	}

	/**
	 * Sets the editor as dirty.
	 */
	final void setDirty() {
		// Dirtiness lives on the editor, so the whole multipage editor is marked dirty, not just
		// this page.
		bFlowEditor.setDirty(true);
	}

	@Override
	protected int getNumberOfPageColumns() {
		return 1;
	}

	@Override
	public void fileChanged() {
		// nothing to do
	}

	/**
	 * Positions the variables grid to the selected Variable name.
	 * @param variableName Variable 
	 */
	public void goToVariable(String variableName) {
		// The first variable whose name equals variableName exactly is selected, so with duplicate
		// names the earlier one wins. variableName must not be null, since equals is called on it.
		for (Variable variable : bFlowEditor.getTestScript().getVariables()) {
			if (variableName.equals(variable.getName())) {
				variablesGrid.setSelection(variable);
				return;
			}
		}
		// When no name matches, an empty array is passed so the grid ends up with nothing
		// selected.
		variablesGrid.setSelection(new Variable[0]);
	}
}
