package com.branerix.fourglstudio.ui.wsdl;

/**
 * A top-level entry of a schema of a WSDL (a TopLevelElement, TopLevelComplexType or
 * TopLevelSimpleType) with the namespace and the element and attribute forms of its schema.
 */
public class XsdType {
    private final Object type;
    private final String namespace;
    private final boolean elementQualified;
    private final boolean attributeQualified;

    public XsdType(Object type, String namespace, boolean elementQualified, boolean attributeQualified) {
        this.type = type;
        this.namespace = namespace == null ? "" : namespace;
        this.elementQualified = elementQualified;
        this.attributeQualified = attributeQualified;
    }

    /** @return the schema object */
    public Object getType() {
        return type;
    }

    /** @return the target namespace of its schema ("" for none) */
    public String getNamespace() {
        return namespace;
    }

    public boolean isElementQualified() {
        return elementQualified;
    }

    public boolean isAttributeQualified() {
        return attributeQualified;
    }
}
