/*
 * Exercises the connectivity plug-in's static connection API through named connection points, with
 * each test creating its own point so results do not mix. The tests cover the shared connection
 * kept per point, dedicated connections started and stopped on request, and capability checks.
 * They also cover connection point preferences, file transfer from the backend to the client,
 * fault responses and console output.
 */
package com.branerix.fourglstudio.connectivity.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.MessageConsole;
import org.junit.jupiter.api.Test;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities.Capability;
import com.branerix.fourglstudio.connectivity.proxy.core.RequestMessage;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

/** The connection jobs of the connectivity plug-in, against the stand-in backend. */
class ConnectivityProxyPluginTest {

	/**
	 * Registers a dynamic JCA connection point under the id, with a development address built from
	 * the id, one BW entry and company 0, and returns the id.
	 */
	private static String connectionPoint(String id) {
		ConnectivityProxyPlugin.createDynamicJcaConnection(id, "Development Address " + id, new String[] { "BW" }, "0");
		return id;
	}

	@Test
	void opensAConnectionForAConnectionPointAndKeepsIt() throws Exception {
		String cp = connectionPoint("open_dev");
		BdeManager first = ConnectivityProxyPlugin.getOLEBdeManager(cp);
		assertNotNull(first);
		assertTrue(ConnectivityProxyPlugin.alreadyConnected());
		// A second request for the same point gives the very same manager object, as the reference
		// comparison shows.
		assertTrue(first == ConnectivityProxyPlugin.getOLEBdeManager(cp));
	}

	@Test
	void refusesABackendThatRequiresAnUnknownCapability() {
		String cp = connectionPoint("newer_dev");
		// Connecting to this point must fail with a status saying an old version is in use.
		CoreException e = assertThrows(CoreException.class, () -> ConnectivityProxyPlugin.getOLEBdeManager(cp));
		assertTrue(e.getStatus().getMessage().contains("You are using an old version of"));
	}

	@Test
	void aBackendThatCannotBeReachedGivesNoConnection() throws Exception {
		String cp = connectionPoint("unreachable_dev");
		ConnectionPreferenceManager cpm = new ConnectionPreferenceManager();
		ConnectionPointProperties props = cpm.getConnectionPointProperties(cp);
		// The point's saved port is set to 1 so it cannot be reached; the shared call then gives
		// null, while the dedicated call throws.
		props.setPort("1");
		cpm.save(props);
		assertNull(ConnectivityProxyPlugin.getOLEBdeManager(cp));
		assertThrows(CoreException.class, () -> ConnectivityProxyPlugin.startDedicatedOleBackend(cp));
	}

	@Test
	void dedicatedConnectionsAreNewEachTimeAndStop() throws Exception {
		String cp = connectionPoint("dedicated_dev");
		BdeManager one = ConnectivityProxyPlugin.startDedicatedOleBackend(cp);
		BdeManager two = ConnectivityProxyPlugin.startDedicatedOleBackend(cp);
		// Each dedicated start gives a new manager, unlike the shared one kept per point.
		assertFalse(one == two);
		ConnectivityProxyPlugin.stopDedicatedOleBackend(one);
		// A request sent through the stopped manager must come back as a fault.
		RequestMessage request = new RequestMessage(ConnectivityProxyPlugin.getDefault(), "@<FglStudio></FglStudio>");
		request.setBdeManager(one, null);
		assertTrue(request.executeBde("FglStudio", "GetFglStudioCapabilities").hasFault());
		ConnectivityProxyPlugin.stopDedicatedOleBackend(two);
	}

	@Test
	void capabilitiesComeFromTheBackend() throws Exception {
		String cp = connectionPoint("caps_dev");
		assertTrue(Capability.supportsBFlowExecution.hasCapability(cp));
		assertFalse(Capability.supportsDummy.hasCapability(cp));
		// An empty connection point id has no capabilities.
		assertFalse(Capability.supportsBFlowExecution.hasCapability(""));

		// A project server manager is built on the local socket at the backend.port system
		// property and registered, so capabilities can be asked for under the ProjectServer name.
		BdeManager projectServer = JCAPlugin.getDefault().getBdeManager("socket_out", "127.0.0.1",
				Integer.getInteger("backend.port"), "", "", "", -1, "ProjectServer");
		ConnectivityProxyPlugin.setBdeManagerProjectServer(projectServer);
		Set<Capability> caps = ConnectivityProxyPlugin.getDefault().getConnectionCapabilities("ProjectServer");
		assertTrue(caps.contains(Capability.supportsSmartCleanActivity));
		assertFalse(caps.contains(Capability.supportsBFlowExecution));
	}

	@Test
	void connectionPointsAreKeptInThePreferences() {
		String cp = connectionPoint("prefs_dev");
		ConnectionPointProperties props = ConnectivityProxyPlugin.getConnectionPointPreferences(cp);
		assertEquals(cp, props.getName());
		assertEquals("0", props.getCompany());
		assertEquals("valid", props.getState());
		// An id that was never created gives null preferences.
		assertNull(ConnectivityProxyPlugin.getConnectionPointPreferences("never_created"));
		// The Debug point's local port must equal the backend.debug.port system property.
		assertEquals(System.getProperty("backend.debug.port"),
				ConnectivityProxyPlugin.getConnectionPointPreferences("Debug").getLocalPort());
	}

	@Test
	void transfersAFileFromTheBackendToTheClient() throws Exception {
		String cp = connectionPoint("files_dev");
		// A file is first written on the backend through the DLL manager, so there is something to
		// transfer.
		try (OutputStream out = JCAPlugin.getDefault().getDllManager(cp).openForWrite("patches/p1.dmp", false)) {
			out.write("patch contents".getBytes(StandardCharsets.UTF_8));
		}
		File local = File.createTempFile("patch", ".dmp");
		IStatus status = ConnectivityProxyPlugin.getDefault().transferFileToClient(cp, "patches/p1.dmp",
				local.getPath(), false);
		assertTrue(status.isOK(), status.getMessage());
		assertEquals("patch contents", Files.readString(local.toPath()));

		// A missing remote file gives an ERROR status rather than an exception.
		IStatus missing = ConnectivityProxyPlugin.getDefault().transferFileToClient(cp, "patches/none.dmp",
				local.getPath(), false);
		assertEquals(IStatus.ERROR, missing.getSeverity());
	}

	@Test
	void aFaultAnswerIsAFaultResponse() throws Exception {
		RequestMessage request = new RequestMessage(ConnectivityProxyPlugin.getDefault(), "@<FglStudio><a>%A</a></FglStudio>");
		// replaceCode escapes XML markup in the value, so x<y is inserted as x&lt;y.
		request.replaceCode("%A", "x<y");
		assertEquals("<FglStudio><a>x&lt;y</a></FglStudio>", request.getRequest());
		request.setBdeManager(ConnectivityProxyPlugin.getOLEBdeManager(connectionPoint("fault_dev")), null);
		ResponseMessage response = request.executeBde("FglStudio", "NoSuchMethod");
		assertTrue(response.hasFault());
		assertTrue(response.getFaultStatus().getMessage().contains("NoSuchMethod"));
		// A fault response has no data area document.
		assertNull(response.getResponseMessageDataAreaAsDocument());
	}

	@Test
	void writesMessagesToTheStudioConsole() throws Exception {
		ConnectivityProxyPlugin.getDefault().createConsoleOutput("compiled tdsls4100", ConnectivityProxyPlugin.Severity.INFO, false);
		ConnectivityProxyPlugin.getDefault().createConsoleOutput("error in tdsls4100", ConnectivityProxyPlugin.Severity.ERROR, false);
		MessageConsole console = null;
		for (IConsole c : ConsolePlugin.getDefault().getConsoleManager().getConsoles()) {
			if (c.getName().equals("Studio Console")) {
				console = (MessageConsole) c;
			}
		}
		assertNotNull(console);
		String text = "";
		// The console document is polled up to 50 times at 100 ms until the second message shows.
		for (int i = 0; i < 50 && !text.contains("error in tdsls4100"); i++) {
			Thread.sleep(100);
			text = console.getDocument().get();
		}
		// Each message is written to the console followed by a newline.
		assertTrue(text.contains("compiled tdsls4100\n"), text);
		assertTrue(text.contains("error in tdsls4100\n"), text);
	}
}
