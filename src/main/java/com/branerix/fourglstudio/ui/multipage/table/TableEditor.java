package com.branerix.fourglstudio.ui.multipage.table;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.multipage.DocumentPage;
import com.branerix.fourglstudio.ui.search.MatchLocation;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Multi-page editor of a table: overview, fields, indices, the table's script (its DAL), the
 * documentation and the TDE page.
 */
public class TableEditor extends AbstractFourglEditor {

	private static final String CLASS_NAME = "TableEditor"; //$NON-NLS-1$

	private static final String PAGE_ID_OVERVIEW = "Overview"; //$NON-NLS-1$
	private static final String PAGE_ID_FIELDS = "Fields"; //$NON-NLS-1$
	private static final String PAGE_ID_INDICES = "Indices"; //$NON-NLS-1$
	private static final String PAGE_ID_DOC = "Documentation"; //$NON-NLS-1$

	private TablePage overviewPage;
	private TableFieldsPage fieldsPage;
	private TableIndicesPage indicesPage;
	private DocumentPage documentPage;

	public TableEditor() {
		super("com.branerix.fourglstudio.help.TableEditor"); //$NON-NLS-1$
	}

	@Override
	protected void addPages() {
		if (checkSourceAndSetPage()) {
			return;
		}
		overviewPage = new TablePage(this, PAGE_ID_OVERVIEW, "O&verview");
		fieldsPage = new TableFieldsPage(this, PAGE_ID_FIELDS, "&Fields");
		indicesPage = new TableIndicesPage(this, PAGE_ID_INDICES, "&Indices");
		documentPage = new DocumentPage(this, PAGE_ID_DOC, "Doc&umentation");
		try {
			addPage(overviewPage);
			addPage(fieldsPage);
			addPage(indicesPage);
			addSourcePage();
			addPage(documentPage);
			addTDEPage();
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, FourglstudioUiPlugin.PLUGIN_ID, 0, CLASS_NAME + ": " + e.getMessage(), e));
		}
		setDefaultPage();
	}

	/**
	 * Shows the page of the first problem of the table.
	 */
	protected void setDefaultPage() {
		validateTDE();
		List<Problem> problems = getProblems();
		if (problems.size() > 0) {
			switch (problems.get(0).getProblemOrigin()) {
			case FieldName:
			case ColumnRef:
			case TableFieldRef:
			case InitialValue:
			case DomainName:
				setActivePage(PAGE_ID_FIELDS);
				break;
			case TableIndex:
			case IndexField:
				setActivePage(PAGE_ID_INDICES);
				break;
			default:
				setActivePage(PAGE_ID_OVERVIEW);
				break;
			}
		}
	}

	/**
	 * Shows the field (column) of the table.
	 * 
	 * @param fieldName the name of the field, e.g. "orno"
	 */
	public void focusField(String fieldName) {
		if (fieldsPage == null) {
			return;
		}
		setActivePage(PAGE_ID_FIELDS);
		fieldsPage.focusField(fieldName);
	}

	/**
	 * Shows the index of the table.
	 * 
	 * @param indexName the name (number) of the index, e.g. "1"
	 */
	public void focusIndex(String indexName) {
		if (indicesPage == null) {
			return;
		}
		setActivePage(PAGE_ID_INDICES);
		indicesPage.focusIndex(indexName);
	}

	@Override
	public boolean visualizeMatch(MatchLocation location) {
		if (super.visualizeMatch(location)) {
			return true;
		}
		if (MatchLocation.TAB_FIELDS.equals(location.getTabName()) && location.getDetailName() != null) {
			focusField(location.getDetailName());
			return true;
		}
		return false;
	}
}
