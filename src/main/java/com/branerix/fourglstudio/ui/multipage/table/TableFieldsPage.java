/*
 * Shows a table's columns in a StudioGrid with seven fixed columns, of which description, default
 * and mandatory can be edited while checkModifyAllowed permits it. The grid takes its rows fresh
 * from the table's column list on each call to getItems, so refresh shows model changes. Cell
 * editors write straight into the Column and then call changed, which marks the page dirty,
 * refreshes, revalidates the TDE and shows the field-related problems. fileChanged only refreshes
 * and reshows problems without revalidating. focusField selects the first column whose name equals
 * the trimmed input, ignoring case.
 */
package com.branerix.fourglstudio.ui.multipage.table;

import com.branerix.fourglstudio.proxy.tde.concrete.Column;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Table;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;
import com.branerix.fourglstudio.ui.StudioGrid;
import com.branerix.fourglstudio.ui.StudioGridCheckboxEditor;
import com.branerix.fourglstudio.ui.StudioGridEditor;
import com.branerix.fourglstudio.ui.StudioGridTextEditor;
import com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormText;

/**
 * The fields (columns) of a table: name, description, domain, length, default value and whether
 * the field is mandatory.
 */
public class TableFieldsPage extends AbstractComponentFormPage {

	/**
	 * COLUMNS and WIDTHS are indexed in parallel by grid column; the switch in getCellText and the
	 * editable indexes 2, 5 and MANDATORY depend on this order.
	 */
	private static final String[] COLUMNS = { "Position", "Field", "Description", "Domain", "Length", "Default", "Mandatory" };
	private static final int[] WIDTHS = { 60, 120, 250, 140, 60, 100, 80 };
	/**
	 * Index of "Mandatory"; getCellText has no case for it and returns an empty string, and the
	 * checkbox editor shows the value.
	 */
	private static final int MANDATORY = 6;

	private FormText messageArea;
	private StudioGrid<Column> grid;

	public TableFieldsPage(TableEditor editor, String id, String title) {
		super(editor, id, title);
	}

	private DR_Table getTable() {
		return (DR_Table) getTDE();
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		form.setText("Fields of " + getTable().getName());
		Composite client = createSectionClient(parent, "Fields", 1, true);
		messageArea = createFormText(client);
		grid = new StudioGrid<Column>(client, SWT.NONE, StudioGrid.GridType.TABLE, toolkit) {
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
			public Column[] getItems() {
				// Copies the live column list into a new array on each call.
				return getTable().getColumn().toArray(new Column[0]);
			}

			@Override
			public String getCellText(Column item, int columnIndex) {
				String value;
				switch (columnIndex) {
				case 0:
					value = item.position;
					break;
				case 1:
					value = item.getName();
					break;
				case 2:
					value = item.getDescription();
					break;
				case 3:
					// A column without a data type shows an empty domain and length.
					value = item.getDataType() != null ? item.getDataType().getName() : "";
					break;
				case 4:
					value = item.getDataType() != null ? item.getDataType().getMaxLength() : "";
					break;
				case 5:
					value = item.getDefaultValue();
					break;
				default:
					value = "";
					break;
				}
				// Null model values are shown as empty strings, so the text editor never starts
				// from null.
				return value == null ? "" : value;
			}

			@Override
			public boolean isCellEditable(Column item, int columnIndex) {
				// checkModifyAllowed is asked again each time a cell is tested, so the editable
				// state follows the current permission.
				return (columnIndex == 2 || columnIndex == 5 || columnIndex == MANDATORY) && checkModifyAllowed();
			}

			@Override
			public StudioGridEditor<?> getCellEditor(final Column item, final int columnIndex, Composite cellEditorParent) {
				if (columnIndex == MANDATORY) {
					return new StudioGridCheckboxEditor() {
						@Override
						protected Boolean getModelValue() {
							// Checked only for "true" or "yes", ignoring case; "YES" is checked,
							// while null, "no" or any other text is unchecked.
							return "true".equalsIgnoreCase(item.isMandatory) || "yes".equalsIgnoreCase(item.isMandatory);
						}

						@Override
						protected void setModelValue(Boolean value) {
							// A refused change puts the checkbox back to the value held in the
							// model.
							if (checkModifyAllowed()) {
								item.setIsMandatory(Boolean.TRUE.equals(value));
								changed();
							} else {
								setEditorValue(getModelValue());
							}
						}
					};
				}
				if (columnIndex == 2 || columnIndex == 5) {
					return new StudioGridTextEditor() {
						@Override
						protected String getModelValue() {
							return getCellText(item, columnIndex);
						}

						@Override
						protected void setModelValue(String value) {
							// Column 2 is the description and column 5 the default value; the
							// other editable column uses the checkbox editor above.
							if (columnIndex == 2) {
								item.setDescription(value);
								// A new description needs its own label.
								item.setDescriptionReference(null);
							} else {
								item.defaultValue = value;
							}
							changed();
						}
					};
				}
				// Position, name, domain and length have no editor.
				return null;
			}
		};
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.heightHint = 300;
		grid.setLayoutData(gd);
		fileChanged();
	}

	/**
	 * Marks dirty and refreshes before validating, so the problem list shown at the end reflects
	 * the edited state.
	 */
	private void changed() {
		markDirty(true);
		grid.refresh();
		getEditor().validateTDE();
		showProblems(messageArea, getEditor().getProblems(), origins());
	}

	private static ProblemOrigin[] origins() {
		return new ProblemOrigin[] { ProblemOrigin.FieldName, ProblemOrigin.ColumnRef, ProblemOrigin.TableFieldRef,
				ProblemOrigin.InitialValue, ProblemOrigin.DomainName, ProblemOrigin.TableDelRef };
	}

	@Override
	public void fileChanged() {
		// Called from addParts and possibly earlier by the editor; before the grid exists there is
		// nothing to refresh.
		if (grid == null) {
			return;
		}
		grid.refresh();
		showProblems(messageArea, getEditor().getProblems(), origins());
	}

	/**
	 * Selects the field.
	 * 
	 * @param fieldName the name of the field
	 */
	public void focusField(String fieldName) {
		if (grid == null || fieldName == null) {
			return;
		}
		for (Column column : getTable().getColumn()) {
			if (fieldName.trim().equalsIgnoreCase(column.getName())) {
				grid.setSelection(column);
				return;
			}
		}
	}
}
