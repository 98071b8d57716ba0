package com.branerix.fourglstudio.ui.wsdl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers of the WSDL to 4GL generator: names, types and the analysis of parameter lists.
 */
public final class WUtils {

    private WUtils() {
    }

    /**
     * A 4GL variable name for an XML name or a node path: every character that a 4GL name cannot
     * hold ('.', ':', '-' and the like) becomes '_'.
     */
    public static String getVariable(String name) {
        StringBuilder variable = new StringBuilder();
        for (char c : name.toCharArray()) {
            variable.append(Character.isLetterOrDigit(c) || c == '_' ? c : '_');
        }
        return variable.toString();
    }

    /**
     * The part of a name after its prefix or path: "tns:Order" gives "Order", "a.b" gives "b".
     */
    public static String getNamePart(String name) {
        int index = Math.max(name.lastIndexOf(':'), name.lastIndexOf('.'));
        return index >= 0 ? name.substring(index + 1) : name;
    }

    /** @return true when the node path has a parent node ("a.b") */
    public static boolean hasXmlPart(String nodeName) {
        return nodeName.indexOf('.') > 0;
    }

    /** @return the variable of the parent node of a node path: "a.b.c" gives "a_b" */
    public static String getXmlPart(String nodeName) {
        return getVariable(nodeName.substring(0, nodeName.lastIndexOf('.')));
    }

    /**
     * The basic 4GL type of an XML schema type, or null when the type is no basic type (a
     * structure).
     */
    public static String convertBasicType(String type) {
        if (type == null) {
            return null;
        }
        String t = getNamePart(type);
        switch (t) {
        case "string":
        case "normalizedString":
        case "token":
        case "language":
        case "Name":
        case "NCName":
        case "NMTOKEN":
        case "NMTOKENS":
        case "ID":
        case "IDREF":
        case "IDREFS":
        case "ENTITY":
        case "ENTITIES":
        case "QName":
        case "NOTATION":
        case "anyURI":
        case "time":
        case "duration":
        case "gYear":
        case "gYearMonth":
        case "gMonth":
        case "gMonthDay":
        case "gDay":
        case "anySimpleType":
            return "string";
        case "int":
        case "integer":
        case "long":
        case "short":
        case "byte":
        case "unsignedInt":
        case "unsignedLong":
        case "unsignedShort":
        case "unsignedByte":
        case "positiveInteger":
        case "negativeInteger":
        case "nonPositiveInteger":
        case "nonNegativeInteger":
            return "long";
        case "decimal":
        case "double":
        case "float":
            return "double";
        case "boolean":
            return "boolean";
        case "date":
            return "date";
        case "dateTime":
            return "datetime";
        case "base64Binary":
        case "hexBinary":
            return "stream";
        case "anyType":
            return "xmlNode";
        default:
            return null;
        }
    }

    /**
     * The type part of the name of a SoapElement function for a basic type: "string" gives
     * "String", "xmlNode" gives "Node".
     */
    public static String getSoapType(String basicType) {
        if (basicType == null) {
            return "String";
        }
        switch (basicType) {
        case "long":
            return "Long";
        case "double":
            return "Double";
        case "boolean":
            return "Boolean";
        case "date":
            return "Date";
        case "datetime":
            return "DateTime";
        case "stream":
            return "Stream";
        case "xmlNode":
            return "Node";
        default:
            return "String";
        }
    }

    /**
     * Describes how often a parameter or attribute occurs, for the usage comments: e.g.
     * " (optional)", " (1..unbounded)", " (optional attribute)".
     */
    public static String getMinMaxDesc(int minOccurs, String maxOccurs, boolean isAttribute) {
        if (isAttribute) {
            return minOccurs > 0 ? " (required attribute)" : " (optional attribute)";
        }
        if ("1".equals(maxOccurs)) {
            return minOccurs > 0 ? "" : " (optional)";
        }
        return " (" + minOccurs + ".." + maxOccurs + ")";
    }

    /** @return the character repeated */
    public static String stringRepeat(char c, int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(c);
        }
        return text.toString();
    }

    /** @return true when one of the parameters must occur */
    public static boolean hasMandatoryParameters(List<Parameter> parameters) {
        if (parameters != null) {
            for (Parameter parameter : parameters) {
                if (parameter.isMandatory()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return true when a create function needs input arguments: a mandatory parameter with a
     *         value, or a mandatory attribute
     */
    public static boolean hasDeclarationParameters(List<Parameter> parameters) {
        if (parameters != null) {
            for (Parameter parameter : parameters) {
                if (parameter.isMandatory() && !"EmptyValue".equals(parameter.getType())) {
                    return true;
                }
                if (parameter.getAttributes() != null) {
                    for (Parameter attribute : parameter.getAttributes()) {
                        if (attribute.isMandatory()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The intermediate XML nodes a structure's members need: a member named "a:b:c" (a field of
     * nested anonymous elements) needs the nodes "a" and "a.b". In order, without duplicates.
     */
    public static List<String> determineXmlNodes(List<Parameter> members) {
        List<String> nodes = new ArrayList<String>();
        if (members != null) {
            for (Parameter member : members) {
                String[] parts = member.getName().split(":");
                StringBuilder path = new StringBuilder();
                for (int i = 0; i < parts.length - 1; i++) {
                    if (path.length() > 0) {
                        path.append('.');
                    }
                    path.append(parts[i]);
                    if (!nodes.contains(path.toString())) {
                        nodes.add(path.toString());
                    }
                }
            }
        }
        return nodes;
    }

    /**
     * The members of the structure of that name, or null when there is none.
     */
    public static List<Parameter> getParametersForXmlStructure(String name, List<OperationXmlStructure> structures) {
        if (structures != null) {
            for (OperationXmlStructure structure : structures) {
                if (structure.getName().equals(name)) {
                    return structure.getMembers();
                }
            }
        }
        return null;
    }

    /**
     * The input structures of the service's operations a create function can be generated for:
     * every member has a known type.
     */
    public static List<String> determineCorrectParameters(WService service) {
        List<String> correct = new ArrayList<String>();
        for (Operation operation : service.getOperations()) {
            for (OperationXmlStructure structure : operation.getOperationXmlStructuresInput()) {
                boolean ok = true;
                for (Parameter member : structure.getMembers()) {
                    if (member.getType() == null || member.getType().startsWith("Undefined")) {
                        ok = false;
                        break;
                    }
                }
                if (ok && !correct.contains(structure.getName())) {
                    correct.add(structure.getName());
                }
            }
        }
        return correct;
    }

    /**
     * Adds a header to a list: a header already in it (same name and namespace) is marked as used
     * in the direction of the new one instead.
     */
    public static void addMessageHeaderToCollection(MessageHeader header, List<MessageHeader> headers) {
        for (Iterator<MessageHeader> it = headers.iterator(); it.hasNext();) {
            MessageHeader existing = it.next();
            if (existing.getName().equals(header.getName())
                    && String.valueOf(existing.getNamespace()).equals(String.valueOf(header.getNamespace()))) {
                if (header.isUsedForInput()) {
                    existing.setUsedForInput(true);
                }
                if (header.isUsedForOutput()) {
                    existing.setUsedForOutput(true);
                }
                return;
            }
        }
        headers.add(header);
    }
}
