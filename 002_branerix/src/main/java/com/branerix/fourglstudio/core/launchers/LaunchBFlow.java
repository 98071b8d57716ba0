/*
 * Starts a run of a named test script. It builds an XML-like argument string from the script name
 * and the script's variables. If the project's runtime repository supports BFlow execution, it
 * asks the project's BSE runtime to launch a fixed session with those arguments and the
 * LaunchSession settings. Otherwise it logs an error and launches nothing.
 */
package com.branerix.fourglstudio.core.launchers;

import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.bflow.TestScript;
import com.branerix.fourglstudio.core.bflow.Variable;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.projectserver.ProjectProperties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunch;

public class LaunchBFlow extends LaunchSession
{
	/**
	 * This fixed session code is always the session launched, and the script travels only in the
	 * arguments.
	 */
	private static final String RUN_BFLOW_SESSION = "tlrgt0220m000";

	private String testScriptName;

	public LaunchBFlow(ILaunch launch, IProject project, int companyNumber, boolean debugMode,
			boolean profileMode, boolean profileSort, String profileFilter, String profileServerDir,
			String profileClientDir, boolean profileDefaultBrowser, String testScriptName)
	{
		super(launch, project, testScriptName, companyNumber, debugMode, profileMode, profileSort,
				profileFilter, profileServerDir, profileClientDir, profileDefaultBrowser);
		this.testScriptName = testScriptName;
	}

	@Override
	protected void start() throws CoreException
	{
		// Names shorter than five characters return without launching or logging, because
		// substring(2, 5) below would throw.
		if (testScriptName.length() < 5)
		{
			return; // TODO: launch error
		}
		String sessionArgs;
		// The first two characters are the package code, the next three the module code, and the
		// rest the file name. For example, "abcdeXYZ" gives "ab", "cde" and "XYZ". A name of
		// exactly five characters gives an empty file name.
		sessionArgs = "<packageCode>" + testScriptName.substring(0, 2) + "</packageCode>" + "<moduleCode>"
				+ testScriptName.substring(2, 5) + "</moduleCode>" + "<fileName>" + testScriptName.substring(5)
				+ "</fileName>";
		TestScript testScript = TestScript.loadTestScript(m_project, testScriptName);
		sessionArgs += "<variables>";
		for (Variable variable : testScript.getVariables())
		{
			// Each variable becomes a self-closing element. The value attribute is left out when
			// the value is null, so a null value stays distinct from an empty one.
			sessionArgs += "<variable name=\"" + escapeXml(variable.getName()) + "\""
					+ (variable.getValue() == null ? "" : " value=\"" + escapeXml(variable.getValue()) + "\"") + "/>";
		}
		sessionArgs += "</variables>";
		ProjectProperties projectProperties = new ProjectProperties(m_project);

		// The capability is checked against the runtime repository address, and the runtime is
		// only created when it passes.
		if (FourglStudioCapabilities.Capability.supportsBFlowExecution.hasCapability(projectProperties.getRunTimeRepositoryAddress()))
		{
			IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(m_project);
			bseRuntime.launchSession(m_sessionID, RUN_BFLOW_SESSION,
					m_companyNumber, m_debugMode, m_profileMode, m_profileSort, m_profileFilter, 
					m_profileServerDir, m_profileClientDir, m_profileDefaultBrowser, sessionArgs, m_project);
		} else
			FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", "BFlow execution is not supported in this Activity."));
	}

	private static String escapeXml(Object value)
	{
		// String.valueOf turns a null into the text "null". The ampersand is replaced first so
		// that the entities added by the later replacements are not escaped again; for example,
		// "a<b" becomes "a&lt;b", not "a&amp;lt;b".
		String text = String.valueOf(value);
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
