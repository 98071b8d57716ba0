/*
 * Shows a controller's user interface as a form page with two sections: a message area with the UI
 * script text above a read-only table of form fields. addParts builds the widgets and ends by
 * calling fileChanged, which copies the current DR_Controller into them; fileChanged does nothing
 * until those widgets exist. An edit of the script text is written straight back into the
 * controller's uiScript field. The table rows come from the physical form layout of the
 * controller's Form, when there is one.
 */
package com.branerix.fourglstudio.ui.multipage.controller;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.FormField;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;
import com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormText;

/**
 * The user interface of a session: its UI script and the fields of its form.
 */
public class ControllerEditorUi extends AbstractComponentFormPage {

	private FormText messageArea;
	private Text uiScriptText;
	private TableViewer fieldsViewer;

	public ControllerEditorUi(ControllerEditor editor, String id, String title) {
		super(editor, id, title);
	}

	/**
	 * The cast assumes the editor's TDE is a DR_Controller; any other type would throw a
	 * ClassCastException here.
	 */
	private DR_Controller getController() {
		return (DR_Controller) getTDE();
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		form.setText("User Interface of " + getController().getName());
		Composite client = createSectionClient(parent, "User Interface", 2, false);
		messageArea = createFormText(client);
		// The lambda assigns the public uiScript field, while fileChanged reads the value back
		// through getUIScript().
		uiScriptText = createPropertyText(client, "UI Script:", null, value -> getController().uiScript = value);
		toolkit.paintBordersFor(client);

		Composite fields = createSectionClient(parent, "Form Fields", 1, true);
		// FULL_SELECTION highlights the whole row rather than only the first cell.
		fieldsViewer = new TableViewer(toolkit.createTable(fields, SWT.FULL_SELECTION | SWT.BORDER));
		fieldsViewer.getTable().setHeaderVisible(true);
		fieldsViewer.getTable().setLinesVisible(true);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The 200 pixel height hint gives the table a usable size even when it has few rows.
		gd.heightHint = 200;
		fieldsViewer.getTable().setLayoutData(gd);
		// The ArrayContentProvider accepts the List that fileChanged sets as input.
		fieldsViewer.setContentProvider(ArrayContentProvider.getInstance());
		addColumn("Field", 180, f -> f.getFieldName());
		addColumn("Label", 150, f -> f.getFieldLabel());
		addColumn("Domain", 150, f -> f.getDomain());
		addColumn("Group", 60, f -> f.getGroupID());
		// This call must come after every widget is created, because fileChanged fills all of
		// them.
		fileChanged();
	}

	/**
	 * Each column renders a FormField through the given function and shows an empty cell instead
	 * of null, so a field without a label shows nothing in the Label column.
	 */
	private void addColumn(String title, int width, java.util.function.Function<FormField, String> text) {
		TableViewerColumn column = new TableViewerColumn(fieldsViewer, SWT.LEFT);
		column.getColumn().setText(title);
		column.getColumn().setWidth(width);
		column.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				String value = text.apply((FormField) element);
				return value == null ? "" : value;
			}
		});
	}

	@Override
	public void fileChanged() {
		// Guards calls made before addParts has run or after the page's widgets were disposed.
		if (uiScriptText == null || uiScriptText.isDisposed()) {
			return;
		}
		DR_Controller controller = getController();
		fillText(uiScriptText, controller.getUIScript());
		// A missing Form or physical layout leaves this list empty, so the table is cleared rather
		// than a NullPointerException being thrown.
		List<FormField> formFields = new ArrayList<FormField>();
		if (controller.Form != null && controller.Form.getPhysicalFormLayout() != null) {
			formFields.addAll(controller.Form.getPhysicalFormLayout().getFormField());
		}
		fieldsViewer.setInput(formFields);
		// The ReportName and FieldName origins are passed along with the editor's current
		// problems.
		showProblems(messageArea, getEditor().getProblems(), ProblemOrigin.ReportName, ProblemOrigin.FieldName);
	}
}
