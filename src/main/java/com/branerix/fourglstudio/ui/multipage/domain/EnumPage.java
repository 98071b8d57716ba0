/*
 * Edits the enumeration values of a DR_Domain in a StudioGrid whose rows are the domain's live
 * Enumeration list. Cell edits, Add and Remove all change that list directly and then call
 * changed, which marks the page dirty, refreshes the grid, re-validates the domain and updates the
 * message area. Each of these actions is gated by checkModifyAllowed. focusEnumValue lets other
 * code select a value by constant, position or description.
 */
package com.branerix.fourglstudio.ui.multipage.domain;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_Domain;
import com.branerix.fourglstudio.proxy.tde.concrete.Enumeration;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;
import com.branerix.fourglstudio.ui.StudioGrid;
import com.branerix.fourglstudio.ui.StudioGridEditor;
import com.branerix.fourglstudio.ui.StudioGridTextEditor;
import com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage;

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
 * The values of an enumerated or set domain: constant, value (position) and description. A value
 * whose description changes gets a new description label when the domain is saved.
 */
public class EnumPage extends AbstractComponentFormPage {

	/**
	 * COLUMNS and WIDTHS are parallel: column i uses COLUMNS[i] as its header and WIDTHS[i] as its
	 * width, so both arrays must keep the same length.
	 */
	private static final String[] COLUMNS = { "Constant", "Value", "Description", "Label" };
	private static final int[] WIDTHS = { 180, 60, 300, 150 };

	private FormText messageArea;
	private StudioGrid<Enumeration> grid;

	public EnumPage(DomainEditor editor, String id, String title) {
		super(editor, id, title);
	}

	/**
	 * Returns the domain's own list, so add and remove below modify the model itself.
	 */
	private List<Enumeration> getValues() {
		return ((DR_Domain) getTDE()).getEnumeration();
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		form.setText("Enumeration values of " + getTDE().getName());
		Composite client = createSectionClient(parent, "Values", 2, true);
		messageArea = createFormText(client);
		grid = new StudioGrid<Enumeration>(client, SWT.NONE, StudioGrid.GridType.TABLE, toolkit) {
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
			public Enumeration[] getItems() {
				// A fresh array is built from the current list on every call, so added or removed
				// values appear after a refresh.
				return getValues().toArray(new Enumeration[0]);
			}

			@Override
			public String getCellText(Enumeration item, int columnIndex) {
				String value;
				switch (columnIndex) {
				case 0:
					value = item.name;
					break;
				case 1:
					value = item.getPosition();
					break;
				case 2:
					value = item.getDescription();
					break;
				default:
					// The default case covers column 3, the description label reference.
					value = item.getDescriptionReference();
					break;
				}
				return value == null ? "" : value;
			}

			@Override
			public boolean isCellEditable(Enumeration item, int columnIndex) {
				// The Label column (index 3) is never editable; the other columns are editable
				// only while modification is allowed.
				return columnIndex < 3 && checkModifyAllowed();
			}

			@Override
			public StudioGridEditor<?> getCellEditor(final Enumeration item, final int columnIndex, Composite cellEditorParent) {
				return new StudioGridTextEditor() {
					@Override
					protected String getModelValue() {
						// The editor starts from the displayed text, so a null model value is
						// edited as "".
						return getCellText(item, columnIndex);
					}

					@Override
					protected void setModelValue(String value) {
						switch (columnIndex) {
						case 0:
							item.name = value;
							break;
						case 1:
							item.position = value;
							break;
						// The default case only receives column 2, because isCellEditable excludes
						// column 3.
						default:
							item.description = value;
							// The new description needs its own label, made on save.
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
		// Spanning two rows lets the grid stand beside both the Add and Remove buttons in the
		// two-column client.
		gd.verticalSpan = 2;
		grid.setLayoutData(gd);

		Button add = toolkit.createButton(client, "&Add", SWT.PUSH);
		add.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		add.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (checkModifyAllowed()) {
					Enumeration value = new Enumeration();
					// The new position is the highest numeric position plus one: positions "1",
					// "3" and "x" give 3, so the new value gets "4", and an empty list gives "1".
					// The catch skips NumberFormatException and a null position alike.
					int max = 0;
					for (Enumeration existing : getValues()) {
						try {
							max = Math.max(max, Integer.parseInt(existing.getPosition().trim()));
						} catch (RuntimeException ex) {
							// a value without a numeric position does not count
						}
					}
					value.position = String.valueOf(max + 1);
					value.name = "";
					value.description = "";
					getValues().add(value);
					changed();
					// Editing starts only after changed has refreshed the grid, so the new row
					// already exists.
					grid.startEditing(value);
				}
			}
		});
		Button remove = toolkit.createButton(client, "&Remove", SWT.PUSH);
		remove.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		remove.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (grid.getSelectionCount() > 0 && checkModifyAllowed()) {
					// The selected values are removed from the domain's own list, matched by
					// equals.
					getValues().removeAll(grid.getSelection());
					changed();
				}
			}
		});
		fileChanged();
	}

	private void changed() {
		markDirty(true);
		grid.refresh();
		getEditor().validateTDE();
		showProblems(messageArea, getEditor().getProblems(), ProblemOrigin.EnumValue, ProblemOrigin.LabelDesc);
	}

	@Override
	public void fileChanged() {
		// Returns early until addParts has created the grid.
		if (grid == null) {
			return;
		}
		grid.refresh();
		showProblems(messageArea, getEditor().getProblems(), ProblemOrigin.EnumValue, ProblemOrigin.LabelDesc);
	}

	/**
	 * Selects the value with the constant (or, failing that, with the value or description).
	 * 
	 * @param enumValue the constant, e.g. "tdsls.hdst.open" or "open"
	 */
	public void focusEnumValue(String enumValue) {
		if (grid == null || enumValue == null) {
			return;
		}
		// Takes the text after the last dot; with no dot, lastIndexOf gives -1 and the whole
		// string is kept, so "tdsls.hdst.open" and "open" both give "open".
		String constant = enumValue.substring(enumValue.lastIndexOf('.') + 1);
		for (Enumeration value : getValues()) {
			// The constant is compared case-insensitively with the name, the full text exactly
			// with the position, and the full text case-insensitively with the description. The
			// first value in list order that matches is selected, and when nothing matches the
			// selection stays unchanged.
			if (constant.equalsIgnoreCase(value.name) || enumValue.equals(value.getPosition())
					|| enumValue.equalsIgnoreCase(value.getDescription())) {
				grid.setSelection(value);
				return;
			}
		}
	}
}
