package com.branerix.fourglstudio.core.bflow;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class representing a test case.
 */
@XmlRootElement(name = "TestCase")
@XmlType(propOrder = { "company", "comment", "variables", "actions", "userArea" })
public class TestCase extends Test {

    /** Version of bfcase.xsd */
    @XmlAttribute
    private static String version = "1.0";

    /** Schema alias for bfcase.xsd in static xml map. */
    public static final String SCHEMA_ALIAS = "http://applicationstudio.branerix.com/bfcase_v1";

    /** Schema URI for bfcase.xsd in static xml map. */
    public static final String SCHEMA_URI = "platform:/plugin/com.branerix.fourglstudio.core/resources/bfcase_v1.xsd";


    /**
     * Current version.
     *
     * @return current version
     */
    public static String getVersion() {
        return TestCase.version;
    }

    // Written first, ahead of comment, per propOrder.
    @XmlElement(name="Company")
    private String company;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    // Position of the Actions element among the child elements, counting from 1. Each optional
    // element written before it adds one. Company and comment set with no variables gives 3.
    @Override
    public int getXmlIndexActions() {
	int posActionsTag = 1;
	if (getVariables().size() > 0) posActionsTag++;
	if (getComment() != null)      posActionsTag++;
        if (getCompany() != null)      posActionsTag++;
	return posActionsTag;
    }

}
