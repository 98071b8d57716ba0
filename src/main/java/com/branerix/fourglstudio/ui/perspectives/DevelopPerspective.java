/*
 * Builds the initial arrangement of the development perspective: the editor area stays visible and
 * four view folders are placed around it, then launch, navigation and two custom action sets, two
 * new-wizard shortcuts and the Show View menu entries are registered. Each folder is placed
 * relative to a part that already exists, so the creation order matters; the last folder splits
 * the left folder rather than the editor area.
 */
package com.branerix.fourglstudio.ui.perspectives;

import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.console.IConsoleConstants;

public class DevelopPerspective implements IPerspectiveFactory {

	private static final String PROJECT_SERVER_ID = "com.branerix.projectserver.ui.views.ProjectServerView";
	private static final String TASK_EXPLORER_ID = "com.branerix.fourglstudio.ui.views.TaskExplorer";
	private static final String ADMIN_ID="com.branerix.fourglstudio.ui.views.AdministratorView";
	private static final String CONTENT_OUTLINE_ID = "org.eclipse.ui.views.ContentOutline";
	private static final String CMVIEW_ID = "com.branerix.fourglstudio.ui.cmview";
	private static final String BFLOW_PALETTE_ID = "com.branerix.fourglstudio.ui.multipage.bflow.BFlowPalette";
	private static final String VSCVIEW_ID = "com.branerix.fourglstudio.ui.views.VSCMarkerView";
	private static final String NEW_STUDIO_PROJECT_ID = "SSA Studio.newActivity";
	private static final String NEW_STUDIO_COMPONENT_ID = "SSA Studio.newComponent";


	public DevelopPerspective() {
		super();
	 }

	 public void createInitialLayout(IPageLayout layout) {
		 	
		    String editorArea = layout.getEditorArea();
		    layout.setEditorAreaVisible(true); 

		    
		    // Ratio .25f gives this folder the left quarter of the editor area's space; the task
		    // explorer opens here, while the resource navigator is only a placeholder and shows up
		    // in this folder once opened.
		    IFolderLayout left = layout.createFolder("topLeft", IPageLayout.LEFT, .25f, editorArea);
		    left.addView(TASK_EXPLORER_ID);
		    left.addPlaceholder(IPageLayout.ID_RES_NAV);
		    
		    // With BOTTOM and .75f the editor keeps the upper three quarters and this folder takes
		    // the lower quarter; the search view is a placeholder, so it gets no tab until opened.
		    IFolderLayout bottom = layout.createFolder( "bottomRight", IPageLayout.BOTTOM, .75f, editorArea ); 
		    bottom.addView( IPageLayout.ID_PROBLEM_VIEW ); 	
		    bottom.addView( VSCVIEW_ID );
		    bottom.addView(IPageLayout.ID_TASK_LIST);
		    bottom.addPlaceholder( NewSearchUI.SEARCH_VIEW_ID );
		    bottom.addView(IConsoleConstants.ID_CONSOLE_VIEW);
		    bottom.addView(IPageLayout.ID_PROGRESS_VIEW);

		    // Created after the bottom split, so this right-hand quarter divides only the space
		    // the editor still occupies.
		    IFolderLayout right = layout.createFolder("topRight", IPageLayout.RIGHT, 0.75f, editorArea); 
		    right.addView(CMVIEW_ID);
		    right.addPlaceholder(BFLOW_PALETTE_ID);
		    
		    // Refers to the folder id "topLeft" instead of the editor area, halving the left
		    // column so the outline sits under the task explorer; that folder must be created
		    // first.
		    IFolderLayout nwChildOfLeft = layout.createFolder("bottomLeft", IPageLayout.BOTTOM, 0.5f, "topLeft");
		    nwChildOfLeft.addView(CONTENT_OUTLINE_ID);
		    
		    
		    layout.addActionSet(IDebugUIConstants.LAUNCH_ACTION_SET); 
		    layout.addActionSet("org.eclipse.ui.NavigateActionSet"); 
		    layout.addActionSet("cm_action_set");
		    layout.addActionSet("vsc_action_set");
		    
		    layout.addNewWizardShortcut(NEW_STUDIO_PROJECT_ID);
		    layout.addNewWizardShortcut(NEW_STUDIO_COMPONENT_ID);
		    
		    // These only add entries to the Show View menu; they open nothing.
		    layout.addShowViewShortcut(PROJECT_SERVER_ID);
		    layout.addShowViewShortcut(TASK_EXPLORER_ID); 
		    layout.addShowViewShortcut(CMVIEW_ID); 
		    layout.addShowViewShortcut(ADMIN_ID); 
		    layout.addShowViewShortcut(IPageLayout.ID_PROGRESS_VIEW);
		    layout.addShowViewShortcut(NewSearchUI.SEARCH_VIEW_ID);
		    layout.addShowViewShortcut(IPageLayout.ID_TASK_LIST);
		    layout.addShowViewShortcut(IPageLayout.ID_OUTLINE);  
		    layout.addShowViewShortcut(IPageLayout.ID_PROBLEM_VIEW); 
		    layout.addShowViewShortcut(IPageLayout.ID_BOOKMARKS);

	 }
}
