/*
 * Provides a workbench navigator view that shows workspace projects through a nature filter and a
 * custom content provider, with file icons chosen per component type. createPartControl builds the
 * viewer and installs the filter. It then creates the actions, adds them to the toolbar, selection
 * listener and pull-down menu, and publishes the view in a static field. Finally it asks the
 * filter for projects with configuration or server-side changes and reports them in message boxes,
 * optionally reloading their properties. The open-source flag is restored from the memento in init
 * and written back in saveState. The static reference is cleared again in dispose.
 */
package com.branerix.fourglstudio.ui.views;

import com.branerix.fourglcm.ui.actions.ToggleOpenSourceAction;
import com.branerix.fourglstudio.core.bseruntime.BseRuntime;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.test.actions.StartTestAction;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.dialogs.CleanWorkspaceDialog;
import com.branerix.fourglstudio.ui.dialogs.RecoverWorkspaceDialog;
import com.branerix.fourglstudio.ui.wizards.NewSwComponentWizard;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.wizards.TaskOpenNewWizard;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.ResourceUtil;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.part.ResourceTransfer;
import org.eclipse.ui.views.navigator.LocalSelectionTransfer;
import org.eclipse.ui.views.navigator.ResourceNavigator;

/**
 * Implements the methods of the Task explorer navigation tree.
 */
public class TaskExplorer extends ResourceNavigator 
{

	// property key for open source tab
	private static final String KEY_OPEN_SOURCE_TAB = "OPEN_SOURCE_TAB";

	/**
	 * The action fields stay null until createActions runs inside createPartControl; createToolbar
	 * and the selection listener read them, so they must be created first.
	 */
	private Action						  openTaskAction;
	private Action						  newSwComponentAction;
	private Action						  resourceStatusFilterAction;
	private Action 						  cleanWorkspaceAction;
	private Action						  recoverWorkspaceAction;
	public  boolean						  onlyCheckedOut = false;
	/**
	 * Created by createFilters and also queried after setup for the lists of projects whose
	 * configuration or properties need attention.
	 */
	protected ProjectNatureFilter   	  m_onlyFourglProjectsFilter;
	public IResource addedResource;
	/**
	 * Set by both init overloads before createPartControl runs, so the message boxes there always
	 * have a parent.
	 */
	private Shell m_shell; // parent shell for the message boxes
	public boolean bIsOpeningResource = false;
	/**
	 * Restored from the memento in init, persisted by saveState, and read and changed through the
	 * accessors; ToggleOpenSourceAction receives this view.
	 */
	public boolean m_shouldOpenSource;
	/**
	 * Set near the end of createPartControl and cleared by dispose of any instance.
	 */
	private static TaskExplorer ms_taskExplorer = null;  

	// public method to get task explorer if exist
	public static TaskExplorer getTaskExplorerIfExist()
	{
		// Returns null before any view has built its controls and after a dispose.
		return ms_taskExplorer;
	}

	/**
	 * The static reference is dropped first, so callers of getTaskExplorerIfExist no longer reach
	 * a view being disposed.
	 */
	@Override
	public void dispose() { ms_taskExplorer = null; super.dispose(); }

	@Override
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
		m_shell = site.getShell();
	}

	@Override
	public void init(IViewSite site, IMemento memento)throws PartInitException{

		// The memento is null when no saved state exists, and the flag then keeps its default of
		// false.
		super.init(site, memento);
		m_shell = site.getShell();

		if(memento != null){
			String value = memento.getString(KEY_OPEN_SOURCE_TAB);
			// Boolean.valueOf yields true only for "true" in any letter case; any other non-empty
			// text sets the flag to false.
			if (!FourglstudioUiPlugin.isEmpty(value))
				m_shouldOpenSource = Boolean.valueOf(value);
		}

	}

	@Override
	public void saveState(IMemento memento){
		// Stored as the text "true" or "false", which is the form init parses back.
		memento.putString(KEY_OPEN_SOURCE_TAB, String.valueOf(m_shouldOpenSource));
		super.saveState(memento);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void createPartControl(Composite parent) {

		// The parent builds the tree viewer; its content provider is replaced on the next line,
		// before filters are added.
		super.createPartControl(parent);

		getViewer().setContentProvider(new TaskExplorerContentProvider());
		
		// Order matters: the filter must exist before the problem checks below, and the actions
		// before the toolbar, the listener and the menu that use them.
		createFilters();
		createActions();
		createToolbar();
		addSelectionChangeListener();
		contributeToActionBars();

		// Published after setup but before the blocking message boxes below, so the view can
		// already be found while they are open.
		ms_taskExplorer = this;

		// Give some helpful information to the developer when we have missing/invalid project configurations
		// Use the TaskExplorer as core, because we need a shell to based the message windows on
		if (m_onlyFourglProjectsFilter.hasActivitiesConfiguration())
		{
			// There are problems in the configuration of one or more projects or corresponding (OLE) configuration files
			ProjectProperties[] problematicActivities = m_onlyFourglProjectsFilter.getActivitiesConfiguration();

			// Compile a string with the projects/activities that have a configuration problem
			String sNames = "";
			// Holds the task names already listed; add returns false for a repeat, so tasks T1,
			// T1, T2 give two lines.
			Set<String> l_taskNames = new HashSet<String>();
			for (int i=0; i<problematicActivities.length ; i++)
			{
				// A task name that was already listed is skipped, so an activity
				// with several entries is listed once.
				if (l_taskNames.add(problematicActivities[i].getTaskName()))
				{
					// Each entry reads " - task [project] (description)" followed by a newline.
					sNames+=" - " + problematicActivities[i].getTaskName() + " [" 
							+  problematicActivities[i].getProjectName() + "] ("
							+  problematicActivities[i].getTaskDescription()  +  ")\n" ;
				}
			}
			// Give the user the possibility to refresh the (OLE) configuration (see the function below)
			MessageBox messageBox = new MessageBox(m_shell, SWT.OK | SWT.ICON_QUESTION);
			// The singular wording is chosen from the array length, which counts entries before
			// duplicate task names are removed.
			if (problematicActivities.length == 1)
				messageBox.setMessage("The local (OLE) Configuration of the following project (Activity)\n"
					+ "is missing or invalid:\n\n" + sNames + "\n"
					+ "Please correct the configuration or close/remove the activity.");
			else
				messageBox.setMessage("The local (OLE) Configuration of the following projects (Activities)\n"
						+ "is missing or invalid:\n\n" + sNames + "\n"
						+ "Please correct the configuration or close/remove these activities.");

			messageBox.setText("Incorrect Project/Activity configuration detected");
			int response = messageBox.open();
			// Properties are reloaded only when open returns SWT.OK.
			if (response == SWT.OK)
			{
				// Each activity is handled on its own; a failure shows an error box and is logged,
				// and the loop goes on with the next entry.
				for (int i=0; i<problematicActivities.length ; i++)
				{
					try
					{
						ProjectProperties l_properties = problematicActivities[i];

						// The two flags below are computed by BseRuntime from this same object
						// after its reload.
						l_properties.reloadFromProjectServer();

						l_properties.setIsVSCEnabled(BseRuntime.isVscEnabled(l_properties));
						l_properties.setIsDevMachine(BseRuntime.isDevSystem(l_properties));

					}
	                catch (Exception e)
	                {
						MessageBox myMessageBox = new MessageBox(m_shell, SWT.OK | SWT.ICON_ERROR);
						// Falls back to toString when the exception carries no message, so the box
						// never shows "null".
						myMessageBox.setMessage(e.getMessage() != null ? e.getMessage() : e.toString());
						myMessageBox.setText("Activity problem detected");
						myMessageBox.open();

						// Add it as a log-entry for further reference
						FourglstudioProxyPlugin.log(new Status(Status.ERROR, "com.branerix.fourglstudio.proxy", Status.OK, "Activity.FailureReading", e));
	                }
				}
			}
		}

		// A second, separate check for projects whose properties differ from the server; it runs
		// even when the first check showed a dialog.
		if (m_onlyFourglProjectsFilter.hasActivitiesProjectProperties())
		{
			ProjectProperties[] problematicActivities = m_onlyFourglProjectsFilter.getActivitiesProjectProperties();

			// Only the first entry's connection flag decides between the connection error and the
			// list of changed activities.
			if (problematicActivities[0].hasProjectServerConnectionProblems())
			{
				// Always show a message if unable to connect to the Project Servers !
				MessageBox messageBox = new MessageBox(m_shell, SWT.OK | SWT.ICON_ERROR);
				messageBox.setMessage("The Project Server cannot be connected to check the Activities in the workspace.\n"
						+ "Check your connection parameters for Connection Point ProjectServer.\n"
						+ "Refer to the Eclipse log file for more information.");
				messageBox.setText("Connection problem detected");
				messageBox.open();
			}
			else
			{
				// Compile a string with the projects/activities that have been changed at the Project Server
				String sNames = "";
				Set<String> l_taskNames = new HashSet<String>();
				// Same listing rule as above: a task name already listed is not added
				// again.
				for (int i=0; i<problematicActivities.length ; i++)
				{
					// Add the combination of activity number (task) and project name
					if (l_taskNames.add(problematicActivities[i].getTaskName()))
					{
						// Entries here start with "- " without the leading space used in the
						// configuration list above.
						sNames+="- " + problematicActivities[i].getTaskName() + " [" 
								+  problematicActivities[i].getProjectName() + "] ("
								+  problematicActivities[i].getTaskDescription()  +  ")\n" ;
					}
				}

				MessageBox messageBox = new MessageBox(m_shell, SWT.OK | SWT.ICON_QUESTION);
				// As above, the wording depends on the undeduplicated entry count.
				if (problematicActivities.length == 1)
					messageBox.setMessage("The following project (Activity)\n"
						+ "is changed at the Project Server:\n\n" + sNames + "\n"
						+ "The Activity has been deleted, or a code freeze has been performed."
						+ "\nTo continue working with a changed project you have to refresh"
						+ "\nthe project properties and recover the activity."
						+ "\nIn case the activity is removed you have to close and remove the activity."
						+ "\nOtherwise refresh (remove and open) the activity manually.\n");
				else
					messageBox.setMessage("The application- or software project name of the following projects (Activities)\n"
							+ "are changed at the Project Server:\n\n" + sNames + "\n"
							+ "The Activities have been deleted, or a code freeze has been performed."
							+ "\nTo continue working with a changed project you have to refresh"
							+ "\nthe project properties and recover these activities."
							+ "\nIn case the activity is removed you have to close and remove the activity."
							+ "\nOtherwise refresh (remove and open) the activities manually.\n");

				messageBox.setText("Project/Activity change detected");
				messageBox.open();

			}

		}
	}

	/**
	 * Drag support for local selections, workspace resources and files.
	 */
	public void initDragAndDrop() {
		// The drag source offers copy, move and link; the drop target decides which one applies.
		int ops = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK;
		TreeViewer viewer = super.getTreeViewer();
		// The order of the transfers sets the order in which drag data formats are offered.
		Transfer[] transfers = new Transfer[] { LocalSelectionTransfer.getInstance(), ResourceTransfer.getInstance(), FileTransfer.getInstance() };

		// Only drag support is added here; no drop support is registered in this method.
		viewer.addDragSupport(ops, transfers, new SelectionDragAdapter(viewer, null));
	}

	/*
	 * Overrides the method that sets the label provider
	 */
	@Override
	protected void initLabelProvider(final TreeViewer viewer) {
		// Decorators are applied on top of the text and icon from TaskExplorerLabelProvider, which
		// itself delegates to the workbench provider for all but component files.
		viewer.setLabelProvider(new DecoratingLabelProvider(new TaskExplorerLabelProvider(new WorkbenchLabelProvider()), getPlugin()
				.getWorkbench().getDecoratorManager().getLabelDecorator()));
	}

	public void createFilters() {

		// Adds a new filter on each call; createPartControl calls this once.
		m_onlyFourglProjectsFilter = new ProjectNatureFilter();
		getViewer().addFilter(m_onlyFourglProjectsFilter);
	}

	public void createActions() {

		createOpenTaskAction();
		createNewFglComponentAction();
		createResourceStatusFilterAction();
		createCleanWorkspaceAction();
		createRecoverWorkspaceAction();
		// Both actions start enabled; the selection listener sets their state from the first
		// selection change on.
		cleanWorkspaceAction.setEnabled(true);
		recoverWorkspaceAction.setEnabled(true);
	}

	private void createOpenTaskAction(){

		openTaskAction = new Action("Open Activity") {

			@Override
			public void run() {

				TaskOpenNewWizard openTaskWizard = new TaskOpenNewWizard();
				// Initialized with a null selection, so the wizard does not depend on what is
				// selected in the tree.
				openTaskWizard.init(PlatformUI.getWorkbench(),null);

				// The wizard is modal and parented to the active workbench window's shell.
				WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),openTaskWizard);
				dialog.open();
			}
		};

		openTaskAction.setToolTipText("Open an Infor LN Application Studio Activity");
		openTaskAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("open_task.gif"));
	}

	private void createNewFglComponentAction(){

		newSwComponentAction = new Action("New Infor LN Component") {

			@Override
			public void run() {

				// Only the first selected element counts; when it is not an IResource the action
				// does nothing.
				ISelection selection = getViewer().getSelection();
				Object obj = ((IStructuredSelection)selection).getFirstElement();

				if (obj instanceof IResource) {
					IResource aResource = (IResource)obj;
					IProject aProject = aResource.getProject();

					// The wizard receives the project of the selected resource, so selecting a
					// file inside a project works like selecting the project.
					NewSwComponentWizard nsc = new NewSwComponentWizard(aProject);
					nsc.init(PlatformUI.getWorkbench(),null);
					WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),nsc);
					dialog.open();
				}
			}
		};

		newSwComponentAction.setToolTipText("Create a new Infor LN Software Component");
		newSwComponentAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("newcomp.gif"));
	}

	private void createResourceStatusFilterAction() {

		// The filter action receives this view so it can act on its viewer.
		resourceStatusFilterAction = new StatusFilterAction(this);
	}

	private void addSelectionChangeListener() {

		getViewer().addSelectionChangedListener(new ISelectionChangedListener()
		{
			public void selectionChanged(SelectionChangedEvent event)
			{
				// Disabling first means every path that does not enable the actions again leaves
				// them disabled.
				cleanWorkspaceAction.setEnabled(false);
				recoverWorkspaceAction.setEnabled(false);

				// Disable the clean workspace action when selection is empty.
				if( event.getSelection().isEmpty()) {
					return;
				}

				if( event.getSelection() instanceof IStructuredSelection) {

					IStructuredSelection selection = (IStructuredSelection)event.getSelection();

					if( selection.size() > 0) {
						// Only the first element's project decides the state for the whole
						// selection.
						IResource r = (IResource)selection.getFirstElement();
						IProject p = r.getProject();
						// Actions are enabled only for an open project; a closed project leaves
						// both disabled.
						if( p.isOpen()) {
							cleanWorkspaceAction.setEnabled(true);
							recoverWorkspaceAction.setEnabled(true);
						} else {
							cleanWorkspaceAction.setEnabled(false);
							recoverWorkspaceAction.setEnabled(false);
						}
						return;
					}
				}
			}
		});
	}
	
	private void createRecoverWorkspaceAction() {

		recoverWorkspaceAction = new Action("Recover activity") {

			@Override
			public void run() {

				ISelection selection = getViewer().getSelection();
				Object obj = ((IStructuredSelection)selection).getFirstElement();
				if (obj instanceof IResource) {

					IResource aResource = (IResource)obj;
					IProject aProject = aResource.getProject();
					// The dialog gets the project of the first selected resource, parented to the
					// active window's shell.
					RecoverWorkspaceDialog rwDialog = new RecoverWorkspaceDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),aProject);
					rwDialog.open();
				}
			}
		};

		recoverWorkspaceAction.setToolTipText("Recover activity");
		recoverWorkspaceAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("recover_ws.gif"));
	}
	
	private void createCleanWorkspaceAction() {

		cleanWorkspaceAction = new Action("Clean activity") {

			@Override
			public void run() {

				ISelection selection = getViewer().getSelection();
				Object obj = ((IStructuredSelection)selection).getFirstElement();
				if (obj instanceof IResource) {
					IResource aResource = (IResource)obj;
					IProject aProject = aResource.getProject();
					// Like recover, the dialog works on the project that holds the first selected
					// resource.
					CleanWorkspaceDialog cwDialog = new CleanWorkspaceDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),aProject);
					cwDialog.open();
				}
			}
		};

		cleanWorkspaceAction.setToolTipText("Clean activity");
		cleanWorkspaceAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("clear_ws.gif"));
	}

	private void createToolbar(){

		//adds these items to the tool bar of the task explorer.
		IToolBarManager mgr = getViewSite().getActionBars().getToolBarManager();
		// Toolbar items appear in the order they are added.
		mgr.add(openTaskAction);
		mgr.add(new ToggleOpenSourceAction(this));
		mgr.add(cleanWorkspaceAction);
		mgr.add(recoverWorkspaceAction);
		
		// Checked once when the toolbar is built; a later change of the flag adds no button.
		if(StartTestAction.b_Environment_Set)
			mgr.add(new StartTestAction());
	}

	private void contributeToActionBars() {

		IActionBars bars = getViewSite().getActionBars();
		fillLocalPullDown(bars.getMenuManager());
	}

	private void fillLocalPullDown(IMenuManager manager) {

		// The status filter comes first in the pull-down, followed by the entries from
		// fillContextMenu.
		manager.add(resourceStatusFilterAction);
	    fillContextMenu(manager);
	}

	// local property for opening the source
	public boolean shouldOpenSource() { return m_shouldOpenSource; }

	/**
	 * Reads the same flag as shouldOpenSource.
	 */
	public boolean getProperyOpenSource(){ return m_shouldOpenSource;}

	/**
	 * Changes only the field; the value is saved to the memento in saveState.
	 */
	public void setProperyOpenSource(boolean openSource) { m_shouldOpenSource = openSource;}

	public void doSelectResource(IResource aResource){

		// Refreshing first lets setSelection find a resource that was added since the last
		// refresh; the true argument scrolls it into view.
		getTreeViewer().refresh();
		StructuredSelection l_selection = new StructuredSelection(aResource);
		getTreeViewer().setSelection(l_selection, true);
		getTreeViewer().refresh();
	}

	/*
	 * If an editor is activated and linking is enabled, select the properties file
	 * that belongs to the edited file in the Task Explorer.
	 */
	protected void editorActivated(IEditorPart editor) {

		// Does nothing unless linking the view with the editor is turned on.
		if (!isLinkingEnabled())
			return;

		// ResourceUtil.getFile returns null when the editor input is not a workspace file.
		IFile file = ResourceUtil.getFile(editor.getEditorInput());
		
		// determine the properties file that belongs to the edited file
		IFile resourceFile = FourglStudioFileExtensions.getPropertiesFile(file);
		
		// When no properties file belongs to the edited file, the tree selection stays as it is.
		if( resourceFile != null) {
			ISelection newSelection = new StructuredSelection(resourceFile);
			// An equal selection is only scrolled into view rather than set again, so listeners
			// see no new selection event.
			if (getTreeViewer().getSelection().equals(newSelection))
				getTreeViewer().getTree().showSelection();
			else
				getTreeViewer().setSelection(newSelection, true);
		}
	}

	// Label provider that adds icons to Infor LN resources
	private class TaskExplorerLabelProvider implements ILabelProvider
	{
		
		/**
		 * The wrapped provider supplies all text and any icon this class does not choose.
		 */
		private ILabelProvider defaultLabelProvider;
		
		private TaskExplorerLabelProvider(final ILabelProvider defaultLabelProvider)
		{
			this.defaultLabelProvider = defaultLabelProvider;
		}
		
		public String getText(Object element) {
			
			return  defaultLabelProvider.getText(element);
		}
		
		public Image getImage(Object element) {
			// Non-file elements such as projects and folders keep their default icon.
			if( element instanceof IFile == false)
				return defaultLabelProvider.getImage(element);
						
			IFile file = (IFile)element;
			
			// The component type comes from the file extension; a null result means the file is
			// not a component and gets the default icon.
			FourglStudioFileExtensions.ComponentFileType compType = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromExtension(file.getFileExtension());

			if (compType != null)
			{
				String compName;
				
				// Supported additional files are looked up by their full name; other files drop
				// the last extension, so "abc.def" becomes "abc".
				if (FourglStudioFileExtensions.AdditionalFileType.isSupportedComponent(file.getName()))
					compName = file.getName();
				else
					compName = file.getName().substring(0, file.getName().lastIndexOf('.'));
				
				// A null image, meaning no specific icon, falls through to the default one.
				Image image = FourglstudioUiPlugin.getDefault().getComponentImage(compType, compName);
				if (image != null)
					return image;
			}
			
			return defaultLabelProvider.getImage(element);
		}
		
		public void addListener(ILabelProviderListener listener) {
			// Listeners go to the wrapped provider, so its label change events reach the viewer.
			defaultLabelProvider.addListener(listener);
		}

		public void dispose() {
			// Disposing this provider also disposes the wrapped one, which belongs to it.
			defaultLabelProvider.dispose();
		}

		public boolean isLabelProperty(Object element, String property) {
			return defaultLabelProvider.isLabelProperty(element, property);
		}

		public void removeListener(ILabelProviderListener listener) {
			defaultLabelProvider.removeListener(listener);
		}
	}
}
