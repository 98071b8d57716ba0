package com.branerix.fourglstudio.connectivity.proxy;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.DllManager;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities.Capability;
import com.branerix.fourglstudio.connectivity.proxy.RequiredStudioCapabilities.RequiredCapability;
import com.branerix.fourglstudio.connectivity.proxy.core.GetFglStudioCapabilities;
import com.branerix.fourglstudio.connectivity.proxy.core.GetProjectCapabilities;
import com.branerix.fourglstudio.connectivity.proxy.core.GetRequiredStudioCapabilities;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.connectivity.proxy.core.ServerOWConnection;
import com.branerix.fourglstudio.connectivity.proxy.core.Shutdown;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.eclipse.core.internal.jobs.Worker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;
import org.osgi.framework.BundleContext;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The connectivity proxy plugin controls remote access to the backend;
 * this class is responsible for creating the BdeManagers and OLE connections
 * used in an Application Studio session.
 */
public class ConnectivityProxyPlugin extends Plugin {
	/**
	 * Represents an OLE backend connection: the BdeManager together with
	 * the connection point it was opened for.
	 */
	static class OLEBackendConnection {
		
		private BdeManager m_bdeManager = null;
		private String m_erpBackend = null;
		private String m_connectionPointID = null;
		private String m_connectionID = null;

		public OLEBackendConnection(BdeManager bdeManager, String connectionPointID) {
			m_bdeManager = bdeManager;
			m_connectionPointID = connectionPointID;
		}

		public String getERPBackend() {
			return m_erpBackend;
		}

		public BdeManager getBdeManager() {
			return m_bdeManager;
		}

		public String getConnectionPointID() {
			return m_connectionPointID;
		}
		
		public String getConnectionID(){
			return m_connectionID;
		}
	}
	
	/**
	 * Severity levels for console output; ERROR messages are shown in red.
	 */
	public enum Severity {INFO, ERROR};
	
	// Contains all the OW OLE backend connections.
	private final static Hashtable<String, OLEBackendConnection> m_OLEConnections = new Hashtable<String, OLEBackendConnection>();	
	// Contains all the Plain Socket BdeManager's hash mapped by backend identifier.
	private static Hashtable<String, BdeManager> m_bdeManagersPlainSocket = new Hashtable<String, BdeManager>();
	
	private static BdeManager bdeManagerProjectServer;
	private static BdeManager bdeManagerAdministrator;
	
	public static long ms_DefaultOWtimeOut = 0;
	
	/**
	 * The single instance of the ConnectivityProxyPlugin class.
	 */
	private static ConnectivityProxyPlugin plugin;
		
	private static Hashtable<String, Set<Capability>> m_capabilities = new Hashtable<String, Set<Capability>>();
	private static Hashtable<String, String> m_clientIPAddress = new Hashtable<String, String>();
		
	// capabilities xml result document 
	private ResponseMessage capabilitiesResultDocument = null;
	
	/**
	 * Creates an instance of the ConnectivityProxyPlugin class.
	 */
	public ConnectivityProxyPlugin() {
		plugin = this;
	}
	
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// OLE connections are shut down before the remaining managers are closed.
		stopServerBWConnections();
		closeBdeManagers();
		
		super.stop(context);
	}

	/**
	 * Returns the shared instance of the ConnectivityProxyPlugin class.
	 */
	public static ConnectivityProxyPlugin getDefault() {
		return plugin;
	}
	
	/**
	 * Adds the specified status message to the plug-in log.
	 * @param status The status message to log.
	 */
	static void log(IStatus status) {
		plugin.getLog().log(status);
	}

	/**
	 * Checks whether is there an existing OLE backend connection in the session.
	 * @return true if there is an OLE backend connection, otherwise false.
	 */
	public static boolean alreadyConnected() {
		// Only shared OLE connections count here; dedicated ones in sm_dedicatedServers are
		// ignored.
		if (m_OLEConnections.isEmpty())
			return false;
		return true;
	}
	
	/**
	 * Gets a backend manager for a particular connection point ID, this BdeManager
	 * is used by all OLEStudioOW operations made in that particular connection point.
	 * @param connectionPointID The connection point identifier used to obtain the BdeManager.
	 * @return A BdeManager (backend manager) of the retrieved connection.
	 */
	public static BdeManager getOLEBdeManager(String connectionPointID) throws CoreException {

        OLEBackendConnection oleBConnection;
        // Eclipse job worker threads wait here, polling every 500 ms, until another thread has
        // registered a connection for this point or they are interrupted; they never open one
        // themselves. Other threads, and IDs ending in "_rt", go on and may open the connection below.
        while ((oleBConnection = m_OLEConnections.get(connectionPointID)) == null
               && Thread.currentThread() instanceof Worker
               && !connectionPointID.endsWith("_rt"))
        {
            try
            {
                Thread.sleep(500);
            }
            catch (InterruptedException e)
            {
                // The interrupt flag is restored and the wait ends with an error.
                Thread.currentThread().interrupt();
                throw new CoreException(createStatusAndLog(IStatus.ERROR, IStatus.ERROR, "Interrupted while waiting for OW Connection for OLE; Connection point ='" + connectionPointID, e));
            }
        }
        
   		if (oleBConnection != null)
    			return oleBConnection.getBdeManager();
    		
		// The lookup is repeated under the table's lock so that only one thread opens a connection
		// for a given point ID; the others then find and reuse it.
		synchronized (m_OLEConnections) {
			oleBConnection = m_OLEConnections.get(connectionPointID);
	    	
	    	if (oleBConnection == null) {
	    		
	    		ServerOWConnection serverOwConnection;
	    		
	    		try {
	    			serverOwConnection = new ServerOWConnection(connectionPointID);
	    			serverOwConnection.run();
	    		} catch (Exception e) {
	    			createStatusAndLog(IStatus.ERROR, IStatus.ERROR, "Failed to open OW Connection for OLE; Connection point ='" + connectionPointID, e);
	    			// An open failure is logged and yields null rather than an exception, so
	    			// callers must handle a null manager.
	    			return null;
	    		}
	    		BdeManager bdeManager = serverOwConnection.getBdeManager();
	    		// If no manager was produced, nothing is cached and null is returned; the next
	    		// call tries to open the connection again.
	    		if (bdeManager != null) {
	    			// A backend that demands a capability this studio does not know gets its
	    			// manager closed and is not cached, so every later call reopens and rejects it
	    			// again.
	    			if (!hasAllRequiredCapabilities(bdeManager)) {
	    				getDefault().closeBdeManager(bdeManager);
	    				Exception versionError = new Exception("You are using an old version of Application Studio; You have to install a newer version");
	    				throw new CoreException(createStatusAndLog(IStatus.ERROR, IStatus.ERROR, "You are using an old version of Application Studio; You have to install a newer version", versionError));
	    			}
	    			oleBConnection = new OLEBackendConnection(bdeManager, connectionPointID);
	    			m_OLEConnections.put(connectionPointID, oleBConnection);
	    		}
	    		return bdeManager;
	    	}
	    	
	    	return oleBConnection.getBdeManager();
		}
	}

	/**
	 * The plain socket manager for the backend is used first. Otherwise the call falls back to the
	 * OLE connection for the runtime repository address, which may wait as described in
	 * getOLEBdeManager.
	 */
	public static BdeManager getDebugRuntimeBdeManager(String backendID, String runtimeRepositoryAddress) throws CoreException {

		BdeManager bdeManager = m_bdeManagersPlainSocket.get(backendID);
		if (bdeManager == null) {
			bdeManager = getOLEBdeManager(runtimeRepositoryAddress);
		}
		return bdeManager;
	}
	
	/**
	 * The check fails only when the backend lists a required capability missing from
	 * RequiredCapability. An empty list or a missing data document passes.
	 */
	private static boolean hasAllRequiredCapabilities(BdeManager bdeManager) {
		List<String> backendCapabilities  = new ArrayList<String>();
		GetRequiredStudioCapabilities requiredCapabilities = new GetRequiredStudioCapabilities();
		requiredCapabilities.setBdeManager(bdeManager, null);
		ResponseMessage result = requiredCapabilities.execute();
		
		Document documentCapabilities = result.getResponseMessageDataAreaAsDocument();
		if (null != documentCapabilities) {
		    NodeList nodeCapabilities = documentCapabilities.getElementsByTagName("RequiredCapability"); //$NON-NLS-1$
		    for (int i = 0; i < nodeCapabilities.getLength(); i++) {
				// Each capability name is read from the text of the element's first child's first
				// child.
				String capability = nodeCapabilities.item(i).getFirstChild().getFirstChild().getNodeValue();
				backendCapabilities.add(capability);
		    }
		}
		
		List<String> knownCapabilities = new ArrayList<String>();
	    for (RequiredCapability cap : RequiredCapability.values()) {
			knownCapabilities.add(cap.name());
		}
	    
		for (String capability : backendCapabilities) {
		    if (!knownCapabilities.contains(capability)) return false;
		}
	    
		return true;
	}
	
	/**
	 * Creates a Plain Socket BdeManager, This BdeManager is stored in an internal 
	 * HashTable and can be retrieved by getDebugRuntimeBdeManager 
	 * @param backendID the backend identifier
	 * @param hostName the host name
	 * @param connectionPort backend port
	 */
	public static void createBdeManagerPlainSocket(String backendID, String hostName, String connectionPort) {
		
		// An existing entry for the backend is kept as it is; later calls with another host or
		// port have no effect.
		BdeManager bdeManager = m_bdeManagersPlainSocket.get(backendID);
		
		if (bdeManager == null) {
			try {
				// A non-numeric port throws here; the error is logged and nothing is stored.
				int portNumber = Integer.parseInt(connectionPort);
				bdeManager = JCAPlugin.getDefault().getBdeManager("socket_out", hostName, portNumber, "", "", "", -1, "");
				
			} catch (Exception e) {
				createStatusAndLog(IStatus.ERROR, IStatus.ERROR, String.format("Failed to retrieve a BDE Manager for Plain Socket connection. %s", connectionPort), e);
			}
			
			if (bdeManager != null) {
				m_bdeManagersPlainSocket.put(backendID, bdeManager);
			}
		}	
	}
	
	/**
	 * Removes the specified Plain Socket BdeManager from the internal table.
	 * This procedure does nothing if no BdeManager is found.
	 * @param backendID the backend identifier
	 */
	public static void stopBdeManagerPlainSocket(String backendID) {
		BdeManager bdeManager = m_bdeManagersPlainSocket.get(backendID);
		
		 if (bdeManager != null) {
			 // The manager is dropped from the table and its connection is closed.
			 m_bdeManagersPlainSocket.remove(backendID);
			 getDefault().closeBdeManager(bdeManager);
		 }
	}
	
	/**
	 * Executes the Shutdown class in order to stop the OWealthstoneService per BdeManager. 
	 * @param bdeManager The BdeManager to be stopped.
	 */
	private static void shutDown(BdeManager bdeManager) {			
		Shutdown sd = new Shutdown();
		sd.setBdeManager(bdeManager, null);
		ResponseMessage rspMessage = sd.execute();
		// A fault reply is logged and not thrown, so the caller still goes on to close the
		// connection.
		if (rspMessage.hasFault()) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.connectivity.proxy", IStatus.ERROR, 
					rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			log(status);	
		}
	}
	
	/**
	 * Stops any OW OLE backend connection created.
	 */
	private void stopServerBWConnections() {
		// Each connection is shut down and closed, and the table is then cleared.
		for (Enumeration<String> keys = m_OLEConnections.keys(); keys.hasMoreElements();) {
			String skey = keys.nextElement();
			OLEBackendConnection oleBConnection = m_OLEConnections.get(skey);
			stopBWConnection(oleBConnection);
		}
		m_OLEConnections.clear();
	}
	
	/**
	 * Stops the OW OLE connection and closes the assigned backend manager.
	 * @param oleBConnection The OLE backend connection.
	 */
	private static void stopBWConnection(OLEBackendConnection oleBConnection) {
		String sConnectionID = oleBConnection.getConnectionPointID();
		
		try {
			// The shutdown request is sent over the connection before it is closed, because it
			// cannot be sent afterwards.
			shutDown(oleBConnection.getBdeManager());
			oleBConnection.getBdeManager().closeConnection();
		} catch (Exception e) {
				createStatusAndLog(IStatus.ERROR, IStatus.OK, "Unable to stop (OLE) OW Connection "
						+ sConnectionID + " on backend ", e);
		}
		
	}

	/**
	 * Close BdeManager(s)
	 */
	private void closeBdeManagers() {
		if (bdeManagerProjectServer != null) {
			closeBdeManager(bdeManagerProjectServer);
			bdeManagerProjectServer = null;
		}
		
		if (bdeManagerAdministrator != null) {
			closeBdeManager(bdeManagerAdministrator);
			bdeManagerAdministrator = null;
		}
			
		for (Enumeration<BdeManager> bdeManagers = m_bdeManagersPlainSocket.elements(); bdeManagers.hasMoreElements(); ) {
			BdeManager bdeManager = bdeManagers.nextElement();
			closeBdeManager(bdeManager);
		}
		m_bdeManagersPlainSocket.clear();
		
		// Dedicated managers still registered here are only closed; no shutdown request is sent
		// for them, unlike stopDedicatedOleBackend.
		for (Enumeration<BdeManager> dedicatedBdeManagers = sm_dedicatedServers.keys(); dedicatedBdeManagers.hasMoreElements(); ) {
			BdeManager bdeManager = dedicatedBdeManagers.nextElement();
			closeBdeManager(bdeManager);
		}
		sm_dedicatedServers.clear();
	}	
	
	/**
	 * BdeManager close operation 
	 * @param aBdeManager
	 */
	private void closeBdeManager(BdeManager aBdeManager) {
		if (aBdeManager != null) {
			try {
				aBdeManager.closeConnection();
			} catch (Exception e) {
				createStatusAndLog(IStatus.ERROR, IStatus.OK, "Unable to close BdeManager "
						+ aBdeManager.toString(), e);
			}
		}
	}
	
	/**
	 * Keyed by manager rather than by connection point, because several dedicated connections may
	 * exist for one point.
	 */
	private final static Hashtable<BdeManager, OLEBackendConnection > sm_dedicatedServers = 
		new Hashtable<BdeManager, OLEBackendConnection>();

	/**
	 * Starts a dedicated OLEConnection and returns its {@link BdeManager}.
	 * <p>
	 * {@link ConnectivityProxyPlugin#stopDedicatedOleBackend(BdeManager)} must be called to free up backend resources. 
	 * 
	 * @param p_connectionPointID
	 * @throws CoreException 
	 */
	public static BdeManager startDedicatedOleBackend(String p_connectionPointID) throws CoreException {	
		// Unlike getOLEBdeManager, every call opens a new connection and never reuses a cached
		// one.
		try {
			BdeManager bdeManager = null;
			synchronized (sm_dedicatedServers) {
				ServerOWConnection serverConnection = new ServerOWConnection(p_connectionPointID);
				serverConnection.run();
	    		bdeManager = serverConnection.getBdeManager();
	    		// A null manager is returned without being recorded.
	    		if (bdeManager != null) {
	    			OLEBackendConnection newconnection = new OLEBackendConnection(bdeManager,p_connectionPointID);
	    			sm_dedicatedServers.put(bdeManager, newconnection); 
	    		}
			}
	    	
			return bdeManager;
		} catch (Exception e) {
			IStatus error = createStatusAndLog(IStatus.ERROR, IStatus.ERROR, "Failed to open OW Connection for OLE; Connection point ='" + p_connectionPointID, e);
			throw new CoreException(error);
		}
	}
	
	/**
	 * Stops a BdeManager from a dedicated OLEConnection and frees up backend resources.
     * <p>
     * Caution - {@link BdeManager#closeConnection()} should NOT be called on the {@link BdeManager} itself.
     * 
	 * @param bdeManager
	 */
	public static void stopDedicatedOleBackend(BdeManager bdeManager) {
		synchronized (sm_dedicatedServers) {
			OLEBackendConnection oleConnection = sm_dedicatedServers.get(bdeManager);
			
	        sm_dedicatedServers.remove(bdeManager);
	
	        // This sends the shutdown request and closes the connection.
	        stopBWConnection(oleConnection);
		}
	}
	
	/**
	 * Creates a status and add it to the logger.
	 * @param severity status severity.
	 * @param code error code.
	 * @param message custom error message.
	 * @param e exception generated.
	 * @return the status generated.
	 */
	public static Status createStatusAndLog(int severity, int code, String message, Exception e) {
		Status logStatus = new Status(severity, "com.branerix.fourglstudio.connectivity.proxy", code, message, e);
		log(logStatus);
		
		return logStatus;
	}
	
	public static void setBdeManagerProjectServer(BdeManager aBdeManager) {
		bdeManagerProjectServer = aBdeManager;
	}
	
	public static BdeManager getBdeManagerProjectServer() {
		return bdeManagerProjectServer;
	}

	public static void setBdeManagerAdministrator(BdeManager aBdeManager) {
		bdeManagerAdministrator = aBdeManager;
	}
	
	public static BdeManager getBdeManagerAdministrator() {
		return bdeManagerAdministrator;
	}

	/**
	 * Creates a dynamic JCA ConnectionPoint with the passed in connection point ID and the passed in connection description.
	 * Nothing is done if a ConnectionPoint with the passed in ID already exists; a failure to create it is logged.
	 * 
	 * @param ConnectionPointID
	 * @param ConnectionDescription
	 */
	public static void createDynamicJcaConnection(String ConnectionPointID,
	String ConnectionDescription,
	String[] ActivationTypes,
	String fixedCompany)
	{
		ConnectionPreferenceManager cpm = new ConnectionPreferenceManager();
		ConnectionPointProperties props = cpm.getConnectionPointProperties(ConnectionPointID);
		
		if( null == props ) {
			try {
				cpm.create(ConnectionPointID, ConnectionDescription, ActivationTypes, fixedCompany);
			} catch (Exception e) {
				createStatusAndLog(IStatus.ERROR, IStatus.ERROR, "Failed to create Dynamic Connection Point='" + ConnectionPointID, e);
			}
		}
	}
	
	/**
	 * Get the connection point preferences for ConnectionPointID
	 * @param ConnectionPointID
	 * @return The connection properties for ConnectionPointID 
	 */
	public static ConnectionPointProperties getConnectionPointPreferences(String ConnectionPointID) {
		ConnectionPreferenceManager cpm = new ConnectionPreferenceManager();
		return cpm.getConnectionPointProperties(ConnectionPointID);
	}
	
	public void createConsoleOutput(final String message, final Severity severity, boolean activate) {
		MessageConsole compileView = findConsole("Studio Console");
		final MessageConsoleStream out = compileView.newMessageStream();
		
		
		// The color is set and the line printed on the UI thread. syncExec blocks the caller until
		// that is done.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				if (severity == Severity.ERROR) {
					// Each call uses a new stream, so the red color applies only to this message.
					out.setColor(Display.getDefault().getSystemColor(SWT.COLOR_RED));
				} 
				
				out.println(message);
				try {
					out.close();
				} catch (IOException e) {
					createStatusAndLog(IStatus.ERROR, IStatus.OK, "Unable to close console stream", e);
				}
			}
		});
		
		if (activate) {
			compileView.activate();
		}
	}
	
	private static MessageConsole findConsole(String name) {
		ConsolePlugin consolePlugin = ConsolePlugin.getDefault();
	    IConsoleManager conMan = consolePlugin.getConsoleManager();
	    IConsole[] existing = conMan.getConsoles();
	    
	    // An existing console with this name is reused; the cast expects it to be a
	    // MessageConsole.
	    for (int i = 0; i < existing.length; i++)
	      if (name.equals(existing[i].getName()))
	         return (MessageConsole) existing[i];
	   // no console found, so create a new one
	   
	    MessageConsole myConsole = new MessageConsole(name, null);
	    conMan.addConsoles(new IConsole[]{myConsole});
	    
	    return myConsole;
	}
		
	/**
	 * Capabilities are fetched once per connection point and cached for the plug-in's lifetime. If
	 * fetching throws, nothing is cached and the next call fetches again.
	 */
	public Set<Capability> getConnectionCapabilities(String connectionPointID) throws CoreException{
		if(!m_capabilities.containsKey(connectionPointID)){
			storeConnectionCapabilities(connectionPointID);
		}
		
		return m_capabilities.get(connectionPointID);
	}
	
	private void storeConnectionCapabilities(String connectionPointID) throws CoreException{
		List<String> backendCapabilities  = new ArrayList<String>();
		ResponseMessage result;
		
		// Point IDs starting with "__JUnitConnectionPoint" read the document set through
		// setCapabilitiesResultDocument and do not contact a backend.
		if(connectionPointID.startsWith("__JUnitConnectionPoint"))
			result = getCapabilitiesResultDocument();
		else
			result = getCapabilitiesResultDocument(connectionPointID);
		
		Document documentCapabilities = result.getResponseMessageDataAreaAsDocument();
		if (null != documentCapabilities) {
		    NodeList nodeCapabilities = documentCapabilities.getElementsByTagName("Capability"); //$NON-NLS-1$
		    for (int i = 0; i < nodeCapabilities.getLength(); i++) {
				String capability = nodeCapabilities.item(i).getFirstChild().getFirstChild().getNodeValue();
				backendCapabilities.add(capability);
		    }
		}
		
		Set<Capability> matchingCapabilities = new HashSet<Capability>();
		// Names not found in Capability are dropped, and duplicates collapse into the set.
		for (String capability : backendCapabilities) {
			for (Capability cap : Capability.values()) {
			    if (cap.name().equals(capability)) {
			    	matchingCapabilities.add(cap);
			    	break;
			    }
			}
		}
	    
		m_capabilities.put(connectionPointID, matchingCapabilities);
	}
	
	private ResponseMessage getCapabilitiesResultDocument(String connectionPointID) throws CoreException {
		// "ProjectServer" uses the manager set by setBdeManagerProjectServer. Every other ID goes
		// through getOLEBdeManager, which may open a connection or wait for one.
		if (connectionPointID.equals("ProjectServer")) {
			GetProjectCapabilities swpCapablities = new GetProjectCapabilities();
			BdeManager bdeManager = getBdeManagerProjectServer();

			swpCapablities.setBdeManager(bdeManager, null);
			return swpCapablities.execute();
		}
		else {
			GetFglStudioCapabilities fglCapabilities = new GetFglStudioCapabilities();
			BdeManager bdeManager = getOLEBdeManager(connectionPointID);

			fglCapabilities.setBdeManager(bdeManager, null);
			return fglCapabilities.execute();
		}
	}
	
	public void setCapabilitiesResultDocument(ResponseMessage capabilitiesResultDocument) {
		this.capabilitiesResultDocument = capabilitiesResultDocument;
	}
	
	private ResponseMessage getCapabilitiesResultDocument(){
		return capabilitiesResultDocument;
	}
	
	public String getClientIPAddress(String connectionPointID){
		// This returns "" rather than null for an unknown point.
		if(!m_clientIPAddress.containsKey(connectionPointID))
			return "";
		
		return m_clientIPAddress.get(connectionPointID);
	}
	
	public void setClientIPAddress(String connectionPointID, String clientIPAddress){
		m_clientIPAddress.put(connectionPointID, clientIPAddress);
	}

	public IStatus transferFileToClient(String connection_address, String serverFileName, String clientFileName, boolean textMode) 
	{
		IStatus status = Status.OK_STATUS;
		OutputStream outStream = null;
		InputStream inStream = null;
		DllManager jcaManager = null;
		try {
			outStream = new FileOutputStream(clientFileName);
			jcaManager = JCAPlugin.getDefault().getDllManager(connection_address);
			inStream = jcaManager.openForRead(serverFileName, textMode);
			
			// The file is copied in chunks of up to 1024 bytes until read returns -1.
			byte[] buffer = new byte[1024];
			int len = inStream.read(buffer);
			
			while (len != -1) {
				outStream.write(buffer, 0, len);
				len = inStream.read(buffer);
			}
			
			inStream.close();
			inStream = null;
			outStream.close();
			outStream = null;
			jcaManager.closeConnection();
			jcaManager = null;
			
		} catch (CoreException e) {
			// The CoreException's own status becomes the result.
			status = e.getStatus();
			// log will occur in the finally block
		} catch (Exception e) {
			status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.connectivity.proxy", e.getMessage(), e);
			// log will occur in the finally block
		} finally {
			// The status is logged on success as well as on failure.
			if (status != null) {
				log(status);
			}
			closeQuietly(inStream, outStream, jcaManager);
		}
		
		return status;
	}

	private static void closeQuietly(InputStream inStream, OutputStream outStream, DllManager jcaManager) {
		try { if (inStream != null) inStream.close(); } catch (Exception e) { }
		try { if (outStream != null) outStream.close(); } catch (Exception e) { }
		try { if (jcaManager != null) jcaManager.closeConnection(); } catch (Exception e) { }
	}
}
