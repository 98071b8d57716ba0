/*
 * Shows, for one activity chosen in a combo, a tree of the repository's packages, component types,
 * modules and components, and lets the user get or check out components into that activity.
 * setActivity builds a new root node, connects a store on the UI thread and schedules
 * PackageProvider. PackageProvider fills in the packages, the types and the modules that are not
 * read on demand. Expanding a dynamic-module type or a module schedules a provider job for its
 * children, and m_loading keeps a node from being loaded twice. Node changes made by the jobs
 * reach the tree through runnables posted to the UI thread, while a workspace change listener
 * re-lists the activities and refreshes the labels.
 */
package com.branerix.fourglcm.ui.views;

import com.branerix.fourglcm.core.model.Component;
import com.branerix.fourglcm.core.model.IComponentType;
import com.branerix.fourglcm.core.model.IContainer;
import com.branerix.fourglcm.core.model.IModule;
import com.branerix.fourglcm.core.model.IPackage;
import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglcm.internal.ui.CMViewerImages;
import com.branerix.fourglcm.ui.actions.CheckOutAction;
import com.branerix.fourglcm.ui.views.model.ComponentNode;
import com.branerix.fourglcm.ui.views.model.ComponentPhantomNode;
import com.branerix.fourglcm.ui.views.model.ComponentTypeNode;
import com.branerix.fourglcm.ui.views.model.ModuleNode;
import com.branerix.fourglcm.ui.views.model.PackageNode;
import com.branerix.fourglcm.ui.views.model.ProblemNode;
import com.branerix.fourglcm.ui.views.model.RootNode;
import com.branerix.fourglcm.ui.views.model.TreeNode;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.resource.TDEResource;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * The configuration management view ("com.branerix.fourglstudio.ui.cmview"): the packages of the
 * application of an activity, their component types, modules and components as the repository
 * lists them. The modules of labels and domains and the components of a module are read when their
 * node is opened. A component shows its state: for one in the activity's workspace whether it is
 * checked out, changed in the activity or only shared; otherwise whether it is checked out in the
 * repository; and whether it is expired. A double click gets a component into the activity and
 * opens it.
 */
public class CMViewer extends ViewPart {

	/** The id of the view. */
	public static final String ID = "com.branerix.fourglstudio.ui.cmview";

	/**
	 * Open projects with this nature are the activities listed in the combo.
	 */
	private static final String NATURE_ID = "com.branerix.fourglstudio.core.fourglStudio";

	private TreeViewer m_viewer;
	private Combo m_activityCombo;
	/**
	 * Parallel to the combo items: combo index i shows m_activities.get(i).
	 */
	private List<IProject> m_activities = new ArrayList<IProject>();
	/**
	 * Starts with no project, so getProject() answers null before an activity is shown;
	 * setActivity replaces the whole root.
	 */
	private RootNode m_root = new RootNode(null);
	/**
	 * Null while no activity is shown or while its connection has failed; load then does nothing.
	 */
	private ICMStore m_cmStore;
	/**
	 * Nodes whose reading has started; accessed while synchronized on the set itself.
	 */
	private final Set<TreeNode> m_loading = new HashSet<TreeNode>();
	/**
	 * Images made through it are disposed with the parent composite, so the label provider never
	 * disposes them itself.
	 */
	private LocalResourceManager m_resources;
	private IResourceChangeListener m_resourceListener;

	private Action m_refreshAction;
	private Action m_getAction;
	private Action m_checkOutAction;

	@Override
	public void createPartControl(Composite parent) {
		m_resources = new LocalResourceManager(JFaceResources.getResources(), parent);
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 2;
		layout.marginHeight = 2;
		composite.setLayout(layout);

		new Label(composite, SWT.NONE).setText(Messages.getString("CMViewer.Activity"));
		m_activityCombo = new Combo(composite, SWT.READ_ONLY | SWT.DROP_DOWN);
		m_activityCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		m_activityCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int index = m_activityCombo.getSelectionIndex();
				// Guards against an index with no matching project; -1, when nothing is selected,
				// shows no activity.
				setActivity(index >= 0 && index < m_activities.size() ? m_activities.get(index) : null);
			}
		});

		m_viewer = new TreeViewer(composite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 2;
		m_viewer.getTree().setLayoutData(data);
		m_viewer.setContentProvider(new CMContentProvider());
		m_viewer.setLabelProvider(new CMLabelProvider());
		m_viewer.addTreeListener(new ITreeViewerListener() {
			public void treeExpanded(TreeExpansionEvent event) {
				// Children are read only when a node is opened, so a module's components are
				// fetched on demand.
				load((TreeNode) event.getElement());
			}

			public void treeCollapsed(TreeExpansionEvent event) {
			}
		});
		m_viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				Object element = ((IStructuredSelection) event.getSelection()).getFirstElement();
				if (element instanceof ComponentNode) {
					// A component is fetched without check out, which opens it when it is the only
					// component selected; other nodes toggle between open and closed.
					getComponents(false);
				} else if (element != null) {
					m_viewer.setExpandedState(element, !m_viewer.getExpandedState(element));
				}
			}
		});
		// Publishes the tree selection to the workbench.
		getSite().setSelectionProvider(m_viewer);

		createActions();
		fillActivities();

		m_resourceListener = new IResourceChangeListener() {
			public void resourceChanged(IResourceChangeEvent event) {
				if (event.getDelta() == null) {
					return;
				}
				// Only events whose delta touches at least one child of the workspace root cause
				// an update.
				if (event.getDelta().getAffectedChildren().length > 0) {
					Display display = PlatformUI.getWorkbench().getDisplay();
					// Resource events can arrive on any thread, so the update is posted to the UI
					// thread; the check below covers a view that was closed in the meantime.
					display.asyncExec(new Runnable() {
						public void run() {
							if (m_viewer != null && !m_viewer.getControl().isDisposed()) {
								fillActivities();
								// Passing true updates the labels of existing nodes too, so state
								// overlays and checked-out marks follow workspace changes.
								m_viewer.refresh(true);
							}
						}
					});
				}
			}
		};
		ResourcesPlugin.getWorkspace().addResourceChangeListener(m_resourceListener, IResourceChangeEvent.POST_CHANGE);
	}

	private void createActions() {
		m_refreshAction = new Action(Messages.getString("CMViewer.Refresh")) {
			@Override
			public void run() {
				// Refresh rebuilds the current activity from scratch, reconnecting the store and
				// rereading the packages.
				setActivity(m_root.getProject());
			}
		};
		m_refreshAction.setToolTipText(Messages.getString("CMViewer.RefreshToolTip"));
		m_refreshAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("cm/refresh.gif"));

		m_getAction = new Action(Messages.getString("CMViewer.Get")) {
			@Override
			public void run() {
				getComponents(false);
			}
		};
		m_getAction.setToolTipText(Messages.getString("CMViewer.GetToolTip"));

		m_checkOutAction = new Action(Messages.getString("CMViewer.CheckOut")) {
			@Override
			public void run() {
				getComponents(true);
			}
		};
		m_checkOutAction.setToolTipText(Messages.getString("CMViewer.CheckOutToolTip"));

		IActionBars bars = getViewSite().getActionBars();
		bars.getToolBarManager().add(m_refreshAction);

		MenuManager menuManager = new MenuManager();
		// The menu is rebuilt each time it opens, so the enablement reflects the current
		// selection.
		menuManager.setRemoveAllWhenShown(true);
		menuManager.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				// Get and check out act only on component nodes.
				boolean components = !getSelectedComponents().isEmpty();
				m_getAction.setEnabled(components);
				m_checkOutAction.setEnabled(components);
				manager.add(m_getAction);
				manager.add(m_checkOutAction);
				manager.add(m_refreshAction);
			}
		});
		Menu menu = menuManager.createContextMenu(m_viewer.getControl());
		m_viewer.getControl().setMenu(menu);
	}

	/**
	 * Lists the open activities in the combo; the shown activity stays chosen while it is open.
	 */
	private void fillActivities() {
		List<IProject> activities = new ArrayList<IProject>();
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			try {
				// hasNature throws for projects it cannot query; those projects are skipped.
				if (project.isOpen() && project.hasNature(NATURE_ID)) {
					activities.add(project);
				}
			} catch (CoreException e) {
				// not an activity
			}
		}
		// Same activities and a filled combo: nothing changes, and the tree is kept as it is.
		if (activities.equals(m_activities) && m_activityCombo.getItemCount() > 0) {
			return;
		}
		m_activities = activities;
		m_activityCombo.removeAll();
		for (IProject activity : activities) {
			m_activityCombo.add(activity.getName());
		}
		// A still-open current activity stays shown without reloading; otherwise the first
		// activity is shown, or none. E.g. closing the shown activity while two others are open
		// switches to the first of them.
		IProject current = m_root.getProject();
		if (current != null && activities.contains(current)) {
			m_activityCombo.select(activities.indexOf(current));
		} else if (!activities.isEmpty()) {
			m_activityCombo.select(0);
			setActivity(activities.get(0));
		} else {
			setActivity(null);
		}
	}

	/**
	 * Shows the repository of an activity; its packages are read in the background.
	 * 
	 * @param project
	 *            the activity, null for none
	 */
	public void setActivity(IProject project) {
		m_root = new RootNode(project);
		m_root.setChangeListener(new TreeNode.IChangeListener() {
			public void nodeChanged(final TreeNode node) {
				// Jobs change nodes off the UI thread, so each change is posted to the UI thread
				// as a CMViewerProviderUpdater runnable.
				Display.getDefault().asyncExec(new CMViewerProviderUpdater(CMViewer.this, node));
			}
		});
		synchronized (m_loading) {
			// The load marks belong to the old tree's nodes; clearing them lets the new tree's
			// nodes load.
			m_loading.clear();
		}
		// Set before connecting, so the old tree disappears at once, even when connecting fails.
		m_viewer.setInput(m_root);
		if (project == null) {
			m_cmStore = null;
			setContentDescription(Messages.getString("CMViewer.NoActivity"));
			return;
		}
		setContentDescription("");
		m_cmStore = CMFactory.createCMStore(project);
		// A one-element array lets the Runnable hand the checked exception back to this method.
		final CoreException[] failure = { null };
		// Connecting runs synchronously on the UI thread, with the busy cursor shown meanwhile.
		BusyIndicator.showWhile(m_viewer.getControl().getDisplay(), new Runnable() {
			public void run() {
				try {
					m_cmStore.connect();
				} catch (CoreException e) {
					failure[0] = e;
				}
			}
		});
		if (failure[0] != null) {
			// The failure shows as a problem node, and with no store, opening a node reads
			// nothing.
			m_root.add(new ProblemNode(Messages.getString("CMViewerComponentProvider.FailureRetrieving"), failure[0].getMessage()));
			m_cmStore = null;
			return;
		}
		// Placeholder until PackageProvider replaces the root's children.
		m_root.add(new ComponentPhantomNode("Phantom", Messages.getString("CMViewerComponentProvider.Retrieving")));
		new PackageProvider(m_root, m_cmStore).schedule();
	}

	/**
	 * Shows a node again (or the whole tree for the root); on the UI thread.
	 * 
	 * @param node
	 *            the node
	 */
	public void refresh(TreeNode node) {
		if (m_viewer == null || m_viewer.getControl().isDisposed()) {
			return;
		}
		// Null or the root means a full refresh, because the root is the viewer's input and not
		// one of its elements.
		if (node == null || node instanceof RootNode) {
			m_viewer.refresh();
		} else {
			m_viewer.refresh(node);
		}
	}

	/**
	 * Starts reading the children of a node that was opened, unless they were read.
	 */
	private void load(TreeNode node) {
		if (m_cmStore == null) {
			return;
		}
		// A node is read when it has no children yet or reports itself as pending.
		boolean unread = node.getLeafs().isEmpty() || node.isPending();
		if (!unread) {
			return;
		}
		synchronized (m_loading) {
			// add returns false when a load for this node has already started, so a second
			// expansion starts no second job.
			if (!m_loading.add(node)) {
				return;
			}
		}
		if (node instanceof ComponentTypeNode && ((ComponentTypeNode) node).getComponentType().supportsDynamicModules()) {
			if (node.getLeafs().isEmpty()) {
				// A placeholder shows while the job runs; nodes that already have children keep
				// them until the job updates them.
				node.add(new ComponentPhantomNode("Phantom", Messages.getString("CMViewerComponentProvider.Retrieving")));
			}
			new CMViewerDynamicModuleProvider(this, m_cmStore, (ComponentTypeNode) node).schedule();
		} else if (node instanceof ModuleNode) {
			if (node.getLeafs().isEmpty()) {
				node.add(new ComponentPhantomNode("Phantom", Messages.getString("CMViewerComponentProvider.Retrieving")));
			}
			new CMViewerComponentProvider(this, m_cmStore, (ModuleNode) node).schedule();
		}
	}

	/**
	 * Non-component nodes in a mixed selection are ignored.
	 */
	private List<Component> getSelectedComponents() {
		List<Component> components = new ArrayList<Component>();
		for (Object element : ((IStructuredSelection) m_viewer.getSelection()).toList()) {
			if (element instanceof ComponentNode) {
				components.add(((ComponentNode) element).getComponent());
			}
		}
		return components;
	}

	/**
	 * Gets the selected components into the activity; opens a single one, or checks them out.
	 */
	private void getComponents(boolean checkOut) {
		IProject project = m_root.getProject();
		List<Component> components = getSelectedComponents();
		if (project == null || components.isEmpty()) {
			return;
		}
		ICMComponent cmComponent = CMFactory.createCMComponent(project);
		List<IResource> files = new ArrayList<IResource>();
		for (Component component : components) {
			try {
				IFile file = cmComponent.copyToWorkspace(component.getName(), component.getType());
				files.add(file);
				// Only a single component fetched without check out is opened in an editor; e.g.
				// getting three components copies them all but opens none.
				if (!checkOut && components.size() == 1) {
					FourglstudioUiPlugin.getDefault().openComponentEditorForFile(file, true);
				}
			} catch (CoreException e) {
				FourglstudioUiPlugin.log(e.getStatus());
				MessageDialog.openError(getSite().getShell(), Messages.getString("CMViewer.GetFailed"), component.getName() + ": " + e.getMessage());
			}
		}
		// Every copied file is checked out in one action; components whose copy failed are left
		// out.
		if (checkOut && !files.isEmpty()) {
			new CheckOutAction().runCMAction(files.toArray(new IResource[files.size()]));
		}
	}

	@Override
	public void setFocus() {
		m_viewer.getControl().setFocus();
	}

	@Override
	public void dispose() {
		// Removes the workspace listener so that it stops posting updates for a closed view.
		if (m_resourceListener != null) {
			ResourcesPlugin.getWorkspace().removeResourceChangeListener(m_resourceListener);
			m_resourceListener = null;
		}
		super.dispose();
	}

	/**
	 * Reads the packages, component types and (not derived) modules of the activity.
	 */
	private static class PackageProvider extends Job {
		private final RootNode m_rootNode;
		private final ICMStore m_store;

		PackageProvider(RootNode rootNode, ICMStore store) {
			super(Messages.getString("CMViewerComponentProvider.LoadingCMInformation"));
			m_rootNode = rootNode;
			m_store = store;
		}

		@Override
		protected IStatus run(IProgressMonitor monitor) {
			monitor.beginTask(Messages.getString("CMViewerComponentProvider.Retrieving"), 1);
			List<TreeNode> packages = new ArrayList<TreeNode>();
			try {
				// Each container is cast to IPackage, and each of its types to IComponentType.
				for (IContainer container : m_store.getPackagesAndModules(true)) {
					IPackage pack = (IPackage) container;
					PackageNode packageNode = new PackageNode(pack);
					for (IContainer typeContainer : pack.getComponentTypes()) {
						IComponentType type = (IComponentType) typeContainer;
						ComponentTypeNode typeNode = new ComponentTypeNode(type);
						// Types with dynamic modules stay empty here; their modules are read when
						// their node is opened.
						if (!type.supportsDynamicModules()) {
							for (IModule module : type.getModules()) {
								typeNode.add(new ModuleNode(module));
							}
						}
						packageNode.add(typeNode);
					}
					packages.add(packageNode);
				}
			} catch (Exception e) {
				// Any failure drops what was built and shows a single problem node instead.
				packages.clear();
				packages.add(new ProblemNode(Messages.getString("CMViewerComponentProvider.FailureRetrieving"), e.getMessage()));
			}
			// The packages are built apart and swapped in afterwards, so the root never shows a
			// half-read package list.
			m_rootNode.removeAll();
			for (TreeNode node : packages) {
				m_rootNode.add(node);
			}
			monitor.done();
			// Returns OK even on failure, since the failure is shown in the tree.
			return Status.OK_STATUS;
		}
	}

	private static class CMContentProvider implements ITreeContentProvider {
		public Object[] getElements(Object input) {
			return getChildren(input);
		}

		public Object[] getChildren(Object parent) {
			if (parent instanceof TreeNode) {
				List<TreeNode> leafs = ((TreeNode) parent).getLeafs();
				// Copies the children under their own lock, as jobs may add nodes while the viewer
				// reads them.
				synchronized (leafs) {
					return leafs.toArray();
				}
			}
			return new Object[0];
		}

		public Object getParent(Object element) {
			return element instanceof TreeNode ? ((TreeNode) element).getParent() : null;
		}

		public boolean hasChildren(Object element) {
			// Type and module nodes always show an expand arrow, because their children may be
			// read only when they are expanded.
			if (element instanceof ComponentTypeNode || element instanceof ModuleNode) {
				return true;
			}
			return element instanceof TreeNode && ((TreeNode) element).hasLeafs();
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	private class CMLabelProvider extends LabelProvider {

		@Override
		public String getText(Object element) {
			if (!(element instanceof TreeNode)) {
				return String.valueOf(element);
			}
			TreeNode node = (TreeNode) element;
			// A placeholder shows only its message.
			if (node instanceof ComponentPhantomNode) {
				return node.getDescription();
			}
			if (node instanceof ComponentTypeNode) {
				// A type node shows its description, or its name when the description is empty.
				return node.getDescription().length() == 0 ? node.getName() : node.getDescription();
			}
			StringBuilder text = new StringBuilder(node.getName());
			if (node.getDescription().length() > 0) {
				// Problem nodes read "name: message", and other nodes "name - description".
				text.append(node instanceof ProblemNode ? ": " : " - ").append(node.getDescription());
			}
			if (node instanceof ComponentNode) {
				Component component = ((ComponentNode) node).getComponent();
				// The checked-out mark is only for components not in the workspace; for those in
				// it, the overlay shows the activity's state.
				if (getWorkspaceFile(component) == null && component.isCheckedOut()) {
					text.append(" [").append(Messages.getString("CMViewer.CheckedOut")).append(']');
				}
				if (component.isExpired()) {
					text.append(" [").append(Messages.getString("CMViewer.Expired")).append(']');
				}
			}
			return text.toString();
		}

		@Override
		public Image getImage(Object element) {
			if (element instanceof ComponentNode) {
				Component component = ((ComponentNode) element).getComponent();
				FourglStudioFileExtensions.ComponentFileType type = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromType(component.getType());
				// Without a known file type or image, the component gets no image and no overlay.
				Image base = type == null ? null : FourglstudioUiPlugin.getDefault().getComponentImage(type, component.getName());
				if (base == null) {
					return null;
				}
				ImageDescriptor overlay = getStateOverlay(component);
				// The combined icon is created through m_resources, so it is disposed with the
				// view.
				return overlay == null ? base : m_resources.createImage(new DecorationOverlayIcon(base, overlay, IDecoration.BOTTOM_RIGHT));
			}
			if (element instanceof ProblemNode) {
				return m_resources.createImage(CMViewerImages.problemDescriptor);
			}
			if (element instanceof ComponentPhantomNode) {
				return null;
			}
			if (element instanceof PackageNode) {
				return m_resources.createImage(CMViewerImages.packageDescriptor);
			}
			if (element instanceof ModuleNode) {
				return m_resources.createImage(CMViewerImages.moduleDescriptor);
			}
			// Any other node, such as a component type node, gets the folder image.
			return m_resources.createImage(CMViewerImages.folderDescriptor);
		}

		/**
		 * The state overlay of a component: from the activity when the component is in its
		 * workspace, otherwise checked out when the repository says so.
		 */
		private ImageDescriptor getStateOverlay(Component component) {
			IFile file = getWorkspaceFile(component);
			// In the workspace, checked out comes before changed, which comes before only shared.
			if (file != null) {
				ICMComponent cmComponent = CMFactory.createCMComponent(file);
				if (cmComponent.isCheckedout(file)) {
					return CMViewerImages.checkedOutDescriptor;
				}
				if (cmComponent.isChanged(file)) {
					return CMViewerImages.changedDescriptor;
				}
				return CMViewerImages.sharedDescriptor;
			}
			// Outside the workspace, the expired mark comes before the repository's checked-out
			// state; a component that is neither gets no overlay.
			if (component.isExpired()) {
				return CMViewerImages.expiredDescriptor;
			}
			return component.isCheckedOut() ? CMViewerImages.checkedOutDescriptor : null;
		}

		private IFile getWorkspaceFile(Component component) {
			IProject project = m_root.getProject();
			if (project == null) {
				return null;
			}
			try {
				// The component's workspace path is derived from its name and type; a
				// CoreException counts as not being in the workspace.
				IFile file = project.getFile(new TDEResource(project, component.getName(), component.getType(), false).filePath());
				return file.exists() ? file : null;
			} catch (CoreException e) {
				return null;
			}
		}
	}
}
