/*
 * Shows the Project Server's software projects as a two-level tree of projects and their
 * activities, and lets the user open an activity or create a new one. refresh reads every project
 * under a busy cursor into new ProjectNode and ActivityNode objects. It swaps them into
 * m_projects, the list the viewer uses as input, and re-expands projects by name. StatusFilter
 * decides what is visible from the shared ProjectServerFilter and from the user name taken during
 * the last read. The filter is restored from the memento in init and written back in saveState.
 * createPartControl builds the viewer before the actions and the first refresh, because both use
 * it.
 */
package com.branerix.projectserver.ui.views;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ui.IProjectServerConstants;
import com.branerix.projectserver.ui.ProjectserverPlugin;
import com.branerix.projectserver.ui.internal.ActivityUtil;
import com.branerix.projectserver.ui.internal.ListSoftwareProjects;
import com.branerix.projectserver.ui.internal.ProjectServerRequestMessage;
import com.branerix.projectserver.ui.internal.SoftwareProjectTypes;
import com.branerix.projectserver.ui.wizards.TaskModel;
import com.branerix.projectserver.ui.wizards.TaskNewWizard;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the software projects of the Project Server with their activities. An activity is opened
 * as a workspace project (double-click or Open Activity), a new activity is created with the New
 * Activity wizard. What is shown is chosen with the filter, which is kept in the view's memento.
 */
public class ProjectServerView extends ViewPart {

	public static final String ID = IProjectServerConstants.PROJECT_VIEWER_ID;

	/** A software project of the list. */
	static class ProjectNode {
		final String name;
		final String description;
		final String status;
		final String developmentEnvironment;
		/**
		 * Filled by refresh from the Task elements under the project, or extended by addNewTask
		 * without asking the server.
		 */
		final List<ActivityNode> activities = new ArrayList<ActivityNode>();

		ProjectNode(String name, String description, String status, String developmentEnvironment) {
			this.name = name;
			this.description = description;
			this.status = status;
			this.developmentEnvironment = developmentEnvironment;
		}
	}

	/** An activity of a software project. */
	static class ActivityNode {
		/**
		 * Back-reference used by getParent and by the Open action, which needs the project's name
		 * and development environment.
		 */
		final ProjectNode project;
		final String name;
		final String description;
		final String type;
		final String status;
		final String label;
		/**
		 * Compared by exact equals with m_currentUser when the filter hides other users'
		 * activities.
		 */
		final String owner;

		ActivityNode(ProjectNode project, String name, String description, String type, String status, String label,
				String owner) {
			this.project = project;
			this.name = name;
			this.description = description;
			this.type = type;
			this.status = status;
			this.label = label;
			this.owner = owner;
		}
	}

	/**
	 * The filter dialog edits this object in place and StatusFilter reads it, so a viewer refresh
	 * is enough to apply a change, with no server read.
	 */
	private final ProjectServerFilter m_filter = new ProjectServerFilter();
	/**
	 * This same list instance is the viewer's input; refresh clears and refills it instead of
	 * replacing it, so setInput is called only once.
	 */
	private final List<ProjectNode> m_projects = new ArrayList<ProjectNode>();
	/** The user signed in to the Project Server when the list was read. */
	private String m_currentUser;
	private TreeViewer m_viewer;
	private Image m_projectImage;
	private Image m_activityImage;
	private Image m_deliveryImage;

	private Action m_refreshAction;
	private Action m_filterAction;
	private Action m_openAction;
	private Action m_newActivityAction;

	@Override
	public void init(IViewSite site, IMemento memento) throws PartInitException {
		super.init(site, memento);
		// The memento is null the first time the view opens, and the filter then keeps its
		// defaults.
		if (memento != null) {
			m_filter.init(site, memento);
		}
	}

	@Override
	public void saveState(IMemento memento) {
		// Only the filter is saved; the projects are read from the server again whenever the view
		// is created.
		m_filter.saveState(memento);
	}

	@Override
	public void createPartControl(Composite parent) {
		m_projectImage = createImage(ProjectserverPlugin.getImageDescriptorFromType(ProjectserverPlugin.PROJECT));
		m_activityImage = createImage(ProjectserverPlugin.getImageDescriptorFromType(ProjectserverPlugin.ACTIVITY));
		m_deliveryImage = createImage(ProjectserverPlugin.getImageDescriptorFromType(ProjectserverPlugin.DELIVERY));

		// Single selection, so the first selected element is the only one.
		m_viewer = new TreeViewer(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL);
		m_viewer.setContentProvider(new ContentProvider());
		m_viewer.setLabelProvider(new NodeLabelProvider());
		// A plain ViewerComparator orders siblings by their label text, which begins with the
		// project or activity name.
		m_viewer.setComparator(new ViewerComparator());
		m_viewer.addFilter(new StatusFilter());
		m_viewer.setInput(m_projects);
		// Double-clicking an activity opens it; double-clicking a project toggles its expansion
		// instead.
		m_viewer.addDoubleClickListener(event -> {
			if (getSelectedActivity() != null) {
				m_openAction.run();
			} else {
				Object element = ((IStructuredSelection) event.getSelection()).getFirstElement();
				m_viewer.setExpandedState(element, !m_viewer.getExpandedState(element));
			}
		});
		m_viewer.addSelectionChangedListener(event -> updateActions());
		getSite().setSelectionProvider(m_viewer);

		// createActions ends with updateActions, which reads the viewer's selection, so the viewer
		// has to exist first.
		createActions();
		IToolBarManager toolBar = getViewSite().getActionBars().getToolBarManager();
		toolBar.add(m_newActivityAction);
		toolBar.add(m_filterAction);
		toolBar.add(m_refreshAction);
		MenuManager menuManager = new MenuManager();
		// The menu is emptied each time it is shown and rebuilt by fillContextMenu.
		menuManager.setRemoveAllWhenShown(true);
		menuManager.addMenuListener(this::fillContextMenu);
		m_viewer.getControl().setMenu(menuManager.createContextMenu(m_viewer.getControl()));
		// Registering the menu lets other contributions fill the "additions" group that
		// fillContextMenu adds last.
		getSite().registerContextMenu(menuManager, m_viewer);

		refresh();
	}

	private static Image createImage(ImageDescriptor descriptor) {
		// A missing descriptor gives a null image; getImage then returns null and dispose skips
		// it.
		return descriptor == null ? null : descriptor.createImage(false);
	}

	private void fillContextMenu(IMenuManager menu) {
		menu.add(m_openAction);
		menu.add(m_newActivityAction);
		menu.add(new Separator());
		menu.add(m_filterAction);
		menu.add(m_refreshAction);
		menu.add(new Separator("additions"));
	}

	private void createActions() {
		m_refreshAction = new Action("Refresh") {
			@Override
			public void run() {
				refresh();
			}
		};
		m_refreshAction.setToolTipText("Read the software projects and activities from the Project Server");
		m_refreshAction.setImageDescriptor(ProjectserverPlugin.getImageDescriptorFromType(ProjectserverPlugin.PROGRESS));

		m_filterAction = new Action("Filter...") {
			@Override
			public void run() {
				ProjectServerFilterDialog dialog = new ProjectServerFilterDialog(getSite().getShell(), m_filter);
				// Only the visible part changes, so the viewer refresh re-runs StatusFilter over
				// the nodes already read.
				if (dialog.open() == Dialog.OK) {
					m_viewer.refresh();
				}
			}
		};
		m_filterAction.setToolTipText("Choose the software projects and activities to show");
		m_filterAction.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages()
				.getImageDescriptor(ISharedImages.IMG_OBJ_ELEMENT));

		m_openAction = new Action("Open Activity") {
			@Override
			public void run() {
				final ActivityNode activity = getSelectedActivity();
				if (activity == null) {
					return;
				}
				// openActivity runs synchronously under the busy cursor; its outcome is not
				// checked, and the list is read again afterwards in either case.
				BusyIndicator.showWhile(m_viewer.getControl().getDisplay(), () -> ActivityUtil.openActivity(
						activity.project.name, activity.name, activity.project.developmentEnvironment, activity.type));
				refresh();
			}
		};
		m_openAction.setToolTipText("Open the activity as a workspace project");

		m_newActivityAction = new Action("New Activity...") {
			@Override
			public void run() {
				// The wizard gets the name of the selected project, or the selected activity's
				// project, or null when nothing is selected.
				TaskNewWizard wizard = new TaskNewWizard(getSelectedProjectName());
				wizard.init(PlatformUI.getWorkbench(), (IStructuredSelection) m_viewer.getSelection());
				new WizardDialog(getSite().getShell(), wizard).open();
			}
		};
		m_newActivityAction.setToolTipText("Create a new activity in the software project");
		m_newActivityAction.setImageDescriptor(ProjectserverPlugin.getImageDescriptorFromType(ProjectserverPlugin.ACTIVITY));
		updateActions();
	}

	private void updateActions() {
		// Called both at creation, when nothing is selected, and on every selection change.
		m_openAction.setEnabled(getSelectedActivity() != null);
	}

	private ActivityNode getSelectedActivity() {
		Object element = ((IStructuredSelection) m_viewer.getSelection()).getFirstElement();
		return element instanceof ActivityNode ? (ActivityNode) element : null;
	}

	private String getSelectedProjectName() {
		Object element = ((IStructuredSelection) m_viewer.getSelection()).getFirstElement();
		if (element instanceof ActivityNode) {
			return ((ActivityNode) element).project.name;
		}
		return element instanceof ProjectNode ? ((ProjectNode) element).name : null;
	}

	/**
	 * Reads the software projects and their activities from the Project Server again.
	 */
	public void refresh() {
		// A local list, so that on a fault the tree ends up empty rather than showing the previous
		// read.
		final List<ProjectNode> projects = new ArrayList<ProjectNode>();
		// A one-element array because the lambda cannot assign a local variable; showWhile runs
		// the runnable on the calling thread and returns after it, so response[0] is set by the
		// next line.
		final ResponseMessage[] response = new ResponseMessage[1];
		BusyIndicator.showWhile(m_viewer.getControl().getDisplay(), () -> {
			ListSoftwareProjects list = new ListSoftwareProjects();
			list.setMainDataOnly(true);
			response[0] = list.execute();
			// The user is captured together with the list, and StatusFilter compares activity
			// owners with it.
			m_currentUser = ProjectserverPlugin.getCurrentUser();
		});
		if (response[0].hasFault()) {
			IStatus status = new Status(IStatus.ERROR, ProjectserverPlugin.PLUGIN_ID, IStatus.ERROR,
					response[0].getFaultStatus().getMessage(), response[0].getFaultStatus().getException());
			ProjectserverPlugin.log(status);
			setContentDescription("Project Server not available: " + response[0].getFaultStatus().getMessage());
		} else {
			// Clears the message left by an earlier failed read.
			setContentDescription("");
			NodeList projectElements = response[0].getResponseMessageDataAreaAsDocument().getElementsByTagName("SoftwareProject");
			for (int i = 0; i < projectElements.getLength(); i++) {
				Element projectElement = (Element) projectElements.item(i);
				ProjectNode project = new ProjectNode(text(projectElement, "projectName"),
						text(projectElement, "projectDescription"), text(projectElement, "projectStatus"),
						text(projectElement, "developmentEnvironment"));
				// getElementsByTagName collects Task elements at any depth below this project, in
				// document order.
				NodeList tasks = projectElement.getElementsByTagName("Task");
				for (int j = 0; j < tasks.getLength(); j++) {
					Element task = (Element) tasks.item(j);
					project.activities.add(new ActivityNode(project, text(task, "taskName"), text(task, "taskDescription"),
							text(task, "typeOfTask"), text(task, "taskStatus"), text(task, "labelUUID"),
							text(task, "assignedTo")));
				}
				projects.add(project);
			}
		}
		// Only projects can be expanded, since activities never have children, which is what makes
		// the cast safe.
		Object[] expanded = m_viewer.getExpandedElements();
		List<String> expandedNames = new ArrayList<String>();
		for (Object element : expanded) {
			expandedNames.add(((ProjectNode) element).name);
		}
		m_projects.clear();
		m_projects.addAll(projects);
		m_viewer.refresh();
		// The nodes are new objects, so expansion is restored by name; for example, if a project
		// named P1 was open before the read, the new P1 node is expanded, and any duplicates of
		// that name as well.
		for (ProjectNode project : m_projects) {
			if (expandedNames.contains(project.name)) {
				m_viewer.setExpandedState(project, true);
			}
		}
		// The selected node may have been replaced by the read, so the Open action's enablement is
		// computed again.
		updateActions();
	}

	private static String text(Element element, String tagName) {
		return ProjectServerRequestMessage.getElementText(element, tagName);
	}

	/**
	 * Shows an activity that was just created on the Project Server.
	 */
	public void addNewTask(TaskModel task) {
		// The activity goes under the first project with the same name and is selected and
		// revealed without a server read; if no project matches, the whole list is read again.
		for (ProjectNode project : m_projects) {
			if (project.name.equals(task.getProjectName())) {
				ActivityNode activity = new ActivityNode(project, task.getTaskName(), task.getTaskDescription(),
						task.getTypeOfTask(), task.getTaskStatus(), task.getTaskLabel(), task.getOwner());
				project.activities.add(activity);
				m_viewer.refresh();
				m_viewer.setSelection(new StructuredSelection(activity), true);
				return;
			}
		}
		refresh();
	}

	@Override
	public void setFocus() {
		m_viewer.getControl().setFocus();
	}

	@Override
	public void dispose() {
		// Only the three images made in createPartControl are owned here; the action images come
		// from descriptors and are not disposed.
		for (Image image : new Image[] { m_projectImage, m_activityImage, m_deliveryImage }) {
			if (image != null) {
				image.dispose();
			}
		}
		super.dispose();
	}

	private class ContentProvider implements ITreeContentProvider {
		public Object[] getElements(Object input) {
			// The input argument is ignored; the current contents of m_projects are always
			// returned.
			return m_projects.toArray();
		}

		public Object[] getChildren(Object element) {
			return element instanceof ProjectNode ? ((ProjectNode) element).activities.toArray() : new Object[0];
		}

		public Object getParent(Object element) {
			return element instanceof ActivityNode ? ((ActivityNode) element).project : null;
		}

		public boolean hasChildren(Object element) {
			// A project without activities shows no expand arrow, and activities never have
			// children.
			return element instanceof ProjectNode && !((ProjectNode) element).activities.isEmpty();
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	private class NodeLabelProvider extends LabelProvider {
		private final SoftwareProjectTypes m_types = new SoftwareProjectTypes();

		@Override
		public String getText(Object element) {
			if (element instanceof ProjectNode) {
				ProjectNode project = (ProjectNode) element;
				// For example, name P1 with an empty description and status Open gives "P1
				// (Open)", and with description Web gives "P1 - Web (Open)".
				return project.name + (project.description.length() > 0 ? " - " + project.description : "")
						+ " (" + project.status + ")";
			}
			ActivityNode activity = (ActivityNode) element;
			// The type is shown as m_types.getTypeOfTaskString gives it, not as the raw code; for
			// example "T1 - Fix (<type text>, Open, user1)".
			return activity.name + (activity.description.length() > 0 ? " - " + activity.description : "") + " ("
					+ m_types.getTypeOfTaskString(activity.type) + ", " + activity.status + ", " + activity.owner + ")";
		}

		@Override
		public Image getImage(Object element) {
			if (element instanceof ProjectNode) {
				return m_projectImage;
			}
			// Calling equals on the constant means an activity with a null type gets the ordinary
			// activity image.
			return ProjectserverPlugin.ACTIVITY_TYPE_DELIVERY.equals(((ActivityNode) element).type) ? m_deliveryImage
					: m_activityImage;
		}
	}

	/**
	 * Shows the projects and activities the filter enables: by status, the activities of the
	 * current user unless all users are chosen, activities whose name starts with the filter text
	 * (ignoring case), and projects without shown activities only when empty projects are chosen.
	 */
	private class StatusFilter extends ViewerFilter {
		@Override
		public boolean select(Viewer viewer, Object parent, Object element) {
			if (element instanceof ActivityNode) {
				return selectActivity((ActivityNode) element);
			}
			ProjectNode project = (ProjectNode) element;
			// A project whose status is not enabled is hidden even when it has activities that
			// pass.
			if (!contains(m_filter.getEnabledProjectStatuses(), project.status)) {
				return false;
			}
			if (m_filter.show_empty_projects) {
				return true;
			}
			// Without empty projects, a project is shown only if at least one of its activities
			// passes; a project whose activities all belong to other users is hidden while the
			// all-users option is off.
			for (ActivityNode activity : project.activities) {
				if (selectActivity(activity)) {
					return true;
				}
			}
			return false;
		}

		private boolean selectActivity(ActivityNode activity) {
			if (!contains(m_filter.getEnabledActivityStatuses(), activity.status)) {
				return false;
			}
			// If m_currentUser is null, equals returns false, so with this option off no activity
			// passes.
			if (!m_filter.show_activities_all_users && !activity.owner.equals(m_currentUser)) {
				return false;
			}
			// An empty filter text passes every name, since every string starts with ""; for
			// example "fix" matches FixLogin.
			return activity.name.toLowerCase().startsWith(m_filter.activityNameFilter.toLowerCase());
		}

		private boolean contains(String[] statuses, String status) {
			for (String enabled : statuses) {
				// Case does not matter, so "open" matches OPEN; a null status matches nothing,
				// because equalsIgnoreCase(null) is false.
				if (enabled.equalsIgnoreCase(status)) {
					return true;
				}
			}
			return false;
		}
	}
}
