/* Part of the stand-in ERP backend (stubs/backend), which replaces the ERP backend for the 4GL Studio; see Backend. */
package standin.backend.handlers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import standin.backend.Components;
import standin.backend.Fault;
import standin.backend.Handles;
import standin.backend.Request;
import standin.backend.Xml;

/**
 * Configuration management: the life cycle of the components of the activities (check out, check in, put, undo
 * check-out, create, delete, expire check), the browse lists on components, the packages and modules, the changes of
 * an activity and the end of an activity (as a whole or by component).
 * <p>
 * The components themselves are those of {@link Components}; a change an activity makes (put, check-in, create,
 * delete) is written to the environment at once, so that every request sees it. What the activity changed is kept in
 * data/cm/activities/&lt;activity&gt;/activity.xml:
 *
 * <pre>
 * &lt;Activity uuid=".." name=".." environment="dev"&gt;
 *   &lt;Component type="session" name="tdsls4100m000" checkedOut="yes" changed="no" created="no" deleted="no"
 *       user="jdoe" timestamp="2024-01-02T10:30:00"/&gt;
 * &lt;/Activity&gt;
 * </pre>
 *
 * with, in the same folder, original/ (a component as it was before the activity first changed it; absent for a
 * component the activity created) and checkout/ (a component as it was when it was checked out, restored by an undo
 * of the check-out), both laid out as data/components. A component is checked out in at most one activity.
 * data/cm/groups.xml gives the descriptions of the packages and modules.
 * <p>
 * The requests (BDE "X" is the behaviour name of the component's type, e.g. DR_Table; Get and GetBrowseList also come
 * to "StudioComponent"); the activity is the activityUUID of the activity context:
 * <ul>
 * <li>X.CheckOut {@code <X><name/><type/><baseVRC/><activityUUID/><activityName/></X>}, X.UnCheckOut, X.Delete,
 * X.IsExpireAllowed {@code <X><name/><type/></X>}, X.Get / StudioComponent.Get {@code <X><name/><type/>[<retrieveMainDataOnly>yes</retrieveMainDataOnly>]</X>};
 * X.CheckIn, X.Put, X.Create: the complete component. Answers: the complete component (its script in a scriptCode
 * element next to its Source element), nothing (Put, Delete), or {@code <X><isExpireAllowed>true|false</isExpireAllowed>[<reason/>]</X>}.
 * <li>X.GetBrowseList / StudioComponent.GetBrowseList: {@code <BrowseList><controllingAttributes><controllingAttribute><name/><value/></controllingAttribute>..</controllingAttributes><selection><attribute>X.a.b</attribute>..</selection><Filter>..</Filter><maxNoOfObjects/></BrowseList>};
 * answer: one element X per component with the selected attributes.
 * <li>DR_Group.GetListGroup, GetGroup {@code <DR_Group><name/></DR_Group>}, GetListDynamicSubGroups
 * {@code <DR_Group><name/><cmType/></DR_Group>}: {@code <DR_Group><Group><name/><description/><SubGroup><name/><description/></SubGroup>..</Group>..</DR_Group>}
 * (GetGroup: the SubGroups only).
 * <li>FglStudio.CloseTask {@code <FglStudio><End/>|<Cancel/>..[<Component><name/><type/></Component>]</FglStudio>}
 * and FglStudio.MoveComponent {@code <FglStudio><TargetActivity><activityName/><activityUUID/>..</TargetActivity><Components><Component><name/><type/></Component>..</Components></FglStudio>}:
 * {@code <FglStudio><result>0</result></FglStudio>}.
 * </ul>
 * What the activity did is also recorded for the project server (ProjectServerHandlers.recordActivityComponent: the
 * changes it lists with StudioComponent.GetModifiedComponents and compiles with CompileActivity). The user recorded
 * with a change is the user signed in to the project server; the environment that of the project whose development
 * address the connection point is.
 */
public class CmHandlers {

	private static final Object LOCK = new Object();

	private static final String YES = "yes";
	private static final String NO = "no";
	private static final String STUDIO_COMPONENT = "StudioComponent";
	private static final String[] MAIN_DATA = { "name", "type", "versionID", "description", "documentation", "Version",
			"keyword", "keyword1", "keyword2", "keyword3" };
	private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ISO_LOCAL_DATE_TIME;

	// ------------------------------------------------------------------ life cycle

	@Handles(businessObject = "DR_Controller", method = "CheckOut")
	@Handles(businessObject = "DR_Report", method = "CheckOut")
	@Handles(businessObject = "DR_Table", method = "CheckOut")
	@Handles(businessObject = "DR_Domain", method = "CheckOut")
	@Handles(businessObject = "DR_Module", method = "CheckOut")
	@Handles(businessObject = "DR_Menu", method = "CheckOut")
	@Handles(businessObject = "DR_Label", method = "CheckOut")
	@Handles(businessObject = "DR_Message", method = "CheckOut")
	@Handles(businessObject = "DR_Question", method = "CheckOut")
	@Handles(businessObject = "DR_AdditionalFile", method = "CheckOut")
	static String checkOut(Request r) throws Fault {
		synchronized (LOCK) {
			Activity activity = Activity.of(r, true);
			String type = type(r);
			String name = name(r);
			requireExists(activity.environment, type, name);
			Activity holder = checkedOutIn(activity.environment, type, name);
			if (holder != null && !holder.uuid.equals(activity.uuid)) {
				throw new Fault("The " + type + " " + name + " is checked out in activity " + holder.name + " by "
						+ holder.component(type, name, false).getAttribute("user"));
			}
			if (holder == null) {
				Element record = activity.touch(type, name);
				copyComponent(activity.environment, type, name, Components.root(), activity.folder.resolve("checkout"));
				record.setAttribute("checkedOut", YES);
				record.setAttribute("user", user(r));
				record.setAttribute("timestamp", now());
				activity.save();
				ProjectServerHandlers.recordActivityComponent(r, type, name, "checkedOut");
			}
			return Xml.toString(served(activity.environment, type, name, true));
		}
	}

	@Handles(businessObject = "DR_Controller", method = "CheckIn")
	@Handles(businessObject = "DR_Report", method = "CheckIn")
	@Handles(businessObject = "DR_Table", method = "CheckIn")
	@Handles(businessObject = "DR_Domain", method = "CheckIn")
	@Handles(businessObject = "DR_Module", method = "CheckIn")
	@Handles(businessObject = "DR_Menu", method = "CheckIn")
	@Handles(businessObject = "DR_Label", method = "CheckIn")
	@Handles(businessObject = "DR_Message", method = "CheckIn")
	@Handles(businessObject = "DR_Question", method = "CheckIn")
	@Handles(businessObject = "DR_AdditionalFile", method = "CheckIn")
	static String checkIn(Request r) throws Fault {
		synchronized (LOCK) {
			Activity activity = Activity.of(r, true);
			Element component = r.body();
			String type = type(r);
			String name = name(r);
			requireCheckedOut(activity, type, name);
			store(activity.environment, type, name, component);
			Element record = activity.component(type, name, false);
			record.setAttribute("checkedOut", NO);
			record.setAttribute("changed", YES);
			record.setAttribute("user", user(r));
			record.setAttribute("timestamp", now());
			delete(activity.folder.resolve("checkout"), activity.environment, type, name);
			activity.save();
			ProjectServerHandlers.recordActivityComponent(r, type, name, "checkedIn");
			return Xml.toString(served(activity.environment, type, name, true));
		}
	}

	@Handles(businessObject = "DR_Controller", method = "Put")
	@Handles(businessObject = "DR_Report", method = "Put")
	@Handles(businessObject = "DR_Table", method = "Put")
	@Handles(businessObject = "DR_Domain", method = "Put")
	@Handles(businessObject = "DR_Module", method = "Put")
	@Handles(businessObject = "DR_Menu", method = "Put")
	@Handles(businessObject = "DR_Label", method = "Put")
	@Handles(businessObject = "DR_Message", method = "Put")
	@Handles(businessObject = "DR_Question", method = "Put")
	@Handles(businessObject = "DR_AdditionalFile", method = "Put")
	static String put(Request r) throws Fault {
		synchronized (LOCK) {
			Activity activity = Activity.of(r, true);
			String type = type(r);
			String name = name(r);
			requireCheckedOut(activity, type, name);
			store(activity.environment, type, name, r.body());
			Element record = activity.component(type, name, false);
			record.setAttribute("user", user(r));
			record.setAttribute("timestamp", now());
			activity.save();
			return "";
		}
	}

	@Handles(businessObject = "DR_Controller", method = "UnCheckOut")
	@Handles(businessObject = "DR_Report", method = "UnCheckOut")
	@Handles(businessObject = "DR_Table", method = "UnCheckOut")
	@Handles(businessObject = "DR_Domain", method = "UnCheckOut")
	@Handles(businessObject = "DR_Module", method = "UnCheckOut")
	@Handles(businessObject = "DR_Menu", method = "UnCheckOut")
	@Handles(businessObject = "DR_Label", method = "UnCheckOut")
	@Handles(businessObject = "DR_Message", method = "UnCheckOut")
	@Handles(businessObject = "DR_Question", method = "UnCheckOut")
	@Handles(businessObject = "DR_AdditionalFile", method = "UnCheckOut")
	static String unCheckOut(Request r) throws Fault {
		synchronized (LOCK) {
			Activity activity = Activity.of(r, true);
			String type = type(r);
			String name = name(r);
			requireCheckedOut(activity, type, name);
			Path checkout = activity.folder.resolve("checkout");
			copyComponent(activity.environment, type, name, checkout, Components.root());
			delete(checkout, activity.environment, type, name);
			Element record = activity.component(type, name, false);
			record.setAttribute("checkedOut", NO);
			if (!YES.equals(record.getAttribute("changed"))) {
				activity.forget(type, name);
			}
			activity.save();
			ProjectServerHandlers.recordActivityComponent(r, type, name, "checkOutUndone");
			return Xml.toString(served(activity.environment, type, name, true));
		}
	}

	@Handles(businessObject = "DR_Controller", method = "Create")
	@Handles(businessObject = "DR_Report", method = "Create")
	@Handles(businessObject = "DR_Table", method = "Create")
	@Handles(businessObject = "DR_Domain", method = "Create")
	@Handles(businessObject = "DR_Module", method = "Create")
	@Handles(businessObject = "DR_Menu", method = "Create")
	@Handles(businessObject = "DR_Label", method = "Create")
	@Handles(businessObject = "DR_Message", method = "Create")
	@Handles(businessObject = "DR_Question", method = "Create")
	@Handles(businessObject = "DR_AdditionalFile", method = "Create")
	static String create(Request r) throws Fault {
		synchronized (LOCK) {
			Activity activity = Activity.of(r, true);
			String type = type(r);
			String name = name(r);
			if (Components.exists(activity.environment, type, name)) {
				throw new Fault("The " + type + " " + name + " already exists");
			}
			Element record = activity.touch(type, name);
			store(activity.environment, type, name, r.body());
			record.setAttribute("created", YES);
			record.setAttribute("changed", YES);
			record.setAttribute("deleted", NO);
			record.setAttribute("user", user(r));
			record.setAttribute("timestamp", now());
			activity.save();
			ProjectServerHandlers.recordActivityComponent(r, type, name, "created");
			return Xml.toString(served(activity.environment, type, name, true));
		}
	}

	@Handles(businessObject = "DR_Controller", method = "Delete")
	@Handles(businessObject = "DR_Report", method = "Delete")
	@Handles(businessObject = "DR_Table", method = "Delete")
	@Handles(businessObject = "DR_Domain", method = "Delete")
	@Handles(businessObject = "DR_Module", method = "Delete")
	@Handles(businessObject = "DR_Menu", method = "Delete")
	@Handles(businessObject = "DR_Label", method = "Delete")
	@Handles(businessObject = "DR_Message", method = "Delete")
	@Handles(businessObject = "DR_Question", method = "Delete")
	@Handles(businessObject = "DR_AdditionalFile", method = "Delete")
	static String delete(Request r) throws Fault {
		synchronized (LOCK) {
			Activity activity = Activity.of(r, true);
			String type = type(r);
			String name = name(r);
			requireExists(activity.environment, type, name);
			Activity holder = checkedOutIn(activity.environment, type, name);
			if (holder != null && !holder.uuid.equals(activity.uuid)) {
				throw new Fault("The " + type + " " + name + " is checked out in activity " + holder.name);
			}
			Element record = activity.touch(type, name);
			delete(activity.folder.resolve("checkout"), activity.environment, type, name);
			Components.delete(activity.environment, type, name);
			if (YES.equals(record.getAttribute("created"))) {
				activity.forget(type, name);
			} else {
				record.setAttribute("checkedOut", NO);
				record.setAttribute("deleted", YES);
				record.setAttribute("changed", YES);
				record.setAttribute("user", user(r));
				record.setAttribute("timestamp", now());
			}
			activity.save();
			if (YES.equals(record.getAttribute("deleted"))) {
				ProjectServerHandlers.recordActivityComponent(r, type, name, "checkedIn");
			} else {
				ProjectServerHandlers.recordActivityComponent(r, type, name, "forgotten");
			}
			return "";
		}
	}

	@Handles(businessObject = "DR_Controller", method = "IsExpireAllowed")
	@Handles(businessObject = "DR_Report", method = "IsExpireAllowed")
	@Handles(businessObject = "DR_Table", method = "IsExpireAllowed")
	@Handles(businessObject = "DR_Domain", method = "IsExpireAllowed")
	@Handles(businessObject = "DR_Module", method = "IsExpireAllowed")
	@Handles(businessObject = "DR_Menu", method = "IsExpireAllowed")
	@Handles(businessObject = "DR_Label", method = "IsExpireAllowed")
	@Handles(businessObject = "DR_Message", method = "IsExpireAllowed")
	@Handles(businessObject = "DR_Question", method = "IsExpireAllowed")
	@Handles(businessObject = "DR_AdditionalFile", method = "IsExpireAllowed")
	static String isExpireAllowed(Request r) throws Fault {
		synchronized (LOCK) {
			Activity activity = Activity.of(r, false);
			String environment = activity != null ? activity.environment : environment(r);
			String type = type(r);
			String name = name(r);
			requireExists(environment, type, name);
			Activity holder = checkedOutIn(environment, type, name);
			String root = Components.bdeName(type);
			if (holder != null && (activity == null || !holder.uuid.equals(activity.uuid))) {
				return "<" + root + ">" + Xml.el("isExpireAllowed", "false")
						+ Xml.el("reason", "The " + type + " is checked out in activity " + holder.name) + "</" + root + ">";
			}
			return "<" + root + ">" + Xml.el("isExpireAllowed", "true") + "</" + root + ">";
		}
	}

	@Handles(businessObject = "DR_Controller", method = "Get")
	@Handles(businessObject = "DR_Report", method = "Get")
	@Handles(businessObject = "DR_Table", method = "Get")
	@Handles(businessObject = "DR_Domain", method = "Get")
	@Handles(businessObject = "DR_Module", method = "Get")
	@Handles(businessObject = "DR_Menu", method = "Get")
	@Handles(businessObject = "DR_Label", method = "Get")
	@Handles(businessObject = "DR_Message", method = "Get")
	@Handles(businessObject = "DR_Question", method = "Get")
	@Handles(businessObject = "DR_AdditionalFile", method = "Get")
	@Handles(businessObject = STUDIO_COMPONENT, method = "Get")
	static String get(Request r) throws Fault {
		synchronized (LOCK) {
			String environment = environment(r);
			String type = type(r);
			String name = name(r);
			requireExists(environment, type, name);
			boolean mainDataOnly = YES.equalsIgnoreCase(r.text("retrieveMainDataOnly"));
			return Xml.toString(served(environment, type, name, !mainDataOnly));
		}
	}

	// ------------------------------------------------------------------ browse lists

	@Handles(businessObject = "DR_Controller", method = "GetBrowseList")
	@Handles(businessObject = "DR_Report", method = "GetBrowseList")
	@Handles(businessObject = "DR_Table", method = "GetBrowseList")
	@Handles(businessObject = "DR_Domain", method = "GetBrowseList")
	@Handles(businessObject = "DR_Module", method = "GetBrowseList")
	@Handles(businessObject = "DR_Menu", method = "GetBrowseList")
	@Handles(businessObject = "DR_Label", method = "GetBrowseList")
	@Handles(businessObject = "DR_Message", method = "GetBrowseList")
	@Handles(businessObject = "DR_Question", method = "GetBrowseList")
	@Handles(businessObject = "DR_AdditionalFile", method = "GetBrowseList")
	@Handles(businessObject = STUDIO_COMPONENT, method = "GetBrowseList")
	static String getBrowseList(Request r) throws Fault {
		synchronized (LOCK) {
			String environment = environment(r);
			Activity activity = Activity.of(r, false);
			Map<String, String> attributes = controllingAttributes(r);
			String type = attributes.get("type");
			if (type == null || type.isEmpty()) {
				type = typeOfBde(r.businessObject());
			}
			if (!Components.TYPES.contains(type)) {
				throw new Fault("Unknown component type " + type);
			}
			boolean includeExpired = !NO.equalsIgnoreCase(attributes.get("includeExpired"));
			List<String> selection = r.texts("attribute");
			Element filterElement = Xml.first(r.body(), "Filter");
			Element filter = filterElement == null || Xml.children(filterElement).isEmpty() ? null
					: Xml.children(filterElement).get(0);
			String max = r.text("maxNoOfObjects");
			int maxNoOfObjects = max == null || max.trim().isEmpty() ? 0 : Integer.parseInt(max.trim());
			boolean additionalInfo = selection.stream().anyMatch(s -> "additionalInfo".equals(attributePath(s)));

			List<Activity> activities = Activity.all();
			List<Element> found = new ArrayList<>();
			for (String name : Components.list(environment, type, attributes.get("package"), null)) {
				Element component = Components.properties(environment, type, name);
				setStatus(component, checkedOutIn(activities, environment, type, name), type, name, activity);
				if (!includeExpired && YES.equalsIgnoreCase(Xml.text(firstChild(component, "Version"), "isExpired"))) {
					continue;
				}
				if (additionalInfo) {
					addAdditionalInfo(component, type);
				}
				if (filter == null || matches(filter, component)) {
					found.add(component);
				}
			}
			found.sort(sorting(attributes.get("sortingExpression")));
			StringBuilder answer = new StringBuilder();
			int count = 0;
			for (Element component : found) {
				if (maxNoOfObjects > 0 && count++ >= maxNoOfObjects) {
					break;
				}
				answer.append(Xml.toString(project(component, selection)));
			}
			return answer.toString();
		}
	}

	/** The input controlling attributes of a browse request, by name. */
	private static Map<String, String> controllingAttributes(Request r) {
		Map<String, String> attributes = new LinkedHashMap<>();
		for (Element attribute : r.elements("controllingAttribute")) {
			Element value = firstChild(attribute, "value");
			attributes.put(Xml.text(attribute, "name"), value == null ? null : value.getTextContent());
		}
		return attributes;
	}

	/** The path of a selected or filtered attribute without its business object: "a.b" of "DR_Table.a.b". */
	private static String attributePath(String attribute) {
		int dot = attribute.indexOf('.');
		return dot < 0 ? attribute : attribute.substring(dot + 1);
	}

	/**
	 * The elements an attribute path names below a component. A step that the component does not have is skipped, so
	 * "LabelVariant.keyword" finds the keyword of a label kept without variants.
	 */
	private static List<Element> resolve(Element component, String path) {
		String[] steps = path.split("\\.");
		List<Element> current = List.of(component);
		for (int i = 0; i < steps.length; i++) {
			List<Element> next = new ArrayList<>();
			for (Element element : current) {
				for (Element child : Xml.children(element)) {
					if (steps[i].equals(child.getTagName())) {
						next.add(child);
					}
				}
			}
			if (!next.isEmpty()) {
				current = next;
			} else if (i == steps.length - 1) {
				return new ArrayList<>();
			}
		}
		return current;
	}

	private static List<String> values(Element component, String attribute) {
		return resolve(component, attributePath(attribute)).stream().map(Element::getTextContent)
				.collect(Collectors.toList());
	}

	/** Evaluates a filter expression (And, Or and the comparisons of BdeFilter) on a component. */
	private static boolean matches(Element expression, Element component) throws Fault {
		String op = expression.getTagName();
		switch (op) {
		case "And":
			for (Element operand : Xml.children(expression)) {
				if (!matches(operand, component)) {
					return false;
				}
			}
			return true;
		case "Or":
			for (Element operand : Xml.children(expression)) {
				if (matches(operand, component)) {
					return true;
				}
			}
			return false;
		default:
			String value = expression.getTextContent().toLowerCase(Locale.ROOT);
			for (String actual : values(component, expression.getAttribute("attribute"))) {
				String v = actual.toLowerCase(Locale.ROOT);
				boolean ok;
				switch (op) {
				case "Equal":
					ok = v.equals(value);
					break;
				case "Like":
					ok = v.matches(likeToRegex(value));
					break;
				case "Greater":
					ok = v.compareTo(value) > 0;
					break;
				case "GreaterOrEqual":
					ok = v.compareTo(value) >= 0;
					break;
				case "Less":
					ok = v.compareTo(value) < 0;
					break;
				case "LessOrEqual":
					ok = v.compareTo(value) <= 0;
					break;
				default:
					throw new Fault("Unknown filter condition " + op);
				}
				if (ok) {
					return true;
				}
			}
			return false;
		}
	}

	private static String likeToRegex(String like) {
		StringBuilder regex = new StringBuilder("(?s)");
		for (char c : like.toCharArray()) {
			if (c == '%') {
				regex.append(".*");
			} else if (c == '_') {
				regex.append('.');
			} else {
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		return regex.toString();
	}

	/** The order of a browse list: the sorting expression ("a DESC, b"), by name without one. */
	private static Comparator<Element> sorting(String expression) {
		List<String[]> keys = new ArrayList<>();
		if (expression != null && !expression.trim().isEmpty()) {
			for (String part : expression.split(",")) {
				String[] words = part.trim().split("\\s+");
				keys.add(new String[] { words[0], words.length > 1 ? words[1] : "ASC" });
			}
		}
		keys.add(new String[] { "X.name", "ASC" });
		return (a, b) -> {
			for (String[] key : keys) {
				int c = firstValue(a, key[0]).compareTo(firstValue(b, key[0]));
				if (c != 0) {
					return "DESC".equalsIgnoreCase(key[1]) ? -c : c;
				}
			}
			return 0;
		};
	}

	private static String firstValue(Element component, String attribute) {
		List<String> values = values(component, attribute);
		return values.isEmpty() ? "" : values.get(0).toLowerCase(Locale.ROOT);
	}

	/** The selected attributes of a component, in the component's order; name and description without selection. */
	private static Element project(Element component, List<String> selection) {
		Set<Element> whole = new HashSet<>();
		Set<Element> path = new HashSet<>();
		List<String> attributes = selection.isEmpty() ? List.of("X.name", "X.description") : selection;
		for (String attribute : attributes) {
			for (Element element : resolve(component, attributePath(attribute))) {
				whole.add(element);
				for (Node n = element.getParentNode(); n instanceof Element && n != component; n = n.getParentNode()) {
					path.add((Element) n);
				}
			}
		}
		Document document = Xml.parse("<" + component.getTagName() + "/>");
		Element result = document.getDocumentElement();
		copySelected(component, result, whole, path);
		return result;
	}

	private static void copySelected(Element from, Element to, Set<Element> whole, Set<Element> path) {
		for (Element child : Xml.children(from)) {
			if (whole.contains(child)) {
				to.appendChild(to.getOwnerDocument().importNode(child, true));
			} else if (path.contains(child)) {
				Element shell = to.getOwnerDocument().createElement(child.getTagName());
				to.appendChild(shell);
				copySelected(child, shell, whole, path);
			}
		}
	}

	/** Adds the additional info of a component (additionalInfo elements with name and value), per type. */
	private static void addAdditionalInfo(Element component, String type) {
		Map<String, String> info = new LinkedHashMap<>();
		switch (type) {
		case "domain":
			info.put("Data Type", Xml.text(firstChild(component, "datatype"), "nativeDatatype"));
			info.put("Length", Xml.text(firstChild(component, "datatype"), "maxLength"));
			break;
		case "label":
			info.put("Keyword", text(component, "keyword"));
			info.put("Context", text(component, "context"));
			info.put("Length", text(component, "length"));
			break;
		case "session":
			info.put("Window", text(component, "windowType"));
			break;
		case "report":
			info.put("Table", Xml.text(firstChild(component, "Generate"), "table"));
			break;
		case "message":
			info.put("Type", text(component, "messageType"));
			break;
		case "question":
			info.put("Domain", text(component, "questionDomain"));
			break;
		default:
			String keywords = Stream.of("keyword1", "keyword2", "keyword3").map(k -> text(component, k))
					.filter(k -> k != null && !k.isEmpty()).collect(Collectors.joining(", "));
			info.put("Keywords", keywords);
		}
		for (Map.Entry<String, String> entry : info.entrySet()) {
			if (entry.getValue() != null && !entry.getValue().isEmpty()) {
				Element element = component.getOwnerDocument().createElement("additionalInfo");
				element.appendChild(element(component.getOwnerDocument(), "name", entry.getKey()));
				element.appendChild(element(component.getOwnerDocument(), "value", entry.getValue()));
				component.appendChild(element);
			}
		}
	}

	// ------------------------------------------------------------------ packages and modules

	@Handles(businessObject = "DR_Group", method = "GetListGroup")
	public static String getListGroup(Request r) throws Fault {
		synchronized (LOCK) {
			String environment = environment(r);
			StringBuilder answer = new StringBuilder("<DR_Group>");
			for (String pkg : Components.packages(environment)) {
				answer.append("<Group>").append(Xml.el("name", pkg)).append(Xml.el("description", groupDescription(pkg, null)));
				for (String module : modules(environment, pkg)) {
					answer.append(subGroup(module, groupDescription(pkg, module)));
				}
				answer.append("</Group>");
			}
			return answer.append("</DR_Group>").toString();
		}
	}

	@Handles(businessObject = "DR_Group", method = "GetGroup")
	public static String getGroup(Request r) throws Fault {
		synchronized (LOCK) {
			String environment = environment(r);
			String pkg = r.text("name");
			if (pkg == null || !Components.packages(environment).contains(pkg)) {
				throw new Fault("Unknown package " + pkg);
			}
			StringBuilder answer = new StringBuilder("<DR_Group>");
			for (String module : modules(environment, pkg)) {
				answer.append(subGroup(module, groupDescription(pkg, module)));
			}
			return answer.append("</DR_Group>").toString();
		}
	}

	/**
	 * The modules of a type that are derived from its components: for labels ranges of keywords by first letter
	 * ("a   - azz": the keywords from "a  " up to "azz.."), for domains one module with all domains of the package.
	 */
	@Handles(businessObject = "DR_Group", method = "GetListDynamicSubGroups")
	public static String getListDynamicSubGroups(Request r) throws Fault {
		synchronized (LOCK) {
			String environment = environment(r);
			String pkg = r.text("name");
			String type = r.text("cmType");
			if (pkg == null || !Components.packages(environment).contains(pkg)) {
				throw new Fault("Unknown package " + pkg);
			}
			StringBuilder answer = new StringBuilder("<DR_Group><Group>").append(Xml.el("name", pkg))
					.append(Xml.el("description", groupDescription(pkg, null)));
			if ("label".equals(type)) {
				Set<Character> letters = new TreeSet<>();
				for (String name : Components.list(environment, "label", pkg, null)) {
					String keyword = Components.property(environment, "label", name, "keyword");
					if (keyword != null && !keyword.trim().isEmpty()) {
						letters.add(keyword.trim().toLowerCase(Locale.ROOT).charAt(0));
					}
				}
				for (char c : letters) {
					answer.append(subGroup(c + "   - " + c + "zz", "Keywords starting with " + c));
				}
			} else if ("domain".equals(type)) {
				answer.append(subGroup("all", "All domains"));
			} else {
				throw new Fault("The modules of type " + type + " are not derived from its components");
			}
			return answer.append("</Group></DR_Group>").toString();
		}
	}

	/** The modules of a package: those that have components of any type, sorted. */
	private static List<String> modules(String environment, String pkg) {
		Set<String> modules = new TreeSet<>();
		for (String type : Components.TYPES) {
			modules.addAll(Components.modules(environment, pkg, type));
		}
		return new ArrayList<>(modules);
	}

	private static String subGroup(String name, String description) {
		return "<SubGroup>" + Xml.el("name", name) + Xml.el("description", description) + "</SubGroup>";
	}

	/**
	 * The description of a package or module from data/cm/groups.xml
	 * ({@code <Groups><Group name="td" description=".."><SubGroup name="sls" description=".."/></Group></Groups>}).
	 */
	private static String groupDescription(String pkg, String module) {
		Path file = cm().resolve("groups.xml");
		if (!Files.isRegularFile(file)) {
			return "";
		}
		for (Element group : Xml.elements(parseFile(file), "Group")) {
			if (pkg.equals(group.getAttribute("name"))) {
				if (module == null) {
					return group.getAttribute("description");
				}
				for (Element subGroup : Xml.elements(group, "SubGroup")) {
					if (module.equals(subGroup.getAttribute("name"))) {
						return subGroup.getAttribute("description");
					}
				}
			}
		}
		return "";
	}

	// ------------------------------------------------------------------ the changes and the end of an activity

	/**
	 * Ends or cancels an activity. With a Component, only that component's change is ended: it stays as it is and is
	 * no longer part of the activity. Without, an end keeps all changes and a cancel restores every component the
	 * activity changed; the activity is then gone. A checked-out component cannot be ended.
	 */
	@Handles(businessObject = "FglStudio", method = "CloseTask")
	public static String closeTask(Request r) throws Fault {
		synchronized (LOCK) {
			Activity activity = Activity.of(r, false);
			boolean cancel = Xml.first(r.body(), "Cancel") != null;
			Element component = Xml.first(r.body(), "Component");
			if (activity != null) {
				if (component != null) {
					String type = Xml.text(component, "type");
					String name = Xml.text(component, "name");
					Element record = activity.component(type, name, false);
					if (record != null) {
						if (YES.equals(record.getAttribute("checkedOut"))) {
							throw new Fault("The " + type + " " + name + " is checked out; it cannot be ended");
						}
						delete(activity.folder.resolve("original"), activity.environment, type, name);
						activity.forget(type, name);
						activity.save();
					}
				} else if (cancel) {
					for (Element record : Xml.elements(activity.root, "Component")) {
						String type = record.getAttribute("type");
						String name = record.getAttribute("name");
						if (YES.equals(record.getAttribute("created"))) {
							Components.delete(activity.environment, type, name);
						} else {
							copyComponent(activity.environment, type, name, activity.folder.resolve("original"),
									Components.root());
						}
					}
					deleteTree(activity.folder);
				} else {
					for (Element record : Xml.elements(activity.root, "Component")) {
						if (YES.equals(record.getAttribute("checkedOut"))) {
							throw new Fault("The " + record.getAttribute("type") + " " + record.getAttribute("name")
									+ " is checked out; the activity cannot be ended");
						}
					}
					deleteTree(activity.folder);
				}
			}
			return "<FglStudio>" + Xml.el("result", "0") + "</FglStudio>";
		}
	}

	/**
	 * Moves the changes of components from the activity of the context to another activity (the target), e.g. to
	 * end them there. A checked-out component cannot be moved.
	 */
	@Handles(businessObject = "FglStudio", method = "MoveComponent")
	public static String moveComponent(Request r) throws Fault {
		synchronized (LOCK) {
			Activity source = Activity.of(r, true);
			Element target = Xml.first(r.body(), "TargetActivity");
			String targetUuid = target == null ? null : firstNonEmpty(Xml.text(target, "activityUUID"));
			if (targetUuid == null) {
				throw new Fault("The request names no target activity");
			}
			Activity destination = Activity.named(targetUuid, firstNonEmpty(Xml.text(target, "activityName"), targetUuid),
					source.environment);
			for (Element component : Xml.elements(Xml.first(r.body(), "Components"), "Component")) {
				String type = Xml.text(component, "type");
				String name = Xml.text(component, "name");
				Element record = source.component(type, name, false);
				if (record == null) {
					throw new Fault("The " + type + " " + name + " was not changed in activity " + source.name);
				}
				if (YES.equals(record.getAttribute("checkedOut"))) {
					throw new Fault("The " + type + " " + name + " is checked out; it cannot be moved");
				}
				if (destination.component(type, name, false) != null) {
					throw new Fault("The " + type + " " + name + " was changed in activity " + destination.name + " too");
				}
				destination.root.appendChild(destination.document.importNode(record, true));
				for (String backup : List.of("original", "checkout")) {
					copyComponent(source.environment, type, name, source.folder.resolve(backup),
							destination.folder.resolve(backup));
				}
				source.forget(type, name);
				ProjectServerHandlers.moveActivityComponent(r, source.uuid, destination.uuid, type, name);
			}
			destination.save();
			source.save();
			return "<FglStudio>" + Xml.el("result", "0") + "</FglStudio>";
		}
	}

	// ------------------------------------------------------------------ components as served and stored

	/**
	 * A component as the repository serves it: its properties with the check-out status, and for a full get its
	 * script in a scriptCode element next to its Source element.
	 */
	private static Element served(String environment, String type, String name, boolean full) {
		Element component = Components.properties(environment, type, name);
		setStatus(component, checkedOutIn(environment, type, name), type, name, null);
		if (!full) {
			for (Element child : Xml.children(component)) {
				if (!List.of(MAIN_DATA).contains(child.getTagName())) {
					component.removeChild(child);
				}
			}
			return component;
		}
		String source = Components.readSource(environment, type, name);
		if (source != null) {
			Element holder = component;
			Element sourceElement = Xml.elements(component, "Source").stream().findFirst().orElse(null);
			if (sourceElement != null) {
				holder = (Element) sourceElement.getParentNode();
			} else if (firstChild(component, "DR_Module") != null) {
				holder = firstChild(component, "DR_Module");
			}
			holder.appendChild(element(component.getOwnerDocument(), "scriptCode", source));
		}
		return component;
	}

	/**
	 * Sets the status of a component in its Version (and the sourceVersion of its script): isCheckedOut when it is
	 * checked out in an activity (holder); for a browse also isChanged when the requesting activity changed it.
	 */
	private static void setStatus(Element component, Activity holder, String type, String name, Activity activity) {
		String checkedOut = holder != null ? YES : NO;
		Element version = firstChild(component, "Version");
		if (version == null) {
			version = component.getOwnerDocument().createElement("Version");
			component.appendChild(version);
		}
		setChild(version, "isCheckedOut", checkedOut);
		for (Element sourceVersion : Xml.elements(component, "sourceVersion")) {
			setChild(sourceVersion, "isCheckedOut", checkedOut);
		}
		if (activity != null) {
			Element record = activity.component(type, name, false);
			setChild(version, "isChanged", record != null && YES.equals(record.getAttribute("changed")) ? YES : NO);
		}
	}

	/** Stores a component sent by the Studio: its properties, and its script when it carries one. */
	private static void store(String environment, String type, String name, Element component) throws Fault {
		if (component == null) {
			throw new Fault("The request holds no component");
		}
		Document document = Xml.parse(Xml.toString(component));
		Element copy = document.getDocumentElement();
		String script = null;
		for (Element scriptCode : Xml.elements(copy, "scriptCode")) {
			if (script == null) {
				script = scriptCode.getTextContent();
			}
			scriptCode.getParentNode().removeChild(scriptCode);
		}
		for (Element version : Xml.elements(copy, "Version")) {
			setChild(version, "isCheckedOut", NO);
			removeChild(version, "isChanged");
		}
		for (Element sourceVersion : Xml.elements(copy, "sourceVersion")) {
			setChild(sourceVersion, "isCheckedOut", NO);
		}
		try {
			Components.writeProperties(environment, type, name, Xml.toString(copy));
		} catch (IllegalArgumentException e) {
			throw new Fault(e.getMessage());
		}
		if (script != null && Components.scriptExtension(type) != null) {
			Components.writeSource(environment, type, name, script);
		}
	}

	// ------------------------------------------------------------------ requests

	private static String name(Request r) throws Fault {
		String name = r.body() == null ? null : text(r.body(), "name");
		if (name == null || name.trim().isEmpty()) {
			throw new Fault("The request names no component");
		}
		return name.trim();
	}

	private static String type(Request r) throws Fault {
		String type = r.body() == null ? null : text(r.body(), "type");
		if (type == null || type.trim().isEmpty()) {
			type = typeOfBde(r.businessObject());
		}
		if (type == null || !Components.TYPES.contains(type.trim())) {
			throw new Fault("Unknown component type " + type);
		}
		return type.trim();
	}

	/** The type of a business object ("table" of DR_Table); a library for DR_Module; null for another. */
	private static String typeOfBde(String businessObject) {
		for (String type : Components.TYPES) {
			if (Components.bdeName(type).equals(businessObject)) {
				return type;
			}
		}
		return null;
	}

	/**
	 * The development environment of the connection point: that of the software project whose development address
	 * the connection point is (data/projectserver/projects.xml), else the setting "environment", else the first
	 * environment that has components.
	 */
	private static String environment(Request r) throws Fault {
		Path projects = r.backend().data().resolve("projectserver").resolve("projects.xml");
		if (Files.isRegularFile(projects)) {
			for (Element project : Xml.elements(parseFile(projects), "SoftwareProject")) {
				String address = text(project, "developmentRepositoryAddress");
				String environment = text(project, "developmentEnvironment");
				if (address != null && address.trim().equals(r.connectionPoint()) && environment != null
						&& !environment.trim().isEmpty()) {
					return environment.trim();
				}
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

	/**
	 * The user the Studio is signed in as (data/projectserver/login.properties: user.&lt;connection point&gt; or
	 * user), else the setting "user".
	 */
	private static String user(Request r) {
		Properties login = new Properties();
		Path file = r.backend().data().resolve("projectserver").resolve("login.properties");
		if (Files.isRegularFile(file)) {
			try (java.io.Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
				login.load(in);
			} catch (IOException e) {
				// no signed-in user
			}
		}
		String user = firstNonEmpty(login.getProperty("user." + r.connectionPoint()), login.getProperty("user"),
				r.backend().config("user", r.connectionPoint()));
		return user == null ? "" : user;
	}

	private static void requireExists(String environment, String type, String name) throws Fault {
		if (!Components.exists(environment, type, name)) {
			throw new Fault("The " + type + " " + name + " does not exist");
		}
	}

	private static void requireCheckedOut(Activity activity, String type, String name) throws Fault {
		Element record = activity.component(type, name, false);
		if (record == null || !YES.equals(record.getAttribute("checkedOut"))) {
			throw new Fault("The " + type + " " + name + " is not checked out in activity " + activity.name);
		}
	}

	/** The activity the component is checked out in, or null. */
	private static Activity checkedOutIn(String environment, String type, String name) {
		return checkedOutIn(Activity.all(), environment, type, name);
	}

	private static Activity checkedOutIn(List<Activity> activities, String environment, String type, String name) {
		for (Activity activity : activities) {
			Element record = activity.component(type, name, false);
			if (activity.environment.equals(environment) && record != null
					&& YES.equals(record.getAttribute("checkedOut"))) {
				return activity;
			}
		}
		return null;
	}

	private static String now() {
		return LocalDateTime.now().format(TIMESTAMP);
	}

	private static String firstNonEmpty(String... values) {
		for (String value : values) {
			if (value != null && !value.trim().isEmpty()) {
				return value.trim();
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ files

	private static Path cm() {
		return Components.root().getParent().resolve("cm");
	}

	/** The relative path of a file of a component below a components folder. */
	private static Path relative(Path file) {
		return Components.root().relativize(file);
	}

	/**
	 * Copies the files (properties and script) of a component from one components folder to another; a file that is
	 * not in the source is removed from the target.
	 */
	private static void copyComponent(String environment, String type, String name, Path from, Path to) {
		List<Path> files = new ArrayList<>();
		files.add(relative(Components.propertiesFile(environment, type, name)));
		Path source = Components.sourceFile(environment, type, name);
		if (source != null) {
			files.add(relative(source));
		}
		try {
			for (Path file : files) {
				Path target = to.resolve(file.toString());
				if (Files.isRegularFile(from.resolve(file.toString()))) {
					Files.createDirectories(target.getParent());
					Files.copy(from.resolve(file.toString()), target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				} else {
					Files.deleteIfExists(target);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot copy " + name + ": " + e.getMessage(), e);
		}
	}

	/** Deletes the files of a component below a components folder. */
	private static void delete(Path folder, String environment, String type, String name) {
		try {
			Files.deleteIfExists(folder.resolve(relative(Components.propertiesFile(environment, type, name)).toString()));
			Path source = Components.sourceFile(environment, type, name);
			if (source != null) {
				Files.deleteIfExists(folder.resolve(relative(source).toString()));
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot delete " + name + ": " + e.getMessage(), e);
		}
	}

	private static void deleteTree(Path folder) {
		if (!Files.exists(folder)) {
			return;
		}
		try (Stream<Path> s = Files.walk(folder)) {
			for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
				Files.delete(p);
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot delete " + folder + ": " + e.getMessage(), e);
		}
	}

	private static Element parseFile(Path file) {
		try {
			return Xml.parse(Files.readString(file, StandardCharsets.UTF_8)).getDocumentElement();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + file + ": " + e.getMessage(), e);
		}
	}

	// ------------------------------------------------------------------ XML

	private static Element firstChild(Element parent, String tag) {
		if (parent == null) {
			return null;
		}
		for (Element child : Xml.children(parent)) {
			if (tag.equals(child.getTagName())) {
				return child;
			}
		}
		return null;
	}

	private static String text(Element parent, String tag) {
		Element child = firstChild(parent, tag);
		return child == null ? null : child.getTextContent();
	}

	private static void setChild(Element parent, String tag, String value) {
		Element child = firstChild(parent, tag);
		if (child == null) {
			child = parent.getOwnerDocument().createElement(tag);
			parent.appendChild(child);
		}
		child.setTextContent(value);
	}

	private static void removeChild(Element parent, String tag) {
		Element child = firstChild(parent, tag);
		if (child != null) {
			parent.removeChild(child);
		}
	}

	private static Element element(Document document, String tag, String text) {
		Element element = document.createElement(tag);
		element.setTextContent(text);
		return element;
	}

	// ------------------------------------------------------------------ activities

	/** What an activity changed: data/cm/activities/&lt;activity&gt;/activity.xml and its backups. */
	static final class Activity {
		final String uuid;
		final String name;
		final String environment;
		final Path folder;
		final Document document;
		final Element root;

		private Activity(Path folder, Document document) {
			this.folder = folder;
			this.document = document;
			this.root = document.getDocumentElement();
			this.uuid = root.getAttribute("uuid");
			this.name = root.getAttribute("name");
			this.environment = root.getAttribute("environment");
		}

		/**
		 * The activity of a request (activityUUID of the activity context, else of the body).
		 *
		 * @param required
		 *            fault when the request has none; otherwise null
		 */
		static Activity of(Request r, boolean required) throws Fault {
			String uuid = firstNonEmpty(r.contextText("activityUUID"), r.body() == null ? null : r.text("activityUUID"));
			if (uuid == null) {
				if (required) {
					throw new Fault("The request is not made in an activity");
				}
				return null;
			}
			Path file = cm().resolve("activities").resolve(uuid.replaceAll("[^A-Za-z0-9._-]", "_")).resolve("activity.xml");
			if (Files.isRegularFile(file)) {
				return new Activity(file.getParent(), parseFile(file).getOwnerDocument());
			}
			return named(uuid, firstNonEmpty(r.contextText("activityName"), r.body() == null ? null : r.text("activityName"),
					uuid), environment(r));
		}

		/** The activity of a label, new when it changed nothing yet. */
		static Activity named(String uuid, String name, String environment) {
			Path folder = cm().resolve("activities").resolve(uuid.replaceAll("[^A-Za-z0-9._-]", "_"));
			Path file = folder.resolve("activity.xml");
			if (Files.isRegularFile(file)) {
				return new Activity(folder, parseFile(file).getOwnerDocument());
			}
			Document document = Xml.parse("<Activity/>");
			document.getDocumentElement().setAttribute("uuid", uuid);
			document.getDocumentElement().setAttribute("name", name);
			document.getDocumentElement().setAttribute("environment", environment);
			return new Activity(folder, document);
		}

		/** All activities that changed components. */
		static List<Activity> all() {
			List<Activity> activities = new ArrayList<>();
			Path folder = cm().resolve("activities");
			if (Files.isDirectory(folder)) {
				try (Stream<Path> s = Files.list(folder)) {
					for (Path p : s.sorted().collect(Collectors.toList())) {
						if (Files.isRegularFile(p.resolve("activity.xml"))) {
							activities.add(new Activity(p, parseFile(p.resolve("activity.xml")).getOwnerDocument()));
						}
					}
				} catch (IOException e) {
					throw new IllegalStateException("cannot list the activities: " + e.getMessage(), e);
				}
			}
			return activities;
		}

		/** The record of a component, or null (create: a new record). */
		Element component(String type, String name, boolean create) {
			for (Element record : Xml.elements(root, "Component")) {
				if (type.equals(record.getAttribute("type")) && name.equals(record.getAttribute("name"))) {
					return record;
				}
			}
			if (!create) {
				return null;
			}
			Element record = document.createElement("Component");
			record.setAttribute("type", type);
			record.setAttribute("name", name);
			for (String flag : List.of("checkedOut", "changed", "created", "deleted")) {
				record.setAttribute(flag, NO);
			}
			root.appendChild(record);
			return record;
		}

		/**
		 * The record of a component the activity is about to change; the first time the component as it is now is
		 * kept in original/ (a component that does not exist yet is marked created).
		 */
		Element touch(String type, String name) {
			Element record = component(type, name, false);
			if (record == null) {
				record = component(type, name, true);
				if (Components.exists(environment, type, name)) {
					copyComponent(environment, type, name, Components.root(), folder.resolve("original"));
				} else {
					record.setAttribute("created", YES);
				}
			}
			return record;
		}

		/** Drops the record of a component and its backups. */
		void forget(String type, String name) {
			Element record = component(type, name, false);
			if (record != null) {
				root.removeChild(record);
			}
			delete(folder.resolve("original"), environment, type, name);
			delete(folder.resolve("checkout"), environment, type, name);
		}

		void save() {
			try {
				Files.createDirectories(folder);
				Files.writeString(folder.resolve("activity.xml"), Components.compact(Xml.toString(root)),
						StandardCharsets.UTF_8);
			} catch (IOException e) {
				throw new IllegalStateException("cannot write activity " + uuid + ": " + e.getMessage(), e);
			}
		}
	}
}
