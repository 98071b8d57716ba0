package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.cache.FourglDomain;
import com.branerix.fourglstudio.core.cache.FourglTable;
import com.branerix.fourglstudio.core.cache.FourglTableField;
import com.branerix.fourglstudio.core.cache.RelatedComponents;
import com.branerix.fourglstudio.proxy.BinBase64;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.concrete.Column;
import com.branerix.fourglstudio.proxy.tde.concrete.ControllerSatelliteRelationship;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_AdditionalFile;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.FileString;
import com.branerix.fourglstudio.proxy.tde.concrete.FormField;
import com.branerix.fourglstudio.proxy.tde.concrete.FormGroup;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.projectserver.ProjectProperties;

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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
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
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * With XmlTransient, this abstract class is not mapped itself, and its annotated fields appear in
 * each subclass's element. XmlSeeAlso makes JAXB aware of both subclasses.
 */
@XmlTransient
@XmlSeeAlso({TestScript.class, TestCase.class})
/**
 * General information about a test - abstract base class
 */
public abstract class Test {
	private IProject project;
	
    @XmlElement(name="Comment")
	private String comment;
	
    @XmlElement(name = "Variable")
    @XmlElementWrapper(name="Variables")
	private List<Variable> variables;

    @XmlElement(name="Actions")
    private Actions actions = new Actions();

    @XmlElement(name="UserArea")
    private UserArea userArea;
    
    /** list of actions flattened */
    private List<TestAction> actionList;
    
    /** related components - domains, labels, controllers */
    private RelatedComponents releatedComponents;
    
    Map<String, Boolean> validSessionCodes = new HashMap<String, Boolean>();

    /** mapping session code ==> session field - field info */
    private Map<String, Map<String, FieldInfo>> sessionFieldInfosMap = new HashMap<String, Map<String, FieldInfo>>();
    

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
		// Callers get a read-only view. Changes go through addVariable and removeVariable.
		if (variables != null)
			return Collections.unmodifiableList(variables);
		else
			return Collections.emptyList();
	}
	
	public void addVariable(Variable variable) {
		if (variables == null)
			variables = new ArrayList<Variable>();
		variables.add(variable);
	}
	
	public void addVariable(int index, Variable variable) {
		if (variables == null)
			variables = new ArrayList<Variable>();
		variables.add(index, variable);
	}
	
	public void removeVariable(Variable variable) {
		variables.remove(variable);
		// An empty list is set back to null so JAXB omits the Variables wrapper element instead of
		// writing an empty one.
		if (variables.isEmpty())
			variables = null;
	}
	
	public Actions getActions() {
		return actions;
	}

	public UserArea getUserArea() {
		return userArea;
	}

	public void setUserArea(UserArea userArea) {
		this.userArea = userArea;
	}
	
	public List<TestAction> getActionList() {
		// The list is built lazily in pre-order: the root Actions comes first, and each container
		// comes before its children. Call clearActionList after structural changes, or later
		// callers see the old list.
		if (actionList == null) {
			actionList = new ArrayList<TestAction>();
			if (actions != null)
				fillActionList(actions);
		}
		
		return actionList;
	}
	
	private void fillActionList(TestAction action) {
		actionList.add(action);
		if (action instanceof TestActionContainer) {
			for (TestAction a : ((TestActionContainer)action).getActions()) 
				fillActionList(a);
		}
	}
	
	public void clearActionList() {
		actionList = null;
	}
	
	public RelatedComponents getRelatedComponents() {
		return releatedComponents;
	}

	public void setRelatedComponents(RelatedComponents relatedComponents) {
		this.releatedComponents = relatedComponents;
	}

	public void init(IProject project) {
		this.project = project;
		releatedComponents = new RelatedComponents(project) {
			@Override
			protected Document getScriptComponents() {
				return null;
			}
		};
		// init must run before validation, session lookups or getRelatedTest, since they rely on
		// releatedComponents and initialised actions. The root actions get no parent.
		actions.init(this, null);
	}
	
	public List<Problem> validate() {
		List<Problem> problems = new ArrayList<Problem>();
		// validate all variables
		for (Variable variable : getVariables()) {
			problems.addAll(variable.validate(this));
		}
		
		problems.addAll(actions.validate());
		
		return problems;
	}
	
	/**
	 * Return a list with all defined variable names (sorted and without duplicates) and for a given type
	 * 
	 * If type is null, the type is not taken into account
	 * 
	 * @param type filter for a particular type (or null)
	 * @return sorted list of variable names
	 */
	public SortedSet<String> getVariableNames(Variable.Type type) {
		SortedSet<String> variableNames = new TreeSet<String>();
		for (Variable variable : getVariables()) {
			if (type == null || type == variable.getType()) {
				variableNames.add(variable.getName());
			}
		}
		return variableNames;
			
	}
	
	/**
	 * Return the type of the given variable name, null if not found
	 * 
	 * @param variableName
	 * @return type of the variable or null if not found
	 */
	public Variable.Type getVariableType(String variableName) {
		for (Variable variable : getVariables()) {
			if (variable.getName().equals(variableName)) {
				return variable.getType();
			}
		}
		return null;
	}
	
	public Variable.Scope getVariableScope(String variableName) {
		for (Variable variable : getVariables()) {
			if (variable.getName().equals(variableName)) {
				return variable.getScope();
			}
		}
		return null;
	}
	
	public void removeUnusedInternalVariable(String variableName) {
		if (variableName == null || variableName.isEmpty()) return;
		Variable variable = getVariableByName(variableName);
		if (variable == null) return;
		// Only internal variables are removed, and only when no action reads or writes them.
		if (variable.getScope() != Variable.Scope.Internal) return;
		
		if (!getActions().readsVariable(variableName) && !getActions().writesVariable(variableName)) {
			removeVariable(variable);
		}
	}
	
	public void addInternalVariable(String variableName, Variable.Type type) {
		if (variableName == null || variableName.isEmpty()) return;
		Variable variable = getVariableByName(variableName);
		// An existing variable of any scope keeps its current type and scope.
		if (variable != null) return;
		
		variable = new Variable();
		variable.setName(variableName);
		if (type != null)
			variable.setType(type);
		variable.setScope(Variable.Scope.Internal);
		addVariable(variable);
	}
	
	public SortedSet<String> getSessionIds(TestAction upToAction) {
		SortedSet<String> sessionIds = new TreeSet<String>();
		actions.addAllSessionIds(sessionIds, upToAction);
		return sessionIds;
	}
	
	/**
	 * Is the variable set before the upToAction
	 * 
	 * @param variableName
	 * @param upToAction
	 * @return true if the variable is set
	 */
	public boolean isVariableSet(String variableName, TestAction upToAction) {
		// Input variables and variables with a value count as set wherever upToAction is.
		// variableName must not be null.
		for (Variable variable : getVariables()) {
			if (variableName.equals(variable.getName())) {
				// input is always set
				if (variable.isInput()) return true;
				
				// output has a value, then it is set
				if (variable.getValue() != null) return true;
			}
		}
		
		try {
			return actions.isVariableSet(variableName, upToAction);
		} catch (TestActionContainer.ActionReached ar) {
			// the upToAction was found
		}
		
		return false;
	}
	
	Variable getVariableByName(String variableName) {
		for (Variable variable : getVariables()) {
			if (variable.getName().equals(variableName)) {
				return variable;
			}
		}
		return null;
	}
	
	/**
	 * Retrieves the Test XML from a Dr_AdditionalFile
	 * 
	 * It decodes the Base64String within the DR_AdditionalFile
	 * 
	 * @param addFile with encoded XML
	 * @return XML String
	 */
	public static String getTestXml(DR_AdditionalFile addFile) {
		String testXml = "";
		// The content is held as a list of Base64 chunks. Each chunk is decoded separately and the
		// results are appended in order. An empty list gives "".
		for (FileString fileString : addFile.FileContent.FileString) {
			String base64String = fileString.base64EncodedString;
			try {
				testXml += new String(BinBase64.ByteArrayFromBase64String(base64String),"UTF-8");
			} catch (UnsupportedEncodingException uee) {
		   	}
		}
	   return testXml;
	}
	
	/**
	 * Sets the Test XML : encodes it according to FileString class requirements and adds it to the AddFile
	 * 
	 * @param addFile
	 * @param testXml
	 */
	public static void setTestXml(DR_AdditionalFile addFile, String testXml) {
		String xml = testXml;
		// Existing chunks are replaced. The XML is cut into pieces of at most 1024 characters
		// before encoding, so 2500 characters become chunks of 1024, 1024 and 452. An empty string
		// leaves no chunks.
		addFile.FileContent.FileString.clear();
		while (!xml.isEmpty()) {
			int end = Math.min(1024,xml.length());
			if (end < xml.length() && Character.isHighSurrogate(xml.charAt(end - 1))) {
				end--;
			}
			String xml1024 = xml.substring(0,end);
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
	 * Converts the string to a Test object.
	 * 
	 * If input is a TestScript, schema is bflow_v3
	 * 
	 * If input is a testCase schemas is bfcase_v1
	 * 
	 * @param testXml the xml of the test
	 * @param project project the test belongs to
	 * @return a Test object
	 * @throws JAXBException on marshalling error
	 */
    public static Test unmarshal(String testXml, IProject project) throws JAXBException {
    	InputStream input = null;
    	try {
			input = new ByteArrayInputStream(testXml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
		}
    	
    	Unmarshaller unmarshaller = getJAXBContext().createUnmarshaller();

    	try {
	    	// The root type is detected by substring search. If the schema cannot be loaded, or
	    	// neither tag occurs, the XML is unmarshalled without validation.
	    	if (testXml.indexOf("<TestScript")>=0) {
		    	// schema validation
		    	SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
		    	Schema schema = schemaFactory.newSchema(new URL("platform:/plugin/com.branerix.fourglstudio.core/resources/bflow_v3.xsd"));
		    	unmarshaller.setSchema(schema);
		
	    	}
	    	else if (testXml.indexOf("<TestCase")>=0) {
		    	// schema validation
		    	SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
		    	Schema schema = schemaFactory.newSchema(new URL("platform:/plugin/com.branerix.fourglstudio.core/resources/bfcase_v1.xsd"));
		    	unmarshaller.setSchema(schema);
	    	}
    	} catch (IOException ioe) {
			// fail in resolving the schema
		} catch (SAXException saxe) {
		}
    	
    	// Parsing goes through createSecureSource so that external entities are not resolved. The
    	// unmarshalled object has no project, related components or action parents until init
    	// runs.
    	Test test = (Test)unmarshaller.unmarshal(createSecureSource(input));
    	test.init(project);
    	return test;
    }

    /**
     * Wraps the input in a source whose parser does not resolve external entities
     * 
     * @param input XML input
     * @return source to unmarshal from
     * @throws JAXBException if the parser cannot be created
     */
    private static SAXSource createSecureSource(InputStream input) throws JAXBException {
    	try {
    		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
    		// JAXB needs namespace-aware SAX events when reading from a SAXSource.
    		parserFactory.setNamespaceAware(true);
    		// These features switch off external general and parameter entities.
    		parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		return new SAXSource(parserFactory.newSAXParser().getXMLReader(), new InputSource(input));
    	} catch (ParserConfigurationException pce) {
    		throw new JAXBException(pce);
    	} catch (SAXException saxe) {
    		throw new JAXBException(saxe);
    	}
    }

	/**
	 * Converts the node to a Test object.
	 * 
	 * If input is a TestScript, schema is bflow_v3
	 * 
	 * If input is a testCase schemas is bfcase_v1
	 * 
	 * @param node node that holds the xml of the test
	 * @param project project the test belongs to
	 * @return a Test object
	 * @throws JAXBException on marshalling error
	 */
    public static Test unmarshal(Node node, IProject project) throws JAXBException {
    	Unmarshaller unmarshaller = getJAXBContext().createUnmarshaller();

    	try {
	    	// The root is chosen by exact node name. The node is unmarshalled directly, without
	    	// createSecureSource.
	    	if ("TestScript".equals(node.getNodeName())) {
		    	// schema validation
		    	SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
		    	Schema schema = schemaFactory.newSchema(new URL("platform:/plugin/com.branerix.fourglstudio.core/resources/bflow_v3.xsd"));
		    	unmarshaller.setSchema(schema);
		
	    	}
	    	else if ("TestCase".equals(node.getNodeName())) {
		    	// schema validation
		    	SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
		    	Schema schema = schemaFactory.newSchema(new URL("platform:/plugin/com.branerix.fourglstudio.core/resources/bfcase_v1.xsd"));
		    	unmarshaller.setSchema(schema);
	    	}
    	} catch (IOException ioe) {
			// fail in resolving the schema
		} catch (SAXException saxe) {
		}
    	
    	Test test = (Test)unmarshaller.unmarshal(node);
    	test.init(project);
    	return test;
    }

	/**
	 * Converts the Test to a string.
	 * 
	 * @return a string representation of the test
	 * @throws JAXBException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws TransformerConfigurationException
	 * @throws TransformerException
	 */
    public String marshal() throws JAXBException, IOException, ParserConfigurationException, TransformerConfigurationException, TransformerException {
		// compose the xml
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		marshal(bout);
		bout.close();
		
		return bout.toString("UTF-8");
    }
    
    /**
     * Converts the Test to an output stream
     * 
     * Uses a DocumentBuilder
     * 
     * @param output XML output
     * @throws JAXBException
     * @throws ParserConfigurationException
     * @throws TransformerConfigurationException
     * @throws TransformerException
     */
    public void marshal(OutputStream output) throws JAXBException, ParserConfigurationException, TransformerConfigurationException, TransformerException {
    	DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
    	DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
    	Document newDoc = dBuilder.newDocument();
    	// Marshalling into a DOM first lets the transformer control indentation and CDATA output.
    	// Comment and ConvertedFrom text is written as CDATA, indented by 4 spaces.
    	marshal(newDoc);
    	
    	Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
        transformer.setOutputProperty(OutputKeys.CDATA_SECTION_ELEMENTS, "Comment ConvertedFrom");       
        transformer.transform(new DOMSource(newDoc), new StreamResult(output));
    }
    
    /**
     * Marshalls the test into the given node
     * 
     * @param node node to write to
     * @throws JAXBException
     */
    public void marshal(Node node) throws JAXBException {
    	Marshaller marshaller = getJAXBContext().createMarshaller();
    	// Each subtype writes its own no-namespace schema location; other subtypes write none.
    	if (this instanceof TestScript)
    		marshaller.setProperty(Marshaller.JAXB_NO_NAMESPACE_SCHEMA_LOCATION, "http://applicationstudio.branerix.com/bflow_v3");
    	else if (this instanceof TestCase)
    		marshaller.setProperty(Marshaller.JAXB_NO_NAMESPACE_SCHEMA_LOCATION, "http://applicationstudio.branerix.com/bfcase_v1");
    	marshaller.marshal(this, node);
    }
    
    /**
     * Load the test with the given name from the activity
     * 
     * If it cannot be found in the local copies it looks in the repository and copies the test in memory
     * 
     * @param activity
     * @param testName
     * @return the loaded test
     * @throws CoreException
     */
    public static Test loadTest(IProject activity, String testName) throws CoreException {
    	DR_AdditionalFile addFile = null;
    	try {
    		// The workspace is searched first, and the repository copy is used only when no local
    		// file has this name. Any failure in either lookup is logged and rethrown as a
    		// CoreException.
    		addFile = findLocalTest(activity, testName);
    		if (addFile == null) {
    			ICMComponent cmComponent = CMFactory.createCMComponent(activity);
    			addFile = (DR_AdditionalFile)cmComponent.copyToMemory(
		                testName,
		                FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(),
		                true);
    		}
		} catch (Exception e) {
            IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", IStatus.ERROR,
            		"Unable to retrieve TDE properties for " + testName, e);
            FourglstudioCorePlugin.log(status);
            throw new CoreException(status);
		}

        // Convert XML to Test
        Test test = null;
        try {
        	// If no file was found, getTestXml throws and the failure is reported as "Failed to
        	// load test".
        	String testXml = getTestXml(addFile);
        	test = Test.unmarshal(testXml, activity);
        } catch (Exception e) {
            IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", IStatus.ERROR,
            		"Failed to load test " + testName, e);
            FourglstudioCorePlugin.log(status);
            throw new CoreException(status);
        }
        
    	return test;
    }
    
    /**
     * Searches for the related additional file in the local resources
     */
    private static DR_AdditionalFile findLocalTest(IContainer container, String testName) throws CoreException {
    	// The search is depth-first and the first file whose name matches exactly wins, so member
    	// order decides between duplicates.
    	for (IResource resource : container.members()) {
    		if (resource instanceof IFile) {
    			if (resource.getName().equals(testName)) {
	    			TDEFactory f = new TDEFactory();
	    			return (DR_AdditionalFile)f.getTDEProperties((IFile)resource);
	    		}
    		} else if (resource instanceof IFolder) {
    			DR_AdditionalFile addFile = findLocalTest((IFolder)resource, testName);
    			if (addFile != null) return addFile;
    		}
    	}
    	return null;
    }
    
    public Test getRelatedTest(String testName) {
    	Test test = null;
    	try {
	    	// Any failure, including no matching file, yields null. releatedComponents is set only
	    	// by init.
	    	DR_AdditionalFile addFile = findLocalTest(getProject(),testName);
	    	if (addFile == null) 
	    		addFile = releatedComponents.getRelatedAdditionalFile(testName);
	    	if (addFile != null) {
				String testXml = getTestXml(addFile);
				test = Test.unmarshal(testXml, getProject());
		    }
    	} catch (Exception e) {
    		// return null
    	}
    	return test;
    }

    private List<IBflowModelChangeListener> modelChangeListeners = new ArrayList<IBflowModelChangeListener>();

    public void addModelChangeListener(IBflowModelChangeListener listener) {
    	modelChangeListeners.add(listener);
    }
    
    public void removeModelChangeListener(IBflowModelChangeListener listener) {
    	modelChangeListeners.remove(listener);
    }
    
    protected void notifyListeners(Object objectOfChange, BflowModelChangeEvent.BflowModelChangeType typeOfChange) {
    	// Each listener gets its own event. The list is iterated directly, so a listener that adds
    	// or removes listeners during notification causes a ConcurrentModificationException.
    	for (IBflowModelChangeListener listener : modelChangeListeners) {
    		listener.modelChange(new BflowModelChangeEvent(objectOfChange, typeOfChange));
    	}
    }
    
    /**
     * Return the session field infos for a session code
     * 
     * @param sessionCode - session code, the first 2 characters are the pack code
     * @return mapping session field name ==> field info
     */
    synchronized Map<String, FieldInfo> getSessionFieldInfos(String sessionCode) {
    	// Results are cached per session code, and the map is stored before it is filled. An
    	// unresolved session therefore stays cached as an empty or partial map. A null code is a
    	// valid HashMap key.
    	Map<String, FieldInfo> sessionFieldInfos = sessionFieldInfosMap.get(sessionCode);
    	if (sessionFieldInfos == null) {
    		// add fields
    		sessionFieldInfos = new HashMap<String, FieldInfo>();
    		sessionFieldInfosMap.put(sessionCode, sessionFieldInfos);

    		// The first two characters are the pack, which is prefixed to every label code. Codes
    		// of length two or less get an empty map.
    		if (sessionCode == null || sessionCode.length() <= 2) return sessionFieldInfos;

    		String pack = sessionCode.substring(0, 2);
    		
            // Get the screen for this session
            DR_Controller session = releatedComponents.getSession(sessionCode);
            
        	if (session != null && session.Form != null && session.Form.getPhysicalFormLayout() != null &&
        			session.Form.getPhysicalFormLayout().getFormField() != null) {
            
	            // Determine which fields are part of an array
	            Set<String> arrayFields = new HashSet<String>();
	            // A field counts as an array when any of its entries has an element other than
	            // "1". Every entry of such a field, element 1 included, gets an "(n)" suffix. For
	            // example, qty with elements 1 and 2 gives the keys qty(1) and qty(2).
	            for (FormField formField : session.Form.getPhysicalFormLayout().getFormField()) {
	            	if (!formField.getElement().trim().equals("1")) {
	            		arrayFields.add(formField.getFieldName().trim());
	            	}
	            }
	            
	            Map<String, FormGroup> formGroups = new HashMap<String, FormGroup>();
	            for (FormGroup formGroup : session.Form.getPhysicalFormLayout().getFormGroup()) {
	            	formGroups.put(formGroup.getGroupID(), formGroup);
	            }
	            
	            // Fill field info
	    		for (FormField formField : session.Form.getPhysicalFormLayout().getFormField()) {
		    		boolean displayField = formField.fieldType.equals("1");
	
	    			FormGroup formGroup = formGroups.get(formField.getGroupID());
	    			
	                if ("label.only".equals(formField.getFieldName().trim())) continue;
		    			
	
	                String element = "";
	                if (arrayFields.contains(formField.getFieldName().trim())) {
	                	element = "(" + formField.getElement().trim() + ")";
	                }
	
	                // Check the domain
	                String domainName = getFormFieldDomainName(formField);
	                FourglstudioEnums.DomainDataType domainDataType = null;
	            	
	                FourglDomain fglDomain =  getRelatedComponents().getRelatedDomain(domainName);
	                if (fglDomain != null) {
	            		// Capture domain datatype
	            		domainDataType = FourglstudioEnums.DomainDataType.findByDescription(fglDomain.getDatatype());
	            	}
	
	            	// element field name
	                String fieldName = "";
	
	                Variable.Type domainType = determineType(null, domainName);
	                // A UTC date field produces two keys, name.date and name.time, each with the
	                // element suffix if any, and both get the same variable type.
	                if (domainDataType == FourglstudioEnums.DomainDataType.UTC_DATE) {
	                	// split in Date and Time column
	                	fieldName = formField.getFieldName().trim() + ".date" + element;
	                	sessionFieldInfos.put(fieldName, new FieldInfo(formField, formGroup, fieldName, getLabel(pack + formField.getFieldLabel().trim()) + " date", domainType, fglDomain, displayField));
	                	fieldName = formField.getFieldName().trim() + ".time" + element;
	                	sessionFieldInfos.put(fieldName, new FieldInfo(formField, formGroup, fieldName, getLabel(pack + formField.getFieldLabel().trim()) + " time", domainType, fglDomain, displayField));
	                } else if (domainDataType == FourglstudioEnums.DomainDataType.STRING) {
	                	// add segments if defined
	                	List<FourglDomain.Segment> segments = null;
	                	if (domainName != null && fglDomain != null) {
	                        segments = fglDomain.getSegments();
		            	}
	                	if (segments != null && ! segments.isEmpty()) {
	                		// Segments are numbered from 1. A domain with 3 segments yields
	                		// f.segment.1 through f.segment.3, all sharing the field's label.
	                		for (int j=1; j<=segments.size(); j++) {
	                			fieldName = formField.getFieldName().trim() + ".segment." + j + element;
			                	sessionFieldInfos.put(fieldName, new FieldInfo(formField, formGroup, fieldName, getLabel(pack + formField.getFieldLabel().trim()), domainType, fglDomain, displayField));
	                		}
	                	} else {
	                		fieldName = formField.getFieldName().trim() + element;
		                	sessionFieldInfos.put(fieldName, new FieldInfo(formField, formGroup, fieldName, getLabel(pack + formField.getFieldLabel().trim()), domainType, fglDomain, displayField));
	                	}
	                } else {
	                	fieldName = formField.getFieldName().trim() + element;
		                sessionFieldInfos.put(fieldName, new FieldInfo(formField, formGroup, fieldName, getLabel(pack + formField.getFieldLabel().trim()), domainType, fglDomain, displayField));
	                }
	            }
        	}
            
            // add customer defined fields
        	if (session != null && session.getMainTableName() != null && FourglStudioCapabilities.Capability.supportsCustomerDefinedFields.hasCapability(new ProjectProperties(this.getProject()).getDevelopmentTimeRepositoryAddress())) {
        		try {
                	IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(getProject());
                	List<Column> columns = bseRuntime.getCustomerDefinedFields(session.getMainTableName());
                	for (Column column : columns) {
                		String fieldName = session.getMainTableName().trim() + "." + column.getName().trim();
                		sessionFieldInfos.put(fieldName, new FieldInfo(null, null, fieldName, column.getDescription(), determineType(column.getDataType().getNativeTypeEnum()), null,false));
                	}
        		} catch (CoreException ce) {
        			// customer defined fields not available
        		}
        	}
    	}
    	return sessionFieldInfos;
	}

    /**
     * Get the domain name of the form field
     * 
     * It can be the known domain name
     * 
     * If not it determines the table and field and searches the table field
     * 
     * @param formField
     * @return domain name or null if not found
     */
	private String getFormFieldDomainName(FormField formField) {
		// An explicit domain on the form field takes precedence over the table column's domain.
		if (formField.domain != null && ! formField.getDomain().trim().isEmpty())
			return formField.getDomain().trim();
		
    	// Is this field a column field
        String split[] = formField.getFieldName().trim().split(Pattern.quote("."), 3);
        if (split.length >= 2) {
        	FourglTable table = getRelatedComponents().getRelatedTableWithDetails(split[0]);
        	if (table != null) {
        		FourglTableField field = (FourglTableField) table.getTableFields().get(split[1]);
        		if (field != null) {
        			return field.getDomain().trim();
        		}
        	}
        }
        return null;
	}
	
	/*
	 * Get the label belonging to the given code 
	 */
	private String getLabel(String labelCode) {
		// Codes of five characters or fewer return "" without a lookup. A missing label also
		// yields "", never null.
		if (labelCode.length() <= 5) return "";
		
    	String label = getRelatedComponents().getRelatedLabel(labelCode);
    	if (label == null)
    		label = "";
    	return label;
    }
    
    /**
     * Return the type Variable.Type belonging to the given type or domain name
     * 
     * If the type does not match one of the Variable.Type types null is returned
     * 
     * @param type
     * @param domainName
     * @return type, if not matched or no basic type, then null
     */
	public Variable.Type determineType(String type, String domainName) {
    	Variable.Type varType = null;
    	// A type name, matched case-insensitively, takes precedence over the domain. An unknown
    	// type name gives null even when a domain is given.
    	if (type != null) {
    		if ("boolean".equalsIgnoreCase(type)) {
    			varType =  Variable.Type.Boolean;
    		} else if ("long".equalsIgnoreCase(type)) {
    			varType = Variable.Type.Long;
    		} else if ("double".equalsIgnoreCase(type)) {
    			varType = Variable.Type.Double;
    		} else if ("string".equalsIgnoreCase(type)) {
    			varType = Variable.Type.String;
    		}
    	} else if (domainName != null) {
    		FourglDomain fglDomain =  getRelatedComponents().getRelatedDomain(domainName);
    		if (fglDomain != null) {
    			FourglstudioEnums.DomainDataType dataType = FourglstudioEnums.DomainDataType.findByDescription(fglDomain.getDatatype());
    			if (dataType == null) {
    				varType = null;
    			} else {
    				switch (dataType) {
		    		case BYTE:
		    		case INTEGER:
		    		case LONG:
		    			varType = Variable.Type.Long;
		    			break;
		    		case FLOAT:
		    		case DOUBLE:
		    			varType = Variable.Type.Double;
		    			break;
		    		case STRING:
		    		case STRING_MB:
		    			varType = Variable.Type.String;
		    			break;
		    		case ENUMERATED:
		    			varType = Variable.Type.Enum;
		    			break;
		    		case DATE:
		    			varType = Variable.Type.Date;
		    			break;
		    		// UTC dates map to Long, the same as in determineType(DataType).
		    		case UTC_DATE:
		    			varType = Variable.Type.Long;
		    			break;
		    		// These domain types fall through with varType left null.
		    		case SET:
		    		case TEXT:
		    		case RAW:
		    		case BLOB:
		    		}
    			}
    		}
    	}
    	return varType;
    }
    
    /**
     * Return the type Variable.Type belonging to the given data type
     * 
     * If the data type does not match one of the Variable.Type types null is returned
     * 
     * @param dataType
     * @return type, if not matched or no basic type, then null
     */
	public Variable.Type determineType(FourglstudioEnums.DataType dataType) {
    	Variable.Type varType = null;
    	if (dataType != null) {
			switch (dataType) {
    		case Byte:
    		case Integer:
    		case Long:
    			varType = Variable.Type.Long;
    			break;
    		case Float:
    		case Double:
    			varType = Variable.Type.Double;
    			break;
    		case String:
    		case MultiByte:
    			varType = Variable.Type.String;
    			break;
    		case Enumerated:
    			varType = Variable.Type.Enum;
    			break;
    		case Date:
    			varType = Variable.Type.Date;
    			break;
    		case UTC:
    			varType = Variable.Type.Long;
    			break;
    		// These data types fall through, so null is returned.
    		case Set:
    		case Text:
    		case Raw:
    		case Blob:
			}
    	}
    	return varType;
    }


    /** whether the current sessions of all actions are calculated */
    private boolean currentSessionsCalculated;
    
    /**
     * Is calculation of all current sessions done
     * 
     * @return true if done
     */
    public boolean isCurrentSessionsCalculated() {
		return currentSessionsCalculated;
	}

    /**
     * Reset the currentsessionscalculation
     * 
     * to be used after changes of the test (move, add, remove action, ...
     * 
     * This will force the recalculation of all current sessions for all actions
     */
    public void clearCurrentSessions() {
    	currentSessionsCalculated = false;
    }

    // No equals or hashCode is defined, so stack and child lookups compare by identity.
    private class SessionInfo {
    	private String code;
    	private String id;
    	private Set<SessionInfo> children = new HashSet<SessionInfo>();
    }
    
    /**
     * Calculate the current sessions for all actions
     * 
     *  The current sessions are stored in the test action
     */
    synchronized void calculateCurrentSessions() {
    	// Walks the flattened actions in order, keeping a stack whose index 0 is the active
    	// session. Each action records the active code before and after it, with "" when no
    	// session is active. For example, StartSession A, StartSession B, then CloseSession with
    	// neither code nor id gives "after" values A, B, A.
    	List<SessionInfo> sessionStack = new ArrayList<SessionInfo>();
    	SessionInfo currentSession = null;
    	
    	for (TestAction testAction : getActionList()) {
    		testAction.setCurrentSessionBefore(currentSession == null ? "" : currentSession.code);
    		if (testAction instanceof StartSession) {
    			StartSession startSession = (StartSession) testAction;
    			SessionInfo sessionInfo = new SessionInfo();
    			sessionInfo.code = startSession.getCode();
    			sessionInfo.id = startSession.getId();
    			sessionStack.add(0, sessionInfo);
    		} else if (testAction instanceof SelectSession) {
    			SelectSession selectSession = (SelectSession) testAction;
    			SessionInfo sessionInfo = null;
    			if (selectSession.getCode() != null) {
    				for (SessionInfo si : sessionStack) {
    					if (selectSession.getCode().equals(si.code)) {
    						sessionInfo = si;
    						break;
    					}
    				}
    			} else if (selectSession.getId() != null) {
    				for (SessionInfo si : sessionStack) {
    					if (selectSession.getId().equals(si.id)) {
    						sessionInfo = si;
    						break;
    					}
    				}
    			}
    			
    			if (sessionInfo == null) {
    				sessionInfo = new SessionInfo();
    				sessionInfo.code = selectSession.getCode();
    				sessionInfo.id = selectSession.getId();
    			}
    			
    			// put entry on top of stack
    			sessionStack.remove(sessionInfo);
    			sessionStack.add(0, sessionInfo);
    		} else if (testAction instanceof SelectSyncDialog) {
    			SelectSyncDialog selectSyncDialog = (SelectSyncDialog) testAction;
    			SessionInfo parentSessionInfo = null;
    			if (selectSyncDialog.getParentCode() != null) {
    				for (SessionInfo si : sessionStack) {
    					if (selectSyncDialog.getParentCode().equals(si.code)) {
    						parentSessionInfo = si;
    						break;
    					}
    				}
    			} else if (selectSyncDialog.getParentId() != null) {
    				for (SessionInfo si : sessionStack) {
    					if (selectSyncDialog.getParentId().equals(si.id)) {
    						parentSessionInfo = si;
    						break;
    					}
    				}
    			}
    			
				SessionInfo sessionInfo = new SessionInfo();
    			// The dialog's code comes from the parent's synchronized child relationship. When
    			// the parent is unknown or has none, code stays null, and the following actions
    			// then get null rather than "" as their current session.
    			if (parentSessionInfo != null && parentSessionInfo.code != null) {
    				parentSessionInfo.children.add(sessionInfo);
    				DR_Controller session = getRelatedComponents().getSession(parentSessionInfo.code);
                    if (session != null && session.ControllerSynchronizedChildRelationship != null) {
                        sessionInfo.code = session.ControllerSynchronizedChildRelationship.getName();
                    }
    			}
    			sessionInfo.id = selectSyncDialog.getId();

    			sessionStack.add(0, sessionInfo);
    		} else if (testAction instanceof SelectSatellite) {
    			SelectSatellite selectSatellite = (SelectSatellite) testAction;
    			SessionInfo sessionInfo = new SessionInfo();
    			if (currentSession != null && currentSession.code != null) {
    				currentSession.children.add(sessionInfo);
    				
    				DR_Controller session = getRelatedComponents().getSession(currentSession.code);
    				if (session != null && session.ControllerSatelliteRelationship != null) {
		                List<ControllerSatelliteRelationship> satellites = session.ControllerSatelliteRelationship;
		                int index = selectSatellite.getIndex();
		                // The satellite index is 1-based, so index 1 selects the first
		                // relationship. An index above the number of relationships leaves the code
		                // null.
		                if (index <= satellites.size()) {
		                    sessionInfo.code = satellites.get(index-1).getName();
		                }
    				}
    			}
    			sessionInfo.id = selectSatellite.getId();
    			
    			sessionStack.add(0, sessionInfo);

    		} else if (testAction instanceof CloseSession) {
    			CloseSession closeSession = (CloseSession) testAction;
    			// A CloseSession with no code or id, or one that matches nothing on the stack,
    			// closes the current session.
    			SessionInfo sessionToClose = currentSession;
    			if (closeSession.getCode() != null) {
    				for (SessionInfo si : sessionStack) {
    					if (closeSession.getCode().equals(si.code)) {
    						sessionToClose = si;
    						break;
    					}
    				}
    			} else if (closeSession.getId() != null) {
    				for (SessionInfo si : sessionStack) {
    					if (closeSession.getId().equals(si.id)) {
    						sessionToClose = si;
    						break;
    					}
    				}
    			}
    			
  				if (sessionToClose != null) {
  					closeSession(sessionToClose, sessionStack);
  				}
    		}
    		
    		// the current session is the first session on the stack
			if (sessionStack.isEmpty()) {
				currentSession = null;
			}
			else 
				currentSession = sessionStack.get(0); 
			
    		testAction.setCurrentSessionAfter(currentSession == null ? "" : currentSession.code);
		}

    	// The flag is set only after every action has both of its session values.
    	currentSessionsCalculated = true;
    }
    
    // Closing a session also closes every sync dialog and satellite opened from it. Children are
    // always newly created infos, so the tree has no cycles and the recursion ends.
    private void closeSession(SessionInfo sessionToClose, List<SessionInfo> sessionStack) {
    	sessionStack.remove(sessionToClose);
    	
    	// close children
    	for (SessionInfo child : sessionToClose.children) 
    		closeSession(child, sessionStack);
    }
    
    /**
     * Getter representing the number of elements that are defined 
     * before defining the bseAction
     * 
     * @return number of elements before BSE action
     */
    public abstract int getXmlIndexActions();
        

    private static synchronized JAXBContext getJAXBContext() throws JAXBException {
    	// The context covers both subclasses and is created once, then shared. The method is
    	// synchronized so concurrent first calls do not build it twice.
    	if (jaxbContext == null) {
    		jaxbContext = JAXBContext.newInstance(TestScript.class, TestCase.class);
    	}
    	
    	return jaxbContext;
    }
    
    private static JAXBContext jaxbContext;
}
