/*
 * Connects the studio's component operations to a configuration-management back end. Each
 * operation builds a request object, gives it the shared BDE manager and an activity context
 * element, executes it, and turns the reply into a DOM element, a status or a property array. The
 * constructor fixes the connection, base VRC, activity identity and both context elements, and
 * every later call reuses them. The single-component operations share processResponse, which turns
 * a reply fault into a CoreException. The tree builders fill a package, component type and module
 * model from the top down, while search, list and exists query components by type and name
 * pattern.
 */
package com.branerix.fourglcm.baanscm;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.fourglcm.core.model.Component;
import com.branerix.fourglcm.core.model.ComponentType;
import com.branerix.fourglcm.core.model.IApplicationServer;
import com.branerix.fourglcm.core.model.IComponentType;
import com.branerix.fourglcm.core.model.IContainer;
import com.branerix.fourglcm.core.model.IModel;
import com.branerix.fourglcm.core.model.IModule;
import com.branerix.fourglcm.core.model.IPackage;
import com.branerix.fourglcm.core.model.Module;
import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglcm.proxy.CmCheckIn;
import com.branerix.fourglcm.proxy.CmCheckOut;
import com.branerix.fourglcm.proxy.CmCreate;
import com.branerix.fourglcm.proxy.CmDelete;
import com.branerix.fourglcm.proxy.CmGet;
import com.branerix.fourglcm.proxy.CmGetBrowseList;
import com.branerix.fourglcm.proxy.CmIsExpireAllowed;
import com.branerix.fourglcm.proxy.CmPut;
import com.branerix.fourglcm.proxy.CmUnCheckOut;
import com.branerix.fourglcm.proxy.ConfigurationMgtRequestMessage;
import com.branerix.fourglcm.proxy.ICMConnector;
import com.branerix.fourglcm.proxy.group.GetGroup;
import com.branerix.fourglcm.proxy.group.GetListDynamicSubGroups;
import com.branerix.fourglcm.proxy.group.GetListGroup;
import com.branerix.fourglcm.proxy.group.response.GetGroupResponse;
import com.branerix.fourglcm.proxy.group.response.GetGroupResponseEntry;
import com.branerix.fourglcm.proxy.group.response.GetListGroupResponsEntry;
import com.branerix.fourglcm.proxy.group.response.GetListGroupResponse;
import com.branerix.fourglcm.proxy.tde.response.GetListTDEResponse;
import com.branerix.fourglcm.proxy.tde.response.GetListTDEResponseEntry;
import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.projectserver.IProjectProperties;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.internal.CmGetModifiedComponents;

import java.util.Iterator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The fields are assigned only in the constructor and no method here reassigns them, so one
 * instance serves any number of requests against the same connection point and activity.
 */
public class BaanSCMConnector implements ICMConnector {
    /**
     * Element names written into the component XML on check-in: a Version child of the component,
     * which holds a documentation child carrying the revision text.
     */
    private static final String VERSION_TAG = "Version";
    private static final String VERSION_DOCUMENTATION_TAG = "documentation";
    /**
     * Key looked up in a domain entry's additional-info map; its value is appended to the domain's
     * description in addComponents.
     */
    private static final String DOMAIN_DATA_TYPE_NAME = "Data Type";
    /**
     * BDE name set on get and browse-list requests, but only when the development-time repository
     * reports the studio-component-get capability; otherwise no BDE name is set on them here.
     */
    private static final String DEFAULT_BDE = "StudioComponent";

    /**
     * Sent with check-out requests as the base VRC.
     */
    private String m_baseVRC;
    /**
     * Holds the constructor's checkOutLabel argument; check-out sends it as the activity GUID.
     */
    private String m_activityGUID;
    private String m_activityName;
    /**
     * Used once in the constructor to look up the BDE manager for this connection.
     */
    private String m_connectionPointID;

    /**
     * Activity context given to every request built here except create.
     */
    private Element m_cmElementContext = null;
    /**
     * Context variant that includes documentation; create is the only method that uses it.
     */
    private Element m_cmElementContextWithDoc = null;
    /**
     * One manager shared by every request this connector builds.
     */
    private BdeManager m_bdeManager = null;
    private ProjectProperties m_projProps = null;

    /**
     * Reads both context elements from projProps at once, so projProps must not be null and must
     * already describe the activity. The BDE manager is looked up a single time for
     * connectionPointID and reused for the life of the connector.
     */
    public BaanSCMConnector(String connectionPointID, String baseVRC, String checkOutLabel, String activityName, ProjectProperties projProps)
            throws CoreException {
        m_baseVRC = baseVRC;
        m_activityGUID = checkOutLabel;
        m_activityName = activityName;
        m_connectionPointID = connectionPointID;

        m_projProps = projProps;
        m_cmElementContext = m_projProps.getActivityID();
        m_cmElementContextWithDoc = m_projProps.getActivityIDWithDocumentation();

        // connectivity
        m_bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(m_connectionPointID);
    }

    /**
     * Changes eComponent in place before serializing it, so the caller's DOM keeps the added
     * Version element and documentation text after the call returns.
     */
    @Override
    public Element checkIn(CMComponentProperties componentProperties, Element eComponent, String revisionText) throws CoreException {
        // Create CM object
        // create request message

        String sType = componentProperties.getType();

        CmCheckIn l_checkin = new CmCheckIn(sType);

        // Add version documentation if filled in wizard
        Document dom = eComponent.getOwnerDocument();
        // Searches direct children only; a Version element nested deeper is not found, and a new
        // one is appended at the end of the component.
        Node versionNode = getFirstChildWithTagName(eComponent, VERSION_TAG);
        if (versionNode == null) {
            versionNode = dom.createElement(VERSION_TAG);
            eComponent.appendChild(versionNode);
        }

        // With null revisionText the Version element is still made to exist, but any documentation
        // it already holds is left as it was.
        if (revisionText != null) {
            addOrReplaceNode(versionNode, VERSION_DOCUMENTATION_TAG, revisionText);
        }

        // Serialization must come after the edits above, or the revision text would not reach the
        // request.
        String sXmlMessage = ResponseMessage.NodeToString(eComponent);

        l_checkin.setCompleteTDEMessage(sXmlMessage);
        l_checkin.setBdeManager(m_bdeManager, m_cmElementContext);

        // On a fault this throws; otherwise it returns the element unwrapped from the reply's data
        // area.
        return processResponse(l_checkin.execute(), true);
    }

    /**
     * Sends only identifiers (name, type, base VRC, activity GUID and name) and no component XML;
     * the data-area element of the reply is returned.
     */
    @Override
    public Element checkOut(CMComponentProperties componentProperties) throws CoreException {
        String sComponentName = componentProperties.getName();
        String sType = componentProperties.getType();

        CmCheckOut l_checkOut = new CmCheckOut(sType);
        l_checkOut.setCheckOutProperties(sComponentName, sType, m_baseVRC, m_activityGUID, m_activityName);

        // Execute request
        l_checkOut.setBdeManager(m_bdeManager, m_cmElementContext);
        return processResponse(l_checkOut.execute(), true);
    }

    /**
     * Follows the same flow as put, but uses the context element with documentation and returns
     * the reply's data-area element instead of discarding it.
     */
    @Override
    public Element create(CMComponentProperties componentProperties, Element eComponent) throws CoreException {
        // create request message

        String sType = componentProperties.getType();

        CmCreate l_create = new CmCreate(sType);

        String sXmlMessage = ResponseMessage.NodeToString(eComponent);

        l_create.setCompleteTDEMessage(sXmlMessage);
        l_create.setBdeManager(m_bdeManager, m_cmElementContextWithDoc);

        return processResponse(l_create.execute(), true);
    }

    /**
     * Shorthand for get with fullGet false.
     */
    @Override
    public Element get(CMComponentProperties componentProperties) throws CoreException {
        return get(componentProperties, false);
    }
    @Override
    public Element get(CMComponentProperties componentProperties, boolean fullGet) throws CoreException {
        String sComponentName = componentProperties.getName();
        String sType = componentProperties.getType();

        CmGet l_cmGet = new CmGet(sType, fullGet);
        l_cmGet.setGetProperties(sComponentName, sType);
        // The capability is checked against the development-time repository address on every call;
        // when it is present the request is pointed at DEFAULT_BDE.
        if (FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(m_projProps.getDevelopmentTimeRepositoryAddress())) {
            l_cmGet.setBdeName(DEFAULT_BDE);
        }
        l_cmGet.setBdeManager(m_bdeManager, m_cmElementContext);
        return processResponse(l_cmGet.execute(), true);
    }

    /**
     * Sends the full serialized component. The reply contents are discarded, and only a fault has
     * any effect, raised as a CoreException.
     */
    @Override
    public void put(CMComponentProperties componentProperties, Element eComponent) throws CoreException {
        // create request message

        String sType = componentProperties.getType();

        CmPut l_CmPut = new CmPut(sType);

        String sXmlMessage = ResponseMessage.NodeToString(eComponent);

        l_CmPut.setCompleteTDEMessage(sXmlMessage);
        l_CmPut.setBdeManager(m_bdeManager, m_cmElementContext);

        processResponse(l_CmPut.execute(), false);
    }

    /**
     * Deletes by name and type alone; a fault raises a CoreException and nothing is returned.
     */
    @Override
    public void remove(CMComponentProperties componentProperties) throws CoreException {
        String sComponentName = componentProperties.getName();
        String sType = componentProperties.getType();

        CmDelete l_delete = new CmDelete(sComponentName, sType);

        // Execute request
        l_delete.setBdeManager(m_bdeManager, m_cmElementContext);
        processResponse(l_delete.execute(), false);
    }

    /**
     * Returns null when the back end allows expiry and otherwise the reason text, so callers must
     * treat any non-null result, even an empty string, as a refusal.
     */
    @Override
    public String isExpireAllowed(CMComponentProperties componentProperties) throws CoreException {
        String sComponentName = componentProperties.getName();
        String sType = componentProperties.getType();

        // Create Expire CmIsExpireAllowed
        CmIsExpireAllowed l_expireAllowed = new CmIsExpireAllowed(sComponentName, sType);

        // set connectivity
        l_expireAllowed.setBdeManager(m_bdeManager, m_cmElementContext);

        // Execute and parse the response
        ResponseMessage responseMessage = l_expireAllowed.execute();
        // Called only to turn a fault into an exception before the reply is parsed; the contents
        // are read separately below.
        processResponse(responseMessage, false);

        // The direct children of the data-area root are scanned by element name; text nodes such
        // as whitespace fail the instanceof check and are skipped.
        Document dataAreaContentsAsDocument = responseMessage.getDataAreaContentsAsDocument();

        Element rootElement = dataAreaContentsAsDocument.getDocumentElement();

        NodeList childNodes = rootElement.getChildNodes();
        String expiredAllowed = null; // "isExpireAllowed" element
        String reason = ""; // "reason" element

        // If an element name appears twice, the later element's text overwrites the earlier value.
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node item = childNodes.item(i);
            if (item instanceof Element) {
                Element eData = (Element) item;
                String sName = eData.getNodeName();
                if ("isExpireAllowed".equals(sName)) {
                    expiredAllowed = eData.getTextContent();
                }
                if ("reason".equals(sName)) {
                    reason = eData.getTextContent();
                }
            }
        }

        // Any value other than exactly "true" (case-sensitive), including a missing
        // isExpireAllowed element, counts as a refusal. For example, a reply holding
        // isExpireAllowed with the text false and no reason element returns "", not null.
        if ("true".equals(expiredAllowed)) {
            return null; // No Error
        } else {
            return reason; // error has occured
        }
    }

    /**
     * Sends name and type only, and returns the reply's data-area element.
     */
    @Override
    public Element uncheckOut(CMComponentProperties componentProperties) throws CoreException {
        String sComponentName = componentProperties.getName();
        String sType = componentProperties.getType();

        // Create CM object
        CmUnCheckOut l_uncheckOut = new CmUnCheckOut(sType);
        l_uncheckOut.setUnCheckOutProperties(sComponentName, sType);

        // Execute request using BDE
        l_uncheckOut.setBdeManager(m_bdeManager, m_cmElementContext);
        return processResponse(l_uncheckOut.execute(), true);
    }

    /**
     * A fault takes priority: its status becomes the CoreException whatever getContents is. With
     * getContents false and no fault it returns null, so put, remove, isExpireAllowed and
     * searchComponents use it purely as a fault check.
     */
    private Element processResponse(ResponseMessage responseMessage, boolean getContents) throws CoreException {
        if (responseMessage.hasFault()) {
            IStatus faultStatus = responseMessage.getFaultStatus();
            throw new CoreException(faultStatus);
        } else if (getContents) {
            // there was no fault...
            try {
                // Takes the first child of the document's first node. A missing node gives a
                // NullPointerException, and a non-element node in that position gives a
                // ClassCastException; the catch below turns either into a logged CoreException.
                Document responseDocument = responseMessage.getResponseMessageDataAreaAsDocument();

                // Example when responseDocument is
                // <ResponseMessage>
                // <TaskSpecificData>
                // <domain>
                Element DataAreaContents = (Element) responseDocument.getFirstChild().getFirstChild();
                return DataAreaContents;
            } catch (Exception e) {
                // The status is logged under the proxy plugin id and then thrown, so callers see
                // the same exception type for back-end faults and for malformed replies.
                IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.proxy", 0,
                        "BaanSCM returned empty or invalid response, " + e.toString(), e);
                FourglstudioProxyPlugin.log(status);
                throw new CoreException(status);
            }
        }
        return null;
    }

    /*******************************************************************************************************************************************************************************************************************************
     * get the first child node with the given name, if the node does not exist then return null
     *
     * @param a_parent
     *            The node that contains the node we are looking for.
     * @param a_tagName
     *            The name of the node we are looking for.
     * @return The first child node with the given name, or null
     */
    private Node getFirstChildWithTagName(final Node a_parent, final String a_tagName) {
        // Follows sibling links from the first child. The loop stops at a match or at null after
        // the last sibling, so one variable serves as both cursor and result.
        Node l_childNode = a_parent.getFirstChild();
        while (l_childNode != null) {
            // Node names are compared exactly and case-sensitively; text nodes are named "#text"
            // and so never match an element tag.
            if (a_tagName.equals(l_childNode.getNodeName()))
                break;
            l_childNode = l_childNode.getNextSibling();
        }
        return l_childNode;
    }

    /**
     * Removes only the first child with the tag and appends a new element at the end, so a
     * replaced element moves to the last position and any further duplicates stay. A null value
     * gives an empty element.
     */
    private void addOrReplaceNode(final Node a_parent, final String a_tagName, final String a_value) {
        Node l_replaceNode = getFirstChildWithTagName(a_parent, a_tagName);

        if (l_replaceNode != null) {
            a_parent.removeChild(l_replaceNode);
        }

        Document l_ownerDocument = a_parent.getOwnerDocument();
        Element l_tag = l_ownerDocument.createElement(a_tagName);
        Node l_text;
        if (a_value != null) {
            l_text = l_ownerDocument.createTextNode(a_value);
            l_tag.appendChild(l_text);
        }
        a_parent.appendChild(l_tag);
    }

    /**
     * Builds one Package per entry of a group-list request keyed by the server's base VRC and the
     * project's task name, label and contexts. A reply fault is returned as the status and any
     * exception becomes an ERROR status rather than propagating. A null response leaves the server
     * unchanged and still returns OK.
     */
    public IStatus setPackagesAndModules(IApplicationServer appServer, boolean bTypeLevel) {
        try {
            GetListGroup listGroup = new GetListGroup();
            // Task data comes from the application server's own project, not from the connector's
            // m_projProps.
            IProjectProperties projProps = new ProjectProperties(appServer.getProject());
            listGroup.setBaseVersion(appServer.getBaseVRC());
            listGroup.setTaskName(projProps.getTaskName());
            listGroup.setUUID(projProps.getTaskLabel());
            listGroup.setTaskContext(projProps.getTaskContexts());
            listGroup.setBdeManager(m_bdeManager, m_cmElementContext);
            ResponseMessage response = listGroup.execute();
            if (response != null) {
                if (response.hasFault()) {
                    return response.getFaultStatus();
                } else {
                    GetListGroupResponse listGroupResponse = new GetListGroupResponse(response);
                    // Packages are added to appServer as they are built, so an exception partway
                    // through leaves the earlier packages in place.
                    if (listGroupResponse.getEntries() != null) {
                        for (int i = 0; i < listGroupResponse.getEntries().length; i++) {
                            GetListGroupResponsEntry entry = listGroupResponse.getEntries()[i];
                            com.branerix.fourglcm.core.model.Package pack = new com.branerix.fourglcm.core.model.Package(entry.getName(), entry.getDescription());
                            appServer.addPackage(pack);
                            // In type-level mode the package first receives the fixed component
                            // types, and every subgroup then becomes a Module under each type that
                            // supports modules. For example, two subgroups and three
                            // module-capable types yield six Module objects.
                            if (bTypeLevel) {
                                setComponentTypes(pack);
                                Iterator<IContainer> iter = pack.getComponentTypes().iterator();
                                while (iter.hasNext()) {
                                    // The cast relies on the containers being ComponentType
                                    // instances, which is what setComponentTypes creates.
                                    ComponentType compType = (ComponentType) iter.next();
                                    if (compType.supportsModules()) {
                                        Iterator<String> subGroupIter = entry.getSubGroups().keySet().iterator();
                                        while (subGroupIter.hasNext()) {
                                            String moduleName = subGroupIter.next();
                                            String moduleDesc = entry.getSubGroups().get(moduleName);
                                            compType.addModule(new Module(moduleName, moduleDesc));
                                        }
                                    }
                                }
                            } else {
                                // In flat mode the subgroups become containers directly under the
                                // package, with no component-type level between them.
                                Iterator<String> subGroupIter = entry.getSubGroups().keySet().iterator();
                                while (subGroupIter.hasNext()) {
                                    String moduleName = subGroupIter.next();
                                    String moduleDesc = entry.getSubGroups().get(moduleName);
                                    pack.addContainer(new Module(moduleName, moduleDesc));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            return new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0, "Failure retrieving packages", e);
        }
        return new Status(IStatus.OK, "com.branerix.fourglstudio.core", 0, "", null);
    }

    // sets the objects type by name, Ex. "function", "library"
    public IStatus setComponentTypes(IPackage pack) {
        IComponentType compType;

        // Existing types are cleared first, so calling this again replaces the eleven fixed types
        // in the order listed rather than adding duplicates; a null package gives an ERROR status
        // and changes nothing.
        if (pack != null) {
            pack.removeComponentTypes();
            compType = new ComponentType("library", "Libraries");
            pack.addComponentType(compType);
            compType = new ComponentType("function", "Functions");
            pack.addComponentType(compType);
            compType = new ComponentType("table", "Tables");
            pack.addComponentType(compType);
            compType = new ComponentType("session", "Sessions");
            pack.addComponentType(compType);
            compType = new ComponentType("report", "Reports");
            pack.addComponentType(compType);
            compType = new ComponentType("menu", "Menus");
            pack.addComponentType(compType);
            compType = new ComponentType("domain", "Domains");
            pack.addComponentType(compType);
            compType = new ComponentType("label", "Labels");
            pack.addComponentType(compType);
            compType = new ComponentType("question", "Questions");
            pack.addComponentType(compType);
            compType = new ComponentType("message", "Messages");
            pack.addComponentType(compType);
            compType = new ComponentType("additional", "Additional Files");
            pack.addComponentType(compType);
        } else {
            return new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0, "Package Is Null", null);
        }
        return new Status(IStatus.OK, "com.branerix.fourglstudio.core", 0, "", null);
    }

    /**
     * Chooses the request by the type's capabilities. Dynamic-module types query subgroups for the
     * package name and type name, and other module-capable types query the package group itself.
     * Modules are removed before either request, so a later failure leaves the type with no
     * modules.
     */
    public IStatus setModules(IComponentType compType) {
        if (compType != null) {
            if (compType.supportsDynamicModules()) {
                compType.removeModules();
                // Assumes the parent chain is type, then package, then application server; the
                // casts throw ClassCastException if the model is nested differently.
                IPackage pack = (IPackage) compType.getParent();

                if (pack == null)
                    return new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0, "Package is null", null);

                IApplicationServer appServer = ((IApplicationServer) pack.getParent());

                GetListDynamicSubGroups listDynamicGroups = new GetListDynamicSubGroups();
                listDynamicGroups.setName(pack.getName());
                ProjectProperties projProp = new ProjectProperties(appServer.getProject());
                listDynamicGroups.setBdeManager(m_bdeManager, m_cmElementContext);
                listDynamicGroups.setProject(projProp);
                listDynamicGroups.setCmType(compType.getName());
                ResponseMessage response = listDynamicGroups.execute();

                if (response != null) {
                    if (response.hasFault()) {
                        // The fault is rewrapped as an ERROR carrying the fault's message and
                        // exception, whereas setPackagesAndModules returns the fault status
                        // itself.
                        return new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0, response.getFaultStatus().getMessage(), response.getFaultStatus()
                                .getException());
                    } else {
                        GetListGroupResponse groupResponse = new GetListGroupResponse(response);
                        if (groupResponse.getEntries() != null) {
                            for (int i = 0; i < groupResponse.getEntries().length; i++) {
                                GetListGroupResponsEntry entry = groupResponse.getEntries()[i];
                                // The subgroups of all entries are added to this one component
                                // type.
                                Iterator<String> subGroupIter = entry.getSubGroups().keySet().iterator();
                                while (subGroupIter.hasNext()) {
                                    String moduleName = subGroupIter.next();
                                    String moduleDesc = entry.getSubGroups().get(moduleName);
                                    compType.addModule(new Module(moduleName, moduleDesc));
                                }
                            }
                        }
                    }
                } else {
                    return new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0, "Response document is null", null);
                }

            } else {
                if (compType.supportsModules()) {
                    compType.removeModules();
                    IPackage pack = (IPackage) compType.getParent();

                    if (pack != null) {

                        GetGroup showGroup = new GetGroup();
                        showGroup.setName(pack.getName());
                        showGroup.setBdeManager(m_bdeManager, m_cmElementContext);
                        ResponseMessage response = showGroup.execute();

                        if (response != null) {
                            if (response.hasFault()) {
                                return new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0, response.getFaultStatus().getMessage(), response.getFaultStatus()
                                        .getException());
                            } else {
                                GetGroupResponse groupResponse = new GetGroupResponse(response);
                                if (groupResponse.getEntries() != null) {
                                    for (int i = 0; i < groupResponse.getEntries().length; i++) {
                                        GetGroupResponseEntry entry = groupResponse.getEntries()[i];
                                        // Entries whose name is empty are skipped; the description
                                        // is not checked.
                                        if (!entry.getName().equals("")) {
                                            compType.addModule(new Module(entry.getName(), entry.getDescription()));
                                        }
                                    }
                                }
                            }
                        } else {
                            return new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0, "Response Document is Null", null);
                        }
                    } else {
                        return new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0, "Package is Null", null);
                    }
                } else {
                    // Reached for types that support neither dynamic nor fixed modules.
                    return new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0, "Component type does not support Modules", null);
                }
            }
        } else {
            return new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0, "Component type is Null", null);
        }
        return new Status(IStatus.OK, "com.branerix.fourglstudio.core", 0, "", null);
    }

    /**
     * Walks up from the module to the root. Each match overwrites the variable, so when more than
     * one ancestor of a kind exists, the outermost one is used.
     */
    public IStatus setComponents(IModule module) {
        if (module != null) {
            IApplicationServer server = null;
            IPackage pack = null;
            IComponentType compType = null;
            IModel parent = module;
            while (parent != null) {
                if (parent instanceof IApplicationServer)
                    server = (IApplicationServer) parent;
                if (parent instanceof IPackage)
                    pack = (IPackage) parent;
                if (parent instanceof IComponentType)
                    compType = (IComponentType) parent;
                parent = parent.getParent();
            }

            // Needs a server with a non-empty base VRC, a package and a type; otherwise the back
            // end is not contacted and the generic ERROR status at the end is returned.
            if (server != null && server.getBaseVRC() != null && !server.getBaseVRC().equals("") && pack != null && compType != null) {

                ResponseMessage response = null;

                CmGetBrowseList l_cmGetBrowseList = new CmGetBrowseList(compType.getName());
                l_cmGetBrowseList.setErpPackage(pack.getName());
                l_cmGetBrowseList.setBdeManager(m_bdeManager, m_cmElementContext);
                if (FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(m_projProps.getDevelopmentTimeRepositoryAddress())) {
                    l_cmGetBrowseList.setBdeName(DEFAULT_BDE);
                }

                // These selections decide which attributes the browse reply carries for
                // addComponents to read.
                l_cmGetBrowseList.addSelection("name");

                // Add proper selections for object
                l_cmGetBrowseList.addSelection("description");
                l_cmGetBrowseList.addSelection("additionalInfo");
                l_cmGetBrowseList.addSelection("type");
                l_cmGetBrowseList.addSelection("versionID");
                l_cmGetBrowseList.addSelection("Version.isExpired");
                l_cmGetBrowseList.addSelection("Version.isCheckedOut");
                l_cmGetBrowseList.addSelection("Version.isCheckedOutParallel");

                // if label then add filter on label
                if (compType.getName().equalsIgnoreCase("label")) {
                    String selection = module.getName();
                    l_cmGetBrowseList.addNamefilter(selection.substring(0, 3), selection.substring(6, 9), false);
                } else if (compType.getName().equalsIgnoreCase("domain")) {
                    // Domains get an empty name filter; other types use package name plus module
                    // name, for example package "tc" and module "ibd" give "tcibd".
                    l_cmGetBrowseList.addNamefilter("", null, true);
                } else {
                    l_cmGetBrowseList.addNamefilter(pack.getName() + module.getName(), null, true);
                }

                // A null response counts as success and adds no components. A fault produces the
                // generic ERROR status, and its details are not passed on.
                response = l_cmGetBrowseList.execute(0, true);
                if (response == null || !response.hasFault()) {
                    addComponents(module, response);
                    return new Status(IStatus.OK, "com.branerix.fourglstudio.core", 0, "", null);
                }
            }
        }
        return new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0, "BaanSCM, Failure Retrieving Components using GetList", null);
    }

    /**
     * Entries with an empty name, type or version ID are dropped. These values must not be null,
     * since equals is called on them.
     */
    private void addComponents(IModule module, ResponseMessage response) {
        if (response != null) {
            GetListTDEResponse listTDEResponse = new GetListTDEResponse(response);
            GetListTDEResponseEntry[] listEntires = listTDEResponse.getEntries();
            if (listEntires != null) {
                int nrItems = listEntires.length;
                for (int i = 0; i < nrItems; i++) {
                    GetListTDEResponseEntry entry = listEntires[i];
                    if (!entry.getName().equals("") && !entry.getType().equals("") && !entry.getVersionID().equals("")) {
                        String description = entry.getDescription();

                        // For example, a domain described as "Item code" whose additional info
                        // maps Data Type to "string" gets the description "Item code - string".
                        if ("domain".equals(entry.getType()) && entry.getAdditionalInfo().containsKey(DOMAIN_DATA_TYPE_NAME)) {
                            description += " - " + entry.getAdditionalInfo().get(DOMAIN_DATA_TYPE_NAME);
                        }

                        Component component = new Component(entry.getName(), description);
                        component.setVersion(entry.getVersionID());
                        component.setType(entry.getType());
                        component.setCheckedOut(entry.isCheckedOut());
                        component.setLocked(entry.isLocked());
                        component.setChanged(entry.isChanged());
                        component.setExpired(entry.isExpired());
                        module.addComponent(component);
                    }
                }
            }
        }
    }

    /**
     * Builds a browse request with a LIKE filter chosen by component file type, executes it, and
     * parses the reply rows into properties. An unsupported type throws before any request is
     * sent, and a reply fault throws through processResponse before parsing.
     */
    @Override
    public CMComponentProperties[] searchComponents(FourglStudioFileExtensions.ComponentFileType compType, String erpPackage, String searchPattern, int maxNoObjects, boolean includeExpired)
            throws CoreException {
        CmBrowseComponents browseComponents = new CmBrowseComponents(compType.getItemType(), erpPackage, searchPattern, 0, m_projProps);
        browseComponents.setBdeManager(m_bdeManager, m_cmElementContext);
        browseComponents.setDefaultSelectionAndFilter();
        browseComponents.setIncludeExpired(includeExpired ? "yes" : "no");

        BdeFilter filter = browseComponents.getFilter();
        // the unknown search expression
        BdeFilter.Expression searchFilterExpression = null;

        // Replace '*' by '%' and '?' by '_'
        searchPattern = searchPattern.replace('*', '%');
        searchPattern = searchPattern.replace('?', '_');
        searchPattern = "%" + searchPattern + "%";

        // make a filter expression based on the compType
        switch (compType) {

        // Labels match when either the keyword or the description matches the pattern.
        case Label:
            // Add the additional info of the label
            browseComponents.addSelection("additionalInfo");

            // Filter on both keyword (=key) and description
            BdeFilter.Expression l_searchKeyFilterExpression = filter.createComparisonLike("DR_Label.keyword", searchPattern);
            BdeFilter.Expression l_descrFilterExpression = filter.createComparisonLike("DR_Label.description", searchPattern);
            BdeFilter.Expression l_keyOrDescrFilterExpression = filter.createLogicalOr(l_searchKeyFilterExpression, l_descrFilterExpression);
            searchFilterExpression = filter.createLogicalOr(l_searchKeyFilterExpression, l_descrFilterExpression);
            break;
        // Questions and messages share a case; the field is prefixed with the type's BDE item
        // name.
        case Question:
        case Message:
            // Filter on description
            searchFilterExpression = filter.createComparisonLike(compType.getItemBdeName() + ".description", searchPattern);
            break;

        case Domain:
            // Add the additional info of the domain
            browseComponents.addSelection("additionalInfo");
            // Filter on description
            searchFilterExpression = filter.createComparisonLike("DR_Domain.description", searchPattern);
            break;
        case Function:
            // Add the additional info of the function
            browseComponents.addSelection("additionalInfo");
            // Filter on description
            searchFilterExpression = filter.createComparisonLike("DR_Module.description", searchPattern);
            break;
        // Libraries match on description or any of three keywords, combined as two OR pairs joined
        // by a third OR; Additional below uses the same shape.
        case Library:
            // Filter on description and keywords
            BdeFilter.Expression libSearchDescrFilterExpression = filter.createComparisonLike("DR_Module.description", searchPattern);
            BdeFilter.Expression libSearchKeyOneFilterExpression = filter.createComparisonLike("DR_Module.keyword1", searchPattern);
            BdeFilter.Expression libDescrOrKeyOneFilterExpression = filter.createLogicalOr(libSearchDescrFilterExpression, libSearchKeyOneFilterExpression);

            BdeFilter.Expression libSearchKeyTwoFilterExpression = filter.createComparisonLike("DR_Module.keyword2", searchPattern);
            BdeFilter.Expression libSearchKeyThreeFilterExpression = filter.createComparisonLike("DR_Module.keyword3", searchPattern);
            BdeFilter.Expression libKeyTwoOrKeyThreeFilterExpression = filter.createLogicalOr(libSearchKeyTwoFilterExpression, libSearchKeyThreeFilterExpression);

            searchFilterExpression = filter.createLogicalOr(libDescrOrKeyOneFilterExpression, libKeyTwoOrKeyThreeFilterExpression);
            break;
        case Additional:
            // Filter on description and keywords
            browseComponents.addSelection("additionalInfo");

            BdeFilter.Expression addSearchDescrFilterExpression = filter.createComparisonLike("DR_AdditionalFile.description", searchPattern);
            BdeFilter.Expression addSearchKeyOneFilterExpression = filter.createComparisonLike("DR_AdditionalFile.keyword1", searchPattern);
            BdeFilter.Expression addDescrOrKeyOneFilterExpression = filter.createLogicalOr(addSearchDescrFilterExpression, addSearchKeyOneFilterExpression);

            BdeFilter.Expression addSearchKeyTwoFilterExpression = filter.createComparisonLike("DR_AdditionalFile.keyword2", searchPattern);
            BdeFilter.Expression addSearchKeyThreeFilterExpression = filter.createComparisonLike("DR_AdditionalFile.keyword3", searchPattern);
            BdeFilter.Expression addKeyTwoOrKeyThreeFilterExpression = filter.createLogicalOr(addSearchKeyTwoFilterExpression, addSearchKeyThreeFilterExpression);

            searchFilterExpression = filter.createLogicalOr(addDescrOrKeyOneFilterExpression, addKeyTwoOrKeyThreeFilterExpression);
            break;
        case Report:
            // Add the additional info of the report
            browseComponents.addSelection("additionalInfo");
            // Filter on description
            searchFilterExpression = filter.createComparisonLike("DR_Report.description", searchPattern);
            break;
        case Session:
            // Add the additional info of the session
            browseComponents.addSelection("additionalInfo");
            // Filter on description
            searchFilterExpression = filter.createComparisonLike("DR_Controller.description", searchPattern);
            break;
        case Table:
            // Add the additional info of the table
            browseComponents.addSelection("additionalInfo");
            // Filter on description
            searchFilterExpression = filter.createComparisonLike("DR_Table.description", searchPattern);
            break;
        case Menu:
            // Add the additional info of the menu
            browseComponents.addSelection("additionalInfo");
            // Filter on description
            searchFilterExpression = filter.createComparisonLike("DR_Menu.description", searchPattern);
            break;
        // Any type not listed above throws, naming the type in the message.
        default:
            // Not supported based on description.
            Status sError = new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0, "BaanSCM, searchComponents (on Description) not implemented/possible for ComponentType "
                    + compType.getItemName(), null);
            throw new CoreException(sError);
        }

        // The filter and the object limit must be set on the request before execute, which reads
        // them.
        browseComponents.setResultFilterExpression(searchFilterExpression);

        browseComponents.setMaxNumberOfObjects(maxNoObjects);

        // Execute get list
        ResponseMessage response = browseComponents.execute();
        processResponse(response, false);

        // get the response
        Document d = response.getResponseMessageDataAreaAsDocument();

        // Each child of the reply's first node becomes one properties entry.
        return parseResponse(d, compType);
    }

    /**
     * Any exception is logged and null is returned, so callers must handle null as well as an
     * array. A nameStart shorter than two characters, other than "*", fails in substring and ends
     * up here.
     */
    @Override
    public CMComponentProperties[] listComponents(FourglStudioFileExtensions.ComponentFileType compType, String nameStart, int maxNoObjects, boolean includeExpired) {
        // first part list all components based on type with matching name
        String sType = compType.getItemType();

        try {
            CmGetBrowseList l_cmGetBrowseList = new CmGetBrowseList(sType);
            l_cmGetBrowseList.setBdeManager(m_bdeManager, m_cmElementContext);

            // "*" is passed as the package with no name filter. Otherwise the first two characters
            // are the package and the whole string is the name filter; for example, "tdsls4100"
            // gives package "td".
            if (nameStart.equals("*")) {
                l_cmGetBrowseList.setErpPackage(nameStart);
            } else {
                l_cmGetBrowseList.setErpPackage(nameStart.substring(0, 2));
                l_cmGetBrowseList.addNamefilter(nameStart, null, true);
            }

            // Use StudioComponent
            if (FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(m_projProps.getDevelopmentTimeRepositoryAddress())) {
                l_cmGetBrowseList.setBdeName(DEFAULT_BDE);
            }

            // Add proper selections for object
            l_cmGetBrowseList.addSelection("name");
            l_cmGetBrowseList.addSelection("description");
            l_cmGetBrowseList.addSelection("additionalInfo");
            l_cmGetBrowseList.addSelection("isExpired");
            // The object limit and the expired flag go straight to execute, whereas
            // searchComponents sets them on the request.
            ResponseMessage response = l_cmGetBrowseList.execute(maxNoObjects, includeExpired);
            Document d = response.getResponseMessageDataAreaAsDocument();

            return parseResponse(d, compType);
        } catch (Exception e) {
            IStatus ErrorStatus = new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", IStatus.ERROR, e.getMessage(), e);
            FourglstudioCorePlugin.log(ErrorStatus);
            return null;
        }

    }

    /**
     * @param response
     * @param compType
     * @return CMComponentProperties[]
     */
    private CMComponentProperties[] parseResponse(Document response, FourglStudioFileExtensions.ComponentFileType compType) {
        // The array length equals the number of child nodes. A child that is not an element, such
        // as whitespace text, makes the cast throw ClassCastException.
        NodeList nl = response.getFirstChild().getChildNodes();
        int iLength = nl.getLength();
        CMComponentProperties[] componentList = new CMComponentProperties[iLength];

        for (int i = 0; i < iLength; i++) {
            componentList[i] = new CMComponentProperties((Element) nl.item(i), compType);
        }
        return componentList;
    }

    /**
     * Returns null when no component with this name is found, "" when the match has no
     * description, and the description text otherwise. A reply fault throws with CANCEL_STATUS,
     * and the fault's own details are not passed on.
     */
    @Override
    public String exists(String sType, String sComponentName, boolean includeProjectLock) throws CoreException {

        String l_ErpPackage = "";
        // The first two characters of the name serve as the package, for example "tcibd001" gives
        // "tc"; names of zero or one character use "".
        if (sComponentName.length() > 1) {
            l_ErpPackage = sComponentName.substring(0, 2);
        }

        CmBrowseComponents l_cmBrowseComponents = new CmBrowseComponents(sType, l_ErpPackage, sComponentName, 5, m_projProps);

        l_cmBrowseComponents.setBdeManager(m_bdeManager, m_cmElementContext);

        l_cmBrowseComponents.setDefaultSelectionAndFilter();

        // prepare filter and selection specifics
        l_cmBrowseComponents.setIncludeProjectLock(includeProjectLock ? "yes" : "no");
        // Expired components count as existing, while the caller decides whether project locks are
        // included.
        l_cmBrowseComponents.setIncludeExpired("yes");

        ResponseMessage response = l_cmBrowseComponents.execute();
        if (response.hasFault()) {
            throw new CoreException(Status.CANCEL_STATUS);
        }

        // returns null if no component found
        // document contains selected data
        Document doc = response.getDataAreaContentsAsDocument(true);
        // Only the first name and first description element in the document are examined.
        if (null != doc) {
            try {
                Node nName = doc.getElementsByTagName("name").item(0);
                Node nDescription = doc.getElementsByTagName("description").item(0);

                // An empty name element means no hit.
                if (null != nName && null == nName.getFirstChild()) {
                    return null;
                }
                // The name is compared with sComponentName case-insensitively, so "TCIBD001"
                // matches "tcibd001".
                if (null == nName || null == nDescription || !(nName.getFirstChild().getNodeValue().equalsIgnoreCase(sComponentName))) {
                    return null; // Not found?
                }

                if (null == nDescription.getFirstChild()) {
                    return ""; // Replace null by empty string, component without a description.
                }

                return nDescription.getFirstChild().getNodeValue();
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Returns a configured request that has not been executed; the caller adds selections and
     * filters and calls execute. browseAction is passed through unchanged.
     */
    public CmBrowseComponents browseComponents(String sType, String erpPackage, String searchPattern, int browseAction) throws Exception {
        CmBrowseComponents bowseComponentsCustom = new CmBrowseComponents(sType, erpPackage, searchPattern, browseAction, m_projProps);
        bowseComponentsCustom.setBdeManager(m_bdeManager, m_cmElementContext);

        return bowseComponentsCustom;
    }

    /**
     * The request message serves only to carry the BDE manager and context into
     * CmGetModifiedComponents. Its reply goes through processResponse with contents, so a fault
     * throws and success returns the data-area element.
     */
    @Override
    public Element getModifiedComponents(String a_timestamp, String a_componentType) throws CoreException {
        ConfigurationMgtRequestMessage connection = new ConfigurationMgtRequestMessage(FourglstudioProxyPlugin.getDefault(), null);
        connection.setBdeManager(m_bdeManager, m_cmElementContext);

        CmGetModifiedComponents l_modifiedComponents = new CmGetModifiedComponents(a_timestamp, a_componentType, connection);
        return processResponse(l_modifiedComponents.execute(), true);
    }
}
