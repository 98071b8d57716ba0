/*
 * Builds the input parameters, output parameters, named XML structures and SOAP headers of one
 * WSDL operation by walking a flat list of schema entries (XsdType). Each Operation constructor
 * runs the inner InitCollections twice, first for the input and then for the output. Each pass has
 * its own processed and skipped name lists, so a structure found on both sides is recorded in
 * both. Parameters come from getOperationParametersForElement, which looks up a name with
 * getElementObject, picks the content model, and recurses through getParametersForParticle and
 * getOperationParametersForType. createOperationXmlStructure records each non-basic type met on
 * the way. Headers found for the output are then merged into the input header list.
 */
package com.branerix.fourglstudio.ui.wsdl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.Annotated;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.Any;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.Attribute;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.ComplexContent;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.ExplicitGroup;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.LocalComplexType;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.LocalElement;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.NoFixedFacet;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.NumFacet;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.Restriction;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.SimpleContent;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.TopLevelComplexType;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.TopLevelElement;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.TopLevelSimpleType;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.TotalDigits;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TBindingOperationMessage;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TMessage;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TPart;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.soap.THeader;

/**
 * Result holder for one operation. The constructors fill every list once, and the getters return
 * those same list objects, not copies.
 */
public class Operation {
    private String name;
    private String namespace;
    private String namespacePrefix;
    private List<Parameter> inputParameters;
    private List<Parameter> outputParameters;
    /**
     * For the message-based constructor this holds the input headers with the output headers
     * merged in. The element-based constructor leaves it null, so callers of getMessageHeaders
     * must handle null.
     */
    private List<MessageHeader> messageHeaders;
    /**
     * Named types met while building the input parameters, each with its own parameter list. They
     * are kept in the order their builds finished, so nested structures come before the structures
     * that contain them.
     */
    private List<OperationXmlStructure> operationXmlStructuresInput;
    private List<OperationXmlStructure> operationXmlStructuresOutput;

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getNamespacePrefix() {
        return namespacePrefix;
    }

    public List<Parameter> getInputParameters() {
        return inputParameters;
    }

    public List<Parameter> getOutputParameters() {
        return outputParameters;
    }

    public List<OperationXmlStructure> getOperationXmlStructuresInput() {
        return operationXmlStructuresInput;
    }

    public List<OperationXmlStructure> getOperationXmlStructuresOutput() {
        return operationXmlStructuresOutput;
    }

    public List<MessageHeader> getMessageHeaders() {
        return messageHeaders;
    }

    /**
     * The input pass must run first because its header list becomes this.messageHeaders. The
     * output headers are then added to it one at a time, and WUtils.addMessageHeaderToCollection
     * decides how a header already in the list is treated. Any exception from the schema walk,
     * such as complex content without extension or restriction, leaves the operation
     * unconstructed.
     */
    public Operation(String name, TMessage inputMessage, TMessage outputMessage,
            TBindingOperationMessage bindingOperationMessageInput,
            TBindingOperationMessage bindingOperationMessageOutput,
            String namespace, String namespacePrefix, List<XsdType> wsdlTypes) throws Exception {
        this.name = name;
        this.namespace = namespace;
        this.namespacePrefix = namespacePrefix;
        InitCollections collections = new InitCollections(inputMessage,
                bindingOperationMessageInput, true, wsdlTypes);
        this.inputParameters = collections.getOperationParameters();
        this.operationXmlStructuresInput = collections.getOperationXmlStructures();
        this.messageHeaders = collections.getMessageHeaders();
        // A new InitCollections is used for the output, so its processed and skipped lists start
        // empty. A type already recorded for the input is therefore built and recorded again in
        // operationXmlStructuresOutput.
        collections = new InitCollections(outputMessage, bindingOperationMessageOutput, false,
                wsdlTypes);
        this.outputParameters = collections.getOperationParameters();
        this.operationXmlStructuresOutput = collections.getOperationXmlStructures();
        List<MessageHeader> outputHeaders = collections.getMessageHeaders();
        Iterator<MessageHeader> it = outputHeaders.iterator();
        while (it.hasNext()) {
            MessageHeader outputHeader = it.next();
            WUtils.addMessageHeaderToCollection(outputHeader, this.messageHeaders);
        }
    }

    /**
     * Used when each direction is named by a top-level schema element instead of WSDL messages and
     * binding extensions. No binding is given, so no headers are computed.
     */
    public Operation(String name, String inputElement, String outputElement, String namespace,
            String namespacePrefix, List<XsdType> wsdlTypes) throws Exception {
        this.name = name;
        this.namespace = namespace;
        this.namespacePrefix = namespacePrefix;
        InitCollections collections = new InitCollections(inputElement, wsdlTypes);
        this.inputParameters = collections.getOperationParameters();
        this.operationXmlStructuresInput = collections.getOperationXmlStructures();
        collections = new InitCollections(outputElement, wsdlTypes);
        this.outputParameters = collections.getOperationParameters();
        this.operationXmlStructuresOutput = collections.getOperationXmlStructures();
        this.messageHeaders = null;
    }

    /**
     * Non-static inner class: its methods read the enclosing operation's namespace and
     * namespacePrefix when choosing each parameter's namespace. One instance covers one direction,
     * and its lists are state shared across all the recursive methods below. Call only the getters
     * after construction; the build itself happens in the constructor.
     */
    class InitCollections {
        private List<Parameter> operationParameters;
        private List<OperationXmlStructure> operationXmlStructures;
        /**
         * Names handed to createOperationXmlStructure. Each name is added before its parameters
         * are built, so a type that refers back to itself is not expanded a second time.
         */
        private List<String> operationXmlStructuresProcessed;
        /**
         * Processed names whose build gave no parameters. Callers check this list to use a basic
         * type or string instead of xmlNode.
         */
        private List<String> operationXmlStructuresSkipped;
        private List<MessageHeader> messageHeaders;
        /**
         * Local names of element refs on the current expansion path. A name is removed again when
         * its expansion ends, so the list holds only ancestors of the ref being handled.
         */
        private List<String> refsInProgress = new ArrayList<String>();

        public List<Parameter> getOperationParameters() {
            return this.operationParameters;
        }

        public List<OperationXmlStructure> getOperationXmlStructures() {
            return this.operationXmlStructures;
        }

        public List<MessageHeader> getMessageHeaders() {
            return this.messageHeaders;
        }

        public InitCollections(TMessage message,
                TBindingOperationMessage bindingOperationMessage, boolean isUsedForInput,
                List<XsdType> wsdlTypes) throws Exception {
            this.operationXmlStructuresProcessed = new ArrayList<String>();
            this.operationXmlStructuresSkipped = new ArrayList<String>();
            this.operationXmlStructures = new ArrayList<OperationXmlStructure>();
            // Parameters are built before headers, and both use the same processed and skipped
            // lists. A structure created while building parameters is therefore not created again
            // when a header refers to the same type.
            this.operationParameters = this.getOperationParametersForMessage(message, wsdlTypes);
            this.messageHeaders = this.determineMessageHeaders(bindingOperationMessage,
                    isUsedForInput, wsdlTypes);
        }

        public InitCollections(String elementName, List<XsdType> wsdlTypes) throws Exception {
            this.operationXmlStructuresProcessed = new ArrayList<String>();
            this.operationXmlStructuresSkipped = new ArrayList<String>();
            this.operationXmlStructures = new ArrayList<OperationXmlStructure>();
            // prefersElement is true here, so a top-level element with this name wins over a
            // complex or simple type with the same name. For this kind of operation messageHeaders
            // stays null.
            this.operationParameters = this.getOperationParametersForElement(elementName,
                    wsdlTypes, true);
            this.messageHeaders = null;
        }

        /**
         * Parts are handled in message order and their parameters appended, so a multi-part
         * message gives one flat list. A null message gives an empty list. A part whose schema
         * lookup yields nothing falls back to one scalar parameter named after the part, occurring
         * exactly once, but only if the part has both a name and a type. A part with only an
         * element that yields nothing adds no parameter.
         */
        private List<Parameter> getOperationParametersForMessage(TMessage message,
                List<XsdType> wsdlTypes) throws Exception {
            List<Parameter> parameters = new ArrayList<Parameter>();
            if (message != null) {
                List<TPart> parts = message.getPart();
                List<Parameter> partParameters;
                Iterator<TPart> itp = parts.iterator();
                while (itp.hasNext()) {
                    TPart part = itp.next();
                    String elementName = null;
                    // The element reference wins when both element and type are set. Only the
                    // local part is passed on, so the lookup ignores the reference's namespace.
                    if (part.getElement() != null) {
                        elementName = part.getElement().getLocalPart();
                    } else if (part.getType() != null) {
                        elementName = part.getType().getLocalPart();
                    }
                    if (elementName != null) {
                        partParameters = this.getOperationParametersForElement(elementName,
                                wsdlTypes, true);
                        // For example, a part named count with type xsd:int and no schema entry
                        // called int gives an empty list here. It then becomes Parameter count of
                        // type int, with the basic type from determineBaanBasicType and the
                        // operation's namespace.
                        if (!partParameters.isEmpty()) {
                            parameters.addAll(partParameters);
                        } else if (part.getName() != null) {
                            elementName = part.getName();
                            if (part.getType() != null) {
                                String elementType = part.getType().getLocalPart();
                                parameters.add(new Parameter(elementName, elementType, this
                                        .determineBaanBasicType(elementType, wsdlTypes),
                                        1, "1", this.determineQualified(elementName, wsdlTypes),
                                        namespace, namespacePrefix, null));
                            }
                        }
                    }
                }
            }
            return parameters;
        }

        /**
         * Derives the parameters for one named schema entry from its shape. An unknown name gives
         * an empty list, which callers take to mean "not a structure". prefersElement chooses
         * between an element and a type of the same name, and every recursive type lookup passes
         * false.
         */
        private List<Parameter> getOperationParametersForElement(String elementName,
                List<XsdType> wsdlTypes, boolean prefersElement) throws Exception {
            List<Parameter> parameters = new ArrayList<Parameter>();
            XsdType elementObjectXsd = this.getElementObject(elementName, wsdlTypes, prefersElement);
            Object elementObject;
            boolean isElementQualified, isAttributeQualified;
            List < Object > particle = null;
            ComplexContent complexContent = null;
            SimpleContent simpleContent = null;
            // Default occurrence is exactly once. These values are replaced by a top-level
            // element's bounds, or by an inline choice's bounds further down.
            int minOccurs = 1;
            String maxOccurs = "1";
            if (elementObjectXsd != null) {
                elementObject = elementObjectXsd.getType();
                isElementQualified = elementObjectXsd.isElementQualified();
                isAttributeQualified = elementObjectXsd.isAttributeQualified();
                String paramNamespace;
                String paramNamespacePrefix;
                // Parameters keep the operation's namespace and prefix when the schema entry is in
                // the operation namespace. Otherwise they take the entry's own namespace with the
                // fixed prefix "ns".
                if (elementObjectXsd.getNamespace().equals(namespace)) {
                    paramNamespace = namespace;
                    paramNamespacePrefix = namespacePrefix;
                } else {
                    paramNamespace = elementObjectXsd.getNamespace();
                    paramNamespacePrefix = "ns"; // TO DO: determine namespace prefix
                }
                // First pass, choosing the content model. An element's inline complex type gives
                // its sequence, or else its complex content. A named complex type gives its
                // sequence, or else its complex content, choice, all group or simple content. A
                // sequence hides any other model on the same type.
                if (elementObject instanceof TopLevelElement) {
                    TopLevelElement element = (TopLevelElement) elementObject;
                    minOccurs = element.getMinOccurs().intValue();
                    maxOccurs = element.getMaxOccurs();
                    if (element.getComplexType() != null) {
                        ExplicitGroup sequence = element.getComplexType().getSequence();
                        if (sequence != null) {
                            particle = sequence.getParticle();
                        } else {
                            complexContent = element.getComplexType().getComplexContent();
                        }
                    }
                } else if (elementObject instanceof TopLevelComplexType) {
                    TopLevelComplexType element = (TopLevelComplexType) elementObject;
                    ExplicitGroup sequence = element.getSequence();
                    if (sequence != null) {
                        particle = sequence.getParticle();
                    } else {
                        // When complex content is present, an all group with particles can still
                        // set particle here. The particle branch below then takes priority over
                        // the complex content.
                        complexContent = element.getComplexContent();
                        if (complexContent == null && element.getChoice() != null) {
                            particle = element.getChoice().getParticle();
                        } else if (element.getAll() != null
                                && element.getAll().getParticle() != null) {
                            particle = element.getAll().getParticle();
                        } else if (element.getSimpleContent() != null) {
                            simpleContent = element.getSimpleContent();
                        }
                    }
                }
                // Second pass. The branches run in order: particle list, complex content, simple
                // content, bare complex type, bare element. Each later branch is reached only when
                // no earlier model was found.
                if (particle != null) {
                    parameters = this.getParametersForParticle(particle, isElementQualified,
                            isAttributeQualified, paramNamespace, paramNamespacePrefix,
                            wsdlTypes);
                } else if (complexContent != null) {
                    // Extension and restriction are handled alike. Attributes declared on them
                    // produce one parameter that wraps the base type and carries those attributes.
                    // Without attributes, an extension's own sequence supplies the parameters, or
                    // else the base type is expanded by name. For example, an extension with base
                    // tns:Base and no attributes or sequence yields the parameters of Base.
                    String typeName = null;
                    List<Annotated> extensionAttributes;
                    if (complexContent.getExtension() != null) {
                        extensionAttributes = complexContent.getExtension()
                                .getAttributeOrAttributeGroup();
                        typeName = complexContent.getExtension().getBase().getLocalPart();
                    } else if (complexContent.getRestriction() != null) {
                        extensionAttributes = complexContent.getRestriction()
                                .getAttributeOrAttributeGroup();
                        typeName = complexContent.getRestriction().getBase().getLocalPart();
                    } else {
                        // Complex content must have one of the two forms. This exception ends the
                        // whole Operation construction.
                        throw new Exception("Complex content for " + elementName
                                + " without extension or restriction");
                    }
                    if (!extensionAttributes.isEmpty()) {
                        Parameter param = this.determineParameterForExtensionAttributes(
                                elementName, typeName, extensionAttributes, minOccurs,
                                maxOccurs, this.determineQualified(typeName, wsdlTypes),
                                paramNamespace, paramNamespacePrefix, wsdlTypes);
                        parameters.add(param);
                    }
                    else {
                        // Only an extension is checked for a sequence. A restriction without
                        // attributes always goes to the base-type expansion below.
                        ExplicitGroup sequence = complexContent.getExtension() != null
                                ? complexContent.getExtension().getSequence() : null;
                        if (sequence  != null) {
                            particle = sequence.getParticle();
                            if (particle != null) {
                                parameters = this.getParametersForParticle(particle, isElementQualified,
                                        isAttributeQualified, paramNamespace, paramNamespacePrefix,
                                        wsdlTypes);
                            }
                        }
                        else if (typeName != null) {
                            parameters = this.getOperationParametersForType(typeName, paramNamespace, paramNamespacePrefix, wsdlTypes);
                        }
                    }
                } else if (simpleContent != null) {
                    // Mirrors the complex-content branch, with one difference: without attributes
                    // only an extension's sequence is used. A restriction, or an extension with
                    // neither attributes nor sequence, leaves the list empty, and the entry then
                    // counts as skipped wherever it was registered.
                    String typeName = null;
                    List<Annotated> extensionAttributes;
                    if (simpleContent.getExtension() != null) {
                        extensionAttributes = simpleContent.getExtension()
                                .getAttributeOrAttributeGroup();
                        typeName = simpleContent.getExtension().getBase().getLocalPart();
                    } else if (simpleContent.getRestriction() != null) {
                        extensionAttributes = simpleContent.getRestriction()
                                .getAttributeOrAttributeGroup();
                        typeName = simpleContent.getRestriction().getBase().getLocalPart();
                    } else {
                        throw new Exception("Simple content for " + elementName
                                + " without extension or restriction");
                    }
                    if (!extensionAttributes.isEmpty()) {
                        Parameter param = this.determineParameterForExtensionAttributes(
                                elementName, typeName, extensionAttributes, minOccurs,
                                maxOccurs, this.determineQualified(typeName, wsdlTypes),
                                paramNamespace, paramNamespacePrefix, wsdlTypes);
                        parameters.add(param);
                    }
                    else {
                        ExplicitGroup sequence = simpleContent.getExtension() != null
                                ? simpleContent.getExtension().getSequence() : null;
                        if (sequence  != null) {
                            particle = sequence.getParticle();
                            if (particle != null) {
                                parameters = this.getParametersForParticle(particle, isElementQualified,
                                        isAttributeQualified, paramNamespace, paramNamespacePrefix,
                                        wsdlTypes);
                            }
                        }
                    }
                }
                else if (elementObject instanceof TopLevelComplexType) {
                    // Reached for a named complex type with no sequence, choice, all or content,
                    // such as a type holding only attributes or nothing at all. It becomes one
                    // parameter whose type name is the marker "EmptyValue": with its attributes if
                    // it has any, otherwise as a plain string. Qualification follows the attribute
                    // flag.
                    TopLevelComplexType element = (TopLevelComplexType) elementObject;
                    List<Annotated> extensionAttributes = element.getAttributeOrAttributeGroup();
                    if (extensionAttributes != null && !extensionAttributes.isEmpty()) {
                        Parameter param = this.determineParameterForExtensionAttributes(
                                elementName, "EmptyValue", extensionAttributes, 1, "1",
                                isAttributeQualified, paramNamespace, paramNamespacePrefix,
                                wsdlTypes);
                        parameters.add(param);
                    }
                    else {
                        parameters.add(new Parameter(elementName, "EmptyValue", "string", 1, "1",
                                    isAttributeQualified, paramNamespace, paramNamespacePrefix, null));
                    }
                }
                else if (elementObject instanceof TopLevelElement) {
                    // Reached for an element whose inline complex type has no sequence or complex
                    // content, or that has no inline type. An inline choice replaces the element's
                    // occurrence bounds with the choice's own, then expands its particles like a
                    // sequence. An inline type with neither choice nor sequence gives no
                    // parameters.
                    TopLevelElement element = (TopLevelElement) elementObject;
                    LocalComplexType complexType = element.getComplexType();
                    if (complexType != null) {
                        if (complexType.getChoice() != null) {
                            ExplicitGroup choice = complexType.getChoice();
                            minOccurs = choice.getMinOccurs().intValue();
                            maxOccurs = choice.getMaxOccurs();
                            particle = choice.getParticle();
                        } else if (complexType.getSequence() != null) {
                            particle = complexType.getSequence().getParticle();
                        }
                        if (particle != null) {
                            parameters = this.getParametersForParticle(particle, isElementQualified,
                                    isAttributeQualified, paramNamespace, paramNamespacePrefix, wsdlTypes);
                        }
                    } else {
                        // There is no complexType object.
                        QName qname = element.getType();
                        // With no inline type the element must name a type. Otherwise the whole
                        // build fails with this exception.
                        if (qname == null) {
                            throw new Exception("Nothing in Element object for " + elementName);
                        }
                        String typeName = qname.getLocalPart();
                        // A type with a different name is expanded in place. When that type is in
                        // the operation namespace, null namespace and prefix are passed. They are
                        // used only for the fallback parameter that getOperationParametersForType
                        // may add, because the inner lookup works out its own namespace.
                        if (!typeName.equals(elementName)) {
                            if (qname.getNamespaceURI().equals(namespace )) {
                                parameters = this.getOperationParametersForType(typeName, null, null, wsdlTypes);
                            }
                            else {
                                parameters = this.getOperationParametersForType(typeName, qname.getNamespaceURI(), qname.getPrefix(), wsdlTypes);
                            }
                        } else {
                            // The element's type has the element's own name. A basic type leaves
                            // the list empty. Otherwise the lookup is retried with prefersElement
                            // false, so a complex or simple type of that name is found instead of
                            // the same element. For example, element Order of type tns:Order
                            // resolves to the complex type Order. If no such type exists, the same
                            // element comes back and the loop exception is thrown.
                            String basicType = WUtils.convertBasicType(typeName);
                            if (basicType == null) {
                                if (prefersElement) {
                                    return this.getOperationParametersForElement(typeName, wsdlTypes, false);
                                } else if (typeName.equals(elementName)) {
                                    throw new Exception("Loop detected in generating parameters for " + typeName);
                                }
                                else {
                                    return this.getOperationParametersForElement(typeName, wsdlTypes, false);
                                }
                            }
                        }
                    }
                }
            }
            return parameters;
        }

        /**
         * Expands a type by name, preferring types over elements. If that yields nothing, one
         * parameter named after the type is made. It gets the basic type when
         * WUtils.convertBasicType knows the name, or else type "Undefined(XML)" with basic type
         * xmlNode. The namespace arguments are used only for this fallback parameter.
         */
        private List<Parameter> getOperationParametersForType(String typeName,
                String paramNamespace, String paramNamespacePrefix, List<XsdType> wsdlTypes) throws Exception {
            // the typeName is upper level, call getOperationParametersForElement
            List<Parameter> parameters = new ArrayList<Parameter>();
            parameters = this.getOperationParametersForElement(typeName, wsdlTypes, false);
            // Qualification is looked up with types preferred, the same way as the expansion
            // above, so both refer to the same schema entry.
            boolean isQualified = this.determineQualified(typeName, wsdlTypes);
            if (parameters.isEmpty()) {
                String basicType = WUtils.convertBasicType(typeName);
                if (basicType == null) {
                    parameters.add(new Parameter(typeName, "Undefined(XML)", "xmlNode", 1, "1",
                            isQualified, paramNamespace, paramNamespacePrefix, null));
                } else {
                    parameters.add(new Parameter(typeName, typeName, basicType, 1, "1", isQualified,
                            paramNamespace, paramNamespacePrefix, null));
                }
            }
            return parameters;
        }

        /**
         * Builds one parameter for content that carries attributes. Normally each Attribute entry
         * becomes a child parameter and the parameter's type is the base type. If none could be
         * converted and the first entry is an Attribute, that attribute supplies the type instead
         * and the attribute list becomes null.
         */
        private Parameter determineParameterForExtensionAttributes(String elementName,
                String typeName, List<Annotated> extensionAttributes, int minOccurs,
                String maxOccurs, boolean isQualified, String paramNamespace,
                String paramNamespacePrefix, List<XsdType> wsdlTypes) throws Exception {
            List<Parameter> attributes = this.determineAttributesForExtensionAttributes(
                    extensionAttributes, isQualified, paramNamespace, paramNamespacePrefix,
                    wsdlTypes);
            // The list is empty when every entry is an attribute group or a nameless or untyped
            // attribute without foreign attributes. The first entry is read here, so
            // extensionAttributes must not be empty, which both callers check.
            if (attributes.isEmpty() && extensionAttributes.get(0) instanceof Attribute) {
                Attribute attr = (Attribute) extensionAttributes.get(0);
                if (attr.getType() != null) {
                    typeName = attr.getType().getLocalPart();
                } else {
                    // An untyped attribute takes its type from the first foreign attribute in its
                    // map. For an arrayType entry only the text before the first '[' is kept, and
                    // the parameter becomes unbounded. For example, a name part of Item[] gives
                    // type Item with maxOccurs "unbounded".
                    Set<Map.Entry<QName, String>> otherAttributes = attr.getOtherAttributes()
                            .entrySet();
                    Iterator<Map.Entry<QName, String>> eit = otherAttributes.iterator();
                    if (eit.hasNext()) {
                        Map.Entry<QName, String> entry = eit.next();
                        typeName = WUtils.getNamePart(entry.getValue());
                        if (entry.getKey().getLocalPart().equals("arrayType")) {
                            typeName = typeName.substring(0, typeName.indexOf('['));
                            maxOccurs = "unbounded";
                        }
                    }
                }
                attributes = null;
            }
            // A non-basic type is registered as a structure first. If that build gave parameters,
            // the result is an xmlNode. A type skipped for having no parameters gets the basic
            // type that determineBaanBasicType works out. A type still being built further up the
            // recursion is not in the skipped list, so it also becomes an xmlNode.
            String basicType = WUtils.convertBasicType(typeName);
            if (basicType == null) {
                // this is a complex type
            	createOperationXmlStructure(typeName, false, wsdlTypes);
                if (!operationXmlStructuresSkipped.contains(typeName))
                    return new Parameter(elementName, typeName, "xmlNode", minOccurs, maxOccurs, isQualified, paramNamespace, paramNamespacePrefix, attributes);
                else
                	return new Parameter(elementName, typeName, determineBaanBasicType(typeName, wsdlTypes), minOccurs, maxOccurs, isQualified, paramNamespace, paramNamespacePrefix, attributes);
            } else {
                return new Parameter(elementName, typeName, determineBaanBasicType(typeName, wsdlTypes), minOccurs, maxOccurs, isQualified, paramNamespace, paramNamespacePrefix, attributes);
            }
        }

        /**
         * Converts each Attribute entry into a parameter and ignores attribute groups and anything
         * else. An empty input gives an empty list. The namespace arguments are the starting
         * values and can change during the loop, as shown below.
         */
        private List<Parameter> determineAttributesForExtensionAttributes(
                List<Annotated> extensionAttributes, boolean isQualified, String attrNamespace,
                String attrNamespacePrefix, List<XsdType> wsdlTypes) {
            List<Parameter> attributes = new ArrayList<Parameter>();
            Iterator<Annotated> it = extensionAttributes.iterator();
            while (it.hasNext()) {
                Annotated annotated = it.next();
                if (!(annotated instanceof Attribute)) {
                    continue;
                }
                Attribute attr = (Attribute) annotated;
                if (attr.getType() != null) {
                    String type = attr.getType().getLocalPart();
                    // A typed attribute is required (minOccurs 1) only when its use is "required";
                    // every other use makes it optional. Attributes never repeat, so maxOccurs is
                    // always "1".
                    int minOccurs = attr.getUse().equals("required") ? 1 : 0;
                    attributes.add(new Parameter(attr.getName(), type,
                            determineBaanBasicType(type, wsdlTypes), minOccurs, "1",
                            isQualified, attrNamespace, attrNamespacePrefix, null));
                }
                else {
                    // An untyped attribute takes the raw value of its first foreign attribute as
                    // its type, with no prefix stripping. Such an attribute is always optional,
                    // and it is dropped if it has no name.
                    Set<Map.Entry<QName, String>> otherAttributes = attr.getOtherAttributes()
                            .entrySet();
                    Iterator<Map.Entry<QName, String>> eit = otherAttributes.iterator();
                    if (eit.hasNext()) {
                        Map.Entry<QName, String> entry = eit.next();
                        String type = entry.getValue();
                        String name = attr.getName();
                        if (name != null) {
                            // attrNamespace and attrNamespacePrefix are this method's own
                            // parameters. Once a foreign attribute outside the operation namespace
                            // is met, its namespace and prefix stay in effect for every later
                            // attribute in the loop.
                            if (entry.getKey() != null && !entry.getKey().getNamespaceURI().equals(namespace)) {
                                attrNamespace = entry.getKey().getNamespaceURI();
                                attrNamespacePrefix = entry.getKey().getPrefix();
                            }
                            attributes.add(new Parameter(name, type, determineBaanBasicType(type,
                                    wsdlTypes), 0, "1", isQualified, attrNamespace, attrNamespacePrefix, null));
                        }
                    }
                }
            }
            return attributes;
        }

        /**
         * Walks a particle list in order and appends parameters: local elements by type, inline
         * complex type, inline simple type or ref, then nested groups recursively, then wildcards.
         * Each element keeps its own minOccurs and maxOccurs. Entries of any other kind add
         * nothing. A null list gives an empty list.
         */
        @SuppressWarnings("unchecked")
        private List<Parameter> getParametersForParticle(List<Object> particle,
                boolean isElementQualified, boolean isAttributeQualified, String paramNamespace,
                String paramNamespacePrefix, List<XsdType> wsdlTypes) throws Exception {
            List<Parameter> parameters = new ArrayList<Parameter>();
            if (particle != null) {
                Iterator<Object> particleIterator = particle.iterator();
                while (particleIterator.hasNext()) {
                    Object particleItem = particleIterator.next();
                    if (particleItem instanceof JAXBElement) {
                        JAXBElement<?> jaxbElement = (JAXBElement) particleItem;
                        if (jaxbElement.getValue() instanceof LocalElement) {
                            LocalElement value = (LocalElement) jaxbElement.getValue();
                            String name = value.getName();
                            int minOccurs = value.getMinOccurs().intValue();
                            String maxOccurs = value.getMaxOccurs();
                            if (value.getType() != null) {
                                String type = value.getType().getLocalPart();
                                // A type without a definition in the schema gets its basic type,
                                // by default string.
                                XsdType typeElementObject = this.getElementObject(type,
                                        wsdlTypes, true);
                                // A type defined in the schema is registered as a structure. If
                                // that gave parameters, the element becomes an xmlNode carrying
                                // the complex type's own attributes, converted with the element
                                // qualification flag. A complex type that gave nothing becomes a
                                // string, and a simple type gets its basic type from
                                // determineBaanBasicType.
                                if (typeElementObject != null) {
                                	Object typeElement = typeElementObject.getType();
                                	createOperationXmlStructure(type, false, wsdlTypes);
                                    // A type still being built further up the recursion is already
                                    // in the processed list but not in the skipped list. It is
                                    // therefore treated as an xmlNode here, and this is what ends
                                    // the expansion of recursive types.
                                    if (!operationXmlStructuresSkipped.contains(type)) {
                                        // Not skipped by createOperationXmlStructure above
                                        List<Parameter> attributes = null;
                                        if (typeElement instanceof TopLevelComplexType) {
                                            List<Annotated> extensionAttributes = ((TopLevelComplexType) typeElement)
                                                    .getAttributeOrAttributeGroup();
                                            attributes = this
                                                    .determineAttributesForExtensionAttributes(
                                                            extensionAttributes,
                                                            isElementQualified, paramNamespace,
                                                            paramNamespacePrefix, wsdlTypes);
                                        }
                                        parameters.add(new Parameter(name, type, "xmlNode",
                                                minOccurs, maxOccurs, isElementQualified,
                                                paramNamespace, paramNamespacePrefix, attributes));
                                    }
                                    else if (typeElement instanceof TopLevelComplexType) {
                                        parameters.add(new Parameter(name, type, "string",
                                                minOccurs, maxOccurs, isElementQualified,
                                                paramNamespace, paramNamespacePrefix, null));
                                    } else {
                                        parameters.add(new Parameter(name, type, this
                                                .determineBaanBasicType(type, wsdlTypes),
                                                minOccurs, maxOccurs, isElementQualified,
                                                paramNamespace, paramNamespacePrefix, null));
                                    }
                                } else {
                                    parameters.add(new Parameter(name, type, this
                                            .determineBaanBasicType(type, wsdlTypes), minOccurs,
                                            maxOccurs, isElementQualified, paramNamespace,
                                            paramNamespacePrefix, null));
                                }
                            } else if (value.getComplexType() != null) {
                                // An inline sequence is flattened into this level. Each inner
                                // parameter is renamed "outer:inner" and takes the outer element's
                                // occurrence bounds. Its own bounds and attributes are dropped.
                                // For example, element address containing street and city gives
                                // "address:street" and "address:city".
                                if (value.getComplexType().getSequence() != null) {
                                	List<Object> innerParticle = value.getComplexType()
                                            .getSequence().getParticle();
                                    List<Parameter> typeParameters = this
                                            .getParametersForParticle(innerParticle,
                                                    isElementQualified, isAttributeQualified,
                                                    paramNamespace, paramNamespacePrefix, wsdlTypes);
                                    Iterator<Parameter> itp = typeParameters.iterator();
                                    while (itp.hasNext()) {
                                        Parameter typeParameter = itp.next();
                                        // This is the marker that a strict wildcard in the inner
                                        // sequence produces. It becomes one xmlNode parameter
                                        // named after the outer element, and is added once for
                                        // each such marker.
                                        if (typeParameter.getName().equals("xmlNode") && typeParameter.getType().equals("xmlNode")) {
                                            parameters.add(new Parameter(name, "xmlNode", "xmlNode", minOccurs, maxOccurs, isElementQualified, paramNamespace, paramNamespacePrefix, null));
                                        }
                                        else {
                                            parameters.add(new Parameter(name + ":" + typeParameter.getName(), typeParameter.getType(), typeParameter.getBasicType(), minOccurs, maxOccurs, isElementQualified, paramNamespace, paramNamespacePrefix, null));
                                        }
                                    }
                                }
                                else if (value.getComplexType().getChoice() != null) {
                                    // Each choice element is registered as a structure under its
                                    // element name, with isElement true. It then becomes an
                                    // xmlNode parameter named after itself, with the outer
                                    // element's bounds. Nested groups are expanded in place. A
                                    // wildcard becomes a string parameter named after its
                                    // processContents value, whatever that value is.
                                    List<Object> innerParticle = value.getComplexType()
                                            .getChoice().getParticle();
                                    Iterator<Object> choiceIterator = innerParticle.iterator();
                                    while (choiceIterator.hasNext()) {
                                        Object choiceItem = choiceIterator.next();
                                        if (choiceItem instanceof JAXBElement) {
                                            JAXBElement<?> choiceJaxbElement = (JAXBElement<?>) choiceItem;
                                            Object choiceValue = choiceJaxbElement.getValue();
                                            if (choiceValue instanceof LocalElement) {
                                                LocalElement choiceLocalElement = (LocalElement) choiceValue;
                                                createOperationXmlStructure(choiceLocalElement.getName(), true, wsdlTypes);
                                                parameters.add(new Parameter(choiceLocalElement.getName(), choiceLocalElement.getName(), "xmlNode", minOccurs, maxOccurs, isElementQualified, paramNamespace, paramNamespacePrefix, null));
                                            }
                                            else if (choiceValue instanceof ExplicitGroup) {
                                                ExplicitGroup choiceGroup = (ExplicitGroup) choiceValue;
                                                parameters.addAll(this.getParametersForParticle(choiceGroup.getParticle(), isElementQualified, isAttributeQualified, paramNamespace, paramNamespacePrefix, wsdlTypes));
                                            }
                                        }
                                        else if (choiceItem instanceof Any) {
                                            Any any = (Any) choiceItem;
                                            int anyMinOccurs = any.getMinOccurs().intValue();
                                            String anyMaxOccurs = any.getMaxOccurs();
                                            String processContents = any.getProcessContents();
                                            parameters.add(new Parameter(processContents, processContents, "string", anyMinOccurs, anyMaxOccurs, isAttributeQualified, paramNamespace, paramNamespacePrefix, null));
                                       }
                                    }
                                }
                            } else if (value.getSimpleType() != null) {
                                // An inline restriction with facets becomes a string parameter
                                // whose type text lists the facets. For example, two facets a and
                                // b give "string a=1 b=2". An enumeration facet resets the text to
                                // "Enumeration", and later facets are appended after it. A
                                // restriction without facets, or an inline simple type without a
                                // restriction, adds no parameter.
                                Restriction restriction =value.getSimpleType()
                                        .getRestriction();
                                if (restriction != null
                                        && restriction.getFacets() != null
                                        & !restriction.getFacets().isEmpty()) {
                                    Object facetObj;
                                    String type = "string";
                                    Iterator<Object> it = restriction.getFacets().iterator();
                                    while (it.hasNext()) {
                                        facetObj = it.next();
                                        if (facetObj instanceof JAXBElement) {
                                            JAXBElement<?> facet = (JAXBElement<?>) facetObj;
                                            QName facetQName = facet.getName();
                                            if (facetQName != null) {
                                                String facetName = facetQName.getLocalPart();
                                                if (facetName.equals("enumeration")) {
                                                    type = "Enumeration";
                                                } else if (facet.getValue() instanceof NumFacet) {
                                                    type += " " + facetName + "="
                                                            + ((NumFacet) facet.getValue()).getValue();
                                                } else if (facet.getValue() instanceof NoFixedFacet) {
                                                    type += " " + facetName + "="
                                                            + ((NoFixedFacet) facet.getValue()).getValue();
                                                }
                                            }
                                        } else if (facetObj instanceof TotalDigits) {
                                            TotalDigits facet = (TotalDigits) facetObj;
                                            type += " totalDigits=" + facet.getValue();
                                        }
                                    }
                                    // Only this branch turns nillable into optional; the other
                                    // element branches keep minOccurs as declared.
                                    if (value.isNillable()) {
                                        minOccurs = 0;
                                    }
                                    parameters.add(new Parameter(name, type, "string", minOccurs,
                                            maxOccurs, isElementQualified, paramNamespace,
                                            paramNamespacePrefix, null));
                                }
                            }
                            // Handle nested references in an element
                            else if (value.getRef() != null) {
                                if (value.getRef().getLocalPart() != null) {
                                    String localPart = value.getRef().getLocalPart();
                                    // A ref already being expanded becomes one "xmlNode" parameter.
                                    if (refsInProgress.contains(localPart)) {
                                        parameters.add(new Parameter(localPart, localPart, "xmlNode", minOccurs, maxOccurs, isElementQualified, paramNamespace, paramNamespacePrefix, null));
                                    } else {
                                        // The name is marked before expansion and unmarked in
                                        // finally. Only refs on the current path therefore count
                                        // as in progress: a sibling ref to the same name is
                                        // expanded again, and an exception still clears the mark.
                                        refsInProgress.add(localPart);
                                        try {
                                            // The referenced entry's parameters are inlined in
                                            // place of the ref and are not nested under its name.
                                            // The lookup prefers a type with the same name over
                                            // the referenced element. The ref's own occurrence
                                            // bounds are not applied to them.
                                            List<Parameter> refParameters = getOperationParametersForType(localPart, paramNamespace, paramNamespacePrefix, wsdlTypes);
                                            parameters.addAll(refParameters);
                                        } finally {
                                            refsInProgress.remove(localPart);
                                        }
                                    }
                                }
                            }
                        } else if (jaxbElement.getValue() instanceof ExplicitGroup) {
                            // Nested sequence or choice groups are flattened into the same list at
                            // the current level, with no renaming.
                            ExplicitGroup value = (ExplicitGroup) jaxbElement.getValue();
                            parameters.addAll(this.getParametersForParticle(value.getParticle(),
                                    isElementQualified, isAttributeQualified, paramNamespace,
                                    paramNamespacePrefix, wsdlTypes));
                        }
                    } else if (particleItem instanceof Any) {
                        // Wildcards use the attribute qualification flag. processContents "strict"
                        // gives the xmlNode marker, with name, type and basic type all set to
                        // xmlNode, which the inline-sequence branch above recognizes. Any other
                        // value gives a string parameter named after that value.
                        Any any = (Any) particleItem;
                        int minOccurs = any.getMinOccurs().intValue();
                        String maxOccurs = any.getMaxOccurs();
                        String processContents = any.getProcessContents();
                        if (processContents.equals("strict")) {
                            parameters.add(new Parameter("xmlNode", "xmlNode", "xmlNode",
                                    minOccurs, maxOccurs, isAttributeQualified, paramNamespace,
                                    paramNamespacePrefix, null));
                        } else {
                            parameters.add(new Parameter(processContents, processContents, "string",
                                    minOccurs, maxOccurs, isAttributeQualified, paramNamespace,
                                    paramNamespacePrefix, null));
                        }
                    }
                }
            }
            return parameters;
        }

        /**
         * Builds a named structure at most once per InitCollections, and later calls with the same
         * name do nothing. A build with no parameters puts the name in the skipped list instead of
         * creating a structure. Structures are appended only after their own build finishes, so
         * nested ones come first.
         */
        private void createOperationXmlStructure(String operationXmlStructureName,
                boolean isElement, List<XsdType> wsdlTypes) throws Exception {
            if (!operationXmlStructuresProcessed.contains(operationXmlStructureName)) {
                // The name is marked before the recursive build. A type that contains itself
                // therefore stops at the second visit instead of recursing without end.
                operationXmlStructuresProcessed.add(operationXmlStructureName);
                List<Parameter> parameters = this.getOperationParametersForElement(
                        operationXmlStructureName, wsdlTypes, false);
                if (!parameters.isEmpty()) {
                    this.operationXmlStructures.add(new OperationXmlStructure(
                            operationXmlStructureName, parameters, isElement));
                }
                else {
                    operationXmlStructuresSkipped.add(operationXmlStructureName);
                }
            }
        }

        /**
         * Linear search by local name; namespaces are not compared. With prefersElement true, the
         * first matching top-level element is returned at once, or else the last matching complex
         * or simple type. With it false, the first matching complex or simple type is returned at
         * once, or else the last matching element. Returns null when nothing matches.
         */
        private XsdType getElementObject(String elementName, List<XsdType> wsdlTypes,
                boolean prefersElement) {
            Iterator<XsdType> it = wsdlTypes.iterator();
            XsdType foundElement = null;
            while (it.hasNext()) {
                XsdType xsdType = it.next();
                Object element = xsdType.getType();
                if (element instanceof TopLevelElement) {
                    if (((TopLevelElement) element).getName().equals(elementName)) {
                        if (prefersElement)
                            return xsdType;
                        else {
                            foundElement = xsdType;
                        }
                    }
                } else if (element instanceof TopLevelComplexType) {
                    if (((TopLevelComplexType) element).getName().equals(elementName)) {
                        if (prefersElement) {
                            foundElement = xsdType;
                        }
                        else
                            return xsdType;
                    }
                } else if (element instanceof TopLevelSimpleType) {
                    if (((TopLevelSimpleType) element).getName().equals(elementName)) {
                        if (prefersElement) {
                            foundElement = xsdType;
                        }
                        else
                            return xsdType;
                    }
                }
            }
            return foundElement;
        }

        /**
         * Resolves a type name to a basic type, trying WUtils's mapping first. A named simple type
         * whose restriction has facets gives "string". Without facets it gives the local name of
         * the restriction's base, and a list type gives its item type. Unknown names, complex
         * types and elements all give "string".
         */
        private String determineBaanBasicType(String type, List<XsdType> wsdlTypes) {
            String basicType = WUtils.convertBasicType(type);
            if (basicType != null) {
                return basicType;
            }
            XsdType elementObject = this.getElementObject(type, wsdlTypes, false);
            if (elementObject != null) {
                Object elementObj = elementObject.getType();
                if (elementObj instanceof TopLevelSimpleType) {
                    TopLevelSimpleType element = (TopLevelSimpleType) elementObj;
                    if (element.getRestriction() != null) {
                        if (!element.getRestriction().getFacets().isEmpty()) {
                            return "string";
                        }
                        // Only one level is followed. A restriction based on another simple type
                        // returns that type's name, not the name that type itself resolves to.
                        QName qname = element.getRestriction().getBase();
                        if (qname != null) {
                            return qname.getLocalPart();
                        }
                    }
                    else if (element.getList() != null && element.getList().getItemType() != null
                            && element.getList().getItemType().getLocalPart() != null) {
                        return element.getList().getItemType().getLocalPart();
                    }
                }
            }
            return "string";
        }

        /**
         * Reports the qualification of a named entry, with types preferred over elements. A
         * top-level element uses the element flag, and anything else uses the attribute flag. An
         * unknown name gives false.
         */
        private boolean determineQualified(String type, List<XsdType> wsdlTypes) {
            XsdType elementObject = this.getElementObject(type, wsdlTypes, false);
            if (elementObject != null) {
                Object elementObj = elementObject.getType();
                if (elementObj instanceof TopLevelElement) {
                    return elementObject.isElementQualified();
                } else {
                    return elementObject.isAttributeQualified();
                }
            }
            return false;
        }

        /**
         * Reads the soap:header extensions of a binding input or output and ignores other
         * extensions. A null binding message gives an empty list. The header's part name is used
         * directly as the schema name whose parameters are built.
         */
        private List<MessageHeader> determineMessageHeaders(
                TBindingOperationMessage bindingOperationMessage, boolean isUsedForInput, List<XsdType> wsdlTypes)
                throws Exception {
            List<MessageHeader> headers = new ArrayList<MessageHeader>();
            if (bindingOperationMessage != null) {
                Iterator<Object> it = bindingOperationMessage.getAny().iterator();
                while (it.hasNext()) {
                    Object any = it.next();
                    if (any instanceof JAXBElement
                            && ((JAXBElement<?>) any).getValue() instanceof THeader) {
                        THeader header = (THeader) ((JAXBElement<?>) any).getValue();
                        String headerName = header.getPart();
                        String headerNamespace = header.getMessage().getNamespaceURI();
                        String headerNamespacePrefix = header.getMessage().getPrefix();
                        List<Parameter> headerParameters = this.getOperationParametersForElement(
                                headerName, wsdlTypes, true);
                        XsdType element = this.getElementObject(headerName, wsdlTypes, false);
                        // The lookup prefers types. This is therefore true only when no complex or
                        // simple type has this name but a top-level element does.
                        boolean isSingleElement = ((element != null && element.getType() instanceof TopLevelElement) ? true
                                : false);
                        // The input and output flags are always opposite, both taken from the
                        // direction of this InitCollections.
                        headers.add(new MessageHeader(headerName, headerNamespace,
                                headerNamespacePrefix, isSingleElement, isUsedForInput, !isUsedForInput,
                                headerParameters));
                    }
                }
            }
            return headers;
        }
    }
    
}
