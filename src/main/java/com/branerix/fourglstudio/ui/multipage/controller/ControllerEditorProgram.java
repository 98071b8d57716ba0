/*
 * Shows the script settings of the DR_Module owned by a session and lists that module's
 * relationships in a two-column table. When getModule returns null, both texts show empty, the
 * table gets an empty array, and an edited tools interface version is dropped. fileChanged reloads
 * the texts and the table from the model and shows the problems of four origins. It also runs at
 * the end of addParts to fill the page for the first time.
 */
package com.branerix.fourglstudio.ui.multipage.controller;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Module;
import com.branerix.fourglstudio.proxy.tde.concrete.ModuleRelationship;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;
import com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage;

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
 * The script of a session: its script type, tools interface version and the libraries linked to
 * it. The script itself is on the source page.
 */
public class ControllerEditorProgram extends AbstractComponentFormPage {

	private FormText messageArea;
	private Text scriptTypeText;
	private Text tivText;
	private TableViewer librariesViewer;

	public ControllerEditorProgram(ControllerEditor editor, String id, String title) {
		super(editor, id, title);
	}

	/**
	 * Looked up again on every call, so the page follows whatever module the controller holds at
	 * that moment.
	 */
	private DR_Module getModule() {
		return ((DR_Controller) getTDE()).getDR_Module();
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		form.setText("Script of " + getTDE().getName());
		Composite client = createSectionClient(parent, "Script", 2, false);
		messageArea = createFormText(client);
		scriptTypeText = createPropertyText(client, "Script Type:", null, null);
		// Only the tools interface version is written back. With no module the typed value is
		// discarded.
		tivText = createPropertyText(client, "Tools Interface Version:", null, value -> {
			if (getModule() != null) {
				getModule().toolsInterfaceVersion = value;
			}
		});
		toolkit.paintBordersFor(client);

		Composite libraries = createSectionClient(parent, "Linked Libraries", 1, true);
		librariesViewer = new TableViewer(toolkit.createTable(libraries, SWT.FULL_SELECTION | SWT.BORDER));
		librariesViewer.getTable().setHeaderVisible(true);
		librariesViewer.getTable().setLinesVisible(true);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.heightHint = 150;
		librariesViewer.getTable().setLayoutData(gd);
		librariesViewer.setContentProvider(ArrayContentProvider.getInstance());
		// Each column reads one ModuleRelationship getter; addColumn turns a null result into an
		// empty cell.
		addColumn("Position", 70, r -> r.getPosition());
		addColumn("Library", 200, r -> r.getModuleName());
		fileChanged();
	}

	/**
	 * Adds one left-aligned column whose label provider casts each row to ModuleRelationship,
	 * applies the given function, and shows null as an empty string.
	 */
	private void addColumn(String title, int width, java.util.function.Function<ModuleRelationship, String> text) {
		TableViewerColumn column = new TableViewerColumn(librariesViewer, SWT.LEFT);
		column.getColumn().setText(title);
		column.getColumn().setWidth(width);
		column.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				String value = text.apply((ModuleRelationship) element);
				return value == null ? "" : value;
			}
		});
	}

	@Override
	public void fileChanged() {
		// Skips the reload before addParts has built the page, or after it has been disposed.
		if (scriptTypeText == null || scriptTypeText.isDisposed()) {
			return;
		}
		DR_Module module = getModule();
		fillText(scriptTypeText, module != null ? module.getScriptType() : "");
		fillText(tivText, module != null ? module.getToolsInterfaceVersion() : "");
		// An empty array is used when there is no module, so the viewer never gets null input.
		librariesViewer.setInput(module != null ? module.getModuleRelationship() : new Object[0]);
		showProblems(messageArea, getEditor().getProblems(), ProblemOrigin.LibraryName, ProblemOrigin.TIV,
				ProblemOrigin.ModuleRel, ProblemOrigin.ComponentSource);
	}
}
