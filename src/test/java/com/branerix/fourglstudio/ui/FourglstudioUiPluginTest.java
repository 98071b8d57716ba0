/*
 * Checks, after the UI plug-in has started, that the core plug-in has a debug events listener that
 * accepts TCP connections on the local port given by the system property backend.debug.port, and
 * that the core plug-in's file modification validator and debug status handler are the UI
 * implementations.
 */
package com.branerix.fourglstudio.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.Socket;

import org.junit.jupiter.api.Test;

import com.branerix.fourglcm.ui.UIFileModificationValidator;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.ui.debug.UIDebugStatusHandler;

/** The start of the UI plug-in. */
class FourglstudioUiPluginTest {

	@Test
	void theStartupHookStartsTheDebugEventsListenerOnTheDebugPort() throws Exception {
		FourglstudioCorePlugin core = FourglstudioCorePlugin.getDefault();
		// On failure, the message shows the error the core plug-in recorded when it started the
		// listener.
		assertTrue(core.hasDebugEventsListener(), String.valueOf(core.getDebugEventsListenerError()));
		// The property must be set: Integer.getInteger answers null otherwise, and unboxing it for
		// the port throws.
		try (Socket socket = new Socket("127.0.0.1", Integer.getInteger("backend.debug.port"))) {
			assertTrue(socket.isConnected());
		}
		assertTrue(core.getFileModificationValidator() instanceof UIFileModificationValidator);
		assertTrue(core.getDebugStatusHandler() instanceof UIDebugStatusHandler);
	}
}
