/*
 * Toggles the expired status of selected component files under configuration management, and the
 * menu label switches between Expire and Unexpire to match. isEnabled judges one resource at a
 * time and records in m_expired whether the files are already expired. It uses m_memory so that a
 * selection mixing expired and non-expired files disables the action, and initializeAction clears
 * that memory. runCMAction then inverts the recorded status for each file inside a UI progress
 * dialog. For each file it runs a fixed sequence: checkout, property edit, save, local
 * administration update, store copy and checkin.
 */
package com.branerix.fourglcm.ui.actions;

import com.branerix.fourglcm.core.administration.Administration;
import com.branerix.fourglcm.core.administration.IAdministration;
import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglcm.core.provider.ICMLocalRegistry;
import com.branerix.fourglstudio.core.tde.TDEContainer;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.concrete.Source;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.ProjectserverPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Action for Expire/Unexpire of a component
 */
public class ExpireAction extends CMAction {

    /**
     * Labels returned by setActionText, which also prefix every progress text.
     */
    private static final String TXT_EXPIRE = "Expire";
    private static final String TXT_UNEXPIRE = "Unexpire";
    /**
     * True means the files seen by isEnabled are expired, so running will unexpire them; it starts
     * true and is forced to false whenever a file disables the action.
     */
    private boolean m_expired = true;
    /**
     * Expired status of the first enabled file since initializeAction; null until one has been
     * recorded.
     */
    private Boolean m_memory = null;

    public ExpireAction() {
        super();
    }

    protected boolean isEnabled(IResource a_resource) {

        // Only files carry a component status; folders and projects always disable the action.
        if (!(a_resource instanceof IFile))
            return false;
        
        // Full permission is assumed unless the project disallows sharing activities.
        boolean l_hasFullPermission=true;
        ICMLocalRegistry l_component = CMFactory.createCMLocalRegistry(a_resource);
        // A file that is already checked out disables the action; setExpire does its own checkout
        // and checkin.
        boolean isEnabled = !l_component.isCheckedout(a_resource);
        boolean l_isSharingAllowed = new ProjectProperties(a_resource).isSharingActivitiesAllowed();
        // Only here, with sharing not allowed, must the current user hold full permission on the
        // project.
        if (!l_isSharingAllowed)
            l_hasFullPermission = new ProjectProperties(a_resource).hasFullPermission(ProjectserverPlugin.getCurrentUser());
        
        if ((isEnabled)&& l_hasFullPermission) {
            m_expired = l_component.isExpired((IFile) a_resource);
            // Example: the first file is expired, so m_memory becomes true; the second file is
            // not, so m_expired is false and differs, which disables the action and resets the
            // label to Expire.
            if (m_memory != null && m_expired != m_memory.booleanValue()) {
                isEnabled = false;
                m_expired = false;
            } else {
                // First enabled file: its status becomes the reference for the rest of the
                // selection.
                m_memory = new Boolean(m_expired);
            }
        } else {
                // A disabled file also resets the label to Expire.
                m_expired = false;
        }
        return (isEnabled && l_hasFullPermission);
    }

    protected void initializeAction() {
        m_memory = null;
    }

    protected void runCMAction(final IResource[] a_resources) {
        // Counts every selected resource, including non-files that the loop skips.
        final int nrFiles = a_resources.length;
        IProgressService progressService = PlatformUI.getWorkbench()
            .getProgressService();
        try {
               progressService.runInUI(PlatformUI.getWorkbench()
                                      .getProgressService(),
                          new IRunnableWithProgress() {
                                    public void run(IProgressMonitor monitor) {
                                                    // Six work units per resource match the six
                                                    // UpdateTaskStatus calls in setExpire. Example: 3
                                                    // resources give 18 units. Skipped resources and
                                                    // refused expires report no work, so the bar can
                                                    // stop short before done.
                                                    monitor.beginTask(setActionText() + " component(s)",
                                                                 nrFiles * 6 /* number of steps */);
                                                    for (int i = 0; i < nrFiles; i++) {
                                                        if (a_resources[i] instanceof IFile) {

                                                            monitor.subTask(setActionText() + " component " +
                                                                     a_resources[i].getName());
                                                        
                                                            try {
                                                                // Inverts the status found by isEnabled: expired
                                                                // files are unexpired, all others are expired.
                                                                if (m_expired) 
                                                                    unexpire(monitor, (IFile) a_resources[i]);
                                                                else 
                                                                 expire(monitor, (IFile) a_resources[i]);    
                                                                
                                                            } catch (Exception e) {
                                                                // Failures are caught per file, so the remaining
                                                                // files are still processed; the title says Expire
                                                                // even when unexpiring.
                                                                showMessage("Expire Error","Expire component failed\n"+e.getMessage());
                                                            }
                                                        }
                                                    }
                                                    monitor.done();
                                     }
                                     
                                     // Appends the current step to the file's subtask text and
                                     // advances the bar by one unit.
                                     private void UpdateTaskStatus(IProgressMonitor monitor, IFile file, String sMessage)
                                     {
                                         monitor.subTask(setActionText() + " component " +
                                                 file.getName() + ", " + sMessage);
                                         monitor.worked(1);
                                     }
                                  
                                    // isExpireAllowed returns null when allowed, an empty string
                                    // for a refusal without reason, otherwise the reason text. A
                                    // refused file gets a message and is left unchanged.
                                    private void expire(IProgressMonitor monitor, IFile a_resource) throws Exception
                                    {
                                         ICMComponent cmComponent = CMFactory.createCMComponent(a_resource);
                                         String isExpireAllowed = cmComponent.isExpireAllowed(a_resource); 
                                         if (isExpireAllowed == null) 
                                             setExpire(monitor, cmComponent, a_resource, true);
                                          else {
                                                 if (isExpireAllowed.length() == 0)
                                                     showMessage("Expire Component", "Expire component " + a_resource.getName() + " not allowed.");
                                                 else
                                                     showMessage("Expire Component", "Expire component " + a_resource.getName() + " not allowed. Reason: '" + isExpireAllowed + "'");
                                          }
                                          return;
                                     }

                                    // Unlike expire, no permission query is made before clearing
                                    // the flag.
                                    private void unexpire(IProgressMonitor monitor, IFile a_resource) throws Exception
                                    {
                                        ICMComponent cmComponent = CMFactory.createCMComponent(a_resource);
                                        setExpire(monitor, cmComponent, a_resource, false);
                                        return;
                                    }

                                    // The order is kept on purpose: the properties are saved
                                    // before copyToCMStore so the store receives the new value,
                                    // and checkin comes last. An exception at any step skips the
                                    // remaining steps and reaches the loop's catch.
                                    private void setExpire(IProgressMonitor monitor, ICMComponent cmComponent, IFile a_resource, boolean expire) throws Exception 
                                    {
                                         UpdateTaskStatus(monitor, a_resource,"checking out");
                                         cmComponent.checkout(a_resource);

                                         UpdateTaskStatus(monitor, a_resource,"setting the expired property");
                                         TDEContainer container = new TDEContainer(a_resource);
                                         TDEProperties tdeProperties = container.getProperties();
                                          // The source part may be absent; when present, its
                                          // version flag is kept equal to the main version flag.
                                          Source l_source = tdeProperties.getSource();
                                         
                                         if (expire) {
                                             // The flag is stored as the strings "yes" and "no",
                                             // not as a boolean.
                                             tdeProperties.getVersion().isExpired = "yes";
                                              if (l_source != null)
                                              l_source.sourceVersion.isExpired = "yes";
                                         }
                                         else
                                         {
                                             tdeProperties.getVersion().isExpired = "no";
                                              if (l_source != null)
                                              l_source.sourceVersion.isExpired = "no";
                                         }
                                            
                                         UpdateTaskStatus(monitor, a_resource,"saving the file");
                                         tdeProperties.save();

                                             UpdateTaskStatus(monitor, a_resource,
                                                         "update local administration");
                                             IProject project = a_resource.getProject();
                                             IAdministration administration = Administration.getAdministration(project);
                                             // The project's local administration records the same
                                             // boolean as the file.
                                             administration.setExpired(a_resource, expire);
                                         
                                         UpdateTaskStatus(monitor, a_resource, "Update the CM Store (put)");
                                         cmComponent.copyToCMStore(a_resource);

                                         UpdateTaskStatus(monitor, a_resource,"Checking in");
                                         // The checkin comment is fixed text, identical for expire
                                         // and unexpire.
                                         cmComponent.checkin(a_resource, "Component expire status has changed ( from Infor ES Application Studio ) ");
                                     }
                                   }, null);
        }
        catch (Exception e) {
            }
    }

    @Override
    protected String setActionText() {
      // Reads m_expired as last set by isEnabled, so the label follows the current selection.
      if (m_expired) return TXT_UNEXPIRE;
      return TXT_EXPIRE;
    }
    
    protected void showMessage(String l_title, String l_message) {
        // The box is parented to the shell supplied by CMAction and uses the SWT.ABORT style.
        MessageBox messageBox = new MessageBox(getShell(), SWT.ABORT);
        messageBox.setText(l_title);
        messageBox.setMessage(l_message);
        messageBox.open();
    }

}
