/*
 * Lists a table's indices in a read-only JFace TableViewer with three columns: the name, the
 * description, and the index's field names joined by ", ". Rows come from ArrayContentProvider
 * over the table's index list; fileChanged sets that list as input again, which rebuilds the rows,
 * and shows TableIndex and IndexField problems. Each column's text comes from a function given to
 * addColumn, which turns null into an empty string. focusIndex selects and scrolls to the first
 * index whose name equals the trimmed input, ignoring case.
 */
package com.branerix.fourglstudio.ui.multipage.table;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_Table;
import com.branerix.fourglstudio.proxy.tde.concrete.Index;
import com.branerix.fourglstudio.proxy.tde.concrete.IndexColumn;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;
import com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormText;

/**
 * The indices of a table with their fields.
 */
public class TableIndicesPage extends AbstractComponentFormPage {

	private FormText messageArea;
	private TableViewer viewer;

	public TableIndicesPage(TableEditor editor, String id, String title) {
		super(editor, id, title);
	}

	private DR_Table getTable() {
		return (DR_Table) getTDE();
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		form.setText("Indices of " + getTable().getName());
		Composite client = createSectionClient(parent, "Indices", 1, true);
		messageArea = createFormText(client);
		// FULL_SELECTION highlights the whole row, not just its first cell.
		viewer = new TableViewer(toolkit.createTable(client, SWT.FULL_SELECTION | SWT.BORDER));
		viewer.getTable().setHeaderVisible(true);
		viewer.getTable().setLinesVisible(true);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.heightHint = 250;
		viewer.getTable().setLayoutData(gd);
		// The content provider must be set before fileChanged calls setInput at the end of
		// addParts.
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		addColumn("Index", 60, index -> index.getName());
		addColumn("Description", 250, index -> index.getDescription());
		addColumn("Fields", 300, index -> {
			StringBuilder fields = new StringBuilder();
			// Separators go only between names, so fields "orno" and "pono" give "orno, pono", and
			// an index without fields gives an empty string.
			for (IndexColumn column : index.getIndexColumn()) {
				if (fields.length() > 0) {
					fields.append(", ");
				}
				fields.append(column.getColumn());
			}
			return fields.toString();
		});
		fileChanged();
	}

	/**
	 * Columns appear in the order of the calls; the function maps an Index to its cell text.
	 */
	private void addColumn(String title, int width, java.util.function.Function<Index, String> text) {
		TableViewerColumn column = new TableViewerColumn(viewer, SWT.LEFT);
		column.getColumn().setText(title);
		column.getColumn().setWidth(width);
		column.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				String value = text.apply((Index) element);
				return value == null ? "" : value;
			}
		});
	}

	@Override
	public void fileChanged() {
		// Skips the refresh before addParts has run or after the table widget is disposed.
		if (viewer == null || viewer.getTable().isDisposed()) {
			return;
		}
		viewer.setInput(getTable().getIndex());
		showProblems(messageArea, getEditor().getProblems(), ProblemOrigin.TableIndex, ProblemOrigin.IndexField);
	}

	/**
	 * Selects the index.
	 * 
	 * @param indexName the name (number) of the index
	 */
	public void focusIndex(String indexName) {
		if (viewer == null || indexName == null) {
			return;
		}
		for (Index index : getTable().getIndex()) {
			if (indexName.trim().equalsIgnoreCase(index.getName())) {
				// The second argument makes the viewer scroll to the selected index.
				viewer.setSelection(new StructuredSelection(index), true);
				return;
			}
		}
	}
}
