package com.branerix.fourglstudio.ui.wsdl;

import java.util.List;

/**
 * A named XML structure (schema element or complex type) an operation uses, with its members.
 */
public class OperationXmlStructure {
    private final String name;
    private final List<Parameter> members;
    private final boolean element;

    public OperationXmlStructure(String name, List<Parameter> members, boolean element) {
        this.name = name;
        this.members = members;
        this.element = element;
    }

    public String getName() {
        return name;
    }

    public List<Parameter> getMembers() {
        return members;
    }

    /** @return true for a schema element, false for a type */
    public boolean isElement() {
        return element;
    }
}
