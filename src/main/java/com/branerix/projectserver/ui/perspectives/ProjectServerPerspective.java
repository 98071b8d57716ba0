/*
 * Sets up the perspective's first layout around the editor area: a left folder with the project
 * server view and a slot for the resource navigator, a right folder with the administrator view,
 * and Show View shortcuts.
 */
package com.branerix.projectserver.ui.perspectives;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class ProjectServerPerspective implements IPerspectiveFactory {

    private static final String PROJECT_SERVER_ID =
        "com.branerix.projectserver.ui.views.ProjectServerView";
    private static final String ADMIN_ID =
        "com.branerix.fourglstudio.ui.views.AdministratorView";

    @Override
    public void createInitialLayout(IPageLayout layout) {

        IFolderLayout left = layout.createFolder("topLeft", IPageLayout.LEFT,
            0.25f, layout.getEditorArea());
        left.addView(PROJECT_SERVER_ID);
        left.addPlaceholder(IPageLayout.ID_RES_NAV);

        // The ratio goes to the left side of each split. On a 1000-pixel area the left folder
        // above took 250 and the editor 750. Here the editor keeps 0.75 of its 750, about 562, and
        // this folder gets about 188.
        IFolderLayout topRight = layout.createFolder("topRight",
            IPageLayout.RIGHT, 0.75f, layout.getEditorArea());
        topRight.addView(ADMIN_ID);

        layout.addShowViewShortcut(PROJECT_SERVER_ID);
        layout.addShowViewShortcut(IPageLayout.ID_TASK_LIST);
        layout.addShowViewShortcut(IPageLayout.ID_PROBLEM_VIEW);
    }
}
