/*
 * Deletes the debug files of the selected components from the runtime repository and reports each
 * deletion in a result dialog. execute runs deleteObjects in a progress dialog. deleteObjects
 * first builds the path list from the runtime object listing, then sends that list to
 * deleteObjectList and reads the deleted file names from the returned document. The task is
 * budgeted at two units per item, and each pass advances one unit per component it handles.
 */
package com.branerix.fourglstudio.ui.launchers;

import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.views.ComponentResult;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RemoteDebugFileRemover extends AbstractRemoteDebugFileHandler {

	public RemoteDebugFileRemover(List<IFile> items, IProject project, String baseVRC) {
		super(items, project, baseVRC);
	}

	/**
	 * Deletes the debug files of the selected components from the runtime environment.
	 */
	@Override
	public void execute() {
		// There is no empty-selection check here, so the result dialog opens even when no items
		// were given.
		try {
			final IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(m_project);
			IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
			progressService.runInUI(PlatformUI.getWorkbench().getProgressService(),
					new IRunnableWithProgress() {
				@Override
				public void run(IProgressMonitor monitor) {
					monitor.beginTask("Deleting selected objects...", m_items.size() * 2);
					deleteObjects(monitor, bseRuntime);
					monitor.done();
				}
			},null);
		} catch (Exception e) {
			// Any failure in the run is reported as a single entry named DeleteObjectList rather
			// than per component.
			componentResults.add(new ComponentResult("DeleteObjectList","Unable to delete object(s) from runtime environment."));
		}
		ComponentResult.showResultDialog(componentResults, "Remote file delete results.");
	}

	private void deleteObjects(IProgressMonitor monitor, IBseRuntime bseRuntime) {
		// Only the components named in the returned document are reported, one result for each
		// fileName that has text.
		Document delObj = bseRuntime.deleteObjectList(getDeleteObjectList(monitor,bseRuntime), true, m_baseVRC);
		NodeList dbgNodeList = delObj.getElementsByTagName("Component");
		for (int i = 0; i < dbgNodeList.getLength(); i++) {
			Element devElement = (Element)dbgNodeList.item(i);
			NodeList nodeList = devElement.getElementsByTagName("fileName");
			Element fileElement = (Element)nodeList.item(0);
			if(fileElement!= null){
				Node fileNode = fileElement.getFirstChild();
				if(null != fileNode){
					String deletedObjectName = fileNode.getNodeValue();
					componentResults.add(new ComponentResult(deletedObjectName, "Component deleted from runtime address."));
				}
			}
			monitor.worked(1);
		}
	}
	
	private List<String> getDeleteObjectList(IProgressMonitor monitor, IBseRuntime bseRuntime) {
		List<String> deleteList = new ArrayList<String>();
		try {
			Document doc = bseRuntime.getObjectList(m_items, true, m_baseVRC);
			NodeList trgComponentNodeList = doc.getElementsByTagName("Component");
			for (int i = 0; i < trgComponentNodeList.getLength(); i++) {
				Element devElement = (Element)trgComponentNodeList.item(i);
				Node nameNode = devElement.getElementsByTagName("name").item(0).getFirstChild();
				Node typeNode = devElement.getElementsByTagName("type").item(0).getFirstChild();
				NodeList nodeList = devElement.getElementsByTagName("fileName");
				Element fileElement = (Element)nodeList.item(0);
				Node fileNode = fileElement.getFirstChild();
				if(null != fileNode){
					String targetLocation = fileNode.getNodeValue();
					// Sessions delete the UI script in the component's folder, functions add
					// nothing, and other types delete fileName plus ".dbg", so "r/s/x" becomes
					// "r/s/x.dbg".
					if(typeNode.getNodeValue().equalsIgnoreCase("session")){
						String objectName = getUiScript(nameNode.getNodeValue());
						targetLocation = targetLocation.substring( 0, targetLocation.lastIndexOf("/")) + objectName;
						deleteList.add(targetLocation);
					} else if(!typeNode.getNodeValue().equalsIgnoreCase("function")){
						targetLocation = targetLocation + ".dbg";
						deleteList.add(targetLocation);
					}
					// Counted for every component with fileName text, including the skipped
					// functions.
					monitor.worked(1);
				}
			}
		} catch (Exception e) {
			// A failure is logged, and the paths gathered so far are still returned and deleted.
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 4, "Unable to read object locations from runtime environment.", e));
		}
		return deleteList;
	}
}
