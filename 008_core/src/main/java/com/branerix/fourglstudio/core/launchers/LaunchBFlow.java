/*
 * Builds an XML argument string from a test script name and an optional variable map, then starts
 * the BFlow run session through the project's BSE runtime. The launch only happens when the
 * project's runtime repository reports BFlow support; otherwise an error status is logged instead.
 * The constructor passes the script name to the superclass and also keeps it, together with the
 * variables, for start().
 */
package com.branerix.fourglstudio.core.launchers;

import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.projectserver.ProjectProperties;

import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunch;

public class LaunchBFlow extends LaunchSession {
	
	private static final String RUN_BFLOW_SESSION = "tlrgt0220m000";
	
	private String testScriptName;
	
	private Map<String, String> variables;

	public LaunchBFlow(ILaunch launch, IProject project, int companyNumber,
			boolean debugMode, boolean profileMode, boolean profileSort, String profileFilter,
			String profileServerDir, String profileClientDir, boolean profileFlushDB, boolean profileDefaultBrowser,
			String testScriptName, Map<String,String> variables) {
		super(launch, project, testScriptName, companyNumber, debugMode, profileMode, 
				profileSort, profileFilter, profileServerDir, profileClientDir, profileFlushDB, profileDefaultBrowser);
		this.testScriptName = testScriptName;
		this.variables = variables;
	}
	
	private static String escapeXml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	@Override
	protected void start() throws CoreException {
		
		// Names shorter than five characters can't be split into the two-character package code
		// and the three-character module code, so the method returns without launching and without
		// logging anything.
		if (testScriptName.length() < 5) { 
			return;
		}
		
		// Example: "xyabc0001" gives package "xy", module "abc" and file name "0001"; these parts
		// are inserted without XML escaping.
		String sessionArgs = "<packageCode>" + testScriptName.substring(0,2) + "</packageCode>" +
				"<moduleCode>" + testScriptName.substring(2,5) + "</moduleCode>" +
				"<fileName>" + testScriptName.substring(5) + "</fileName>";
		
		// A null map leaves out the variables element, while an empty map yields an empty
		// "<variables></variables>" pair.
		if (variables != null) {
			sessionArgs += "<variables>";
			for (Map.Entry<String, String> variable : variables.entrySet()) {
					// Names and values are escaped; a null value drops the value attribute
					// entirely, so it stays distinguishable from an empty string.
					sessionArgs += "<variable name=\"" + escapeXml(variable.getKey()) + "\"" + (variable.getValue() == null ? "" : " value=\"" + escapeXml(variable.getValue())+ "\"") + "/>";
			}
			sessionArgs += "</variables>";
		}
		
		
		ProjectProperties projectProperties = new ProjectProperties(m_project);
		// The capability is checked against the runtime repository address taken from the project
		// properties.
		if (FourglStudioCapabilities.Capability.supportsBFlowExecution.hasCapability(projectProperties.getRunTimeRepositoryAddress())) {
			// Call the activity API
			IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(m_project);
			bseRuntime.launchSession(m_sessionID, RUN_BFLOW_SESSION, m_companyNumber, m_debugMode, 
						m_profileMode, m_profileSort, m_profileFilter, m_profileServerDir, m_profileClientDir, m_profileFlushDB, m_profileDefaultBrowser,
						sessionArgs, m_project);
		} else {
			FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", "BFlow execution is not supported in this Activity."));
		}

	}

}
