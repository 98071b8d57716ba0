/*
 * Starts a debug launch of the HTML UI configuration type for an activity project and waits until
 * one HTMLUILaunch for that activity is registered with a backend ID and a debug runtime manager
 * other than the OLE one. It then reads source info from that backend through a DebugRuntime, and
 * launches again to check that the same connection object is reused. Because connections scans
 * every registered launch, the after-each hook removes the found connection so later tests do not
 * see it.
 */
package com.branerix.fourglstudio.core.launchers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.core.bseruntime.DebugRuntime;
import com.branerix.fourglstudio.proxy.debug.response.GetSourceInfoResponse;
import com.branerix.fourglstudio.tests.Activities;

/** Connecting the HTML UI of the activity to the Studio's debugger (launch configuration type launch.htmlui). */
class LaunchConfigurationDelegateHTMLUITest {

	/**
	 * The HTMLUILaunch found by the test; it stays null if the test fails before finding it.
	 */
	private HTMLUILaunch connection;

	/**
	 * The null check covers a test that failed before a connection was found, so there is nothing
	 * to remove.
	 */
	@AfterEach
	void removeTheConnection() {
		if (connection != null) {
			DebugPlugin.getDefault().getLaunchManager().removeLaunch(connection);
		}
	}

	/**
	 * Filters all launches of the launch manager down to HTMLUILaunch instances whose activity
	 * equals the given project; the list is empty when none match.
	 */
	private static List<HTMLUILaunch> connections(IProject activity) {
		List<HTMLUILaunch> launches = new ArrayList<>();
		for (ILaunch launch : DebugPlugin.getDefault().getLaunchManager().getLaunches()) {
			if (launch instanceof HTMLUILaunch && activity.equals(((HTMLUILaunch) launch).getActivity())) {
				launches.add((HTMLUILaunch) launch);
			}
		}
		return launches;
	}

	/** The manager the debugger uses for the launch's backend: the OLE one of SALES_rt until a plain socket is stored. */
	private static BdeManager debugRuntime(HTMLUILaunch launch) {
		try {
			return ConnectivityProxyPlugin.getDebugRuntimeBdeManager(launch.getBackendID(), "SALES_rt");
		} catch (CoreException e) {
			// The checked CoreException is rethrown unchecked so this helper can be called inside
			// the wait condition without declaring it.
			throw new IllegalStateException(e);
		}
	}

	@Test
	void theBackendConnectsTheHtmlUiOfTheActivityOnAPlainSocket() throws Exception {
		IProject activity = Activities.open();
		ILaunchConfigurationWorkingCopy config = DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurationType("com.branerix.fourglstudio.core.launch.htmlui").newInstance(null, "HTML UI");
		config.setAttribute("com.branerix.fourglstudio.ui.ATTR_TASK", activity.getName());

		// Fetched before launching so the wait below can tell that the backend's manager has been
		// swapped away from this OLE manager.
		BdeManager ole = ConnectivityProxyPlugin.getOLEBdeManager("SALES_rt");
		// The launch returned here is not the connection; the test looks for the HTMLUILaunch
		// separately.
		ILaunch started = config.launch("debug", null);
		// The event handler registers the launch, gives it the backend's ID and then opens the plain socket to it.
		Activities.waitFor("the HTML UI connection on a plain socket", () -> connections(activity).size() == 1
				&& !connections(activity).get(0).getBackendID().isEmpty()
				&& debugRuntime(connections(activity).get(0)) != ole);
		connection = connections(activity).get(0);
		// The launch object returned by launch() is not left registered; only the separate
		// HTMLUILaunch is.
		assertFalse(DebugPlugin.getDefault().getLaunchManager().isRegistered(started));
		assertEquals("bshell.SALES_rt", connection.getBackendID());
		assertEquals(activity.getName(), connection.getLaunchConfiguration()
				.getAttribute("com.branerix.fourglstudio.ui.ATTR_TASK", ""));
		// Kept so the second launch can be detected by its process ID changing.
		String processID = connection.getProcessID();

		GetSourceInfoResponse info = new GetSourceInfoResponse(
				new DebugRuntime(debugRuntime(connection), null, processID).getBseSourceInfo("ptdsls4100m000"));
		assertEquals("session", info.getComponentType());
		assertEquals("tdsls4100m000", info.getComponentName());

		// A second launch of the same configuration must reuse the existing connection rather than
		// add one.
		config.launch("debug", null);
		Activities.waitFor("the second connection", () -> !processID.equals(connection.getProcessID()));
		// Same instance and still a single entry: the second launch only refreshed the process ID
		// of the existing connection.
		assertSame(connection, connections(activity).get(0));
		assertEquals(1, connections(activity).size());
	}
}
