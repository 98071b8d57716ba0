/*
 * Maps a test case XML root element through JAXB, adding three optional company names to the
 * inherited test data and emitting its children in the fixed propOrder sequence.
 * getXmlIndexActions relies on that order to find where the Actions element falls, so reordering
 * propOrder or adding elements ahead of actions must be mirrored there.
 */
package com.branerix.fourglstudio.core.bflow;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Object representation of a test case file using the schema bfcase_v1.xsd.
 */
@XmlRootElement(name = "TestCase")
@XmlType(propOrder={"company", "logCompany", "finCompany", "comment", "variables", "actions", "userArea"})
public class TestCase extends Test {
	
	public static final String SCHEMA_ALIAS = "http://applicationstudio.branerix.com/bfcase_v1";
	public static final String SCHEMA_URI = "platform:/plugin/com.branerix.fourglstudio.core/resources/bfcase_v1.xsd";

	@XmlAttribute
	private static String version = "1.0";

	@XmlElement(name = "Company")
	private String company;

	@XmlElement(name = "LogCompany")
	private String logCompany;

	@XmlElement(name = "FinCompany")
	private String finCompany;
	
	public static String getVersion() {
		return version;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getLogCompany() {
		return logCompany;
	}

	public void setLogCompany(String logCompany) {
		this.logCompany = logCompany;
	}

	public String getFinCompany() {
		return finCompany;
	}

	public void setFinCompany(String finCompany) {
		this.finCompany = finCompany;
	}

	/*
	 * (non-Javadoc)
	 * @see com.branerix.fourglstudio.core.bflow.Test#getXmlIndexActions()
	 * 
	 * Takes into account optional elements that may need to be included before the Actions tag.
	 */
	@Override
	public int getXmlIndexActions() {
		// Each optional element listed before actions in propOrder shifts the Actions position by
		// one when present; for example, with only company and comment set and no variables, the
		// result is 1 + 2 = 3.
		int posActionsTag = 1;
		if (getCompany() != null) ++posActionsTag;
		if (getLogCompany() != null) ++posActionsTag;
		if (getFinCompany() != null) ++posActionsTag;
		if (getComment() != null) ++posActionsTag;
		// An empty variables list counts as absent, like a null string field.
		if (getVariables().size() > 0) ++posActionsTag;
		return posActionsTag;
	}
}
