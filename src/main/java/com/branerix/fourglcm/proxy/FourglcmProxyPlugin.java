package com.branerix.fourglcm.proxy;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in of the configuration management requests (bundle com.branerix.fourglcm.proxy): the
 * plug-in the request templates and the log of this package belong to.
 */
public class FourglcmProxyPlugin extends Plugin {

	/**
	 * Identifier of the bundle; the log entries of this package are tagged with it.
	 */
	public static final String PLUGIN_ID = "com.branerix.fourglcm.proxy";

	private static FourglcmProxyPlugin plugin;

	public FourglcmProxyPlugin() {
		plugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}

	public static FourglcmProxyPlugin getDefault() {
		return plugin;
	}

	public static void log(IStatus status) {
		plugin.getLog().log(status);
	}
}
