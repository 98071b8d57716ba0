package com.branerix.fourglstudio.ui.dialogs;

import com.branerix.fourglcm.baanscm.CmBrowseComponents;
import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Lets the user find components of one type in the configuration management of an activity: by
 * package and name pattern ('*' and '?' as wildcards, or the first name to list). The names of the
 * chosen components are returned by {@link #getReturnObject()}.
 */
public class BrowseComponentsDialog extends TitleAreaDialog {

	/** Largest number of components listed at a time. */
	private static final int MAX_OBJECTS = 200;

	private final IResource resource;
	private final String componentType;
	private String erpPackage = "";
	private String searchPattern = "";
	private Text packageText;
	private Text patternText;
	private Table table;
	private final List<String> returnObject = new ArrayList<String>();

	/**
	 * @param resource a resource of the activity (the component file being edited)
	 * @param componentType the item type of the components, e.g. "table"
	 */
	public BrowseComponentsDialog(IResource resource, String componentType) {
		super(Display.getDefault().getActiveShell());
		this.resource = resource;
		this.componentType = componentType;
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	/**
	 * @param project the activity
	 * @param componentType the item type of the components, e.g. "additional"
	 */
	public BrowseComponentsDialog(IProject project, String componentType) {
		this((IResource) project, componentType);
	}

	/**
	 * @param erpPackage the package to search in (two letters)
	 */
	public void setErpPackage(String erpPackage) {
		this.erpPackage = erpPackage == null ? "" : erpPackage.trim();
	}

	/**
	 * @param searchPattern the pattern the names must match
	 */
	public void setSearchPattern(String searchPattern) {
		this.searchPattern = searchPattern == null ? "" : searchPattern.trim();
	}

	/**
	 * @return the names of the chosen components (empty when the dialog was cancelled)
	 */
	public List<String> getReturnObject() {
		return returnObject;
	}

	/**
	 * @return the item type browsed
	 */
	public String getComponentType() {
		return componentType;
	}

	/**
	 * Lets subclasses narrow the search, e.g. with an additional filter expression. Called after the
	 * default selection and filter are set and before the search is executed.
	 * 
	 * @param browseComponents the search
	 */
	protected void customizeBrowse(CmBrowseComponents browseComponents) {
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Browse Components");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		setTitle("Browse " + componentType + " components");
		setMessage("Enter a package and a name pattern ('*' and '?' as wildcards) and press Search.");

		Composite composite = new Composite(area, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		composite.setLayout(new GridLayout(3, false));

		new Label(composite, SWT.NONE).setText("&Package:");
		packageText = new Text(composite, SWT.BORDER);
		packageText.setText(erpPackage);
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.horizontalSpan = 2;
		packageText.setLayoutData(gd);

		new Label(composite, SWT.NONE).setText("&Name:");
		patternText = new Text(composite, SWT.BORDER);
		patternText.setText(searchPattern);
		patternText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Button searchButton = new Button(composite, SWT.PUSH);
		searchButton.setText("&Search");
		searchButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				search();
			}
		});

		table = new Table(composite, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI | SWT.V_SCROLL);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 3;
		gd.heightHint = 300;
		gd.widthHint = 500;
		table.setLayoutData(gd);
		TableColumn nameColumn = new TableColumn(table, SWT.LEFT);
		nameColumn.setText("Name");
		nameColumn.setWidth(200);
		TableColumn descriptionColumn = new TableColumn(table, SWT.LEFT);
		descriptionColumn.setText("Description");
		descriptionColumn.setWidth(300);
		table.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				updateOkButton();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				if (table.getSelectionCount() > 0) {
					okPressed();
				}
			}
		});
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		updateOkButton();
		search();
	}

	private void updateOkButton() {
		Button ok = getButton(IDialogConstants.OK_ID);
		if (ok != null) {
			ok.setEnabled(table != null && table.getSelectionCount() > 0);
		}
	}

	/**
	 * Runs the search and lists the components found.
	 */
	private void search() {
		table.removeAll();
		String pkg = packageText.getText().trim();
		String pattern = patternText.getText().trim();
		if (pattern.length() == 0) {
			pattern = pkg + "*";
		} else if (!pattern.contains("*") && !pattern.contains("?")) {
			// A plain name lists the components starting with it.
			pattern = pattern + "*";
		}
		try {
			ICMStore store = CMFactory.createCMStore(resource);
			CmBrowseComponents browse = store.browseComponents(componentType, pkg, pattern, 0);
			browse.setDefaultSelectionAndFilter();
			browse.setMaxNumberOfObjects(MAX_OBJECTS);
			customizeBrowse(browse);
			ResponseMessage response = browse.execute();
			if (response.hasFault()) {
				setErrorMessage(response.getFaultStatus().getMessage());
				return;
			}
			setErrorMessage(null);
			Document answer = response.getResponseMessageDataAreaAsDocument();
			String bdeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(componentType);
			int count = 0;
			if (answer != null) {
				count = addComponents(answer.getDocumentElement(), bdeName);
			}
			setMessage(count == 0 ? "No " + componentType + " components found." : count + " components found.");
		} catch (CoreException e) {
			setErrorMessage(e.getStatus().getMessage());
			FourglstudioUiPlugin.log(e.getStatus());
		}
		updateOkButton();
	}

	/**
	 * Adds a row for every element of the answer that has a name: elements named after the
	 * component's BDE, looked for at any depth.
	 */
	private int addComponents(Element parent, String bdeName) {
		int count = 0;
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (!(child instanceof Element)) {
				continue;
			}
			Element element = (Element) child;
			String name = childText(element, "name");
			if ((bdeName == null || bdeName.equals(element.getNodeName())) && name != null) {
				TableItem item = new TableItem(table, SWT.NONE);
				String description = childText(element, "description");
				item.setText(new String[] { name, description == null ? "" : description });
				count++;
			} else {
				count += addComponents(element, bdeName);
			}
		}
		return count;
	}

	private static String childText(Element element, String tag) {
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && tag.equals(child.getNodeName())) {
				return child.getTextContent().trim();
			}
		}
		return null;
	}

	@Override
	protected void okPressed() {
		returnObject.clear();
		for (TableItem item : table.getSelection()) {
			returnObject.add(item.getText(0));
		}
		if (returnObject.isEmpty()) {
			return;
		}
		super.okPressed();
	}
}
