/* Part of the stand-in ERP backend (stubs/backend), which replaces the ERP backend for the 4GL Studio; see Backend. */
package standin.backend.handlers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

import standin.backend.Backend;
import standin.backend.Components;
import standin.backend.Fault;
import standin.backend.Handles;
import standin.backend.Request;
import standin.backend.Xml;

/**
 * Running and debugging: the stand-in plays a launched session as the debug events a runtime would send. It is not a
 * 4GL runtime: the statements of the session's script (and of the libraries the session uses) are run once each, in
 * the order they stand in the source, the event sections one after the other; a call of a function of these scripts
 * runs the function's statements; conditions are not evaluated. An assignment of a literal, a variable or a simple sum
 * (a + b) changes the variable; message() writes its arguments to the Studio's console (ConsoleOutput; the Studio
 * puts the process name before each line).
 * <p>
 * Launch ({@code Debug.dbgLaunchProcess}): {@code <Debug><sessionID/><sessionCode/><debugMode>1|0</debugMode>
 * <eventAddress>tcp://host:port</eventAddress>[<companyNumber/>]<arguments><arguments>[<Profile/>][<sessionArgs/>]
 * </arguments></arguments></Debug>}; the answer is empty. The process then runs on a thread of its own and sends its
 * events to the event address, each as {@code <Event><Debug processID=".." backendID=".."><Name>properties</Name>
 * </Debug></Event>}:
 * <ul>
 * <li>ProcessLaunched {@code <sessionID/><processName/><parentProcessID/>}; a debugged process then waits for
 * dbgResume (the Studio installs its breakpoints first);
 * <li>ProcessBreak {@code <reason>breakpoint|step|suspend</reason><fileName/><lineNumber/>} where it stops, and
 * ProcessContinue when it goes on;
 * <li>LineBreakSet or LineWithoutStatement {@code <fileName/><lineNumber/>} for a line breakpoint,
 * FunctionBreakCreate {@code <functionName/>} for a function breakpoint, TraceCreate, InvalidTrace and TraceHit
 * {@code <fileName/><lineNumber/><variableName/>} for a watchpoint;
 * <li>ConsoleOutput {@code <info/>};
 * <li>Terminate {@code <exitValue/>} at the end.
 * </ul>
 * Session tlrgt0220m000 runs a BFlow test: sessionArgs {@code <packageCode/><moduleCode/><fileName/>} name the
 * additional component (package + module + file name) that holds the test; its actions are run in document order and
 * an XML breakpoint (source: the test file name with ".xml", xmlPath: the "|"-separated element positions) stops at
 * an action. Session __STCONNECT__ connects the HTML UI of an activity: a ConnectToStudio event
 * {@code <activityUUID/><uri/>} (the activity's task label, sent as sessionID, and the address of this backend) is
 * sent.
 * <p>
 * The debugger commands ({@code <Debug><processID/>..</Debug>}, answered with nothing or a fault): dbgSuspend,
 * dbgResume, dbgStepInto, dbgStepOver, dbgStepReturn, dbgTerminate, dbgTerminateBySessionID {@code <sessionID/>},
 * dbgAddLineBreak / dbgRemoveLineBreak {@code <source/><line/>}, dbgAddXmlBreak / dbgRemoveXmlBreak
 * {@code <source/><xmlPath/>}, dbgAddFunctionBreak / dbgRemoveFunctionBreak {@code <function/>}, dbgAddTrace
 * {@code <source/><line/><variable/><suspendOnChange>1|0</suspendOnChange><suspendOnValue/>} / dbgRemoveTrace. The
 * queries of a suspended process: dbgGetStackFrame ({@code <Debug><Frame><source/><objectName/><functionName/><line/>
 * <arguments/><absolutePath/></Frame>..</Debug>}, the top frame first), dbgGetSymbols {@code <object/><function/>}
 * ({@code <Debug><Symbol><name/><scope/><type/><array/><dimensions><dimension/>..</dimensions><based/><fixed/>
 * <values><value format="long|double|string|boolean">..</value></values></Symbol>..</Debug>}; the local variables
 * of a function are named function.variable), dbgGetVariableValue {@code <object/><function/><expression/>}
 * ({@code <Debug><value/></Debug>}, no value element for an unknown expression), dbgPutVariableValue
 * {@code <object/><function/><variable/><expression/>} ({@code <Debug><dbgResult/></Debug>}: 0 done, 2 not
 * suspended, 3 unknown variable, 4 value does not fit the type), dbgGetSourceInfo {@code <source/>}
 * ({@code <Debug><componentType/><componentName/></Debug>}).
 * <p>
 * The components are read from the environment of the setting "environment" (default: the first environment).
 */
public class DebugHandlers {

	/** The session that runs a BFlow test. */
	private static final String BFLOW_SESSION = "tlrgt0220m000";

	/** The session that connects the HTML UI of an activity to the Studio's debugger. */
	private static final String CONNECT_SESSION = "__STCONNECT__";

	/** A process waiting for a command ends after this time without one. */
	private static final long IDLE_TIMEOUT = 30 * 60 * 1000L;

	/** Calls nested deeper than this are not followed. */
	private static final int MAX_DEPTH = 16;

	/** Result codes of dbgPutVariableValue. */
	private static final int RESULT_OK = 0;
	private static final int RESULT_NOT_SUSPENDED = 2;
	private static final int RESULT_UNKNOWN_VARIABLE = 3;
	private static final int RESULT_INVALID_VALUE = 4;

	private static final Map<String, Process> PROCESSES = new ConcurrentHashMap<>();
	private static final AtomicInteger NEXT_PROCESS_ID = new AtomicInteger(1000);

	// ------------------------------------------------------------------ launch

	@Handles(businessObject = "Debug", method = "dbgLaunchProcess")
	public static String launchProcess(Request r) throws Fault {
		String sessionID = trim(r.text("sessionID"));
		String sessionCode = trim(r.text("sessionCode"));
		String eventAddress = trim(r.text("eventAddress"));
		boolean debug = "1".equals(trim(r.text("debugMode")));
		if (sessionCode.isEmpty()) {
			throw new Fault("No session to launch");
		}
		if (!eventAddress.startsWith("tcp://")) {
			throw new Fault("No event address (tcp://host:port) to send the events of session " + sessionCode + " to");
		}
		String company = trim(r.text("companyNumber"));
		if (company.isEmpty()) {
			company = r.company();
		}
		String processID = String.valueOf(NEXT_PROCESS_ID.incrementAndGet());
		String backendID = "bshell." + (r.connectionPoint().isEmpty() ? "socket" : r.connectionPoint());

		if (CONNECT_SESSION.equals(sessionCode)) {
			String uri = "tcp://127.0.0.1:" + r.backend().port();
			String event = event(processID, backendID, "ConnectToStudio",
					Xml.el("activityUUID", sessionID) + Xml.el("uri", uri));
			Thread t = new Thread(() -> push(eventAddress, event), "HTML UI connection " + sessionID);
			t.setDaemon(true);
			t.start();
			return "";
		}

		String environment = environment(r);
		Program program;
		String name;
		if (BFLOW_SESSION.equals(sessionCode)) {
			name = trim(r.text("packageCode")) + trim(r.text("moduleCode")) + trim(r.text("fileName"));
			program = Program.ofTest(environment, name, r.elements("variable"));
		} else {
			name = sessionCode;
			program = Program.ofSession(environment, sessionCode);
		}
		Process process = new Process(processID, backendID, eventAddress, sessionID, name, company, debug, program,
				environment);
		if (Boolean.parseBoolean(trim(r.text("enableProfileMode")))) {
			process.notes.add("profiling is not available on this backend; the session runs without it");
		}
		PROCESSES.put(processID, process);
		Thread t = new Thread(process, "process " + processID + " " + name);
		t.setDaemon(true);
		t.start();
		return "";
	}

	// ------------------------------------------------------------------ commands

	@Handles(businessObject = "Debug", method = "dbgResume")
	public static String resume(Request r) throws Fault {
		process(r).command(Command.RESUME);
		return "";
	}

	@Handles(businessObject = "Debug", method = "dbgStepInto")
	public static String stepInto(Request r) throws Fault {
		process(r).command(Command.STEP_INTO);
		return "";
	}

	@Handles(businessObject = "Debug", method = "dbgStepOver")
	public static String stepOver(Request r) throws Fault {
		process(r).command(Command.STEP_OVER);
		return "";
	}

	@Handles(businessObject = "Debug", method = "dbgStepReturn")
	public static String stepReturn(Request r) throws Fault {
		process(r).command(Command.STEP_RETURN);
		return "";
	}

	@Handles(businessObject = "Debug", method = "dbgSuspend")
	public static String suspend(Request r) throws Fault {
		process(r).suspend();
		return "";
	}

	@Handles(businessObject = "Debug", method = "dbgTerminate")
	public static String terminate(Request r) throws Fault {
		process(r).terminate();
		return "";
	}

	@Handles(businessObject = "Debug", method = "dbgTerminateBySessionID")
	public static String terminateBySessionID(Request r) throws Fault {
		String sessionID = trim(r.text("sessionID"));
		for (Process process : PROCESSES.values()) {
			if (process.sessionID.equals(sessionID)) {
				process.terminate();
				return "";
			}
		}
		throw new Fault("No process of session " + sessionID);
	}

	@Handles(businessObject = "Debug", method = "dbgAddLineBreak")
	public static String addLineBreak(Request r) throws Fault {
		Process process = process(r);
		String source = trim(r.text("source"));
		int line = number(r.text("line"));
		String properties = Xml.el("fileName", source) + Xml.el("lineNumber", line);
		if (process.isStatement(source, line)) {
			process.lineBreaks.add(key(source, line));
			process.send("LineBreakSet", properties);
		} else {
			process.send("LineWithoutStatement", properties);
		}
		return "";
	}

	@Handles(businessObject = "Debug", method = "dbgRemoveLineBreak")
	public static String removeLineBreak(Request r) throws Fault {
		process(r).lineBreaks.remove(key(trim(r.text("source")), number(r.text("line"))));
		return "";
	}

	@Handles(businessObject = "Debug", method = "dbgAddXmlBreak")
	public static String addXmlBreak(Request r) throws Fault {
		process(r).xmlBreaks.add(key(trim(r.text("source")), trim(r.text("xmlPath"))));
		return "";
	}

	@Handles(businessObject = "Debug", method = "dbgRemoveXmlBreak")
	public static String removeXmlBreak(Request r) throws Fault {
		process(r).xmlBreaks.remove(key(trim(r.text("source")), trim(r.text("xmlPath"))));
		return "";
	}

	@Handles(businessObject = "Debug", method = "dbgAddFunctionBreak")
	public static String addFunctionBreak(Request r) throws Fault {
		Process process = process(r);
		String function = trim(r.text("function"));
		process.functionBreaks.add(function.toLowerCase(Locale.ROOT));
		process.send("FunctionBreakCreate", Xml.el("functionName", function));
		return "";
	}

	@Handles(businessObject = "Debug", method = "dbgRemoveFunctionBreak")
	public static String removeFunctionBreak(Request r) throws Fault {
		process(r).functionBreaks.remove(trim(r.text("function")).toLowerCase(Locale.ROOT));
		return "";
	}

	@Handles(businessObject = "Debug", method = "dbgAddTrace")
	public static String addTrace(Request r) throws Fault {
		Process process = process(r);
		Watch watch = new Watch(trim(r.text("source")), number(r.text("line")), trim(r.text("variable")),
				"1".equals(trim(r.text("suspendOnChange"))), trim(r.text("suspendOnValue")));
		String properties = Xml.el("fileName", watch.source) + Xml.el("absolutePath", "false")
				+ Xml.el("lineNumber", watch.line) + Xml.el("variableName", watch.variable);
		if (process.program.declares(watch.variable)) {
			process.watches.add(watch);
			process.send("TraceCreate", properties);
		} else {
			process.send("InvalidTrace", properties);
		}
		return "";
	}

	@Handles(businessObject = "Debug", method = "dbgRemoveTrace")
	public static String removeTrace(Request r) throws Fault {
		Process process = process(r);
		String source = trim(r.text("source"));
		int line = number(r.text("line"));
		String variable = trim(r.text("variable"));
		process.watches.removeIf(w -> w.source.equalsIgnoreCase(source) && w.line == line
				&& w.variable.equalsIgnoreCase(variable));
		return "";
	}

	// ------------------------------------------------------------------ queries

	@Handles(businessObject = "Debug", method = "dbgGetStackFrame")
	public static String getStackFrame(Request r) throws Fault {
		Entry entry = process(r).suspendedAt();
		StringBuilder sb = new StringBuilder("<Debug>");
		if (entry != null) {
			for (Frame frame : entry.frames) {
				sb.append("<Frame>").append(Xml.el("source", frame.source)).append(Xml.el("objectName", frame.object))
						.append(Xml.el("functionName", frame.function)).append(Xml.el("line", frame.line))
						.append(Xml.el("arguments", frame.arguments)).append(Xml.el("absolutePath", "false"))
						.append("</Frame>");
			}
		}
		return sb.append("</Debug>").toString();
	}

	@Handles(businessObject = "Debug", method = "dbgGetSymbols")
	public static String getSymbols(Request r) throws Fault {
		Process process = process(r);
		process.suspendedAt();
		String function = trim(r.text("function"));
		StringBuilder sb = new StringBuilder("<Debug>");
		synchronized (process) {
			Callable callable = process.program.callable(function);
			if (callable != null) {
				for (Variable v : callable.variables()) {
					symbol(sb, callable.name + "." + v.name, "local", v, process.values);
				}
			}
			for (Variable v : process.program.globals.values()) {
				symbol(sb, v.name, "global", v, process.values);
			}
		}
		return sb.append("</Debug>").toString();
	}

	@Handles(businessObject = "Debug", method = "dbgGetVariableValue")
	public static String getVariableValue(Request r) throws Fault {
		Process process = process(r);
		process.suspendedAt();
		String value;
		synchronized (process) {
			value = process.valueOf(trim(r.text("function")), trim(r.text("expression")));
		}
		return "<Debug>" + (value == null ? "" : Xml.el("value", value)) + "</Debug>";
	}

	@Handles(businessObject = "Debug", method = "dbgPutVariableValue")
	public static String putVariableValue(Request r) throws Fault {
		Process process = process(r);
		int result;
		synchronized (process) {
			result = process.state != State.SUSPENDED ? RESULT_NOT_SUSPENDED
					: process.put(trim(r.text("function")), trim(r.text("variable")), trim(r.text("expression")));
		}
		return "<Debug>" + Xml.el("dbgResult", result) + "</Debug>";
	}

	@Handles(businessObject = "Debug", method = "dbgGetSourceInfo")
	public static String getSourceInfo(Request r) throws Fault {
		String source = trim(r.text("source"));
		String[] component = Components.componentOfSource(environment(r), source);
		if (component == null) {
			throw new Fault("No component has the source " + source);
		}
		return "<Debug>" + Xml.el("componentType", component[0]) + Xml.el("componentName", component[1]) + "</Debug>";
	}

	// ------------------------------------------------------------------ helpers

	private static Process process(Request r) throws Fault {
		String processID = trim(r.text("processID"));
		Process process = PROCESSES.get(processID);
		if (process == null) {
			throw new Fault("The backend has no process " + processID);
		}
		return process;
	}

	private static String environment(Request r) throws Fault {
		String environment = r.backend().config("environment", r.connectionPoint());
		if (environment == null || environment.trim().isEmpty()) {
			List<String> environments = Components.environments();
			if (environments.isEmpty()) {
				throw new Fault("The backend has no environment");
			}
			environment = environments.get(0);
		}
		return environment.trim();
	}

	private static String event(String processID, String backendID, String name, String properties) {
		return "<Event><Debug processID=\"" + Xml.esc(processID) + "\" backendID=\"" + Xml.esc(backendID) + "\"><"
				+ name + ">" + properties + "</" + name + "></Debug></Event>";
	}

	private static boolean push(String eventAddress, String event) {
		try {
			Backend.get().pushEvent(eventAddress, event);
			return true;
		} catch (IOException | RuntimeException e) {
			System.out.println("[backend] event to " + eventAddress + " not sent: " + e.getMessage());
			return false;
		}
	}

	private static void symbol(StringBuilder sb, String name, String scope, Variable v, Map<String, String> values) {
		sb.append("<Symbol>").append(Xml.el("name", name)).append(Xml.el("scope", scope)).append(Xml.el("type", v.type))
				.append(Xml.el("array", v.dimensions.length > 0)).append("<dimensions>");
		for (int d : v.dimensions) {
			sb.append(Xml.el("dimension", d));
		}
		sb.append("</dimensions>").append(Xml.el("based", false)).append(Xml.el("fixed", false)).append("<values>");
		if (v.dimensions.length == 0) {
			String value = values.get(v.key);
			sb.append("<value format=\"").append(v.type).append("\">").append(Xml.esc(value)).append("</value>");
		}
		sb.append("</values></Symbol>");
	}

	private static String key(String source, Object position) {
		return source.toLowerCase(Locale.ROOT) + ":" + position;
	}

	private static String trim(String text) {
		return text == null ? "" : text.trim();
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(trim(text));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ------------------------------------------------------------------ the running process

	private enum Command {
		RESUME, STEP_INTO, STEP_OVER, STEP_RETURN
	}

	private enum State {
		STARTING, RUNNING, SUSPENDED, TERMINATED
	}

	/** A watchpoint (trace) on a variable. */
	private static final class Watch {
		final String source;
		final int line;
		final String variable;
		final boolean onChange;
		final String onValue;

		Watch(String source, int line, String variable, boolean onChange, String onValue) {
			this.source = source;
			this.line = line;
			this.variable = variable;
			this.onChange = onChange;
			this.onValue = onValue;
		}
	}

	/** A process: plays the entries of its program and waits for the Studio's commands when it stops. */
	private static final class Process implements Runnable {
		final String processID;
		final String backendID;
		final String eventAddress;
		final String sessionID;
		final String name;
		final String company;
		final boolean debug;
		final Program program;
		final String environment;
		final List<String> notes = new ArrayList<>();
		final Set<String> lineBreaks = ConcurrentHashMap.newKeySet();
		final Set<String> xmlBreaks = ConcurrentHashMap.newKeySet();
		final Set<String> functionBreaks = ConcurrentHashMap.newKeySet();
		final List<Watch> watches = Collections.synchronizedList(new ArrayList<>());
		/** The values of the variables: globals by name, locals by function.name, array elements name(i,j). */
		final Map<String, String> values = new HashMap<>();

		State state = State.STARTING;
		int position = -1;
		Command command;
		boolean suspendRequested;
		boolean terminateRequested;
		volatile boolean connected = true;

		Process(String processID, String backendID, String eventAddress, String sessionID, String name, String company,
				boolean debug, Program program, String environment) {
			this.processID = processID;
			this.backendID = backendID;
			this.eventAddress = eventAddress;
			this.sessionID = sessionID;
			this.name = name;
			this.company = company;
			this.debug = debug;
			this.program = program;
			this.environment = environment;
			for (Variable v : program.globals.values()) {
				v.initialize(values);
			}
		}

		void send(String event, String properties) {
			if (connected) {
				connected = push(eventAddress, DebugHandlers.event(processID, backendID, event, properties));
			}
		}

		void console(String text) {
			send("ConsoleOutput", Xml.el("info", text));
		}

		@Override
		public void run() {
			try {
				if (debug) {
					// suspended before the first statement from the start, so the Studio may resume at once
					stopAt(-1);
				}
				send("ProcessLaunched", Xml.el("sessionID", sessionID) + Xml.el("processName", name)
						+ Xml.el("parentProcessID", ""));
				console("started in company " + company + " (process " + processID + ")");
				for (String note : notes) {
					console(note);
				}
				int exitValue = play();
				console(exitValue == 0 ? "ended" : "terminated");
				send("Terminate", Xml.el("exitValue", exitValue));
			} finally {
				synchronized (this) {
					state = State.TERMINATED;
					notifyAll();
				}
				PROCESSES.remove(processID);
			}
		}

		/** Plays the program; returns the exit value (0, or 1 when the process was terminated). */
		private int play() {
			Command mode = Command.RESUME;
			int stepDepth = 0;
			Watch hit = null;
			if (debug) {
				// The Studio installs its breakpoints first, then resumes.
				Command first = await();
				if (first == null) {
					return 1;
				}
				mode = first;
			}
			synchronized (this) {
				state = State.RUNNING;
			}
			List<Entry> entries = program.entries;
			for (int i = 0; i < entries.size(); i++) {
				Entry entry = entries.get(i);
				if (terminated()) {
					return 1;
				}
				enter(entry);
				if (debug) {
					String reason = null;
					synchronized (this) {
						if (suspendRequested) {
							reason = "suspend";
						}
					}
					if (reason == null) {
						if (mode == Command.STEP_INTO || (mode == Command.STEP_OVER && entry.depth() <= stepDepth)
								|| (mode == Command.STEP_RETURN && entry.depth() < stepDepth)) {
							reason = "step";
						} else if (isBreakpoint(entry)) {
							reason = "breakpoint";
						}
					}
					if (reason != null || hit != null) {
						stopAt(i);
						if (hit != null) {
							send("TraceHit", Xml.el("fileName", hit.source) + Xml.el("absolutePath", "false")
									+ Xml.el("lineNumber", hit.line) + Xml.el("variableName", hit.variable));
							hit = null;
						} else {
							Frame top = entry.frames.get(0);
							send("ProcessBreak", Xml.el("reason", reason) + Xml.el("fileName", top.source)
									+ Xml.el("lineNumber", top.line));
						}
						Command next = await();
						if (next == null) {
							return 1;
						}
						mode = next;
						stepDepth = entry.depth();
						send("ProcessContinue", "");
					}
				}
				hit = execute(entry);
			}
			return 0;
		}

		private boolean isBreakpoint(Entry entry) {
			Frame top = entry.frames.get(0);
			if (entry.xmlPath != null) {
				return xmlBreaks.contains(key(top.source, entry.xmlPath));
			}
			if (lineBreaks.contains(key(top.source, top.line))) {
				return true;
			}
			return entry.functionEntry && functionBreaks.contains(top.function.toLowerCase(Locale.ROOT));
		}

		/**
		 * Enters the function of an entry that is the first statement of a call: the locals start anew, the parameters
		 * get the values of the arguments.
		 */
		private synchronized void enter(Entry entry) {
			if (entry.functionEntry && entry.callable != null) {
				for (Variable v : entry.callable.locals) {
					v.initialize(values);
				}
				List<String> arguments = Program.splitArguments(entry.frames.get(0).arguments);
				for (int p = 0; p < entry.callable.parameters.size(); p++) {
					Variable v = entry.callable.parameters.get(p);
					String value = p < arguments.size() ? evaluate(entry.frames.get(1).function, arguments.get(p)) : null;
					values.put(v.key, value != null ? v.normalize(value) : v.initial());
				}
			}
		}

		/** Runs one entry: its assignment and output. Returns the watchpoint it hits, or null. */
		private Watch execute(Entry entry) {
			Watch hit = null;
			synchronized (this) {
				String function = entry.frames.get(0).function;
				if (entry.assignTo != null) {
					Variable v = resolve(function, Program.baseName(entry.assignTo));
					String value = evaluate(function, entry.assignExpression);
					if (v != null && value != null) {
						String key = v.dimensions.length > 0 ? v.elementKey(entry.assignTo) : v.key;
						if (key != null) {
							String old = values.put(key, v.normalize(value));
							hit = watchHit(v.name, old, values.get(key));
						}
					}
				}
			}
			if (entry.output != null) {
				StringBuilder text = new StringBuilder();
				synchronized (this) {
					for (String argument : Program.splitArguments(entry.output)) {
						String value = evaluate(entry.frames.get(0).function, argument);
						text.append(text.length() == 0 ? "" : " ").append(value != null ? value : argument.trim());
					}
				}
				console(text.toString());
			}
			return hit;
		}

		private Watch watchHit(String variable, String old, String now) {
			synchronized (watches) {
				for (Watch w : watches) {
					if (w.variable.equalsIgnoreCase(variable)) {
						if (w.onChange && !java.util.Objects.equals(old, now)) {
							return w;
						}
						if (!w.onValue.isEmpty() && Variable.unquote(w.onValue).equals(now)) {
							return w;
						}
					}
				}
			}
			return null;
		}

		/** The variable of a name in a function (its local or parameter), else the global, else null. */
		Variable resolve(String function, String name) {
			Callable callable = program.callable(function);
			if (callable != null) {
				for (Variable v : callable.variables()) {
					if (v.name.equalsIgnoreCase(name)) {
						return v;
					}
				}
			}
			return program.globals.get(name.toLowerCase(Locale.ROOT));
		}

		/**
		 * The value of an expression in a function: a literal, a variable or array element, or a sum or difference of
		 * two of these; null when it cannot be evaluated.
		 */
		String evaluate(String function, String expression) {
			String e = expression.trim();
			Matcher sum = Pattern.compile("^(.+?)\\s*([-+*])\\s*(.+)$").matcher(e);
			if (!e.startsWith("\"") && sum.matches()) {
				String left = evaluate(function, sum.group(1));
				String right = evaluate(function, sum.group(3));
				if (left == null || right == null) {
					return null;
				}
				try {
					if (left.matches("-?\\d+") && right.matches("-?\\d+")) {
						long a = Long.parseLong(left);
						long b = Long.parseLong(right);
						return String.valueOf(sum.group(2).equals("+") ? a + b : sum.group(2).equals("-") ? a - b : a * b);
					}
					double a = Double.parseDouble(left);
					double b = Double.parseDouble(right);
					return String.valueOf(sum.group(2).equals("+") ? a + b : sum.group(2).equals("-") ? a - b : a * b);
				} catch (NumberFormatException ex) {
					return sum.group(2).equals("+") ? left + right : null;
				}
			}
			if (e.startsWith("\"") && e.endsWith("\"") && e.length() >= 2) {
				return e.substring(1, e.length() - 1);
			}
			if (e.matches("-?\\d+(\\.\\d+)?") || e.equals("true") || e.equals("false")) {
				return e;
			}
			if (e.matches("[\\w.]+(\\([^()]*\\))?")) {
				return valueOf(function, e);
			}
			return null;
		}

		/** The value of a variable or array element in a function, or null. */
		String valueOf(String function, String expression) {
			Variable v = resolve(function, Program.baseName(expression));
			if (v == null) {
				return null;
			}
			if (v.dimensions.length > 0) {
				String key = v.elementKey(expression);
				return key == null ? null : values.getOrDefault(key, v.initial());
			}
			return values.get(v.key);
		}

		/** Sets a variable of a function to a value given as expression; returns the result code. */
		int put(String function, String variable, String expression) {
			Variable v = resolve(function, Program.baseName(variable));
			if (v == null) {
				return RESULT_UNKNOWN_VARIABLE;
			}
			String key = v.dimensions.length > 0 ? v.elementKey(variable) : v.key;
			String value = v.parse(expression.trim());
			if (key == null || value == null) {
				return key == null ? RESULT_UNKNOWN_VARIABLE : RESULT_INVALID_VALUE;
			}
			values.put(key, value);
			return RESULT_OK;
		}

		/** Tells whether a line of a source holds a statement. */
		boolean isStatement(String source, int line) {
			Script script = program.script(source);
			if (script == null) {
				String[] component = Components.componentOfSource(environment, source);
				String text = component == null ? null : Components.readSource(environment, component[0], component[1]);
				script = text == null ? null : new Script(source, text);
			}
			return script != null && script.isStatement(line);
		}

		// --- commands of the Studio (on the request threads)

		synchronized void command(Command c) throws Fault {
			if (state != State.SUSPENDED) {
				throw new Fault("Process " + processID + " is not suspended");
			}
			command = c;
			notifyAll();
		}

		synchronized void suspend() throws Fault {
			if (state == State.TERMINATED) {
				throw new Fault("Process " + processID + " has ended");
			}
			suspendRequested = true;
		}

		synchronized void terminate() {
			terminateRequested = true;
			notifyAll();
		}

		synchronized boolean terminated() {
			return terminateRequested;
		}

		/** The entry the process is suspended at (null when it is suspended before its first statement). */
		synchronized Entry suspendedAt() throws Fault {
			if (state != State.SUSPENDED) {
				throw new Fault("Process " + processID + " is not suspended");
			}
			return position < 0 ? null : program.entries.get(position);
		}

		/** Stops at an entry (-1: before the first one); set before the Studio is told. */
		private synchronized void stopAt(int at) {
			position = at;
			state = State.SUSPENDED;
			suspendRequested = false;
		}

		/** Waits, stopped, for the next command; null when the process is to end. */
		private synchronized Command await() {
			long end = System.currentTimeMillis() + IDLE_TIMEOUT;
			while (command == null && !terminateRequested && connected) {
				long wait = end - System.currentTimeMillis();
				if (wait <= 0) {
					terminateRequested = true;
					break;
				}
				try {
					wait(Math.min(wait, 1000));
				} catch (InterruptedException e) {
					terminateRequested = true;
				}
			}
			state = State.RUNNING;
			Command c = terminateRequested || !connected ? null : command;
			command = null;
			return c;
		}
	}

	// ------------------------------------------------------------------ the program of a process

	/** A frame of the call stack at an entry. */
	private static final class Frame {
		final String source;
		final String object;
		final String function;
		final int line;
		final String arguments;

		Frame(String source, String object, String function, int line, String arguments) {
			this.source = source;
			this.object = object;
			this.function = function;
			this.line = line;
			this.arguments = arguments;
		}
	}

	/** One step of the program: a statement (or BFlow action) with the call stack, top first. */
	private static final class Entry {
		final List<Frame> frames;
		final String xmlPath;
		final boolean functionEntry;
		final Callable callable;
		final String assignTo;
		final String assignExpression;
		final String output;

		Entry(List<Frame> frames, String xmlPath, boolean functionEntry, Callable callable, String assignTo,
				String assignExpression, String output) {
			this.frames = frames;
			this.xmlPath = xmlPath;
			this.functionEntry = functionEntry;
			this.callable = callable;
			this.assignTo = assignTo;
			this.assignExpression = assignExpression;
			this.output = output;
		}

		int depth() {
			return frames.size();
		}
	}

	/** A declared variable. */
	private static final class Variable {
		final String name;
		/** long, double, string or boolean. */
		final String type;
		final int[] dimensions;
		/** The key of its value: name, or function.name for a local. */
		final String key;
		final String initialValue;

		Variable(String name, String type, int[] dimensions, String owner, String initialValue) {
			this.name = name;
			this.type = type;
			this.dimensions = dimensions;
			this.key = owner == null ? name.toLowerCase(Locale.ROOT) : owner.toLowerCase(Locale.ROOT) + "." + name.toLowerCase(Locale.ROOT);
			this.initialValue = initialValue;
		}

		String initial() {
			if (initialValue != null) {
				return initialValue;
			}
			switch (type) {
			case "long":
				return "0";
			case "double":
				return "0.0";
			case "boolean":
				return "false";
			default:
				return "";
			}
		}

		void initialize(Map<String, String> values) {
			values.keySet().removeIf(k -> k.equals(key) || k.startsWith(key + "("));
			if (dimensions.length == 0) {
				values.put(key, initial());
			}
		}

		/** The key of an array element name(i,j), or null when the indexes are not valid. */
		String elementKey(String expression) {
			int open = expression.indexOf('(');
			if (open < 0 || !expression.endsWith(")")) {
				return null;
			}
			String[] indexes = expression.substring(open + 1, expression.length() - 1).split(",");
			if (indexes.length != dimensions.length) {
				return null;
			}
			StringBuilder sb = new StringBuilder(key).append('(');
			for (int i = 0; i < indexes.length; i++) {
				int index;
				try {
					index = Integer.parseInt(indexes[i].trim());
				} catch (NumberFormatException e) {
					return null;
				}
				if (index < 1 || index > dimensions[i]) {
					return null;
				}
				sb.append(i > 0 ? "," : "").append(index);
			}
			return sb.append(')').toString();
		}

		/** A value (from an assignment) in the form of the type. */
		String normalize(String value) {
			switch (type) {
			case "long":
				try {
					return String.valueOf((long) Double.parseDouble(value));
				} catch (NumberFormatException e) {
					return initial();
				}
			case "double":
				try {
					return String.valueOf(Double.parseDouble(value));
				} catch (NumberFormatException e) {
					return initial();
				}
			case "boolean":
				return String.valueOf(Boolean.parseBoolean(value));
			default:
				return value;
			}
		}

		/** A value the debugger enters, checked against the type; null when it does not fit. */
		String parse(String expression) {
			switch (type) {
			case "long":
				return expression.matches("-?\\d+") ? expression : null;
			case "double":
				return expression.matches("-?\\d+(\\.\\d+)?") ? String.valueOf(Double.parseDouble(expression)) : null;
			case "boolean":
				return expression.equals("true") || expression.equals("false") ? expression : null;
			default:
				return expression.length() >= 2 && expression.startsWith("\"") && expression.endsWith("\"")
						? expression.substring(1, expression.length() - 1)
						: null;
			}
		}

		static String unquote(String value) {
			String v = value.trim();
			return v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
		}
	}

	/** A function of a script. */
	private static final class Callable {
		final String name;
		final Script script;
		final int header;
		final List<Variable> parameters = new ArrayList<>();
		final List<Variable> locals = new ArrayList<>();
		final List<Integer> statements = new ArrayList<>();

		Callable(String name, Script script, int header) {
			this.name = name;
			this.script = script;
			this.header = header;
		}

		List<Variable> variables() {
			List<Variable> all = new ArrayList<>(parameters);
			all.addAll(locals);
			return all;
		}
	}

	/**
	 * A 4GL script as the stand-in reads it: each line is empty, a comment, a preprocessor line (#), a section label
	 * (name:), a function header, a brace, a declaration or a statement.
	 */
	private static final class Script {
		private static final Pattern LABEL = Pattern.compile("^([a-z][\\w.]*)\\s*:$");
		private static final Pattern FUNCTION = Pattern
				.compile("^function\\s+(?:extern\\s+)?(?:(?:long|double|string|boolean|void|date|domain\\s+[\\w.]+)\\s+)?([\\w.]+)\\s*\\((.*)\\)\\s*(\\{)?\\s*$");
		private static final Pattern DECLARATION = Pattern
				.compile("^(?:(?:extern|static|const)\\s+)*(long|integer|double|string|boolean|date|domain|table)\\b(.*)$");
		private static final Set<String> SUB_SECTIONS = Set.of("before.input", "after.input", "on.input",
				"before.display", "after.display", "before.zoom", "after.zoom", "before.checks", "when.field.changes",
				"domain.error", "ref.input", "ref.display", "check.input", "before.field", "after.field",
				"before.choice", "on.choice", "after.choice", "before.form", "after.form", "init.form",
				"before.group", "after.group", "init.group", "read.view", "before.read", "after.read", "before.write",
				"after.write", "before.rewrite", "after.rewrite", "before.delete", "after.delete", "after.skip.write",
				"after.skip.rewrite", "after.skip.delete", "before.print", "after.print", "before.layout",
				"after.layout");

		final String source;
		final String object;
		final List<String> lines = new ArrayList<>();
		/** The statement lines (1-based). */
		final Set<Integer> statements = new java.util.HashSet<>();
		final Map<String, Callable> functions = new LinkedHashMap<>();
		final Map<String, Variable> globals = new LinkedHashMap<>();
		/** The statement lines outside functions and declarations, in order, with the section each is in. */
		final Map<Integer, String> program = new LinkedHashMap<>();

		Script(String source, String text) {
			this.source = source;
			this.object = "o" + source.substring(1);
			for (String line : text.split("\r?\n", -1)) {
				lines.add(line);
			}
			parse();
		}

		boolean isStatement(int line) {
			return statements.contains(line);
		}

		/** The code of a line (1-based): without comment and surrounding blanks. */
		String code(int line) {
			return stripComment(lines.get(line - 1)).trim();
		}

		private void parse() {
			String main = "";
			String sub = null;
			boolean declarations = false;
			Callable function = null;
			int braces = 0;
			for (int n = 1; n <= lines.size(); n++) {
				String code = code(n);
				if (code.isEmpty() || code.startsWith("#")) {
					continue;
				}
				if (function != null) {
					// inside a function: up to its closing brace
					int before = braces;
					braces += count(code, '{') - count(code, '}');
					if (code.equals("{") || code.equals("}") || (before == 0 && code.startsWith("{"))) {
						if (braces == 0 && before > 0) {
							function = null;
						}
						continue;
					}
					Matcher d = DECLARATION.matcher(code);
					if (d.matches()) {
						declare(d, function.locals, function.name);
					} else {
						statements.add(n);
						function.statements.add(n);
					}
					if (braces == 0 && before > 0) {
						function = null;
					}
					continue;
				}
				Matcher f = FUNCTION.matcher(code);
				if (f.matches()) {
					function = new Callable(f.group(1), this, n);
					for (String parameter : Program.splitArguments(f.group(2))) {
						parameter(parameter.trim(), function);
					}
					functions.put(f.group(1).toLowerCase(Locale.ROOT), function);
					braces = f.group(3) != null ? 1 : 0;
					continue;
				}
				Matcher l = LABEL.matcher(code);
				if (l.matches()) {
					String label = l.group(1);
					declarations = label.equals("declaration");
					if (SUB_SECTIONS.contains(label)) {
						sub = label;
					} else {
						main = label;
						sub = null;
					}
					continue;
				}
				Matcher d = DECLARATION.matcher(code);
				if (d.matches()) {
					declare(d, new ArrayList<>(), null);
					continue;
				}
				if (declarations || code.equals("{") || code.equals("}")) {
					continue;
				}
				statements.add(n);
				program.put(n, sub == null ? main : main + "." + sub);
			}
		}

		private void declare(Matcher declaration, List<Variable> into, String owner) {
			String type = declaration.group(1);
			String rest = declaration.group(2).trim();
			if (type.equals("table")) {
				return;
			}
			if (type.equals("domain")) {
				// domain name, then the variables: shown as strings
				String[] words = rest.split("\\s+", 2);
				if (words.length < 2) {
					return;
				}
				rest = words[1].trim();
				type = "string";
			}
			type = type.equals("integer") || type.equals("date") ? "long" : type;
			String initialValue = null;
			int equals = rest.indexOf('=');
			if (equals > 0) {
				initialValue = Variable.unquote(rest.substring(equals + 1).trim());
				rest = rest.substring(0, equals).trim();
			}
			for (String item : Program.splitArguments(rest)) {
				Variable v = variable(item.trim(), type, owner, initialValue);
				if (v != null) {
					into.add(v);
					if (owner == null) {
						globals.put(v.name.toLowerCase(Locale.ROOT), v);
					}
				}
			}
		}

		private void parameter(String parameter, Callable function) {
			// [ref] [const] type [domain] name[()]
			String[] words = parameter.replace("()", "").split("\\s+");
			if (words.length < 2) {
				return;
			}
			String type = words[0].equals("ref") || words[0].equals("const") ? words[1] : words[0];
			type = type.equals("long") || type.equals("double") || type.equals("boolean") ? type : "string";
			function.parameters.add(new Variable(words[words.length - 1], type, new int[0], function.name, null));
		}

		private static Variable variable(String item, String type, String owner, String initialValue) {
			Matcher m = Pattern.compile("^([\\w.]+)\\s*(?:\\((.*)\\))?$").matcher(item);
			if (!m.matches()) {
				return null;
			}
			int[] dimensions = new int[0];
			if (m.group(2) != null) {
				List<String> sizes = Program.splitArguments(m.group(2));
				// string s(30) is a string of 30 characters; string s(30, 5) an array of 5 of them
				if (type.equals("string")) {
					sizes = sizes.subList(1, sizes.size());
				}
				dimensions = new int[sizes.size()];
				for (int i = 0; i < dimensions.length; i++) {
					try {
						dimensions[i] = Integer.parseInt(sizes.get(i).trim());
					} catch (NumberFormatException e) {
						dimensions[i] = 1;
					}
				}
			}
			return new Variable(m.group(1), type, dimensions, owner, initialValue);
		}

		static String stripComment(String line) {
			boolean inString = false;
			for (int i = 0; i < line.length(); i++) {
				char c = line.charAt(i);
				if (c == '"') {
					inString = !inString;
				} else if (c == '|' && !inString) {
					return line.substring(0, i);
				}
			}
			return line;
		}

		private static int count(String code, char c) {
			int n = 0;
			boolean inString = false;
			for (char x : code.toCharArray()) {
				if (x == '"') {
					inString = !inString;
				} else if (x == c && !inString) {
					n++;
				}
			}
			return n;
		}
	}

	/** What a process plays: its scripts and the entries in the order they run. */
	private static final class Program {
		private static final Pattern CALL = Pattern.compile("([A-Za-z][\\w.]*)\\s*\\(");
		private static final Pattern ASSIGNMENT = Pattern.compile("^([\\w.]+(?:\\([^()]*\\))?)\\s*=\\s*(.+)$");
		private static final Set<String> KEYWORDS = Set.of("if", "while", "for", "on", "case", "return", "until",
				"select", "where", "and", "or", "not", "else", "elseif");

		final List<Script> scripts = new ArrayList<>();
		final Map<String, Variable> globals = new LinkedHashMap<>();
		final List<Entry> entries = new ArrayList<>();

		/** The program of a session: its script and the scripts of the libraries it uses. */
		static Program ofSession(String environment, String session) throws Fault {
			Element properties = Components.properties(environment, "session", session);
			if (properties == null) {
				throw new Fault("Session " + session + " does not exist in environment " + environment);
			}
			String text = Components.readSource(environment, "session", session);
			if (text == null) {
				throw new Fault("Session " + session + " has no script");
			}
			Program program = new Program();
			program.add(new Script(Components.sourceName("session", session), text));
			for (String library : Xml.elements(properties, "moduleName").stream().map(e -> e.getTextContent().trim())
					.toArray(String[]::new)) {
				String libraryText = Components.readSource(environment, "library", library);
				if (libraryText != null) {
					program.add(new Script(Components.sourceName("library", library), libraryText));
				}
			}
			Script main = program.scripts.get(0);
			for (Map.Entry<Integer, String> statement : main.program.entrySet()) {
				List<Frame> stack = new ArrayList<>();
				stack.add(new Frame(main.source, main.object, statement.getValue(), statement.getKey(), ""));
				program.run(main, statement.getKey(), stack, null, false);
			}
			return program;
		}

		/** The program of a BFlow test: its actions in document order. */
		static Program ofTest(String environment, String test, List<Element> variables) throws Fault {
			Element properties = Components.properties(environment, "additional", test);
			if (properties == null) {
				throw new Fault("BFlow test " + test + " does not exist in environment " + environment);
			}
			StringBuilder xml = new StringBuilder();
			for (Element chunk : Xml.elements(properties, "base64EncodedString")) {
				xml.append(new String(Base64.getMimeDecoder().decode(chunk.getTextContent().trim()),
						StandardCharsets.UTF_8));
			}
			Element root;
			try {
				root = Xml.parse(xml.toString()).getDocumentElement();
			} catch (IllegalArgumentException e) {
				throw new Fault("BFlow test " + test + " holds no test: " + e.getMessage());
			}
			Program program = new Program();
			for (Element variable : Xml.elements(Xml.first(root, "Variables"), "Variable")) {
				String type = variable.getAttribute("type").toLowerCase(Locale.ROOT);
				type = type.equals("long") || type.equals("double") || type.equals("boolean") ? type : "string";
				String value = variable.hasAttribute("value") ? variable.getAttribute("value") : null;
				Variable v = new Variable(variable.getAttribute("name"), type, new int[0], null, value);
				program.globals.put(v.name.toLowerCase(Locale.ROOT), v);
			}
			for (Element variable : variables) {
				Variable v = program.globals.get(variable.getAttribute("name").toLowerCase(Locale.ROOT));
				if (v != null && variable.hasAttribute("value")) {
					program.globals.put(v.name.toLowerCase(Locale.ROOT),
							new Variable(v.name, v.type, v.dimensions, null, variable.getAttribute("value")));
				}
			}
			String source = test + ".xml";
			List<Element> children = Xml.children(root);
			for (int i = 0; i < children.size(); i++) {
				if (children.get(i).getTagName().equals("Actions")) {
					program.actions(children.get(i), source, "1|" + (i + 1), new ArrayList<>());
				}
			}
			return program;
		}

		private void actions(Element container, String source, String path, List<Frame> outer) {
			List<Element> children = Xml.children(container);
			for (int i = 0; i < children.size(); i++) {
				Element action = children.get(i);
				String xmlPath = path + "|" + (i + 1);
				List<Frame> frames = new ArrayList<>();
				frames.add(new Frame(source, "o" + BFLOW_SESSION, "<" + action.getTagName() + " xmlPath " + xmlPath + ">", 0,
						""));
				frames.addAll(outer);
				StringBuilder text = new StringBuilder("\"[" + xmlPath + "] " + action.getTagName());
				for (int a = 0; a < action.getAttributes().getLength(); a++) {
					text.append(' ').append(action.getAttributes().item(a).getNodeName()).append('=')
							.append(action.getAttributes().item(a).getNodeValue().replace("\"", "'"));
				}
				entries.add(new Entry(frames, xmlPath, false, null, null, null, text.append('"').toString()));
				if (!Xml.children(action).isEmpty()) {
					actions(action, source, xmlPath, frames);
				}
			}
		}

		private void add(Script script) {
			scripts.add(script);
			for (Variable v : script.globals.values()) {
				globals.putIfAbsent(v.name.toLowerCase(Locale.ROOT), v);
			}
		}

		/** Adds the entry of a statement and, for a call of a function of the scripts, the entries of the function. */
		private void run(Script script, int line, List<Frame> stack, Callable callable, boolean functionEntry) {
			String code = script.code(line);
			String assignTo = null;
			String assignExpression = null;
			String output = null;
			String first = code.split("[\\s(]", 2)[0];
			Matcher a = ASSIGNMENT.matcher(code);
			if (!KEYWORDS.contains(first) && a.matches() && !a.group(2).startsWith("=")) {
				assignTo = a.group(1);
				assignExpression = a.group(2);
			}
			if (first.equals("message") || first.equals("mess")) {
				int open = code.indexOf('(');
				int close = code.lastIndexOf(')');
				if (open > 0 && close > open) {
					output = code.substring(open + 1, close);
				}
			}
			entries.add(new Entry(new ArrayList<>(stack), null, functionEntry, callable, assignTo, assignExpression,
					output));
			if (stack.size() >= MAX_DEPTH) {
				return;
			}
			Matcher call = CALL.matcher(code);
			while (call.find()) {
				Callable function = callable(call.group(1));
				if (function == null || onStack(stack, function)) {
					continue;
				}
				String arguments = arguments(code, call.end() - 1);
				boolean entry = true;
				for (int statement : function.statements) {
					List<Frame> inner = new ArrayList<>();
					inner.add(new Frame(function.script.source, function.script.object, function.name, statement,
							arguments));
					inner.addAll(stack);
					run(function.script, statement, inner, function, entry);
					entry = false;
				}
			}
		}

		private static boolean onStack(List<Frame> stack, Callable function) {
			for (Frame frame : stack) {
				if (frame.function.equalsIgnoreCase(function.name)) {
					return true;
				}
			}
			return false;
		}

		/** The text between the parenthesis at open and its closing one. */
		private static String arguments(String code, int open) {
			int depth = 0;
			boolean inString = false;
			for (int i = open; i < code.length(); i++) {
				char c = code.charAt(i);
				if (c == '"') {
					inString = !inString;
				} else if (!inString && c == '(') {
					depth++;
				} else if (!inString && c == ')' && --depth == 0) {
					return code.substring(open + 1, i).trim();
				}
			}
			return code.substring(open + 1).trim();
		}

		/** The function of that name in the scripts, or null. */
		Callable callable(String name) {
			for (Script script : scripts) {
				Callable callable = script.functions.get(name.toLowerCase(Locale.ROOT));
				if (callable != null) {
					return callable;
				}
			}
			return null;
		}

		/** The script of a source name, or null when the program has none. */
		Script script(String source) {
			for (Script script : scripts) {
				if (script.source.equalsIgnoreCase(source)) {
					return script;
				}
			}
			return null;
		}

		/** Tells whether a variable of that name is declared (global, local or parameter). */
		boolean declares(String variable) {
			if (globals.containsKey(variable.toLowerCase(Locale.ROOT))) {
				return true;
			}
			for (Script script : scripts) {
				for (Callable callable : script.functions.values()) {
					for (Variable v : callable.variables()) {
						if (v.name.equalsIgnoreCase(variable)) {
							return true;
						}
					}
				}
			}
			return false;
		}

		/** The name of a variable in an expression name(i,j). */
		static String baseName(String expression) {
			int open = expression.indexOf('(');
			return (open < 0 ? expression : expression.substring(0, open)).trim();
		}

		/** Splits at the commas that are not in parentheses or strings. */
		static List<String> splitArguments(String text) {
			List<String> parts = new ArrayList<>();
			if (text == null || text.trim().isEmpty()) {
				return parts;
			}
			int depth = 0;
			boolean inString = false;
			int start = 0;
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				if (c == '"') {
					inString = !inString;
				} else if (!inString && c == '(') {
					depth++;
				} else if (!inString && c == ')') {
					depth--;
				} else if (!inString && c == ',' && depth == 0) {
					parts.add(text.substring(start, i));
					start = i + 1;
				}
			}
			parts.add(text.substring(start));
			return parts;
		}
	}
}
