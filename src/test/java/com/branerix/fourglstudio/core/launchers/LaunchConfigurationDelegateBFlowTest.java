/*
 * Tests running and debugging the BFlow test tdslsorders.bflow through a launch.bflow
 * configuration. configuration() writes the attributes the launch reads: activity, test script and
 * company. The run test checks that the console lists the test's actions in order. The debug test
 * sets a breakpoint addressed by an action's XML path. It then expects the stop frame to name the
 * XML file and the action type. The teardown terminates the launch and deletes the breakpoint.
 */
package com.branerix.fourglstudio.core.launchers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.core.resources.IFile;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.ui.DebugUITools;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.core.bflow.SetField;
import com.branerix.fourglstudio.core.bflow.TestAction;
import com.branerix.fourglstudio.core.bflow.TestScript;
import com.branerix.fourglstudio.core.debug.breakpoints.FourglLineBreakpoint;
import com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget;
import com.branerix.fourglstudio.core.debug.model.IFourglProcess;
import com.branerix.fourglstudio.core.debug.model.IFourglStackFrame;
import com.branerix.fourglstudio.tests.Activities;

/** Running and debugging the stand-in's BFlow test tdslsorders.bflow (launch configuration type launch.bflow). */
class LaunchConfigurationDelegateBFlowTest {

	/**
	 * The test component's name; the console lines and the stop frame's name (with ".xml" added)
	 * are built from it.
	 */
	private static final String TEST = "tdslsorders.bflow";

	private ILaunch launch;
	private FourglLineBreakpoint breakpoint;

	@AfterEach
	void terminateAndRemove() throws Exception {
		// Waits for termination before removing the launch, so a later test never finds it still
		// running.
		if (launch != null) {
			if (launch.canTerminate()) {
				launch.terminate();
			}
			Activities.waitFor("the end of the test", launch::isTerminated);
			DebugPlugin.getDefault().getLaunchManager().removeLaunch(launch);
		}
		if (breakpoint != null) {
			breakpoint.delete();
		}
	}

	/** The configuration the BFlow tab writes: activity, test script and company. */
	private static ILaunchConfigurationWorkingCopy configuration(IFile test) throws Exception {
		// The configuration is a new unsaved working copy (no container), and it is launched
		// directly.
		ILaunchConfigurationWorkingCopy config = DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurationType("com.branerix.fourglstudio.core.launch.bflow").newInstance(null, "tdslsorders");
		config.setAttribute("com.branerix.fourglstudio.ui.ATTR_TASK", test.getProject().getName());
		config.setAttribute("com.branerix.fourglstudio.ui.ATTR_TESTSCRIPT", test.getName());
		// With ATTR_COMPNR_AS_BUS false, the company is taken from ATTR_COMPNR, which is why the
		// output reports company 100.
		config.setAttribute("com.branerix.fourglstudio.ui.ATTR_COMPNR_AS_BUS", false);
		config.setAttribute("com.branerix.fourglstudio.ui.ATTR_COMPNR", "100");
		return config;
	}

	@Test
	void runsTheTestActionByActionInTheBackend() throws Exception {
		launch = configuration(Activities.component(TEST, "additional")).launch("run", null);
		Activities.waitFor("the process", () -> launch.getProcesses().length == 1);
		IFourglProcess process = (IFourglProcess) launch.getProcesses()[0];
		Activities.waitFor("the end of the test", process::isTerminated);
		String output = Activities.console(TEST + ": started in company 100 (process " + process.getProcessID() + ")\n",
				TEST + ": ended\n");
		// at carries over between searches, so the actions must appear in the listed order; the
		// start line occupies position 0, so a found action is always above 0 and a missing one
		// gives -1.
		int at = 0;
		for (String action : new String[] { "[1|3|1] StartSession code=tdsls4100m000 id=orders",
				"[1|3|2] SetField name=tdsls400.hdst", "[1|3|3] CheckField name=tdsls400.hdst operator=eq",
				"[1|3|4] CloseSession id=orders" }) {
			at = output.indexOf(TEST + ": " + action + "\n", at);
			assertTrue(at > 0, action + " in\n" + output);
		}
	}

	@Test
	void debugsTheTestAndStopsAtTheActionOfAnXmlBreakpoint() throws Exception {
		// Sets the preferences here because this class does not share the @BeforeAll of the 4GL
		// debug tests.
		DebugUITools.getPreferenceStore().setValue("org.eclipse.debug.ui.switch_perspective_on_suspend", "never");
		// no Debug view left open for later tests (see FourglDebugTargetTest)
		DebugUITools.getPreferenceStore().setValue("org.eclipse.debug.ui.activate_debug_view", false);
		IFile test = Activities.component(TEST, "additional");
		// Loads the test script on the UI thread and takes its second action, which must be the
		// SetField.
		TestAction setField = Activities.ui(() -> TestScript.loadTestScript(test.getProject(), TEST)).getActions()
				.getActions().get(1);
		assertTrue(setField instanceof SetField);
		breakpoint = new FourglLineBreakpoint(test, 1, TestAction.calculateXMLPath(setField));
		DebugPlugin.getDefault().getBreakpointManager().addBreakpoint(breakpoint);

		launch = configuration(test).launch("debug", null);
		Activities.waitFor("the debug target", () -> launch.getDebugTarget() != null);
		IFourglDebugTarget target = (IFourglDebugTarget) launch.getDebugTarget();
		IThread thread = target.getThreads()[0];
		// Waits for any suspension with a frame, as the stop is identified by the action and not
		// by a line.
		Activities.waitFor("the stop at the breakpoint", () -> {
			try {
				return thread.isSuspended() && thread.getTopStackFrame() != null;
			} catch (DebugException e) {
				return false;
			}
		});
		IStackFrame top = thread.getTopStackFrame();
		assertEquals(TEST + ".xml", top.getName());
		assertEquals("SetField", ((IFourglStackFrame) top).getFunctionName());
		// The frame's first variable is the field being set, status, still holding "free".
		assertEquals("status", top.getVariables()[0].getName());
		assertEquals("free", top.getVariables()[0].getValue().getValueString());

		thread.resume();
		Activities.waitFor("the end of the test", target::isTerminated);
		// Resuming lets the test finish normally with the exit value "0".
		assertEquals("0", target.getExitValue());
	}
}
