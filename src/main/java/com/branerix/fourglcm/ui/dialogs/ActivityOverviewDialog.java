package com.branerix.fourglcm.ui.dialogs;

import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.internal.UserObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Overview of the components changed in an activity, ordered by component type, each with a check
 * box: the checked components are the ones the activity is ended for. A component can be checked
 * only when nothing blocks it: when partial end is not allowed all components are checked and the
 * selection cannot be changed; otherwise a component is blocked while it is checked out, while it
 * is pending in another activity (with PMC integration), and when the user is neither the owner of
 * the activity nor the author of its latest change.
 */
public class ActivityOverviewDialog extends MessageDialog {

	protected CMComponentProperties[] m_unsavedFiles;
	protected CMComponentProperties[] m_selectedFiles;
	protected boolean m_partialEndAllowed;
	protected boolean m_integrationWithPMC;
	protected ProjectProperties m_properties;
	protected Tree m_tree;
	protected CheckboxTreeViewer m_viewer;

	private CMComponentProperties[] m_initialSelection;
	private boolean m_selectionChanged = false;

	/**
	 * @param shell
	 *            the parent shell
	 * @param header
	 *            the title, shown after the activity name
	 * @param message
	 *            the question
	 * @param unsavedFiles
	 *            the components changed in the activity
	 * @param partialEndAllowed
	 *            true when the activity may be ended for a part of its components
	 * @param integrationWithPMC
	 *            true when the project is integrated with PMC
	 * @param properties
	 *            the activity
	 */
	public ActivityOverviewDialog(Shell shell, String header, String message, CMComponentProperties[] unsavedFiles, boolean partialEndAllowed, boolean integrationWithPMC,
			ProjectProperties properties) {
		super(shell, properties.getTaskName() + header, null, message, MessageDialog.QUESTION, new String[] { IDialogConstants.OK_LABEL,
				IDialogConstants.CANCEL_LABEL }, 0);
		setShellStyle(getShellStyle() | SWT.RESIZE);
		m_unsavedFiles = unsavedFiles == null ? new CMComponentProperties[0] : unsavedFiles;
		m_partialEndAllowed = partialEndAllowed;
		m_integrationWithPMC = integrationWithPMC;
		m_properties = properties;
		List<CMComponentProperties> selected = new ArrayList<CMComponentProperties>();
		for (CMComponentProperties component : m_unsavedFiles) {
			if (isSelectable(component)) {
				selected.add(component);
			}
		}
		m_initialSelection = selected.toArray(new CMComponentProperties[selected.size()]);
		m_selectedFiles = m_initialSelection;
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		m_tree = new Tree(composite, SWT.CHECK | SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
		m_tree.setHeaderVisible(true);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 2;
		data.heightHint = 250;
		data.widthHint = 550;
		m_tree.setLayoutData(data);
		addColumn("Component", 170);
		addColumn("Type", 80);
		addColumn("Description", 150);
		addColumn("Changed by", 90);
		if (m_integrationWithPMC) {
			addColumn("Pending in", 120);
		}

		m_viewer = new CheckboxTreeViewer(m_tree);
		m_viewer.setContentProvider(new OverviewContentProvider());
		m_viewer.setLabelProvider(new OverviewLabelProvider());
		m_viewer.setInput(m_unsavedFiles);
		m_viewer.setCheckedElements(m_initialSelection);

		m_viewer.addCheckStateListener(new ICheckStateListener() {
			public void checkStateChanged(CheckStateChangedEvent event) {
				if (!m_partialEndAllowed || !isSelectable((CMComponentProperties) event.getElement())) {
					m_viewer.setChecked(event.getElement(), !event.getChecked());
				} else {
					m_selectionChanged = true;
				}
			}
		});

		Button selectAll = new Button(composite, SWT.PUSH);
		selectAll.setText("Select All");
		selectAll.setEnabled(m_partialEndAllowed);
		selectAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				m_selectionChanged = true;
				setSelectedAll(true);
			}
		});
		Button deselectAll = new Button(composite, SWT.PUSH);
		deselectAll.setText("Deselect All");
		deselectAll.setEnabled(m_partialEndAllowed);
		deselectAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				m_selectionChanged = true;
				setSelectedAll(false);
			}
		});
		return composite;
	}

	private void addColumn(String text, int width) {
		TreeColumn column = new TreeColumn(m_tree, SWT.LEFT);
		column.setText(text);
		column.setWidth(width);
	}

	/**
	 * Checks all components that may be checked, or unchecks all.
	 * 
	 * @param selectAll
	 *            true to check
	 */
	protected void setSelectedAll(boolean selectAll) {
		List<CMComponentProperties> checked = new ArrayList<CMComponentProperties>();
		if (selectAll) {
			for (CMComponentProperties component : m_unsavedFiles) {
				if (isSelectable(component)) {
					checked.add(component);
				}
			}
		}
		m_viewer.setCheckedElements(checked.toArray());
	}

	private List<CMComponentProperties> getCheckedComponents() {
		List<CMComponentProperties> checked = new ArrayList<CMComponentProperties>();
		for (Object element : m_viewer.getCheckedElements()) {
			if (element instanceof CMComponentProperties) {
				checked.add((CMComponentProperties) element);
			}
		}
		return checked;
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {
			List<CMComponentProperties> checked = getCheckedComponents();
			m_selectedFiles = checked.toArray(new CMComponentProperties[checked.size()]);
		}
		super.buttonPressed(buttonId);
	}

	@Override
	protected void handleShellCloseEvent() {
		super.handleShellCloseEvent();
		setReturnCode(CANCEL);
	}

	/**
	 * @return the components checked when OK was pressed
	 */
	public CMComponentProperties[] getSelectedFiles() {
		return m_selectedFiles;
	}

	/**
	 * @return true when the user changed the selection
	 */
	public boolean isSelectionChanged() {
		return m_selectionChanged;
	}

	/**
	 * The author of the latest change of a component, as given by the repository ("user", or
	 * "user (date)").
	 * 
	 * @param user
	 *            the user text of the component
	 * @return the user name, "" when there is none
	 */
	protected String getUserLatestChange(String user) {
		if (user == null) {
			return "";
		}
		String name = user.trim();
		int bracket = name.indexOf(" (");
		return bracket > 0 ? name.substring(0, bracket) : name;
	}

	/**
	 * @return true when nothing blocks selecting the component
	 */
	protected boolean isSelectable(CMComponentProperties component) {
		if (!m_partialEndAllowed) {
			return true;
		}
		if (component.isCheckedOut()) {
			return false;
		}
		if (m_integrationWithPMC && component.getPending() != null && component.getPending().length() > 0) {
			return false;
		}
		String currentUser = UserObject.getUserInfo().getUserName();
		return currentUser.equals(m_properties.getTaskAssignedTo()) || currentUser.equals(getUserLatestChange(component.getUser()));
	}

	/**
	 * The components ordered by component type (in the order the types first occur), then as
	 * given.
	 */
	private List<CMComponentProperties> getOrderedComponents() {
		List<String> types = new ArrayList<String>();
		for (CMComponentProperties component : m_unsavedFiles) {
			if (!types.contains(component.getType())) {
				types.add(component.getType());
			}
		}
		List<CMComponentProperties> ordered = new ArrayList<CMComponentProperties>();
		for (String type : types) {
			for (CMComponentProperties component : m_unsavedFiles) {
				if (type == null ? component.getType() == null : type.equals(component.getType())) {
					ordered.add(component);
				}
			}
		}
		return ordered;
	}

	private class OverviewContentProvider implements ITreeContentProvider {
		public Object[] getElements(Object input) {
			return getOrderedComponents().toArray();
		}

		public Object[] getChildren(Object parent) {
			return new Object[0];
		}

		public Object getParent(Object element) {
			return null;
		}

		public boolean hasChildren(Object element) {
			return false;
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	private static class OverviewLabelProvider extends LabelProvider implements ITableLabelProvider {
		private final Map<String, String> m_typeNames = new LinkedHashMap<String, String>();

		public Image getColumnImage(Object element, int columnIndex) {
			if (columnIndex != 0) {
				return null;
			}
			CMComponentProperties component = (CMComponentProperties) element;
			FourglStudioFileExtensions.ComponentFileType type = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromType(component.getType());
			return type == null ? null : FourglstudioUiPlugin.getDefault().getComponentImage(type, component.getName());
		}

		public String getColumnText(Object element, int columnIndex) {
			CMComponentProperties component = (CMComponentProperties) element;
			switch (columnIndex) {
			case 0:
				return component.getName();
			case 1:
				return getTypeName(component.getType());
			case 2:
				return component.getDescription() == null ? "" : component.getDescription();
			case 3:
				return component.getUser() == null ? "" : component.getUser();
			case 4:
				return component.getPending() == null ? "" : component.getPending();
			default:
				return "";
			}
		}

		private String getTypeName(String itemType) {
			String typeName = m_typeNames.get(itemType);
			if (typeName == null) {
				FourglStudioFileExtensions.ComponentFileType type = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromType(itemType);
				typeName = type == null ? String.valueOf(itemType) : type.getItemName();
				m_typeNames.put(itemType, typeName);
			}
			return typeName;
		}
	}
}
