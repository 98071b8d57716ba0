package com.branerix.fourglstudio.ui.views;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.internal.ui.MaintainApplication;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.dialogs.ApplicationDialog;
import com.branerix.projectserver.ui.internal.ActivityUtil;
import com.branerix.projectserver.ui.internal.MaintainDevelopmentEnvironment;
import com.branerix.projectserver.ui.wizards.DevelopmentEnvironmentDialog;

import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.part.DrillDownAdapter;
import org.eclipse.ui.part.ViewPart;

/**
 * View for Infor LN FourGl Studio Administrator projects
 *
 */
public class AdministratorView extends ViewPart {

	public TreeViewer viewer;
	private DrillDownAdapter drillDownAdapter;
	private Action newEnvironmentAction;
	private Action newApplicationAction;
	private Action deleteAction;
	private Action propertiesAction;
	private Action refreshAction;
	private Action doubleClickAction;
	public SwApplication swApp;
	public AdminMenu admMenu;
	private AdminContentProvider adminCP;
	
	/**
	 * With no overrides, ViewerSorter's default applies and elements are ordered by their label
	 * text.
	 */
	class NameSorter extends ViewerSorter {
		
	}
	
	/**
	 * The constructor.
	 */
	public AdministratorView() {
	    
	}

	/**
	 * This is a callback that will allow us
	 * to create the viewer and initialize it.
	 */
	public void createPartControl(Composite parent) {
        
	    // Create the viewer
		viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL
				| SWT.V_SCROLL);
		drillDownAdapter = new DrillDownAdapter(viewer);
		adminCP = new AdminContentProvider(); 
		viewer.setContentProvider(adminCP);
		viewer.setLabelProvider(new AdminLabelProvider());
		viewer.setSorter(new NameSorter());
		// The invisible root is the input, and only its children appear as top-level rows.
		viewer.setInput(adminCP.initialize()); //Invisible Root node is created.
		
		this.createFilters();
		
		createActions();
        createMenus();
        
        this.hookDoubleClickAction(); //Add a double click listener to the viewer
		contributeToActionBars();
		// This must follow createFilters, which assigns phantomFilter; adding it earlier would
		// pass null.
		viewer.addFilter(phantomFilter);
		
		/* Add a selection listener to the viewer, to determine the state 
		 * of the available actions*/
		viewer.addSelectionChangedListener(new ISelectionChangedListener() { 
		    @Override
            public void selectionChanged(SelectionChangedEvent event) {
		        if (event.getSelection() instanceof IStructuredSelection) {
		            IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		            // When nothing is selected, only a new environment can be created.
		            if (selection.size() == 0) {
		                newEnvironmentAction.setEnabled(true);
		                newApplicationAction.setEnabled(false);
		                deleteAction.setEnabled(false);
		                propertiesAction.setEnabled(false);
		            }
		            else if (selection.size() ==1) {
		                // A single selection that is neither an environment nor an application,
		                // such as an Applications or Localizations folder, offers only New
		                // Application. Delete and Properties apply only to environments and
		                // applications.
		                if ( !(selection.getFirstElement() instanceof AdminMenu || selection.getFirstElement() instanceof SwApplication) ) {
		                    newEnvironmentAction.setEnabled(false);
		                    newApplicationAction.setEnabled(true);
	                        deleteAction.setEnabled(false);
	                        propertiesAction.setEnabled(false);
	                    }
		                else {
		                    newEnvironmentAction.setEnabled(true);
		                    newApplicationAction.setEnabled(true); 
	                        deleteAction.setEnabled(true); 
	                        propertiesAction.setEnabled(true);
	                    }
		            } 
		            else if (selection.size() >1) {
		                newEnvironmentAction.setEnabled(false);
		                newApplicationAction.setEnabled(false);
	                    deleteAction.setEnabled(false);
	                    propertiesAction.setEnabled(false);
		            }
		            
		            // The loop runs after the size checks and overrides them for
		            // newEnvironmentAction. Every element sets it, so the last selected element
		            // decides, and the action is enabled only when that element is an AdminMenu.
		            // With an empty selection the loop does nothing and the earlier true stays.
		            for (Iterator<?> it = selection.iterator(); it.hasNext();) {
		                Object domain = it.next();
		                if(domain instanceof AdminMenu){
		                    newEnvironmentAction.setEnabled(true);
		                }
		                else{
		                    newEnvironmentAction.setEnabled(false);
		                }
		            }

		        }

		    }
		});
		
		if(parent!=null){
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			String contextId = "com.branerix.fourglstudio.help.AdministratorView"; //$NON-NLS-1$
			hs.setHelp(parent, contextId);
		}
	}
	
	protected ViewerFilter phantomFilter;
    protected AdminMenu root;

	/**
	 * Create the filter for phantom nodes which are placed under applications and localizations.
	 * These are needed for static drawing of '+' on these nodes
	 */
	private void createFilters() {
		phantomFilter = new PhantomFilter();
	}
	
	/**
	 * Create the right-click menu (popup) with expansion points (for the developers)
	 */
	private void createMenus() {
	    MenuManager menuMgr = new MenuManager("#PopupMenu"); //$NON-NLS-1$
        // The context menu is emptied and refilled by fillContextMenu each time it opens, so items
        // must be added there rather than once.
        menuMgr.setRemoveAllWhenShown(true);	
        menuMgr.addMenuListener(new IMenuListener() {
            @Override
            public void menuAboutToShow(IMenuManager manager) {
                AdministratorView.this.fillContextMenu(manager);
            }
        });
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering the menu lets other plug-ins contribute to the "additions" group at the end
		// of the menu.
		getSite().registerContextMenu(menuMgr, viewer);
	}

	/**
     * Contribute to the action bar (popup)
     */
	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalPullDown(bars.getMenuManager());
		fillLocalToolBar(bars.getToolBarManager());
	}

	/**
     * Add items to local pull down (popup)
     */
	private void fillLocalPullDown(IMenuManager manager) {
		manager.add(newEnvironmentAction);
		manager.add(newApplicationAction);
		manager.add(new Separator());
	}
	
	/**
     * Add items to context menu (right mouse click popup)
     */
	private void fillContextMenu(IMenuManager manager) {
		manager.add(newEnvironmentAction);
		manager.add(newApplicationAction);
		manager.add(propertiesAction);
		manager.add(new Separator());
		manager.add(deleteAction);
		drillDownAdapter.addNavigationActions(manager);
		// Other plug-ins can contribute there actions here
		manager.add(new Separator("additions")); //$NON-NLS-1$
	}
	
	
	private void fillLocalToolBar(IToolBarManager manager) {
	    manager.add(propertiesAction);
	    manager.add(new Separator());
		manager.add(newEnvironmentAction);
		manager.add(newApplicationAction);
		manager.add(new Separator());
		manager.add(deleteAction);
		manager.add(new Separator());
		manager.add(refreshAction);
		manager.add(new Separator());
		drillDownAdapter.addNavigationActions(manager);
	}

	private void createActions() {
		
	    createNewEnvironmentAction(); 
        createNewApplicationAction();
        createDeleteAction();
        createPropertiesAction();
        createDoubleClickAction();
        createRefreshAction();
		
	}


	/**
     * Create new development environment action
     * This action is shown on the popup menu/toolbar/context menu
     */
    private void createNewEnvironmentAction() {
        newEnvironmentAction = new Action() {
            @Override
            public void run() {
                DevelopmentEnvironmentDialog devEnvDialog = new DevelopmentEnvironmentDialog(
                        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
                devEnvDialog.open();
            }
        };
        newEnvironmentAction.setText("New Development Environment"); //$NON-NLS-1$
        newEnvironmentAction.setToolTipText("Create a new development environment"); //$NON-NLS-1$
        newEnvironmentAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("server_add.gif"));
        newEnvironmentAction.setEnabled(true);
    }

    /**
     * Create the new application dialog
     * This action is shown on the popup menu/toolbar/context menu
     */
    private void createNewApplicationAction() {
        newApplicationAction = new Action() {
            @Override
            public void run() {
                ISelection selection = viewer.getSelection();
                Object obj = ((IStructuredSelection) selection).getFirstElement();
                // An empty selection yields null, and the action does nothing.
                if (obj != null) {
                    if (obj instanceof AdminMenu) {
                        openApplicationDialog(obj.toString());
                    } else {
                        // This climbs parents until it reaches the child of the top node and passes
                        // that node's name as the development environment. The cast assumes every
                        // non-AdminMenu element is an SwTreeObject.
                        SwTreeObject applNode = (SwTreeObject) obj;
                        while(applNode.getParent()!= null && applNode.getParent().getParent()!= null){
                            applNode = applNode.getParent();
                        }
                        openApplicationDialog(applNode.getName());
                    }
                }
            }
            /**
             * Open Application Dialog
             * @param iDevEnv The development environement for which the application is to be created
             */
            private void openApplicationDialog(String iDevEnv) {
                // When the admin connection cannot be created, no dialog opens. Only this check
                // receives the trimmed name.
                if(!ActivityUtil.createAdminConnectionIfMissing(iDevEnv.trim())){
                    return;
                }
                ApplicationDialog newAppDialog = new ApplicationDialog(PlatformUI.getWorkbench()
                        .getActiveWorkbenchWindow().getShell(), (""), iDevEnv);
                newAppDialog.open();
            }
        };
        newApplicationAction.setText("New Application"); //$NON-NLS-1$
        newApplicationAction.setToolTipText("Create a new application"); //$NON-NLS-1$
        newApplicationAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("tools_add.gif"));
        // This stays disabled until the selection listener enables it for a single selection.
        newApplicationAction.setEnabled(false);
    }

    /**
     * Create the delete action
     * This action is shown on the popup menu/toolbar/context menu
     */
    private void createDeleteAction() {
        deleteAction = new Action() {
            @Override
            public void run() {
                deleteSelectedItem();
            }
        };
        
        deleteAction.setText("Delete"); //$NON-NLS-1$
        deleteAction.setToolTipText("Delete selected item"); //$NON-NLS-1$
        deleteAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("delete.gif"));
        deleteAction.setEnabled(false);
    }

    /**
     * Create the properties action
     * This action is shown on the popup menu/toolbar/context menu
     */
    private void createPropertiesAction() {
        propertiesAction = new Action() {
            @Override
            public void run() {
                ISelection selection = viewer.getSelection();
                Object obj = ((IStructuredSelection) selection).getFirstElement();
                handleProperties(obj);
            }
        };
        propertiesAction.setText("Properties");
        propertiesAction.setToolTipText("Properties");
        propertiesAction.setImageDescriptor(PlatformUI.getWorkbench()
                .getSharedImages().getImageDescriptor(
                        ISharedImages.IMG_OBJS_INFO_TSK));
        propertiesAction.setEnabled(false);
    }
    
    /**
     * Create the action run on a double click in the tree
     */
    private void createDoubleClickAction() {
        doubleClickAction = new Action() {
            @Override
            public void run() {
                ISelection selection = viewer.getSelection();
                Object obj = ((IStructuredSelection) selection).getFirstElement();
                handleDoubleClick(obj);
            }
        };
    }
    
    /**
     * Create the refresh action
     * This action is shown on the popup menu/toolbar/context menu
     */
    private void createRefreshAction() {
        refreshAction = new Action() {
            @Override
            public void run() {
                refreshContent();
            }
        };
        // This action is added only to the toolbar, so it has a tooltip and an image but no text.
        refreshAction.setToolTipText("Refresh contents"); //$NON-NLS-1$
        refreshAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("refresh.gif"));
    }
	
    /**
     * Delete the currently selected item from the tree
     */
	private void deleteSelectedItem() {
		ISelection selection = viewer.getSelection();
		// Only the first selected element is deleted. The selection listener enables delete only
		// for a single selection.
		Object obj = ((IStructuredSelection) selection).getFirstElement();
		if (obj instanceof AdminMenu) {
			if (!MessageDialog.openQuestion(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell(),
					"Delete Development Environment", //$NON-NLS-1$
					"This will delete the Development Environment " + obj.toString() //$NON-NLS-1$
							+ ". \n" + "Are you sure ?")) { //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}
			// Contact server and delete the Development Environment
			MaintainDevelopmentEnvironment deleteEnvironment = new MaintainDevelopmentEnvironment(
					"DeleteDevelopmentEnvironment.xml"); //$NON-NLS-1$
			deleteEnvironment.setDevelopmentEnvironmentName(obj.toString());

			ResponseMessage rspMessage = deleteEnvironment.execute("Delete"); //$NON-NLS-1$
			// On a fault the tree is left unchanged. The node is removed only after the server
			// reports no fault.
			if (rspMessage.hasFault()) {
				logAndViewError(rspMessage.getFaultStatus().getMessage(),
						rspMessage.getFaultStatus().getException());

			} else {
				// Delete the Development Environment from the tree view
				SwTreeObject devNode;
				devNode = ((AdminMenu) obj).getParent();
				devNode.removeChild((AdminMenu) obj);
			}

		}
		// If its not a Development Environment, it applications?
		else if (obj instanceof SwApplication) {
			if (!MessageDialog.openQuestion(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell(), "Delete Application", //$NON-NLS-1$
					"This will delete the Application " + obj.toString() //$NON-NLS-1$
							+ ". \n" + "Are you sure ?")) { //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}
			// Contact server and delete the Application
			MaintainApplication deleteApp = new MaintainApplication(
					"DeleteApplication.xml"); //$NON-NLS-1$
			deleteApp.setApplicationActionType("delete"); //$NON-NLS-1$
			deleteApp.setApplicationName(obj.toString());
			// An application sits under the Applications folder, so its grandparent is the
			// development environment node.
			SwTreeObject projectNode = ((SwApplication) obj).getParent()
					.getParent(); // go to the development environment node
			// The connection name is the environment name plus "_admin", e.g. "dev1" gives
			// "dev1_admin".
			deleteApp.startDynamicConnection(projectNode.getName()
					+ "_admin"); //$NON-NLS-1$

			ResponseMessage rspMessage = deleteApp.execute("Delete"); //$NON-NLS-1$
			if (rspMessage.hasFault()) {
				logAndViewError(rspMessage.getFaultStatus().getMessage(),
						rspMessage.getFaultStatus().getException());
			} else {
				// Now delete it from the tree view
				SwTreeObject appNode;
				appNode = ((SwTreeObject) obj).getParent();
				appNode.removeChild((SwTreeObject) obj);
			}
		}
		// This runs after a delete attempt whether or not it faulted, and also when the selection
		// is neither kind. It is not reached when the user answers No.
		viewer.refresh();
	}
	
	/**
     * Display fault in dialog box
     * and log it to file for further analysis
     *
     * @param aMessage Error message to be shown
     * @param anException The Exception that occurred
     */
    private void logAndViewError(String aMessage, Throwable anException) {
        IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui.wizards", IStatus.ERROR, aMessage, anException); //$NON-NLS-1$
        FourglstudioUiPlugin.log(status);
        FourglstudioUiPlugin
                .viewErrorMessageDialog(
                        "Error in Infor LN Application Studio Administrator Viewer", //$NON-NLS-1$
                        "Failed to connect with Server. Check runtime workspace log for details.", status); //$NON-NLS-1$
    }

	
    /**
     * Indicates if the object has any child item
     * @param parent The parent {@link Object}
     */
	public boolean hasChildren(Object parent) {
		if (parent instanceof AdminMenu)
			return ((AdminMenu) parent).hasChildren();

		return false;
	}

	/**
     * Adds the new Development environment entry into the tree
     * with the subfolders
     * @param envName The name of the Development Environment
     */
	public void addNewDevelopmentEnvironment(String envName) {
	    // The admMenu field keeps the most recently added environment.
	    admMenu=new AdminMenu(envName);
        AdminMenu rootNode = adminCP.getInvisibleRoot();
        rootNode.addChild(admMenu);  
        // The parent link is set separately from addChild. deleteSelectedItem and handleProperties
        // navigate through getParent().
        admMenu.setParent(rootNode);
        
        // Each folder gets a placeholder child so the tree draws a '+' before real children exist,
        // and the PhantomFilter hides the placeholder. Localizations gets its own new PhantomItem
        // rather than sharing this one.
        PhantomItem phantomNode = new PhantomItem("phantom");
		
        ApplicationNode appNode = new ApplicationNode("Applications");
        admMenu.addChild(appNode);
        appNode.addChild(phantomNode);
        appNode.setParent(admMenu);
        
        LocalizationNode locNode = new LocalizationNode("Localizations");
        admMenu.addChild(locNode);
        phantomNode = new PhantomItem("phantom");
        locNode.addChild(phantomNode);
        locNode.setParent(admMenu);
        
        // Level 0 expands the ancestors so the new node can be shown, without expanding the node
        // itself. setSelection then reveals it.
        viewer.expandToLevel(admMenu, 0);
        Object[] objNewTask = {admMenu};
		viewer.setSelection(new StructuredSelection(objNewTask), true);
		viewer.refresh(true);
	}
	
	/**
     * Adds an application into the "Applications" subfolder
     * @param menuItemName The development environemnt
     * @param taskName Name of the application
     */
	public void addNewBusinessObject(final String menuItemName, final String taskName) {
		AdminMenu rootNode = adminCP.getInvisibleRoot();
		AdminMenu menuItem = getProjectFromTree(rootNode, menuItemName);
		// An existing child with this name is reused instead of adding a duplicate.
		swApp = (SwApplication)menuItem.getChildWithName(taskName);
		if(swApp == null){
		    swApp = new SwApplication(taskName);
		    SwTreeObject appNode = menuItem.getChildWithName("Applications");
	        // Without an Applications folder, the new application is not attached to the tree.
	        if(appNode != null){
	            appNode.addChild(swApp);	
	            swApp.setParent(appNode);
	        }
		}
		
		viewer.expandToLevel(swApp, 0);
		Object [] objNewTask = {swApp};
		viewer.setSelection(new StructuredSelection(objNewTask), true);
		viewer.refresh(true);
	
	}

	/**
     * Gets the parent project from the tree
     * @param rootNode The node to search below
     * @param parentProject The development environment
     * @return the matching node, or null if none is found
     */
	public AdminMenu getProjectFromTree(AdminMenu rootNode, final String parentProject) {
		// The search is depth-first: an AdminMenu's descendants are searched before its own name
		// is compared, so a nested match wins over its ancestor. Only AdminMenu children are
		// examined or descended into. It returns the first match, or null.
		SwTreeObject[] treeObj = rootNode.getChildren();
		for (int i = 0; i < treeObj.length; i++) {
		    if (treeObj[i] instanceof AdminMenu) {
				if ( hasChildren(treeObj[i])) {
					AdminMenu spProject = getProjectFromTree((AdminMenu) treeObj[i], parentProject);
					{
						if( null != spProject)
							return spProject;
					}
				}
				if (treeObj[i].toString().equals(parentProject)) {
					AdminMenu treeObject = (AdminMenu) treeObj[i];
					// Finding a node expands the path to it as a side effect.
					viewer.expandToLevel(treeObject, 0);
					return treeObject;
				}
			}
		}
		return null;
	}

	/**
     * Refresh contents of the tree control
     */
	public void refreshContent() {
		// The input is replaced with a freshly initialized root, so the tree is rebuilt rather
		// than updated in place and its expansion state is lost.
		viewer.setInput(adminCP.initialize());
		viewer.refresh(true);
	}
	
	private void handleProperties(Object obj){
        if (obj instanceof AdminMenu) {
            DevelopmentEnvironmentDialog devEnvDialog = new DevelopmentEnvironmentDialog(
                    PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),obj.toString());
            devEnvDialog.open();
        }
        // If its not a Development Environment, it applications?
        else if (obj instanceof SwApplication) {
            ApplicationDialog newAppDialog = new ApplicationDialog(PlatformUI.getWorkbench()
                    .getActiveWorkbenchWindow().getShell(), obj.toString(), ((SwApplication) obj).getParent().getParent().getName());
            newAppDialog.open();
        }
    }
	
	private void handleDoubleClick(Object obj){
        if (obj instanceof AdminMenu) {
            AdminMenu menuItem = (AdminMenu)obj;
            // Expansion is toggled only when the node does not have exactly one child, so a
            // one-child environment ignores double-click.
            if(menuItem.getChildren().length !=1){
                if(viewer.getExpandedState(menuItem)){
                    viewer.collapseToLevel(menuItem, 1);
                }
                else{
                    viewer.expandToLevel(menuItem, 1);
                }
            }
        }
        // If its not a Development Environment, it applications?
        else if (obj instanceof SwApplication) {
            ApplicationDialog newAppDialog = new ApplicationDialog(PlatformUI.getWorkbench()
                    .getActiveWorkbenchWindow().getShell(), obj.toString(), ((SwApplication) obj).getParent().getParent().getName());
            newAppDialog.open();
        }
    }

	/**
	 * Hook double clicks from the user
	 */
	private void hookDoubleClickAction() {
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// This acts on the first element of the current selection, not on the item under
				// the pointer.
				doubleClickAction.run();
			}
		});
	}

	protected void hookListeners() {
		}
	
	/**
	 * Return the tree viewer
	 * @return tree viewer
	 */
	public TreeViewer getViewer() {
		return viewer;
	}

	@Override
	public void setFocus() {
		// not implemented
	}
}
