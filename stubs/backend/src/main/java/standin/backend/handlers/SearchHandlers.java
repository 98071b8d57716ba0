/*
 * Part of the stand-in ERP backend (stubs/backend). The application search of the Studio (business object FglStudio):
 *
 * - StartSearch: body <FglStudio><pattern>P</pattern><searchPackages><packageCode>td</packageCode>...</searchPackages>
 *   [<searchRange><from>x</from><to>y</to></searchRange>]<searchSelection><compType>session</compType>...
 *   </searchSelection>[<searchComponentType><searchComponent>searchInScripts|searchMessage|searchQuestion
 *   </searchComponent></searchComponentType>]<searchOptions><Expired>yes|no</Expired><MatchCase>yes|no</MatchCase>
 *   <ExcludeComments>yes|no</ExcludeComments></searchOptions></FglStudio>. The search runs over the components of the
 *   environment of the connection point; the answer is <FglStudio><searchID>n</searchID></FglStudio>, or
 *   <FglStudio><errMsg>..</errMsg></FglStudio> when the request cannot be searched.
 * - RetrieveSearchResults: <FglStudio><searchID>n</searchID></FglStudio>; answers the next batch of hits with the
 *   progress: <FglStudio><Progress>0..100</Progress><ProgressInfo>..</ProgressInfo><searchFinished>yes|no
 *   </searchFinished><dataReadyToBeRead>yes|no</dataReadyToBeRead><searchResults><searchResult>...</searchResult>
 *   </searchResults></FglStudio>.
 * - CancelSearch: <FglStudio><searchID>n</searchID></FglStudio>; forgets the search.
 * - GlobalSearch (servers without the application search): <FglStudio><searchPattern>P</searchPattern><packageCode>
 *   td</packageCode></FglStudio>; searches the scripts of the package and answers the hits at once.
 *
 * A hit: <searchResult><Package>td</Package><Module>sls</Module><CompName>4100m000</CompName><CompType>session
 * </CompType><Line>text of the line</Line><LineNr>12</LineNr>[<Location><Tab>...</Tab></Location>]</searchResult>;
 * the component name is split as the Studio stores it (package, module, rest), and the Studio finds the file as
 * <Package>/<CompType>/<Module>/<Package><Module><CompName>.<ext>. A script search gives one hit per script line that
 * matches; a where-used search of a message or question code gives a hit (with a Source location) per script line
 * that names the code in a string, and a hit with an Overview location for each element of a component's properties
 * whose text is the code.
 *
 * The pattern is matched as the Studio highlights it: "*" stands for any characters, "?" for one, "\" quotes the
 * next character; case is ignored unless MatchCase is yes. Comments ('|' up to the line end, outside strings) are
 * skipped when ExcludeComments is yes; expired components only count when Expired is yes; the range limits the
 * component names (from <= name, name <= to or name starting with to).
 */
package standin.backend.handlers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

import standin.backend.Components;
import standin.backend.Fault;
import standin.backend.Handles;
import standin.backend.Request;
import standin.backend.Xml;

/** The application search and the global search on the components of the stand-in. */
public class SearchHandlers {

	/** Hits answered per RetrieveSearchResults. */
	private static final int BATCH = 50;

	/** Types that have scripts. */
	private static final List<String> SCRIPT_TYPES = List.of("session", "table", "report", "library", "function");

	/** The searches started and not yet cancelled, by id. */
	private static final Map<String, Search> SEARCHES = new ConcurrentHashMap<>();

	private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

	@Handles(businessObject = "FglStudio", method = "StartSearch")
	public static String startSearch(Request r) throws Fault {
		String pattern = r.text("pattern");
		if (pattern == null || pattern.isEmpty()) {
			return errMsg("Give the text to search for.");
		}
		String environment = environment(r);
		String kind = r.text("searchComponent");
		if (kind == null || kind.isEmpty()) {
			kind = "searchInScripts";
		}
		if (!kind.equals("searchInScripts") && !kind.equals("searchMessage") && !kind.equals("searchQuestion")) {
			return errMsg("Unknown kind of search: " + kind);
		}
		Options options = new Options();
		options.matchCase = "yes".equals(r.text("MatchCase"));
		options.excludeComments = "yes".equals(r.text("ExcludeComments"));
		options.expired = "yes".equals(r.text("Expired"));
		options.from = trimToNull(r.text("from"));
		options.to = trimToNull(r.text("to"));

		List<String> packages = new ArrayList<>();
		for (String pkg : r.texts("packageCode")) {
			if (pkg != null && !pkg.trim().isEmpty()) {
				packages.add(pkg.trim());
			}
		}
		if (packages.isEmpty()) {
			packages.addAll(Components.packages(environment));
		}
		List<String> types = new ArrayList<>();
		for (String type : r.texts("compType")) {
			String t = type == null ? "" : type.trim().toLowerCase(Locale.ROOT);
			if (!Components.TYPES.contains(t)) {
				return errMsg("Unknown component type: " + type);
			}
			types.add(t);
		}
		if (types.isEmpty()) {
			return errMsg("Select at least one component type.");
		}

		Search search = new Search();
		if (kind.equals("searchInScripts")) {
			Pattern regex = pattern(pattern, options.matchCase);
			for (String pkg : packages) {
				for (String type : types) {
					if (SCRIPT_TYPES.contains(type)) {
						searchScripts(environment, pkg, type, regex, options, search.hits);
					}
				}
			}
		} else {
			for (String pkg : packages) {
				for (String type : types) {
					searchWhereUsed(environment, pkg, type, pattern.trim(), options, search.hits);
				}
			}
		}
		String id = String.valueOf(NEXT_ID.getAndIncrement());
		SEARCHES.put(id, search);
		return "<FglStudio>" + Xml.el("searchID", id) + "</FglStudio>";
	}

	@Handles(businessObject = "FglStudio", method = "RetrieveSearchResults")
	public static String retrieveSearchResults(Request r) throws Fault {
		String id = r.text("searchID");
		Search search = id == null ? null : SEARCHES.get(id.trim());
		if (search == null) {
			return errMsg("There is no search " + id + ".");
		}
		StringBuilder answer = new StringBuilder("<FglStudio>");
		StringBuilder results = new StringBuilder();
		int total = search.hits.size();
		int end;
		synchronized (search) {
			end = Math.min(total, search.delivered + BATCH);
			for (int i = search.delivered; i < end; i++) {
				results.append(search.hits.get(i));
			}
			search.delivered = end;
		}
		boolean finished = end >= total;
		int progress = total == 0 ? 100 : end * 100 / total;
		answer.append(Xml.el("Progress", progress));
		answer.append(Xml.el("ProgressInfo", "Application search: " + end + " of " + total + " hits read"));
		answer.append(Xml.el("searchFinished", finished ? "yes" : "no"));
		answer.append(Xml.el("dataReadyToBeRead", finished ? "no" : "yes"));
		answer.append("<searchResults>").append(results).append("</searchResults>");
		return answer.append("</FglStudio>").toString();
	}

	@Handles(businessObject = "FglStudio", method = "CancelSearch")
	public static String cancelSearch(Request r) throws Fault {
		String id = r.text("searchID");
		if (id != null) {
			SEARCHES.remove(id.trim());
		}
		return "<FglStudio/>";
	}

	@Handles(businessObject = "FglStudio", method = "GlobalSearch")
	public static String globalSearch(Request r) throws Fault {
		String pattern = r.text("searchPattern");
		if (pattern == null || pattern.isEmpty()) {
			return errMsg("Select the text to search for.");
		}
		String environment = environment(r);
		String pkg = trimToNull(r.text("packageCode"));
		if (pkg == null || !Components.packages(environment).contains(pkg)) {
			return errMsg("Package " + pkg + " does not exist in environment " + environment + ".");
		}
		List<String> hits = new ArrayList<>();
		Pattern regex = pattern(pattern, false);
		Options options = new Options();
		for (String type : SCRIPT_TYPES) {
			searchScripts(environment, pkg, type, regex, options, hits);
		}
		StringBuilder answer = new StringBuilder("<FglStudio>");
		answer.append(Xml.el("numberOfHits", hits.size()));
		answer.append("<searchResults>");
		for (String hit : hits) {
			answer.append(hit);
		}
		return answer.append("</searchResults></FglStudio>").toString();
	}

	/** Options of a search. */
	private static final class Options {
		boolean matchCase;
		boolean excludeComments;
		boolean expired;
		String from;
		String to;
	}

	/** A started search: its hits and how many were answered. */
	private static final class Search {
		final List<String> hits = new ArrayList<>();
		int delivered;
	}

	/** Adds a hit for each line of the scripts of a type in a package that matches. */
	private static void searchScripts(String environment, String pkg, String type, Pattern regex, Options options,
			List<String> hits) {
		for (String name : Components.list(environment, type, pkg, null)) {
			if (!selected(environment, type, name, options)) {
				continue;
			}
			String source = Components.readSource(environment, type, name);
			if (source == null) {
				continue;
			}
			String[] lines = source.split("\r\n|\r|\n", -1);
			for (int i = 0; i < lines.length; i++) {
				String searched = options.excludeComments ? code(lines[i]) : lines[i];
				if (regex.matcher(searched).find()) {
					hits.add(hit(type, name, lines[i], i + 1, null));
				}
			}
		}
	}

	/**
	 * Adds the places where components of a type in a package name a message or question code: script lines that
	 * hold the code as a string, and elements of the properties whose text is the code.
	 */
	private static void searchWhereUsed(String environment, String pkg, String type, String code, Options options,
			List<String> hits) {
		String quoted = "\"" + code + "\"";
		for (String name : Components.list(environment, type, pkg, null)) {
			if (!selected(environment, type, name, options)) {
				continue;
			}
			String source = Components.readSource(environment, type, name);
			if (source != null) {
				String[] lines = source.split("\r\n|\r|\n", -1);
				for (int i = 0; i < lines.length; i++) {
					if (code(lines[i]).contains(quoted)) {
						String location = "<Location><Source>" + Xml.el("Line", lines[i]) + Xml.el("LineNr", i + 1)
								+ "</Source></Location>";
						hits.add(hit(type, name, lines[i], i + 1, location));
					}
				}
			}
			Element properties = Components.properties(environment, type, name);
			if (properties != null) {
				usesInProperties(type, name, properties, "/" + properties.getTagName(), code, hits);
			}
		}
	}

	private static void usesInProperties(String type, String name, Element element, String path, String code,
			List<String> hits) {
		for (Element child : Xml.children(element)) {
			String childPath = path + "/" + child.getTagName();
			if (Xml.children(child).isEmpty()) {
				if (code.equals(child.getTextContent().trim()) && !"name".equals(child.getTagName())) {
					String location = "<Location><Overview>" + Xml.el("name", child.getTagName())
							+ Xml.el("xmlPath", childPath) + "</Overview></Location>";
					hits.add(hit(type, name, "", 0, location));
				}
			} else {
				usesInProperties(type, name, child, childPath, code, hits);
			}
		}
	}

	/** Tells whether a component takes part in the search: not expired (unless asked) and within the range. */
	private static boolean selected(String environment, String type, String name, Options options) {
		if (Components.moduleOf(name) == null) {
			// the Studio cannot place a component without module
			return false;
		}
		if (options.from != null && name.compareToIgnoreCase(options.from) < 0) {
			return false;
		}
		if (options.to != null && name.compareToIgnoreCase(options.to) > 0
				&& !name.toLowerCase(Locale.ROOT).startsWith(options.to.toLowerCase(Locale.ROOT))) {
			return false;
		}
		if (!options.expired) {
			Element properties = Components.properties(environment, type, name);
			Element version = properties == null ? null : Xml.first(properties, "Version");
			if (version != null && "yes".equals(Xml.text(version, "isExpired"))) {
				return false;
			}
		}
		return true;
	}

	private static String hit(String type, String name, String line, int lineNr, String location) {
		StringBuilder hit = new StringBuilder("<searchResult>");
		hit.append(Xml.el("Package", Components.packageOf(name)));
		hit.append(Xml.el("Module", name.substring(2, 5)));
		hit.append(Xml.el("CompName", name.substring(5)));
		hit.append(Xml.el("CompType", type));
		hit.append(Xml.el("Line", line));
		hit.append(Xml.el("LineNr", lineNr));
		if (location != null) {
			hit.append(location);
		}
		return hit.append("</searchResult>").toString();
	}

	/** The code part of a script line: up to its comment ('|' outside a string). */
	private static String code(String line) {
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

	/** The pattern as the Studio builds it: "*" any characters, "?" one, "\" quotes the next character. */
	static Pattern pattern(String text, boolean matchCase) {
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\' && i + 1 < text.length()) {
				regex.append(Pattern.quote(String.valueOf(text.charAt(++i))));
			} else if (c == '*') {
				regex.append(".*");
			} else if (c == '?') {
				regex.append('.');
			} else {
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		return Pattern.compile(regex.toString(), matchCase ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
	}

	private static String errMsg(String message) {
		return "<FglStudio>" + Xml.el("errMsg", message) + "</FglStudio>";
	}

	private static String trimToNull(String text) {
		return text == null || text.trim().isEmpty() ? null : text.trim();
	}

	/**
	 * The environment of the connection point: the development environment of the project whose development
	 * repository it is, else the setting "environment", else the first environment with components.
	 */
	private static String environment(Request r) throws Fault {
		Path projects = r.backend().data().resolve("projectserver").resolve("projects.xml");
		if (Files.isRegularFile(projects)) {
			try {
				Element root = Xml.parse(Files.readString(projects)).getDocumentElement();
				for (Element project : Xml.elements(root, "SoftwareProject")) {
					String address = Xml.text(project, "developmentRepositoryAddress");
					String environment = Xml.text(project, "developmentEnvironment");
					if (address != null && address.trim().equals(r.connectionPoint()) && environment != null
							&& !environment.trim().isEmpty()) {
						return environment.trim();
					}
				}
			} catch (java.io.IOException e) {
				throw new Fault("The projects cannot be read: " + e.getMessage());
			}
		}
		String environment = r.backend().config("environment", r.connectionPoint());
		if (environment != null && !environment.trim().isEmpty()) {
			return environment.trim();
		}
		List<String> environments = Components.environments();
		if (environments.isEmpty()) {
			throw new Fault("The backend has no development environment");
		}
		return environments.get(0);
	}

}
