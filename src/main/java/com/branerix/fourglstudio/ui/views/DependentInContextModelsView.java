/*
 * Shows the models that depend on a chosen table model as a checkbox tree and runs
 * configuration-management and build steps on the checked entries. refreshContent must run first:
 * it stores the table model, passes its project to the decorator, sets the tree input from the
 * content provider and caches the model nodes. The checkout, checkin, library and double-click
 * paths all read that stored table model. A workspace listener, registered at construction and
 * removed in dispose, walks each change delta and redraws the label of any cached model whose file
 * changed.
 */
package com.branerix.fourglstudio.ui.views;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglcm.ui.actions.CheckInAction;
import com.branerix.fourglcm.ui.actions.CheckOutAction;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.proxy.resource.TDEResource;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.search2.internal.ui.basic.views.CollapseAllAction;
import org.eclipse.search2.internal.ui.basic.views.ExpandAllAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.part.DrillDownAdapter;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.progress.IProgressService;

/**
 * This <code>View</code> shows dependent Infor LN Session models based on the selected Table Sessions model
 */
public class DependentInContextModelsView extends ViewPart implements IResourceChangeListener {

	/**
	 * Tree viewer shared by every action; each action reads getCheckedElements, and only the
	 * double-click action reads the selection.
	 */
	public CheckboxTreeViewer viewer;

	private DrillDownAdapter drillDownAdapter;

	private ExpandAllAction expandAllAction;
	private CollapseAllAction collapseAllAction;

	private Action checkoutModelsAction;
	private Action checkinModelsAction;
	private Action refreshContextMessagesAction;
	private Action regenerateLibrariesAction;
	private Action refreshAction;
	private Action doubleClickAction;

	public SwApplication swApp;
	public AdminMenu admMenu;

	private DependentInContextModelsContentProvider dependentIcmContentProvider;
	protected AdminMenu root;
	protected ViewerFilter phantomFilter;

	/**
	 * Table model last passed to refreshContent, null before that; its project supplies the
	 * configuration-management store, the decorator context and the editor project.
	 */
	private IResource m_referencedTableModel;

	/**
	 * Flat list of the model nodes found under the content provider's root, rebuilt on each
	 * refreshContent; viewerRefreshed matches changed paths against it, so events before the first
	 * refresh match nothing.
	 */
	private List<InContextModelNode> m_icmModels = new ArrayList<InContextModelNode>(0);
	private DependentInContextModelViewerDecorator m_icmViewerDecorator =
			new DependentInContextModelViewerDecorator();

	/**
	 * Create view and register <code>IResourceChangeListener</code>
	 */
	public DependentInContextModelsView() {
		// POST_CHANGE events arrive after the workspace change is applied; the listener stays
		// registered until dispose removes it.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this, IResourceChangeEvent.POST_CHANGE);
	}

	@Override
	public void createPartControl(Composite parent) {
		viewer = new CheckboxTreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		drillDownAdapter = new DrillDownAdapter(viewer);

		collapseAllAction = new CollapseAllAction();
		collapseAllAction.setViewer(viewer);
		expandAllAction = new ExpandAllAction();
		expandAllAction.setViewer(viewer);

		dependentIcmContentProvider = new DependentInContextModelsContentProvider();
		viewer.setContentProvider(dependentIcmContentProvider);
		// The decorator wraps the plain label provider, and it gets its project context only
		// later, in refreshContent.
		viewer.setLabelProvider(new DecoratingLabelProvider(new DependentInContextModelsLabelProvider(),m_icmViewerDecorator));
		viewer.setSorter(new NameSorter());
	    // Checking or unchecking a node cascades the same state to all its descendants through
	    // updateChildElements.
	    viewer.addCheckStateListener(new ICheckStateListener() {
	          public void checkStateChanged(final CheckStateChangedEvent event) {
	              updateChildElements(event.getElement(), event.getChecked());
	          }
	      });


		// createActions must run before createMenus and contributeToActionBars, which add the
		// action fields to menus and toolbars; createFilters must run before phantomFilter is
		// added below.
		createFilters();
		createActions();
		createMenus();
		hookDoubleClickAction();
		contributeToActionBars();

		// Filter out Runtime models
		viewer.addFilter(phantomFilter);

		// Links the parent composite to the view's help context id.
		if (parent != null) {
			IWorkbench wb =  PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent,"com.branerix.fourglstudio.help.DependentInContextModelsView");
		}

	}



	/**
	 * Create filters to apply to the viewer
	 */
	private void  createFilters() {
		phantomFilter = new PhantomFilter();
	}

	/**
	 * Create context menu
	 */
	private void createMenus() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is emptied each time it is shown, and menuAboutToShow rebuilds it through
		// fillContextMenu.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering with the site lets other contributions appear at the MB_ADDITIONS separator
		// added in fillContextMenu.
		getSite().registerContextMenu(menuMgr, viewer);
	}

	/**
	 * Create action bars
	 */
	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalToolBar(bars.getToolBarManager());
	}

	/**
	 * Fill context menu
	 * @param manager
	 */
	private void fillContextMenu(IMenuManager manager) {
		manager.add(checkoutModelsAction);
		manager.add(checkinModelsAction);
		manager.add(new Separator());

		manager.add(refreshContextMessagesAction);
		manager.add(regenerateLibrariesAction);
		manager.add(new Separator());
		drillDownAdapter.addNavigationActions(manager);
		manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
	}

	/**
	 * Fill local tool bar
	 * @param manager
	 */
	private void fillLocalToolBar(IToolBarManager manager) {
		manager.add(refreshAction);
		manager.add(new Separator());

		manager.add(checkoutModelsAction);
		manager.add(checkinModelsAction);
		manager.add(new Separator());
		manager.add(refreshContextMessagesAction);
		manager.add(regenerateLibrariesAction);

		manager.add(new Separator());
		manager.add(expandAllAction);
		manager.add(collapseAllAction);
		manager.add(new Separator());
		drillDownAdapter.addNavigationActions(manager);
	}

	/**
	 * Create actions for view
	 */
	private void createActions() {
		createCheckoutAction();
		createCheckinAction();
		createRefreshModelsAction();
		createRegenerateLibrariesAction();
		createDoubleClickAction();
		createRefreshAction();
	}

	/**
	 * Create action for catalog checkout of selected models
	 */
	private void createCheckoutAction() {
		checkoutModelsAction = new Action() {
			public void run() {
				// Acts on checked elements, not the selection; folder nodes count too, so checking
				// only a folder still passes this test.
				if ( viewer.getCheckedElements().length > 0){
					checkoutSelectedModels();
				}
				else {
					displayNothingSelectedDialog("Nothing to checkout.");
				}
			}
		};
		checkoutModelsAction.setText("Checkout selected models");
		checkoutModelsAction.setToolTipText("Checkout all selected InContext models");
		checkoutModelsAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("cm_checkout.gif"));
		checkoutModelsAction.setEnabled(true);
	}

	/**
	 * Create action for catalog checkin of selected models
	 */
	private void createCheckinAction() {
		checkinModelsAction = new Action() {
			public void run() {
				if ( viewer.getCheckedElements().length > 0){
					checkinSelectedModels();
				}
				else {
					displayNothingSelectedDialog("Nothing to checkin.");
				}
			}
		};
		checkinModelsAction.setText("Checkin selected models");
		checkinModelsAction.setToolTipText("Checkin all selected InContext models.");
		checkinModelsAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("cm_checkin.gif"));
		checkinModelsAction.setEnabled(true);
	}

	/**
	 * Create action for refreshing the selected context message in the selected components
	 */
	private void createRefreshModelsAction() {
		refreshContextMessagesAction = new Action() {
			public void run() {
				if ( viewer.getCheckedElements().length > 0){
					// Receives every checked element, folder nodes included, together with the
					// stored table model.
					ContextMessagesRefresher cmr = new ContextMessagesRefresher(m_referencedTableModel,viewer.getCheckedElements());
					cmr.execute();
				}
				else {
					displayNothingSelectedDialog("Nothing to refresh.");
				}
			}
		};
		refreshContextMessagesAction.setText("Refresh context messages");
		refreshContextMessagesAction.setToolTipText("Refresh context messages for selected InContext models");
		refreshContextMessagesAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("refresh_icm.gif"));
		refreshContextMessagesAction.setEnabled(true);
	}

	/**
	 * Create action for regenerating of selected libraries
	 */
	private void createRegenerateLibrariesAction() {
		regenerateLibrariesAction = new Action() {
			public void run() {
				if ( viewer.getCheckedElements().length > 0){
					regenerateLibraries();
				}
				else {
					displayNothingSelectedDialog("Nothing to generate.");
				}

			}
		};
		regenerateLibrariesAction.setText("(Re)generate libraries");
		regenerateLibrariesAction.setToolTipText("(Re)generate libraries for selected InContext Session models.");
		regenerateLibrariesAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("regen_lib.gif"));
		regenerateLibrariesAction.setEnabled(true);
	}

	/**
	 * Create action for double clicking
	 */
	private void createDoubleClickAction() {
		doubleClickAction = new Action() {
			public void run() {
				ISelection selection = viewer.getSelection();
				// Only the first selected element is handled; an empty selection yields null,
				// which fails the instanceof test in handleDoubleClick and does nothing.
				Object obj = ((IStructuredSelection)selection).getFirstElement();
				handleDoubleClick(obj);
			}
		};
	}

	/**
	 * Create action for refreshing the content
	 */
	private void createRefreshAction() {
		refreshAction = new Action() {
			public void run() {
				// The model is null until refreshContent has run; the message tells the user how
				// to supply one.
				if ( m_referencedTableModel != null ) {
					refreshContent(m_referencedTableModel);
				}
				else {
					displayNothingSelectedDialog("In the Activity Explorer, select a Table InContext Model and select 'Refactor - Dependent InContext Models' from its context menu.");
				}

			}
		};
		refreshAction.setToolTipText("Refresh contents");
		refreshAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("refresh.gif"));
	}

	/**
	 * Refresh the content of the input node
	 */
	public void refreshContent(IResource resource) {
		// Storing the resource first matters because the action methods read this field later.
		m_referencedTableModel = resource;

		// pass the project to the decorator, used to check deployment status of component
		m_icmViewerDecorator.setCmComponent(resource.getProject());

		//  set input
		viewer.setInput(dependentIcmContentProvider.initialize(m_referencedTableModel));

		// refresh UI
		viewer.refresh(true);
		// expand all nodes
		viewer.expandAll();

		// Load the list of all ICM models in this tree
		List<InContextModelNode> icmModels = new ArrayList<InContextModelNode>();
		// Walks the provider's invisible root rather than the viewer, so filtered-out nodes can
		// still be collected; the result replaces the cache in one assignment.
		dependentIcmContentProvider.loadModels(dependentIcmContentProvider.getInvisibleRoot(), icmModels);
		m_icmModels = icmModels;
	}

	/**
	 * Handle double click action for supported nodes
	 * @param obj
	 */
	private void	handleDoubleClick(Object obj) {
		if (obj instanceof InContextModelNode) {
			InContextModelNode modelNode = (InContextModelNode) obj;
			// Opens the node's component by name as the Additional item type in the table model's
			// project, with the editable flag false.
			FourglstudioUiPlugin.getDefault().openComponentEditor(modelNode.getName(),
					ComponentFileType.Additional.getItemType(),
					m_referencedTableModel.getProject(),false /* set editable flag */);
		}
	}

	/**
	 * Checkout selected models for current Table InContext model
	 */
	private void checkoutSelectedModels() {

		IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
		try {

			// runInUI uses the progress service as the runnable context and runs the work on the
			// UI thread; any exception it throws is caught below and only logged.
			progressService.runInUI(progressService, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) {
					// The total is the count of all checked elements, and the loop calls worked(1)
					// once per element, so the bar ends full.
					monitor.beginTask("Retrieve components...", viewer.getCheckedElements().length);
					retrieveAndCheckoutSelectedModels(monitor);
				}
			}, null);
		}
		catch (Exception ex) {
			FourglstudioUiPlugin.log(new Status(
					IStatus.ERROR,
					"com.branerix.fourglstudio.ui",
					IStatus.ERROR,
					"Unable to retrieve and checkout components.",
					ex));
		}

	}
	/**
	 * Retrieve selected models into the workspace and check them out
	 *
	 * @param monitor progress monitor
	 */
	private void retrieveAndCheckoutSelectedModels(IProgressMonitor monitor) {

		// Holds the name of the model being processed so the catch block can report it; it is set
		// before the call that may throw.
		String componentCode = null;
		List<ComponentResult> componentResults = new ArrayList<ComponentResult>();

		ArrayList<IResource> resourcesToCheckout = new ArrayList<IResource>();


		String componentType = ComponentFileType.Additional.getItemType();
		// One component handle from the project's store serves every checked model.
		ICMComponent cmComponent = CMFactory.createCMStore(m_referencedTableModel.getProject()).getCMComponent();

		for (Object obj : viewer.getCheckedElements()) {
			try {
				if (obj instanceof InContextModelNode) {
					InContextModelNode icmModel = (InContextModelNode)obj;
					componentCode = icmModel.getName();
					// Copies the model into the workspace and returns its file; only files not
					// already checked out are queued, so the batch checkout skips the others.
					IFile componentFile = cmComponent.copyToWorkspace(componentCode,componentType);
					if (!cmComponent.isCheckedout(componentFile)) {
						resourcesToCheckout.add(componentFile);
					}
				}
			}
			catch (CoreException ex) {
				FourglstudioUiPlugin.log(new Status(
						IStatus.ERROR,
						"com.branerix.fourglstudio.ui",
						IStatus.ERROR,
						"Unable to retrieve component.",
						ex));
				// A failed model is recorded and the loop goes on with the next element.
				componentResults.add(new ComponentResult(componentCode, ex.getMessage()));
			}

			monitor.subTask(String.format("Retrieving component '%s'.", componentCode));
			monitor.worked(1);
		}

		// The monitor finishes after retrieval; the checkout below runs as one batch after it.
		monitor.done();

		// checkout retrieved components
		new CheckOutAction().runCMAction(resourcesToCheckout.toArray(new IResource[resourcesToCheckout.size()]));

		// show results of retrieve	process
		ComponentResult.showResultDialog(componentResults, "Checkout results");
	}
	/**
	 * Checkin selected models for current Table InContext model
	 */
	private void checkinSelectedModels() {
		String componentCode = null;
		List<ComponentResult> componentResults = new ArrayList<ComponentResult>();

		ArrayList<IResource> resourcesToCheckin = new ArrayList<IResource>();
		// Checkin does not contact the store first; it works only on files already in the table
		// model's project.
		IProject projectContext = m_referencedTableModel.getProject();
		String componentType = ComponentFileType.Additional.getItemType();

		for (Object obj : viewer.getCheckedElements()) {
			try {
				if (obj instanceof InContextModelNode) {

					InContextModelNode icmModel = (InContextModelNode)obj;
					componentCode = icmModel.getName();
					// Builds the workspace path for the model from its name and the Additional
					// type; a CoreException raised in this block is reported under the current
					// model name.
					TDEResource componentResource = new TDEResource(projectContext, icmModel.getName(), componentType,false);
					IFile componentFile = projectContext.getFile(componentResource.filePath());
					// Models with no file in the workspace are skipped without a result entry.
					if (componentFile.exists()) {
						resourcesToCheckin.add(componentFile);
					}
				}
			}
			catch (CoreException ex) {
				FourglstudioUiPlugin.log(new Status(
						IStatus.ERROR,
						"com.branerix.fourglstudio.ui",
						IStatus.ERROR,
						"Unable to checkin component.",
						ex));
				componentResults.add(new ComponentResult(componentCode, ex.getMessage()));
			}
		}

		// One batch checkin of every existing file found above.
		new CheckInAction().runCMAction(resourcesToCheckin.toArray(new IResource[resourcesToCheckin.size()]));

		// show results of checkin	process
		ComponentResult.showResultDialog(componentResults, "Checkin results");
	}

	/**
	 * Regenerate libraries for selected models
	 *
	 */
	private void regenerateLibraries() {

		IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
		try {

			progressService.runInUI(progressService, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) {
					// The total is the checked count; processGenerateLibraries calls worked(1) per
					// element unless a CoreException skips that tick.
					monitor.beginTask("(Re)generating libraries...", viewer.getCheckedElements().length);
					processGenerateLibraries(monitor);
					monitor.done();
				}
			}, null);
		}
		catch (Exception ex) {
			FourglstudioUiPlugin.log(new Status(
					IStatus.ERROR,
					"com.branerix.fourglstudio.ui",
					IStatus.ERROR,
					"Unable to (re)generate libraries.",
					ex));
		}

	}
	/**
	 * Generate the InContext model library for each selected session model
	 *
	 * @param monitor progress monitor
	 */
	private void processGenerateLibraries(IProgressMonitor monitor) {

		List<ComponentResult> componentResults = new ArrayList<ComponentResult>();

		IProject projectContext = m_referencedTableModel.getProject();
		ICMStore cmStore = CMFactory.createCMStore(projectContext);

		String componentType = ComponentFileType.Additional.getItemType();
		String libraryType = ComponentFileType.Library.getItemType();
		// Starts empty, so an error before any session node is reached is reported with an empty
		// name.
		String componentCode = "";

		for (Object obj : viewer.getCheckedElements()) {
			try {
				// Only session model nodes are generated; folder and other checked nodes are
				// passed over but still counted by worked.
				if (obj instanceof SessionModelNode) {
					SessionModelNode icmModel = (SessionModelNode)obj;
					componentCode = icmModel.getModelName();
					monitor.subTask(String.format("(Re)generate library '%s'.", componentCode));
					TDEResource componentResource = new TDEResource(projectContext, icmModel.getName(), componentType, false);

					// A runtime is created from the table model for each session node.
					IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(m_referencedTableModel);

					IStatus result = bseRuntime.generateInContextModelLibrary(componentCode);
					// A failed generation records the status message and leaves the library files
					// untouched.
					if ( !result.isOK() ){
						componentResults.add(new ComponentResult(componentCode, result.getMessage()));
					}
					else {
						// The library name is the model name with "i" appended, so model "abc"
						// maps to library "abci" of the Library type.
						componentResource = new TDEResource(projectContext, componentCode + "i", libraryType, false);

						IFile compFile = projectContext.getFile(componentResource.filePath());
						// An existing library file in the workspace is passed to updateComponent;
						// otherwise the library is copied into the workspace by name and type.
						if (compFile.exists()) {
							cmStore.getCMComponent().updateComponent(compFile);
						}
						else {
							cmStore.getCMComponent().copyToWorkspace(componentCode +"i",libraryType);
						}
						// Successes are reported under the library's component name, not the model
						// name.
						componentResults.add(new ComponentResult(componentResource.getComponentName(),"Generated successfully."));
					}
				}
				// Inside the try, so an element that throws does not advance the monitor.
				monitor.worked(1);
			}
			catch (CoreException e) {
				// The name reported is that of the session node being processed, or empty if none
				// was reached.
				componentResults.add(new ComponentResult(componentCode, e.getMessage()));
			}
		}

		// Show all action results
		ComponentResult.showResultDialog(componentResults, "(Re)generate libraries results");
	}

	/**
	 * Double-clicking a row runs doubleClickAction, which opens the first selected model in its
	 * editor.
	 */
	private void hookDoubleClickAction() {
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				doubleClickAction.run();
			}
		});
	}

	/**
	 * Adds nothing to ViewerSorter, so rows are ordered by the default comparison of their label
	 * text.
	 */
	private class NameSorter extends ViewerSorter {
	}


	/**
	 * When a node is checked... make sure all its children match the same state
	 *
	 * @param changedElement is the element that has had its check state changed
	 * @param isChecked determines whether is element ends up in checked or unchecked state 
	 */
	private void updateChildElements(final Object changedElement, boolean isChecked) {

		// Depth first: the node takes the new state before its children; recursion ends at nodes
		// without children, and elements of other types are left unchanged.
		if (changedElement instanceof DependentInContextModelsTreeObject) {
			viewer.setChecked(changedElement, isChecked);
			for (Object child :((DependentInContextModelsTreeObject) changedElement).getChildren()) { 
				updateChildElements(child, isChecked);
			}
		}
	}

	/**
	 * Display dialog when nothing is selected for processing
	 * @param message
	 */
	private void displayNothingSelectedDialog (String message) {

		// Warning box with one OK button on the active workbench window's shell; a fixed first
		// line comes before the caller's message.
		MessageBox mb = new MessageBox (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), SWT.ICON_WARNING | SWT.OK);

		mb.setText("Empty selection.");
		mb.setMessage ("No component selected for processing.\n" + message);			
		mb.open ();
	}

	@Override
	public void setFocus() {
	}

	/**
	 * Process resource change events
	 */
	public void resourceChanged(IResourceChangeEvent event) {
		// Passes the root delta to the recursive walk; the update it may queue is run later on the
		// display thread through asyncExec.
		processDelta(event.getDelta());
	}

	/**
	 * Process <code>IResourceDelta</code> for input resource changes. 
	 * Refreshes the view if a relevant change is detected.
	 * 
	 * @param delta
	 */
	private void	processDelta(IResourceDelta delta) {
		// A matching path ends the descent into this branch; otherwise every affected child is
		// walked, so a change to a model file is found by following its path down from the
		// workspace root.
		IResource resource = delta.getResource();
		if (!viewerRefreshed(resource.getFullPath().toString())) {
			int count = 0;
			while (count < delta.getAffectedChildren().length) {
				processDelta(delta.getAffectedChildren()[count++]);
			}		
		}
	}

	/**
	 * Update view for the changed input resource. Return <code>true</code> if 
	 * the resource belongs to a model shown in this view and the view was updated,
	 * <code>false</code> otherwise.
	 * 
	 * @param path value to check
	 * @return 
	 */
	private boolean	viewerRefreshed(String path) {

		// look for input resource
		for (final InContextModelNode icm : m_icmModels) {

			// Compares full workspace path strings; the first cached model that matches is updated
			// and the search stops.
			if (icm.getComponentFile().getFullPath().toString().equals(path)) {
				// asyncExec queues the update without blocking the notifying thread. update with null
				// properties refreshes the node's label and decoration, not the tree structure.
				Display.getDefault().asyncExec(new Runnable() { 
					@Override
					public void run() {
						// The update runs later, so the view may have been closed by then; a
						// disposed control is left alone.
						if (viewer != null && !viewer.getControl().isDisposed()) {
							viewer.update(icm, null);
						}
					}});
				//	Stop processing
				return true;
			} 
		}
		// Continue processing
		return false;
	}
	

	/**
	 * Remove resource change listener
	 */
	@Override
	public void dispose() {
		// Unregisters from the workspace before the part is disposed, so no events reach a closed
		// view.
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
		super.dispose();
	}

}
