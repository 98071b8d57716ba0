package com.branerix.fourglstudio.ui.actions;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMLocalRegistry;
import com.branerix.fourglcm.ui.actions.CMAction;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.wizards.DuplicateSwComponentWizard;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.ProjectserverPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.PlatformUI;

/**
 * Action class for duplicating software components
 *
 */
public class DuplicateSwComponentAction extends CMAction{

    /**
     * Check if this software component can be duplicated
     *
     * @param a_resource Resource
     * @return Enabled or disabled
     */
    protected boolean isEnabled(IResource a_resource){
        // Only files qualify, so folders and projects always disable the action.
        if(a_resource instanceof IFile){
            boolean l_isSharingAllowed = new ProjectProperties(a_resource).isSharingActivitiesAllowed();
            boolean l_hasFullPermission = new ProjectProperties(a_resource).hasFullPermission(ProjectserverPlugin.getCurrentUser());
            // If sharing is'nt allowed for project and
            // User has no full permission:
            // Disable the action
            if(l_isSharingAllowed == false){
                // When sharing is off, only users with full permission may duplicate.
                if (!l_hasFullPermission){
                    return false;
                }
            }
            ICMLocalRegistry l_registry = CMFactory.createCMLocalRegistry(a_resource);
            // Pending local changes block the action only when the registry reports VSC is not
            // happy; unchanged files skip this check.
            if(l_registry.isChanged(a_resource)){
                boolean l_vscHappy = l_registry.isVSCHappy(a_resource);
                // If file has pending changes and VSC is not happy:
                // Disable the action
                if(l_vscHappy == false){
                    return false;
                }
            }
            // Do not duplicate if the component type is a table or session
            if(FourglstudioEnums.InContextModelType.table.getFileExtension().equalsIgnoreCase(a_resource.getFileExtension()) || FourglstudioEnums.InContextModelType.session.getFileExtension().equalsIgnoreCase(a_resource.getFileExtension())){
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Invoke the wizard for software component duplication
     *
     * @param a_resources Selected resources
     */
    protected void runCMAction(IResource[] a_resources){
        // One wizard per selected resource, so a multi-selection opens the dialogs one after
        // another.
        for(IResource l_resource : a_resources){
            String fileExt = l_resource.getFileExtension();

            // The component type is derived from the file extension alone.
            FourglStudioFileExtensions.ComponentFileType componentType = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromExtension(fileExt);
            DuplicateSwComponentWizard duplComponentWizard = new DuplicateSwComponentWizard(l_resource, componentType);
            // No selection is passed; the resource reaches the wizard through its constructor.
            duplComponentWizard.init(PlatformUI.getWorkbench(), null);
            WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), duplComponentWizard);
            dialog.open();

        }
    }

}
