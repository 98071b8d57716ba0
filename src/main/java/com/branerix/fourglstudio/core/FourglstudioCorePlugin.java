package com.branerix.fourglstudio.core;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.event.EventReceiver;
import com.branerix.erpln.jca.connectivity.event.IEventListener;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.fourglcm.core.IResourceStateListener;
import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.core.debug.IDebugStatusHandler;
import com.branerix.fourglstudio.core.debug.events.EventQueue;
import com.branerix.fourglstudio.core.debug.events.FourglDebugEventsHandler;
import com.branerix.fourglstudio.core.debug.events.FourglDebugEventsListener;
import com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget;
import com.branerix.fourglstudio.core.debug.model.IFourglProcess;
import com.branerix.fourglstudio.core.tde.TDEContainer;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.TDESourceCode;
import com.branerix.fourglstudio.proxy.tde.TDESourceCodeFile;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.ProjectserverPlugin.getClientIPAddress;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.team.FileModificationValidator;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IProcess;
import org.osgi.framework.BundleContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Infor Smart Studio Core Plug-in Activator
 */
public class FourglstudioCorePlugin extends Plugin implements IFourglstudioCoreConstants
{

	/**
	 * Resolves to "com.branerix.fourglstudio.core.ssa4gl", a different nature from
	 * FGL_STUDIO_NATURE_ID.
	 */
	public static final String NATURE_ID = PLUGIN_ID + ".ssa4gl";
	public static final String CM_MARKER_ID = PLUGIN_ID+".containmentproblem";

    //The Core Smart Studio Plug-in singleton instance
	private static FourglstudioCorePlugin plugin;

	//Resource bundle for user facing messages
	private ResourceBundle resourceBundle;

	// The list of ProblemChanged listeners
	private List<IProblemsChangedListener> m_problemsChangedListeners = new ArrayList<IProblemsChangedListener>(1);

	// The events listener to be used during a 4GL debug session
	private EventReceiver debugEventsListener = null;

	// The local hosts address when running in debug session
	private static String hostAddress = null;

	// Error returned by the debug events listener start up
	private Exception debugEventsListenerError = null;

	/**
	 * One queue lives for the whole plug-in instance, so each listener and handler thread created
	 * by startDebugEventsListener() shares it.
	 */
	private EventQueue queue = new EventQueue();

	private FileModificationValidator m_fileModificationValidator = null;

	private IResourceStateListener m_decorator = null;

	/**
	 * Both scopes start visible, so getVariableViewFilter() starts at 3.
	 */
	private static boolean m_viewLocal = true;

	private static boolean m_viewGlobal = true;

	private IDebugStatusHandler m_debugStatusHandler;

	/**
	 * Creates the plugin singleton and loads its resource bundle
	 */
	public FourglstudioCorePlugin()
	{
		// The singleton is set in the constructor, so getDefault(), log() and getResourceString()
		// work before start() runs.
		plugin=this;
		try
		{
			// If the bundle is missing it stays null, and getResourceString() then returns keys
			// unchanged.
			resourceBundle = ResourceBundle.getBundle("com.branerix.fourglstudio.core.CorePluginResources");
		}
		catch(MissingResourceException x)
		{
			resourceBundle = null;
		}
	}

	/**
	 * Plugin startup
	 *
	 * @param context The plugin context
	 * @throws Exception The superclass is allowed to throw an exception
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception
	{
		super.start(context);
	}

	/**
	 * Plugin tear down
	 *
	 * @param context The plugin context
	 * @throws Exception The superclass is allowed to throw an exception
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception
	{
		// The finally block makes super.stop() run even if terminating a target or process throws.
		try
		{
			//remove the debugger active property
			System.getProperties().remove(DEBUGGER_ACTIVE);

            // initializing the launch manager
            if( DebugPlugin.getDefault() != null )
            {
                // Only reached while the debug plug-in is still available; otherwise there is
                // nothing to terminate.
                ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();

                //terminating debug targets
                IDebugTarget[] targets = manager.getDebugTargets();
                for( int i = 0; i < targets.length; i++ )
                {
                    // Only 4GL targets are terminated here; other debug targets are left to their
                    // own plug-ins, and ones already terminated are skipped.
                    if( targets[i] instanceof IFourglDebugTarget )
                    {
                        IFourglDebugTarget target = (IFourglDebugTarget)targets[i];
                        if( !target.isTerminated() )
                        {
                            target.terminate();
                        }
                    }
                }

                //terminating processes
                IProcess[] processes = manager.getProcesses();
                // Processes are handled after targets, so any 4GL process still alive once its
                // target is gone is terminated as well.
                for( int i = 0; i < processes.length; i++ )
                {
                    if( processes[i] instanceof IFourglProcess )
                    {
                        IFourglProcess fourglProcess = (IFourglProcess)processes[i];
                        if( !fourglProcess.isTerminated() )
                        {
                            fourglProcess.terminate();
                        }
                    }
                }
            }
		}
		finally
		{
			super.stop(context);
		}
	}


	public FileModificationValidator getFileModificationValidator()
	{
		return m_fileModificationValidator;
	}

	public void setFileModificationValidator(FileModificationValidator fileModificationValidator)
	{
		m_fileModificationValidator = fileModificationValidator;
	}

	/**
	 * Stop the listener which handles 4GL Debug events
	 */
	public void stopDebugEventsListener()
	{
		try
		{
			// Errors while stopping are logged, not rethrown, so cleanup callers can continue.
			if (hasDebugEventsListener())
			{
				getDebugEventsListener().stop();
				setDebugEventsListener(null);
			}
		}
		catch (Exception e)
		{
			// Report any exception, but do not rethrow, since this is a cleanup request and
			// calling subcomponents should be allowed to complete
			log(new Status(IStatus.ERROR, PLUGIN_ID, 0, Messages.getString("FourglstudioCorePlugin.FailureStoppingDebugListener"), e)); //$NON-NLS-1$
		}
		// The reference is cleared even when stop() threw, so hasDebugEventsListener() returns
		// false after any stop attempt, successful or not.
		setDebugEventsListener(null);
	}

	/**
	 * Sets the exception encountered starting up the Debug Event Listener
	 * @param e the Exception
	 */
	private void setDebugEventsListenerError(Exception e)
	{
		this.debugEventsListenerError=e;

	}
	/**
	 * Gets the exception encountered starting up the Debug Event Listener
	 * @return the Exception - if one was thrown, or null otherwise
	 */
	public Exception getDebugEventsListenerError()
	{
		return this.debugEventsListenerError;
	}

	/**
	 * Return the queue used for debug events
	 *
	 * @return The event queue
	 */
	private EventQueue getQueue()
	{
		return queue;
	}

	/**
	 * Start the listener which handles 4GL Debug events
	 */
	public void startDebugEventsListener()
	{
		// Restarting always tears down the previous receiver and clears the old error first, so
		// only one receiver holds the debug port and the error reflects this attempt only.
		stopDebugEventsListener();
		setDebugEventsListenerError(null);
		ConnectionPreferenceManager cpm = new ConnectionPreferenceManager();
		ConnectionPointProperties cpp = cpm.getConnectionPointProperties("Debug"); //$NON-NLS-1$

		if (null != cpp && !(cpp.getLocalPort().equalsIgnoreCase(""))) //$NON-NLS-1$
		{
			IEventListener listener;
			try
			{
				// A non-numeric port such as "abc" throws NumberFormatException here, which the
				// catch below handles like a failed start.
				int portNumber = Integer.valueOf(cpp.getLocalPort()).intValue();
				listener = new FourglDebugEventsListener(getQueue());
				setDebugEventsListener(new EventReceiver(portNumber, listener));
				// try to open the port, if it is not open it will generate an exception
				getDebugEventsListener().start();
			}
			catch (Exception e)
			{
				// On failure the half-built receiver is discarded and the exception is kept, so
				// callers can read it through getDebugEventsListenerError().
				stopDebugEventsListener();
				setDebugEventsListenerError(e);
				// Report any exception, but do not rethrow
				log(new Status(IStatus.ERROR, PLUGIN_ID, 0, Messages.getString("FourglstudioCorePlugin.FailureStartingDebugListener"), e)); //$NON-NLS-1$
			}

			// Start related handlers
			Runnable handler = new FourglDebugEventsHandler(this.getQueue());
			Thread thread = new Thread(handler);
			thread.start();
		}
		else
		{

			// With no "Debug" connection point or an empty local port, the reason is still stored
			// as a CoreException so callers see why no listener exists.
			IStatus error=new Status(IStatus.ERROR, PLUGIN_ID, 0, Messages.getString("FourglstudioCorePlugin.UndefinedDebugListener"), null); //$NON-NLS-1$
			Exception ex = new CoreException(error);
			setDebugEventsListenerError(ex);
			log(error);
		}
	}

	/**
	 * @param debugEventsListener The debugEventsListener to set.
	 */
	private void setDebugEventsListener(EventReceiver debugEventsListener)
	{
		this.debugEventsListener = debugEventsListener;
	}

	/**
	 * @return Returns the debugEventsListener.
	 */
	private EventReceiver getDebugEventsListener()
	{
		return debugEventsListener;
	}

	/**
	 * Return <code>true</code> if the Debug Events Listener is running or <code>false</code> otherwise
	 * @return boolean flag
	 */
	public boolean hasDebugEventsListener()
	{
		return null != getDebugEventsListener();
	}

	/**
	 * Return the singleton Smart Studio plug-in instance
	 *
	 * @return The Smart Studio plug-in singleton instance
	 */
	public static FourglstudioCorePlugin getDefault()
	{
		return plugin;
	}

	/**
	 * Set whether to show or to hide the local variables
	 *
	 * @param view Determine whether the local variables should be visible or not
	 */
	public static void setViewLocal(boolean view)
	{
		m_viewLocal = view;
	}

	/**
	 * Check whether the local variables should be visible or not
	 *
	 * @return <code>True</code> if the local variables are visible, <code>false</code> otherwise
	 */
	private static boolean isViewLocal()
	{
		return m_viewLocal;
	}

	/**
	 * Set whether to show or to hide the global variables
	 *
	 * @param view Determine whether the global variables should be visible or not
	 */
	public static void setViewGlobal(boolean view)
	{
		m_viewGlobal = view;
	}

	/**
	 * Check whether the global variables should be visible or not
	 *
	 * @return <code>True</code> if the global variables are visible, <code>false</code> otherwise
	 */
	private static boolean isViewGlobal()
	{
		return m_viewGlobal;
	}

	/**
	 * Bit flags: local is 1 and global is 2, so both give 3, one gives 1 or 2, and neither gives
	 * 0.
	 */
	public static int getVariableViewFilter()
	{
		//Set locale filter
		int l_filterLocal = 0;
		int l_filterGlobal = 0;
		if (isViewLocal())
		{
			// local scope flag
			l_filterLocal = 1;
		}
		//Set global filter
		if (isViewGlobal())
		{
			// global scope flag
			l_filterGlobal = 2;
		}
		//Return filter
		return l_filterLocal + l_filterGlobal;
	}

	/**
	 * Return a translatable user facing message
	 *
	 * @param key The message key
	 * @return The translated message
	 */
	public static String getResourceString(String key)
	{
		ResourceBundle bundle = FourglstudioCorePlugin.getDefault().getResourceBundle();
		try
		{
			// A missing bundle or missing key yields the key itself, so "Some.Key" comes back as
			// "Some.Key".
			return (bundle != null) ? bundle.getString(key) : key;
		}
		catch(MissingResourceException e)
		{
			return key;
		}
	}

	/**
	 * Return a translatable user facing message that takes a single parameter
	 *
	 * @param key The message key
	 * @param arg The parameter for the message
	 * @return The translated message
	 */
	public static String getResourceString(String key, Object arg)
	{
		// The argument fills {0}; if the key is not found, the key text itself is used as the
		// pattern.
		return MessageFormat.format(getResourceString(key), new Object[]{arg});
	}

	/**
	 * Return the resource bundle that holds all of the translatable strings
	 *
	 * @return The message bundle for the core plug-in
	 */
	public ResourceBundle getResourceBundle()
	{
		return resourceBundle;
	}

	/**
	 * Log the given status
	 *
	 * @param status A status
	 */
	public static void log(IStatus status)
	{
		plugin.getLog().log(status);
	}

	/**
	 * Add a problems changed listener
	 *
	 * @param listener A problems changed listener
	 */
	public void addProblemsChangedListener(IProblemsChangedListener listener)
	{
		// Duplicate registrations are ignored, so each listener is notified once per change.
		if(m_problemsChangedListeners.contains(listener))
		{
			return;
		}
		m_problemsChangedListeners.add(listener);
	}

	/**
	 * Remove a problems changed listener
	 *
	 * @param listener A problems changed listener
	 */
	public void removeProblemsChangedListener(IProblemsChangedListener listener)
	{
		m_problemsChangedListeners.remove(listener);
	}

	/**
	 * Notify problem changed listeners of changes and notifications should be sent to parent/child elements of the given resource
	 *
	 * @param resource A resources
	 * @param includingParent True if notifications should be sent to parent elements, false otherwise
	 * @param includingChildren True if notifications should be sent to child elements, false otherwise
	 */
	public void fireProblemsChanged(IResource resource, boolean includingParent, boolean includingChildren)
	{
		// Listeners must not add or remove themselves from inside problemsChanged, because the
		// list is iterated directly and would change under the loop.
		for (IProblemsChangedListener listener : m_problemsChangedListeners) {
			listener.problemsChanged(resource, includingParent, includingChildren);
		}
	}
	
	/**
	 * Get the debug connection address to return debug events to the Studio
	 */
	public static String getDebugConnectionEventAddress(IProject project)
	{
		String clientIPAddress = "";
		ProjectProperties projectProperties = new ProjectProperties(project);
		Element cmElementContext = projectProperties.getActivityID();
		String bc_address = projectProperties.getDevelopmentTimeRepositoryAddress();
		// check if we have the IP address already in the map for the project
		clientIPAddress= ConnectivityProxyPlugin.getDefault().getClientIPAddress(bc_address);
		if(clientIPAddress.isEmpty())
		{
			// ask the repository for the client IP address
			try
			{
				BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bc_address);
				getClientIPAddress ipAddress = new getClientIPAddress();
				ipAddress.setBdeManager(bdeManager,cmElementContext);
				ResponseMessage rm = ipAddress.execute();
				// A fault is turned into an exception so it takes the same local-host fallback as
				// any other failure.
				if (rm.hasFault())
				{
					throw new Exception(rm.getFaultStatus().getMessage());
				}
				Document doc = rm.getDataAreaContentsAsDocument();
				Node nClientIPAddress = null;
				// Only the first ipAddress element is read; if it is missing or has no text child,
				// the local host address is used instead.
				nClientIPAddress = doc.getElementsByTagName("ipAddress").item(0);
				if(null != nClientIPAddress && null != nClientIPAddress.getFirstChild())
				{
					clientIPAddress  = nClientIPAddress.getFirstChild().getNodeValue();			
				}
				else
				{
					clientIPAddress = getHostAddress();
				}
			} 
			catch (CoreException e) 
			{ 
				clientIPAddress = getHostAddress();
			} 
			catch (Exception e)
			{
				clientIPAddress = getHostAddress();
			}
			// Whatever was resolved, including the fallback, is stored so the repository is not
			// asked again for this address.
			ConnectivityProxyPlugin.getDefault().setClientIPAddress(bc_address, clientIPAddress);
		}
		// Check the local port and format the event address
		ConnectionPreferenceManager cpm = new ConnectionPreferenceManager();
		ConnectionPointProperties cpp = cpm.getConnectionPointProperties("Debug");
		String eventAddress = "tcp://" + clientIPAddress + ":" + cpp.getLocalPort();

		return eventAddress;
	}	
	
	/**
	 * get absolute path to this plug-ins installable directory
	 */
	public static String getAbsolutePath()
	{
		URL installUrl = plugin.getBundle().getEntry("/");
		URL urllPlugin = null;
		try{
			// Turns the bundle-root entry URL into a file-system URL so that a local path can be
			// taken from it.
			urllPlugin = FileLocator.resolve(installUrl);
		 }catch(IOException e)
		 {
		 	log(e);
		 	return null;
		 }
		 String path = urllPlugin.getPath();
		 IPath thePath = new Path(path);
		 IPath anPath = thePath.makeAbsolute();
		 String absolutePath = anPath.toOSString();
		 absolutePath = absolutePath.substring(1);

		 return absolutePath;	
	}

	/**
	 * This method will return the Host Address if available otherwise it 
	 * will return <code>null</code>
	 * @return String the Host Address.
	 */
	private static String getHostAddress()
	{
		// The address is looked up once and cached; if the lookup fails it stays null and is
		// retried on the next call.
		if(hostAddress == null)
		{
		try {
			hostAddress	=InetAddress.getLocalHost().getHostAddress();
			}
			catch(UnknownHostException e )
			{
				log(e);
			}
	   }
		
		return hostAddress;
		
	}
	
	/**
	 * Returns a new error status for this plug-in with given message
	 * @param message the message to be included in the status
	 * @param exception the exception to be included in the status or <code>null</code> if none
	 */
	public static IStatus newErrorStatus(String message, Throwable exception) {
		// Every status from this helper carries code INTERNAL_ERROR (120).
		return new Status(IStatus.ERROR, PLUGIN_ID, INTERNAL_ERROR, message, exception);
	}
	
	public static void log(Throwable t)
	{
		log(newErrorStatus("Error logged from Infor ES Application Studio UI: ", t)); //$NON-NLS-1$
	}

	/**
	 * Fire notification that the given resource has changed, or that all resources have changed
	 * @param resource The resource which has changed, or <code>null</code> if all resources have changed
	 */
	public void fireResourceChanged(IResource resource)
	{
		IFile sourceFile = null;
		// Null means every resource changed, so the decorator refreshes everything instead of a
		// single resource.
		if (resource == null)
		{
			// refresh the state of all resources
			if (m_decorator != null)
			{
				m_decorator.refreshAll();
			}
		}
		else
		{
			if (resource instanceof IFile)
			{
				// For a file, the notification targets its properties file rather than the file
				// passed in.
				resource = FourglStudioFileExtensions.getPropertiesFile((IFile)resource);
				try
				{
					// Any failure while reading the container only skips the extra source-file
					// notification; the properties file is still reported.
					TDEContainer c = new TDEContainer((IFile)resource);
					if (c.getProperties().supportsSource())
					{
						TDESourceCode sourceCode = c.getSourceCode();
						if (sourceCode != null)
						{
							TDESourceCodeFile sourceCodeFile = sourceCode.getTDESourceCodeFile();
							if (sourceCodeFile != null)
							{
								sourceFile = sourceCodeFile.getFile();
							}
						}
					}
				}
				catch (Exception e)
				{

				}
			}
			// Without a decorator, changes are not reported anywhere.
			if (m_decorator != null)
			{
				m_decorator.stateChanged(resource, false, false);
				if (sourceFile != null)
				{
					m_decorator.stateChanged(sourceFile, false, false);
				}
			}
		}
	}
	
	/**
	 * Sets the decorator responsible for managing the resource state
	 * @param decorator
	 */
	public void setDecoratorResourceStateListener(IResourceStateListener decorator) {
		this.m_decorator = decorator;
	}

	/**
	 * Sets the status handler used to query and display the running debug status 
	 * 
	 * @param debugStatusHandler
	 */
	public void setDebugStatusHandler(IDebugStatusHandler debugStatusHandler) {
		this.m_debugStatusHandler = debugStatusHandler;
	}
	
	/**
	 * Returns the debug status handler that is used 
	 * to query and display the running debug status 
	 * 
	 * @return debugStatusHandler
	 */
	public IDebugStatusHandler getDebugStatusHandler()
	{
		return this.m_debugStatusHandler;
	}

}
