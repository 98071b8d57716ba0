/*
 * The project server of the stand-in backend: users, software projects with their activities, development
 * environments with their applications and localizations, solutions (PMC deliveries), and what an activity did on
 * its development system (the components it created, checked out and checked in; compiling an activity). The data
 * is kept in data/projectserver of the working copy:
 *
 *   login.properties      user=<the user the Studio is signed in as>, or user.<connection point>=<user>
 *   users.xml             <Users><User><userName/><userDescription/><loginCode/></User>...</Users>
 *   projects.xml          <SoftwareProjects><SoftwareProject>(PROJECT_FIELDS)<Task>(TASK_FIELDS)
 *                         <Assignee><assigneeName/></Assignee>...<ActivityRelationship>(RELATION_FIELDS)
 *                         </ActivityRelationship>...</Task>...</SoftwareProject>...</SoftwareProjects>
 *   environments.xml      <DevelopmentEnvironments><DevelopmentEnvironment>(ENVIRONMENT_FIELDS)<localization/>...
 *                         <Application>(APPLICATION_FIELDS)<ApplicationPackage/>...<SoftwareLanguage/>...
 *                         <SoftwareLocalization/>...</Application>...</DevelopmentEnvironment>...
 *   solutions.xml         <Solutions><Solution>(SOLUTION_FIELDS)<Activity>(projectName, activityName, labelUUID)
 *                         </Activity>...</Solution>...</Solutions>
 *   activity-components.xml  <ActivityComponents><Component><activityUUID/><type/><name/><user/>
 *                         <isCreatedOrCheckedIn/><isCheckedOut/><timestamp/></Component>...</ActivityComponents>,
 *                         written through recordActivityComponent and moveActivityComponent by the
 *                         configuration management requests.
 *
 * The Project Server requests come on the "ProjectServer" connection; those of an environment (applications,
 * localizations, solutions) on "<environment>_admin"; those of an activity's development system on the project's
 * development address ("<project>_dev").
 */
package standin.backend.handlers;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import standin.backend.Components;
import standin.backend.Fault;
import standin.backend.Handles;
import standin.backend.Request;
import standin.backend.Xml;

public class ProjectServerHandlers {

	static final String[] PROJECT_FIELDS = { "projectName", "projectDescription", "projectRequirementID",
			"projectStatus", "projectVersionID", "runtimeRepositoryAddress", "developmentRepositoryAddress",
			"developmentEnvironment", "applicationServer", "isPartialEndAllowed", "isSharingActivitiesAllowed",
			"integrationWithPMC" };

	static final String[] TASK_FIELDS = { "taskName", "taskDescription", "typeOfTask", "taskStatus",
			"taskRequirementID", "taskDocumentation", "labelUUID", "taskUUID", "taskVersionID", "assignedTo" };

	/** The fields of an activity a request may set; the others are kept by the server. */
	static final String[] TASK_CHANGEABLE_FIELDS = { "taskDescription", "typeOfTask", "taskStatus",
			"taskRequirementID", "taskDocumentation", "taskUUID", "assignedTo" };

	static final String[] RELATION_FIELDS = { "relatedProjectName", "relatedActivityName", "relatedActivityType",
			"relatedActivityID", "mandatoryRelationship" };

	static final String[] ENVIRONMENT_FIELDS = { "environment", "description", "hostname", "bsePath", "bshell" };

	static final String[] APPLICATION_FIELDS = { "name", "description", "release", "timeStamp", "base", "isSCM",
			"documentation", "refModel", "refModelDescription" };

	static final String[] SOLUTION_FIELDS = { "solutionCode", "baseVRC", "description", "solutionStatus" };

	static final List<String> TASK_STATUSES = List.of("created", "opened", "closed", "finalized", "cancelled");

	/** One lock for all project server data: every request reads and writes whole files. */
	/** Guards the data files of the project server; UiHandlers changes environments.xml too. */
	static final Object LOCK = new Object();

	// ----------------------------------------------------------------------------------------------- users

	/** The user the Studio is signed in as on this connection. */
	@Handles(businessObject = "User", method = "GetUserInfo")
	public static String getUserInfo(Request r) throws Fault {
		synchronized (LOCK) {
			String userName = signedInUser(r);
			Element user = findUser(r, userName);
			if (user == null) {
				throw new Fault("The user " + userName + " is not known to the Project Server");
			}
			return userXml(user);
		}
	}

	@Handles(businessObject = "User", method = "List")
	public static String listUsers(Request r) throws Fault {
		synchronized (LOCK) {
			StringBuilder sb = new StringBuilder("<Users>");
			for (Element user : children(load(r, "users.xml").getDocumentElement(), "User")) {
				sb.append(userXml(user));
			}
			return sb.append("</Users>").toString();
		}
	}

	private static String userXml(Element user) {
		return "<User>" + Xml.el("userName", text(user, "userName")) + Xml.el("userDescription", text(user, "userDescription"))
				+ Xml.el("loginCode", text(user, "loginCode")) + "</User>";
	}

	private static String signedInUser(Request r) throws Fault {
		Properties login = new Properties();
		try (Reader in = Files.newBufferedReader(dir(r).resolve("login.properties"), StandardCharsets.UTF_8)) {
			login.load(in);
		} catch (IOException e) {
			throw new Fault("The Project Server has no signed-in user: " + e.getMessage());
		}
		String user = login.getProperty("user." + r.connectionPoint(), login.getProperty("user"));
		if (user == null || user.trim().isEmpty()) {
			throw new Fault("The Project Server has no signed-in user");
		}
		return user.trim();
	}

	private static Element findUser(Request r, String userName) throws Fault {
		for (Element user : children(load(r, "users.xml").getDocumentElement(), "User")) {
			if (text(user, "userName").equals(userName)) {
				return user;
			}
		}
		return null;
	}

	// ------------------------------------------------------------------------------------ software projects

	/**
	 * Shows software projects with their activities. The body selects: projectName (a project of that name),
	 * labelUUID (the project holding the activity of that label), taskName (only that activity; an unknown
	 * activity is a fault), retrieveMainDataOnly yes (activities without assignees and relations). Without
	 * projectName and labelUUID every project is shown.
	 */
	@Handles(businessObject = "SoftwareProject", method = "Show")
	public static String showSoftwareProject(Request r) throws Fault {
		String projectName = value(r.text("projectName"));
		String label = value(r.text("labelUUID"));
		String taskName = value(r.text("taskName"));
		boolean mainDataOnly = "yes".equals(value(r.text("retrieveMainDataOnly")));
		synchronized (LOCK) {
			StringBuilder sb = new StringBuilder("<SoftwareProjects>");
			boolean found = false;
			for (Element project : children(load(r, "projects.xml").getDocumentElement(), "SoftwareProject")) {
				if (!projectName.isEmpty() && !projectName.equals(text(project, "projectName"))) {
					continue;
				}
				if (!label.isEmpty() && findTask(project, "labelUUID", label) == null) {
					continue;
				}
				List<Element> tasks = children(project, "Task");
				if (!taskName.isEmpty()) {
					Element task = findTask(project, "taskName", taskName);
					if (task == null) {
						throw new Fault("The activity " + taskName + " does not exist in software project "
								+ text(project, "projectName"));
					}
					tasks = List.of(task);
				}
				sb.append(projectXml(project, tasks, mainDataOnly));
				found = true;
			}
			if (!taskName.isEmpty() && !found) {
				throw new Fault("The software project " + projectName + " does not exist");
			}
			return sb.append("</SoftwareProjects>").toString();
		}
	}

	/**
	 * Changes a software project: its Task element creates ("create"), changes ("change"), deletes ("delete") or
	 * keeps ("unchanged") an activity, each with the assignees and activity relations it carries
	 * ("createOrChange" or "delete" each). A change of an activity that names a version is refused when the
	 * activity has another version (it was changed meanwhile); every change of its fields ("change") gives the
	 * activity a new version, its assignees and relations alone ("unchanged") do not.
	 * The answer is the SoftwareProject with the activity as it is now (without it when deleted).
	 */
	@Handles(businessObject = "SoftwareProject", method = "Change")
	public static String changeSoftwareProject(Request r) throws Fault {
		Element body = r.body();
		Element request = body == null ? null : child(body, "Task");
		if (request == null) {
			throw new Fault("The request holds no activity (Task)");
		}
		String projectName = value(text(body, "projectName"));
		String taskName = value(text(request, "taskName")).trim();
		String action = value(text(request, "actionType"));
		synchronized (LOCK) {
			Document db = load(r, "projects.xml");
			Element project = findProject(db, projectName);
			if (project == null) {
				throw new Fault("The software project " + projectName + " does not exist");
			}
			Element task = findTask(project, "taskName", taskName);
			switch (action) {
			case "create":
				if (taskName.isEmpty()) {
					throw new Fault("The activity has no name");
				}
				if (task != null || findTaskIgnoringCase(project, taskName) != null) {
					throw new Fault("The activity " + taskName + " already exists in software project " + projectName);
				}
				task = db.createElement("Task");
				for (String field : TASK_FIELDS) {
					task.appendChild(db.createElement(field));
				}
				setText(task, "taskName", taskName);
				for (String field : TASK_CHANGEABLE_FIELDS) {
					setText(task, field, value(text(request, field)));
				}
				if (text(task, "taskStatus").isEmpty()) {
					setText(task, "taskStatus", "created");
				}
				checkStatus(text(task, "taskStatus"));
				setText(task, "labelUUID", UUID.randomUUID().toString().toUpperCase(Locale.ROOT));
				setText(task, "taskVersionID", "1");
				project.appendChild(task);
				applyAssignees(r, task, request);
				applyRelations(db, task, request);
				break;
			case "change":
			case "unchanged":
				if (task == null) {
					throw new Fault("The activity " + taskName + " does not exist in software project " + projectName);
				}
				String version = value(text(request, "taskVersionID"));
				if (!version.isEmpty() && !version.equals(text(task, "taskVersionID"))) {
					throw new Fault("The activity " + taskName + " was changed by another user (version "
							+ text(task, "taskVersionID") + ", not " + version + "); read it again");
				}
				if ("change".equals(action)) {
					if (child(request, "taskStatus") != null) {
						changeStatus(task, text(request, "taskStatus"));
					}
					for (String field : TASK_CHANGEABLE_FIELDS) {
						if (!"taskStatus".equals(field) && child(request, field) != null) {
							setText(task, field, value(text(request, field)));
						}
					}
					setText(task, "taskVersionID", String.valueOf(number(text(task, "taskVersionID")) + 1));
				}
				applyAssignees(r, task, request);
				applyRelations(db, task, request);
				break;
			case "delete":
				if (task == null) {
					throw new Fault("The activity " + taskName + " does not exist in software project " + projectName);
				}
				project.removeChild(task);
				task = null;
				break;
			default:
				throw new Fault("Unknown action " + action + " for an activity");
			}
			save(r, "projects.xml", db);
			return projectXml(project, task == null ? List.of() : List.of(task), false);
		}
	}

	private static void checkStatus(String status) throws Fault {
		if (!TASK_STATUSES.contains(status)) {
			throw new Fault("Unknown activity status " + status);
		}
	}

	/** An activity is opened when created or opened, closed when opened; other statuses are set as asked. */
	private static void changeStatus(Element task, String status) throws Fault {
		checkStatus(status);
		String current = text(task, "taskStatus");
		if ("opened".equals(status) && !("created".equals(current) || "opened".equals(current))) {
			throw new Fault("The activity " + text(task, "taskName") + " is " + current + " and cannot be opened");
		}
		if ("closed".equals(status) && !"opened".equals(current)) {
			throw new Fault("The activity " + text(task, "taskName") + " is " + current + " and cannot be closed");
		}
		setText(task, "taskStatus", status);
	}

	private static void applyAssignees(Request r, Element task, Element request) throws Fault {
		for (Element assignee : children(request, "Assignee")) {
			String user = value(text(assignee, "assigneeName"));
			if (user.isEmpty()) {
				continue;
			}
			Element existing = null;
			for (Element a : children(task, "Assignee")) {
				if (text(a, "assigneeName").equals(user)) {
					existing = a;
				}
			}
			if ("delete".equals(text(assignee, "actionType"))) {
				if (existing != null) {
					task.removeChild(existing);
				}
			} else if (existing == null) {
				if (findUser(r, user) == null) {
					throw new Fault("The user " + user + " is not known to the Project Server");
				}
				Element a = task.getOwnerDocument().createElement("Assignee");
				Element name = task.getOwnerDocument().createElement("assigneeName");
				name.setTextContent(user);
				a.appendChild(name);
				insertBeforeRelations(task, a);
			}
		}
	}

	private static void insertBeforeRelations(Element task, Element element) {
		List<Element> relations = children(task, "ActivityRelationship");
		if (relations.isEmpty()) {
			task.appendChild(element);
		} else {
			task.insertBefore(element, relations.get(0));
		}
	}

	private static void applyRelations(Document db, Element task, Element request) throws Fault {
		for (Element relation : children(request, "ActivityRelationship")) {
			String relatedProject = value(text(relation, "relatedProjectName"));
			String relatedActivity = value(text(relation, "relatedActivityName"));
			if (relatedActivity.isEmpty()) {
				continue;
			}
			Element existing = null;
			for (Element rel : children(task, "ActivityRelationship")) {
				if (text(rel, "relatedProjectName").equals(relatedProject)
						&& text(rel, "relatedActivityName").equals(relatedActivity)) {
					existing = rel;
				}
			}
			if ("delete".equals(text(relation, "actionType"))) {
				if (existing != null) {
					task.removeChild(existing);
				}
				continue;
			}
			Element project = findProject(db, relatedProject);
			Element related = project == null ? null : findTask(project, "taskName", relatedActivity);
			if (related == null) {
				throw new Fault("The related activity " + relatedActivity + " of software project " + relatedProject
						+ " does not exist");
			}
			if (related == task) {
				throw new Fault("An activity cannot be related to itself");
			}
			if (existing == null) {
				existing = db.createElement("ActivityRelationship");
				for (String field : RELATION_FIELDS) {
					existing.appendChild(db.createElement(field));
				}
				task.appendChild(existing);
			}
			String mandatory = value(text(relation, "mandatoryRelationship"));
			setText(existing, "relatedProjectName", relatedProject);
			setText(existing, "relatedActivityName", relatedActivity);
			setText(existing, "relatedActivityType", text(related, "typeOfTask"));
			setText(existing, "relatedActivityID", text(related, "labelUUID"));
			setText(existing, "mandatoryRelationship",
					"yes".equalsIgnoreCase(mandatory) || "true".equalsIgnoreCase(mandatory) ? "yes" : "no");
		}
	}

	private static String projectXml(Element project, List<Element> tasks, boolean mainDataOnly) {
		StringBuilder sb = new StringBuilder("<SoftwareProject>");
		for (String field : PROJECT_FIELDS) {
			sb.append(Xml.el(field, text(project, field)));
		}
		for (Element task : tasks) {
			sb.append("<Task>");
			for (String field : TASK_FIELDS) {
				sb.append(Xml.el(field, text(task, field)));
			}
			if (!mainDataOnly) {
				for (Element assignee : children(task, "Assignee")) {
					sb.append("<Assignee>").append(Xml.el("assigneeName", text(assignee, "assigneeName"))).append("</Assignee>");
				}
				for (Element relation : children(task, "ActivityRelationship")) {
					sb.append("<ActivityRelationship>");
					for (String field : RELATION_FIELDS) {
						sb.append(Xml.el(field, text(relation, field)));
					}
					sb.append("</ActivityRelationship>");
				}
			}
			sb.append("</Task>");
		}
		return sb.append("</SoftwareProject>").toString();
	}

	private static Element findProject(Document db, String projectName) {
		for (Element project : children(db.getDocumentElement(), "SoftwareProject")) {
			if (text(project, "projectName").equals(projectName)) {
				return project;
			}
		}
		return null;
	}

	private static Element findTask(Element project, String field, String value) {
		for (Element task : children(project, "Task")) {
			if (text(task, field).equals(value)) {
				return task;
			}
		}
		return null;
	}

	private static Element findTaskIgnoringCase(Element project, String taskName) {
		for (Element task : children(project, "Task")) {
			if (text(task, "taskName").equalsIgnoreCase(taskName)) {
				return task;
			}
		}
		return null;
	}

	// ------------------------------------------------------------------------------- development environments

	@Handles(businessObject = "DevelopmentEnvironment", method = "List")
	public static String listDevelopmentEnvironments(Request r) throws Fault {
		synchronized (LOCK) {
			StringBuilder sb = new StringBuilder("<DevelopmentEnvironments>");
			for (Element environment : children(load(r, "environments.xml").getDocumentElement(), "DevelopmentEnvironment")) {
				sb.append(environmentXml(environment));
			}
			return sb.append("</DevelopmentEnvironments>").toString();
		}
	}

	@Handles(businessObject = "DevelopmentEnvironment", method = "Show")
	public static String showDevelopmentEnvironment(Request r) throws Fault {
		synchronized (LOCK) {
			return environmentXml(existingEnvironment(load(r, "environments.xml"), value(r.text("environment"))));
		}
	}

	@Handles(businessObject = "DevelopmentEnvironment", method = "Create")
	public static String createDevelopmentEnvironment(Request r) throws Fault {
		String name = value(r.text("environment")).trim();
		if (name.isEmpty()) {
			throw new Fault("The development environment has no name");
		}
		synchronized (LOCK) {
			Document db = load(r, "environments.xml");
			if (findEnvironment(db, name) != null) {
				throw new Fault("The development environment " + name + " already exists");
			}
			Element environment = db.createElement("DevelopmentEnvironment");
			for (String field : ENVIRONMENT_FIELDS) {
				environment.appendChild(db.createElement(field));
			}
			setText(environment, "environment", name);
			setEnvironmentFields(r, environment);
			db.getDocumentElement().appendChild(environment);
			save(r, "environments.xml", db);
			return environmentXml(environment);
		}
	}

	@Handles(businessObject = "DevelopmentEnvironment", method = "Change")
	public static String changeDevelopmentEnvironment(Request r) throws Fault {
		synchronized (LOCK) {
			Document db = load(r, "environments.xml");
			Element environment = existingEnvironment(db, value(r.text("environment")));
			setEnvironmentFields(r, environment);
			save(r, "environments.xml", db);
			return environmentXml(environment);
		}
	}

	/** Deletes a development environment that no software project works in. */
	@Handles(businessObject = "DevelopmentEnvironment", method = "Delete")
	public static String deleteDevelopmentEnvironment(Request r) throws Fault {
		String name = value(r.text("environment"));
		synchronized (LOCK) {
			Document db = load(r, "environments.xml");
			Element environment = existingEnvironment(db, name);
			for (Element project : children(load(r, "projects.xml").getDocumentElement(), "SoftwareProject")) {
				if (text(project, "developmentEnvironment").equals(name)) {
					throw new Fault("The development environment " + name + " is used by software project "
							+ text(project, "projectName"));
				}
			}
			db.getDocumentElement().removeChild(environment);
			save(r, "environments.xml", db);
			return "<DevelopmentEnvironment>" + Xml.el("environment", name) + "</DevelopmentEnvironment>";
		}
	}

	private static void setEnvironmentFields(Request r, Element environment) {
		for (String field : ENVIRONMENT_FIELDS) {
			if (!"environment".equals(field) && r.text(field) != null) {
				setText(environment, field, r.text(field));
			}
		}
	}

	private static String environmentXml(Element environment) {
		StringBuilder sb = new StringBuilder("<DevelopmentEnvironment>");
		for (String field : ENVIRONMENT_FIELDS) {
			sb.append(Xml.el(field, text(environment, field)));
		}
		return sb.append("</DevelopmentEnvironment>").toString();
	}

	private static Element findEnvironment(Document db, String name) {
		for (Element environment : children(db.getDocumentElement(), "DevelopmentEnvironment")) {
			if (text(environment, "environment").equals(name)) {
				return environment;
			}
		}
		return null;
	}

	private static Element existingEnvironment(Document db, String name) throws Fault {
		Element environment = findEnvironment(db, name);
		if (environment == null) {
			throw new Fault("The development environment " + name + " does not exist");
		}
		return environment;
	}

	/** The environment of an administrator connection "<environment>_admin". */
	private static Element adminEnvironment(Request r, Document db) throws Fault {
		String cp = r.connectionPoint();
		if (cp == null || !cp.endsWith("_admin")) {
			throw new Fault("This request needs the administrator connection of a development environment, not "
					+ cp);
		}
		return existingEnvironment(db, cp.substring(0, cp.length() - "_admin".length()));
	}

	// ----------------------------------------------------------------------- applications and localizations

	@Handles(businessObject = "Application", method = "List")
	public static String listApplications(Request r) throws Fault {
		synchronized (LOCK) {
			StringBuilder sb = new StringBuilder("<Applications>");
			for (Element application : children(adminEnvironment(r, load(r, "environments.xml")), "Application")) {
				sb.append("<Application>").append(Xml.el("name", text(application, "name")))
						.append(Xml.el("description", text(application, "description"))).append("</Application>");
			}
			return sb.append("</Applications>").toString();
		}
	}

	/** An application as the Studio reads it: the given fields, its packages, languages and localizations. */
	static String applicationXml(Element application, String[] fields) {
		StringBuilder sb = new StringBuilder("<Application>");
		for (String field : fields) {
			sb.append(Xml.el(field, text(application, field)));
		}
		for (Element p : children(application, "ApplicationPackage")) {
			sb.append("<ApplicationPackage>").append(Xml.el("applicationPackageName", text(p, "applicationPackageName")))
					.append(Xml.el("packageDescription", text(p, "packageDescription")))
					.append(Xml.el("isActive", text(p, "isActive"))).append("</ApplicationPackage>");
		}
		for (Element l : children(application, "SoftwareLanguage")) {
			sb.append("<SoftwareLanguage>").append(Xml.el("language", text(l, "language")))
					.append(Xml.el("languageDescription", text(l, "languageDescription")))
					.append(Xml.el("isPrimaryLanguage", text(l, "isPrimaryLanguage"))).append("</SoftwareLanguage>");
		}
		for (Element l : children(application, "SoftwareLocalization")) {
			sb.append("<SoftwareLocalization>").append(Xml.el("localization", text(l, "localization")))
					.append("</SoftwareLocalization>");
		}
		return sb.append("</Application>").toString();
	}

	@Handles(businessObject = "Localization", method = "List")
	public static String listLocalizations(Request r) throws Fault {
		synchronized (LOCK) {
			StringBuilder sb = new StringBuilder("<Localizations>");
			for (Element localization : children(adminEnvironment(r, load(r, "environments.xml")), "localization")) {
				sb.append(Xml.el("localization", localization.getTextContent().trim()));
			}
			return sb.append("</Localizations>").toString();
		}
	}

	// ------------------------------------------------------------------------------------------- solutions

	@Handles(businessObject = "Solution", method = "Create")
	public static String createSolution(Request r) throws Fault {
		synchronized (LOCK) {
			adminEnvironment(r, load(r, "environments.xml"));
			Document db = load(r, "solutions.xml");
			String code = value(r.text("solutionCode")).trim();
			String baseVRC = value(r.text("baseVRC"));
			if (code.isEmpty()) {
				throw new Fault("The solution has no code");
			}
			if (findSolution(db, baseVRC, code) != null) {
				throw new Fault("The solution " + code + " of " + baseVRC + " already exists");
			}
			Element solution = db.createElement("Solution");
			for (String field : SOLUTION_FIELDS) {
				solution.appendChild(db.createElement(field));
			}
			setText(solution, "solutionCode", code);
			setText(solution, "baseVRC", baseVRC);
			setText(solution, "solutionStatus", "created");
			setSolutionContent(r, db, solution);
			db.getDocumentElement().appendChild(solution);
			save(r, "solutions.xml", db);
			return solutionXml(solution);
		}
	}

	@Handles(businessObject = "Solution", method = "Change")
	public static String changeSolution(Request r) throws Fault {
		synchronized (LOCK) {
			adminEnvironment(r, load(r, "environments.xml"));
			Document db = load(r, "solutions.xml");
			Element solution = existingSolution(db, value(r.text("baseVRC")), value(r.text("solutionCode")));
			setSolutionContent(r, db, solution);
			save(r, "solutions.xml", db);
			return solutionXml(solution);
		}
	}

	@Handles(businessObject = "Solution", method = "Delete")
	public static String deleteSolution(Request r) throws Fault {
		synchronized (LOCK) {
			adminEnvironment(r, load(r, "environments.xml"));
			Document db = load(r, "solutions.xml");
			Element solution = existingSolution(db, value(r.text("baseVRC")), value(r.text("solutionCode")));
			db.getDocumentElement().removeChild(solution);
			save(r, "solutions.xml", db);
			return "<Solution>" + Xml.el("solutionCode", text(solution, "solutionCode"))
					+ Xml.el("baseVRC", text(solution, "baseVRC")) + "</Solution>";
		}
	}

	@Handles(businessObject = "Solution", method = "Show")
	public static String showSolution(Request r) throws Fault {
		synchronized (LOCK) {
			adminEnvironment(r, load(r, "environments.xml"));
			return solutionXml(existingSolution(load(r, "solutions.xml"), value(r.text("baseVRC")),
					value(r.text("solutionCode"))));
		}
	}

	/**
	 * Lists the solutions of a base VRC whose description matches the pattern (% and _), at most
	 * maxNumberOfObjects (0: all); moreAvailable tells whether solutions were left out.
	 */
	@Handles(businessObject = "Solution", method = "List")
	public static String listSolutions(Request r) throws Fault {
		String baseVRC = value(r.text("baseVRC"));
		String pattern = value(r.text("description"));
		int max = number(r.text("maxNumberOfObjects"));
		synchronized (LOCK) {
			adminEnvironment(r, load(r, "environments.xml"));
			StringBuilder sb = new StringBuilder("<Solutions>");
			int count = 0;
			boolean more = false;
			for (Element solution : children(load(r, "solutions.xml").getDocumentElement(), "Solution")) {
				if (!text(solution, "baseVRC").equals(baseVRC) || !like(text(solution, "description"), pattern)) {
					continue;
				}
				if (max > 0 && count == max) {
					more = true;
					break;
				}
				sb.append(solutionXml(solution));
				count++;
			}
			return sb.append(Xml.el("moreAvailable", more ? "yes" : "no")).append("</Solutions>").toString();
		}
	}

	/** Sets the description and the delivered activities (each must exist) of a solution from the request. */
	private static void setSolutionContent(Request r, Document db, Element solution) throws Fault {
		if (r.text("description") != null) {
			setText(solution, "description", r.text("description"));
		}
		List<Element> activities = r.elements("Activity");
		Document projects = load(r, "projects.xml");
		for (Element old : children(solution, "Activity")) {
			solution.removeChild(old);
		}
		for (Element activity : activities) {
			Element project = findProject(projects, value(text(activity, "projectName")));
			if (project == null || findTask(project, "taskName", value(text(activity, "activityName"))) == null) {
				throw new Fault("The activity " + text(activity, "activityName") + " of software project "
						+ text(activity, "projectName") + " does not exist");
			}
			Element a = db.createElement("Activity");
			for (String field : new String[] { "projectName", "activityName", "labelUUID" }) {
				Element e = db.createElement(field);
				e.setTextContent(value(text(activity, field)));
				a.appendChild(e);
			}
			solution.appendChild(a);
		}
	}

	private static String solutionXml(Element solution) {
		StringBuilder sb = new StringBuilder("<Solution>");
		for (String field : SOLUTION_FIELDS) {
			sb.append(Xml.el(field, text(solution, field)));
		}
		for (Element activity : children(solution, "Activity")) {
			sb.append("<Activity>").append(Xml.el("projectName", text(activity, "projectName")))
					.append(Xml.el("activityName", text(activity, "activityName")))
					.append(Xml.el("labelUUID", text(activity, "labelUUID"))).append("</Activity>");
		}
		return sb.append("</Solution>").toString();
	}

	private static Element findSolution(Document db, String baseVRC, String code) {
		for (Element solution : children(db.getDocumentElement(), "Solution")) {
			if (text(solution, "baseVRC").equals(baseVRC) && text(solution, "solutionCode").equals(code)) {
				return solution;
			}
		}
		return null;
	}

	private static Element existingSolution(Document db, String baseVRC, String code) throws Fault {
		Element solution = findSolution(db, baseVRC, code);
		if (solution == null) {
			throw new Fault("The solution " + code + " of " + baseVRC + " does not exist");
		}
		return solution;
	}

	// ------------------------------------------------------------- what an activity did on its development system

	/**
	 * Records what an activity (the label in the request's activity context) did with a component, for the
	 * configuration management requests: "created" and "checkedIn" mark it created or checked in by the
	 * activity, "checkedOut" checked out, "checkOutUndone" ends a check-out (a component the activity never
	 * created or checked in is then no longer the activity's), "forgotten" drops a component the activity created and
	 * deleted.
	 */
	public static void recordActivityComponent(Request r, String type, String name, String change) throws Fault {
		String label = value(r.contextText("activityUUID"));
		if (label.isEmpty()) {
			throw new Fault("The request has no activity");
		}
		synchronized (LOCK) {
			Document db = load(r, "activity-components.xml");
			Element record = null;
			for (Element component : children(db.getDocumentElement(), "Component")) {
				if (text(component, "activityUUID").equals(label) && text(component, "type").equals(type)
						&& text(component, "name").equals(name)) {
					record = component;
				}
			}
			if (record == null) {
				if ("checkOutUndone".equals(change) || "forgotten".equals(change)) {
					return;
				}
				record = db.createElement("Component");
				for (String field : new String[] { "activityUUID", "type", "name", "user", "isCreatedOrCheckedIn",
						"isCheckedOut", "timestamp" }) {
					record.appendChild(db.createElement(field));
				}
				setText(record, "activityUUID", label);
				setText(record, "type", type);
				setText(record, "name", name);
				setText(record, "isCreatedOrCheckedIn", "false");
				setText(record, "isCheckedOut", "false");
				db.getDocumentElement().appendChild(record);
			}
			switch (change) {
			case "created":
			case "checkedIn":
				setText(record, "isCreatedOrCheckedIn", "true");
				setText(record, "isCheckedOut", "false");
				break;
			case "checkedOut":
				setText(record, "isCheckedOut", "true");
				break;
			case "checkOutUndone":
				setText(record, "isCheckedOut", "false");
				if (!"true".equals(text(record, "isCreatedOrCheckedIn"))) {
					db.getDocumentElement().removeChild(record);
				}
				break;
			case "forgotten":
				db.getDocumentElement().removeChild(record);
				break;
			default:
				throw new IllegalArgumentException("unknown change " + change);
			}
			setText(record, "user", signedInUser(r));
			setText(record, "timestamp", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
			save(r, "activity-components.xml", db);
		}
	}

	/** Moves what an activity (label) did with a component to another activity (target), for MoveComponent. */
	public static void moveActivityComponent(Request r, String label, String target, String type, String name)
			throws Fault {
		synchronized (LOCK) {
			Document db = load(r, "activity-components.xml");
			for (Element component : children(db.getDocumentElement(), "Component")) {
				if (text(component, "activityUUID").equals(label) && text(component, "type").equals(type)
						&& text(component, "name").equals(name)) {
					setText(component, "activityUUID", target);
				}
			}
			save(r, "activity-components.xml", db);
		}
	}

	/**
	 * The components the activity of the request's context created, checked out or checked in, optionally only
	 * those of a type changed since a time stamp (ISO date and time). pending lists the labels of the other open
	 * activities that have the component.
	 */
	@Handles(businessObject = "StudioComponent", method = "GetModifiedComponents")
	public static String getModifiedComponents(Request r) throws Fault {
		String label = value(r.contextText("activityUUID"));
		if (label.isEmpty()) {
			throw new Fault("The request has no activity");
		}
		String type = value(r.text("type"));
		String since = value(r.text("timestamp"));
		synchronized (LOCK) {
			List<Element> records = children(load(r, "activity-components.xml").getDocumentElement(), "Component");
			Set<String> openActivities = openActivityLabels(r);
			StringBuilder sb = new StringBuilder("<StudioComponent><ModifiedComponents>");
			for (Element record : records) {
				if (!text(record, "activityUUID").equals(label) || (!type.isEmpty() && !text(record, "type").equals(type))
						|| (!since.isEmpty() && text(record, "timestamp").compareTo(since) < 0)) {
					continue;
				}
				Set<String> pending = new LinkedHashSet<>();
				for (Element other : records) {
					String otherLabel = text(other, "activityUUID");
					if (!otherLabel.equals(label) && openActivities.contains(otherLabel)
							&& text(other, "type").equals(text(record, "type"))
							&& text(other, "name").equals(text(record, "name"))) {
						pending.add(otherLabel);
					}
				}
				sb.append("<ModifiedComponent>").append(Xml.el("name", text(record, "name")))
						.append(Xml.el("type", text(record, "type"))).append(Xml.el("user", text(record, "user")))
						.append(Xml.el("isCreatedOrCheckedIn", text(record, "isCreatedOrCheckedIn")))
						.append(Xml.el("isCheckedOut", text(record, "isCheckedOut")))
						.append(Xml.el("pending", String.join(",", pending))).append("</ModifiedComponent>");
			}
			return sb.append("</ModifiedComponents></StudioComponent>").toString();
		}
	}

	/**
	 * Compiles the components of an activity (activityUUID of the body) in the development environment of the
	 * project whose development address the connection is: each component the activity created or checked in is
	 * checked by checkComponent. The answer has a CompiledComponent (name, type, result ok or error, message
	 * elements) per component.
	 */
	@Handles(businessObject = "FglStudio", method = "CompileActivity")
	public static String compileActivity(Request r) throws Fault {
		String label = value(r.text("activityUUID"));
		synchronized (LOCK) {
			String environment = null;
			for (Element project : children(load(r, "projects.xml").getDocumentElement(), "SoftwareProject")) {
				if (text(project, "developmentRepositoryAddress").equals(r.connectionPoint())
						&& findTask(project, "labelUUID", label) != null) {
					environment = text(project, "developmentEnvironment");
				}
			}
			if (environment == null) {
				throw new Fault("The activity " + value(r.text("activityName")) + " (" + label
						+ ") is not an activity of this development system");
			}
			StringBuilder sb = new StringBuilder("<FglStudio>");
			for (Element record : children(load(r, "activity-components.xml").getDocumentElement(), "Component")) {
				if (!text(record, "activityUUID").equals(label) || !"true".equals(text(record, "isCreatedOrCheckedIn"))) {
					continue;
				}
				List<String> messages = checkComponent(environment, text(record, "type"), text(record, "name"));
				sb.append("<CompiledComponent>").append(Xml.el("name", text(record, "name")))
						.append(Xml.el("type", text(record, "type")))
						.append(Xml.el("result", messages.isEmpty() ? "ok" : "error"));
				for (String message : messages) {
					sb.append(Xml.el("message", message));
				}
				sb.append("</CompiledComponent>");
			}
			return sb.append("</FglStudio>").toString();
		}
	}

	/**
	 * The errors of a component of the environment: it must exist, and a component of a type with a script must
	 * have its script.
	 */
	static List<String> checkComponent(String environment, String type, String name) {
		List<String> messages = new ArrayList<>();
		if (!Components.TYPES.contains(type) || !Components.exists(environment, type, name)) {
			messages.add("The " + type + " " + name + " does not exist");
		} else if (Components.scriptExtension(type) != null && Components.readSource(environment, type, name) == null) {
			messages.add("The " + type + " " + name + " has no script");
		}
		return messages;
	}

	private static Set<String> openActivityLabels(Request r) throws Fault {
		Set<String> labels = new LinkedHashSet<>();
		for (Element project : children(load(r, "projects.xml").getDocumentElement(), "SoftwareProject")) {
			for (Element task : children(project, "Task")) {
				if ("created".equals(text(task, "taskStatus")) || "opened".equals(text(task, "taskStatus"))) {
					labels.add(text(task, "labelUUID"));
				}
			}
		}
		return labels;
	}

	// -------------------------------------------------------------------------------------------- helpers

	private static Path dir(Request r) {
		return r.backend().data().resolve("projectserver");
	}

	private static Document load(Request r, String file) throws Fault {
		Path path = dir(r).resolve(file);
		try {
			return Xml.parse(Files.readString(path, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new Fault("The Project Server cannot read its data " + file + ": " + e.getMessage());
		}
	}

	private static void save(Request r, String file, Document db) throws Fault {
		try {
			Files.writeString(dir(r).resolve(file), Xml.toString(db.getDocumentElement()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new Fault("The Project Server cannot write its data " + file + ": " + e.getMessage());
		}
	}

	private static String name(Node node) {
		return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
	}

	/** The element children of that name. */
	private static List<Element> children(Element parent, String tag) {
		List<Element> result = new ArrayList<>();
		if (parent != null) {
			for (Element child : Xml.children(parent)) {
				if (tag.equals(name(child))) {
					result.add(child);
				}
			}
		}
		return result;
	}

	private static Element child(Element parent, String tag) {
		List<Element> found = children(parent, tag);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The trimmed text of the child element of that name, or "" when there is none. */
	private static String text(Element parent, String tag) {
		Element child = child(parent, tag);
		return child == null ? "" : child.getTextContent().trim();
	}

	private static void setText(Element parent, String tag, String text) {
		Element child = child(parent, tag);
		if (child == null) {
			child = parent.getOwnerDocument().createElement(tag);
			parent.appendChild(child);
		}
		child.setTextContent(text == null ? "" : text);
	}

	private static String value(String text) {
		return text == null ? "" : text;
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(value(text).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** SQL-like match: % any characters, _ one character, case ignored; an empty pattern matches all. */
	private static boolean like(String text, String pattern) {
		if (pattern.isEmpty()) {
			return true;
		}
		StringBuilder regex = new StringBuilder();
		for (char c : pattern.toLowerCase(Locale.ROOT).toCharArray()) {
			regex.append(c == '%' ? ".*" : c == '_' ? "." : java.util.regex.Pattern.quote(String.valueOf(c)));
		}
		return text.toLowerCase(Locale.ROOT).matches(regex.toString());
	}
}
