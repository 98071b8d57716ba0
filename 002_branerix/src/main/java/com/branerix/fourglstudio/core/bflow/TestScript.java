package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.cache.RelatedComponents;
import com.branerix.fourglstudio.proxy.BinBase64;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_AdditionalFile;
import com.branerix.fourglstudio.proxy.tde.concrete.FileString;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * JAXB classes supporting Business Function Script Schema (bflow_v3.xsd).
 */

@XmlRootElement(name = "TestScript")
@XmlType(propOrder = { "comment", "variables", "actions", "userArea" })
public class TestScript {

	// Written as the xsi:noNamespaceSchemaLocation by marshal(Node). Unmarshalling loads the
	// schema from SCHEMA_URI instead.
	public static final String SCHEMA_ALIAS = "http://applicationstudio.branerix.com/bflow_v3";

	public static final String SCHEMA_URI = "platform:/plugin/com.branerix.fourglstudio.core/resources/bflow_v3.xsd";

	private IProject project;

	// Static and final, so it is the same for every script and unmarshalling cannot change it.
	@XmlAttribute
	public static final String version = "3.0";

	@XmlElement(name = "Comment")
	private String comment;

	@XmlElement(name = "Variable")
	@XmlElementWrapper(name = "Variables")
	private List<Variable> variables;

	@XmlElement(name = "Actions")
	private Actions actions = new Actions();

	@XmlElement(name = "UserArea")
	private UserArea userArea;

	private RelatedComponents releatedComponents;

	Map<String, Boolean> validSessionCodes = new HashMap<String, Boolean>();

	/**
	 * Gets the project associated with this test script.
	 *
	 * @return the project associated with this test script
	 */
	public IProject getProject() {
		return project;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public List<Variable> getVariables() {
		if (variables != null) {
			// Callers get a read-only view or an empty list, never null. Changes go through
			// addVariable and removeVariable.
			return Collections.unmodifiableList(variables);
		} else {
			return Collections.emptyList();
		}
	}

	public void addVariable(Variable variable) {
		if (variables == null) {
			variables = new ArrayList<Variable>();
		}
		variables.add(variable);
	}

	public void addVariable(int index, Variable variable) {
		if (variables == null) {
			variables = new ArrayList<Variable>();
		}
		variables.add(index, variable);
	}

	public void removeVariable(Variable variable) {
		variables.remove(variable);
		if (variables.isEmpty()) {
			// With a null list JAXB leaves out the Variables wrapper element, while an empty list
			// would write an empty one. getVariables hides the difference from callers.
			variables = null;
		}
	}

	public Actions getActions() {
		return actions;
	}

	public void setActions(Actions actions) {
		this.actions = actions;
	}

	public UserArea getUserArea() {
		return userArea;
	}

	public void setUserArea(UserArea userArea) {
		this.userArea = userArea;
	}

	/**
	 * @return related components from the cache, may be null if test script is
	 *         not initialised
	 */
	public RelatedComponents getRelatedComponents() {
		return releatedComponents;
	}

	public void setRelatedComponents(RelatedComponents relatedComponents) {
		this.releatedComponents = relatedComponents;
	}

	/**
	 * Initializes the test script after unmarshalling. Recursively sets parent
	 * properties for all actions as well.
	 */
	public void init(IProject project) {
		this.project = project;
		releatedComponents = new RelatedComponents(project) {
			@Override
			protected Document getScriptComponents() {
				return null;
			}
		};
		// JAXB does not set parent or script links, so this walk must follow every unmarshal. The
		// root actions get a null parent.
		actions.init(this, null);
	}

	/**
	 * Performs simple validation of the test script. Does not require running
	 * the script or accessing external components such as Business Function.
	 *
	 * @return list of validation problems; empty list when everything is ok.
	 */
	public List<Problem> validate() {
		// Variable problems come first, in declaration order, followed by action problems.
		List<Problem> problems = new ArrayList<Problem>();

		for (Variable variable : getVariables()) {
			problems.addAll(variable.validate());
		}

		problems.addAll(actions.validate());

		return problems;
	}

	/**
	 * Get a list of variable names filtered by type.
	 *
	 * @param type
	 *            get names of variables of the given type, null means all
	 *            variables
	 * @return variable names
	 */
	public SortedSet<String> getVariableNames(Variable.Type type) {
		// The TreeSet sorts the names and merges duplicates.
		SortedSet<String> variableNames = new TreeSet<String>();

		for (Variable variable : getVariables()) {
			if (type != null && type != variable.getType()) {
				continue;
			}
			variableNames.add(variable.getName());
		}

		return variableNames;
	}

	/**
	 * Get type of a variable given by the name.
	 *
	 * @param variableName
	 *            name of the variable
	 * @return type of the variable or null when not defined
	 */
	public Variable.Type getVariableType(String variableName) {
		// The first variable with that name wins. A null name matches none and gives null.
		for (Variable variable : getVariables()) {
			if (variable.getName().equals(variableName)) {
				return variable.getType();
			}
		}

		return null;
	}

	/**
	 * Removes the variable with the given name, but only if it is an internal
	 * variable and only if it is not used in the scripts.
	 *
	 * @param variableName
	 *            name of the variable
	 */
	public void removeUnusedInternalVariable(String variableName) {
		if (variableName == null || variableName.isEmpty()) {
			return;
		}

		Variable variable = getVariableByName(variableName);
		if (variable == null) {
			return;
		}
		// Variables of any other scope are kept even when no action uses them.
		if (variable.getScope() != Variable.Scope.Internal) {
			return;
		}

		// A variable that is either read or written anywhere in the action tree is kept.
		if (!getActions().readsVariable(variableName)
				&& !getActions().writesVariable(variableName)) {
			removeVariable(variable);
		}
	}

	/**
	 * If it does not already exist, add an internal variable with the given
	 * name and type.
	 *
	 * @param variableName
	 *            the name of the variable to add
	 * @param type
	 *            the type of the variable
	 */
	public void addInternalVariable(String variableName, Variable.Type type) {
		if (variableName == null || variableName.isEmpty()) {
			return;
		}

		Variable variable = getVariableByName(variableName);
		if (variable != null) {
			return;
		}

		variable = new Variable();
		variable.setName(variableName);
		// A null type leaves the Variable default, String.
		if (type != null) {
			variable.setType(type);
		}
		variable.setScope(Variable.Scope.Internal);
		addVariable(variable);
	}

	/**
	 * Collects the session ids used by the actions preceding the given action.
	 *
	 * @param upToAction
	 *            the action to stop at (not included)
	 * @return the sorted session ids
	 */
	public SortedSet<String> getSessionIds(TestAction upToAction) {
		SortedSet<String> sessionIds = new TreeSet<String>();

		// The return value only says whether upToAction was met; the collected ids are all that
		// matters here. Example: ids B, A, B before the action give {A, B}.
		actions.addAllSessionIds(sessionIds, upToAction);

		return sessionIds;
	}

	/**
	 * Checks whether the given variable has a value before the given action is
	 * reached.
	 *
	 * @param variableName
	 *            name of the variable
	 * @param upToAction
	 *            the action to stop at (not included)
	 * @return <code>true</code>, if the variable is set
	 */
	public boolean isVariableSet(String variableName, TestAction upToAction) {
		// first check all variables that should be set always
		for (Variable variable : getVariables()) {
			// Input variables (In, InOut) count as set whatever their value, and other scopes only
			// when they carry a value. This check ignores upToAction.
			if (variableName.equals(variable.getName())) {
				if (variable.isInput()) {
					return true;
				} else if (variable.getValue() != null) {
					return true;
				}
			}
		}

		try {
			return actions.isVariableSet(variableName, upToAction);
		} catch (TestActionContainer.ActionReached ar) {
			return false;
		}
	}

	Variable getVariableByName(String variableName) {
		for (Variable variable : getVariables()) {
			if (variable.getName().equals(variableName)) {
				return variable;
			}
		}
		return null;
	}

	public static String getTestScriptXml(DR_AdditionalFile addFile) {

		String testScriptXml = "";

		// Chunks are decoded one by one and joined in list order, and an empty list gives "". Each
		// chunk decodes on its own because setTestScriptXml splits the text, not its bytes.
		for (FileString fileString : addFile.FileContent.FileString) {
			String base64String = fileString.base64EncodedString;

			try {
				// UTF-8 is supported on every Java platform, so this catch is not entered.
				testScriptXml += new String(BinBase64
						.ByteArrayFromBase64String(base64String), "UTF-8");
			} catch (UnsupportedEncodingException uee) {
			}
		}

		return testScriptXml;
	}

	public static void setTestScriptXml(DR_AdditionalFile addFile,
			String testScriptXml) {
		// The limit counts chars, not bytes, so a chunk holding non-ASCII text encodes to more
		// than 1024 bytes. Example: 2500 chars give chunks of 1024, 1024 and 452.
		final int mTDE_BYTES_PER_FILESTRING = 1024;

		String xml = testScriptXml;

		// Wipe the existing data in the array.
	    addFile.FileContent.FileString.clear();

		// An empty string leaves the FileString list empty.
		while (!xml.isEmpty()) {
			int end = Math.min(mTDE_BYTES_PER_FILESTRING, xml.length());
			if (end < xml.length() && Character.isHighSurrogate(xml.charAt(end - 1))) {
				end--;
			}
			String xml1024 = xml.substring(0, end);
			xml = xml.substring(end);

            FileString fileString = new FileString();
            try {
				fileString.base64EncodedString = BinBase64.Base64StringFromByteArray(xml1024.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException uee) {
			}
			addFile.FileContent.FileString.add(fileString);
		}
	}

	/**
	 * Unmarshals the given test script XML.
	 *
	 * @param testScriptXml
	 *            the XML of the test script
	 * @param project
	 *            the project to be associated with the test script
	 * @return the test script object initialized with the given XML
	 * @throws JAXBException
	 *             if failed
	 */
	public static TestScript unmarshal(String testScriptXml,
			IProject project) throws JAXBException {
		// UTF-8 is supported on every Java platform, so the null return is not reached.
		try {
			return unmarshal(
					new ByteArrayInputStream(testScriptXml.getBytes("UTF-8")),
					project);
		} catch (UnsupportedEncodingException uee) {
			return null;
		}
	}

	/**
	 * Makes the unmarshaller validate against the test script schema; the schema's stream is
	 * closed once it is read.
	 */
	private static void setSchema(Unmarshaller unmarshaller) throws IOException, SAXException {
		SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		InputStream schemaIn = new URL(SCHEMA_URI).openConnection().getInputStream();
		try {
			Schema schema = schemaFactory.newSchema(new StreamSource(schemaIn));
			unmarshaller.setSchema(schema);
		} finally {
			schemaIn.close();
		}
	}

	/**
	 * Unmarshals the given test script input stream.
	 *
	 * @param input
	 *            the input stream of the test script
	 * @param project
	 *            the project to be associated with the test script
	 * @return the test script object initialized with the given stream
	 * @throws JAXBException
	 *             if failed
	 */
	public static TestScript unmarshal(InputStream input, IProject project)
			throws JAXBException {
		JAXBContext jc = JAXBContext.newInstance(TestScript.class);
		Unmarshaller unmarshaller = jc.createUnmarshaller();

		try {
			// If the schema cannot be read or parsed, both exceptions are swallowed and
			// unmarshalling goes on without schema validation.
			setSchema(unmarshaller);
		} catch (IOException ioe) {
		} catch (SAXException saxe) {
		}

		// parse without DTDs and external entities
		TestScript testScript;
		try {
			XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
			xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			testScript = (TestScript) unmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(input));
		} catch (XMLStreamException xse) {
			// Wrapped so that callers deal only with JAXBException.
			throw new JAXBException(xse);
		}

		// perform post-unmarshalling initialization
		testScript.init(project);

		return testScript;
	}

	/**
	 * Unmarshals the given test script root node.
	 *
	 * @param node
	 *            the root node of the test script
	 * @param project
	 *            the project to be associated with the test script
	 * @return the test script object initialized with the given root node
	 * @throws JAXBException
	 *             if failed
	 */
	public static TestScript unmarshal(Node node, IProject project)
			throws JAXBException {
		JAXBContext jc = JAXBContext.newInstance(TestScript.class);
		Unmarshaller unmarshaller = jc.createUnmarshaller();

		try {
			setSchema(unmarshaller);
		} catch (IOException ioe) {
		} catch (SAXException saxe) {
		}

		TestScript testScript = (TestScript) unmarshaller.unmarshal(node);

		// perform post-unmarshalling initialization
		testScript.init(project);

		return testScript;
	}

	/**
	 * Marshal test script object into test script XML.
	 *
	 * @return test script XML
	 * @throws JAXBException
	 *             if failed
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws TransformerConfigurationException
	 * @throws TransformerException
	 */
	public String marshal() throws JAXBException, IOException,
			ParserConfigurationException, TransformerConfigurationException,
			TransformerException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		marshal(bout);
		bout.close();
		return bout.toString("UTF-8");
	}

	/**
	 * Marshal test script object into test script XML.
	 *
	 * @param output
	 *            stream to write the XML output to
	 * @throws JAXBException
	 *             if failed
	 * @throws ParserConfigurationException
	 * @throws TransformerConfigurationException
	 * @throws TransformerException
	 */
	public void marshal(OutputStream output) throws JAXBException,
			ParserConfigurationException, TransformerConfigurationException,
			TransformerException {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
		Document newDoc = dBuilder.newDocument();

		// JAXB fills a DOM first, so the Transformer can write it out again with indentation.
		marshal(newDoc);

		// Make the XML a little easier to read...
		Transformer t = TransformerFactory.newInstance().newTransformer();

		t.setOutputProperty(OutputKeys.INDENT, "yes");
		// This key is read by the Xalan-based JDK transformer; other transformers may ignore it.
		t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
		// Text of Comment and ConvertedFrom elements is written as CDATA sections instead of
		// escaped characters.
		t.setOutputProperty(OutputKeys.CDATA_SECTION_ELEMENTS,
				"Comment ConvertedFrom");

		t.transform(new DOMSource(newDoc), new StreamResult(output));
	}

	/**
	 * Marshal test script object into test script XML.
	 *
	 * @param node
	 *            the parent node of the generated test script
	 * @throws JAXBException
	 *             if failed
	 */
	public void marshal(Node node) throws JAXBException {
		JAXBContext jc = JAXBContext.newInstance(TestScript.class);
		Marshaller marshaller = jc.createMarshaller();

		// Set the schema location.
		marshaller.setProperty(Marshaller.JAXB_NO_NAMESPACE_SCHEMA_LOCATION, SCHEMA_ALIAS);

		// Appends the TestScript element under the given node.
		marshaller.marshal(this, node);
	}

	/**
	 * Gets the test script by searching the project and returns the
	 * corresponding test script object.
	 * <p>
	 * The test script is searched in the project's resources first and, if
	 * not found there, retrieved from the repository.
	 *
	 * @param activity
	 *            containing the specified test script file.
	 * @param testScriptName
	 *            the name of file containing a test script
	 * @return a test script object.
	 * @throws CoreException
	 *             in case of problems
	 */
	public static TestScript loadTestScript(IProject activity,
			String testScriptName) throws CoreException {
		DR_AdditionalFile addFile = null;

		// Try to find the test script in the workspace tree
		try {
			// The workspace copy takes precedence, and the repository is only asked when no local
			// file matches.
			addFile = findLocalTestScript(activity, testScriptName);

			// Try to get the test script from repository
			if (addFile == null) {
				ICMComponent cmComponent = CMFactory
						.createCMComponent(activity);
				addFile = (DR_AdditionalFile) cmComponent.copyToMemory(
						testScriptName,
						FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(), true);
			}
		} catch (Exception e) {
			// Any exception from either lookup is logged and rethrown as a CoreException that
			// names the script.
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.fourglstudio.core", IStatus.ERROR,
					"Unable to retrieve TDE properties for " + testScriptName, //$NON-NLS-1$
					e);
			FourglstudioCorePlugin.log(status);
			throw new CoreException(status);
		}

		TestScript testScript = null;
		try {
			// A null addFile from the repository fails here and is reported as a load failure.
			String testScriptXml = getTestScriptXml(addFile);
			testScript = unmarshal(testScriptXml, activity);
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.fourglstudio.core", IStatus.ERROR,
					"Failed to load test script " + testScriptName, //$NON-NLS-1$
					e);
			FourglstudioCorePlugin.log(status);
			throw new CoreException(status);
		}

		return testScript;
	}

	/**
	 * Finds the related resource in the application workspace.
	 *
	 * @param container
	 *            the container (activity or folder) to search
	 * @param testScriptName
	 *            name of the file containing test script
	 * @return the additional file containing the test script or
	 *         <code>null</code> when not found
	 * @throws CoreException
	 *             in case of problems
	 */
	private static DR_AdditionalFile findLocalTestScript(IContainer container,
			String testScriptName) throws CoreException {
		// Depth-first in members() order. The first file with an exactly matching name wins, even
		// if a later folder holds another.
		for (IResource resource : container.members()) {
			if (resource instanceof IFile) {
				if (resource.getName().equals(testScriptName)) {
					TDEFactory f = new TDEFactory();
					return (DR_AdditionalFile) f.getTDEProperties((IFile) resource);
				}
			} else if (resource instanceof IFolder) {
				DR_AdditionalFile addFile = findLocalTestScript((IFolder) resource,
						testScriptName);
				if (addFile != null) {
					return addFile;
				}
			}
		}
		return null;
	}

}
