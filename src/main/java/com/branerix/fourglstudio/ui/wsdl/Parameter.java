package com.branerix.fourglstudio.ui.wsdl;

import java.util.List;

/**
 * A parameter of a WSDL operation or a member of an XML structure: its XML name, its schema type,
 * the basic 4GL type it maps to ("string", "long", "double", "boolean", "date", "datetime",
 * "stream", or "xmlNode" for a structure), how often it occurs, its namespace and its attributes.
 */
public class Parameter {
    private final String name;
    private final String type;
    private final String basicType;
    private final int minOccurs;
    private final String maxOccurs;
    private final boolean qualified;
    private final String namespace;
    private final String namespacePrefix;
    private final List<Parameter> attributes;

    public Parameter(String name, String type, String basicType, int minOccurs, String maxOccurs,
            boolean qualified, String namespace, String namespacePrefix, List<Parameter> attributes) {
        this.name = name;
        this.type = type;
        this.basicType = basicType;
        this.minOccurs = minOccurs;
        this.maxOccurs = maxOccurs == null ? "1" : maxOccurs;
        this.qualified = qualified;
        this.namespace = namespace;
        this.namespacePrefix = namespacePrefix;
        this.attributes = attributes;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getBasicType() {
        return basicType;
    }

    public int getMinOccurs() {
        return minOccurs;
    }

    public String getMaxOccurs() {
        return maxOccurs;
    }

    public boolean isQualified() {
        return qualified;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getNamespacePrefix() {
        return namespacePrefix;
    }

    /** @return the attributes, or null */
    public List<Parameter> getAttributes() {
        return attributes;
    }

    /** @return true when the parameter must occur */
    public boolean isMandatory() {
        return minOccurs > 0;
    }

    /** @return true when the parameter may be left out */
    public boolean isOptional() {
        return minOccurs == 0;
    }

    /** @return true when the parameter may occur more than once */
    public boolean isRepeatable() {
        if ("unbounded".equals(maxOccurs)) {
            return true;
        }
        try {
            return Integer.parseInt(maxOccurs.trim()) > 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public String toString() {
        return name + " [" + type + "/" + basicType + "] " + minOccurs + ".." + maxOccurs;
    }
}
