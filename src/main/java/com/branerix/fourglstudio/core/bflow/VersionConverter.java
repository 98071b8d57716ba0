package com.branerix.fourglstudio.core.bflow;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Converts the XML of a BFlow test script of an earlier version to the current version 3.0
 * (bflow_v3.xsd).
 * <p>
 * A version 1 script (root element <code>testscript</code>, bflow_v1.xsd) is rewritten action by
 * action: a session becomes StartSession ... CloseSession, put and restore become SetField, check
 * becomes CheckField or CheckVariable, store becomes SetVariable, and so on. Actions without a
 * counterpart are kept as Info actions that quote the old element, and are reported. A
 * <code>TestScript</code> root of another version only gets the current version number. The
 * original XML is kept in UserArea/ConvertedFrom. What was done is reported in
 * {@link #getLogMessages()}.
 */
public class VersionConverter {

	/** Message types of the log. */
	public static final String INFO = "Info";
	public static final String WARNING = "Warning";
	public static final String ERROR = "Error";

	/**
	 * One line of the conversion log.
	 */
	public static class Message {
		private final String type;
		private final String text;

		/**
		 * @param type Info, Warning or Error
		 * @param text the message text
		 */
		public Message(String type, String text) {
			this.type = type;
			this.text = text;
		}

		public String getType() {
			return type;
		}

		public String getText() {
			return text;
		}

		@Override
		public String toString() {
			return type + ": " + text;
		}
	}

	private final List<Message> logMessages = new ArrayList<Message>();

	private Document target;

	/** Counter for the ids given to converted sessions. */
	private int sessionCount;

	/**
	 * Returns the log of the last conversion.
	 */
	public List<Message> getLogMessages() {
		return Collections.unmodifiableList(logMessages);
	}

	/**
	 * Converts the test script XML to version 3.0.
	 *
	 * @param xml the XML of the older test script
	 * @return the XML of the converted test script
	 * @throws Exception if the XML cannot be parsed or written, or its root element is not a test
	 *             script
	 */
	public String processXml(String xml) throws Exception {
		logMessages.clear();
		sessionCount = 0;

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// No DOCTYPE and no external entities in a test script.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document source = builder.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		Element sourceRoot = source.getDocumentElement();

		target = builder.newDocument();
		Element root;
		if ("TestScript".equals(sourceRoot.getNodeName())) {
			// Same structure, other version number.
			root = (Element)target.importNode(sourceRoot, true);
			target.appendChild(root);
			log(INFO, "Version " + sourceRoot.getAttribute("version") + " changed to " + TestScript.version + ".");
			root.setAttribute("version", TestScript.version);
		} else if ("testscript".equals(sourceRoot.getNodeName())) {
			root = convertVersion1(sourceRoot);
		} else {
			throw new Exception("Root element " + sourceRoot.getNodeName() + " is not a BFlow test script.");
		}

		// Keep the original text, unless a former conversion already stored one.
		if (!hasConvertedFrom(root)) {
			Element userArea = firstChild(root, "UserArea");
			if (userArea == null) {
				userArea = target.createElement("UserArea");
				root.appendChild(userArea);
			}
			Element convertedFrom = target.createElement("ConvertedFrom");
			convertedFrom.setTextContent(xml);
			userArea.appendChild(convertedFrom);
		}

		log(INFO, "Conversion finished.");
		return toString(target);
	}

	private Element convertVersion1(Element sourceRoot) {
		log(INFO, "Converting version " + attr(sourceRoot, "version", "1.0") + " test script to version " + TestScript.version + ".");
		Element root = target.createElement("TestScript");
		root.setAttribute("version", TestScript.version);
		target.appendChild(root);

		Element comment = target.createElement("Comment");
		comment.setTextContent("Converted from BFlow test script version " + attr(sourceRoot, "version", "1.0") + ".");
		root.appendChild(comment);

		Element sourceVariables = firstChild(sourceRoot, "variables");
		if (sourceVariables != null) {
			List<Element> variables = children(sourceVariables);
			if (!variables.isEmpty()) {
				Element targetVariables = target.createElement("Variables");
				root.appendChild(targetVariables);
				for (Element variable : variables) {
					targetVariables.appendChild(convertVariable(variable));
				}
			}
		}

		Element actions = target.createElement("Actions");
		root.appendChild(actions);
		Element sourceActions = firstChild(sourceRoot, "actions");
		if (sourceActions != null) {
			convertActions(sourceActions, actions);
		}
		return root;
	}

	private Element convertVariable(Element source) {
		Element variable = target.createElement("Variable");
		String name = attr(source, "name", "");
		variable.setAttribute("name", name);
		String type = attr(source, "type", "String");
		if ("UTC".equals(type)) {
			// A UTC date and time is a number of seconds.
			log(WARNING, "Variable " + name + ": type UTC converted to Long.");
			type = "Long";
		}
		variable.setAttribute("type", type);
		variable.setAttribute("scope", attr(source, "scope", "In"));
		copyAttribute(source, variable, "value", "value");
		copyAttribute(source, variable, "description", "description");
		return variable;
	}

	private void convertActions(Element sourceParent, Element targetParent) {
		for (Element action : children(sourceParent)) {
			convertAction(action, targetParent);
		}
	}

	private void convertAction(Element source, Element targetParent) {
		String tag = source.getNodeName();
		if ("session".equals(tag)) {
			convertSession(source, targetParent);
		} else if ("step".equals(tag)) {
			Element step = add(targetParent, "Step");
			copyAttribute(source, step, "info", "info");
			convertActions(source, step);
		} else if ("put".equals(tag)) {
			Element setField = add(targetParent, "SetField");
			setFieldName(source, setField);
			if (source.hasAttribute("variableargument")) {
				addGetter(setField, "Variable", source.getAttribute("variableargument"));
			} else if (source.hasAttribute("value")) {
				addGetter(setField, "Value", source.getAttribute("value"));
			} else if (source.hasAttribute("evalue")) {
				addGetter(setField, "Value", source.getAttribute("evalue"));
			} else {
				addGetter(setField, "Value", attr(source, "dvalue", ""));
			}
			ignoreAttributes(source, "domain");
		} else if ("restore".equals(tag)) {
			Element setField = add(targetParent, "SetField");
			setFieldName(source, setField);
			addGetter(setField, "Variable", attr(source, "variable", ""));
			ignoreAttributes(source, "offset");
		} else if ("check".equals(tag)) {
			Element check;
			if (source.hasAttribute("field")) {
				check = add(targetParent, "CheckField");
				setFieldName(source, check);
			} else {
				check = add(targetParent, "CheckVariable");
				check.setAttribute("name", attr(source, "variable", ""));
			}
			check.setAttribute("operator", attr(source, "operator", "eq"));
			addGetter(check, "Value", attr(source, "value", ""));
			if (source.hasAttribute("errmess")) {
				add(check, "ErrorMessage").setTextContent(source.getAttribute("errmess"));
			}
			if (source.hasAttribute("succesmess")) {
				add(check, "SuccessMessage").setTextContent(source.getAttribute("succesmess"));
			}
			if ("Stop".equals(source.getAttribute("stop"))) {
				check.setAttribute("stopOnError", "true");
			}
			ignoreAttributes(source, "trimfield", "trimvalue", "stripvaluedec");
		} else if ("store".equals(tag)) {
			Element setVariable = add(targetParent, "SetVariable");
			setVariable.setAttribute("name", attr(source, "variable", ""));
			if (source.hasAttribute("field")) {
				Element field = addGetter(setVariable, "Field", null);
				field.setAttribute("name", source.getAttribute("field"));
				copyAttribute(source, field, "element", "occ");
			} else {
				addGetter(setVariable, "Value", attr(source, "value", ""));
			}
			ignoreAttributes(source, "import");
		} else if ("info".equals(tag)) {
			if (source.hasAttribute("field")) {
				Element infoField = add(targetParent, "InfoField");
				setFieldName(source, infoField);
			} else if (source.hasAttribute("variable")) {
				add(targetParent, "InfoVariable").setAttribute("name", source.getAttribute("variable"));
			} else {
				Element info = add(targetParent, "Info");
				copyAttribute(source, info, "message", "message");
				info.setTextContent(source.getTextContent());
			}
		} else if ("suspend".equals(tag)) {
			add(targetParent, "Suspend").setAttribute("msec", attr(source, "msec", "1000"));
		} else if ("find".equals(tag)) {
			add(targetParent, "Find");
			ignoreAttributes(source, "return", "store");
		} else if ("save".equals(tag)) {
			add(targetParent, "Save");
		} else if ("delete".equals(tag)) {
			add(targetParent, "Delete");
		} else if ("mark".equals(tag)) {
			add(targetParent, "Mark");
		} else if ("insert".equals(tag)) {
			add(targetParent, "New");
			if ("true".equals(source.getAttribute("commit"))) {
				add(targetParent, "Save");
			}
		} else if ("update".equals(tag)) {
			// The record is changed by the actions before; only the commit is an action.
			if ("true".equals(source.getAttribute("commit"))) {
				add(targetParent, "Save");
			} else {
				log(INFO, "update without commit dropped; the record is changed by the actions before it.");
			}
		} else if ("browse.set".equals(tag)) {
			add(targetParent, browseAction(attr(source, "option", "first.set"), "Records"));
		} else if ("browse.view".equals(tag)) {
			add(targetParent, browseAction(attr(source, "option", "first.view"), "View"));
			ignoreAttributes(source, "return");
		} else if ("enum.answer".equals(tag)) {
			Element answer = add(targetParent, "Answer");
			copyAttribute(source, answer, "question", "question");
			answer.setAttribute("value", attr(source, "value", ""));
		} else if ("form.command".equals(tag) && source.hasAttribute("function")) {
			add(targetParent, "FormCommand").setAttribute("name", source.getAttribute("function"));
			ignoreAttributes(source, "zoom", "session", "error");
		} else {
			notConverted(source, targetParent);
		}
	}

	/**
	 * A session runs its actions between StartSession and CloseSession. A company is set before
	 * the session starts.
	 */
	private void convertSession(Element source, Element targetParent) {
		if (source.hasAttribute("company")) {
			addGetter(add(targetParent, "ChangeCompany"), "Value", source.getAttribute("company"));
		} else if (source.hasAttribute("variablecompany")) {
			addGetter(add(targetParent, "ChangeCompany"), "Variable", source.getAttribute("variablecompany"));
		}
		String id = "session" + (++sessionCount);
		Element startSession = add(targetParent, "StartSession");
		startSession.setAttribute("code", attr(source, "code", ""));
		startSession.setAttribute("id", id);
		convertActions(source, targetParent);
		add(targetParent, "CloseSession").setAttribute("id", id);
	}

	private String browseAction(String option, String suffix) {
		// first.set gives FirstRecords, prev.view gives PrevView, and so on.
		String direction = option.substring(0, option.indexOf('.'));
		return Character.toUpperCase(direction.charAt(0)) + direction.substring(1) + suffix;
	}

	/**
	 * Sets name (field, with ".segment.N" for a segment) and occ (element) of a field action.
	 */
	private void setFieldName(Element source, Element action) {
		String name = attr(source, "field", "");
		if (source.hasAttribute("segment")) {
			name += ".segment." + source.getAttribute("segment");
		}
		action.setAttribute("name", name);
		copyAttribute(source, action, "element", "occ");
	}

	private void notConverted(Element source, Element targetParent) {
		String text = describe(source);
		log(WARNING, "Action " + text + " cannot be converted; it is kept as an Info action.");
		Element info = add(targetParent, "Info");
		info.setTextContent("Not converted: " + text);
	}

	private void ignoreAttributes(Element source, String... names) {
		for (String name : names) {
			if (source.hasAttribute(name)) {
				log(WARNING, "Attribute " + name + " of " + describe(source) + " has no counterpart and is dropped.");
			}
		}
	}

	/** The element as start tag text, e.g. &lt;check field="qty" value="1"&gt;. */
	private static String describe(Element element) {
		StringBuilder text = new StringBuilder("<").append(element.getNodeName());
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attribute = (Attr)attributes.item(i);
			text.append(' ').append(attribute.getName()).append("=\"").append(attribute.getValue()).append('"');
		}
		return text.append('>').toString();
	}

	private Element add(Element parent, String tag) {
		Element element = target.createElement(tag);
		parent.appendChild(element);
		return element;
	}

	/** Adds a Field, Variable or Value element; a Variable gets the name, a Value the text. */
	private Element addGetter(Element action, String kind, String value) {
		Element getter = add(action, kind);
		if ("Variable".equals(kind)) {
			getter.setAttribute("name", value);
		} else if ("Value".equals(kind)) {
			getter.setTextContent(value);
		}
		return getter;
	}

	private static void copyAttribute(Element source, Element target, String sourceName, String targetName) {
		if (source.hasAttribute(sourceName)) {
			target.setAttribute(targetName, source.getAttribute(sourceName));
		}
	}

	private static String attr(Element element, String name, String defaultValue) {
		return element.hasAttribute(name) ? element.getAttribute(name) : defaultValue;
	}

	private static Element firstChild(Element parent, String tag) {
		for (Element child : children(parent)) {
			if (tag.equals(child.getNodeName())) {
				return child;
			}
		}
		return null;
	}

	private static List<Element> children(Element parent) {
		List<Element> elements = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				elements.add((Element)nodes.item(i));
			}
		}
		return elements;
	}

	private static boolean hasConvertedFrom(Element root) {
		Element userArea = firstChild(root, "UserArea");
		return userArea != null && firstChild(userArea, "ConvertedFrom") != null;
	}

	private void log(String type, String text) {
		logMessages.add(new Message(type, text));
	}

	/** Writes the document as Test.marshal does: indented by 4, Comment and ConvertedFrom as CDATA. */
	private static String toString(Document document) throws Exception {
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
		Transformer transformer = transformerFactory.newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
		transformer.setOutputProperty(OutputKeys.CDATA_SECTION_ELEMENTS, "Comment ConvertedFrom");
		StringWriter writer = new StringWriter();
		transformer.transform(new DOMSource(document), new StreamResult(writer));
		return writer.toString();
	}
}
