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
import java.util.List;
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
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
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
 * Java representation of a bflow test script.
 */
@XmlRootElement(name = "testscript")
@XmlType(propOrder = { "variables", "actions" })
public class TestScript {
	// Written as xsi:noNamespaceSchemaLocation on marshal; unmarshal instead loads the schema from
	// SCHEMA_URI, a platform: URL that resolves only inside a running Eclipse platform.
	public final static String SCHEMA_ALIAS = "http://applicationstudio.branerix.com/bflow_v1";
	public final static String SCHEMA_URI = "platform:/plugin/com.branerix.fourglstudio.core/resources/bflow_v1.xsd";

	private IProject project;

	@XmlAttribute
	private static final String version = "1.0";

	@XmlElement(name = "variable")
	@XmlElementWrapper(name = "variables")
	private List<Variable> variables = new ArrayList<Variable>();

	@XmlElements({
		@XmlElement(name = "info", type = Info.class),
		@XmlElement(name = "step", type = Step.class)
	})
	@XmlElementWrapper(name = "actions")
	private List<TestAction> actions = new ArrayList<TestAction>();
	
	// Not annotated, so it is never read from or written to XML; init replaces it with a fresh
	// instance.
	private RelatedComponents releatedComponents;

	public IProject getProject() {
		return project;
	}

	public List<Variable> getVariables() {
		return Collections.unmodifiableList(variables);
	}

	public void addVariable(Variable variable) {
		variables.add(variable);
	}

	public void addVariable(int index, Variable variable) {
		variables.add(index, variable);
	}

	public void removeVariable(Variable variable) {
		variables.remove(variable);
	}

	public List<TestAction> getActions() {
		return Collections.unmodifiableList(actions);
	}

	public void addAction(TestAction action) {
		actions.add(action);
		// Actions held directly by the script are top level and so carry no parent.
		action.setParent(null);
	}

	public void removeAction(TestAction action) {
		actions.remove(action);
	}

	@XmlTransient
	public RelatedComponents getRelatedComponents() {
		return releatedComponents;
	}

	public void setRelatedComponents(RelatedComponents relatedComponents) {
		this.releatedComponents = relatedComponents;
	}

	// Must run after unmarshalling, because JAXB fills only the annotated fields and leaves
	// project and action parents unset. Any related components set earlier are replaced.
	public void init(IProject project) {
		this.project = project;
		releatedComponents = new RelatedComponents(project) {
			@Override
			protected Document getScriptComponents() {
				return null;
			}
		};
		for (TestAction action : actions) {
			action.init(this, null);
		}
	}

	/**
	 * Validates and returns a list of problems.
	 * 
	 * @return list of problems, never <code>null</code>
	 */
	public List<Problem> validate() {
		List<Problem> problems = new ArrayList<Problem>();
		for (Variable variable : variables) {
			problems.addAll(variable.validate());
		}
		for (TestAction action : actions) {
			problems.addAll(action.validate());
		}
		return problems;
	}

	/**
	 *  Returns a list of all input variables.
	 * 
	 * @return list of variables
	 */
	public List<Variable> getInputVariables() {
		List<Variable> inputVariables = new ArrayList<Variable>();
		for (Variable variable : variables) {
			if (variable.isInput()) {
				inputVariables.add(variable);
			}
		}
		return inputVariables;
	}

	/**
	 * Returns a list of all output variables.
	 * 
	 * @return list of variables
	 */
	public List<Variable> getOutputVariables() {
		List<Variable> outputVariables = new ArrayList<Variable>();
		for (Variable variable : variables) {
			if (variable.isOutput()) {
				outputVariables.add(variable);
			}
		}
		return outputVariables;
	}

	/**
	 * Returns a sorted set of all variable names.
	 * 
	 * @return sorted set, never <code>null</code>
	 */
	public SortedSet<String> getVariableNames() {
		// A TreeSet sorts names and collapses duplicates, so a name declared as a variable and
		// also used by an action appears once. A null name throws, because natural ordering
		// rejects null.
		SortedSet<String> variableNames = new TreeSet<String>();
		for (Variable variable : variables) {
			variableNames.add(variable.getName());
		}
		for (TestAction action : actions) {
			variableNames.addAll(action.getVariables());
		}
		return variableNames;
	}

	/**
	 * Returns whether the variable with the given name is initialized
	 * 
	 * @param variableName
	 * @param upToAction
	 *            action object to limit chain
	 * @return <code>true</code> if the variable is an input variable or is
	 *         set by an action before the given action
	 */
	boolean isVariableSet(String variableName, TestAction upToAction) {
		for (Variable variable : variables) {
			if (variableName.equals(variable.getName()) && variable.isInput()) {
				return true;
			}
		}
		for (TestAction action : actions) {
			if (action == upToAction) {
				break;
			}
			if (action.setsVariable(variableName)) {
				return true;
			}
		}
		return false;
	}

	/*
	 * Helper methods
	 */

	public static String getTestScriptXml(DR_AdditionalFile addFile) {
		String testScriptXml = "";
		for (FileString fileString : addFile.FileContent.FileString) {
			String base64String = fileString.base64EncodedString;
			try {
				testScriptXml += new String(BinBase64.ByteArrayFromBase64String(base64String), "UTF-8");
			} catch (UnsupportedEncodingException uee) {
			}
		}
		return testScriptXml;
	}

	// Splits the XML into pieces of at most 1024 characters and Base64-encodes each piece
	// separately. For example, 2500 characters give pieces of 1024, 1024 and 452. An empty string
	// leaves the chunk list empty.
	public static void setTestScriptXml(DR_AdditionalFile addFile, String testScriptXml) {
		String xml = testScriptXml;
		// Old chunks are dropped first so that no stale content is appended after the new XML.
		addFile.FileContent.FileString.clear();
		while (!xml.isEmpty()) {
			int end = Math.min(1024, xml.length());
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

	/*
	 * JAXB
	 */

	/**
	 * Unmarshals a test script from the given input string, and validates it
	 * against the schema.
	 * 
	 * @param testScriptXml
	 *            string object which contains the XML
	 * @param project
	 *            project to use as working directory for loading file (etc.)
	 * @return test script object
	 * @throws JAXBException 
	 */
	public static TestScript unmarshal(String testScriptXml, IProject project) throws JAXBException {
		try {
			return unmarshal(new ByteArrayInputStream(testScriptXml.getBytes("UTF-8")), project);
		} catch (UnsupportedEncodingException uee) {
			return null;
		}
	}

	/**
	 * Unmarshals a test script from the given input stream, and validates it
	 * against the schema.
	 * 
	 * @param input
	 *            stream object which contains the XML
	 * @param project
	 *            project to use as working directory for loading file (etc.)
	 * @return test script object
	 * @throws JAXBException 
	 */
	public static TestScript unmarshal(InputStream input, IProject project) throws JAXBException {
		JAXBContext jc = JAXBContext.newInstance(TestScript.class);
		Unmarshaller unmarshaller = jc.createUnmarshaller();
		try {
			SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			Schema schema = schemaFactory.newSchema(
					new StreamSource(new URL(SCHEMA_URI).openConnection().getInputStream()));
			unmarshaller.setSchema(schema);
		} catch (IOException ioe) {
		} catch (SAXException saxe) {
		}
		// parse without DTDs and external entities
		XMLInputFactory inputFactory = XMLInputFactory.newFactory();
		inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		XMLStreamReader reader;
		try {
			reader = inputFactory.createXMLStreamReader(input);
		} catch (XMLStreamException xse) {
			throw new JAXBException(xse);
		}
		// The context knows only TestScript, so the root element must be testscript.
		TestScript testScript = (TestScript) unmarshaller.unmarshal(reader);
		testScript.init(project);
		return testScript;
	}

	/**
	 * Unmarshals a test script from the given node, and validates it against the
	 * schema.
	 * 
	 * @param node
	 *            node containing the xml
	 * @param project
	 *            project to use as working directory for loading file (etc.)
	 * @return test script object
	 * @throws JAXBException 
	 */
	public static TestScript unmarshal(Node node, IProject project) throws JAXBException {
		JAXBContext jc = JAXBContext.newInstance(TestScript.class);
		Unmarshaller unmarshaller = jc.createUnmarshaller();
		try {
			SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			Schema schema = schemaFactory.newSchema(
					new StreamSource(new URL(SCHEMA_URI).openConnection().getInputStream()));
			unmarshaller.setSchema(schema);
		} catch (IOException ioe) {
		} catch (SAXException saxe) {
		}
		TestScript testScript = (TestScript) unmarshaller.unmarshal(node);
		testScript.init(project);
		return testScript;
	}

	/**
	 * Marshals the test script to an XML string.
	 * 
	 * @return string containing the XML
	 * @throws JAXBException 
	 * @throws IOException 
	 */
	public String marshal() throws JAXBException, IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		marshal(bout);
		// Closing a ByteArrayOutputStream has no effect; its buffer can still be read afterwards.
		bout.close();
		return bout.toString("UTF-8");
	}

	/**
	 * Marshals the test script to an output stream.
	 * 
	 * @param output
	 *            stream object which is to contain the XML
	 * @throws JAXBException 
	 */
	public void marshal(OutputStream output) throws JAXBException {
		JAXBContext jc = JAXBContext.newInstance(TestScript.class);
		Marshaller marshaller = jc.createMarshaller();
		// Only the stream form is indented and carries the schema location; the Node form sets
		// neither.
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		marshaller.setProperty(Marshaller.JAXB_NO_NAMESPACE_SCHEMA_LOCATION, SCHEMA_ALIAS);
		marshaller.marshal(this, output);
	}

	/**
	 * Marshals the test script to a node.
	 * 
	 * @param node
	 *            node which is to contain the XML
	 * @throws JAXBException 
	 */
	public void marshal(Node node) throws JAXBException {
		JAXBContext jc = JAXBContext.newInstance(TestScript.class);
		Marshaller marshaller = jc.createMarshaller();
		marshaller.marshal(this, node);
	}

	/*
	 * Resource
	 */

	/**
	 * Loads a test script from the workspace or, if not found there, from the
	 * back-end.
	 * 
	 * @param activity
	 *            working project for the test script to use
	 * @param testScriptName
	 * @return test script object
	 * @throws CoreException
	 */
	public static TestScript loadTestScript(IProject activity, String testScriptName) throws CoreException {
		// The workspace is searched first, so a file with the same name there takes precedence
		// over the back-end copy.
		DR_AdditionalFile addFile = null;
		try {
			// first look in workspace
			addFile = findLocalTestScript(activity, testScriptName);
			if (addFile == null) {
				// not in workspace, fetch from the back-end
				ICMComponent cmComponent = CMFactory.createCMComponent(activity);
				addFile = (DR_AdditionalFile)cmComponent.copyToMemory(testScriptName, 
						FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(), true);
			}			
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", IStatus.ERROR,
					"Unable to retrieve TDE properties for " + testScriptName, e);
			FourglstudioCorePlugin.log(status);
			throw new CoreException(status);
		}
		TestScript testScript = null;
		try {
			String testScriptXml = getTestScriptXml(addFile);
			testScript = unmarshal(testScriptXml, activity);
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", IStatus.ERROR, 
					"Failed to load test script " + testScriptName, e);
			FourglstudioCorePlugin.log(status);
			throw new CoreException(status);
		}
		return testScript;
	}

	// Depth-first search in members() order. The first file whose name equals testScriptName
	// exactly (case and extension included) wins, even when it lies in a subfolder. Returns null
	// if no file matches.
	private static DR_AdditionalFile findLocalTestScript(IContainer container, String testScriptName) throws CoreException {
		for (IResource resource : container.members()) {
			// Only files and folders are examined; other member types are skipped.
			if (resource instanceof IFile) {
				if (resource.getName().equals(testScriptName)) {
					TDEFactory tdeFactory = new TDEFactory();
					return (DR_AdditionalFile) tdeFactory.getTDEProperties((IFile)resource);
				}
			} else if (resource instanceof IFolder) {
				DR_AdditionalFile addFile = findLocalTestScript((IFolder)resource, testScriptName); 
				if (addFile != null) {
					return addFile;
				}
			}
		}
		return null;
	}

}
