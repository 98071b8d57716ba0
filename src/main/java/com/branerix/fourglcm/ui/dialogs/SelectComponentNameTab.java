/*
 * Lets the user pick components by code, and the list changes as the code grows. Fewer than two
 * characters list the packages whose names start with the code, exactly two list the modules of
 * that package, and more list the components the parent dialog finds for the code. Package and
 * module entries are folder-typed rows that are never returned as a selection; double-clicking one
 * puts its name into the text and lists its contents. Typing schedules a delayed search, so only
 * the last keystroke within the delay triggers one, while Enter, the types dialog and double
 * clicks search at once. When no component is selected, OK can take the typed code as it is.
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
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * The tab of the select component dialog that selects components on their code. While less than
 * two characters are typed the packages are listed, with two characters the modules of that
 * package, and with more the components whose code starts with the text (of the component types
 * chosen for this search). A package or module is opened with a double click. When no component is
 * selected, the typed code is looked up in all chosen component types.
 */
public class SelectComponentNameTab extends SelectComponentSuperTab {

	/** Milliseconds the list waits after a key before it searches. */
	private static final int SEARCH_DELAY = 400;

	private Text m_nameText;
	private ComponentSorter m_sorter;
	/**
	 * The newest delayed search. A timer whose runnable is no longer this value does nothing, and
	 * populateList sets it to null so that any pending timer is dropped.
	 */
	private Runnable m_pendingSearch;

	public SelectComponentNameTab(SelectComponentDialog parentDialog) {
		m_parentDialog = parentDialog;
		m_componentListData = new Vector<CMComponentProperties>();
	}

	/**
	 * Creates the controls of the tab.
	 * 
	 * @param composite
	 *            the tab's composite
	 */
	public void createNameTab(Composite composite) {
		Composite row = new Composite(composite, SWT.NONE);
		// Three columns: the label, the code text and the types button.
		row.setLayout(new GridLayout(3, false));
		row.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		new Label(row, SWT.NONE).setText("Component code:");
		m_nameText = new Text(row, SWT.BORDER);
		m_nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		m_nameText.setToolTipText("Type the start of the component code; two characters list the modules of a package");
		m_nameText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Each change only schedules a search, so fast typing does not start a search for
				// every character.
				scheduleSearch();
			}
		});
		m_nameText.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// Enter searches at once and, through populateList, cancels the pending delayed
				// search.
				populateList(false);
			}
		});

		Button typesButton = new Button(row, SWT.PUSH);
		typesButton.setText("Types...");
		typesButton.setToolTipText("Select the component types to search");
		typesButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				SelectComponentTypesDialog dialog = new SelectComponentTypesDialog(m_nameText.getShell(), m_parentDialog.m_selectedNameTypes);
				if (dialog.open() == Window.OK) {
					populateList(false);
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
				Object element = ((IStructuredSelection) event.getSelection()).getFirstElement();
				if (element instanceof CMComponentProperties) {
					CMComponentProperties cp = (CMComponentProperties) element;
					// Folder rows are packages or modules, and their name becomes the code: e.g.
					// package "AB" gives "AB", which lists its modules, and its module "CD" gives
					// "ABCD", which then lists components.
					if (SelectComponentDialog.TYPE_FOLDER.equals(cp.getType())) {
						// setText fires the modify listener and schedules a search; the
						// populateList below clears m_pendingSearch, so that timer later does
						// nothing.
						m_nameText.setText(cp.getName());
						// Puts the caret at the end so that further typing appends to the code.
						m_nameText.setSelection(cp.getName().length());
						populateList(false);
					} else {
						m_parentDialog.buttonPressed(IDialogConstants.OK_ID);
					}
				}
			}
		});

		m_statusText = new Text(composite, SWT.READ_ONLY);
		m_statusText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Fills the list once at creation; with an empty code this lists all packages.
		populateList(true);
	}

	private void addColumn(String text, int width, final int index) {
		TableColumn column = new TableColumn(m_tableComponentList, SWT.LEFT);
		column.setText(text);
		column.setWidth(width);
		column.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				m_sorter.doSort(index);
				m_viewer.refresh();
			}
		});
	}

	private void scheduleSearch() {
		final Runnable search = new Runnable() {
			public void run() {
				// Searches only if no later keystroke replaced this runnable, no search has run
				// since, and the text still exists when the timer fires. E.g. keys at 0, 100 and
				// 200 ms set three timers: the ones at 400 and 500 ms find a newer runnable and
				// skip, and the one at 600 ms searches.
				if (m_pendingSearch == this && !m_nameText.isDisposed()) {
					m_pendingSearch = null;
					populateList(false);
				}
			}
		};
		m_pendingSearch = search;
		// timerExec runs the runnable on the UI thread after SEARCH_DELAY milliseconds.
		m_nameText.getDisplay().timerExec(SEARCH_DELAY, search);
	}

	/**
	 * Fills the list for the typed code.
	 * 
	 * @param reload
	 *            true when the activity (and so the packages) changed
	 */
	public void populateList(boolean reload) {
		if (m_nameText == null || m_nameText.isDisposed()) {
			return;
		}
		// Any delayed search is now redundant.
		m_pendingSearch = null;
		String input = m_nameText.getText().trim();
		m_componentListData.clear();
		m_NotAllComponents = false;
		// Set again only when a two-character code names a package; updateStatus reads null as an
		// unknown package.
		m_package = null;
		// Without package data, the package and module modes list nothing.
		List<IContainer> packages = m_parentDialog.m_packageModules == null ? new ArrayList<IContainer>() : m_parentDialog.m_packageModules;
		if (input.length() < 2) {
			for (IContainer pack : packages) {
				// Case-insensitive prefix test; an empty input matches every package, so a blank
				// field lists them all.
				if (pack.getName().regionMatches(true, 0, input, 0, input.length())) {
					m_componentListData.add(new CMComponentProperties(pack.getName(), SelectComponentDialog.TYPE_FOLDER, pack.getDescription()));
				}
			}
		} else if (input.length() == 2) {
			for (IContainer pack : packages) {
				// Matches the exact package name, ignoring case. Its modules are listed under the
				// package name plus the module name, so that a double click types that code.
				if (pack.getName().equalsIgnoreCase(input)) {
					m_package = pack;
					for (IContainer module : pack.getContainers()) {
						m_componentListData.add(new CMComponentProperties(pack.getName() + module.getName(), SelectComponentDialog.TYPE_FOLDER, module.getDescription()));
					}
				}
			}
		} else {
			for (FourglStudioFileExtensions.ComponentFileType type : getSearchTypes()) {
				// A true result marks the results as cut off for the status line.
				if (m_parentDialog.getComponents(input, type, m_componentListData)) {
					m_NotAllComponents = true;
				}
			}
		}
		m_viewer.refresh();
		updateStatus(input);
		updateOkButton();
	}

	/**
	 * When the parent dialog has no chosen component type, every type is used; otherwise only the
	 * types whose item name or item type equals the choice, so the choice may be given either way.
	 */
	private List<FourglStudioFileExtensions.ComponentFileType> getSearchTypes() {
		List<FourglStudioFileExtensions.ComponentFileType> types = new ArrayList<FourglStudioFileExtensions.ComponentFileType>();
		for (FourglStudioFileExtensions.ComponentFileType type : FourglStudioFileExtensions.ComponentFileType.values()) {
			if (m_parentDialog.m_selectedCompTypeName == null || m_parentDialog.m_selectedCompTypeName.equals(type.getItemName())
					|| m_parentDialog.m_selectedCompTypeName.equals(type.getItemType())) {
				types.add(type);
			}
		}
		return types;
	}

	private void updateStatus(String input) {
		int components = 0;
		// Folder rows are counted apart, so the package or module count is the list size minus the
		// components; e.g. 7 rows with no components read "7 package(s)".
		for (CMComponentProperties cp : m_componentListData) {
			if (!SelectComponentDialog.TYPE_FOLDER.equals(cp.getType())) {
				components++;
			}
		}
		String status;
		if (input.length() < 2) {
			status = (m_componentListData.size() - components) + " package(s)";
		} else if (input.length() == 2) {
			// m_package is null when no package matched the two characters.
			status = m_package == null ? "Unknown package '" + input + "'" : (m_componentListData.size() - components) + " module(s) of package " + m_package.getName();
		} else {
			status = components + " component(s)";
			if (m_NotAllComponents) {
				status += "; more components exist (at most " + m_parentDialog.m_selectedNameTypes.getMaxComponentsInSearch() + " per type are listed)";
			}
		}
		m_statusText.setText(status);
	}

	private void updateOkButton() {
		if (m_parentDialog.m_button_OK == null || m_parentDialog.m_button_OK.isDisposed()) {
			return;
		}
		// Folder rows do not count as a selection.
		boolean enabled = getSelectedComponents().size() > 0;
		// With no component selected and isSelection() false, a code longer than two characters
		// enables OK, because getSelection then returns that code directly.
		if (!enabled && !isSelection()) {
			enabled = m_nameText.getText().trim().length() > 2;
		}
		m_parentDialog.m_button_OK.setEnabled(enabled);
	}

	private List<CMComponentProperties> getSelectedComponents() {
		List<CMComponentProperties> selected = new ArrayList<CMComponentProperties>();
		for (Object element : ((IStructuredSelection) m_viewer.getSelection()).toList()) {
			CMComponentProperties cp = (CMComponentProperties) element;
			if (!SelectComponentDialog.TYPE_FOLDER.equals(cp.getType())) {
				selected.add(cp);
			}
		}
		return selected;
	}

	/**
	 * @return the selected components; without selection the typed code in each component type
	 *         chosen for the search
	 */
	public CMComponentProperties[] getSelection() {
		List<CMComponentProperties> selected = getSelectedComponents();
		// The typed code becomes one entry per search type that is also selected in the name-type
		// settings, built without looking it up; e.g. "ABC123" with two such types gives two
		// entries.
		if (selected.isEmpty() && !isSelection()) {
			String name = m_nameText.getText().trim();
			for (FourglStudioFileExtensions.ComponentFileType type : getSearchTypes()) {
				if (m_parentDialog.m_selectedNameTypes.isSelected(type.getItemName())) {
					selected.add(new CMComponentProperties(name, type.getItemType()));
				}
			}
		}
		return selected.toArray(new CMComponentProperties[selected.size()]);
	}

	/**
	 * The tab became the visible one.
	 */
	public void tabSelected() {
		updateOkButton();
		m_nameText.setFocus();
	}
}
