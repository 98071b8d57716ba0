/* Part of the stand-in ERP backend (stubs/backend), which replaces the ERP backend for the 4GL Studio; see Backend. */
package standin.backend.handlers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.w3c.dom.Element;

import standin.backend.Components;
import standin.backend.Fault;
import standin.backend.Handles;
import standin.backend.Request;
import standin.backend.Xml;

/**
 * The runtime of the development environment: compiling (a plain check of the 4GL source, see FourglCheck),
 * Verify Software Components, comments, the components a script uses and their details, declarations, tools
 * interface versions, permissions, activity end/clean/move, IEX patches, object lists for remote debugging,
 * Document Output Management sources, customer-defined fields, BFlow domains and the in-context model requests.
 *
 * The environment of a request is the setting "environment" of its connection point (data/config.properties);
 * components are read through {@link Components}. State that jobs change is kept in the data working copy under
 * runtime/: accepted VSC warnings (vsc-accepted.properties), the activities (activities/&lt;UUID&gt;.properties) and
 * the objects compiled in an activity. Objects live in the file area under &lt;connection point&gt;/o&lt;package&gt;&lt;module&gt;/.
 */
public class RuntimeHandlers {

	private static final Pattern FUNCTION_DECLARATION = Pattern
			.compile("^\\s*function\\s+(?:extern\\s+)?(?:(?:domain\\s+)?[\\w.]+\\s+)?([\\w.$]+)\\s*\\(", Pattern.CASE_INSENSITIVE);
	private static final Pattern TABLE_DECLARATION = Pattern.compile("^\\s*table\\s+t([\\w]+)", Pattern.CASE_INSENSITIVE);
	private static final Pattern USED_DLL = Pattern.compile("^\\s*#\\s*pragma\\s+used\\s+dll\\s+o([\\w.]+)", Pattern.CASE_INSENSITIVE);
	private static final Pattern CALL = Pattern.compile("([A-Za-z_][\\w.]*)\\s*\\(");

	/** The component types that have a script, with their behaviour objects. */
	private static final Map<String, String> SCRIPT_TYPES = Map.of("session", "DR_Controller", "table", "DR_Table",
			"report", "DR_Report", "library", "DR_Module", "function", "DR_Module");

	// ---------------------------------------------------------------------------------------------------------
	// Compile
	// ---------------------------------------------------------------------------------------------------------

	/** Compiles a hook: {@code <packageCode>}, {@code <source>} (text), {@code <flags>}. */
	@Handles(businessObject = "FglStudio", method = "compileSource")
	public static String compileSource(Request r) throws Fault {
		String env = env(r);
		String pkg = nz(r.text("packageCode"));
		String source = r.text("source");
		if (source == null) {
			throw new Fault("compileSource: the request holds no source");
		}
		FourglCheck.Result result = FourglCheck.check(source, table -> Components.exists(env, "table", table));
		String command = "check of a hook of package " + pkg + (nz(r.text("flags")).isEmpty() ? "" : " (flags " + r.text("flags") + ")");
		return "<FglStudio>" + compileResult("tmp" + pkg, result, command) + "</FglStudio>";
	}

	/**
	 * Compiles the script of a component ({@code <name>}, {@code <type>}, {@code <checkedOut>}). Without errors the
	 * object and its debug object are written to the file area and remembered for the activity.
	 */
	@Handles(businessObject = "DR_Controller", method = "Compile")
	@Handles(businessObject = "DR_Table", method = "Compile")
	@Handles(businessObject = "DR_Report", method = "Compile")
	@Handles(businessObject = "DR_Module", method = "Compile")
	private static String compile(Request r) throws Fault {
		String env = env(r);
		String name = required(r, "name");
		String type = required(r, "type");
		String source = script(env, type, name);
		FourglCheck.Result result = FourglCheck.check(source, table -> Components.exists(env, "table", table));
		String sourceName = Components.sourceName(type, name);
		if (result.errors() == 0) {
			String object = objectPath(r.connectionPoint(), type, name);
			String header = "|* object of " + sourceName + ", compiled " + now() + "\n";
			writeFile(r.backend().files().resolve(object), header + source);
			writeFile(r.backend().files().resolve(object + ".dbg"), header + source);
			rememberObject(r, object);
		}
		String command = "check of " + sourceName + " in " + env
				+ ("yes".equals(r.text("checkedOut")) ? " (activity copy)" : "");
		return "<" + r.businessObject() + ">" + compileResult(sourceName, result, command) + "</" + r.businessObject() + ">";
	}

	/**
	 * The errors the compile check finds in the script of a component ("line n: message"); empty for a component
	 * without script. For the compile of a whole activity.
	 */
	static List<String> compileErrors(String env, String type, String name) {
		String source = SCRIPT_TYPES.containsKey(type) ? Components.readSource(env, type, name) : null;
		List<String> errors = new ArrayList<>();
		if (source != null) {
			for (FourglCheck.Problem p : FourglCheck.check(source, table -> Components.exists(env, "table", table)).problems) {
				if (p.error) {
					errors.add("line " + p.line + ": " + p.message);
				}
			}
		}
		return errors;
	}

	private static String compileResult(String rootFileName, FourglCheck.Result result, String command) {
		StringBuilder sb = new StringBuilder("<compileResult rootFileName=\"" + Xml.esc(rootFileName) + "\">");
		for (FourglCheck.Problem p : result.problems) {
			String tag = p.error ? "error" : "warning";
			sb.append('<').append(tag).append(" line=\"").append(p.line).append('"');
			if (!p.context.isEmpty()) {
				sb.append(" context=\"").append(Xml.esc(p.context)).append('"');
			}
			sb.append('>').append(Xml.esc(p.message)).append("</").append(tag).append('>');
		}
		sb.append("<summary numberOfErrors=\"").append(result.errors()).append("\" numberOfWarnings=\"")
				.append(result.warnings()).append("\" numberOfSuppressedWarnings=\"").append(result.suppressedWarnings)
				.append("\"/>");
		sb.append(Xml.el("bicCommand", command + ": " + result.errors() + " error(s), " + result.warnings() + " warning(s)"));
		return sb.append("</compileResult>").toString();
	}

	// ---------------------------------------------------------------------------------------------------------
	// Verify Software Components
	// ---------------------------------------------------------------------------------------------------------

	/** Whether VSC is on: the setting vscEnabled of the connection point. */
	@Handles(businessObject = "FglStudio", method = "IsVSCEnabled")
	public static String isVSCEnabled(Request r) {
		return "<FglStudio>" + Xml.el("vscEnabled", Boolean.parseBoolean(r.backend().config("vscEnabled", r.connectionPoint())))
				+ "</FglStudio>";
	}

	/**
	 * Verifies a component ({@code <componentName>}, {@code <componentType>}): the problems of its script, a missing
	 * description and tables its script declares that do not exist. Errors block; warnings block unless accepted.
	 */
	@Handles(businessObject = "FglStudio", method = "ExecuteVSC")
	public static String executeVSC(Request r) throws Fault {
		String env = env(r);
		String name = required(r, "componentName");
		String type = required(r, "componentType");
		if (!Components.exists(env, type, name)) {
			throw new Fault("The " + type + " " + name + " does not exist in " + env);
		}
		Properties accepted = load(r, "vsc-accepted.properties");
		List<String[]> messages = new ArrayList<>(); // code, severity, line, text
		String description = Components.description(env, type, name);
		if (description == null || description.trim().isEmpty()) {
			messages.add(new String[] { "301", "warning", "1", "The " + type + " " + name + " has no description" });
		}
		String source = SCRIPT_TYPES.containsKey(type) ? Components.readSource(env, type, name) : null;
		if (source != null) {
			FourglCheck.Result result = FourglCheck.check(source, table -> Components.exists(env, "table", table));
			for (FourglCheck.Problem p : result.problems) {
				messages.add(new String[] { String.valueOf(p.code), p.error ? "error" : "warning", String.valueOf(p.line), p.message });
			}
			String[] lines = source.split("\r?\n", -1);
			for (int i = 0; i < lines.length; i++) {
				Matcher m = TABLE_DECLARATION.matcher(FourglCheck.stripStringsAndComment(lines[i]));
				if (m.find() && !Components.exists(env, "table", m.group(1))) {
					messages.add(new String[] { "302", "error", String.valueOf(i + 1), "The table " + m.group(1) + " does not exist" });
				}
			}
		}
		StringBuilder sb = new StringBuilder("<FglStudio><vscResult>");
		for (String[] m : messages) {
			String id = type + ":" + name + ":" + m[0] + ":" + m[2];
			boolean error = m[1].equals("error");
			boolean isAccepted = !error && accepted.containsKey(id);
			sb.append("<vscMessage id=\"").append(Xml.esc(id)).append("\" code=\"").append(m[0]).append("\" severity=\"")
					.append(m[1]).append("\" blocking=\"").append(isAccepted ? "no" : "yes").append("\" accepted=\"")
					.append(isAccepted ? "yes" : "no").append("\" line=\"").append(m[2]).append("\">").append(Xml.esc(m[3]))
					.append("</vscMessage>");
		}
		return sb.append("</vscResult></FglStudio>").toString();
	}

	/** Accepts a VSC warning ({@code <messageID>}, {@code <acceptText>}). */
	@Handles(businessObject = "FglStudio", method = "AcceptVSCMessage")
	public static String acceptVSCMessage(Request r) throws Fault {
		String id = required(r, "messageID");
		String text = nz(r.text("acceptText")).trim();
		if (text.isEmpty()) {
			throw new Fault("Give the reason why the warning is accepted");
		}
		String[] parts = id.split(":");
		if (parts.length != 4 || !parts[2].matches("[0-9]+")) {
			throw new Fault("Unknown VSC message " + id);
		}
		if (parts[2].startsWith("1") || parts[2].equals("302")) {
			throw new Fault("VSC message " + id + " is an error; errors cannot be accepted");
		}
		Properties accepted = load(r, "vsc-accepted.properties");
		accepted.setProperty(id, text + " (" + r.contextText("activityName") + ", " + now() + ")");
		store(r, "vsc-accepted.properties", accepted);
		return "";
	}

	/** Withdraws the acceptance of a VSC warning ({@code <messageID>}). */
	@Handles(businessObject = "FglStudio", method = "UnAcceptVSCMessage")
	public static String unAcceptVSCMessage(Request r) throws Fault {
		String id = required(r, "messageID");
		Properties accepted = load(r, "vsc-accepted.properties");
		if (accepted.remove(id) == null) {
			throw new Fault("VSC message " + id + " is not accepted");
		}
		store(r, "vsc-accepted.properties", accepted);
		return "";
	}

	/** The help of a VSC message number ({@code <messageCode>}), from runtime/vsc-messages.properties. */
	@Handles(businessObject = "FglStudio", method = "GetVSCMessageHelp")
	public static String getVSCMessageHelp(Request r) throws Fault {
		String code = required(r, "messageCode");
		Properties help = load(r, "vsc-messages.properties");
		String text = help.getProperty(code);
		if (text == null) {
			throw new Fault("No help for VSC message " + code);
		}
		return "<FglStudio>" + Xml.el("messageCode", code) + Xml.el("help", text) + "</FglStudio>";
	}

	// ---------------------------------------------------------------------------------------------------------
	// Comments
	// ---------------------------------------------------------------------------------------------------------

	/** Comment lines for a hook ({@code <packageCode>}, {@code <source>}). */
	@Handles(businessObject = "FglStudio", method = "AddComments")
	public static String addCommentsToHook(Request r) throws Fault {
		String source = r.text("source");
		if (source == null) {
			throw new Fault("AddComments: the request holds no source");
		}
		return "<FglStudio>" + commentTasks(r, source) + "</FglStudio>";
	}

	@Handles(businessObject = "DR_Controller", method = "AddComments")
	@Handles(businessObject = "DR_Table", method = "AddComments")
	@Handles(businessObject = "DR_Report", method = "AddComments")
	@Handles(businessObject = "DR_Module", method = "AddComments")
	private static String addComments(Request r) throws Fault {
		String env = env(r);
		String source = script(env, required(r, "type"), required(r, "name"));
		return "<" + r.businessObject() + ">" + commentTasks(r, source) + "</" + r.businessObject() + ">";
	}

	/**
	 * The tasks that add the activity's line to the comment header of a source (the comment lines it starts with):
	 * {@code |* <activity> <date> <description>} after the last header line, or after the first line when there is
	 * no header. No task when the header names the activity already.
	 */
	private static String commentTasks(Request r, String source) throws Fault {
		String activity = nz(r.contextText("activityName")).trim();
		if (activity.isEmpty()) {
			throw new Fault("Comments need the activity: the request has no activity context");
		}
		String[] lines = source.split("\r?\n", -1);
		int header = 0;
		while (header < lines.length && lines[header].trim().startsWith("|")) {
			if (lines[header].matches("^\\s*\\|\\*?\\s*" + Pattern.quote(activity) + "\\b.*")) {
				return "";
			}
			header++;
		}
		String line = "|* " + activity + "  " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "  "
				+ nz(r.contextText("activityDescription")).trim();
		return "<Task>" + Xml.el("lineNumber", Math.max(header, 1)) + Xml.el("action", 1) + Xml.el("repeat", 0)
				+ "<Lines><Line>" + Xml.el("seq", 0) + Xml.el("content", line.trim()) + "</Line></Lines></Task>";
	}

	// ---------------------------------------------------------------------------------------------------------
	// Sources
	// ---------------------------------------------------------------------------------------------------------

	/**
	 * The script of a component ({@code <name>}, {@code <type>}) as the module the Studio compares with:
	 * {@code <DR_Module><name/><type/><scriptCode>text</scriptCode></DR_Module>}.
	 */
	@Handles(businessObject = "StudioComponent", method = "GetActivitySource")
	@Handles(businessObject = "StudioComponent", method = "GetProjectSource")
	@Handles(businessObject = "DR_Controller", method = "GetActivitySource")
	@Handles(businessObject = "DR_Table", method = "GetActivitySource")
	@Handles(businessObject = "DR_Report", method = "GetActivitySource")
	@Handles(businessObject = "DR_Module", method = "GetActivitySource")
	@Handles(businessObject = "DR_Controller", method = "GetProjectSource")
	@Handles(businessObject = "DR_Table", method = "GetProjectSource")
	@Handles(businessObject = "DR_Report", method = "GetProjectSource")
	@Handles(businessObject = "DR_Module", method = "GetProjectSource")
	private static String source(Request r) throws Fault {
		String env = env(r);
		String name = required(r, "name");
		String type = required(r, "type");
		return "<DR_Module>" + Xml.el("name", name) + Xml.el("type", type) + Xml.el("scriptCode", script(env, type, name)) + "</DR_Module>";
	}

	private static String sourceElement(String text) {
		return "<source><expression>" + Xml.el("expression", text) + "</expression></source>";
	}

	// ---------------------------------------------------------------------------------------------------------
	// Related components, details, declarations
	// ---------------------------------------------------------------------------------------------------------

	/**
	 * The components a script uses: of a component ({@code <name>}, {@code <type>}) or of a hook source
	 * ({@code <packageCode>}, {@code <source>}; then also the table in-context models of the environment). Each as
	 * {@code <Component><name/><type/><description/><lastChanged/></Component>}: tables the script declares, the dal
	 * of each such table that has a script, libraries it links (#pragma used dll, module relationships of a session)
	 * and functions and libraries whose functions it calls.
	 */
	@Handles(businessObject = "FglStudio", method = "GetScriptComponents")
	public static String getScriptComponents(Request r) throws Fault {
		String env = env(r);
		String source;
		Set<String[]> components = new LinkedHashSet<>();
		if (r.text("source") != null && r.text("name") == null) {
			source = r.text("source");
			for (String pkg : Components.packages(env)) {
				for (String model : Components.list(env, "additional", pkg, "*.tabicim")) {
					components.add(new String[] { "additional", model });
				}
			}
		} else {
			String name = required(r, "name");
			String type = required(r, "type");
			source = nz(SCRIPT_TYPES.containsKey(type) ? Components.readSource(env, type, name) : null);
			if (type.equals("session")) {
				Element properties = Components.properties(env, type, name);
				for (Element module : Xml.elements(properties, "moduleName")) {
					components.add(new String[] { "library", module.getTextContent().trim() });
				}
			}
		}
		Map<String, String[]> unique = new LinkedHashMap<>();
		for (String[] c : components) {
			unique.put(c[0] + ":" + c[1], c);
		}
		for (String[] c : usedComponents(env, source)) {
			unique.putIfAbsent(c[0] + ":" + c[1], c);
		}
		StringBuilder sb = new StringBuilder("<FglStudio>");
		for (String[] c : unique.values()) {
			String propertiesType = c[0].equals("dal") ? "table" : c[0];
			if (!Components.exists(env, propertiesType, c[1])) {
				continue;
			}
			sb.append("<Component>").append(Xml.el("name", c[1])).append(Xml.el("type", c[0]))
					.append(Xml.el("description", nz(Components.description(env, propertiesType, c[1]))))
					.append(Xml.el("lastChanged", lastChanged(env, propertiesType, c[1]))).append("</Component>");
		}
		return sb.append("</FglStudio>").toString();
	}

	/** The components a source uses: {type, name} of tables, dals, libraries and functions. */
	private static List<String[]> usedComponents(String env, String source) {
		List<String[]> used = new ArrayList<>();
		Set<String> calls = new LinkedHashSet<>();
		for (String raw : source.split("\r?\n")) {
			Matcher dll = USED_DLL.matcher(raw);
			if (dll.find()) {
				used.add(new String[] { "library", dll.group(1) });
				continue;
			}
			String line = FourglCheck.stripStringsAndComment(raw);
			Matcher table = TABLE_DECLARATION.matcher(line);
			if (table.find()) {
				used.add(new String[] { "table", table.group(1) });
				if (Components.readSource(env, "table", table.group(1)) != null) {
					used.add(new String[] { "dal", table.group(1) });
				}
			}
			if (!FUNCTION_DECLARATION.matcher(line).find()) {
				Matcher call = CALL.matcher(line);
				while (call.find()) {
					calls.add(call.group(1));
				}
			}
		}
		for (String call : calls) {
			if (Components.exists(env, "function", call)) {
				used.add(new String[] { "function", call });
			} else {
				String library = libraryOf(env, call);
				if (library != null) {
					used.add(new String[] { "library", library });
				}
			}
		}
		return used;
	}

	/** The library that declares a function, or null. */
	private static String libraryOf(String env, String function) {
		for (String pkg : Components.packages(env)) {
			for (String library : Components.list(env, "library", pkg, null)) {
				if (function.startsWith(library + ".") && declarationLine(nz(Components.readSource(env, "library", library)), function) > 0) {
					return library;
				}
			}
		}
		return null;
	}

	/**
	 * The details of components ({@code <Components><Component><type/><name/></Component>*</Components>}): for a
	 * table its fields ({@code <tableField><field/><description/><type>field|index</type><domain/><childField><seq/><field/></childField>*</tableField>}),
	 * for a library or function its functions
	 * ({@code <Functions><Function Deprecated="yes|no"><Name/><ScriptType/><Syntax/><Description/></Function>*</Functions>}).
	 */
	@Handles(businessObject = "FglStudio", method = "GetComponentDetails")
	public static String getComponentDetails(Request r) throws Fault {
		String env = env(r);
		StringBuilder sb = new StringBuilder("<FglStudio>");
		for (Element component : r.elements("Component")) {
			String type = nz(Xml.text(component, "type"));
			String name = nz(Xml.text(component, "name"));
			if (!Components.exists(env, type, name)) {
				continue;
			}
			sb.append("<Component>").append(Xml.el("name", name)).append(Xml.el("type", type))
					.append(Xml.el("description", nz(Components.description(env, type, name))));
			if (type.equals("table")) {
				sb.append(tableFields(Components.properties(env, type, name)));
			} else if (type.equals("library") || type.equals("function")) {
				sb.append(functions(nz(Components.readSource(env, type, name)), type));
			}
			sb.append("</Component>");
		}
		return sb.append("</FglStudio>").toString();
	}

	private static String tableFields(Element table) {
		StringBuilder sb = new StringBuilder();
		for (Element column : Xml.elements(table, "Column")) {
			sb.append("<tableField>").append(Xml.el("field", nz(Xml.text(column, "name"))))
					.append(Xml.el("description", nz(Xml.text(column, "description"))));
			List<Element> children = Xml.elements(column, "ColumnRelationship");
			sb.append(Xml.el("type", children.isEmpty() ? "field" : "combined"));
			String domain = nz(Xml.text(Xml.first(column, "datatype"), "name"));
			if (!domain.isEmpty()) {
				sb.append(Xml.el("domain", domain));
			}
			int seq = 1;
			for (Element child : children) {
				sb.append("<childField>").append(Xml.el("seq", seq++)).append(Xml.el("field", nz(Xml.text(child, "column")))).append("</childField>");
			}
			sb.append("</tableField>");
		}
		for (Element index : Xml.elements(table, "Index")) {
			sb.append("<tableField>").append(Xml.el("field", "_index" + nz(Xml.text(index, "name"))))
					.append(Xml.el("description", nz(Xml.text(index, "description")))).append(Xml.el("type", "index"));
			int seq = 1;
			for (Element column : Xml.elements(index, "IndexColumn")) {
				sb.append("<childField>").append(Xml.el("seq", seq++)).append(Xml.el("field", nz(Xml.text(column, "column")))).append("</childField>");
			}
			sb.append("</tableField>");
		}
		return sb.toString();
	}

	/** The functions a library or function script declares, with the comment lines just above as description. */
	private static String functions(String source, String type) {
		StringBuilder sb = new StringBuilder("<Functions>");
		String[] lines = source.split("\r?\n", -1);
		for (int i = 0; i < lines.length; i++) {
			Matcher m = FUNCTION_DECLARATION.matcher(FourglCheck.stripStringsAndComment(lines[i]));
			if (!m.find() || !lines[i].contains("extern")) {
				continue;
			}
			StringBuilder description = new StringBuilder();
			for (int j = i - 1; j >= 0 && lines[j].trim().startsWith("|"); j--) {
				description.insert(0, lines[j].trim().replaceFirst("^\\|[*#]?\\s*", "") + " ");
			}
			boolean deprecated = description.toString().toLowerCase(Locale.ROOT).contains("deprecated");
			sb.append("<Function Deprecated=\"").append(deprecated ? "yes" : "no").append("\">").append(Xml.el("Name", m.group(1)))
					.append(Xml.el("ScriptType", type)).append(Xml.el("Syntax", FourglCheck.stripStringsAndComment(lines[i]).trim()))
					.append(Xml.el("Description", description.toString().trim())).append("</Function>");
		}
		return sb.append("</Functions>").toString();
	}

	/**
	 * Where a function a component uses is declared ({@code <compCode>}, {@code <compType>}, {@code <function>}): in
	 * the component's own script, in the components it uses, or else in any library or function of the environment.
	 * Answer {@code <compCode/><compType/><lineNo/>}.
	 */
	@Handles(businessObject = "FglStudio", method = "GetOpenDeclaration")
	public static String getOpenDeclaration(Request r) throws Fault {
		String env = env(r);
		String code = required(r, "compCode");
		String type = required(r, "compType");
		String function = required(r, "function");
		List<String[]> candidates = new ArrayList<>();
		candidates.add(new String[] { type, code });
		String own = SCRIPT_TYPES.containsKey(type) ? Components.readSource(env, type, code) : null;
		if (own != null) {
			for (String[] used : usedComponents(env, own)) {
				candidates.add(new String[] { used[0].equals("dal") ? "table" : used[0], used[1] });
			}
		}
		for (String pkg : Components.packages(env)) {
			for (String t : List.of("library", "function")) {
				for (String name : Components.list(env, t, pkg, null)) {
					candidates.add(new String[] { t, name });
				}
			}
		}
		for (String[] c : candidates) {
			String source = SCRIPT_TYPES.containsKey(c[0]) ? Components.readSource(env, c[0], c[1]) : null;
			int line = source == null ? 0 : declarationLine(source, function);
			if (line > 0) {
				return "<FglStudio>" + Xml.el("compCode", c[1]) + Xml.el("compType", c[0]) + Xml.el("lineNo", line) + "</FglStudio>";
			}
		}
		throw new Fault("No declaration of function " + function + " found");
	}

	private static int declarationLine(String source, String function) {
		String[] lines = source.split("\r?\n", -1);
		for (int i = 0; i < lines.length; i++) {
			Matcher m = FUNCTION_DECLARATION.matcher(FourglCheck.stripStringsAndComment(lines[i]));
			if (m.find() && m.group(1).equalsIgnoreCase(function)) {
				return i + 1;
			}
		}
		return 0;
	}

	// ---------------------------------------------------------------------------------------------------------
	// Tools interface version, permissions, development licence
	// ---------------------------------------------------------------------------------------------------------

	/** The highest TIV of a package ({@code <packageCode>}): setting maxToolsInterfaceVersion.&lt;package&gt; or maxToolsInterfaceVersion. */
	@Handles(businessObject = "FglStudio", method = "GetMaxToolsInterfaceVersion")
	public static String getMaxToolsInterfaceVersion(Request r) throws Fault {
		String pkg = required(r, "packageCode");
		String tiv = r.backend().config("maxToolsInterfaceVersion." + pkg);
		if (tiv == null) {
			tiv = r.backend().config("maxToolsInterfaceVersion", r.connectionPoint());
		}
		if (tiv == null) {
			throw new Fault("No tools interface version is set for package " + pkg);
		}
		return "<FglStudio>" + Xml.el("tivLevel", tiv.trim()) + "</FglStudio>";
	}

	/** May the user maintain the tables of a package ({@code <packageCode>})? Setting tableEditPackages (a list, * for all). */
	@Handles(businessObject = "FglStudio", method = "hasPermissionForTables")
	public static String hasPermissionForTables(Request r) throws Fault {
		String pkg = required(r, "packageCode");
		boolean permitted = inList(r.backend().config("tableEditPackages", r.connectionPoint()), pkg);
		return "<FglStudio>" + Xml.el("hasPermission", permitted ? "yes" : "no") + "</FglStudio>";
	}

	/**
	 * May the user create or change a component ({@code <compCode>}, {@code <compType>})? Refused (a fault with the
	 * reason) when the code matches a pattern of the setting deniedComponents.
	 */
	@Handles(businessObject = "FglStudio", method = "hasPermissionForComponent")
	public static String hasPermissionForComponent(Request r) throws Fault {
		String code = required(r, "compCode");
		String type = nz(r.text("compType"));
		String denied = r.backend().config("deniedComponents", r.connectionPoint());
		if (denied != null) {
			for (String pattern : denied.split(",")) {
				String p = pattern.trim();
				if (!p.isEmpty() && code.toLowerCase(Locale.ROOT).matches(p.toLowerCase(Locale.ROOT).replace(".", "\\.").replace("*", ".*"))) {
					throw new Fault("You are not authorized to maintain " + type + " " + code);
				}
			}
		}
		return "<FglStudio>" + Xml.el("hasPermission", "yes") + "</FglStudio>";
	}

	/**
	 * Whether this is a development system with a development licence. The stand-in holds no development licence, so
	 * the answer is always no: the licence check of the Studio stays in force.
	 */
	@Handles(businessObject = "FglStudio", method = "IsDevelopmentMachine")
	public static String isDevelopmentMachine(Request r) {
		return "<FglStudio>" + Xml.el("isDevMachine", "no") + Xml.el("hasDevLicense", "no")
				+ Xml.el("reason", "The stand-in backend holds no development licence") + "</FglStudio>";
	}

	// ---------------------------------------------------------------------------------------------------------
	// Backend editors and component actions
	// ---------------------------------------------------------------------------------------------------------

	/** The Dynamic Form Editor for a session ({@code <name>}, {@code <versionID>}, {@code <checkedOut>}). */
	@Handles(businessObject = "FglStudio", method = "StartDFE")
	public static String startDFE(Request r) throws Fault {
		Element session = existing(r, "session", required(r, "name"));
		if (Xml.first(session, "Form") == null) {
			throw new Fault("Session " + r.text("name") + " has no form");
		}
		return editorSession(r);
	}

	/** The Field Dependency Editor for a table ({@code <name>}, {@code <checkedOut>}). */
	@Handles(businessObject = "FglStudio", method = "StartFDE")
	public static String startFDE(Request r) throws Fault {
		existing(r, "table", required(r, "name"));
		return editorSession(r);
	}

	/** The Report Layout Editor ({@code <name>}, {@code <checkedOut>}, {@code <Layouts>}); the layouts must be the report's. */
	@Handles(businessObject = "FglStudio", method = "EditReportLayout")
	public static String editReportLayout(Request r) throws Fault {
		Element report = existing(r, "report", required(r, "name"));
		Set<String> sequences = new HashSet<>();
		for (Element layout : Xml.elements(report, "Layout")) {
			sequences.add(nz(Xml.text(layout, "sequence")));
		}
		for (Element layout : r.elements("Layout")) {
			if (!sequences.contains(nz(Xml.text(layout, "sequence")))) {
				throw new Fault("Report " + r.text("name") + " has no layout " + Xml.text(layout, "sequence"));
			}
		}
		return editorSession(r);
	}

	/**
	 * An editor of the backend ran: the answer gives the time it started, from which the Studio recovers the
	 * components it changed.
	 */
	private static String editorSession(Request r) {
		return "<FglStudio>" + Xml.el("startTime", timestamp()) + "</FglStudio>";
	}

	/** The time as the modified-components list of the activity stamps its records (ISO date and time). */
	private static String timestamp() {
		return LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
	}

	/** The revisions of a component ({@code <name>}, {@code <type>}): its version and state. */
	@Handles(businessObject = "FglStudio", method = "ShowRevisions")
	public static String showRevisions(Request r) throws Fault {
		Element properties = existing(r, required(r, "type"), required(r, "name"));
		Element version = Xml.first(properties, "Version");
		return "<FglStudio><revision>" + Xml.el("versionID", nz(Xml.text(properties, "versionID")))
				+ Xml.el("description", nz(Xml.text(properties, "description")))
				+ Xml.el("checkedOut", nz(version == null ? null : Xml.text(version, "isCheckedOut")))
				+ Xml.el("lastChanged", lastChanged(env(r), r.text("type"), r.text("name"))) + "</revision></FglStudio>";
	}

	/** Compares the script of a component ({@code <name>}, {@code <type>}) with its last compiled object. */
	@Handles(businessObject = "FglStudio", method = "ShowCompareDialog")
	public static String showCompareDialog(Request r) throws Fault {
		String env = env(r);
		String name = required(r, "name");
		String type = required(r, "type");
		String source = script(env, type, name);
		Path object = r.backend().files().resolve(objectPath(r.connectionPoint(), type, name));
		if (!Files.isRegularFile(object)) {
			throw new Fault(type + " " + name + " has not been compiled; there is nothing to compare with");
		}
		String compiled = readFile(object);
		List<String> a = List.of(source.split("\r?\n", -1));
		List<String> b = new ArrayList<>(List.of(compiled.split("\r?\n", -1)));
		b.remove(0); // the object header
		int differences = 0;
		for (int i = 0; i < Math.max(a.size(), b.size()); i++) {
			if (i >= a.size() || i >= b.size() || !a.get(i).equals(b.get(i))) {
				differences++;
			}
		}
		return "<FglStudio>" + Xml.el("differentLines", differences) + "</FglStudio>";
	}

	/** Shows a menu ({@code <name>}): its choices. */
	@Handles(businessObject = "FglStudio", method = "PreviewMenu")
	public static String previewMenu(Request r) throws Fault {
		Element menu = existing(r, "menu", required(r, "name"));
		StringBuilder sb = new StringBuilder("<FglStudio>");
		for (Element choice : Xml.elements(menu, "MenuChoice")) {
			sb.append("<choice>").append(Xml.el("position", nz(Xml.text(choice, "position"))))
					.append(Xml.el("description", nz(Xml.text(choice, "description"))))
					.append(Xml.el("activationName", nz(Xml.text(choice, "activationName")))).append("</choice>");
		}
		return sb.append("</FglStudio>").toString();
	}

	@Handles(businessObject = "DR_Controller", method = "ConvertRuntime")
	public static String convertSession(Request r) throws Fault {
		return convertRuntime(r, "session");
	}

	@Handles(businessObject = "DR_Table", method = "ConvertRuntime")
	public static String convertTable(Request r) throws Fault {
		return convertRuntime(r, "table");
	}

	@Handles(businessObject = "DR_Report", method = "ConvertRuntime")
	public static String convertReport(Request r) throws Fault {
		return convertRuntime(r, "report");
	}

	@Handles(businessObject = "DR_Domain", method = "ConvertRuntime")
	public static String convertDomain(Request r) throws Fault {
		return convertRuntime(r, "domain");
	}

	@Handles(businessObject = "DR_Menu", method = "ConvertRuntime")
	public static String convertMenu(Request r) throws Fault {
		return convertRuntime(r, "menu");
	}

	/** Writes the runtime form of a component (its properties) to the file area: &lt;cp&gt;/runtime/&lt;type&gt;/&lt;name&gt;. */
	private static String convertRuntime(Request r, String type) throws Fault {
		String name = required(r, "name");
		existing(r, type, name);
		String path = r.connectionPoint() + "/runtime/" + type + "/" + name;
		writeFile(r.backend().files().resolve(path), Components.readProperties(env(r), type, name));
		return "<" + r.businessObject() + ">" + Xml.el("fileName", path) + "</" + r.businessObject() + ">";
	}

	/**
	 * Creates the database table of a table definition in the runtime: a file &lt;cp&gt;/database/&lt;name&gt; in the file area
	 * that lists its columns.
	 */
	@Handles(businessObject = "DR_Table", method = "CreateTables")
	public static String createTables(Request r) throws Fault {
		String name = required(r, "name");
		Element table = existing(r, "table", name);
		StringBuilder columns = new StringBuilder();
		for (Element column : Xml.elements(table, "Column")) {
			columns.append(Xml.text(column, "name")).append('\t').append(nz(Xml.text(Xml.first(column, "datatype"), "name"))).append('\n');
		}
		if (columns.length() == 0) {
			throw new Fault("Table " + name + " has no columns");
		}
		String path = r.connectionPoint() + "/database/" + name;
		writeFile(r.backend().files().resolve(path), columns.toString());
		return "<DR_Table>" + Xml.el("fileName", path) + "</DR_Table>";
	}

	/**
	 * Generates a report on a table ({@code <Report>} with name, description, descriptionReference, table, overwrite,
	 * size, inputFields...): the report component and its script are written; the answer gives the time it started,
	 * from which the Studio recovers the new report.
	 */
	@Handles(businessObject = "FglStudio", method = "GenerateReport")
	public static String generateReport(Request r) throws Fault {
		String env = env(r);
		String start = timestamp();
		String name = required(r, "name");
		String tableName = required(r, "table");
		Element table = existing(r, "table", tableName);
		if (Components.exists(env, "report", name) && !"yes".equals(r.text("overwrite"))) {
			throw new Fault("Report " + name + " exists already and may not be overwritten");
		}
		List<String> fields = new ArrayList<>();
		for (Element column : Xml.elements(table, "Column")) {
			fields.add(tableName + "." + Xml.text(column, "name"));
		}
		String vrc = nz(r.contextText("baseVRC"));
		String checkedOut = "<Version><isExpired>no</isExpired><isCheckedOut>yes</isCheckedOut><isCheckedOutParallel>no</isCheckedOutParallel></Version>";
		String properties = "<DR_Report>" + Xml.el("name", name) + Xml.el("type", "report") + Xml.el("versionID", vrc)
				+ Xml.el("description", nz(r.text("description"))) + "<documentation/>" + checkedOut
				+ Xml.el("toolsInterfaceVersion", nz(r.text("additionalConstraints")))
				+ Xml.el("labelCode", nz(r.text("descriptionReference"))) + Xml.el("defaultReportSize", nz(r.text("size")))
				+ Xml.el("inputFields", nz(r.text("inputFields")))
				+ "<Source><sourceType>Report</sourceType>" + checkedOut.replace("Version>", "sourceVersion>") + "</Source>"
				+ "<Layout><layoutType>1</layoutType><inputField/><sequence>1</sequence></Layout>"
				+ "<Generate>" + Xml.el("table", tableName) + Xml.el("type", nz(r.text("reportType")))
				+ Xml.el("usedIndex", nz(r.text("usedIndex"))) + Xml.el("viewFieldsPageOn", nz(r.text("viewFieldsPageOn")))
				+ Xml.el("viewFieldsPageOff", nz(r.text("viewFieldsPageOff")))
				+ Xml.el("overWrite", "yes".equals(r.text("overwrite"))) + "</Generate></DR_Report>";
		StringBuilder script = new StringBuilder();
		script.append("|******************************************************************************\n");
		script.append("|* ").append(name).append("  0  VRC ").append(vrc).append('\n');
		script.append("|* ").append(nz(r.text("description"))).append('\n');
		script.append("|******************************************************************************\n");
		script.append("|* Script Type: Report, generated on table ").append(tableName).append('\n');
		script.append("|******************************************************************************\n\n");
		script.append("declaration:\n\textern\tlong\trecords.printed\n\nbefore.program:\n\trecords.printed = 0\n\n");
		script.append("detail.1:\nbefore.layout:\n\trecords.printed = records.printed + 1\n\n");
		script.append("|* Fields: ").append(String.join(", ", fields)).append('\n');
		Components.writeProperties(env, "report", name, properties);
		Components.writeSource(env, "report", name, script.toString());
		ProjectServerHandlers.recordActivityComponent(r, "report", name, "created");
		return "<FglStudio>" + Xml.el("startTime", start) + Xml.el("report", name) + "</FglStudio>";
	}

	// ---------------------------------------------------------------------------------------------------------
	// Activities: clean (ending and moving are configuration management, see CmHandlers)
	// ---------------------------------------------------------------------------------------------------------

	/**
	 * Deletes the objects compiled in the activity of the context ({@code <ProjectClean>}: yes also drops the list of
	 * the activity's objects).
	 */
	@Handles(businessObject = "FglStudio", method = "CleanActivity")
	public static String cleanActivity(Request r) throws Fault {
		String uuid = activity(r);
		Properties activity = load(r, "activities/" + uuid + ".properties");
		int deleted = 0;
		for (String object : objects(activity)) {
			for (String path : List.of(object, object + ".dbg")) {
				try {
					if (Files.deleteIfExists(r.backend().files().resolve(path))) {
						deleted++;
					}
				} catch (IOException e) {
					throw new Fault("Cannot delete " + path + ": " + e.getMessage());
				}
			}
		}
		if ("yes".equals(r.text("ProjectClean"))) {
			activity.stringPropertyNames().stream().filter(k -> k.startsWith("object.")).forEach(activity::remove);
			store(r, "activities/" + uuid + ".properties", activity);
		}
		return "<FglStudio>" + Xml.el("deletedObjects", deleted) + "</FglStudio>";
	}

	private static void rememberObject(Request r, String object) throws Fault {
		String uuid = r.contextText("activityUUID");
		if (uuid == null || uuid.trim().isEmpty()) {
			return;
		}
		Properties activity = load(r, "activities/" + uuid.trim() + ".properties");
		activity.setProperty("object." + object, now());
		store(r, "activities/" + uuid.trim() + ".properties", activity);
	}

	private static List<String> objects(Properties activity) {
		return activity.stringPropertyNames().stream().filter(k -> k.startsWith("object.")).map(k -> k.substring(7))
				.sorted().collect(Collectors.toList());
	}

	// ---------------------------------------------------------------------------------------------------------
	// IEX patches, backend folders, object lists
	// ---------------------------------------------------------------------------------------------------------

	/**
	 * Creates an IEX patch of the activity ({@code <patchOptions>}: folder, fileName, primaryLanguageOnly,
	 * includeDebugObjects, includeSources): a zip in the file area with the components the activity changed (as
	 * configuration management records them in data/cm/activities/&lt;UUID&gt;/activity.xml) and, when debug objects
	 * are wanted, the objects compiled in the activity; beside it &lt;patch&gt;.content lists the entries and the
	 * components the activity deleted. Answer {@code <fileName>} (its path in the file area).
	 */
	@Handles(businessObject = "FglStudio", method = "CreateIEXPatch")
	public static String createIEXPatch(Request r) throws Fault {
		String env = env(r);
		String activityName = nz(r.contextText("activityName")).trim();
		String folder = nz(r.text("folder")).trim();
		if (folder.isEmpty()) {
			folder = nz(r.backend().config("iexPatchFolder", r.connectionPoint())).trim();
		}
		String fileName = nz(r.text("fileName")).trim();
		if (fileName.isEmpty()) {
			fileName = (activityName.isEmpty() ? "patch" : activityName) + ".iex";
		}
		String path = (folder.isEmpty() ? "" : folder.replace('\\', '/').replaceAll("/+$", "") + "/") + fileName;
		boolean sources = "1".equals(r.text("includeSources"));
		boolean debugObjects = "1".equals(r.text("includeDebugObjects"));
		boolean primaryOnly = "1".equals(r.text("primaryLanguageOnly"));
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		List<String> entries = new ArrayList<>();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			for (Element component : activityComponents(r)) {
				String type = component.getAttribute("type");
				String name = component.getAttribute("name");
				if ("yes".equals(component.getAttribute("deleted")) || !Components.exists(env, type, name)) {
					entries.add("deleted " + type + "/" + Components.fileName(type, name));
					continue;
				}
				String properties = Components.readProperties(env, type, name);
				if (type.equals("label") && primaryOnly) {
					properties = properties.replaceAll("<Localizations>.*</Localizations>", "<Localizations/>");
				}
				entries.add(zipEntry(out, type + "/" + Components.fileName(type, name), properties));
				String source = sources ? Components.readSource(env, type, name) : null;
				if (source != null) {
					entries.add(zipEntry(out, type + "/" + name + "." + Components.scriptExtension(type), source));
				}
			}
			if (debugObjects) {
				for (String object : objects(load(r, "activities/" + activity(r) + ".properties"))) {
					Path dbg = r.backend().files().resolve(object + ".dbg");
					if (Files.isRegularFile(dbg)) {
						entries.add(zipEntry(out, "objects/" + object + ".dbg", readFile(dbg)));
					}
				}
			}
		} catch (IOException e) {
			throw new Fault("Cannot write the patch: " + e.getMessage());
		}
		if (entries.isEmpty()) {
			throw new Fault("Activity " + activityName + " changed no components; there is nothing to patch");
		}
		Path file = r.backend().files().resolve(path).normalize();
		if (!file.startsWith(r.backend().files())) {
			throw new Fault("The folder " + folder + " is outside the file area");
		}
		try {
			Files.createDirectories(file.getParent());
			Files.write(file, zip.toByteArray());
		} catch (IOException e) {
			throw new Fault("Cannot write " + path + ": " + e.getMessage());
		}
		writeFile(r.backend().files().resolve(path + ".content"), String.join("\n", entries) + "\n");
		return "<FglStudio>" + Xml.el("fileName", path) + "</FglStudio>";
	}

	/** The components an activity changed, as configuration management records them. */
	private static List<Element> activityComponents(Request r) throws Fault {
		Path file = r.backend().data().resolve("cm").resolve("activities")
				.resolve(activity(r).replaceAll("[^A-Za-z0-9._-]", "_")).resolve("activity.xml");
		if (!Files.isRegularFile(file)) {
			return List.of();
		}
		return Xml.elements(Xml.parse(readFile(file)).getDocumentElement(), "Component");
	}

	private static String zipEntry(ZipOutputStream out, String name, String text) throws IOException {
		out.putNextEntry(new ZipEntry(name));
		out.write(text.getBytes(StandardCharsets.UTF_8));
		out.closeEntry();
		return name;
	}

	/** A folder of the file area ({@code <fileName>}, the parent folder): answered with its normalized path. */
	@Handles(businessObject = "FglStudio", method = "StartBrowseDialog")
	public static String startBrowseDialog(Request r) throws Fault {
		String parent = nz(r.text("fileName")).trim().replace('\\', '/').replaceFirst("^/+", "");
		Path folder = r.backend().files().resolve(parent).normalize();
		if (!folder.startsWith(r.backend().files()) || !Files.isDirectory(folder)) {
			throw new Fault("The folder " + r.text("fileName") + " does not exist on the backend");
		}
		String path = r.backend().files().relativize(folder).toString().replace('\\', '/');
		return "<FglStudio>" + Xml.el("fileName", path) + "</FglStudio>";
	}

	/**
	 * The object paths of components ({@code <Component><type/><name/></Component>*}) on the connection of the
	 * request: {@code <Component><name/><type/><fileName/></Component>*}. For a session the UI script is named too.
	 */
	@Handles(businessObject = "FglStudio", method = "GetObjectList")
	public static String getObjectList(Request r) throws Fault {
		String env = env(r);
		StringBuilder sb = new StringBuilder("<FglStudio>");
		for (Element component : r.elements("Component")) {
			String type = nz(Xml.text(component, "type")).trim();
			String name = nz(Xml.text(component, "name")).trim();
			if (!Components.exists(env, type, name)) {
				continue;
			}
			sb.append("<Component>").append(Xml.el("name", name)).append(Xml.el("type", type))
					.append(Xml.el("fileName", objectPath(r.connectionPoint(), type, name)));
			if (type.equals("session")) {
				sb.append(Xml.el("uiScript", nz(Components.property(env, type, name, "uiScript"))));
			}
			sb.append("</Component>");
		}
		return sb.append("</FglStudio>").toString();
	}

	/**
	 * Deletes files of the file area ({@code <Component><name/></Component>*}): a name is a path, or else a component
	 * code whose objects (o&lt;code&gt;*) on the connection are deleted. Answer the deleted files.
	 */
	@Handles(businessObject = "FglStudio", method = "DeleteObjectList")
	public static String deleteObjectList(Request r) throws Fault {
		Path files = r.backend().files();
		List<Path> deleted = new ArrayList<>();
		try {
			for (String name : r.texts("name")) {
				String n = name.trim().replace('\\', '/').replaceFirst("^/+", "");
				if (n.isEmpty()) {
					continue;
				}
				Path path = files.resolve(n).normalize();
				if (path.startsWith(files) && Files.isRegularFile(path)) {
					Files.delete(path);
					deleted.add(path);
					continue;
				}
				Path root = files.resolve(r.connectionPoint());
				if (Files.isDirectory(root)) {
					try (Stream<Path> s = Files.walk(root)) {
						for (Path p : s.filter(Files::isRegularFile)
								.filter(p -> p.getFileName().toString().startsWith("o" + n)).collect(Collectors.toList())) {
							Files.delete(p);
							deleted.add(p);
						}
					}
				}
			}
		} catch (IOException e) {
			throw new Fault("Cannot delete: " + e.getMessage());
		}
		StringBuilder sb = new StringBuilder("<FglStudio>");
		for (Path p : deleted) {
			sb.append("<Component>").append(Xml.el("fileName", files.relativize(p).toString().replace('\\', '/'))).append("</Component>");
		}
		return sb.append("</FglStudio>").toString();
	}

	// ---------------------------------------------------------------------------------------------------------
	// Document Output Management, customer-defined fields, BFlow domains
	// ---------------------------------------------------------------------------------------------------------

	/**
	 * The Document Output Management sources of a report ({@code <compCode>}), kept as
	 * runtime/dom/&lt;report&gt;/&lt;name&gt;.doctsrc|rulesrc: {@code <docTypeSource>name</docTypeSource>*},
	 * {@code <reportRuleSource>name</reportRuleSource>*}.
	 */
	@Handles(businessObject = "FglStudio", method = "getDomSources")
	public static String getDomSources(Request r) throws Fault {
		String report = required(r, "compCode");
		Path folder = r.backend().data().resolve("runtime/dom").resolve(report);
		StringBuilder sb = new StringBuilder("<FglStudio>");
		for (Path file : listFiles(folder)) {
			String name = file.getFileName().toString();
			if (name.endsWith(".doctsrc")) {
				sb.append(Xml.el("docTypeSource", name.substring(0, name.length() - 8)));
			} else if (name.endsWith(".rulesrc")) {
				sb.append(Xml.el("reportRuleSource", name.substring(0, name.length() - 8)));
			}
		}
		return sb.append("</FglStudio>").toString();
	}

	/** One Document Output Management source ({@code <compCode>} name, {@code <compType>} doctsrc or rulesrc). */
	@Handles(businessObject = "FglStudio", method = "getDomSource")
	public static String getDomSource(Request r) throws Fault {
		String name = required(r, "compCode");
		String type = required(r, "compType");
		if (!type.equals("doctsrc") && !type.equals("rulesrc")) {
			throw new Fault("Unknown Document Output Management source type " + type);
		}
		for (Path report : listFiles(r.backend().data().resolve("runtime/dom"))) {
			Path file = report.resolve(name + "." + type);
			if (Files.isRegularFile(file)) {
				return "<FglStudio>" + sourceElement(readFile(file)) + "</FglStudio>";
			}
		}
		throw new Fault("Document Output Management source " + name + "." + type + " does not exist");
	}

	/**
	 * The customer-defined fields of a table ({@code <tableID>}), from runtime/customer-defined-fields.xml: its
	 * Column elements.
	 */
	@Handles(businessObject = "FglStudio", method = "GetCustomerDefinedFields")
	public static String getCustomerDefinedFields(Request r) throws Fault {
		String table = required(r, "tableID");
		if (!Components.exists(env(r), "table", table)) {
			throw new Fault("Table " + table + " does not exist");
		}
		StringBuilder sb = new StringBuilder("<FglStudio>");
		for (Element t : Xml.elements(runtimeXml(r, "customer-defined-fields.xml"), "Table")) {
			if (table.equals(t.getAttribute("name"))) {
				for (Element column : Xml.children(t)) {
					sb.append(Components.compact(Xml.toString(column)));
				}
			}
		}
		return sb.append("</FglStudio>").toString();
	}

	/** The domains a BFlow test can use: the enumerated domains of the environment, {@code <domain><id/><name/></domain>*}. */
	@Handles(businessObject = "FglStudio", method = "GetBFlowDomains")
	public static String getBFlowDomains(Request r) throws Fault {
		String env = env(r);
		StringBuilder sb = new StringBuilder("<FglStudio>");
		for (String pkg : Components.packages(env)) {
			for (String domain : Components.list(env, "domain", pkg, null)) {
				Element properties = Components.properties(env, "domain", domain);
				if (!Xml.elements(properties, "Enumeration").isEmpty()) {
					sb.append("<domain>").append(Xml.el("id", domain))
							.append(Xml.el("name", nz(Components.description(env, "domain", domain)))).append("</domain>");
				}
			}
		}
		return sb.append("</FglStudio>").toString();
	}

	// ---------------------------------------------------------------------------------------------------------
	// In-context models
	// ---------------------------------------------------------------------------------------------------------

	/** The context messages, from runtime/context-messages.xml: {@code <ContextMessage id=".." description=".."/>*}. */
	@Handles(businessObject = "FglStudio", method = "getContextMessages")
	public static String getContextMessages(Request r) throws Fault {
		StringBuilder sb = new StringBuilder("<FglStudio>");
		for (Element message : Xml.elements(runtimeXml(r, "context-messages.xml"), "ContextMessage")) {
			sb.append("<ContextMessage id=\"").append(Xml.esc(message.getAttribute("id"))).append("\" description=\"")
					.append(Xml.esc(message.getAttribute("description"))).append("\"/>");
		}
		return sb.append("</FglStudio>").toString();
	}

	/**
	 * How a context message ({@code <messageID>}) maps to a table ({@code <tableID>}):
	 * {@code <Mapping target source type/>*} and the hooks conditionHook, beforeMappingHook, afterMappingHook.
	 */
	@Handles(businessObject = "FglStudio", method = "getContextMessageMapping")
	public static String getContextMessageMapping(Request r) throws Fault {
		String id = required(r, "messageID");
		String table = required(r, "tableID");
		for (Element message : Xml.elements(runtimeXml(r, "context-messages.xml"), "ContextMessage")) {
			if (!id.equals(message.getAttribute("id"))) {
				continue;
			}
			StringBuilder sb = new StringBuilder("<FglStudio>");
			for (Element mapping : Xml.children(message)) {
				if (table.equals(mapping.getAttribute("table"))) {
					for (Element item : Xml.children(mapping)) {
						sb.append(Components.compact(Xml.toString(item)));
					}
				}
			}
			return sb.append("</FglStudio>").toString();
		}
		throw new Fault("Context message " + id + " does not exist");
	}

	/**
	 * The reference model ({@code <modelID>}) of a table ({@code <tableID>}), from runtime/reference-models.xml:
	 * {@code <ContextMessage id/>*}, {@code <ReferencedTable name/>*}.
	 */
	@Handles(businessObject = "FglStudio", method = "getRefModelDetails")
	public static String getRefModelDetails(Request r) throws Fault {
		String model = required(r, "modelID");
		String table = required(r, "tableID");
		for (Element m : Xml.elements(runtimeXml(r, "reference-models.xml"), "ReferenceModel")) {
			if (!model.equals(m.getAttribute("id"))) {
				continue;
			}
			StringBuilder sb = new StringBuilder("<FglStudio>");
			for (Element t : Xml.elements(m, "Table")) {
				if (table.equals(t.getAttribute("name"))) {
					for (Element item : Xml.children(t)) {
						sb.append(Components.compact(Xml.toString(item)));
					}
				}
			}
			return sb.append("</FglStudio>").toString();
		}
		throw new Fault("Reference model " + model + " does not exist");
	}

	/**
	 * Creates an in-context model ({@code <name>} the model, e.g. tdsls400.tabicim or tdsls4100m000.sessicim,
	 * {@code <versionID>}) for an existing table or session: an additional file holding the empty model.
	 */
	@Handles(businessObject = "DR_AdditionalFile", method = "CreateICModel")
	public static String createICModel(Request r) throws Fault {
		String env = env(r);
		String name = required(r, "name");
		int dot = name.lastIndexOf('.');
		String kind = dot < 0 ? "" : name.substring(dot + 1);
		String of = dot < 0 ? name : name.substring(0, dot);
		String type = kind.equals("tabicim") ? "table" : kind.equals("sessicim") ? "session" : null;
		if (type == null) {
			throw new Fault(name + " is no in-context model name (<table>.tabicim or <session>.sessicim)");
		}
		if (!Components.exists(env, type, of)) {
			throw new Fault("The " + type + " " + of + " does not exist");
		}
		if (Components.exists(env, "additional", name)) {
			throw new Fault("In-context model " + name + " exists already");
		}
		String version = "<Version><isExpired>no</isExpired><isCheckedOut>yes</isCheckedOut><isCheckedOutParallel>no</isCheckedOutParallel></Version>";
		String model = "<inContextImplementationModel><" + (type.equals("table") ? "table" : "session") + ">"
				+ Xml.el("name", of) + "</" + (type.equals("table") ? "table" : "session") + ">"
				+ Xml.el("manuallyChanged", "false") + "</inContextImplementationModel>";
		String properties = "<DR_AdditionalFile>" + Xml.el("name", name) + Xml.el("type", "additional")
				+ Xml.el("versionID", nz(r.text("versionID")))
				+ Xml.el("description", "Implementation Model for " + (type.equals("table") ? "Table " : "Session ") + of)
				+ "<documentation/>" + version + Xml.el("isEditable", "true") + "<FileContent>" + model + "</FileContent></DR_AdditionalFile>";
		Components.writeProperties(env, "additional", name, properties);
		ProjectServerHandlers.recordActivityComponent(r, "additional", name, "created");
		return "<DR_AdditionalFile>" + Xml.el("name", name) + "</DR_AdditionalFile>";
	}

	/**
	 * Generates the library of a session's in-context model ({@code <name>} the session): the hook code of
	 * &lt;session&gt;.sessicim becomes the library &lt;session&gt;i, which is checked. Answer
	 * {@code <compileOk>yes|no</compileOk>}.
	 */
	@Handles(businessObject = "DR_AdditionalFile", method = "GenerateICMLibrary")
	public static String generateICMLibrary(Request r) throws Fault {
		String env = env(r);
		String session = required(r, "name");
		String modelName = session + ".sessicim";
		Element model = Components.properties(env, "additional", modelName);
		if (model == null) {
			throw new Fault("Session " + session + " has no in-context model");
		}
		StringBuilder source = new StringBuilder("|* Library of the in-context model of session " + session + "\n");
		for (String hook : List.of("includeHook", "declarationHook", "functionHook")) {
			for (Element h : Xml.elements(model, hook)) {
				for (Element code : Xml.children(h)) {
					source.append("|* ").append(hook).append(' ').append(code.getTagName()).append('\n')
							.append(code.getTextContent()).append('\n');
				}
			}
		}
		String library = session + "i";
		FourglCheck.Result result = FourglCheck.check(source.toString(), table -> Components.exists(env, "table", table));
		String properties = "<DR_Module>" + Xml.el("name", library) + Xml.el("type", "library")
				+ Xml.el("versionID", nz(r.text("versionID"))) + Xml.el("description", "In-context model library of " + session)
				+ "<documentation/><Version><isExpired>no</isExpired><isCheckedOut>yes</isCheckedOut><isCheckedOutParallel>no</isCheckedOutParallel></Version>"
				+ "<scriptType>1</scriptType><Source><sourceType>3GL</sourceType></Source></DR_Module>";
		Components.writeProperties(env, "library", library, properties);
		Components.writeSource(env, "library", library, source.toString());
		ProjectServerHandlers.recordActivityComponent(r, "library", library, "created");
		return "<DR_AdditionalFile>" + Xml.el("library", library) + Xml.el("compileOk", result.errors() == 0 ? "yes" : "no")
				+ "</DR_AdditionalFile>";
	}

	/**
	 * The in-context models that use a table ({@code <tableID>}): the models of the environment whose model names the
	 * table or, for a session model, extends it (other than the table's own model):
	 * {@code <InContextModel><name/><description/><sequence/></InContextModel>*}.
	 */
	@Handles(businessObject = "FglStudio", method = "GetImpactedInContextModels")
	public static String getImpactedInContextModels(Request r) throws Fault {
		String env = env(r);
		String table = required(r, "tableID");
		StringBuilder sb = new StringBuilder("<FglStudio>");
		int sequence = 0;
		for (String pkg : Components.packages(env)) {
			for (String model : Components.list(env, "additional", pkg, null)) {
				if (!(model.endsWith(".tabicim") || model.endsWith(".sessicim")) || model.equals(table + ".tabicim")) {
					continue;
				}
				Element properties = Components.properties(env, "additional", model);
				Element icm = Xml.first(properties, "inContextImplementationModel");
				List<Element> names = new ArrayList<>(Xml.elements(icm, "name"));
				names.addAll(Xml.elements(Xml.first(icm, "tableExtends"), "table"));
				boolean uses = names.stream().anyMatch(n -> table.equals(n.getTextContent().trim()));
				if (uses) {
					sb.append("<InContextModel>").append(Xml.el("name", model))
							.append(Xml.el("description", nz(Components.description(env, "additional", model))))
							.append(Xml.el("sequence", ++sequence)).append("</InContextModel>");
				}
			}
		}
		return sb.append("</FglStudio>").toString();
	}

	// ---------------------------------------------------------------------------------------------------------
	// Runtime checks of the Debug business object
	// ---------------------------------------------------------------------------------------------------------

	/** Whether a company ({@code <companyNumber>}) exists: the setting companies. Answer {@code <dbgResult>} 1 or 0. */
	@Handles(businessObject = "Debug", method = "dbgCheckCompany")
	public static String checkCompany(Request r) throws Fault {
		boolean known = inList(r.backend().config("companies", r.connectionPoint()), required(r, "companyNumber"));
		return "<Debug>" + Xml.el("dbgResult", known ? 1 : 0) + "</Debug>";
	}

	/**
	 * Whether a session ({@code <sessionCode>}) can run in a company ({@code <companyNumber>}) on a base VRC
	 * ({@code <baseVRC>}): the session exists with that VRC and the company exists. Answer {@code <dbgResult>} 1 or 0.
	 */
	@Handles(businessObject = "Debug", method = "dbgCheckRuntimeBaseVRC")
	public static String checkRuntimeBaseVRC(Request r) throws Fault {
		String env = env(r);
		String session = required(r, "sessionCode");
		boolean valid = Components.exists(env, "session", session)
				&& nz(r.text("baseVRC")).equals(Components.property(env, "session", session, "versionID"))
				&& inList(r.backend().config("companies", r.connectionPoint()), nz(r.text("companyNumber")));
		return "<Debug>" + Xml.el("dbgResult", valid ? 1 : 0) + "</Debug>";
	}

	// ---------------------------------------------------------------------------------------------------------
	// Helpers
	// ---------------------------------------------------------------------------------------------------------

	/**
	 * The environment of the request: that of the software project whose development or runtime address the
	 * connection point is (data/projectserver/projects.xml), else the setting environment of the connection point.
	 */
	private static String env(Request r) throws Fault {
		Path projects = r.backend().data().resolve("projectserver").resolve("projects.xml");
		if (Files.isRegularFile(projects)) {
			for (Element project : Xml.elements(Xml.parse(readFile(projects)).getDocumentElement(), "SoftwareProject")) {
				if (r.connectionPoint().equals(nz(Xml.text(project, "developmentRepositoryAddress")).trim())
						|| r.connectionPoint().equals(nz(Xml.text(project, "runtimeRepositoryAddress")).trim())) {
					String env = nz(Xml.text(project, "developmentEnvironment")).trim();
					if (Components.environments().contains(env)) {
						return env;
					}
				}
			}
		}
		String env = r.backend().config("environment", r.connectionPoint());
		if (env == null || !Components.environments().contains(env.trim())) {
			throw new Fault("Connection point " + r.connectionPoint() + " has no development environment");
		}
		return env.trim();
	}

	/** The UUID of the activity of the context. */
	private static String activity(Request r) throws Fault {
		String uuid = nz(r.contextText("activityUUID")).trim();
		if (uuid.isEmpty() || !uuid.matches("[\\w.-]+")) {
			throw new Fault("The request has no activity");
		}
		return uuid;
	}

	private static String required(Request r, String tag) throws Fault {
		String value = r.text(tag);
		if (value == null || value.trim().isEmpty()) {
			throw new Fault(r.method() + ": " + tag + " is missing");
		}
		return value.trim();
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	private static boolean inList(String list, String value) {
		if (list == null) {
			return false;
		}
		for (String item : list.split(",")) {
			if (item.trim().equals("*") || item.trim().equals(value.trim())) {
				return true;
			}
		}
		return false;
	}

	/** The properties of an existing component. */
	private static Element existing(Request r, String type, String name) throws Fault {
		if (!Components.TYPES.contains(type)) {
			throw new Fault("Unknown component type " + type);
		}
		Element properties = Components.properties(env(r), type, name);
		if (properties == null) {
			throw new Fault("The " + type + " " + name + " does not exist");
		}
		return properties;
	}

	/** The script of a component. */
	private static String script(String env, String type, String name) throws Fault {
		if (!SCRIPT_TYPES.containsKey(type)) {
			throw new Fault("Components of type " + type + " have no script");
		}
		if (!Components.exists(env, type, name)) {
			throw new Fault("The " + type + " " + name + " does not exist");
		}
		String source = Components.readSource(env, type, name);
		if (source == null) {
			throw new Fault("The " + type + " " + name + " has no script");
		}
		return source;
	}

	/** When the properties of a component changed last (milliseconds). */
	private static String lastChanged(String env, String type, String name) {
		try {
			return String.valueOf(Files.getLastModifiedTime(Components.propertiesFile(env, type, name)).toMillis());
		} catch (IOException e) {
			return "0";
		}
	}

	/**
	 * The object of a component on a connection: &lt;cp&gt;/o&lt;package&gt;&lt;module&gt;/o&lt;name&gt;, for functions too (the
	 * Studio derives a function's source i&lt;name&gt; from it).
	 */
	private static String objectPath(String connectionPoint, String type, String name) {
		String prefix = "o";
		String module = Components.moduleOf(name);
		return connectionPoint + "/" + prefix + Components.packageOf(name) + (module == null ? "" : module) + "/" + prefix + name;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static Properties load(Request r, String file) throws Fault {
		Properties p = new Properties();
		Path path = r.backend().data().resolve("runtime").resolve(file);
		if (Files.isRegularFile(path)) {
			try (Reader in = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
				p.load(in);
			} catch (IOException e) {
				throw new Fault("Cannot read " + file + ": " + e.getMessage());
			}
		}
		return p;
	}

	private static void store(Request r, String file, Properties p) throws Fault {
		Path path = r.backend().data().resolve("runtime").resolve(file);
		try {
			Files.createDirectories(path.getParent());
			try (Writer out = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
				p.store(out, null);
			}
		} catch (IOException e) {
			throw new Fault("Cannot write " + file + ": " + e.getMessage());
		}
	}

	private static Element runtimeXml(Request r, String file) throws Fault {
		Path path = r.backend().data().resolve("runtime").resolve(file);
		if (!Files.isRegularFile(path)) {
			throw new Fault("The backend has no " + file);
		}
		return Xml.parse(Components.compact(readFile(path))).getDocumentElement();
	}

	private static String readFile(Path path) throws Fault {
		try {
			return Files.readString(path, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new Fault("Cannot read " + path.getFileName() + ": " + e.getMessage());
		}
	}

	private static void writeFile(Path path, String text) throws Fault {
		try {
			Files.createDirectories(path.getParent());
			Files.writeString(path, text, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new Fault("Cannot write " + path.getFileName() + ": " + e.getMessage());
		}
	}

	private static List<Path> listFiles(Path folder) {
		if (!Files.isDirectory(folder)) {
			return List.of();
		}
		try (Stream<Path> s = Files.list(folder)) {
			return s.sorted().collect(Collectors.toList());
		} catch (IOException e) {
			return List.of();
		}
	}

	/**
	 * The stand-in's "compiler": a plain check of a 4GL source. It reports what it really finds, with
	 * the (1-based) line: blocks that are not balanced (if/endif, while/endwhile, for/endfor,
	 * repeat/until, on case/endcase, select/endselect, { }), an if without then or with a condition
	 * that ends in an operator, a statement whose bracket is not closed, statements it does
	 * not know, assignments to variables that are not declared, variables declared twice, and as
	 * warnings variables that are never used and the text of #pragma warning. It is not a 4GL
	 * compiler: expressions are not checked further.
	 */
	static final class FourglCheck {

		/** Message numbers (also the numbers of the VSC messages). */
		static final int UNBALANCED_BLOCK = 101;
		static final int THEN_MISSING = 102;
		static final int UNKNOWN_STATEMENT = 103;
		static final int UNDECLARED_VARIABLE = 104;
		static final int DUPLICATE_DECLARATION = 105;
		static final int BRACKET_NOT_CLOSED = 106;
		static final int CONDITION_INCOMPLETE = 107;
		static final int UNUSED_VARIABLE = 201;
		static final int PRAGMA_WARNING = 202;

		/** One problem found. */
		static final class Problem {
			final int line;
			final boolean error;
			final int code;
			final String message;
			final String context;

			Problem(int line, boolean error, int code, String message, String context) {
				this.line = line;
				this.error = error;
				this.code = code;
				this.message = message;
				this.context = context;
			}
		}

		/** The result: the problems in line order, and the warnings #pragma nowarnings suppressed. */
		static final class Result {
			final List<Problem> problems = new ArrayList<>();
			int suppressedWarnings;
			/** Variables and tables the source declares (tables as "t" + name). */
			final Set<String> tables = new HashSet<>();

			int errors() {
				return (int) problems.stream().filter(p -> p.error).count();
			}

			int warnings() {
				return problems.size() - errors();
			}
		}

		private static final Set<String> TYPES = Set.of("long", "string", "double", "boolean", "domain", "date",
				"void", "mb", "const", "extern", "static", "ref", "table", "fixed", "based");

		private static final Set<String> SELECT_PARTS = Set.of("selectdo", "selectempty", "selecterror", "selecteos");

		private static final Pattern LABEL = Pattern.compile("^([a-z_][\\w.]*)\\s*:$", Pattern.CASE_INSENSITIVE);
		private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][\\w.$]*");
		private static final Pattern CONTEXT_ON = Pattern.compile("^#\\s*context_on\\s+\"([^\"]*)\"");
		private static final Pattern PRAGMA_WARNING_TEXT = Pattern.compile("^#\\s*pragma\\s+warning\\b\\s*(?:\"([^\"]*)\")?(.*)$");

		private FourglCheck() {
		}

		/** A block that is open: its keyword and the line it starts. */
		private static final class Block {
			final String keyword;
			final int line;
			final String context;
			/** Variables declared in a function body (name, line), to find those never used. */
			final Map<String, Integer> locals = new LinkedHashMap<>();

			Block(String keyword, int line, String context) {
				this.keyword = keyword;
				this.line = line;
				this.context = context;
			}
		}

		/**
		 * Checks a source.
		 *
		 * @param source
		 *            the 4GL text
		 * @param isKnownTable
		 *            tells whether a name is a table of the application (its fields may be assigned without a
		 *            declaration in the script)
		 */
		static Result check(String source, Predicate<String> isKnownTable) {
			Result result = new Result();
			String[] lines = source.split("\r?\n", -1);
			String[] code = new String[lines.length];
			// First pass: the text of each line without strings and comments; the identifiers used.
			Map<String, Integer> uses = new HashMap<>();
			for (int i = 0; i < lines.length; i++) {
				code[i] = stripStringsAndComment(lines[i]);
				if (!code[i].trim().startsWith("#")) {
					Matcher m = IDENTIFIER.matcher(code[i]);
					while (m.find()) {
						uses.merge(m.group().toLowerCase(Locale.ROOT), 1, Integer::sum);
					}
				}
			}

			List<Block> blocks = new ArrayList<>();
			Map<String, Integer> globals = new LinkedHashMap<>();
			Set<String> externs = new HashSet<>();
			Set<String> arguments = new HashSet<>();
			String context = "";
			boolean noWarnings = false;
			boolean inDllUsage = false;
			boolean inSelectQuery = false;
			boolean inFunctionHeader = false;
			int parenDepth = 0;
			String previous = "";

			for (int i = 0; i < lines.length; i++) {
				int lineNo = i + 1;
				String raw = lines[i].trim();
				String text = code[i].trim();
				if (inDllUsage) {
					if (raw.startsWith("EndDllUsage")) {
						inDllUsage = false;
					}
					continue;
				}
				if (raw.startsWith("DllUsage")) {
					inDllUsage = true;
					continue;
				}
				if (raw.startsWith("#")) {
					Matcher on = CONTEXT_ON.matcher(raw);
					Matcher warning = PRAGMA_WARNING_TEXT.matcher(raw);
					if (on.find()) {
						context = on.group(1);
					} else if (raw.matches("^#\\s*context_off.*")) {
						context = "";
					} else if (raw.matches("^#\\s*pragma\\s+nowarnings.*")) {
						noWarnings = true;
					} else if (warning.find()) {
						String message = warning.group(1) != null ? warning.group(1) : warning.group(2).trim();
						add(result, noWarnings, new Problem(lineNo, false, PRAGMA_WARNING, message, context));
					}
					continue;
				}
				if (text.isEmpty()) {
					continue;
				}
				boolean continuation = parenDepth > 0 || endsWithOperator(previous);
				parenDepth = Math.max(0, parenDepth + count(text, '(') - count(text, ')'));
				if (parenDepth > 0 && !inSelectQuery && !text.endsWith("(") && !endsWithOperator(text)) {
					// The statement ends in this line (nothing says it goes on), its bracket still open.
					result.problems.add(new Problem(lineNo, true, BRACKET_NOT_CLOSED, "')' expected: a bracket of the statement is not closed", context));
					parenDepth = 0;
				}
				previous = text;
				List<String> tokens = tokens(text);
				String first = tokens.isEmpty() ? "" : tokens.get(0).toLowerCase(Locale.ROOT);

				if (inFunctionHeader) {
					// a further line of the argument list: its first bracket is a size, not the list's
					collectArguments("(" + text, arguments);
					if (first.equals("{")) {
						inFunctionHeader = false;
						blocks.add(new Block("{", lineNo, context));
					}
					continue;
				}
				if (continuation) {
					continue;
				}
				if (inSelectQuery) {
					if (!SELECT_PARTS.contains(first) && !first.equals("endselect")) {
						continue;
					}
					inSelectQuery = false;
				}

				Matcher label = LABEL.matcher(text);
				if (label.matches() && !first.equals("case") && !first.equals("default")) {
					// A section: every control block must be closed before it.
					closeOpenBlocks(result, blocks, lineNo, "section '" + label.group(1) + "'", context, false);
					continue;
				}

				switch (first) {
				case "function": {
					inFunctionHeader = !text.contains("{");
					arguments.clear();
					collectArguments(text, arguments);
					if (!inFunctionHeader) {
						blocks.add(new Block("{", lineNo, context));
					}
					break;
				}
				case "{":
					blocks.add(new Block("{", lineNo, context));
					break;
				case "}":
					closeFunction(result, blocks, lineNo, uses, context, noWarnings);
					arguments.clear();
					break;
				case "if":
					if (!tokens.get(tokens.size() - 1).equalsIgnoreCase("then") && !thenFollows(code, i)) {
						result.problems.add(new Problem(lineNo, true, THEN_MISSING, "'then' expected after the condition of 'if'", context));
					} else if (tokens.get(tokens.size() - 1).equalsIgnoreCase("then")
							&& (tokens.size() == 2 || endsWithOperator(text.substring(0, text.length() - 4)))) {
						result.problems.add(new Problem(lineNo, true, CONDITION_INCOMPLETE, "Operand expected before 'then': the condition of 'if' is incomplete", context));
					}
					if (!tokens.get(tokens.size() - 1).equalsIgnoreCase("endif")) {
						blocks.add(new Block("if", lineNo, context));
					}
					break;
				case "else":
					if (top(blocks, "if") == null) {
						result.problems.add(new Problem(lineNo, true, UNBALANCED_BLOCK, "'else' without 'if'", context));
					}
					break;
				case "endif":
					close(result, blocks, "if", "endif", lineNo, context);
					break;
				case "while":
					blocks.add(new Block("while", lineNo, context));
					break;
				case "endwhile":
					close(result, blocks, "while", "endwhile", lineNo, context);
					break;
				case "for":
					checkAssignment(result, tokens.size() > 1 ? tokens.get(1) : "", blocks, globals, arguments, isKnownTable,
							lineNo, context);
					blocks.add(new Block("for", lineNo, context));
					break;
				case "endfor":
					close(result, blocks, "for", "endfor", lineNo, context);
					break;
				case "repeat":
					blocks.add(new Block("repeat", lineNo, context));
					break;
				case "until":
					close(result, blocks, "repeat", "until", lineNo, context);
					break;
				case "on":
					if (tokens.size() > 1 && tokens.get(1).equalsIgnoreCase("case")) {
						blocks.add(new Block("on case", lineNo, context));
					} else {
						unknown(result, text, lineNo, context);
					}
					break;
				case "case":
				case "default":
					if (top(blocks, "on case") == null) {
						result.problems.add(new Problem(lineNo, true, UNBALANCED_BLOCK, "'" + first + "' outside 'on case'", context));
					}
					break;
				case "endcase":
					close(result, blocks, "on case", "endcase", lineNo, context);
					break;
				case "select":
					blocks.add(new Block("select", lineNo, context));
					inSelectQuery = true;
					break;
				case "selectdo":
				case "selectempty":
				case "selecterror":
				case "selecteos":
					if (top(blocks, "select") == null) {
						result.problems.add(new Problem(lineNo, true, UNBALANCED_BLOCK, "'" + first + "' without 'select'", context));
					}
					break;
				case "endselect":
					close(result, blocks, "select", "endselect", lineNo, context);
					break;
				case "break":
				case "continue":
				case "return":
				case "stop":
					break;
				default:
					if (TYPES.contains(first)) {
						declare(result, tokens, text, blocks, globals, externs, lineNo, context);
					} else if (IDENTIFIER.matcher(tokens.get(0)).matches() && tokens.size() > 1 && tokens.get(1).equals("=")) {
						checkAssignment(result, tokens.get(0), blocks, globals, arguments, isKnownTable, lineNo, context);
					} else if (IDENTIFIER.matcher(tokens.get(0)).matches() && tokens.size() > 1 && tokens.get(1).equals("(")) {
						// a call
					} else {
						unknown(result, text, lineNo, context);
					}
				}
			}
			closeOpenBlocks(result, blocks, lines.length, "the end of the source", context, true);
			for (Map.Entry<String, Integer> global : globals.entrySet()) {
				if (!externs.contains(global.getKey()) && uses.getOrDefault(global.getKey(), 0) <= 1) {
					add(result, noWarnings, new Problem(global.getValue(), false, UNUSED_VARIABLE,
							"Variable '" + global.getKey() + "' is declared but never used", ""));
				}
			}
			result.problems.sort((a, b) -> Integer.compare(a.line, b.line));
			return result;
		}

		private static void add(Result result, boolean noWarnings, Problem warning) {
			if (noWarnings) {
				result.suppressedWarnings++;
			} else {
				result.problems.add(warning);
			}
		}

		private static void unknown(Result result, String text, int lineNo, String context) {
			String statement = text.length() > 40 ? text.substring(0, 40) + "..." : text;
			result.problems.add(new Problem(lineNo, true, UNKNOWN_STATEMENT, "Unknown statement '" + statement + "'", context));
		}

		private static boolean thenFollows(String[] code, int i) {
			// A condition that goes on over further lines ends with "then" on the last of them.
			for (int j = i + 1; j < code.length; j++) {
				String before = code[j - 1].trim();
				if (!endsWithOperator(before) && count(before, '(') <= count(before, ')')) {
					return false;
				}
				if (code[j].trim().toLowerCase(Locale.ROOT).matches(".*\\bthen$")) {
					return true;
				}
			}
			return false;
		}

		private static void declare(Result result, List<String> tokens, String text, List<Block> blocks,
				Map<String, Integer> globals, Set<String> externs, int lineNo, String context) {
			boolean isExtern = false;
			int i = 0;
			while (i < tokens.size() && TYPES.contains(tokens.get(i).toLowerCase(Locale.ROOT))) {
				String keyword = tokens.get(i).toLowerCase(Locale.ROOT);
				isExtern |= keyword.equals("extern");
				if (keyword.equals("table")) {
					if (i + 1 < tokens.size() && tokens.get(i + 1).startsWith("t")) {
						result.tables.add(tokens.get(i + 1).substring(1));
					}
					return;
				}
				i++;
				if (keyword.equals("domain")) {
					i++; // the domain name
				}
			}
			Block function = top(blocks, "{");
			for (; i < tokens.size(); i++) {
				String token = tokens.get(i);
				if (token.equals("(") || token.equals("[") || token.equals("=")) {
					// a size, dimension or value: skip to the next declared name
					while (i < tokens.size() && !tokens.get(i).equals(",")) {
						i++;
					}
					continue;
				}
				if (!IDENTIFIER.matcher(token).matches()) {
					continue;
				}
				String name = token.toLowerCase(Locale.ROOT);
				Map<String, Integer> scope = function != null ? function.locals : globals;
				if (scope.containsKey(name)) {
					result.problems.add(new Problem(lineNo, true, DUPLICATE_DECLARATION,
							"Variable '" + token + "' is already declared in line " + scope.get(name), context));
				} else {
					scope.put(name, lineNo);
				}
				if (isExtern) {
					externs.add(name);
				}
			}
		}

		private static void checkAssignment(Result result, String target, List<Block> blocks, Map<String, Integer> globals,
				Set<String> arguments, Predicate<String> isKnownTable, int lineNo, String context) {
			String name = target.toLowerCase(Locale.ROOT);
			if (name.isEmpty() || globals.containsKey(name) || arguments.contains(name)) {
				return;
			}
			for (Block block : blocks) {
				if (block.locals.containsKey(name)) {
					return;
				}
			}
			if (name.startsWith("attr.") || name.startsWith("lattr.")) {
				return; // attributes of the runtime
			}
			int dot = name.indexOf('.');
			if (dot > 0 && (result.tables.contains(name.substring(0, dot)) || isKnownTable.test(name.substring(0, dot)))) {
				return; // a field of a table
			}
			result.problems.add(new Problem(lineNo, true, UNDECLARED_VARIABLE, "Variable '" + target + "' is not declared", context));
		}

		private static void collectArguments(String text, Set<String> arguments) {
			int open = text.indexOf('(');
			String list = open < 0 ? text : text.substring(open + 1);
			int close = list.lastIndexOf(')');
			if (close >= 0) {
				list = list.substring(0, close);
			}
			if (open < 0 && !text.contains(",") && !text.endsWith(")")) {
				return;
			}
			for (String part : list.split(",")) {
				List<String> words = new ArrayList<>();
				Matcher m = IDENTIFIER.matcher(part.replaceAll("\\([^)]*\\)", ""));
				while (m.find()) {
					words.add(m.group());
				}
				if (!words.isEmpty()) {
					arguments.add(words.get(words.size() - 1).toLowerCase(Locale.ROOT));
				}
			}
		}

		private static void closeFunction(Result result, List<Block> blocks, int lineNo, Map<String, Integer> uses,
				String context, boolean noWarnings) {
			int brace = -1;
			for (int i = blocks.size() - 1; i >= 0; i--) {
				if (blocks.get(i).keyword.equals("{")) {
					brace = i;
					break;
				}
			}
			if (brace < 0) {
				result.problems.add(new Problem(lineNo, true, UNBALANCED_BLOCK, "'}' without '{'", context));
				return;
			}
			while (blocks.size() > brace + 1) {
				Block open = blocks.remove(blocks.size() - 1);
				result.problems.add(new Problem(open.line, true, UNBALANCED_BLOCK,
						"'" + open.keyword + "' is not closed (" + closer(open.keyword) + " missing) before the end of the function in line "
								+ lineNo, open.context));
			}
			Block function = blocks.remove(brace);
			for (Map.Entry<String, Integer> local : function.locals.entrySet()) {
				if (uses.getOrDefault(local.getKey(), 0) <= 1) {
					add(result, noWarnings, new Problem(local.getValue(), false, UNUSED_VARIABLE,
							"Variable '" + local.getKey() + "' is declared but never used", function.context));
				}
			}
		}

		private static void closeOpenBlocks(Result result, List<Block> blocks, int lineNo, String where, String context,
				boolean includingFunctions) {
			for (int i = blocks.size() - 1; i >= 0; i--) {
				Block open = blocks.get(i);
				if (open.keyword.equals("{") && !includingFunctions) {
					result.problems.add(new Problem(open.line, true, UNBALANCED_BLOCK,
							"The function is not closed ('}' missing) before " + where + " in line " + lineNo, open.context));
				} else if (!open.keyword.equals("{")) {
					result.problems.add(new Problem(open.line, true, UNBALANCED_BLOCK,
							"'" + open.keyword + "' is not closed (" + closer(open.keyword) + " missing) before " + where, open.context));
				} else {
					result.problems.add(new Problem(open.line, true, UNBALANCED_BLOCK,
							"The function is not closed ('}' missing) before " + where, open.context));
				}
			}
			blocks.clear();
		}

		private static void close(Result result, List<Block> blocks, String opener, String closer, int lineNo, String context) {
			if (blocks.isEmpty() || blocks.get(blocks.size() - 1).keyword.equals("{")) {
				result.problems.add(new Problem(lineNo, true, UNBALANCED_BLOCK, "'" + closer + "' without '" + opener + "'", context));
				return;
			}
			Block open = blocks.get(blocks.size() - 1);
			if (open.keyword.equals(opener)) {
				blocks.remove(blocks.size() - 1);
				return;
			}
			if (top(blocks, opener) == null) {
				result.problems.add(new Problem(lineNo, true, UNBALANCED_BLOCK, "'" + closer + "' without '" + opener + "'", context));
				return;
			}
			// The blocks opened after the one this closes were not closed.
			while (!blocks.get(blocks.size() - 1).keyword.equals(opener)) {
				Block inner = blocks.remove(blocks.size() - 1);
				result.problems.add(new Problem(inner.line, true, UNBALANCED_BLOCK,
						"'" + inner.keyword + "' is not closed (" + closer(inner.keyword) + " missing) before '" + closer
								+ "' in line " + lineNo, inner.context));
			}
			blocks.remove(blocks.size() - 1);
		}

		/** The innermost open block of that keyword within the current function, or null. */
		private static Block top(List<Block> blocks, String keyword) {
			for (int i = blocks.size() - 1; i >= 0; i--) {
				if (blocks.get(i).keyword.equals(keyword)) {
					return blocks.get(i);
				}
				if (blocks.get(i).keyword.equals("{")) {
					return null;
				}
			}
			return null;
		}

		private static String closer(String keyword) {
			switch (keyword) {
			case "if":
				return "'endif'";
			case "while":
				return "'endwhile'";
			case "for":
				return "'endfor'";
			case "repeat":
				return "'until'";
			case "on case":
				return "'endcase'";
			case "select":
				return "'endselect'";
			default:
				return "'}'";
			}
		}

		private static boolean endsWithOperator(String text) {
			String t = text.trim().toLowerCase(Locale.ROOT);
			return t.endsWith(",") || t.endsWith("+") || t.endsWith("-") || t.endsWith("*") || t.endsWith("/")
					|| t.endsWith("&") || t.endsWith("=") || t.endsWith("<") || t.endsWith(">") || t.endsWith(" and")
					|| t.endsWith(" or") || t.endsWith(" not");
		}

		private static int count(String text, char c) {
			int n = 0;
			for (int i = 0; i < text.length(); i++) {
				if (text.charAt(i) == c) {
					n++;
				}
			}
			return n;
		}

		/** The words and signs of a line: identifiers, numbers, and each other character on its own. */
		private static List<String> tokens(String text) {
			List<String> tokens = new ArrayList<>();
			int i = 0;
			while (i < text.length()) {
				char c = text.charAt(i);
				if (Character.isWhitespace(c)) {
					i++;
				} else if (Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '$') {
					int start = i;
					while (i < text.length()
							&& (Character.isLetterOrDigit(text.charAt(i)) || "_.$".indexOf(text.charAt(i)) >= 0)) {
						i++;
					}
					tokens.add(text.substring(start, i));
				} else {
					tokens.add(String.valueOf(c));
					i++;
				}
			}
			return tokens;
		}

		/** The line with the text of its strings removed (the quotes stay) and without its comment. */
		static String stripStringsAndComment(String line) {
			StringBuilder sb = new StringBuilder();
			boolean inString = false;
			for (int i = 0; i < line.length(); i++) {
				char c = line.charAt(i);
				if (inString) {
					if (c == '"') {
						if (i + 1 < line.length() && line.charAt(i + 1) == '"') {
							i++;
						} else {
							inString = false;
							sb.append(c);
						}
					}
				} else if (c == '"') {
					inString = true;
					sb.append(c);
				} else if (c == '|') {
					break;
				} else {
					sb.append(c);
				}
			}
			return sb.toString();
		}
	}
}
