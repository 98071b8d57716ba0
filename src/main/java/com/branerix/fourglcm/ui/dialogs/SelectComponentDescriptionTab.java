/*
 * Lets the user search components by a text found in their description, in one chosen package or
 * in all of them. populateList refreshes the package combo and clears the shared result list. For
 * each component type enabled in the parent dialog's description-type settings, it asks the parent
 * dialog to search and collects the results into the list that the table viewer shows. The status
 * line reports the count and whether a type's results were cut off, and the dialog's OK button
 * follows the table selection.
 */
package com.branerix.fourglcm.ui.dialogs;

import com.branerix.fourglcm.core.model.IContainer;
import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * The tab of the select component dialog that searches components on their description (and, for
 * some types, their keys) in one package or in all, for the component types chosen for this
 * search. The wildcards * and ? may be used; the text is found anywhere in the description.
 */
public class SelectComponentDescriptionTab extends SelectComponentSuperTab {

	/**
	 * The first combo entry; when it is chosen, it is passed as the package to the parent dialog's
	 * search.
	 */
	private static final String ALL_PACKAGES = "*";

	private Combo m_packageCombo;
	private Text m_searchText;
	private ComponentSorter m_sorter;

	public SelectComponentDescriptionTab(SelectComponentDialog parentDialog) {
		m_parentDialog = parentDialog;
		// The table viewer takes this same Vector as its input, so each search clears and refills
		// it in place and then refreshes; replacing the Vector would detach it from the table.
		m_componentListData = new Vector<CMComponentProperties>();
	}

	/**
	 * Creates the controls of the tab.
	 * 
	 * @param composite
	 *            the tab's composite
	 */
	public void createDescriptionTab(Composite composite) {
		Composite row = new Composite(composite, SWT.NONE);
		// Four columns: the package row has a label and the combo spanning three, and the
		// description row has a label, the text and the two buttons.
		row.setLayout(new GridLayout(4, false));
		row.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		new Label(row, SWT.NONE).setText("Package:");
		m_packageCombo = new Combo(row, SWT.READ_ONLY | SWT.DROP_DOWN);
		GridData comboData = new GridData();
		comboData.horizontalSpan = 3;
		comboData.widthHint = 200;
		m_packageCombo.setLayoutData(comboData);
		fillPackages();

		new Label(row, SWT.NONE).setText("Description:");
		m_searchText = new Text(row, SWT.BORDER);
		m_searchText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		m_searchText.setToolTipText("Text to find in the description; * and ? are wildcards");
		// Pressing Enter in the text fires the default selection, which searches just like the
		// Search button.
		m_searchText.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				populateList();
			}
		});
		Button searchButton = new Button(row, SWT.PUSH);
		searchButton.setText("Search");
		searchButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				populateList();
			}
		});
		Button typesButton = new Button(row, SWT.PUSH);
		typesButton.setText("Types...");
		typesButton.setToolTipText("Select the component types to search");
		typesButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The types dialog edits the parent dialog's description-type settings; the search
				// runs again only when that dialog is closed with OK.
				SelectComponentTypesDialog dialog = new SelectComponentTypesDialog(m_searchText.getShell(), m_parentDialog.m_selectedDescriptionTypes);
				if (dialog.open() == Window.OK) {
					populateList();
				}
			}
		});

		m_tableComponentList = new Table(composite, SWT.BORDER | SWT.MULTI | SWT.FULL_SELECTION | SWT.V_SCROLL);
		m_tableComponentList.setHeaderVisible(true);
		m_tableComponentList.setLinesVisible(true);
		m_tableComponentList.setLayoutData(new GridData(GridData.FILL_BOTH));
		m_viewer = new TableViewer(m_tableComponentList);
		m_sorter = new ComponentSorter();
		addColumn("Type", 90, 0);
		addColumn("Code", 130, 1);
		addColumn("Description", 180, 2);
		addColumn("Additional Info", 120, 3);
		m_viewer.setContentProvider(new ArrayContentProvider());
		m_viewer.setLabelProvider(new ComponentLabelprovider());
		m_viewer.setSorter(m_sorter);
		m_viewer.setInput(m_componentListData);
		m_viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				updateOkButton();
			}
		});
		m_viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// A double click on empty space selects nothing and must not close the dialog.
				if (!event.getSelection().isEmpty()) {
					m_parentDialog.buttonPressed(IDialogConstants.OK_ID);
				}
			}
		});

		m_statusText = new Text(composite, SWT.READ_ONLY);
		m_statusText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	private void fillPackages() {
		// Remembers the chosen package by name, because removeAll clears the selection.
		String selected = m_packageCombo.getSelectionIndex() >= 0 ? m_packageCombo.getItem(m_packageCombo.getSelectionIndex()) : null;
		m_packageCombo.removeAll();
		m_packageCombo.add(ALL_PACKAGES);
		if (m_parentDialog.m_packageModules != null) {
			for (IContainer pack : m_parentDialog.m_packageModules) {
				m_packageCombo.add(pack.getName());
			}
		}
		int index = selected == null ? -1 : m_packageCombo.indexOf(selected);
		// Falls back to index 0, the all-packages entry, when nothing was chosen or the package is
		// no longer listed; e.g. a chosen "AB" that is gone gives indexOf -1 and so selects "*".
		// The combo therefore always has a selection afterwards.
		m_packageCombo.select(index < 0 ? 0 : index);
	}

	private void addColumn(String text, int width, final int index) {
		TableColumn column = new TableColumn(m_tableComponentList, SWT.LEFT);
		column.setText(text);
		column.setWidth(width);
		column.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Sorts on the clicked column's index (0 type up to 3 additional info); the
				// viewer's sorter is this same instance, so the refresh applies the new order.
				m_sorter.doSort(index);
				m_viewer.refresh();
			}
		});
	}

	/**
	 * Searches again with the current text (an empty text clears the list).
	 */
	public void populateList() {
		// Returns when the controls are not created yet or are already disposed.
		if (m_searchText == null || m_searchText.isDisposed()) {
			return;
		}
		// The parent dialog's package list may have changed since the tab was built; refilling the
		// combo keeps the current choice where possible.
		fillPackages();
		final String pattern = m_searchText.getText().trim();
		// Always valid, because fillPackages leaves an entry selected.
		final String erpPackage = m_packageCombo.getItem(m_packageCombo.getSelectionIndex());
		m_componentListData.clear();
		m_NotAllComponents = false;
		// An empty or blank text searches nothing and leaves the list empty.
		if (pattern.length() > 0) {
			// The search runs synchronously on the UI thread; BusyIndicator only shows the busy
			// cursor meanwhile.
			BusyIndicator.showWhile(m_searchText.getDisplay(), new Runnable() {
				public void run() {
					for (FourglStudioFileExtensions.ComponentFileType type : FourglStudioFileExtensions.ComponentFileType.values()) {
						if (m_parentDialog.m_selectedDescriptionTypes.isEnabled(type.getItemName())) {
							// A true result is taken to mean the type has more matches than were
							// listed, which the status line then reports.
							if (m_parentDialog.searchComponents(erpPackage, pattern, type, m_componentListData)) {
								m_NotAllComponents = true;
							}
						}
					}
				}
			});
		}
		m_viewer.refresh();
		// E.g. 12 results from a cut-off search with a limit of 50 read "12 component(s); more
		// components exist (at most 50 per type are listed)".
		String status = pattern.length() == 0 ? "Enter a text to search" : m_componentListData.size() + " component(s)";
		if (m_NotAllComponents) {
			status += "; more components exist (at most " + m_parentDialog.m_selectedDescriptionTypes.getMaxComponentsInSearch() + " per type are listed)";
		}
		m_statusText.setText(status);
		updateOkButton();
	}

	private void updateOkButton() {
		// The OK button may not exist yet, or may already be gone, when the tab updates.
		if (m_parentDialog.m_button_OK != null && !m_parentDialog.m_button_OK.isDisposed()) {
			m_parentDialog.m_button_OK.setEnabled(isSelection());
		}
	}

	/**
	 * @return the selected components
	 */
	public CMComponentProperties[] getSelection() {
		List<CMComponentProperties> selected = new ArrayList<CMComponentProperties>();
		// Every element is a CMComponentProperties, because the table's input holds only those.
		for (Object element : ((IStructuredSelection) m_viewer.getSelection()).toList()) {
			selected.add((CMComponentProperties) element);
		}
		return selected.toArray(new CMComponentProperties[selected.size()]);
	}

	/**
	 * The tab became the visible one.
	 */
	public void tabSelected() {
		updateOkButton();
		m_searchText.setFocus();
	}
}
