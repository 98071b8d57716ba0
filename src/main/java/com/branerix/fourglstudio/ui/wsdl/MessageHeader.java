/*
 * Holds one SOAP header of a service, as collected from the WSDL's operations: its name and
 * namespace (with the prefix to write it under), whether it is a single schema element, and its
 * fields as Parameters. Everything is fixed at construction except the two direction flags.
 * WUtils.addMessageHeaderToCollection sets them on a header already in a list when another
 * operation uses a header with the same name and namespace.
 */
package com.branerix.fourglstudio.ui.wsdl;

import java.util.List;

/**
 * A SOAP header of a service: its name and namespace, whether it is one schema element, whether
 * requests and/or answers carry it, and its fields.
 */
public class MessageHeader {
    private final String name;
    private final String namespace;
    private final String namespacePrefix;
    private final boolean singleElement;
    /**
     * Not final: merging the headers of several operations can set these flags after construction.
     */
    private boolean usedForInput;
    private boolean usedForOutput;
    private final List<Parameter> parameters;

    public MessageHeader(String name, String namespace, String namespacePrefix, boolean singleElement,
            boolean usedForInput, boolean usedForOutput, List<Parameter> parameters) {
        this.name = name;
        this.namespace = namespace;
        this.namespacePrefix = namespacePrefix;
        this.singleElement = singleElement;
        this.usedForInput = usedForInput;
        this.usedForOutput = usedForOutput;
        this.parameters = parameters;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getNamespacePrefix() {
        return namespacePrefix;
    }

    public boolean isSingleElement() {
        return singleElement;
    }

    public boolean isUsedForInput() {
        return usedForInput;
    }

    public boolean isUsedForOutput() {
        return usedForOutput;
    }

    /**
     * Package-private, so only code in this package, such as the merge in WUtils, can change the
     * direction.
     */
    void setUsedForInput(boolean usedForInput) {
        this.usedForInput = usedForInput;
    }

    void setUsedForOutput(boolean usedForOutput) {
        this.usedForOutput = usedForOutput;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }
}
