/*
 * Overview page of a table in which the name and DAL type are shown without editing and the
 * description writes to the table. The tools interface version writes to the table's DR_Module,
 * and the edit is dropped when the table has no module. fileChanged fills the four texts from the
 * table and its module, using empty strings when there is no module. It then shows only TableName,
 * TIV, TablePermit and ComponentSource problems.
 */
package com.branerix.fourglstudio.ui.multipage.table;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_Module;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Table;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;
import com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormText;

/**
 * Overview of a table: name, description and its DAL (script) settings.
 */
public class TablePage extends AbstractComponentFormPage {

	private FormText messageArea;
	private Text nameText;
	private Text descriptionText;
	private Text dalTypeText;
	private Text tivText;

	public TablePage(TableEditor editor, String id, String title) {
		super(editor, id, title);
	}

	private DR_Table getTable() {
		return (DR_Table) getTDE();
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		form.setText("Table " + getTable().getName());
		Composite client = createSectionClient(parent, "General Information", 2, false);
		messageArea = createFormText(client);
		// Passing no setter gives the name no write-back.
		nameText = createPropertyText(client, "Table:", null, null);
		descriptionText = createPropertyText(client, "Description:", null, value -> getTable().description = value);
		dalTypeText = createPropertyText(client, "DAL Type:", null, null);
		tivText = createPropertyText(client, "Tools Interface Version:", null, value -> {
			// Without a module the typed value is not stored anywhere, and the next fileChanged
			// shows an empty field again.
			if (getTable().getDR_Module() != null) {
				getTable().getDR_Module().toolsInterfaceVersion = value;
			}
		});
		toolkit.paintBordersFor(client);
		fileChanged();
	}

	@Override
	public void fileChanged() {
		if (nameText == null || nameText.isDisposed()) {
			return;
		}
		DR_Table table = getTable();
		// The module may be null; both DAL fields then fall back to empty text.
		DR_Module module = table.getDR_Module();
		fillText(nameText, table.getName());
		fillText(descriptionText, table.description);
		fillText(dalTypeText, module != null ? module.getDalType() : "");
		fillText(tivText, module != null ? module.getToolsInterfaceVersion() : "");
		showProblems(messageArea, getEditor().getProblems(), ProblemOrigin.TableName, ProblemOrigin.TIV,
				ProblemOrigin.TablePermit, ProblemOrigin.ComponentSource);
	}
}
