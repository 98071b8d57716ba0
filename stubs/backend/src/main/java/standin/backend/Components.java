/*
 * The components (software components of the ERP application) of the stand-in backend, kept in the data working
 * copy as the Studio keeps them in a workspace project:
 *
 *   data/components/<environment>/<package>/<type>/<module>/<file>
 *
 * - environment: a development environment (the sample data has "dev");
 * - package: the first two characters of the component name ("td" of "tdsls4100m000");
 * - type: the item type: session, table, domain, label, menu, message, question, report, library, function,
 *   additional;
 * - module: the third to fifth characters of the name ("sls"), lower case; a name shorter than five characters has
 *   no module folder (the file is directly in the type folder);
 * - file: the properties file <name>.<ext> with ext ses, tbl, dmn, lbl, mnu, msg, qst, rpt, lib, fnc, add; an
 *   additional file whose name ends in .tabicim, .sessicim, .bflow or .bfcase is stored under its own name.
 *   Sessions, tables, reports, libraries and functions may have a script next to it: <name>.<script ext> with
 *   sessrc, tblsrc, rptsrc, libsrc, fncsrc (plain text, UTF-8).
 *
 * The properties file is the component's TDE: compact XML (no white space between elements), root element the
 * behaviour name (DR_Controller for a session, DR_Table, DR_Domain, DR_Label, DR_Menu, DR_Message, DR_Question,
 * DR_Report, DR_Module for a library or function, DR_AdditionalFile), children name, type (the item type), versionID,
 * description, documentation, Version (isExpired, isCheckedOut, isCheckedOutParallel, documentation) and the
 * elements of the type (see the classes of com.branerix.fourglstudio.proxy.tde.concrete, which read and write this
 * format in the Studio). The script of a session or table is described by DR_Module/Source of the properties, that
 * of a library, function or report by Source.
 *
 * Source names, as the backend gives them in compile messages, stack frames and breakpoints: p<name> for the script
 * of a session, table or library, i<name> for a function, r<name> for a report (a running report object has one more
 * character, the language: r<name>2).
 */
package standin.backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import org.w3c.dom.Element;

/** Finds, lists, reads and writes the components of an environment (see the layout above). */
public final class Components {

	/** The item types, in the order the Studio lists them. */
	public static final List<String> TYPES = List.of("session", "report", "table", "domain", "library", "function",
			"menu", "label", "message", "question", "additional");

	private static final String[] EXTENSIONS = { "ses", "rpt", "tbl", "dmn", "lib", "fnc", "mnu", "lbl", "msg", "qst",
			"add" };

	private static final String[] BDE_NAMES = { "DR_Controller", "DR_Report", "DR_Table", "DR_Domain", "DR_Module",
			"DR_Module", "DR_Menu", "DR_Label", "DR_Message", "DR_Question", "DR_AdditionalFile" };

	private static final String[] SCRIPT_EXTENSIONS = { "sessrc", "rptsrc", "tblsrc", null, "libsrc", "fncsrc", null,
			null, null, null, null };

	/** The declaration the properties files start with. */
	private static final String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	/** Extensions of additional files that keep their name as file name. */
	private static final List<String> ADDITIONAL_EXTENSIONS = List.of("tabicim", "sessicim", "bflow", "bfcase");

	private Components() {
	}

	/** The folder of all components: data/components of the working copy. */
	public static Path root() {
		return Backend.get().data().resolve("components");
	}

	/** The environments that have components. */
	public static List<String> environments() {
		return subfolders(root());
	}

	/** The packages of an environment. */
	public static List<String> packages(String environment) {
		return subfolders(root().resolve(environment));
	}

	/** The modules of a package that have components of a type. */
	public static List<String> modules(String environment, String pkg, String type) {
		return subfolders(root().resolve(environment).resolve(pkg).resolve(checkType(type)));
	}

	/** The extension of the properties file of a type ("ses" for "session"). */
	public static String extension(String type) {
		return EXTENSIONS[index(type)];
	}

	/** The extension of the script of a type ("sessrc"), or null for a type without script. */
	public static String scriptExtension(String type) {
		return SCRIPT_EXTENSIONS[index(type)];
	}

	/** The behaviour name of a type: the root element of its properties ("DR_Controller" for "session"). */
	public static String bdeName(String type) {
		return BDE_NAMES[index(type)];
	}

	/** The item type of a properties file extension ("session" for "ses"), or null. */
	public static String typeOfExtension(String extension) {
		for (int i = 0; i < EXTENSIONS.length; i++) {
			if (EXTENSIONS[i].equals(extension)) {
				return TYPES.get(i);
			}
		}
		return ADDITIONAL_EXTENSIONS.contains(extension) ? "additional" : null;
	}

	/** The folder of a component: environment/package/type/module. */
	public static Path folder(String environment, String type, String name) {
		Path folder = root().resolve(environment).resolve(packageOf(name)).resolve(checkType(type));
		String module = moduleOf(name);
		return module == null ? folder : folder.resolve(module);
	}

	/** The properties file of a component (it need not exist). */
	public static Path propertiesFile(String environment, String type, String name) {
		return folder(environment, type, name).resolve(fileName(type, name));
	}

	/** The script file of a component (it need not exist), or null for a type without script. */
	public static Path sourceFile(String environment, String type, String name) {
		String extension = scriptExtension(type);
		return extension == null ? null : folder(environment, type, name).resolve(name + "." + extension);
	}

	/** The file name of the properties of a component ("tdsls4100m000.ses", "tdsls400.tabicim"). */
	public static String fileName(String type, String name) {
		if ("additional".equals(type) && ADDITIONAL_EXTENSIONS.contains(extensionOf(name))) {
			return name;
		}
		return name + "." + extension(type);
	}

	/** The package of a component: the first two characters of its name. */
	public static String packageOf(String name) {
		return name.length() < 2 ? name : name.substring(0, 2);
	}

	/** The module of a component: the third to fifth characters of its name, lower case; null when shorter. */
	public static String moduleOf(String name) {
		return name.length() < 5 ? null : name.substring(2, 5).trim().toLowerCase(Locale.ROOT);
	}

	/** Tells whether the component exists in the environment. */
	public static boolean exists(String environment, String type, String name) {
		return Files.isRegularFile(propertiesFile(environment, type, name));
	}

	/** The types of the components of that name in the environment (usually one). */
	public static List<String> find(String environment, String name) {
		List<String> types = new ArrayList<>();
		for (String type : TYPES) {
			if (exists(environment, type, name)) {
				types.add(type);
			}
		}
		return types;
	}

	/**
	 * The names of the components of a type, sorted.
	 *
	 * @param pkg
	 *            package, or null or "*" for all packages
	 * @param pattern
	 *            name pattern with * or % for any characters and ? or _ for one (case ignored), or null for all
	 */
	public static List<String> list(String environment, String type, String pkg, String pattern) {
		List<String> names = new ArrayList<>();
		String extension = "." + extension(checkType(type));
		for (String p : (pkg == null || pkg.isEmpty() || pkg.equals("*")) ? packages(environment) : List.of(pkg)) {
			Path typeFolder = root().resolve(environment).resolve(p).resolve(type);
			if (!Files.isDirectory(typeFolder)) {
				continue;
			}
			try (Stream<Path> files = Files.walk(typeFolder, 2)) {
				files.filter(Files::isRegularFile).forEach(f -> {
					String file = f.getFileName().toString();
					String name = null;
					if (file.endsWith(extension)) {
						name = file.substring(0, file.length() - extension.length());
					} else if ("additional".equals(type) && ADDITIONAL_EXTENSIONS.contains(extensionOf(file))) {
						name = file;
					}
					if (name != null && matches(name, pattern)) {
						names.add(name);
					}
				});
			} catch (IOException e) {
				throw new IllegalStateException("cannot list " + typeFolder + ": " + e.getMessage(), e);
			}
		}
		Collections.sort(names);
		return names;
	}

	/** The properties of a component as XML text (without declaration), or null when it does not exist. */
	public static String readProperties(String environment, String type, String name) {
		Path file = propertiesFile(environment, type, name);
		if (!Files.isRegularFile(file)) {
			return null;
		}
		try {
			String xml = Files.readString(file, StandardCharsets.UTF_8).trim();
			if (xml.startsWith("<?xml")) {
				xml = xml.substring(xml.indexOf("?>") + 2).trim();
			}
			return xml;
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + file + ": " + e.getMessage(), e);
		}
	}

	/** The properties of a component as parsed root element, or null when it does not exist. */
	public static Element properties(String environment, String type, String name) {
		String xml = readProperties(environment, type, name);
		return xml == null ? null : Xml.parse(xml).getDocumentElement();
	}

	/** A property of a component: the text of the first element of that name in its properties, or null. */
	public static String property(String environment, String type, String name, String tag) {
		Element properties = properties(environment, type, name);
		return properties == null ? null : Xml.text(properties, tag);
	}

	/** The description of a component, or null when it does not exist. */
	public static String description(String environment, String type, String name) {
		Element properties = properties(environment, type, name);
		if (properties == null) {
			return null;
		}
		for (Element child : Xml.children(properties)) {
			if ("description".equals(child.getLocalName() != null ? child.getLocalName() : child.getTagName())) {
				return child.getTextContent();
			}
		}
		return "";
	}

	/**
	 * Writes the properties of a component (creating it when new). The XML is stored compact: white space between
	 * elements is dropped. The root element must be the behaviour name of the type, and its name child the name.
	 */
	public static void writeProperties(String environment, String type, String name, String xml) {
		Element root = Xml.parse(xml).getDocumentElement();
		String rootName = root.getLocalName() != null ? root.getLocalName() : root.getTagName();
		if (!bdeName(type).equals(rootName)) {
			throw new IllegalArgumentException("a " + type + " is a <" + bdeName(type) + ">, not a <" + rootName + ">");
		}
		String ownName = Xml.text(root, "name");
		if (ownName != null && !ownName.trim().equals(name)) {
			throw new IllegalArgumentException("the properties are those of " + ownName + ", not of " + name);
		}
		write(propertiesFile(environment, type, name), XML_DECLARATION + compact(Xml.toString(root)));
	}

	/** The script of a component, or null when the type has none or the script does not exist. */
	public static String readSource(String environment, String type, String name) {
		Path file = sourceFile(environment, type, name);
		if (file == null || !Files.isRegularFile(file)) {
			return null;
		}
		try {
			return Files.readString(file, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + file + ": " + e.getMessage(), e);
		}
	}

	/** Writes the script of a component. */
	public static void writeSource(String environment, String type, String name, String text) {
		Path file = sourceFile(environment, type, name);
		if (file == null) {
			throw new IllegalArgumentException("components of type " + type + " have no script");
		}
		write(file, text);
	}

	/** Deletes a component (properties and script); false when it did not exist. */
	public static boolean delete(String environment, String type, String name) {
		try {
			Path source = sourceFile(environment, type, name);
			if (source != null) {
				Files.deleteIfExists(source);
			}
			return Files.deleteIfExists(propertiesFile(environment, type, name));
		} catch (IOException e) {
			throw new IllegalStateException("cannot delete " + name + ": " + e.getMessage(), e);
		}
	}

	/** The source name the backend gives the script of a component (p, i or r and the name), or null. */
	public static String sourceName(String type, String name) {
		if (scriptExtension(type) == null) {
			return null;
		}
		switch (type) {
		case "function":
			return "i" + name;
		case "report":
			return "r" + name;
		default:
			return "p" + name;
		}
	}

	/**
	 * The component of a source name: {type, name}, or null when no component of the environment has that source.
	 * A report object name with its language character (r<name>2) is found too.
	 */
	public static String[] componentOfSource(String environment, String sourceName) {
		if (sourceName == null || sourceName.length() < 2) {
			return null;
		}
		String name = sourceName.substring(1);
		List<String> types;
		switch (sourceName.charAt(0)) {
		case 'i':
			types = List.of("function");
			break;
		case 'r':
			types = List.of("report");
			break;
		case 'p':
			types = List.of("session", "table", "library");
			break;
		default:
			return null;
		}
		for (String type : types) {
			if (exists(environment, type, name)) {
				return new String[] { type, name };
			}
		}
		if (types.contains("report") && exists(environment, "report", name.substring(0, name.length() - 1))) {
			return new String[] { "report", name.substring(0, name.length() - 1) };
		}
		return null;
	}

	/** XML text without the white space between elements. */
	public static String compact(String xml) {
		return xml.trim().replaceAll(">\\s+<", "><");
	}

	private static void write(Path file, String text) {
		try {
			Files.createDirectories(file.getParent());
			Files.writeString(file, text, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("cannot write " + file + ": " + e.getMessage(), e);
		}
	}

	private static int index(String type) {
		int i = TYPES.indexOf(type);
		if (i < 0) {
			throw new IllegalArgumentException("unknown component type " + type);
		}
		return i;
	}

	private static String checkType(String type) {
		index(type);
		return type;
	}

	private static String extensionOf(String name) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	private static boolean matches(String name, String pattern) {
		if (pattern == null || pattern.isEmpty() || pattern.equals("*") || pattern.equals("%")) {
			return true;
		}
		StringBuilder regex = new StringBuilder();
		for (char c : pattern.toLowerCase(Locale.ROOT).toCharArray()) {
			if (c == '*' || c == '%') {
				regex.append(".*");
			} else if (c == '?' || c == '_') {
				regex.append('.');
			} else {
				regex.append(java.util.regex.Pattern.quote(String.valueOf(c)));
			}
		}
		return name.toLowerCase(Locale.ROOT).matches(regex.toString());
	}

	private static List<String> subfolders(Path folder) {
		List<String> names = new ArrayList<>();
		if (Files.isDirectory(folder)) {
			try (Stream<Path> s = Files.list(folder)) {
				s.filter(Files::isDirectory).forEach(p -> names.add(p.getFileName().toString()));
			} catch (IOException e) {
				throw new IllegalStateException("cannot list " + folder + ": " + e.getMessage(), e);
			}
		}
		Collections.sort(names);
		return names;
	}
}
