package com.branerix.fourglcm.ui.actions;

import com.branerix.fourglcm.ui.dialogs.CreateIEXPatchDialog;
import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.projectserver.ProjectProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.rse.files.ui.resources.UniversalFileTransferUtility;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

public class CreateIEXPatchAction implements IObjectActionDelegate,
		IWorkbenchWindowActionDelegate {

	/** parent shell */
	private Shell m_shell;
	
	/** current project */
	private IProject m_project;

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IObjectActionDelegate#setActivePart(org.eclipse.jface.action.IAction, org.eclipse.ui.IWorkbenchPart)
	 */
	@Override
	public void setActivePart(IAction a_action, IWorkbenchPart a_targetPart) {
		
		// The shell is taken from the part, so it is set only when the action is contributed to an
		// object.
		m_shell = a_targetPart.getSite().getShell();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction a_action) {

		// create dialog
		final CreateIEXPatchDialog dialog = new CreateIEXPatchDialog(m_shell, m_project);
		
		// open and check for OK
		if (dialog.open() == Window.OK) {
			
			IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
			
			try {
				progressService.runInUI(PlatformUI.getWorkbench().getProgressService(), new IRunnableWithProgress()
				{
					public void run(IProgressMonitor monitor)
					{
						try {
						// The 100 units are split 75 for creating the patch and 25 for moving it.
						monitor.beginTask("Create IEX Patch", 100);
						
						// create patch on development system. 
						monitor.subTask("Creating patch on development server" );
						String fullPathPatchOnServer = createPatch(dialog);
						
						// An empty path means createPatch failed and already showed its error, so
						// nothing is moved and the monitor never advances.
						if ( ! fullPathPatchOnServer.isEmpty()) {
							
							monitor.worked(75);
							
							// move patch file to some client / other server location as requested
							int destKind = dialog.getDestination();
							// Destination 0 keeps the patch on the server where createPatch put
							// it, so only 1 and 2 move anything.
							switch(destKind)
							{
							case 1: // client folder
								monitor.subTask(String.format("Moving patch to client folder '%s'", dialog.getDestinationFolderName()));
								boolean moved = movePatchFileToClientDestination(fullPathPatchOnServer, dialog.getDestinationFolderName(), dialog.getDestinationFileName());
								// Every patch has a companion file with the ".content" suffix, and
								// it must travel with the patch.
								moved = movePatchFileToClientDestination(fullPathPatchOnServer + "." + "content", dialog.getDestinationFolderName(), dialog.getDestinationFileName() + "." + "content") && moved;

								// .. and remove from server
								// The server files are deleted only when both moves succeeded.
								if ( moved ) {
									monitor.subTask("Removing file from server");
									removePatchFilesFromServer(fullPathPatchOnServer);
								}
								break;
								
							case 2: // other server
								monitor.subTask(String.format("Moving patch to server '%s', folder '%s'", dialog.getOtherServerName(), dialog.getDestinationFolderName()));
								
								// copy patch file to our client temp (project folder) and then transfer to the requested server/folder
								// do this twice for both the patch file and the content ...
								boolean movedToServer = movePatchFileToOtherServerDestination( dialog.getOtherServer(), fullPathPatchOnServer, dialog.getDestinationFolderName(), dialog.getDestinationFileName(), dialog.disconnectAfterPatch(), monitor );
								// Each call stages its file in the project folder and uploads it,
								// so the patch and its content file are handled one after the
								// other.
								movedToServer = movePatchFileToOtherServerDestination( dialog.getOtherServer(), fullPathPatchOnServer + "." + "content", dialog.getDestinationFolderName(), dialog.getDestinationFileName() + "." + "content", dialog.disconnectAfterPatch(), monitor ) && movedToServer;
								
								// .. and remove them 
								if ( movedToServer ) {
									monitor.subTask("Removing file from server");
									removePatchFilesFromServer(fullPathPatchOnServer);
								}
								break;
								
							default:
								break;
							}
							
							monitor.worked(25);
						}
						
						}
						catch(Exception e) {
							// ignore..
						} finally {
							// In finally so the monitor is closed even though every exception in
							// the runnable is swallowed.
							monitor.done();
						}
					}
				}, null );
				
			} catch (Exception e) {
				// ignore
			}
		}
	}

	/**
	 * Create the IEX patch as specified by given dlg
	 * @param dialog the dialog
	 * @return full path name created patch on server or empty if none created
	 */
	private String createPatch( CreateIEXPatchDialog dialog) {
		
		String fullPathPatch = "";
		
		try {
			// create patch; destination 0 passes the folder and file name on to the server
			IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(this.m_project);
			int destKind = dialog.getDestination();
			// Folder and file name go to the server only for destination 0; for the other kinds
			// empty strings are passed, and the returned path is what gets moved and deleted
			// later.
			fullPathPatch = bseRuntime.createIEXPatch( destKind == 0 ? dialog.getDestinationFolderName() : "" , destKind == 0 ? dialog.getDestinationFileName() : "", dialog.deliverPrimaryLanguageOnly(), dialog.deliverSources());
			
		} catch (CoreException ex) {
			IStatus status = ex.getStatus();
			FourglstudioUiPlugin.log(status);

			FourglstudioUiPlugin.viewErrorMessageDialog(String.format("Error in creating patch '%s'.", dialog.getDestinationFileName()),status.getMessage(), status);//$NON-NLS-1$
		}
		
		// Stays empty when createIEXPatch throws.
		return fullPathPatch;
	}

	/**
	 * Move file in given full path name to given destination user's machine
	 * @param patchPathOnServer full path on server
	 * @param destinationFolderName destination
	 * @return status of operation
	 */
	private boolean movePatchFileToClientDestination( String patchPathOnServer, String destinationFolderName, String destinationFileName) {
		
		IStatus status = null;
		
		// ensure directory on client exit, create if req'd
		ProjectProperties projectProperties = new ProjectProperties(m_project);
		// The development repository address identifies the server the patch is transferred from.
		String bc_address = projectProperties.getDevelopmentTimeRepositoryAddress();			
		File destFolder = new File(destinationFolderName);
		boolean exists = destFolder.exists();
		// An existing path that is not a directory is an error, and a missing one is created with
		// all its parents.
		if ( exists ) {
			if ( ! destFolder.isDirectory() ) {
				status = new Status( IStatus.ERROR , "com.branerix.fourglstudio.ui", String.format("Destination folder '%s' is not a folder.", destinationFolderName));
			}
		}
		else {
			try {
				if ( ! destFolder.mkdirs()) {
					status = new Status( IStatus.ERROR , "com.branerix.fourglstudio.ui", String.format("Destination folder '%s' cannot be created.", destinationFolderName));
				}
			}
			catch(Exception e) {
				status = new Status( IStatus.ERROR , "com.branerix.fourglstudio.ui", e.getMessage(), e);
			}
		}
		
		if ( status == null ) {
			// The target path is joined with the platform's separator.
			status = ConnectivityProxyPlugin.getDefault().transferFileToClient(bc_address, patchPathOnServer, (destinationFolderName + File.separator + destinationFileName), false);
		}
		else {
			// Folder errors are logged here, while transfer failures are only shown in the dialog
			// below.
			FourglstudioUiPlugin.log(status);
		}
		
		// The status is never null here; it is either the folder error or the transfer result.
		if ( ! status.isOK()) {
			
			// message in case of error
			FourglstudioUiPlugin.viewErrorMessageDialog(String.format("Error in moving patch to '%s'.", destinationFolderName),status.getMessage(), status);
			return false;
		}
		
		return true;
	}

	/**
	 * Move file in given full path name to given host, folder. 
	 * @param host host
	 * @param patchPathOnServer file on server
	 * @param destinationFolderName folders at host
	 * @param disconnectAfterPatch 	whether to disconnect or not
	 * @param monitor	progress monitor
	 * @return true when the file was uploaded to the host
	 */
	private boolean movePatchFileToOtherServerDestination(IHost host, String patchPathOnServer, String destinationFolderName, String destinationFileName, boolean disconnectAfterPatch, IProgressMonitor monitor) {

		IStatus status = null;
		
		// The file is first staged in the project folder under destinationFileName, so
		// m_project.getFile can find it for upload; if staging fails, nothing is uploaded.
		if ( !movePatchFileToClientDestination(patchPathOnServer, m_project.getLocation().toString(), destinationFileName)) {
			
			// error in copying to client temp folder
			return false;
		}
		boolean uploaded = false;

		// then from our client temp folder use rse to transfer file to other host
		ISystemRegistry reg = SystemStartHere.getSystemRegistry();
		Object[] subSystems = reg.getConnectionChildren(host);
		// Only the first file service subsystem of the host is used, because of the break below.
		for (Object subSystem: subSystems) {
			
			if (subSystem instanceof FileServiceSubSystem) {
				
				FileServiceSubSystem fileSystem = (FileServiceSubSystem) subSystem;
				try {
					fileSystem.connect(monitor,  false);
					IRemoteFile remoteFolder = fileSystem.getRemoteFileObject(destinationFolderName, monitor);
					// A missing remote folder is created before the upload.
					if (!remoteFolder.exists()) {
						fileSystem.createFolders(remoteFolder, monitor);
					}
					IResource patchInWorkspace = m_project.getFile(destinationFileName);
					// Staged outside the workspace API: known to the workspace only after a refresh, which the delete needs.
					patchInWorkspace.refreshLocal(IResource.DEPTH_ZERO, monitor);
					// The uploaded file keeps the name of the staged workspace file.
					UniversalFileTransferUtility.uploadResourceFromWorkspace(patchInWorkspace, remoteFolder, monitor);
					uploaded = true;
					if ( disconnectAfterPatch ) {
						fileSystem.disconnect();
					}
					// The staged copy is deleted only after a successful upload; if anything
					// throws earlier, it stays in the project.
					patchInWorkspace.delete(true, null);
				} catch (SystemMessageException sMesE) {
					status = new Status( IStatus.ERROR , "com.branerix.fourglstudio.ui", sMesE.getMessage(), sMesE);
					// log
					FourglstudioUiPlugin.log(status);
					
					// message in case of error
					FourglstudioUiPlugin.viewErrorMessageDialog(String.format("Error in moving patch to '%s'.", destinationFolderName),status.getMessage(), status);
				} catch (CoreException ex) {
					// CoreException is only logged, unlike SystemMessageException, which also
					// shows a dialog.
					status = ex.getStatus();
					FourglstudioUiPlugin.log(status);
					
				} catch (Exception ex) {
					status = new Status( IStatus.ERROR , "com.branerix.fourglstudio.ui", ex.getMessage(), ex);
					
					// log
					FourglstudioUiPlugin.log(status);
				}
				break;
			}
		}
		return uploaded;
	}
	
	/**
	 * Removes the patch files from server, specifically the <fullPathPatchOnServer> file and the <fullPathPatchOnServer>.content file
	 * @param fullPathPatchOnServer .
	 */
	private void removePatchFilesFromServer(String fullPathPatchOnServer) {
		List<String> items = new ArrayList<String>();
		items.add(fullPathPatchOnServer);
		// Removes the patch together with its ".content" companion in one call.
		items.add(fullPathPatchOnServer + "." + "content");
		
		IBseRuntime bseRuntime;
		try {
			bseRuntime = BseRuntimeFactory.createBseRuntime(this.m_project);
			bseRuntime.deleteObjectList(items, false, "");
			
		} catch (CoreException ex) {
			IStatus status = ex.getStatus();

			// log error
			FourglstudioUiPlugin.log(status);
		}

	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	@Override
	public void selectionChanged(IAction a_action, ISelection selection) {
		boolean enabled = false;
		if (!selection.isEmpty()) {
			
			// m_project ends up as the last project in the selection, and the action is enabled if
			// that project's repository supports IEX patch creation.
			for (Iterator<?> iterator = ((IStructuredSelection) selection)
					.iterator(); iterator.hasNext();) {
				
				Object object = iterator.next();
				if (object instanceof IProject) {

					m_project = (IProject) object;					

					ProjectProperties projProps = new ProjectProperties( m_project);
					enabled = FourglStudioCapabilities.Capability.supportsIEXPatchCreation.hasCapability(projProps.getDevelopmentTimeRepositoryAddress());
				}
			}
		}
		// An empty selection or a selection with no project disables the action.
		a_action.setEnabled(enabled);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
	 */
	@Override
	public void dispose() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	@Override
	public void init(IWorkbenchWindow a_window) {
	}
}
