/*
 * Parses a WSDL 1.1 document from a URL into the EasyWSDL JAXB model and derives three lists from
 * it. The first holds every top-level schema entry as an XsdType. The second holds the simple
 * types restricted by facets. The third holds one WService per WSDL service that has a port with
 * an address and a binding that resolves. The constructor does all the work in a fixed order:
 * unmarshal, then readTypes, then readServices. Messages, port types and bindings are looked up
 * through find, which matches only the local part of a QName. The getters return the internal
 * lists themselves.
 */
package com.branerix.fourglstudio.ui.wsdl;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;

import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.FormChoice;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.OpenAttrs;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.Schema;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.TopLevelSimpleType;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TBinding;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TBindingOperation;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TDefinitions;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TDocumented;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TMessage;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TOperation;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TParam;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TPort;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TPortType;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TService;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TTypes;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.soap.TAddress;
import org.w3c.dom.Element;

/**
 * A WSDL 1.1 document read with the JAXB model of EasyWSDL: its services (one per service with a
 * SOAP port), the types of its schemas, and the simple types that are enumerations.
 */
public class WsdlObject {

    /**
     * The envelope namespaces handed to WService. The SOAP 1.2 one is used when isSoap12 finds an
     * extension of the SOAP 1.2 binding namespace on the binding; otherwise the SOAP 1.1 one is
     * used.
     */
    private static final String SOAP11_ENVELOPE = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String SOAP12_ENVELOPE = "http://www.w3.org/2003/05/soap-envelope";
    /**
     * This namespace serves two purposes: detecting SOAP 1.2 bindings, and recognising soap12
     * address elements, which the code reads as plain DOM elements rather than bound objects.
     */
    private static final String SOAP12_BINDING = "http://schemas.xmlsoap.org/wsdl/soap12/";

    private final TDefinitions definitions;
    /**
     * Filled by addSchema in document order, one entry for each top-level simple type, complex
     * type, group and similar entry of every schema in the types section.
     */
    private final List<XsdType> xsdTypes = new ArrayList<XsdType>();
    /**
     * The subset of top-level simple types whose restriction carries at least one facet.
     */
    private final List<TopLevelSimpleType> facetTypes = new ArrayList<TopLevelSimpleType>();
    private final List<WService> services = new ArrayList<WService>();

    /**
     * Reads the WSDL.
     * 
     * @param wsdlUrl the URL of the WSDL, e.g. "file:///c:/ws/order.wsdl"
     * @throws Exception when it cannot be read or is no WSDL 1.1 document
     */
    public WsdlObject(String wsdlUrl) throws Exception {
        // The loader of the EasyWSDL classes also sees the JAXB implementation that comes with them.
        JAXBContext context = JAXBContext.newInstance(
                "org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl:org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.soap:"
                        + "org.ow2.easywsdl.schema.org.w3._2001.xmlschema", TDefinitions.class.getClassLoader());
        // The same unmarshaller is passed to readTypes, which uses it to bind the schemas found as
        // DOM elements inside the types section.
        Unmarshaller unmarshaller = context.createUnmarshaller();
        Object root;
        try (InputStream in = new URL(wsdlUrl).openStream()) {
            // The stream is closed even when unmarshalling fails; any read or parse error leaves
            // the constructor as an exception.
            root = unmarshaller.unmarshal(in);
        }
        // The root can come back wrapped in a JAXBElement; it is unwrapped before the type check.
        if (root instanceof JAXBElement) {
            root = ((JAXBElement<?>) root).getValue();
        }
        // Any other root type is rejected, so a WsdlObject always has definitions.
        if (!(root instanceof TDefinitions)) {
            throw new Exception(wsdlUrl + " is no WSDL 1.1 document");
        }
        definitions = (TDefinitions) root;
        // readTypes runs first so that xsdTypes is already filled when readServices passes it to
        // each Operation.
        readTypes(unmarshaller);
        readServices();
    }

    private void readTypes(Unmarshaller unmarshaller) throws Exception {
        for (TDocumented documented : definitions.getAnyTopLevelOptionalElement()) {
            if (!(documented instanceof TTypes)) {
                continue;
            }
            // Schemas inside types are wildcard content, so each one may arrive as a DOM element
            // (bound here) or as an already bound object. Anything that is not a Schema after
            // unwrapping is skipped silently.
            for (Object any : ((TTypes) documented).getAny()) {
                Object schema = any;
                if (schema instanceof Element) {
                    schema = unmarshaller.unmarshal((Element) schema);
                }
                if (schema instanceof JAXBElement) {
                    schema = ((JAXBElement<?>) schema).getValue();
                }
                if (schema instanceof Schema) {
                    addSchema((Schema) schema);
                }
            }
        }
    }

    private void addSchema(Schema schema) {
        // These schema-wide defaults are recorded on every type of the schema. Any value other
        // than QUALIFIED, including an absent one, counts as unqualified.
        boolean elementQualified = schema.getElementFormDefault() == FormChoice.QUALIFIED;
        boolean attributeQualified = schema.getAttributeFormDefault() == FormChoice.QUALIFIED;
        for (OpenAttrs type : schema.getSimpleTypeOrComplexTypeOrGroup()) {
            xsdTypes.add(new XsdType(type, schema.getTargetNamespace(), elementQualified, attributeQualified));
            if (type instanceof TopLevelSimpleType) {
                TopLevelSimpleType simpleType = (TopLevelSimpleType) type;
                // A simple type is added here only when it has a restriction that carries facets.
                // A list, a union, or a restriction with no facets stays only in xsdTypes.
                if (simpleType.getRestriction() != null && !simpleType.getRestriction().getFacets().isEmpty()) {
                    facetTypes.add(simpleType);
                }
            }
        }
    }

    /**
     * Returns the first top-level definition of the requested kind whose name equals the local
     * part of the QName; the namespace is ignored. Only messages, port types and bindings have
     * their names read here, so any other kind never matches. A null QName gives null.
     */
    private <T> T find(Class<T> kind, QName name) {
        if (name == null) {
            return null;
        }
        for (TDocumented documented : definitions.getAnyTopLevelOptionalElement()) {
            if (kind.isInstance(documented)) {
                String documentedName = null;
                if (documented instanceof TMessage) {
                    documentedName = ((TMessage) documented).getName();
                } else if (documented instanceof TPortType) {
                    documentedName = ((TPortType) documented).getName();
                } else if (documented instanceof TBinding) {
                    documentedName = ((TBinding) documented).getName();
                }
                if (name.getLocalPart().equals(documentedName)) {
                    return kind.cast(documented);
                }
            }
        }
        return null;
    }

    private void readServices() throws Exception {
        // An absent target namespace becomes the empty string; it is passed to every Operation
        // together with the fixed prefix "tns".
        String namespace = definitions.getTargetNamespace() == null ? "" : definitions.getTargetNamespace();
        for (TDocumented documented : definitions.getAnyTopLevelOptionalElement()) {
            if (!(documented instanceof TService)) {
                continue;
            }
            TService service = (TService) documented;
            for (TPort port : service.getPort()) {
                String location = null;
                // Searches the port's extensions for an address. A SOAP 1.1 address is bound as
                // TAddress, and a SOAP 1.2 address is read from the location attribute of the DOM
                // element. If several are present, the last one wins.
                for (Object any : port.getAny()) {
                    Object value = any instanceof JAXBElement ? ((JAXBElement<?>) any).getValue() : any;
                    if (value instanceof TAddress) {
                        location = ((TAddress) value).getLocation();
                    } else if (value instanceof Element && "address".equals(((Element) value).getLocalName())
                            && SOAP12_BINDING.equals(((Element) value).getNamespaceURI())) {
                        location = ((Element) value).getAttribute("location");
                    }
                }
                TBinding binding = find(TBinding.class, port.getBinding());
                // Ports without a SOAP address, or whose binding matches no binding by name, are
                // skipped, and the next port of the same service is tried.
                if (location == null || binding == null) {
                    continue;
                }
                // The port type may be null; findOperation then returns null, and each binding
                // operation is still created, with null input and output messages.
                TPortType portType = find(TPortType.class, binding.getType());
                List<Operation> operations = new ArrayList<Operation>();
                List<MessageHeader> headers = new ArrayList<MessageHeader>();
                for (TBindingOperation bindingOperation : binding.getOperation()) {
                    TOperation operation = findOperation(portType, bindingOperation.getName());
                    TMessage input = null;
                    TMessage output = null;
                    if (operation != null) {
                        // Input and output messages are picked from the port-type operation's
                        // child elements by local name; fault elements are ignored. A message
                        // reference that resolves to nothing leaves the side null.
                        for (JAXBElement<?> rest : operation.getRest()) {
                            if (rest.getValue() instanceof TParam) {
                                TMessage message = find(TMessage.class, ((TParam) rest.getValue()).getMessage());
                                if ("input".equals(rest.getName().getLocalPart())) {
                                    input = message;
                                } else if ("output".equals(rest.getName().getLocalPart())) {
                                    output = message;
                                }
                            }
                        }
                    }
                    Operation op = new Operation(bindingOperation.getName(), input, output, bindingOperation.getInput(),
                            bindingOperation.getOutput(), namespace, "tns", xsdTypes);
                    operations.add(op);
                    // Headers of all operations are merged into one list: a name and namespace
                    // pair appears once, with its direction flags combined.
                    for (MessageHeader header : op.getMessageHeaders()) {
                        WUtils.addMessageHeaderToCollection(header, headers);
                    }
                }
                // A service without a name takes the name of its port as the class name.
                String className = service.getName() != null ? service.getName() : port.getName();
                services.add(new WService(className, location, isSoap12(binding) ? SOAP12_ENVELOPE : SOAP11_ENVELOPE,
                        headers, operations));
                // One SOAP port per service is enough: the others offer the same operations.
                break;
            }
        }
    }

    /**
     * True when any extension element of the binding belongs to the SOAP 1.2 binding namespace,
     * whether it was bound as a JAXBElement or left as a DOM element.
     */
    private static boolean isSoap12(TBinding binding) {
        for (Object any : binding.getAny()) {
            if (any instanceof JAXBElement && SOAP12_BINDING.equals(((JAXBElement<?>) any).getName().getNamespaceURI())) {
                return true;
            }
            if (any instanceof Element && SOAP12_BINDING.equals(((Element) any).getNamespaceURI())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the operation name exactly and returns the first match, so of several operations
     * with the same name only the first is seen. Returns null when there is no port type or no
     * match.
     */
    private static TOperation findOperation(TPortType portType, String name) {
        if (portType != null) {
            for (TOperation operation : portType.getOperation()) {
                if (operation.getName().equals(name)) {
                    return operation;
                }
            }
        }
        return null;
    }

    /** @return the name of the definitions, or of the first service */
    public String getClassName() {
        // The definitions' name comes first; without it, the class name of the first service is
        // used, and "Service" when no service was read.
        if (definitions.getName() != null) {
            return definitions.getName();
        }
        return services.isEmpty() ? "Service" : services.get(0).getClassName();
    }

    /** @return the services */
    public List<WService> getServices() {
        // The internal list itself; changes made by a caller are visible to every later reader.
        return services;
    }

    /** @return the simple types restricted by facets (enumerations, patterns) */
    public List<TopLevelSimpleType> getFacetTypes() {
        return facetTypes;
    }

    /** @return the top-level entries of the schemas */
    public List<XsdType> getXsdTypes() {
        return xsdTypes;
    }
}
