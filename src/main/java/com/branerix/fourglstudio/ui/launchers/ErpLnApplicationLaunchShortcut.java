package com.branerix.fourglstudio.ui.launchers;

import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.launchers.LaunchMode;
import com.branerix.fourglstudio.core.launchers.WebUIConfigurationFileReader;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * A shortcut to launch a 4GL application.
 */
public class ErpLnApplicationLaunchShortcut extends StudioLaunchShortcut implements Runnable
{
	/** The project. */
	protected IProject		selectedProject	= null;

	/** The session name. */
	protected String		selectedSessionName	= null;

	/** The selected resource. */
	protected IFile			selectedResource	= null;

	/** The launch mode. */
	protected String		mode				= null;

	/** The project name in the run configuration. */
	protected String projectName				= null;

	/** The thread launch work. */
	protected Thread		launchThread;

	/** Launches the given file in a background thread. */
	@Override
	protected void launch(IFile a_selectedResource, String a_mode)
	{
		// All selection state is set on the launch thread while holding the lock on this
		// shortcut, because run reads these fields on that thread.
		// Each launch starts a new thread, and launchThread refers only to the latest one.
		launchThread = new Thread(() -> {
			synchronized (this)
			{
				selectedResource = a_selectedResource;
				selectedProject = getSelectedProject();
				selectedSessionName = getSelectedSessionName();
				mode = a_mode;
				run();
			}
		});
		launchThread.start();
	}

	/**
	 * Returns the run configuration associated with the ERP LN application for the selected resource.
	 * 
	 * @return Existing run configuration or null if one doesn't exist.
	 */
	public ILaunchConfiguration getLaunchConfiguration()
	{
		ILaunchConfiguration launchConfiguration = null;
		try
		{
			ILaunchConfiguration[] launchConfigurations = DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurations(getLaunchConfigType());

			for (ILaunchConfiguration launchConfig : launchConfigurations)
			{
				// Matches by session name only, and the last match wins. A null session name never
				// matches, so a new configuration is created.
				String sessionName = launchConfig.getAttribute("com.branerix.fourglstudio.ui.ATTR_SESSION", "");

				if (sessionName.equals(selectedSessionName))
				{
					launchConfiguration = launchConfig;
				}
			}
		}
		catch (Exception e)
		{
			FourglstudioUiPlugin.log(FourglstudioUiPlugin.newErrorStatus("Exception while retrieving run configurations.", e));
		}
		return launchConfiguration;
	}

	/**
	 * Returns a new launch configuration for the selected resource.
	 * 
	 * @return New launch configuration for the selected resource.
	 */
	public ILaunchConfiguration createNewLaunchConfiguration()
	{
		ILaunchConfiguration launchConfig = null;

		try
		{
			// Requires a selected resource, because the session and task attributes are taken from
			// it.
			ILaunchConfigurationWorkingCopy workingCopy = getLaunchConfigType().newInstance(null, getUniqueLaunchConfigurationId(selectedResource, getLaunchConfigType()));
			// Launch config is tied to a session.
			workingCopy.setAttribute("com.branerix.fourglstudio.ui.ATTR_SESSION", selectedSessionName);
			workingCopy.setAttribute("com.branerix.fourglstudio.ui.ATTR_TASK", selectedProject.getName());

			String launchMode = getDefaultLaunchMode();
			workingCopy.setAttribute("com.branerix.fourglstudio.ui.ATTR_LAUNCH_MODE", launchMode);

			// The attach port is stored only for Attach mode.
			if (LaunchMode.Attach.name().equals(launchMode))
			{
				workingCopy.setAttribute("com.branerix.fourglstudio.ui.ATTR_ATTACH_PORT", getAttachPortNumber());
			}
			launchConfig = workingCopy.doSave();
		}
		catch (CoreException e)
		{
			FourglstudioUiPlugin.log(FourglstudioUiPlugin.newErrorStatus("Exception while creating a new run configuration.", e));
		}
		return launchConfig;
	}

	/** @return The 4GL launch configuration type. */
	private ILaunchConfigurationType getLaunchConfigType()
	{
		return DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurationType("com.branerix.fourglstudio.core.launch.4gl");
	}

	/**
	 * Returns the session name of the selected workspace resource.
	 * 
	 * @return The session name of the selected resource. The name is stripped of the default extension. Or null if there's no selected resource.
	 */
	private String getSelectedSessionName()
	{
		if (null != selectedResource)
		{
			String fileName = selectedResource.getName();
			String fileExtension = FourglStudioFileExtensions.ComponentFileType.Session.getItemExtension();
			// Cuts at the first "." plus extension, so "a.<ext>.bak" gives "a". A name starting
			// with the extension or not containing it gives null.
			int pos = fileName.indexOf("." + fileExtension);
			return (pos > 0) ? fileName.substring(0, pos) : null;
		}
		else
		{
			return null;
		}
	}

	/** @return The project of the selected workspace resource or null if there's no selected resource. */
	private IProject getSelectedProject()
	{
		if (null != selectedResource)
		{
			return selectedResource.getProject();
		}
		else
		{
			return null;
		}
	}

	/** @return The default <code>LaunchMode</code> from the <code>PreferenceStore</code>. */
	private String getDefaultLaunchMode()
	{
		IPreferenceStore store = FourglstudioUiPlugin.getDefault().getPreferenceStore();
		String launchMode = store.getString("com.branerix.fourglstudio.uidefault_launch_mode");

		// Any other stored value, including an empty one, falls back to BW.
		if (LaunchMode.Attach.name().equals(launchMode))
		{
			return LaunchMode.Attach.name();
		}
		else
		{
			return LaunchMode.BW.name();
		}
	}

	/**
	 * @return The in Studio chosen attach port number. This value is retrieved either from the 'AttachToPortNumber' preference key or the listen port in the webui config file, whichever is more recent.
	 */
	private int getAttachPortNumber()
	{
		IPreferenceStore preferences = FourglstudioUiPlugin.getDefault().getPreferenceStore();
		int portFromPrefs = preferences.getInt("AttachToPortNumber");
		long timeFromPrefs = preferences.getLong("StartTime");

		WebUIConfigurationFileReader.ChannelInfo channelInfo = WebUIConfigurationFileReader.getChannelInfo("");
		int portFromFile = channelInfo.getListenPort();
		long timeFromFile = channelInfo.getStartTime();

		// The newer start time wins. On a tie the preference port is used.
		if (timeFromFile > timeFromPrefs)
		{
			return portFromFile;
		}
		else
		{
			return portFromPrefs;
		}
	}

	/** Sets the selected resource and derives the project and session name from it. */
	public void setSelectedResource(IFile a_selectedResource)
	{
		selectedResource = a_selectedResource;
		selectedProject = getSelectedProject();
		selectedSessionName = getSelectedSessionName();
	}
	
	 @Override
	public void run()
	{
		 // Nothing is launched unless the debug events listener is running.
		 if (!FourglstudioCorePlugin.getDefault().hasDebugEventsListener())
		 {
			// run() is on its own thread; the message box must be shown on the UI thread.
			PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
				Shell m_shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
				MessageBox messageBox = new MessageBox(m_shell, SWT.ABORT);
				messageBox.setText("Error in launching Session " + selectedSessionName);
				messageBox.setMessage("Debug Server is not running.\n\n" + 
						"Please specify a valid port number in Connectivity Preferences.\n" +
										"After that restart Infor LN Application Studio.");
				messageBox.open();
			});
			return;
		}
		 
		 // Get the launch config.
		 ILaunchConfiguration launchConfig = getLaunchConfiguration();
	     if (null == launchConfig)
	     {
	         // Create a new launch config.
	         launchConfig = createNewLaunchConfiguration();
	         if (null == launchConfig)
	         {
	             return;
	         }
	     }
	     else
	     {
	    	 try 
	    	 {
	    		 projectName = launchConfig.getAttribute("com.branerix.fourglstudio.ui.ATTR_TASK", "");
				
	    		 // Update launch config if its task name was empty or differs from the currently selected project
	    		 if ((projectName.equals("")) || (!projectName.equals(selectedProject.getName())))
	    		{
	     			 ILaunchConfigurationWorkingCopy workingCopy = launchConfig.getWorkingCopy();
	     			 workingCopy.setAttribute("com.branerix.fourglstudio.ui.ATTR_TASK", selectedProject.getName());
	     			launchConfig = workingCopy.doSave();
	    		 }
	    	 } 
	    	 catch (CoreException ce) 
	    	 {
	    		 FourglstudioCorePlugin.log(FourglstudioCorePlugin.newErrorStatus("Exception reading/updating run configuration", ce));
	    	 }
         }
        
	     try
	     {			
			// Launch the 4gl application.
			launchConfig.launch(mode, new NullProgressMonitor());
		}
		catch (CoreException e)
		{
			FourglstudioUiPlugin.log(FourglstudioUiPlugin.newErrorStatus(String.format("Exception while launching session %s", selectedSessionName), e));
		}
	}
}
