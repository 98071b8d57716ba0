/*
 * Edits a DR_Menu: its description in a general section, and its choices in a StudioGrid backed by
 * the menu's live MenuChoice list. Cell edits, Add, Remove, Up and Down change that list or its
 * positions and then call changed, which marks the page dirty, refreshes the grid, re-validates
 * and updates the message area; the buttons run only while modification is allowed. Positions are
 * strings; order is derived by parsing them, and anything non-numeric counts as 0. fileChanged
 * registers each linked description reference with the editor's LabelDescriptionProvider, and each
 * row is refreshed when its label text arrives.
 */
package com.branerix.fourglstudio.ui.multipage.menu;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Menu;
import com.branerix.fourglstudio.proxy.tde.concrete.MenuChoice;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;
import com.branerix.fourglstudio.ui.StudioGrid;
import com.branerix.fourglstudio.ui.StudioGridComboEditor;
import com.branerix.fourglstudio.ui.StudioGridEditor;
import com.branerix.fourglstudio.ui.StudioGridTextEditor;
import com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage;
import com.branerix.fourglstudio.ui.multipage.label.LabelDescriptionProvider;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormText;

/**
 * Overview of a menu: its description and its choices (position, what a choice starts, its
 * description). A choice whose description is linked shows the text of its label; changing the
 * description unlinks it, and a new label is made for it when the menu is saved.
 */
public class MenuPage extends AbstractComponentFormPage {

	/**
	 * COLUMNS and WIDTHS are parallel arrays indexed by column, so both must keep the same length.
	 */
	private static final String[] COLUMNS = { "Position", "Activation Type", "Activation", "Description", "Label" };
	private static final int[] WIDTHS = { 60, 110, 180, 280, 150 };

	private FormText messageArea;
	private Text nameText;
	private Text descriptionText;
	private StudioGrid<MenuChoice> grid;

	public MenuPage(MenuEditor editor, String id, String title) {
		super(editor, id, title);
	}

	private DR_Menu getMenu() {
		return (DR_Menu) getTDE();
	}

	/**
	 * Returns the menu's own list, so Add and Remove modify the model directly.
	 */
	private List<MenuChoice> getChoices() {
		return getMenu().getMenuChoice();
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		form.setText("Menu " + getMenu().getName());
		Composite general = createSectionClient(parent, "General Information", 2, false);
		messageArea = createFormText(general);
		nameText = createPropertyText(general, "Menu:", null, null);
		descriptionText = createPropertyText(general, "Description:", null, value -> getMenu().description = value);
		toolkit.paintBordersFor(general);

		Composite client = createSectionClient(parent, "Menu Choices", 2, true);
		grid = new StudioGrid<MenuChoice>(client, SWT.NONE, StudioGrid.GridType.TABLE, toolkit) {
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
			public MenuChoice[] getItems() {
				// A fresh array is built on every call, so list changes show after a refresh.
				return getChoices().toArray(new MenuChoice[0]);
			}

			@Override
			public String getCellText(MenuChoice item, int columnIndex) {
				String value;
				switch (columnIndex) {
				case 0:
					value = item.getPosition();
					break;
				case 1:
					// The stored activation type is shown as the matching enum constant's name, or
					// as the raw value when no constant matches.
					value = activationLabel(item.activationType);
					break;
				case 2:
					value = item.activationName;
					break;
				case 3:
					// Column 3 shows the linked label's text when it is known, through
					// getChoiceDescription.
					value = getChoiceDescription(item);
					break;
				default:
					value = item.getDescriptionReference();
					break;
				}
				return value == null ? "" : value;
			}

			@Override
			public boolean isCellEditable(MenuChoice item, int columnIndex) {
				// The Label column (index 4) is never editable; the others are editable only while
				// modification is allowed.
				return columnIndex < 4 && checkModifyAllowed();
			}

			@Override
			public StudioGridEditor<?> getCellEditor(final MenuChoice item, final int columnIndex, Composite cellEditorParent) {
				// The activation type column uses a combo of FormCommandActivation values; every
				// other editable column uses a text editor.
				if (columnIndex == 1) {
					return new StudioGridComboEditor<FourglstudioEnums.FormCommandActivation>() {
						@Override
						protected FourglstudioEnums.FormCommandActivation[] getValues() {
							return FourglstudioEnums.FormCommandActivation.values();
						}

						@Override
						protected FourglstudioEnums.FormCommandActivation getModelValue() {
							// Maps the stored item index back to its constant. An unknown or null
							// stored value gives null.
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
				return new StudioGridTextEditor() {
					@Override
					protected String getModelValue() {
						return getCellText(item, columnIndex);
					}

					@Override
					protected void setModelValue(String value) {
						switch (columnIndex) {
						case 0:
							item.position = value;
							break;
						case 2:
							item.activationName = value;
							break;
						// The default case receives column 3, the description, because column 1
						// uses the combo and column 4 is not editable.
						default:
							item.description = value;
							// An own description replaces the linked label; a new label is made on
							// save.
							item.descriptionLinked = "no";
							item.setDescriptionReference(null);
							break;
						}
						changed();
					}
				};
			}
		};
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.heightHint = 250;
		// Spanning four rows lets the grid stand beside the Add, Remove, Up and Down buttons.
		gd.verticalSpan = 4;
		grid.setLayoutData(gd);
		// The new choice gets the highest parsed position plus one, for example positions "2" and
		// "5" give "6" and an empty menu gives "1". It starts as a Session activation with an
		// unlinked, empty description.
		createButton(client, "&Add", () -> {
			MenuChoice choice = new MenuChoice();
			int max = 0;
			for (MenuChoice existing : getChoices()) {
				max = Math.max(max, position(existing));
			}
			choice.position = String.valueOf(max + 1);
			choice.activationType = FourglstudioEnums.FormCommandActivation.Session.getItemIndex();
			choice.activationName = "";
			choice.description = "";
			choice.descriptionLinked = "no";
			getChoices().add(choice);
			changed();
			// Editing starts after changed has refreshed the grid, so the new row exists.
			grid.startEditing(choice);
		});
		createButton(client, "&Remove", () -> {
			// The selected choices are removed from the menu's own list. changed runs even when
			// nothing is selected.
			getChoices().removeAll(grid.getSelection());
			changed();
		});
		createButton(client, "&Up", () -> move(-1));
		createButton(client, "&Down", () -> move(1));
		fileChanged();
	}

	/**
	 * Every button created here runs its action only while checkModifyAllowed returns true.
	 */
	private void createButton(Composite client, String text, final Runnable action) {
		Button button = toolkit.createButton(client, text, SWT.PUSH);
		button.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (checkModifyAllowed()) {
					action.run();
				}
			}
		});
	}

	/**
	 * Swaps the position of the selected choice with its neighbour.
	 */
	private void move(int direction) {
		// Only the first selected choice moves. The position strings are swapped and the list
		// order stays the same: with positions 1, 2 and 3, moving the choice at 2 up gives it "1"
		// and gives the neighbour "2".
		MenuChoice selected = grid.getFirstSelection();
		if (selected == null) {
			return;
		}
		List<MenuChoice> sorted = getSortedChoices(getMenu());
		int index = sorted.indexOf(selected);
		int other = index + direction;
		// Moving the first choice up, moving the last choice down, or a selection not found in the
		// sorted list does nothing.
		if (index < 0 || other < 0 || other >= sorted.size()) {
			return;
		}
		MenuChoice neighbour = sorted.get(other);
		String position = selected.position;
		selected.position = neighbour.position;
		neighbour.position = position;
		changed();
		// The choice is selected again after the refresh, so repeated Up or Down presses keep
		// moving it.
		grid.setSelection(selected);
	}

	private void changed() {
		markDirty(true);
		grid.refresh();
		getEditor().validateTDE();
		showProblems(messageArea, getEditor().getProblems(), ProblemOrigin.MenuName, ProblemOrigin.LabelDesc);
	}

	/**
	 * The choices of a menu by position.
	 * 
	 * @param menu the menu
	 * @return the choices, sorted
	 */
	static List<MenuChoice> getSortedChoices(DR_Menu menu) {
		// The sort works on a copy, so the menu's own list keeps its order. Collections.sort is
		// stable, so choices with equal positions, such as two non-numeric ones that both count as
		// 0, keep their list order.
		List<MenuChoice> sorted = new java.util.ArrayList<MenuChoice>(menu.getMenuChoice());
		Collections.sort(sorted, Comparator.comparingInt(MenuPage::position));
		return sorted;
	}

	/**
	 * Surrounding spaces are ignored, so " 7 " gives 7; a null or non-numeric position gives 0.
	 */
	private static int position(MenuChoice choice) {
		try {
			return Integer.parseInt(choice.getPosition().trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * The description of a choice: the text of its label when it is linked and the label is known,
	 * else its own description.
	 */
	String getChoiceDescription(MenuChoice choice) {
		// The label text is used only when the description is linked, a reference exists and the
		// provider has already read it. Before that, the choice's own description is shown.
		if (choice.isDescriptionLinked() && choice.getDescriptionReference() != null) {
			LabelDescriptionProvider provider = getEditor().getLabelDescriptionProvider();
			String known = provider != null ? provider.getKnownDescription(choice.getDescriptionReference()) : null;
			if (known != null) {
				return known;
			}
		}
		return choice.getDescription();
	}

	/**
	 * Returns the name of the constant whose item index equals the stored value, or the stored
	 * value itself when none does.
	 */
	private static String activationLabel(String activationType) {
		for (FourglstudioEnums.FormCommandActivation a : FourglstudioEnums.FormCommandActivation.values()) {
			if (a.getItemIndex().equals(activationType)) {
				return a.name();
			}
		}
		return activationType;
	}

	@Override
	public void fileChanged() {
		// Returns early before addParts has created the grid and fields, or after they are
		// disposed.
		if (grid == null || nameText == null || nameText.isDisposed()) {
			return;
		}
		fillText(nameText, getMenu().getName());
		fillText(descriptionText, getMenu().description);
		LabelDescriptionProvider provider = getEditor().getLabelDescriptionProvider();
		if (provider != null) {
			for (MenuChoice choice : getChoices()) {
				if (choice.isDescriptionLinked() && choice.getDescriptionReference() != null) {
					// The grid is refreshed once the label text is known.
					provider.addLabel(nameText, choice.getDescriptionReference(), 0,
							description -> {
								// The updater can run after the page's widgets are disposed, so it
								// checks them before touching the grid.
								if (grid != null && nameText != null && !nameText.isDisposed()) {
									grid.refresh(choice);
								}
							});
				}
			}
		}
		// A full refresh shows whatever label texts are already known; texts that arrive later
		// come through the updaters.
		grid.refresh();
		showProblems(messageArea, getEditor().getProblems(), ProblemOrigin.MenuName, ProblemOrigin.LabelDesc);
	}
}
