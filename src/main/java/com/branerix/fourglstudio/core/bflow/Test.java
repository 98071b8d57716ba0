/*
 * Holds the shared model of a test, either a TestScript or a TestCase, with a comment, variables,
 * a tree of actions and a user area, read from and written to XML through JAXB. Loading goes
 * through loadTest or getRelatedTest: the XML is rebuilt from base64 chunks of an additional file,
 * unmarshalled with an optional schema, and then init binds the project and related-component
 * lookups and initialises the action tree. Variable queries scan a flat, depth-first action list
 * that getActionList caches and clearActionList discards. Field infos are cached per session code,
 * and calculateCurrentSessions replays all actions to record the current session before and after
 * each one.
 */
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
 * XmlTransient keeps this abstract base from being mapped as an XML type of its own, so its
 * annotated fields are marshalled as part of each subclass; XmlSeeAlso puts both subclasses into
 * any context built from this class.
 */
@XmlTransient()
@XmlSeeAlso({TestScript.class, TestCase.class})
public abstract class Test {
    // Name, label and domain of the synthetic device field that getSessionFieldInfos appends for
    // print sessions when the repository supports embedded printer selection.
    public static final String PRINTERNAME_NAME = "__printername";
    public static final String PRINTERNAME_LABEL = "Device Name";
    public static final FourglDomain PRINTERNAME_DOMAIN = new FourglDomain("");
    public static final String[] PRINTERNAME_OPTIONS = new String[] { 
        "Advanced Device", "Document Output Management", "Preview Device" };
    // Group id given to the synthetic device FormField built in getSessionFieldInfos.
    public static final String DEVICE_GROUP_ID = "device";

    // Stays null until init is called; getRelatedTest casts it to IContainer to search the
    // project's files.
    private IProject project;

    @XmlElement(name = "Comment")
    private String comment;

    // Kept null rather than empty when there are no variables; getVariables turns null into an
    // empty list, so readers never need a null check.
    @XmlElement(name = "Variable")
    @XmlElementWrapper(name = "Variables")
    private List<Variable> variables;

    // Starts as an empty Actions, so validate, init and getSessionIds can use it directly; JAXB
    // replaces it when the XML carries an Actions element.
    @XmlElement(name = "Actions")
    private Actions actions = new Actions();

    @XmlElement(name = "UserArea")
    private UserArea userArea;

    // Cached pre-order flattening of the action tree; null means it has not been built yet or was
    // discarded by clearActionList.
    private List<TestAction> actionList;

    // Created in init and used for every lookup of sessions, domains, tables, labels and related
    // tests, so those lookups need init to have run first.
    private RelatedComponents releatedComponents;

    Map<String, Boolean> validSessionCodes = new HashMap<String, Boolean>();

    // sessionCode maps to list of FieldInfo instances...
    private Map<String, List<FieldInfo>> sessionFieldInfosMap = new HashMap<String, List<FieldInfo>>();

    // Set by calculateCurrentSessions and reset by clearCurrentSessions, so callers can tell
    // whether the per-action current-session values are up to date.
    private boolean currentSessionsCalculated;

    // Built once by getJAXBContext and shared by all instances.
    private static JAXBContext jaxbContext;

    public IProject getProject() {
        return project;
    }

    public String getComment() {
        return comment;
    }
    
    public void setComment(String comment) {
        this.comment = comment;
    }
    
    /**
     * Get all defined variables
     * @return list of variables
     */
    public List<Variable> getVariables() {
        // Returns a read-only view, so callers cannot change the list; additions and removals go
        // through addVariable and removeVariable.
        if (variables != null) {
            return Collections.unmodifiableList(variables);
        } else {
            return Collections.emptyList();
        }
    }
    
    // The list is created on the first add, which turns the no-variables state into a real list.
    public void addVariable(Variable variable) {
        if (variables == null) {
            variables = new ArrayList<Variable>();
        }
        variables.add(variable);
    }

    // The index follows List.add rules: it must lie between 0 and the current size, otherwise
    // IndexOutOfBoundsException is thrown.
    public void addVariable(int index, Variable variable) {
        if (variables == null) {
            variables = new ArrayList<Variable>();
        }
        variables.add(index, variable);
    }
    
    // Needs at least one variable to exist, since the list is used without a null check; after the
    // last one is removed the list goes back to null, the same state as a test loaded without
    // variables.
    public void removeVariable(Variable variable) {
        variables.remove(variable);
        if (variables.isEmpty()) {
            variables = null;
        }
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

    // Built on first use: the root Actions object comes first, followed by each nested action in
    // depth-first pre-order. For example, a root holding container A (which holds B) and then C
    // gives [root, A, B, C].
    public List<TestAction> getActionList() {
        if (actionList == null) {
            actionList = new ArrayList<TestAction>();
            if (actions != null) {
                fillActionList(actions);
            }
        }
        return actionList;
    }

    // Recurses only into TestActionContainer instances; other actions are leaves.
    private void fillActionList(TestAction action) {
        actionList.add(action);
        if (action instanceof TestActionContainer) {
            // add the nested actions as well, depth first
            TestActionContainer container = (TestActionContainer)action;
            for (TestAction a : container.getActions()) {
                fillActionList(a);
            }
        }
    }

    // The next getActionList call rebuilds the list from the current action tree.
    public void clearActionList() {
        actionList = null;
    }

    public RelatedComponents getRelatedComponents() {
        return releatedComponents;
    }

    public void setRelatedComponents(RelatedComponents relatedComponents) {
        this.releatedComponents = relatedComponents;
    }

    /**
     * Initialize some data structures based on the Test data.
     */
    public void init(IProject project) {
        // Must run before related-component lookups or getRelatedTest, which both rely on the
        // project.
        this.project = project;

        // Lookups of sessions, domains, tables and labels go through this object; its
        // getScriptComponents is overridden to return null.
        releatedComponents = new RelatedComponents(project) {
            @Override
            protected Document getScriptComponents() {
                return null;
            }
        };

        // Runs last, after the project and lookups are set, because the action tree is handed this
        // test.
        actions.init(this, null);
    }

    //
    // validation related methods
    //

    public List<Problem> validate() {
        // Problems from variables come first, each checked against this test, then those from the
        // action tree; an empty list means nothing was found.
        List<Problem> problems = new ArrayList<Problem>();
        for (Variable variable : getVariables()) {
            problems.addAll(variable.validate(this));
        }
        problems.addAll(actions.validate());
        return problems;
    }

    //
    // variable related methods
    //

    public SortedSet<String> getVariableNames(Variable.Type type) {
        // The TreeSet gives sorted names without duplicates; a null type matches every variable.
        SortedSet<String> variableNames = new TreeSet<String>();
        for (Variable variable : getVariables()) {
            if (type == null || type == variable.getType()) {
                variableNames.add(variable.getName());
            }
        }
        return variableNames;
    }

    // Returns the first variable whose name matches exactly (case-sensitive), or null; each stored
    // variable must have a non-null name.
    public Variable getVariable(String variableName) {
        for (Variable variable : getVariables()) {
            if (variable.getName().equals(variableName)) {
                return variable;
            }
        }
        return null;
    }

    /**
     * Get the type of a Variable.
     * @param variableName
     * @return null if there is no Variable with the given name
     */
    public Variable.Type getVariableType(String variableName) {
        for (Variable variable : getVariables()) {
            if (variable.getName().equals(variableName)) {
                return variable.getType();
            }
        }
        return null;
    }

    /**
     * Get the scope of a Variable.
     * @param variableName
     * @return null if there is no Variable with the given name
     */
    public Variable.Scope getVariableScope(String variableName) {
        for (Variable variable : getVariables()) {
            if (variable.getName().equals(variableName)) {
                return variable.getScope();
            }
        }
        return null;
    }

    // Only an Internal variable that no action in the flat list reads or writes is removed. For
    // example, an Internal variable "x" that only a deleted action wrote is removed, while an
    // Input or Output one is kept.
    public void removeUnusedInternalVariable(String variableName) {
        if (variableName == null || variableName.isEmpty()) {
            return;
        }
        Variable variable = getVariableByName(variableName);
        if (variable == null) {
            return;
        }
        // only Internal variables are removed automatically
        if (variable.getScope() != Variable.Scope.Internal) {
            return;
        }
        if (!isVariableUsed(variableName)) {
            removeVariable(variable);
        }
    }

    // Does nothing if the name is blank or any variable of that name already exists, whatever its
    // scope; the domain is stored only for Enum, and a null type leaves the Variable's default
    // type.
    public void addInternalVariable(String variableName, Variable.Type type, String domain) {
        if (variableName == null || variableName.isEmpty()) {
            return;
        }
        Variable variable = getVariableByName(variableName);
        if (variable != null) {
            return;
        }
        variable = new Variable();
        variable.setName(variableName);
        if (type != null) {
            variable.setType(type);
        }
        if (type == Variable.Type.Enum && domain != null) {
            variable.setDomain(domain);
        }
        variable.setScope(Variable.Scope.Internal);
        addVariable(variable);
    }

    // Collection is delegated to the action tree, with upToAction as the bound; the sorted set
    // drops duplicate ids.
    public SortedSet<String> getSessionIds(TestAction upToAction) {
        SortedSet<String> sessionIds = new TreeSet<String>();
        actions.addAllSessionIds(sessionIds, upToAction);
        return sessionIds;
    }

    // Scans the whole flat list, root included, and stops at the first reader or writer.
    public boolean isVariableUsed(String variableName) {
        for (TestAction action : getActionList()) {
            if (action.readsVariable(variableName) ||
                action.writesVariable(variableName)) {
                return true;
            }
        }
        return false;
    }

    // variableName must be non-null. Declarations are checked first, then actions in list order up
    // to, but not including, upToAction; if upToAction is not in the list, every action is
    // checked. For example, with actions [root, A, B] where A writes "v", asking up to B gives
    // true and asking up to A gives false.
    public boolean isVariableSet(String variableName, TestAction upToAction) {
        // an input variable is always set.
        // a variable with an initial value is set as well.
        // otherwise the variable is set if an action before upToAction writes it.
        for (Variable variable : getVariables()) {
            if (variableName.equals(variable.getName())) {
                if (variable.isInput()) {
                    return true;
                }
                if (variable.getValue() != null) {
                    return true;
                }
            }
        }
        for (TestAction action : getActionList()) {
            if (action == upToAction) {
                break;
            }
            if (action.writesVariable(variableName)) {
                return true;
            }
        }
        return false;
    }

    // Same lookup as getVariable, kept package-private for this package's own callers.
    Variable getVariableByName(String variableName) {
        for (Variable variable : getVariables()) {
            if (variable.getName().equals(variableName)) {
                return variable;
            }
        }
        return null;
    }

    //
    // Marshal/unmarshal, load/save
    //

    public static String getTestXml(DR_AdditionalFile addFile) {
        // Each chunk is decoded on its own and the pieces are joined; this works because
        // setTestXml encodes every chunk separately and never splits a surrogate pair. A file with
        // no chunks gives an empty string.
        String testXml = "";
        for (FileString fileString : addFile.FileContent.FileString) {
            String base64String = fileString.base64EncodedString;
            try {
                // UTF-8 is a charset that every JVM must support, so the caught exception does not
                // arise in practice.
                testXml += new String(BinBase64.ByteArrayFromBase64String(base64String),"UTF-8");
            }
            catch (UnsupportedEncodingException uee) {}
        }
        return testXml;
    }

    // Existing chunks are cleared first, so the file ends up holding only the new XML; an empty
    // string leaves no chunks at all.
    public static void setTestXml(DR_AdditionalFile addFile, String testXml) {
        addFile.FileContent.FileString.clear();
        // store the xml in chunks of at most 1024 characters
        while (!testXml.isEmpty()) {
            int end = Math.min(1024, testXml.length());
            // Each chunk is UTF-8 encoded separately, so a pair split across chunks would be
            // encoded as lone surrogates. For example, if a 2000-char string has a high surrogate
            // at index 1023, end drops to 1023, giving chunks of 1023 and 977 chars.
            if (end < testXml.length() && Character.isHighSurrogate(testXml.charAt(end - 1))) {
                end--;
            }
            String xml = testXml.substring(0, end);
            testXml = testXml.substring(end);
            FileString fileString = new FileString();
            try {
                fileString.base64EncodedString = BinBase64.Base64StringFromByteArray(xml.getBytes("UTF-8"));
            }
            catch (UnsupportedEncodingException uee) {}
            addFile.FileContent.FileString.add(fileString);
        }
    }

    /**
     * Makes the unmarshaller validate against the schema at the URL; the schema's stream is closed
     * once it is read.
     */
    private static void setSchema(Unmarshaller unmarshaller, String schemaUrl) throws IOException, SAXException {
        // Uses the W3C XML Schema language; the platform URL is resolved by the Eclipse runtime's
        // URL handler.
        SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
        InputStream xsdStream = new URL(schemaUrl).openConnection().getInputStream();
        try {
            Schema schema = schemaFactory.newSchema(new StreamSource(xsdStream));
            unmarshaller.setSchema(schema);
        }
        finally {
            xsdStream.close();
        }
    }

    // The schema is chosen by searching the raw text for a root element name, checking TestScript
    // before TestCase. If the schema cannot be read, the IOException or SAXException is dropped
    // and the XML is unmarshalled without validation.
    public static Test unmarshal(String testXml, IProject project) throws JAXBException {
        InputStream input = null;
        try {
            input = new ByteArrayInputStream(testXml.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException uee) {}
        Unmarshaller unmarshaller = getJAXBContext().createUnmarshaller();
        try {
            if (testXml.indexOf("<TestScript") >= 0) {
                setSchema(unmarshaller, "platform:/plugin/com.branerix.fourglstudio.core/resources/bflow_v3.xsd");
            }
            else if (testXml.indexOf("<TestCase") >= 0) {
                setSchema(unmarshaller, "platform:/plugin/com.branerix.fourglstudio.core/resources/bfcase_v1.xsd");
            }
        }
        catch (IOException ioe) {}
        catch (SAXException saxe) {}
        // parse without DTDs and external entities
        XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
        // The StAX reader is set up to refuse DTDs and external entities before any bytes are
        // parsed.
        xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        Test test;
        try {
            // The root must map to TestScript or TestCase for the cast to succeed; stream errors
            // are rethrown as JAXBException, so callers handle a single exception type.
            test = (Test) unmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(input));
        }
        catch (XMLStreamException xse) {
            throw new JAXBException(xse);
        }
        // init must run on every loaded test before it is used, since project, lookups and the
        // action tree depend on it.
        test.init(project);
        return test;
    }

    // For an already parsed DOM node: the schema is chosen by the node's exact name, and schema
    // load failures are ignored in the same way as the string variant.
    public static Test unmarshal(Node node, IProject project) throws JAXBException {
        Unmarshaller unmarshaller = getJAXBContext().createUnmarshaller();
        try {
            if ("TestScript".equals(node.getNodeName())) {
                setSchema(unmarshaller, "platform:/plugin/com.branerix.fourglstudio.core/resources/bflow_v3.xsd");
            }
            else if ("TestCase".equals(node.getNodeName())) {
                setSchema(unmarshaller, "platform:/plugin/com.branerix.fourglstudio.core/resources/bfcase_v1.xsd");
            }
        }
        catch (IOException ioe) {}
        catch (SAXException saxe) {}
        Test test = (Test) unmarshaller.unmarshal(node);
        test.init(project);
        return test;
    }

    // The buffer is decoded as UTF-8, which matches the Transformer's default output encoding for
    // XML.
    public String marshal() throws JAXBException, IOException, ParserConfigurationException, TransformerConfigurationException, TransformerException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        marshal(bout);
        bout.close();
        return bout.toString("UTF-8");
    }

    // The object is marshalled into a DOM first, so the Transformer can indent by four spaces and
    // write Comment and ConvertedFrom contents as CDATA sections.
    public void marshal(OutputStream output) throws JAXBException, ParserConfigurationException, TransformerConfigurationException, TransformerException{
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        Document newDoc = dBuilder.newDocument();
        marshal(newDoc);
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
        t.setOutputProperty(OutputKeys.CDATA_SECTION_ELEMENTS, "Comment ConvertedFrom");
        t.transform(new DOMSource(newDoc), new StreamResult(output));
    }

    // The no-namespace schema location written depends on the concrete subclass; other subclasses
    // get none.
    public void marshal(Node node) throws JAXBException {
        Marshaller marshaller = getJAXBContext().createMarshaller();
        if (this instanceof TestScript) {
            marshaller.setProperty(Marshaller.JAXB_NO_NAMESPACE_SCHEMA_LOCATION, "http://applicationstudio.branerix.com/bflow_v3");
        }
        else if (this instanceof TestCase) {
            marshaller.setProperty(Marshaller.JAXB_NO_NAMESPACE_SCHEMA_LOCATION, "http://applicationstudio.branerix.com/bfcase_v1");
        }
        marshaller.marshal(this, node);
    }

    // The project tree is searched first and the configuration-management copy is the fallback;
    // failures in either the lookup or the parse are logged and rethrown as CoreException with
    // different messages.
    public static Test loadTest(IProject activity, String testName) throws CoreException {
        DR_AdditionalFile addFile = null;
        try {
            addFile = findLocalTest(activity, testName);
            if (addFile == null) {
                ICMComponent cmComponent = CMFactory.createCMComponent(activity);
                addFile = (DR_AdditionalFile)cmComponent.copyToMemory(testName, FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(), true);
            }
        }
        catch (Exception e) {
            IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", IStatus.ERROR, "Unable to retrieve TDE properties for " + testName, e);
            FourglstudioCorePlugin.log(status);
            throw new CoreException(status);
        }

        Test test = null;
        try {
            String testXml = Test.getTestXml(addFile);
            test = Test.unmarshal(testXml, activity);
        }
        catch (Exception e) {
            IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", IStatus.ERROR, "Failed to load test " + testName, e);
            FourglstudioCorePlugin.log(status);
            throw new CoreException(status);
        }
        return test;
    }

    // Depth-first walk that returns the first file whose full name, extension included, equals
    // testName; the files of a container are checked in members() order, with each subfolder
    // searched when it is reached.
    private static DR_AdditionalFile findLocalTest(IContainer container, String testName) throws CoreException {
        for (IResource resource : container.members()) {
            if (resource instanceof IFile) {
                if (resource.getName().equals(testName)) {
                    TDEFactory f = new TDEFactory();
                    return (DR_AdditionalFile)f.getTDEProperties((IFile)resource);
                }
            }
            else if (resource instanceof IFolder) {
                // look for the test there...
                DR_AdditionalFile addFile = findLocalTest((IFolder)resource, testName);
                if (addFile != null) {
                    return addFile;
                }
            }
        }
        return null;
    }

    // Local project files take precedence over related components; any exception is swallowed, so
    // null means either not found or failed to load.
    public Test getRelatedTest(String testName) {
        Test test = null;
        try {
            DR_AdditionalFile addFile = findLocalTest((IContainer)getProject(), testName);
            if (addFile == null) {
                addFile = releatedComponents.getRelatedAdditionalFile(testName);
            }
            if (addFile != null) {
                // found the test, create the Test object, returning that Test
                String testXml = getTestXml(addFile);
                test = unmarshal(testXml, getProject());
            }
        }
        catch (Exception e) {}
        return test;
    }

    //
    // Change notification
    //

    private List<IBflowModelChangeListener> modelChangeListeners = new ArrayList<IBflowModelChangeListener>();

    // Listeners must not add or remove listeners during notification, because the for-each over an
    // ArrayList would throw ConcurrentModificationException.
    public void addModelChangeListener(IBflowModelChangeListener listener) {
        modelChangeListeners.add(listener);
    }

    public void removeModelChangeListener(IBflowModelChangeListener listener) {
        modelChangeListeners.remove(listener);
    }

    protected void notifyListeners(Object objectOfChange, BflowModelChangeEvent.BflowModelChangeType typeOfChange) {
        for (IBflowModelChangeListener listener : modelChangeListeners) {
            // Each listener gets a fresh event object.
            listener.modelChange(new BflowModelChangeEvent(objectOfChange, typeOfChange));
        }
    }

    //
    // FieldInfos; sessions; types
    //

    /**
     * Get the xml index of the 'Actions' element.
     * @return index
     */
    public abstract int getXmlIndexActions();

    // Synchronized, and the empty list is cached before it is filled, so each session code is
    // computed once; later calls return the same list instance, including an empty one for codes
    // that produce nothing.
    synchronized List<FieldInfo> getSessionFieldInfos(String sessionCode) {
        List<FieldInfo> sessionFieldInfos = sessionFieldInfosMap.get(sessionCode);
        if (sessionFieldInfos == null) {
            sessionFieldInfos = new ArrayList<FieldInfo>();

            // cache the list, so it is only filled once per session code
            sessionFieldInfosMap.put(sessionCode, sessionFieldInfos);

            // A null code, or one of two characters or fewer, leaves the cached list empty.
            if (sessionCode != null && sessionCode.length() > 2) {
                DR_Controller session = releatedComponents.getSession(sessionCode);
                if (session != null && session.Form != null && session.Form.getPhysicalFormLayout() != null && session.Form.getPhysicalFormLayout().getFormField() != null) {
                    // First pass: a field name that appears with any element other than "1" counts
                    // as an array field, so all its occurrences, element 1 included, get an
                    // element suffix. For example, "t.f" with elements 1 and 2 gives "t.f(1)" and
                    // "t.f(2)".
                    Set<String> arrayFields = new HashSet<String>();
                    for (FormField formField : session.Form.getPhysicalFormLayout().getFormField()) {
                        if (!formField.getElement().trim().equals("1")) {
                            arrayFields.add(formField.getFieldName().trim());
                        }
                    }
                    for (FormField formField : session.Form.getPhysicalFormLayout().getFormField()) {
                        // Entries named label.only are skipped.
                        if ("label.only".equals(formField.getFieldName().trim())) {
                            continue;
                        }
                        boolean displayField = formField.fieldType.equals("1");
                        // The untrimmed field name must start with the trimmed main table name
                        // plus a dot.
                        boolean mainTableField = session.getMainTableName() != null && (formField.getFieldName().startsWith(session.getMainTableName().trim() + "."));
                        String elementNr = "";
                        String element = "";
                        if (arrayFields.contains(formField.getFieldName().trim())) {
                            elementNr = formField.getElement().trim();
                            element = "(" + formField.getElement().trim() + ")";
                        }
                        String domainName = getFormFieldDomainName(formField);
                        FourglstudioEnums.DomainDataType domainDataType = null;
                        FourglDomain fglDomain = getRelatedComponents().getRelatedDomain(domainName);
                        if (fglDomain != null) {
                            domainDataType = FourglstudioEnums.DomainDataType.findByDescription(fglDomain.getDatatype());
                        }
                        String fieldName = "";
                        // The type is taken from the domain alone; no explicit type name is
                        // passed.
                        Variable.Type domainType = determineType(null, domainName);
                        // A UTC date becomes two infos without a domain, one typed Date and one
                        // typed Time. For example, array field "t.f" element 2 gives "t.f.date(2)"
                        // and "t.f.time(2)".
                        if (domainDataType == FourglstudioEnums.DomainDataType.UTC_DATE) {
                            fieldName = formField.getFieldName().trim() + ".date" + element;
                            sessionFieldInfos.add(new FieldInfo(formField, fieldName, getLabel(session, formField, elementNr, "date"), Variable.Type.Date, null, displayField, mainTableField));
                            fieldName = formField.getFieldName().trim() + ".time" + element;
                            sessionFieldInfos.add(new FieldInfo(formField, fieldName, getLabel(session, formField, elementNr, "time"), Variable.Type.Time, null, displayField, mainTableField));

                        }
                        else if (domainDataType == FourglstudioEnums.DomainDataType.STRING) {
                            // With a segmented string domain, each segment gets its own 1-based
                            // entry. For example, three segments give "t.f.segment.1" through
                            // "t.f.segment.3", each labelled with segment1 to segment3.
                            List<FourglDomain.Segment> segments = null;

                            if (domainName != null && fglDomain != null) {
                                segments = fglDomain.getSegments();
                            }
                            if (segments == null || segments.isEmpty()) {
                                // no segments in domain
                                fieldName = formField.getFieldName().trim() + element;
                                sessionFieldInfos.add(new FieldInfo(formField, fieldName, getLabel(session, formField, elementNr, ""), domainType, fglDomain, displayField, mainTableField));
                            }
                            else {
                                // we have segments
                                for (int j = 1; j <= segments.size(); j++) {
                                   fieldName = formField.getFieldName().trim() + ".segment." + j + element;
                                   sessionFieldInfos.add(new FieldInfo(formField, fieldName, getLabel(session, formField, elementNr, "segment"+j), domainType, fglDomain, displayField, mainTableField));
                                }
                            }
                        }
                        else {
                            // Other data types are kept only when determineType maps them, so SET,
                            // RAW, BLOB and unknown or missing domains are left out.
                            if (domainType != null) {
                                fieldName = formField.getFieldName().trim() + element;
                                sessionFieldInfos.add(new FieldInfo(formField, fieldName, getLabel(session, formField, elementNr, ""), domainType, fglDomain, displayField, mainTableField));
                            }
                        }

                    }
                }

                // Printer selection, only if embedded printer selection is supported
                if (session != null && 
                    (FourglstudioEnums.SessionType.Print.getItemIndex().equals(session.subType) || 
                     FourglstudioEnums.SessionType.UPrint.getItemIndex().equals(session.subType)) && 
                    FourglStudioCapabilities.Capability.supportsEmbeddedPrinterSelection.hasCapability(new ProjectProperties(getProject()).getDevelopmentTimeRepositoryAddress())) {
                    // A synthetic form field carries the settings that FieldInfo reads; the
                    // resulting entry is an Enum with the printer domain, and it is neither a
                    // display field nor a main-table field.
                    FormField deviceNameFormField = new FormField();
                    deviceNameFormField.groupID = DEVICE_GROUP_ID;
                    deviceNameFormField.additionalProperties1 = "0"; 
                    deviceNameFormField.detailsSession = "true";
                    deviceNameFormField.overviewSession = "true";
                    deviceNameFormField.sequenceMode = "-1";
                    sessionFieldInfos.add(new FieldInfo(deviceNameFormField, PRINTERNAME_NAME, PRINTERNAME_LABEL,
                            Variable.Type.Enum, PRINTERNAME_DOMAIN, false, false));
                }

                // Customer defined fields, only if supported
                if (session != null && session.getMainTableName() != null && FourglStudioCapabilities.Capability.supportsCustomerDefinedFields.hasCapability(new ProjectProperties(getProject()).getDevelopmentTimeRepositoryAddress())) {
                    // Customer defined fields are named table.column and typed from the column's
                    // native type; a CoreException from the runtime leaves these fields out
                    // without affecting the entries already added.
                    try {
                        IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(getProject());
                        List<Column> columns = bseRuntime.getCustomerDefinedFields(session.getMainTableName());
                        for (Column column : columns) {
                            String fieldName = session.getMainTableName().trim() + "." + column.getName().trim();
                            sessionFieldInfos.add(new FieldInfo(null, fieldName, column.getDescription(), determineType(column.getDataType().getNativeTypeEnum()), null, false, true));
                        }
                    }
                    catch (CoreException ce) {}
                }
            }
        }
        return sessionFieldInfos;
    }

    // A non-blank domain on the form field wins; otherwise the domain of the matching table field
    // is used, and null comes back when neither exists.
    private String getFormFieldDomainName(FormField formField) {
        if (formField.domain != null && !formField.getDomain().trim().isEmpty()) {
            return formField.getDomain().trim();
        }
        else {
            FourglTableField field = getTableField(formField);
            if (field != null) {
                return field.getDomain().trim();
            }
        }
        return null;
    }

    private FourglTableField getTableField(FormField formField) {
        // Splits on a literal dot into at most three parts. For "tab.fld.sub", table "tab" is
        // looked up, then field "fld", then "fld.sub" if "fld" is absent; a name without a dot
        // gives null.
        String[] split = formField.getFieldName().trim().split(Pattern.quote("."), 3);
        if (split.length >= 2) {
            FourglTable table = getRelatedComponents().getRelatedTableWithDetails(split[0]);
            if (table != null) {
                FourglTableField field = table.getTableFields().get(split[1]);
                if (field == null && split.length == 3) {
                    field = table.getTableFields().get(split[1] + "." + split[2]);
                }
                return field;
            }
        }
        return null;
    }

    // The first two characters of the session name prefix the label code. The base label is the
    // table field's description when one exists, otherwise the looked-up form label. The suffix
    // joins from/to, element and segment with commas. For example, "Amount" for a to-field,
    // element 2 and segment1 becomes "Amount [to,2,segment1]".
    private String getLabel(DR_Controller session, FormField formField, String element, String segment) {
        String pack = session.getName().substring(0, 2);
        String label = null;
        FourglTableField field = getTableField(formField);
        if (field != null) {
            label = field.getDescription().trim();
        }
        else {
            label = getLabel(pack + formField.getFieldLabel().trim()).trim();
        }
        String fromTo = "";
        // A ".f" field counts as a from-field only when its matching ".t" field exists and has an
        // empty or "-" label.
        if (formField.getFieldName().endsWith(".f")) {
            String toFieldName = formField.getFieldName().substring(0, formField.getFieldName().length()-1) + "t";
            for (FormField ff : session.Form.getPhysicalFormLayout().getFormField()) {
                if (toFieldName.equals(ff.getFieldName())) {
                    // so this field ends in '.f' and the to-field has been found,
                    // determine the label of that 'to' field:
                    String toFieldLabel = getLabel(pack + ff.getFieldLabel().trim()).trim();
                    if (toFieldLabel.isEmpty() || toFieldLabel.equals("-")) {
                        // empty label for the 'to' field, so indicate we have a 'from' field:
                        fromTo = "from";
                    }
                    // stop searching:
                    break;
                }
            }
        }
        // For a ".t" field with a matching ".f" field, an empty or "-" label is replaced by the
        // from-field's label and marked "to". That way both fields of a range share one label and
        // differ only by the suffix.
        if (formField.getFieldName().endsWith(".t")) {
            String fromFieldName = formField.getFieldName().substring(0, formField.getFieldName().length()-1) + "f";
            for (FormField ff : session.Form.getPhysicalFormLayout().getFormField()) {
                if (fromFieldName.equals(ff.getFieldName())) {
                    // so this field ends in '.t' and the from-field has been found,
                    // determine the label of that 'from' field:
                    String fromFieldLabel = getLabel(pack  + ff.getFieldLabel().trim()).trim();

                    if (label.isEmpty() || label.equals("-")) {
                        // have to use the label of the from field here...
                        label = fromFieldLabel;
                        // empty label for this field, so indicate we have a 'to' field:
                        fromTo = "to";
                    }
                    // stop searching:
                    break;
                }
            }
        }
        String suffix = "";
        if (!fromTo.isEmpty()) {
            suffix += fromTo;
        }
        if (!element.isEmpty()) {
            if (!suffix.isEmpty()) {
                suffix += ",";
            }
            suffix += element;
        }
        if (!segment.isEmpty()) {
            if (!suffix.isEmpty()) {
                suffix += ",";
            }
            suffix += segment;
        }
        if (!suffix.isEmpty()) {
            label += " [" + suffix + "]";
        }
        return label.trim();
    }

    // Codes of five characters or fewer return "" without a lookup, and a missing label also
    // becomes "".
    private String getLabel(String labelCode) {
        if (labelCode.length() <= 5) {
            return "";
        }
        else {
            String label = getRelatedComponents().getRelatedLabel(labelCode);
            if (label == null) {
                label = "";
            }
            return label;
        }
    }

    // An explicit type name wins and is matched without regard to case; an unknown type name
    // returns null without consulting the domain. A domain is used only when type is null, and
    // unknown data types, SET, RAW and BLOB give null.
    public Variable.Type determineType(String type, String domainName) {
        if (type != null) {
            if ("boolean".equalsIgnoreCase(type)) {
                return Variable.Type.Boolean;
            }
            if ("long".equalsIgnoreCase(type)) {
                return Variable.Type.Long;
            }
            if ("double".equalsIgnoreCase(type)) {
                return Variable.Type.Double;
            }
            if ("string".equalsIgnoreCase(type)) {
                return Variable.Type.String;
            }
        }
        else if (domainName != null) {
            FourglDomain fglDomain = getRelatedComponents().getRelatedDomain(domainName);
            if (fglDomain != null) {
                FourglstudioEnums.DomainDataType dataType = FourglstudioEnums.DomainDataType.findByDescription(fglDomain.getDatatype());
                if (dataType == null) return null;
                switch (dataType) {
                    case BYTE       :
                    case INTEGER    :
                    case LONG       :
                        return Variable.Type.Long;
                    case FLOAT      :
                    case DOUBLE     :
                        return Variable.Type.Double;
                    case STRING     :
                    case STRING_MB  :
                    case TEXT       :
                        return Variable.Type.String;
                    case ENUMERATED :
                        return Variable.Type.Enum;
                    case DATE       :
                        return Variable.Type.Date;
                    // UTC_DATE maps to Long here; getSessionFieldInfos checks for UTC_DATE before
                    // using this result and splits such fields into Date and Time.
                    case UTC_DATE   :
                        return Variable.Type.Long;
                    case SET        :
                    case RAW        :
                    case BLOB       :
                        return null;
                }
            }
        }
        return null;
    }

    // Maps column data types the same way as domain types, except that Text gives null here while
    // the TEXT domain type gives String.
    public Variable.Type determineType(FourglstudioEnums.DataType dataType) {
        if (dataType != null) {
            switch (dataType) {
                case Byte       :
                case Integer    :
                case Long       :
                    return Variable.Type.Long;
                case Float      :
                case Double     :
                    return Variable.Type.Double;
                case String     :
                case MultiByte  :
                    return Variable.Type.String;
                case Enumerated :
                    return Variable.Type.Enum;
                case Date       :
                    return Variable.Type.Date;
                case UTC        :
                    return Variable.Type.Long;
                case Set        :
                case Text       :
                case Raw        :
                case Blob       :
                    return null;
            }
        }
        return null;
    }

    //
    // Current sessions per action
    //

    public boolean isCurrentSessionsCalculated() {
        return currentSessionsCalculated;
    }

    // Only resets the flag; the per-action values keep their last results until
    // calculateCurrentSessions runs again.
    public void clearCurrentSessions() {
        currentSessionsCalculated = false;
    }

    // One entry of the open-session stack. Its children were opened from it, as sync dialogs or
    // satellites, and are closed along with it. No equals is defined, so sets and list removal
    // compare entries by identity.
    private class SessionInfo {
        private String code;
        private String id;
        private Set<SessionInfo> children = new HashSet<SessionInfo>();
    }

    // Replays the flat action list with a stack whose top is the current session, storing on each
    // action its current session code before and after it; "" stands for no session.
    synchronized void calculateCurrentSessions() {
        List<SessionInfo> sessionStack = new ArrayList<SessionInfo>();   // most recently selected session first
        SessionInfo currentSession = null;

        for (TestAction testAction : getActionList()) {
            testAction.setCurrentSessionBefore(currentSession == null ? "" : currentSession.code);
            // check the type of the action here, comparable to what is done on a per-action basis
            if (testAction instanceof StartSession) {
                StartSession startSession = (StartSession)testAction;
                // create a new sessionInfo for the id and code, and add it to the top of the stack
                SessionInfo sessionInfo = new SessionInfo();
                sessionInfo.code = startSession.getCode();
                sessionInfo.id = startSession.getId();
                // A start always pushes a new entry, even when the same code is already open.
                sessionStack.add(0, sessionInfo);
            }
            else if (testAction instanceof SelectSession) {
                SelectSession selectSession = (SelectSession)testAction;
                // search in the stack, otherwise create a new sessionInfo for the id and code, and add it to the top of the stack
                SessionInfo sessionInfo = null;
                // A code lookup takes precedence over an id lookup, and the first match from the
                // top of the stack wins; an unknown session is created, so selecting always makes
                // it current.
                if (selectSession.getCode() != null) {
                    for (SessionInfo si :  sessionStack) {
                        if (selectSession.getCode().equals(si.code)) {
                            sessionInfo = si;
                            break;
                        }
                    }
                }
                else if (selectSession.getId() != null) {
                    for (SessionInfo si :  sessionStack) {
                        if (selectSession.getId().equals(si.id)) {
                            sessionInfo = si;
                            break;
                        }
                    }
                }
                if (sessionInfo == null) {
                    // not in the stack yet...
                    sessionInfo = new SessionInfo();
                    sessionInfo.code = selectSession.getCode();
                    sessionInfo.id = selectSession.getId();
                }
                // remove if present, and (re-)add to the top of the stack
                sessionStack.remove(sessionInfo);
                sessionStack.add(0, sessionInfo);
            }
            else if (testAction instanceof SelectSyncDialog) {
                SelectSyncDialog selectSyncDialog = (SelectSyncDialog)testAction;
                SessionInfo parentSessionInfo = null;
                // The parent is found by code or id anywhere in the stack, not only at the top.
                if (selectSyncDialog.getParentCode() != null) {
                    for (SessionInfo si : sessionStack) {
                        if (selectSyncDialog.getParentCode().equals(si.code)) {
                            parentSessionInfo = si;
                            break;
                        }
                    }
                }
                else if (selectSyncDialog.getParentId() != null) {
                    for (SessionInfo si :  sessionStack) {
                        if (selectSyncDialog.getParentId().equals(si.id)) {
                            parentSessionInfo = si;
                            break;
                        }
                    }
                }
                // create a new sessionInfo for the id and put it in the top of the stack:
                SessionInfo sessionInfo = new SessionInfo();
                // The child's code is the parent controller's synchronized child relationship
                // name; if there is no parent or no relationship, the entry is pushed with a null
                // code.
                if (parentSessionInfo != null && parentSessionInfo.code != null) {
                    // remember the parent-child relationship:
                    parentSessionInfo.children.add(sessionInfo);
                    // retrieve the synchronized (child) code:
                    DR_Controller session = getRelatedComponents().getSession(parentSessionInfo.code);
                    if (session != null && session.ControllerSynchronizedChildRelationship != null) {
                        sessionInfo.code = session.ControllerSynchronizedChildRelationship.getName();
                    }
                }
                sessionInfo.id = selectSyncDialog.getId();
                sessionStack.add(0, sessionInfo);
            }
            else if (testAction instanceof SelectSatellite) {
                SelectSatellite selectSatellite = (SelectSatellite)testAction;
                SessionInfo sessionInfo = new SessionInfo();
                // The parent of a satellite is always the current session.
                if (currentSession != null && currentSession.code != null) {
                    // remember the parent-child relationship:
                    currentSession.children.add(sessionInfo);
                    // retrieve the list of satellites:
                    DR_Controller session = getRelatedComponents().getSession(currentSession.code);
                    if (session != null && session.ControllerSatelliteRelationship != null) {
                        List<ControllerSatelliteRelationship> satellites = session.ControllerSatelliteRelationship;
                        int index = selectSatellite.getIndex();
                        // The index is 1-based: with three satellites, index 2 picks get(1); an
                        // index past the end leaves the code null.
                        if (index <= satellites.size()) {
                            sessionInfo.code = satellites.get(index-1).getName();
                        }
                    }
                }
                sessionInfo.id = selectSatellite.getId();
                sessionStack.add(0, sessionInfo);
            }
            else if (testAction instanceof CloseSession) {
                CloseSession closeSession = (CloseSession)testAction;
                // look up the session to close by code or id; defaults to the current session
                SessionInfo sessionToClose = currentSession;
                if (closeSession.getCode() != null) {
                    for (SessionInfo si :  sessionStack) {
                        if (closeSession.getCode().equals(si.code)) {
                            sessionToClose = si;
                            break;
                        }
                    }
                }
                else if (closeSession.getId() != null) {
                    for (SessionInfo si :  sessionStack) {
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
            // else TestAction: nothing to do...
            if (sessionStack.isEmpty()) {
                currentSession = null;
            }
            else {
                currentSession = sessionStack.get(0);
            }
            testAction.setCurrentSessionAfter(currentSession == null ? "" : currentSession.code);
        }  // ---> end of loop over all actions
        currentSessionsCalculated = true;
    }

    // Removes the entry and, recursively, every session opened from it; children are always new
    // entries, so the recursion cannot loop.
    private void closeSession(SessionInfo sessionToClose, List<SessionInfo> sessionStack) {
        sessionStack.remove(sessionToClose);
        // close all child sessions as well
        for (SessionInfo child : sessionToClose.children) {
            closeSession(child, sessionStack);
        }
    }

    // Synchronized lazy creation of one shared context; JAXBContext is thread-safe, while the
    // marshallers and unmarshallers made from it are created fresh on each call.
    private static synchronized JAXBContext getJAXBContext() throws JAXBException {
        if (jaxbContext == null) {
            jaxbContext = JAXBContext.newInstance(TestScript.class, TestCase.class);
        }
        return jaxbContext;
    }

}
