/*
 * Tests debugging the session tdsls4101m000: breakpoints and watchpoints set in code or toggled in
 * the editor, stepping, the stack, variables and ending a process. Each test adds breakpoints with
 * breakpoint() or through the editor, calls debug() to launch in debug mode, and waits with
 * suspendedAt() for the thread to stop on an expected line. debug() stores the launch, target and
 * thread in fields that later steps and the teardown use. terminateAndRemove ends the process,
 * removes the launch and deletes every breakpoint so the next test starts clean. One test writes
 * length-prefixed events straight to the backend debug port to check how the target handles an
 * invalid process and an unreadable event.
 */
package com.branerix.fourglstudio.core.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.IVariable;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.actions.IToggleBreakpointsTarget;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.core.debug.breakpoints.FourglLineBreakpoint;
import com.branerix.fourglstudio.core.debug.breakpoints.FourglWatchpoint;
import com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget;
import com.branerix.fourglstudio.core.debug.model.IFourglProcess;
import com.branerix.fourglstudio.core.debug.model.IFourglStackFrame;
import com.branerix.fourglstudio.core.tde.TDEContainer;
import com.branerix.fourglstudio.proxy.debug.response.IDebugResultConstants;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.ui.Workbench;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.script.ScriptEditor;

/**
 * Debugging the sample session tdsls4101m000 of the stand-in (breakpoints, stepping, stack, variables, terminate)
 * and the debug events that end a process.
 */
class FourglDebugTargetTest {

	/**
	 * Every test debugs this one session, and the expected lines, function names and values below
	 * belong to its script.
	 */
	private static final String SESSION = "tdsls4101m000";

	/**
	 * Holds the breakpoints made by breakpoint(), so the teardown can delete them.
	 */
	private final List<IBreakpoint> breakpoints = new ArrayList<>();
	/**
	 * launch, target and thread stay null until debug() runs, which the teardown checks before
	 * using them.
	 */
	private ILaunch launch;
	private IFourglDebugTarget target;
	private IThread thread;

	@BeforeAll
	static void neverAskForTheDebugPerspective() {
		// Both switch preferences are set to never, so no perspective switch or prompt interrupts
		// a test when the session suspends.
		DebugUITools.getPreferenceStore().setValue("org.eclipse.debug.ui.switch_perspective_on_suspend", "never");
		DebugUITools.getPreferenceStore().setValue("org.eclipse.debug.ui.switch_to_perspective", "never");
		// An open Debug view can fail a later test: a launch that is added and removed at once races its model
		// proxy job, and the job's error shows a "Problem Occurred" dialog.
		DebugUITools.getPreferenceStore().setValue("org.eclipse.debug.ui.activate_debug_view", false);
	}

	@AfterEach
	void terminateAndRemove() throws Exception {
		// Stays null when a test fails before debug() has set it.
		if (target != null) {
			try {
				target.getProcess().terminate();
			} catch (DebugException e) {
				// the backend has ended the process already
			}
			// Waits for the termination to be reported before the launch is removed.
			Activities.waitFor("the end of the process", target::isTerminated);
		}
		if (launch != null) {
			// Removing the launch keeps earlier launches out of the launch manager for later
			// tests.
			DebugPlugin.getDefault().getLaunchManager().removeLaunch(launch);
		}
		for (IBreakpoint breakpoint : breakpoints) {
			breakpoint.delete();
		}
		// and those toggled in the editor
		DebugPlugin.getDefault().getBreakpointManager()
				.removeBreakpoints(DebugPlugin.getDefault().getBreakpointManager().getBreakpoints(), true);
		// Closes the editors so the next test opens the session afresh.
		Workbench.closeEditors();
	}

	@Test
	void aFunctionBreakpointToggledFromTheEditorMenuStopsWhenTheFunctionIsCalled() throws Exception {
		AbstractFourglEditor editor = scriptSelecting("add.amount");
		Activities.ui(() -> {
			Menu menu = editor.getScriptEditor().getTextWidget().getMenu();
			// Fires the Show listeners so the context menu's items are built before they are
			// searched by label.
			menu.notifyListeners(SWT.Show, new Event());
			for (MenuItem item : menu.getItems()) {
				if (item.getText().equals("Toggle Function Breakpoint")) {
					item.notifyListeners(SWT.Selection, new Event());
				}
			}
			return null;
		});
		debug();
		IStackFrame top = suspendedAt(29);
		assertEquals("add.amount", ((IFourglStackFrame) top).getFunctionName());
		assertEquals(2, thread.getStackFrames().length);
	}

	@Test
	void aWatchpointToggledFromTheRunMenuStopsWhenItsVariableChanges() throws Exception {
		AbstractFourglEditor editor = scriptSelecting("order.count");
		Activities.ui(() -> {
			ISelection selection = editor.getSite().getSelectionProvider().getSelection();
			IToggleBreakpointsTarget toggle = DebugUITools.getToggleBreakpointsTargetManager()
					.getToggleBreakpointsTarget(editor, selection);
			// Toggles a watchpoint on the selected text, the variable order.count.
			toggle.toggleWatchpoints(editor, selection);
			return null;
		});
		debug();
		assertEquals("2", value(suspendedAt(18), "order.count"));
		assertEquals("order.count", target.getWatchpoint().getVariableName());
		assertTrue(thread.getBreakpoints()[0] instanceof FourglWatchpoint);
	}

	@Test
	void stopsAtABreakpointStepsThroughTheSourceAndRunsToTheEnd() throws Exception {
		breakpoint(18);
		debug();
		IStackFrame top = suspendedAt(18);
		assertEquals("ptdsls4101m000", top.getName());
		assertEquals("before.program", ((IFourglStackFrame) top).getFunctionName());
		assertEquals("2", value(top, "order.count"));

		thread.stepInto();
		top = suspendedAt(29);
		assertEquals("add.amount", ((IFourglStackFrame) top).getFunctionName());
		assertEquals(2, thread.getStackFrames().length);
		assertEquals(18, thread.getStackFrames()[1].getLineNumber());
		assertEquals("150.0", value(top, "amount"));

		thread.stepOver();
		top = suspendedAt(30);
		assertEquals("150.0", value(top, "result"));

		thread.stepReturn();
		top = suspendedAt(19);
		assertEquals(1, thread.getStackFrames().length);

		thread.resume();
		Activities.waitFor("the end of the session", target::isTerminated);
		// A session that runs to its end reports the exit value "0".
		assertEquals("0", target.getExitValue());
	}

	@Test
	void changesAVariableOfTheSuspendedSession() throws Exception {
		breakpoint(19);
		debug();
		IVariable count = variable(suspendedAt(19), "order.count");
		assertTrue(count.supportsValueModification());
		// A quoted text is not a valid value for this variable, and setting "seven" fails with the
		// INVALID_VALUE description.
		assertFalse(count.verifyValue("\"seven\""));
		DebugException e = assertThrows(DebugException.class, () -> count.setValue("seven"));
		assertEquals(IDebugResultConstants.Description[IDebugResultConstants.INVALID_VALUE], e.getStatus().getMessage());
		count.setValue("7");
		assertEquals("7", count.getValue().getValueString());

		thread.resume();
		Activities.waitFor("the end of the session", target::isTerminated);
		// The session's output then shows 7 where an unchanged run prints 2.
		Activities.waitFor("the output", () -> Activities.console().contains(SESSION + ": tdsls4100.01 7\n"));
	}

	@Test
	void aBreakpointOnALineWithoutStatementIsNotSetAndTerminateEndsTheSession() throws Exception {
		FourglLineBreakpoint declaration = breakpoint(27);
		FourglLineBreakpoint statement = breakpoint(17);
		debug();
		suspendedAt(17);
		assertTrue(declaration.isInvalidatedInTarget(target));
		assertFalse(statement.isInvalidatedInTarget(target));
		assertTrue(statement.isInstalledInTarget(target));
		Activities.waitFor("the report", () -> Activities.console()
				.contains("Line 27 of ptdsls4101m000 holds no statement; the breakpoint is not set."));

		target.terminate();
		Activities.waitFor("the end of the session", target::isTerminated);
		// Terminating from the studio gives the exit value "1" and marks the process as ended in
		// the studio.
		assertEquals("1", target.getExitValue());
		assertTrue(((IFourglProcess) target.getProcess()).isTerminatedInStudio());
	}

	@Test
	void anInvalidProcessEventEndsTheProcessAndAnUnreadableEventIsSkipped() throws Exception {
		breakpoint(17);
		debug();
		suspendedAt(17);
		IFourglProcess process = (IFourglProcess) target.getProcess();
		// Integer.getInteger reads the port from a system property; if the property is unset it
		// returns null and unboxing throws.
		try (Socket socket = new Socket("127.0.0.1", Integer.getInteger("backend.debug.port"));
				DataOutputStream out = new DataOutputStream(socket.getOutputStream())) {
			// The first event is cut off, and the target must skip it; the second carries the
			// process and backend ids and the InvalidProcess message.
			for (String event : new String[] { "<Event><Debug processID=",
					"<Event><Debug processID=\"" + process.getProcessID() + "\" backendID=\"" + process.getBackendID()
							+ "\"><InvalidProcess><message>lost</message></InvalidProcess></Debug></Event>" }) {
				byte[] bytes = event.getBytes(StandardCharsets.UTF_8);
				// Each event is framed as a big-endian four-byte length followed by its UTF-8
				// bytes.
				out.writeInt(bytes.length);
				out.write(bytes);
			}
		}
		Activities.waitFor("the end of the process", target::isTerminated);
		// The backend ended the process, so it is not counted as ended in the studio, and the
		// thread has no frames left.
		assertFalse(process.isTerminatedInStudio());
		assertNull(thread.getTopStackFrame());
		Activities.waitFor("the report", () -> Activities.console().contains(
				"The backend does not know the process " + SESSION + " (pid " + process.getProcessID() + "): lost"));
	}

	@Test
	void aSourceTheBackendCannotPlaceHasNoSourceElement() throws Exception {
		breakpoint(17);
		debug();
		suspendedAt(17);
		// The locator answers null for a source the backend cannot place, here a BFlow XML name.
		assertNull(new FourglSourceLocator().getSourceElement(target, "tdslsorders.bflow.xml", false));
	}

	private FourglLineBreakpoint breakpoint(int line) throws Exception {
		// The breakpoint goes on the session's script file inside its TDE container, not on the
		// component file.
		IFile script = new TDEContainer(Activities.component(SESSION, "session")).getSourceCode()
				.getTDESourceCodeFile().getFile();
		FourglLineBreakpoint breakpoint = new FourglLineBreakpoint(script, line);
		// Registering with the breakpoint manager is what makes the launch install the breakpoint.
		DebugPlugin.getDefault().getBreakpointManager().addBreakpoint(breakpoint);
		breakpoints.add(breakpoint);
		return breakpoint;
	}

	/** Opens the session's script page with the first occurrence of the text selected. */
	private static AbstractFourglEditor scriptSelecting(String text) throws Exception {
		AbstractFourglEditor editor = (AbstractFourglEditor) Workbench.open(Activities.component(SESSION, "session"));
		Activities.ui(() -> {
			editor.focusScriptPage(true);
			ScriptEditor script = editor.getScriptEditor();
			// Selects the first occurrence; if the text is absent, indexOf gives -1.
			script.selectAndReveal(script.getDocument().get().indexOf(text), text.length());
			return null;
		});
		return editor;
	}

	private void debug() throws Exception {
		launch = Activities.sessionLaunch(SESSION).launch("debug", null);
		// The debug target appears asynchronously after launch, and the session runs in the
		// target's first thread.
		Activities.waitFor("the debug target", () -> launch.getDebugTarget() != null);
		target = (IFourglDebugTarget) launch.getDebugTarget();
		thread = target.getThreads()[0];
	}

	/** Waits until the thread is suspended at the line and returns the top frame. */
	private IStackFrame suspendedAt(int line) throws Exception {
		// A DebugException while polling counts as not yet stopped, so the wait retries instead of
		// failing.
		Activities.waitFor("a stop at line " + line, () -> {
			try {
				IStackFrame top = thread.getTopStackFrame();
				return thread.isSuspended() && top != null && top.getLineNumber() == line;
			} catch (DebugException e) {
				return false;
			}
		});
		// The top frame is read again after the wait, so it may be a newer object than the one
		// inside the poll.
		return thread.getTopStackFrame();
	}

	private static IVariable variable(IStackFrame frame, String name) throws DebugException {
		for (IVariable variable : frame.getVariables()) {
			if (variable.getName().equals(name)) {
				return variable;
			}
		}
		// Throws an AssertionError so a missing variable fails the test with its name.
		throw new AssertionError("no variable " + name);
	}

	private static String value(IStackFrame frame, String name) throws DebugException {
		return variable(frame, name).getValue().getValueString();
	}
}
