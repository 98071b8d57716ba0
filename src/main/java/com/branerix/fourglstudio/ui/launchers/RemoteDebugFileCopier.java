/*
 * Copies the debug files of the selected components from the development repository to the runtime
 * repository for remote debugging. execute runs three steps in a fixed order inside a progress
 * dialog. The development listing fills m_components with source paths and types, and the runtime
 * listing adds a target folder to entries whose names match. The copy step then acts only on
 * entries that got a target, and each outcome goes into componentResults, which execute shows in a
 * dialog once the run ends.
 */
package com.branerix.fourglstudio.ui.launchers;

import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.views.ComponentResult;
import com.branerix.projectserver.ProjectProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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

//
// Copies Debug files from repository in Development Time address to repository in Runtime address for remote debugging.
// Will parse XML from BSE and use construct below to store info.
//
public class RemoteDebugFileCopier extends AbstractRemoteDebugFileHandler {
	/**
	 * Holds one component's development source path, runtime target folder and file type; the
	 * target stays null until a runtime listing entry with the same name is found, and the copy
	 * step checks that.
	 */
	private class RemoteDebugComponent
	{
		private String targetLocation;
		private String sourceObject;
		private ComponentFileType componentFileType;

		public RemoteDebugComponent() {
			super();
		}

		public void setSourceObject(String source){
			sourceObject =  source;
		}
		
		public String getSourceObject() {
			return sourceObject;
		}
		
		public void setTargetLocation(String target){
			targetLocation =  target;
		}
		
		public String getTargetLocation() {
			return targetLocation;
		}
		
		public ComponentFileType getComponentFileType() {
			return componentFileType;
		}
		
		public void setComponentFileType(ComponentFileType componentType) {
			componentFileType = componentType;
		}
	}

	/**
	 * Keyed by component name, so a later listing entry with the same name replaces an earlier
	 * one.
	 */
	private Map<String, RemoteDebugComponent> m_components = new HashMap<String, RemoteDebugComponent>();
	private List<ComponentResult> componentResults = new ArrayList<ComponentResult>();

	public RemoteDebugFileCopier(List<IFile> items, IProject project, String baseVRC) {
		super(items, project, baseVRC);
	}

	/**
	 * Copies the development time components to runtime environment.
	 */
	@Override
	public void execute() {
		// An empty selection does nothing and shows no dialog.
		if(m_items.size() > 0) {
			try {
				final IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(m_project);
				IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
				// An exception thrown inside the runnable surfaces from runInUI and is logged
				// below, and the result dialog still shows whatever was collected.
				progressService.runInUI(PlatformUI.getWorkbench().getProgressService(),
						new IRunnableWithProgress() {
					@Override
					public void run(IProgressMonitor monitor) {
						
						monitor.beginTask("Copying selected objects...", m_items.size());

						setDevelopmentObjectLocations(bseRuntime);
						setRuntimeObjectLocations(bseRuntime);
						copyDevelopmentToRuntime(monitor, bseRuntime);
						
						monitor.done();
					}
				},null);
			} catch (Exception e) {
				FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 4, "Unable to copy components.", e));
			}
			ComponentResult.showResultDialog(componentResults,"Remote file copy results.");
		}
	}

	/**
	 * Gets file paths from development environment to object map.
	 * @param bseRuntime - BSE Runtime facade object used to fetch information.
	 */
	private void setDevelopmentObjectLocations(IBseRuntime bseRuntime) {
		try {
			// Example: a component listed with fileName "a/b/x" gets the source "a/b/x.dbg", while
			// a session uses the folder "a/b" joined with getUiScript of its name. Any failure,
			// such as a missing name, type or fileName element, is logged and leaves the entries
			// already added in the map.
			Document doc = bseRuntime.getObjectList(m_items, false, m_baseVRC);
			NodeList componentNodeList = doc.getElementsByTagName("Component");
			for (int i = 0; i < componentNodeList.getLength(); i++) {
				Element devElement = (Element)componentNodeList.item(i);
				Node nameNode = devElement.getElementsByTagName("name").item(0).getFirstChild();
				Node typeNode = devElement.getElementsByTagName("type").item(0).getFirstChild();
				Node fileNameNode = devElement.getElementsByTagName("fileName").item(0).getFirstChild();
				String sourceObject = fileNameNode.getNodeValue();
				String objectName = nameNode.getNodeValue();
				String compType = typeNode.getNodeValue();
				m_components.put(objectName,new RemoteDebugComponent());
				if( compType.equalsIgnoreCase("session")){
					m_components.get(objectName).setSourceObject(sourceObject.substring( 0, sourceObject.lastIndexOf("/")) + getUiScript(objectName));
				} else {
					m_components.get(objectName).setSourceObject(sourceObject + ".dbg");
				}
				m_components.get(objectName).setComponentFileType(ComponentFileType.getComponentTypeFromType(compType));
				
			}
		} catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 4, "Unable to read object locations from development environment.", e));
		}
	}
		
	/**
	 * Gets file paths from runtime environment to development object map.
	 * @param bseRuntime - BSE Runtime facade object used to fetch information.
	 */
	private void setRuntimeObjectLocations(IBseRuntime bseRuntime){
		// An exception here is not caught locally, so it stops the run before any copy and is
		// logged by execute.
		Document doc = bseRuntime.getObjectList(m_items, true, m_baseVRC);
		NodeList trgComponentNodeList = doc.getElementsByTagName("Component");
		for (int i = 0; i < trgComponentNodeList.getLength(); i++) {
			Element devElement = (Element)trgComponentNodeList.item(i);
			Node node = devElement.getElementsByTagName("name").item(0).getFirstChild();
			RemoteDebugComponent rmdb = m_components.get(node.getNodeValue());
			NodeList nodeList = devElement.getElementsByTagName("fileName");
			// Names absent from the development listing, and entries without fileName text, are
			// skipped, so those components keep a null target and are not copied.
			if(null != rmdb && nodeList.getLength() > 0){
				Element fileElement = (Element)nodeList.item(0);
				Node fileNode = fileElement.getFirstChild();
				if(null != fileNode){
					String targetLocation = fileNode.getNodeValue();
					// Keeps only the folder, so the runtime fileName "r/s/x" gives the target
					// "r/s".
					rmdb.setTargetLocation(targetLocation.substring( 0, targetLocation.lastIndexOf("/")));
				}
			}
		}
	}

	/**
	 * Copies files from development environment to runtime environment,
	 * and creates empty files/folders to correspond to files/folders in runtime environment.
	 * @param monitor - used to show progress on GUI
	 * @param bseRuntime - BSE Runtime facade object used to copy files.
	 */
	private void copyDevelopmentToRuntime(IProgressMonitor monitor, IBseRuntime bseRuntime) {
		Iterator<Map.Entry<String, RemoteDebugComponent>> it = m_components.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, RemoteDebugComponent> pairs = it.next();
			RemoteDebugComponent component = pairs.getValue();
			if( null != component.getTargetLocation()){
				String sourceObject = component.getSourceObject();
				// Keeps the leading slash, so the source "a/b/x.dbg" gives "/x.dbg", and the copy
				// goes to the target folder plus that name, for example "r/s/x.dbg".
				String targetObject = sourceObject.substring(sourceObject.lastIndexOf("/"));
				ComponentFileType compType = component.getComponentFileType();
				ProjectProperties projpros = new ProjectProperties(m_project);
				switch(compType) {
				// Functions are not copied; a placeholder is created in the runtime folder with
				// the flag set to true, and the result is recorded under the component name rather
				// than the source path.
				case Function:
					try {
						bseRuntime.createDummySource(component.getTargetLocation(), targetObject, projpros.getRunTimeRepositoryAddress(), true);
						componentResults.add(new ComponentResult(pairs.getKey(),"Dummy function created in runtime address."));
					} catch (Exception e) {
						componentResults.add(new ComponentResult(sourceObject,"Unable to create dummy function file or folder."));
					}
					break;
					
				default:
					try {
						// Each step has its own try, so a failed copy still attempts the
						// placeholder and both failures can be recorded for one component.
						bseRuntime.copyFile(projpros.getDevelopmentTimeRepositoryAddress(), sourceObject, projpros.getRunTimeRepositoryAddress(), component.getTargetLocation() + targetObject);
						componentResults.add(new ComponentResult(sourceObject, String.format("Component copied to runtime address '%s'.", component.getTargetLocation())));
					} catch (Exception e) {
						componentResults.add(new ComponentResult(sourceObject,"Unable to copy file to target location."));
					}
					
					//Create empty file/folder for each copied file
					try {
						bseRuntime.createDummySource(component.getTargetLocation(), targetObject, projpros.getRunTimeRepositoryAddress(), false);
					} catch (Exception e) {
						componentResults.add(new ComponentResult(sourceObject,"Unable to create dummy source file or folder."));
					}
					break;
				}
			}
			// Progress advances once per map entry, including entries skipped for lacking a
			// target.
			monitor.worked(1);
		}
	}
}
