/*
 * Shows the form commands of a DR_Controller in an editable StudioGrid table and its standard
 * commands as check boxes. Each grid edit, addition and removal ends in changed(), which marks the
 * page dirty, refreshes the grid, runs validateTDE and redisplays the problems of five origins in
 * the message area. fileChanged rebuilds the standard command check boxes from the model on every
 * reload. It is also called at the end of addParts, and it only does work once both the grid and
 * the standard commands section exist. visualizeMatch selects the first grid row that fits a
 * search match.
 */
package com.branerix.fourglstudio.ui.multipage.controller;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.Form;
import com.branerix.fourglstudio.proxy.tde.concrete.FormCommand;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;
import com.branerix.fourglstudio.proxy.tde.concrete.StandardCommand;
import com.branerix.fourglstudio.ui.StudioGrid;
import com.branerix.fourglstudio.ui.StudioGridComboEditor;
import com.branerix.fourglstudio.ui.StudioGridEditor;
import com.branerix.fourglstudio.ui.StudioGridTextEditor;
import com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage;
import com.branerix.fourglstudio.ui.search.MatchLocation;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormText;

/**
 * The form commands of a session (activation type and name, description) and its standard
 * commands (active or not).
 */
public class ControllerEditorFormCommands extends AbstractComponentFormPage {

	/**
	 * Column labels, matched by index with WIDTHS; getColumnCount uses COLUMNS.length, so both
	 * arrays must keep the same length.
	 */
	private static final String[] COLUMNS = { "Activation Type", "Activation Name", "Description" };
	private static final int[] WIDTHS = { 120, 200, 300 };

	private FormText messageArea;
	private StudioGrid<FormCommand> commandsGrid;
	private Composite standardCommandsClient;
	/**
	 * The check boxes shown for the standard commands; fileChanged disposes and recreates them, so
	 * this holds only the buttons of the latest fill.
	 */
	private final List<Button> standardCommandButtons = new ArrayList<Button>();

	public ControllerEditorFormCommands(ControllerEditor editor, String id, String title) {
		super(editor, id, title);
	}

	private DR_Controller getController() {
		return (DR_Controller) getTDE();
	}

	/**
	 * Creates an empty Form on the controller when it has none, so callers always get the model's
	 * own list. Adding to it or removing from it changes the controller directly.
	 */
	private List<FormCommand> getFormCommands() {
		DR_Controller controller = getController();
		if (controller.Form == null) {
			controller.Form = new Form();
		}
		return controller.Form.FormCommand;
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		form.setText("Form Commands of " + getController().getName());
		Composite client = createSectionClient(parent, "Form Commands", 2, true);
		messageArea = createFormText(client);
		// getItems reads the model list on every call, so refresh shows added and removed commands
		// without copying anything back.
		commandsGrid = new StudioGrid<FormCommand>(client, SWT.NONE, StudioGrid.GridType.TABLE, toolkit) {
			@Override
			public int getColumnCount() {
				return COLUMNS.length;
			}

			@Override
			public String getColumnLabel(int columnIndex) {
				return COLUMNS[columnIndex];
			}

			@Override
			public int getColumnWidth(int columnIndex) {
				return WIDTHS[columnIndex];
			}

			@Override
			public FormCommand[] getItems() {
				return getFormCommands().toArray(new FormCommand[0]);
			}

			@Override
			public String getCellText(FormCommand item, int columnIndex) {
				// Column 0 shows the enum constant name for the stored item index, column 1 shows
				// the activation name, and any other index shows the description; null texts show
				// as empty.
				switch (columnIndex) {
				case 0:
					return activationLabel(item.getActivationType());
				case 1:
					return nvl(item.getActivationName());
				default:
					return nvl(item.getDescription());
				}
			}

			@Override
			public boolean isCellEditable(FormCommand item, int columnIndex) {
				// Every cell is editable exactly when modifying the component is allowed; neither
				// the row nor the column is consulted.
				return isAllowedToModifyTDE();
			}

			@Override
			public StudioGridEditor<?> getCellEditor(final FormCommand item, int columnIndex, Composite cellEditorParent) {
				// The activation type is edited with a combo over all FormCommandActivation
				// constants, while the model keeps the constant's item index.
				if (columnIndex == 0) {
					return new StudioGridComboEditor<FourglstudioEnums.FormCommandActivation>() {
						@Override
						protected FourglstudioEnums.FormCommandActivation[] getValues() {
							return FourglstudioEnums.FormCommandActivation.values();
						}

						@Override
						protected FourglstudioEnums.FormCommandActivation getModelValue() {
							// Finds the constant by a linear search on the item index; a stored
							// value that matches no constant gives null, so the combo starts with
							// no choice.
							for (FourglstudioEnums.FormCommandActivation a : FourglstudioEnums.FormCommandActivation.values()) {
								if (a.getItemIndex().equals(item.activationType)) {
									return a;
								}
							}
							return null;
						}

						@Override
						protected void setModelValue(FourglstudioEnums.FormCommandActivation value) {
							// Clearing the combo stores a null activation type.
							item.activationType = value == null ? null : value.getItemIndex();
							changed();
						}
					};
				}
				// Copied into a final local so the anonymous editor can read it. Columns 1 and 2
				// share this text editor: column 1 edits the activation name, and any other column
				// edits the description.
				final int column = columnIndex;
				return new StudioGridTextEditor() {
					@Override
					protected String getModelValue() {
						return column == 1 ? item.activationName : item.description;
					}

					@Override
					protected void setModelValue(String value) {
						if (column == 1) {
							item.activationName = value;
						} else {
							item.description = value;
							// A changed description needs a new label on save.
							item.descriptionReference = null;
						}
						changed();
					}
				};
			}
		};
		// The grid spans two rows, which matches the Add and Remove buttons created after it.
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.heightHint = 200;
		gd.verticalSpan = 2;
		commandsGrid.setLayoutData(gd);

		Button addButton = toolkit.createButton(client, "&Add", SWT.PUSH);
		addButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		addButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// A new command starts as activation type Session with an empty name and
				// description. changed() refreshes the grid before startEditing, so the new row is
				// already shown when editing begins on it.
				if (checkModifyAllowed()) {
					FormCommand command = new FormCommand();
					command.activationType = FourglstudioEnums.FormCommandActivation.Session.getItemIndex();
					command.activationName = "";
					command.description = "";
					getFormCommands().add(command);
					changed();
					commandsGrid.startEditing(command);
				}
			}
		});
		Button removeButton = toolkit.createButton(client, "&Remove", SWT.PUSH);
		removeButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		removeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Removes every selected command at once. Nothing happens when the selection is
				// empty or modification is refused.
				if (commandsGrid.getSelectionCount() > 0 && checkModifyAllowed()) {
					getFormCommands().removeAll(commandsGrid.getSelection());
					changed();
				}
			}
		});

		// The standard commands section starts empty. fileChanged fills it, and it has to run
		// after this line because it returns early while standardCommandsClient is still null.
		standardCommandsClient = createSectionClient(parent, "Standard Commands", 4, false);
		fileChanged();
	}

	/**
	 * Problems are read only after validateTDE has run on the edited model.
	 */
	private void changed() {
		markDirty(true);
		commandsGrid.refresh();
		getEditor().validateTDE();
		showProblems(messageArea, getEditor().getProblems(), origins());
	}

	/**
	 * The problem origins this page shows, used by both changed() and fileChanged.
	 */
	private static ProblemOrigin[] origins() {
		return new ProblemOrigin[] { ProblemOrigin.FormCommand, ProblemOrigin.DefaultCommand, ProblemOrigin.QuestionName,
				ProblemOrigin.LabelName, ProblemOrigin.MenuName };
	}

	private static String nvl(String value) {
		return value == null ? "" : value;
	}

	/**
	 * Returns the constant name whose item index equals the stored value, so Session's item index
	 * shows as "Session". A value that matches nothing is shown as stored, and null is shown as
	 * empty.
	 */
	private static String activationLabel(String activationType) {
		for (FourglstudioEnums.FormCommandActivation a : FourglstudioEnums.FormCommandActivation.values()) {
			if (a.getItemIndex().equals(activationType)) {
				return a.name();
			}
		}
		return nvl(activationType);
	}

	@Override
	public void fileChanged() {
		// Does nothing while the grid or the standard commands section is missing, or once the
		// section has been disposed.
		if (commandsGrid == null || standardCommandsClient == null || standardCommandsClient.isDisposed()) {
			return;
		}
		commandsGrid.refresh();
		// The old check boxes are disposed before new ones are made, so a reload does not stack
		// duplicates.
		for (Button button : standardCommandButtons) {
			button.dispose();
		}
		standardCommandButtons.clear();
		for (final StandardCommand command : getController().StandardCommand) {
			final Button button = toolkit.createButton(standardCommandsClient, command.getName(), SWT.CHECK);
			// A command counts as active when its text is "yes" or "true" in any letter case. Any
			// other text, null included, leaves the box unchecked.
			button.setSelection("yes".equalsIgnoreCase(command.getActive()) || "true".equalsIgnoreCase(command.getActive()));
			button.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// When changes are refused, the click is undone by flipping the box back, and
					// the model is left untouched.
					if (!checkModifyAllowed()) {
						button.setSelection(!button.getSelection());
						return;
					}
					// Writes only "yes" or "no", so a command stored as "true" reads "yes" after
					// two toggles.
					command.active = button.getSelection() ? "yes" : "no";
					markDirty(true);
				}
			});
			standardCommandButtons.add(button);
		}
		// Lays out the section again so the recreated buttons are placed and shown.
		standardCommandsClient.layout(true);
		showProblems(messageArea, getEditor().getProblems(), origins());
	}

	/**
	 * Selects the form command of a search match: the one whose activation name or description
	 * holds the detail of the match.
	 * 
	 * @param location the match
	 * @return true when a form command was selected
	 */
	public boolean visualizeMatch(MatchLocation location) {
		if (commandsGrid == null) {
			return false;
		}
		// The match's detail name is used first, and the search string only when there is no
		// detail name. When both are null, nothing is selected.
		String detail = location.getDetailName() != null ? location.getDetailName() : location.getSearchString();
		if (detail == null) {
			return false;
		}
		// The first command in model order is selected when its activation name equals the detail,
		// or when its description or activation name contains the detail, ignoring case. For
		// example, the detail "save" selects a command described "Save record".
		for (FormCommand command : getFormCommands()) {
			if (detail.equalsIgnoreCase(nvl(command.getActivationName()))
					|| nvl(command.getDescription()).toLowerCase().contains(detail.toLowerCase())
					|| nvl(command.getActivationName()).toLowerCase().contains(detail.toLowerCase())) {
				commandsGrid.setSelection(command);
				return true;
			}
		}
		return false;
	}
}
