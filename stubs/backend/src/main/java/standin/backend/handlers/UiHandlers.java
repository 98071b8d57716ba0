/*
 * The administration of the Studio UI: software applications of a development environment (created, changed and
 * deleted on its administrator connection "<environment>_admin"; they are kept in data/projectserver/environments.xml,
 * which the Project Server lists and shows) and of a runtime (any other connection point), and the base versions
 * (VRCs) known on a runtime. Runtime data is kept in data/ui/runtime.xml:
 *
 *   <Runtimes><Runtime connectionPoint="SALES_rt | *"><BaseVrc>(BASE_VRC_FIELDS)</BaseVrc>..
 *             <Application>(APPLICATION_FIELDS)..</Application>..</Runtime>..</Runtimes>
 *
 * The runtime "*" holds the releases every runtime lists (the base versions of the stand-in's components); a base
 * version is shown, created and deleted on the runtime's own entry.
 */
package standin.backend.handlers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import standin.backend.Fault;
import standin.backend.Handles;
import standin.backend.Request;
import standin.backend.Xml;

public class UiHandlers {

	/** The project server's lock: the applications are kept in its environments.xml. */
	private static final Object LOCK = ProjectServerHandlers.LOCK;

	private static final String ADMIN = "_admin";

	static final String[] APPLICATION_FIELDS = { "name", "description", "release", "timeStamp", "base", "isSCM",
			"documentation" };

	static final String[] BASE_VRC_FIELDS = { "baseVersion", "baseRelease", "baseCustomer", "exportVersion",
			"exportRelease", "exportCustomer" };

	// ------------------------------------------------------------------------------------- applications

	@Handles(businessObject = "Application", method = "Create")
	public static String createApplication(Request r) throws Fault {
		synchronized (LOCK) {
			Store store = Store.of(r);
			String name = r.text("name") == null ? "" : r.text("name").trim();
			if (name.isEmpty()) {
				throw new Fault("The application has no name");
			}
			if (find(store.owner, name) != null) {
				throw new Fault("The application " + name + " exists already in " + store.ownerName);
			}
			Element application = store.db.createElement("Application");
			store.owner.appendChild(application);
			fill(r, application);
			store.save(r);
			return ProjectServerHandlers.applicationXml(application, APPLICATION_FIELDS);
		}
	}

	/** Shows an application of a development environment (as the Project Server reads it) or of a runtime. */
	@Handles(businessObject = "Application", method = "Show")
	public static String showApplication(Request r) throws Fault {
		synchronized (LOCK) {
			return ProjectServerHandlers.applicationXml(existing(Store.of(r), r.text("name")),
					ProjectServerHandlers.APPLICATION_FIELDS);
		}
	}

	@Handles(businessObject = "Application", method = "Change")
	public static String changeApplication(Request r) throws Fault {
		synchronized (LOCK) {
			Store store = Store.of(r);
			Element application = existing(store, r.text("name"));
			fill(r, application);
			store.save(r);
			return ProjectServerHandlers.applicationXml(application, APPLICATION_FIELDS);
		}
	}

	@Handles(businessObject = "Application", method = "Delete")
	public static String deleteApplication(Request r) throws Fault {
		synchronized (LOCK) {
			Store store = Store.of(r);
			Element application = existing(store, r.text("name"));
			application.getParentNode().removeChild(application);
			store.save(r);
			return "<Application>" + Xml.el("name", name(application)) + "</Application>";
		}
	}

	private static Element existing(Store store, String name) throws Fault {
		Element application = find(store.owner, name == null ? "" : name.trim());
		if (application == null) {
			throw new Fault("The application " + name + " does not exist in " + store.ownerName);
		}
		return application;
	}

	private static Element find(Element owner, String name) {
		for (Element application : children(owner, "Application")) {
			if (name(application).equals(name)) {
				return application;
			}
		}
		return null;
	}

	private static String name(Element application) {
		return text(application, "name");
	}

	/** Takes the fields, packages, languages and localizations of the request. */
	private static void fill(Request r, Element application) {
		Document db = application.getOwnerDocument();
		for (String field : APPLICATION_FIELDS) {
			if (r.text(field) != null) {
				setText(application, field, r.text(field));
			}
		}
		replaceChildren(db, application, "ApplicationPackage", r.elements("ApplicationPackage"),
				new String[] { "applicationPackageName", "packageDescription", "isActive" });
		replaceChildren(db, application, "SoftwareLanguage", r.elements("SoftwareLanguage"),
				new String[] { "language", "languageDescription", "isPrimaryLanguage" });
		replaceChildren(db, application, "SoftwareLocalization", r.elements("SoftwareLocalization"),
				new String[] { "localization" });
	}

	private static void replaceChildren(Document db, Element parent, String tag, List<Element> given, String[] fields) {
		for (Element old : children(parent, tag)) {
			parent.removeChild(old);
		}
		for (Element element : given) {
			Element copy = db.createElement(tag);
			for (String field : fields) {
				setText(copy, field, text(element, field));
			}
			parent.appendChild(copy);
		}
	}

	// ------------------------------------------------------------------------------------- base versions

	@Handles(businessObject = "BaseVrc", method = "List")
	public static String listBaseVrcs(Request r) throws Fault {
		synchronized (LOCK) {
			Document db = load(r, "ui", "runtime.xml");
			Set<String> releases = new LinkedHashSet<>();
			for (Element runtime : runtimes(db, r.connectionPoint())) {
				for (Element vrc : children(runtime, "BaseVrc")) {
					releases.add(vrc(text(vrc, "baseVersion"), text(vrc, "baseRelease"), text(vrc, "baseCustomer")));
				}
			}
			StringBuilder sb = new StringBuilder("<BaseVrcs>");
			for (String release : releases) {
				sb.append(Xml.el("release", release));
			}
			return sb.append("</BaseVrcs>").toString();
		}
	}

	@Handles(businessObject = "BaseVrc", method = "Show")
	public static String showBaseVrc(Request r) throws Fault {
		synchronized (LOCK) {
			Document db = load(r, "ui", "runtime.xml");
			Element vrc = findVrc(own(db, r.connectionPoint()), r);
			if (vrc == null) {
				throw new Fault("The base version " + requested(r) + " does not exist on " + r.connectionPoint());
			}
			return "<BaseVrcs>" + vrcXml(vrc) + "</BaseVrcs>";
		}
	}

	@Handles(businessObject = "BaseVrc", method = "Create")
	public static String createBaseVrc(Request r) throws Fault {
		synchronized (LOCK) {
			Document db = load(r, "ui", "runtime.xml");
			if (requested(r).isEmpty()) {
				throw new Fault("The base version has no version");
			}
			if (findVrc(own(db, r.connectionPoint()), r) != null) {
				throw new Fault("The base version " + requested(r) + " exists already on " + r.connectionPoint());
			}
			Element vrc = db.createElement("BaseVrc");
			for (String field : BASE_VRC_FIELDS) {
				setText(vrc, field, r.text(field) == null ? "" : r.text(field).trim());
			}
			ownRuntime(db, r.connectionPoint()).appendChild(vrc);
			save(r, "ui", "runtime.xml", db);
			return "<BaseVrcs>" + vrcXml(vrc) + "</BaseVrcs>";
		}
	}

	@Handles(businessObject = "BaseVrc", method = "Delete")
	public static String deleteBaseVrc(Request r) throws Fault {
		synchronized (LOCK) {
			Document db = load(r, "ui", "runtime.xml");
			Element vrc = findVrc(own(db, r.connectionPoint()), r);
			if (vrc == null) {
				throw new Fault("The base version " + requested(r) + " was not created on " + r.connectionPoint());
			}
			vrc.getParentNode().removeChild(vrc);
			save(r, "ui", "runtime.xml", db);
			return "<BaseVrcs/>";
		}
	}

	private static String requested(Request r) {
		return vrc(r.text("baseVersion"), r.text("baseRelease"), r.text("baseCustomer"));
	}

	private static String vrc(String version, String release, String customer) {
		StringBuilder vrc = new StringBuilder(version == null ? "" : version.trim());
		String rel = release == null ? "" : release.trim();
		String cus = customer == null ? "" : customer.trim();
		if (!rel.isEmpty() || !cus.isEmpty()) {
			vrc.append('_').append(rel);
		}
		if (!cus.isEmpty()) {
			vrc.append('_').append(cus);
		}
		return vrc.toString();
	}

	private static Element findVrc(List<Element> runtimes, Request r) {
		String wanted = requested(r);
		for (Element runtime : runtimes) {
			for (Element vrc : children(runtime, "BaseVrc")) {
				if (vrc(text(vrc, "baseVersion"), text(vrc, "baseRelease"), text(vrc, "baseCustomer")).equals(wanted)) {
					return vrc;
				}
			}
		}
		return null;
	}

	private static String vrcXml(Element vrc) {
		StringBuilder sb = new StringBuilder("<BaseVrc>");
		for (String field : BASE_VRC_FIELDS) {
			sb.append(Xml.el(field, text(vrc, field)));
		}
		return sb.append("</BaseVrc>").toString();
	}

	/** The runtime of the connection point and the one every runtime shares. */
	private static List<Element> runtimes(Document db, String connectionPoint) {
		List<Element> result = new ArrayList<>();
		for (Element runtime : children(db.getDocumentElement(), "Runtime")) {
			String cp = runtime.getAttribute("connectionPoint");
			if ("*".equals(cp) || cp.equals(connectionPoint)) {
				result.add(runtime);
			}
		}
		return result;
	}

	private static List<Element> own(Document db, String connectionPoint) {
		Element runtime = findRuntime(db, connectionPoint);
		return runtime == null ? List.of() : List.of(runtime);
	}

	private static Element findRuntime(Document db, String connectionPoint) {
		for (Element runtime : children(db.getDocumentElement(), "Runtime")) {
			if (runtime.getAttribute("connectionPoint").equals(connectionPoint)) {
				return runtime;
			}
		}
		return null;
	}

	private static Element ownRuntime(Document db, String connectionPoint) {
		Element runtime = findRuntime(db, connectionPoint);
		if (runtime == null) {
			runtime = db.createElement("Runtime");
			runtime.setAttribute("connectionPoint", connectionPoint == null ? "" : connectionPoint);
			db.getDocumentElement().appendChild(runtime);
		}
		return runtime;
	}

	// ------------------------------------------------------------------------------------- data

	/**
	 * Where the applications of a connection are kept: the development environment of an
	 * administrator connection, or the runtime of any other connection.
	 */
	private static final class Store {
		final Document db;
		final Element owner;
		final String ownerName;
		final boolean admin;

		private Store(Document db, Element owner, String ownerName, boolean admin) {
			this.db = db;
			this.owner = owner;
			this.ownerName = ownerName;
			this.admin = admin;
		}

		static Store of(Request r) throws Fault {
			String cp = r.connectionPoint() == null ? "" : r.connectionPoint();
			if (cp.endsWith(ADMIN)) {
				String environment = cp.substring(0, cp.length() - ADMIN.length());
				Document db = load(r, "projectserver", "environments.xml");
				for (Element element : children(db.getDocumentElement(), "DevelopmentEnvironment")) {
					if (text(element, "environment").equals(environment)) {
						return new Store(db, element, "development environment " + environment, true);
					}
				}
				throw new Fault("The development environment " + environment + " does not exist");
			}
			Document db = load(r, "ui", "runtime.xml");
			return new Store(db, ownRuntime(db, cp), "runtime " + cp, false);
		}

		void save(Request r) throws Fault {
			if (admin) {
				UiHandlers.save(r, "projectserver", "environments.xml", db);
			} else {
				UiHandlers.save(r, "ui", "runtime.xml", db);
			}
		}
	}

	private static Document load(Request r, String area, String file) throws Fault {
		Path path = r.backend().data().resolve(area).resolve(file);
		try {
			return Xml.parse(Files.readString(path, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new Fault("The backend cannot read its data " + area + "/" + file + ": " + e.getMessage());
		}
	}

	private static void save(Request r, String area, String file, Document db) throws Fault {
		try {
			Files.writeString(r.backend().data().resolve(area).resolve(file), Xml.toString(db.getDocumentElement()),
					StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new Fault("The backend cannot write its data " + area + "/" + file + ": " + e.getMessage());
		}
	}

	private static List<Element> children(Element parent, String tag) {
		List<Element> result = new ArrayList<>();
		if (parent != null) {
			for (Element child : Xml.children(parent)) {
				String name = child.getLocalName() != null ? child.getLocalName() : child.getNodeName();
				if (tag.equals(name)) {
					result.add(child);
				}
			}
		}
		return result;
	}

	private static String text(Element parent, String tag) {
		List<Element> found = children(parent, tag);
		return found.isEmpty() ? "" : found.get(0).getTextContent().trim();
	}

	private static void setText(Element parent, String tag, String text) {
		List<Element> found = children(parent, tag);
		Element child;
		if (found.isEmpty()) {
			child = parent.getOwnerDocument().createElement(tag);
			parent.appendChild(child);
		} else {
			child = found.get(0);
		}
		child.setTextContent(text == null ? "" : text);
	}

}
