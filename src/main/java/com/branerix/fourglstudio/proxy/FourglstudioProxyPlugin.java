/*
 * Eclipse plugin activator that keeps the single instance created by the platform in a static
 * field. Static helpers use that field to reach the plugin log, and other code can reach it
 * through getDefault. createMessage wraps text and an exception into an ERROR status and hands it
 * to log, which writes through that instance. Console messages are passed on to the connectivity
 * proxy plugin's default instance.
 */
package com.branerix.fourglstudio.proxy;

import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/***************************************************************************************
 *
 * DESCRIPTION: Plugin file from the Plug-in Wizard.  Handles proceedings like logging.
 * 
 **************************************************************************************/
public class FourglstudioProxyPlugin extends Plugin {
	public static final String PLUGIN_ID      = "com.branerix.fourglstudio.proxy";
	
	private static      FourglstudioProxyPlugin plugin;
	
			
	/***********************************************************************************
	 * 
	 * Constructor and lifecycle
	 * 
	 **********************************************************************************/
	public FourglstudioProxyPlugin() {
		// The constructor stores this instance so that getDefault and the static log path work.
		// log dereferences plugin, so it must not be called before the constructor has run.
		plugin = this;
	}
	
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}
	
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}
	
	public static FourglstudioProxyPlugin getDefault() {
		return plugin;
	}
	
	/***********************************************************************************
	 * 
	 * Log system 
	 * 
	 **********************************************************************************/
	public static void createMessage(String messageText, String classPath, Exception e) {
		IStatus status = new Status(IStatus.ERROR, classPath, IStatus.ERROR, messageText, e);
		log(status);
	}
	
	public static void log(IStatus status) {
		plugin.getLog().log(status);
	}
	
	public void createConsoleMessage(String message, ConnectivityProxyPlugin.Severity severity, boolean activate) {
		ConnectivityProxyPlugin.getDefault().createConsoleOutput(message, severity, activate);
	}
}
