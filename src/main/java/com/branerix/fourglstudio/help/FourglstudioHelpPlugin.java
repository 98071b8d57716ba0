package com.branerix.fourglstudio.help;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of the help bundle (com.branerix.fourglstudio.help): the 4GL function list
 * (help/index/functionlist.xml), the programmer's guide pages (help/html) and the help contexts
 * of the Studio.
 */
public class FourglstudioHelpPlugin extends Plugin {

	/** The id of the bundle. */
	public static final String PLUGIN_ID = "com.branerix.fourglstudio.help";

	private static FourglstudioHelpPlugin plugin;

	public FourglstudioHelpPlugin() {
		plugin = this;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}

	/**
	 * @return the shared instance
	 */
	public static FourglstudioHelpPlugin getDefault() {
		return plugin;
	}

	/**
	 * Writes the status to the log of the bundle.
	 * 
	 * @param status the status
	 */
	public static void log(IStatus status) {
		if (plugin != null) {
			plugin.getLog().log(status);
		}
	}
}
