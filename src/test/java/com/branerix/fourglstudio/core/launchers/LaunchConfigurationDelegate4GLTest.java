/*
 * Tests running a 4GL session from a launch.4gl configuration: a normal run and its console
 * output, a refusal when the debug events listener failed, the checks on the configuration, and a
 * session the backend does not know. The launch field holds whatever a test started so the
 * teardown can terminate and remove it. The listener test takes the debug port away and always
 * restores it with a restart. It does so because the plugin's listener is shared by all launches.
 */
package com.branerix.fourglstudio.core.launchers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.BindException;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.debug.model.IFourglProcess;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.tests.Dialogs;

/** Running a 4GL session from a launch configuration of type launch.4gl, against the stand-in. */
class LaunchConfigurationDelegate4GLTest {

	/**
	 * Set by the tests that start a launch; the teardown skips it when it is null.
	 */
	private ILaunch launch;

	@AfterEach
	void removeTheLaunch() throws Exception {
		if (launch != null) {
			// Terminates only a launch that can still be terminated; one that has already ended is
			// just removed.
			if (launch.canTerminate()) {
				launch.terminate();
			}
			DebugPlugin.getDefault().getLaunchManager().removeLaunch(launch);
		}
	}

	@Test
	void runsTheSessionAndShowsItsOutputUntilItEnds() throws Exception {
		launch = Activities.sessionLaunch("tdsls4101m000").launch("run", null);
		// The process is added to the launch asynchronously, so the test waits for exactly one.
		Activities.waitFor("the process of the launch", () -> launch.getProcesses().length == 1);
		IFourglProcess process = (IFourglProcess) launch.getProcesses()[0];
		Activities.waitFor("the end of the session", process::isTerminated);
		assertTrue(launch.isTerminated());
		assertEquals("bshell.SALES_rt", process.getBackendID());
		// The backend assigns a numeric process id, which appears in the first output line.
		assertTrue(process.getProcessID().matches("\\d+"), process.getProcessID());
		String started = "tdsls4101m000: started in company 200 (process " + process.getProcessID() + ")\n";
		// The expected text includes the start and end lines, so the console helper's result spans
		// from the first through the second marker.
		assertEquals(started + "tdsls4101m000: tdsls4100.01 2\ntdsls4101m000: ended\n",
				Activities.console(started, "tdsls4101m000: ended\n"));
	}

	@Test
	void refusesToLaunchWhenTheDebugEventsListenerFailed() throws Exception {
		ConnectionPreferenceManager cpm = new ConnectionPreferenceManager();
		ConnectionPointProperties debug = cpm.getConnectionPointProperties("Debug");
		String port = debug.getLocalPort();
		ILaunchConfiguration config = Activities.sessionLaunch("tdsls4101m000");
		// A ServerSocket on port 0 binds a free port and holds it, so the listener's bind on that
		// port fails with BindException.
		try (ServerSocket taken = new ServerSocket(0)) {
			debug.setLocalPort(String.valueOf(taken.getLocalPort()));
			cpm.save(debug);
			FourglstudioCorePlugin.getDefault().startDebugEventsListener();
			// Restarting the listener on the taken port leaves the plugin without a listener, and
			// the launch is then refused.
			assertFalse(FourglstudioCorePlugin.getDefault().hasDebugEventsListener());
			CoreException e = assertThrows(CoreException.class, () -> config.launch("run", null));
			assertEquals(Messages.getString("LaunchSession.FailureListenerNotActive"), e.getStatus().getMessage());
			// The launch error keeps the BindException as its cause.
			assertTrue(e.getStatus().getException() instanceof BindException, String.valueOf(e.getStatus().getException()));
		} finally {
			// The finally block restores the saved port and restarts the listener even when an
			// assertion fails, so later launches have a working listener.
			debug.setLocalPort(port);
			cpm.save(debug);
			FourglstudioCorePlugin.getDefault().startDebugEventsListener();
		}
		assertTrue(FourglstudioCorePlugin.getDefault().hasDebugEventsListener());
		assertNull(FourglstudioCorePlugin.getDefault().getDebugEventsListenerError());
	}

	@Test
	void refusesAConfigurationWithoutSessionOrWithAnActivityNotInTheWorkspace() throws Exception {
		ILaunchConfigurationWorkingCopy config = Activities.sessionLaunch("tdsls4101m000").getWorkingCopy();
		// An empty session name is refused with NoSession before anything else is checked.
		config.setAttribute("com.branerix.fourglstudio.ui.ATTR_SESSION", "");
		assertEquals(Messages.getString("LaunchSession.NoSession"),
				assertThrows(CoreException.class, () -> config.launch("run", null)).getStatus().getMessage());
		config.setAttribute("com.branerix.fourglstudio.ui.ATTR_SESSION", "tdsls4101m000");
		// An activity that is not in the workspace is refused with FailureProjectUnknown.
		config.setAttribute("com.branerix.fourglstudio.ui.ATTR_TASK", "SLS_CLOSED [SALES]");
		assertEquals(Messages.getString("LaunchSession.FailureProjectUnknown"),
				assertThrows(CoreException.class, () -> config.launch("run", null)).getStatus().getMessage());
	}

	@Test
	void aSessionTheBackendDoesNotKnowEndsItsProcessWithTheBackendsFault() throws Exception {
		ILaunchConfigurationWorkingCopy config = Activities.sessionLaunch("tdsls4101m000").getWorkingCopy();
		// The session name is unknown to the backend, so the launch fails inside its job instead
		// of in launch().
		config.setAttribute("com.branerix.fourglstudio.ui.ATTR_SESSION", "tdsls4199m000");
		AtomicReference<IStatus> result = new AtomicReference<>();
		// Captures the result of the launch job by its name; an AtomicReference carries it from
		// the job's thread to the test thread.
		JobChangeAdapter listener = new JobChangeAdapter() {
			@Override
			public void done(IJobChangeEvent event) {
				if (event.getJob().getName().equals("Launching tdsls4199m000")) {
					result.set(event.getResult());
				}
			}
		};
		Job.getJobManager().addJobChangeListener(listener);
		// Answers OK to the dialog the workbench opens for the failed job, and the test waits
		// until that dialog has appeared.
		try (Dialogs problem = Dialogs.answer("OK")) {
			launch = config.launch("run", null);
			Activities.waitFor("the end of the launch job", () -> result.get() != null);
			Activities.waitFor("the workbench's report of the failed job", () -> problem.titles().contains("Problem Occurred"));
		} finally {
			Job.getJobManager().removeJobChangeListener(listener);
		}
		assertEquals(IStatus.ERROR, result.get().getSeverity());
		assertTrue(result.get().getMessage().contains("tdsls4199m000 does not exist"), result.get().getMessage());
		IFourglProcess process = (IFourglProcess) launch.getProcesses()[0];
		assertTrue(process.isTerminated());
		// The process was created but never started, so it is terminated without a process id.
		assertNull(process.getProcessID());
	}
}
