/*
 * Handles the runtime's request to attach to the studio. It finds or creates an HTMLUI launch for
 * the activity UUID in the event and records the event's process and backend IDs on it. It then
 * splits the event URI into host and port and opens a plain socket connection for that backend.
 * Any exception along this path is logged and nothing else happens.
 */
package com.branerix.fourglstudio.core.debug.events;

import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.core.launchers.HTMLUILaunch;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;
import com.branerix.fourglstudio.proxy.debug.events.ConnectToStudioEvent;
import com.branerix.fourglstudio.proxy.debug.events.IDebugEvent;
import com.branerix.projectserver.ProjectProperties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;

public class FourglConnectToStudioEvent extends AbstractFourglDebugEvent {

	public FourglConnectToStudioEvent(IDebugEvent debugEvent) {
		super(debugEvent);
	}

	@Override
	public void handleEvent() {
		
		try {
			
			HTMLUILaunch launch = findOrCreateLaunch(getActivityUUID()); 
			if (launch != null) {
				// Storing these IDs lets later events match this launch in
				// AbstractFourglDebugEvent.determineDebugTarget.
				launch.setProcessID(getProcessID());
				launch.setBackendID(getBackendID());
				
				String s = getUri();
				if(s.indexOf("//") >= 0) {
					s = s.substring(s.indexOf("//") + 2);
				}
				String hostName = s.substring(0, s.lastIndexOf(':'));
				String connectionPort = s.substring(s.lastIndexOf(':') + 1);
				
				ConnectivityProxyPlugin.createBdeManagerPlainSocket(getBackendID(), hostName, connectionPort);
			}
			
		} catch (Exception e) {
			FourglstudioProxyPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.proxy", "Connect to Studio failed.", e));
		}
		
	}
	
	
	/**
	 * An existing HTMLUI launch whose activity task label equals the UUID is reused first. Failing
	 * that, the first open project with the studio nature and a matching task label gets a new
	 * unsaved launch configuration, named after the project and in debug mode. It is registered
	 * with the launch manager. The method returns null when no project matches or the
	 * configuration cannot be created.
	 */
	private HTMLUILaunch findOrCreateLaunch(String activityUUID) {
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		//Find launch
		for (ILaunch launch: manager.getLaunches()) {
			if (launch instanceof HTMLUILaunch) {
				HTMLUILaunch htmlUILaunch = (HTMLUILaunch) launch;
				ProjectProperties prop = new ProjectProperties(htmlUILaunch.getActivity());
				if (prop.getTaskLabel().equals(activityUUID)) {
					return htmlUILaunch;
				}
			}
		}
	
		//find activity
		IProject activity = null;
		for (IProject project: ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			try {
				if (project.isOpen() && project.hasNature("com.branerix.fourglstudio.core.fourglStudio")) {
					ProjectProperties prop = new ProjectProperties(project);
					if (prop.getTaskLabel().equals(activityUUID)) {
						activity = project;
						break;
					}
				}
			} catch (CoreException ce) {
				// ignore all errors
			}
		}
		
		//create launch if activity is found
		if (activity != null) {
			try {
			    ILaunchConfigurationType launchConfigType = DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurationType("com.branerix.fourglstudio.core.launch.htmlui");
				ILaunchConfigurationWorkingCopy workingCopy = launchConfigType.newInstance(null, activity.getName());
				workingCopy.setAttribute("com.branerix.fourglstudio.ui.ATTR_TASK",  activity.getName());				
				HTMLUILaunch launch = new HTMLUILaunch(workingCopy, 
						          ILaunchManager.DEBUG_MODE, 
						          null,
						          activity);
				DebugPlugin.getDefault().getLaunchManager().addLaunch(launch);
				return launch;
			} catch (CoreException ce) {
				return null;
			}	
		} else {
			return null;
		}
	}
	
	private String getActivityUUID() {
		// The cast requires the wrapped event to be a ConnectToStudioEvent. A null event gives a
		// null UUID, which matches no project label.
		ConnectToStudioEvent processEvent = (ConnectToStudioEvent)getDebugEvent();
		if (processEvent != null) {
			return processEvent.getActivityUUID();
		} else {
			return null;
		}
	}
	
	private String getUri() {
		ConnectToStudioEvent processEvent = (ConnectToStudioEvent)getDebugEvent();
		if (processEvent != null) {
			return processEvent.getUri();
		} else {
			return null;
		}
	}

}
