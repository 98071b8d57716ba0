/*
 * Handles a connect-to-studio event in two steps. It first finds or creates the HTMLUILaunch for
 * the event's backend, bound to the workspace project whose task label equals the event's activity
 * UUID. It then opens a plain-socket connection using the host and port taken from the event's
 * URI. Any exception along the way is logged through the proxy plugin and is not rethrown.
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
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;

public class FourglConnectToStudioEvent extends AbstractFourglDebugEvent
{
	public FourglConnectToStudioEvent(IDebugEvent debugEvent) {
		super(debugEvent);
	}

	@Override
	public void handleEvent() {
		try {
			HTMLUILaunch launch = findOrCreateLaunch();
			
			if (launch != null) {
				String s = getUri();
				
				// Drops everything up to and including the first "//", so a URI ending in
				// //myhost:5000 leaves myhost:5000.
				if (s.indexOf("//") >= 0) {
					s = s.substring(s.indexOf("//") + 2);
				}
				
				// Splits at the last colon: myhost:5000 gives host myhost and port 5000. A string
				// with no colon makes substring throw, and the catch below logs it.
				String hostName = s.substring(0, s.lastIndexOf(':'));
				String connectionPort = s.substring(s.lastIndexOf(':') + 1);				
				ConnectivityProxyPlugin.createBdeManagerPlainSocket(getBackendID(), hostName, connectionPort);
			}
		} catch(Exception e) {
			FourglstudioProxyPlugin.log(new Status(Status.ERROR, "com.branerix.fourglstudio.proxy", "Connect to Studio failed.", e));
		}
	}


	/**
	 * Returns the launch for this backend ID, bound to the activity project when one is found.
	 * With no matching project, it returns the existing launch, or null, unchanged.
	 */
	private HTMLUILaunch findOrCreateLaunch() {

		HTMLUILaunch launch = null;
		IProject activity = null;
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		// First, try to find an already matching launch.
		for (ILaunch l : manager.getLaunches()) {
			if (l instanceof HTMLUILaunch) {
				HTMLUILaunch htmlUILaunch = (HTMLUILaunch) l;
				if (htmlUILaunch.getBackendID().equals(this.getBackendID())) {
					launch = htmlUILaunch;
					break;
				}
			}
		}

		// Only open projects with the studio nature are compared. A CoreException from one project
		// skips it, and the search goes on.
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			try {
				if (project.isOpen() && project.hasNature("com.branerix.fourglstudio.core.fourglStudio")) {
					ProjectProperties prop = new ProjectProperties(project);
					if (prop.getTaskLabel().equals(getActivityUUID())) {
						activity = project;
						break;
					}
				}
			} catch (CoreException ce) {
				// Ignore
			}
		}

		if (activity != null) {
			if (launch == null) {
				// Create the launch for the activity and register it
				try {
					// Builds a debug-mode launch tied to this backend ID and activity, then
					// registers it. A CoreException from the configuration steps comes before
					// launch is assigned, so launch stays null and no connection is opened.
					ILaunchConfigurationType launchConfigType = DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurationType("com.branerix.fourglstudio.core.launch.htmlui");
					ILaunchConfigurationWorkingCopy workingCopy = launchConfigType.newInstance(null, activity.getName());
					workingCopy.setAttribute("com.branerix.fourglstudio.ui.ATTR_TASK", activity.getName());
					launch = new HTMLUILaunch(workingCopy, ILaunchManager.DEBUG_MODE, null, activity);
					launch.setBackendID( getBackendID() );
					launch.setActivity( activity );
					DebugPlugin.getDefault().getLaunchManager().addLaunch(launch);
				} catch (CoreException ce) {
					// Ignore
				}
			} else {
				ProjectProperties prop = new ProjectProperties(launch.getActivity());
				// An existing launch that points at a different activity is rebound to a new
				// configuration for the found project. If that fails, null is returned.
				if (!prop.getTaskLabel().equals(getActivityUUID())) {
					try {
						ILaunchConfigurationType launchConfigType = DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurationType("com.branerix.fourglstudio.core.launch.htmlui");
						ILaunchConfigurationWorkingCopy workingCopy =  launchConfigType.newInstance(null, activity.getName());
						workingCopy.setAttribute("com.branerix.fourglstudio.ui.ATTR_TASK", activity.getName());
						launch.setLaunchConfiguration(workingCopy);
						launch.setActivity(activity);
					} catch(CoreException ce) {
						FourglstudioProxyPlugin.log(new Status(Status.ERROR, "com.branerix.fourglstudio.proxy", "Connect to Studio failed.", ce));
						launch = null;
					}
				}
			}
		}
		return launch;
	}
	
	
	private String getActivityUUID() {
		// Assumes the wrapped event is a ConnectToStudioEvent. A null event gives a null UUID,
		// which equals no task label.
		ConnectToStudioEvent processEvent = (ConnectToStudioEvent)getDebugEvent();
		if (processEvent != null) {
			return processEvent.getActivityUUID();
		}
		return null;
	}

	private String getUri() {
		ConnectToStudioEvent processEvent = (ConnectToStudioEvent)getDebugEvent();
		if (processEvent != null) {
			return processEvent.getUri();
		}
		return null;
	}



}
