package com.branerix.fourglstudio.ui.wsdl;

import java.util.List;

/**
 * A service of a WSDL: the 4GL class name the functions are generated under, the URL of the
 * service, the SOAP version, its headers and its operations.
 */
public class WService {
    private final String className;
    private final String serviceUrl;
    private final String soapNsUri;
    private final List<MessageHeader> messageHeaders;
    private final List<Operation> operations;

    public WService(String className, String serviceUrl, String soapNsUri, List<MessageHeader> messageHeaders,
            List<Operation> operations) {
        this.className = className;
        this.serviceUrl = serviceUrl;
        this.soapNsUri = soapNsUri;
        this.messageHeaders = messageHeaders;
        this.operations = operations;
    }

    public String getClassName() {
        return className;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    /** @return the SOAP envelope namespace as a 4GL string literal (with its quotes) */
    public String getSoapNsUri() {
        return "\"" + soapNsUri + "\"";
    }

    public List<MessageHeader> getMessageHeaders() {
        return messageHeaders;
    }

    public List<Operation> getOperations() {
        return operations;
    }
}
