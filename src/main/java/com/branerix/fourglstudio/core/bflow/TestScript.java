package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_AdditionalFile;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Object representation of a test script file using the schema bflow_v3.xsd.
 */
@XmlRootElement(name = "TestScript")
@XmlType(propOrder = { "comment", "variables", "actions", "userArea" })
public class TestScript extends Test {

	public static final String SCHEMA_ALIAS = "http://applicationstudio.branerix.com/bflow_v3";
	public static final String SCHEMA_URI = "platform:/plugin/com.branerix.fourglstudio.core/resources/bflow_v3.xsd";

	// Static and final, so it is the same for every script and unmarshalling cannot change it.
	@XmlAttribute
	public static final String version = "3.0";

	/**
	 * Retrieves the test script XML from a DR_AdditionalFile (see {@link Test#getTestXml}).
	 */
	public static String getTestScriptXml(DR_AdditionalFile addFile) {
		return getTestXml(addFile);
	}

	/**
	 * Stores the test script XML in a DR_AdditionalFile (see {@link Test#setTestXml}).
	 */
	public static void setTestScriptXml(DR_AdditionalFile addFile, String testScriptXml) {
		setTestXml(addFile, testScriptXml);
	}

	/**
	 * Converts the string to a TestScript object.
	 *
	 * @param testScriptXml the xml of the test script
	 * @param project project the test script belongs to
	 * @return the test script
	 * @throws JAXBException on unmarshalling error, also when the xml holds a test case
	 */
	public static TestScript unmarshal(String testScriptXml, IProject project) throws JAXBException {
		Test test = Test.unmarshal(testScriptXml, project);
		if (!(test instanceof TestScript)) {
			throw new JAXBException("The XML is not a BFlow test script.");
		}
		return (TestScript)test;
	}

	/**
	 * Load the test script with the given name from the activity (see {@link Test#loadTest}).
	 *
	 * @param activity
	 * @param testScriptName
	 * @return the loaded test script
	 * @throws CoreException when it cannot be loaded or is not a test script
	 */
	public static TestScript loadTestScript(IProject activity, String testScriptName) throws CoreException {
		Test test = loadTest(activity, testScriptName);
		if (!(test instanceof TestScript)) {
			throw new CoreException(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", IStatus.ERROR,
					testScriptName + " is not a BFlow test script.", null));
		}
		return (TestScript)test;
	}

	/*
	 * (non-Javadoc)
	 * @see com.branerix.fourglstudio.core.bflow.Test#getXmlIndexActions()
	 *
	 * Takes into account optional elements that may need to be included before the Actions tag.
	 */
	@Override
	public int getXmlIndexActions() {
		// 1-based position of the Actions element, following the propOrder above.
		int posActionsTag = 1;
		if (getComment() != null) ++posActionsTag;
		if (getVariables().size() > 0) ++posActionsTag;
		return posActionsTag;
	}
}
