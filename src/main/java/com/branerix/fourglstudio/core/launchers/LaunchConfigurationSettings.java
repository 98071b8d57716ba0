/*
 * Reads one launch configuration in the constructor and copies it into fields that the getters
 * then return. Those fields cover the project, the session list, the company number, the launch
 * mode, the attach port, the profiling options and an XML document of environment variables. Most
 * read failures are logged and leave the field at its initial value. Problems while resolving the
 * company number are instead logged and rethrown as CoreException, so construction fails. The
 * profiling sub-settings are read only when profiling is enabled.
 */
package com.branerix.fourglstudio.core.launchers;

import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.projectserver.ProjectProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class LaunchConfigurationSettings {
	

	/**
	 * Launch configuration attribute key for appending environment variables.
	 */
	public static final String ATTR_APPEND_ENVIRONMENT_VARIABLES = DebugPlugin.getUniqueIdentifier() + ".appendEnvironmentVariables";
	
	/**
	 * Null when the ATTR_TASK attribute is empty or can't be read.
	 */
	private IProject aProject;
	private ILaunchConfiguration lConfig;
	/**
	 * Each call of setListLaunchSessions appends at most one name, so calling that public method
	 * again can add a duplicate.
	 */
	private List<String> listLaunchSessions = new ArrayList<String>();
	/**
	 * Stays 0 when the user-entered value is empty, unparsable or outside 0 to 9999.
	 */
	private int companyNumber = 0;
	private boolean isProfileMode = false;	
	private boolean profileSort = false;
	private String txtProfileFilter = "";
	private String txtProfileServerDir = "";
	private String txtProfileClientDir = "";
	private boolean profileFlushDB = false;
	private boolean profileDefaultBrowser = false;
	private Document docLaunchVariables;
	/**
	 * Falls back to BW when the attribute is missing or isn't the exact name of a constant.
	 */
	private LaunchMode launchMode = LaunchMode.BW;
	private int attachPort = 0;
	
	/**
	 * setProject must run before setCompanyNumber, because the connection-point lookup builds
	 * ProjectProperties from aProject.
	 */
	public LaunchConfigurationSettings(ILaunchConfiguration launchConfig) throws CoreException {
		lConfig = launchConfig;
		this.setProject();
		this.setListLaunchSessions();
		this.setCompanyNumber();
		this.setLaunchMode();
		this.setAttachPort();
		this.setProfileMode();
		this.setDocumentLaunchVariables();
	}
	
	private void setCompanyNumber() throws CoreException {
		boolean compnrFromConnPoint = true;
		String compNrByUser = null;

		try {

			// The default true means configurations without this attribute take the company from
			// the connection point.
			compnrFromConnPoint = lConfig.getAttribute(
					"com.branerix.fourglstudio.ui.ATTR_COMPNR_AS_BUS",
					true);

			if (!compnrFromConnPoint) {

				compNrByUser = lConfig.getAttribute(
						"com.branerix.fourglstudio.ui.ATTR_COMPNR",
						(String)null);

				if (compNrByUser != null && !compNrByUser.equals("")) {

					try {
						// Text such as "12a" throws NumberFormatException, which is logged below.
						// An in-range number such as 10000 fails the check silently and leaves
						// companyNumber at 0.
						int companyNumber = Integer.valueOf(compNrByUser);
						if (companyNumber >= 0 && companyNumber <= 9999) {
							this.companyNumber = companyNumber;
						}
					} catch (Exception e) {
						FourglstudioCorePlugin.log(FourglstudioCorePlugin
									.newErrorStatus(
											"Exception reading company number from run configuration",
											e));
					}
				}

			} else {
				this.companyNumber = this.getCompanyFromConnectionPoint();
			}

		} catch (CoreException ce) {
			// This covers attribute read failures and any CoreException from
			// getCompanyFromConnectionPoint; both are logged and then rethrown to the
			// constructor's caller.
			FourglstudioCorePlugin.log(FourglstudioCorePlugin
					.newErrorStatus("Exception reading run configuration", ce));
			throw ce;
		}
	
	}
	
	/**
	 * Parses the company string stored for the runtime repository's connection point and accepts
	 * only 0 to 9999. Any failure, including a failed preference lookup, ends in a CoreException
	 * whose status message names the connection point or its address.
	 */
	private int getCompanyFromConnectionPoint() throws CoreException {

		ProjectProperties pp = new ProjectProperties(aProject);

		String sCompany = "";
		int iCompany = 0;

		try {

			sCompany = ConnectivityProxyPlugin.getConnectionPointPreferences(
					pp.getRunTimeRepositoryAddress()).getCompany();
			iCompany = Integer.valueOf(sCompany);

			if (iCompany < 0 || iCompany > 9999) {
				IStatus status = new Status(
						IStatus.ERROR,
						"com.branerix.fourglstudio.core",
						IStatus.OK,
						"Wrong company has been defined for Connection Point "
								+ ConnectivityProxyPlugin
										.getConnectionPointPreferences(
												pp.getRunTimeRepositoryAddress())
										.getName() + " [" + sCompany + "]",
						null);
				throw new CoreException(status);
			} else {
				return iCompany;
			}

		} catch (NumberFormatException ne) {
			// Non-numeric text such as "" or "A1" lands here; the connection point name is looked
			// up again to build the message.
			IStatus status = new Status(
					IStatus.ERROR,
					"com.branerix.fourglstudio.core",
					IStatus.OK,
					"Wrong company has been defined for Connection Point "
							+ ConnectivityProxyPlugin
									.getConnectionPointPreferences(
											pp.getRunTimeRepositoryAddress())
									.getName() + " [" + sCompany + "]", null);
			throw new CoreException(status);
		} catch (Exception ne) {
			IStatus status = new Status(
					IStatus.ERROR,
					"com.branerix.fourglstudio.core",
					IStatus.OK,
					"Problem detected during the retrieval of attributes of Connection Point "
							+ pp.getRunTimeRepositoryAddress() + ". Check your Connectivity Preferences.", ne);
			throw new CoreException(status);
		}

	}
	
	public int getCompanyNumber() {
		return this.companyNumber;
	}
	
	public LaunchMode getLaunchMode() {
		return this.launchMode;
	}
	
	private void setLaunchMode() {
		try {
			// Enum valueOf is case-sensitive, so "bw" would fail, be logged, and fall back to BW.
			String mode = lConfig.getAttribute("com.branerix.fourglstudio.ui.ATTR_LAUNCH_MODE", LaunchMode.BW.name());
			launchMode = LaunchMode.valueOf(mode);
		} catch (Exception ex) {
			FourglstudioCorePlugin.log(FourglstudioCorePlugin.newErrorStatus("Exception reading LaunchMode string", ex));
			launchMode = LaunchMode.BW;
		}
	}
	
	public int getAttachPort() {
		return this.attachPort;
	}
	
	private void setAttachPort() {
		try {
			// A read failure is only logged and leaves the port at 0.
			attachPort = lConfig.getAttribute("com.branerix.fourglstudio.ui.ATTR_ATTACH_PORT", 0);
		} catch (CoreException ce) {
			FourglstudioCorePlugin.log(FourglstudioCorePlugin
					.newErrorStatus("Exception reading AttachPort number", ce));
		}
	}
	
	private void setProfileMode() {
		boolean profileMode = false;
		
		try {
			profileMode = lConfig.getAttribute("com.branerix.fourglstudio.ui.ATTR_ENABLE_PROFILE", false);
			this.isProfileMode = profileMode;
		} catch (CoreException ce) {
			FourglstudioCorePlugin.log(FourglstudioCorePlugin
					.newErrorStatus("Exception reading profile mode", ce));
		}
		
		// When profiling is off, the filter, directory, flush and browser fields keep their
		// initial values ("" and false).
		if (profileMode) {
			setProfileSort();
			setProfileFilter();
			setProfileServerDir();
			setProfileClientDir();
			setProfileFlushDB();
			setProfileDefaultBrowser();
		} else {
			this.profileSort = false;
		}

	}
	
	public boolean getProfileMode() {
		return this.isProfileMode;
	}
	
	private void setProfileSort() {
		boolean profileSort = false;
		

		try {
			profileSort = lConfig.getAttribute("com.branerix.fourglstudio.ui.ATTR_PROFILE_SORT", false);
			this.profileSort = profileSort;
		} catch (CoreException ce) {
			FourglstudioCorePlugin.log(FourglstudioCorePlugin
					.newErrorStatus("Exception reading profile settings", ce));
		}
		
	}
	
	public boolean getProfileSort() {
		return this.profileSort;
	}
	
	/**
	 * The text is stored only when the flag reads true. If reading the flag fails, it stays false
	 * and the text is never read.
	 */
	private void setProfileFilter() {
		boolean profileFilter = false;
		String txtProfileFilter = "";

		try {
			profileFilter = lConfig.getAttribute("com.branerix.fourglstudio.ui.ATTR_PROFILE_FILTER", false);
			
		} catch (CoreException ce) {
			FourglstudioCorePlugin.log(FourglstudioCorePlugin
					.newErrorStatus("Exception reading profile settings", ce));
		}
		
		if (profileFilter) {
			
			try {
				txtProfileFilter = lConfig.getAttribute("com.branerix.fourglstudio.ui.ATTR_PROFILE_TXT_FILTER", "");
				this.txtProfileFilter = txtProfileFilter;
			} catch (CoreException ce) {
				FourglstudioCorePlugin.log(FourglstudioCorePlugin
						.newErrorStatus("Exception reading profile settings", ce));
			}

			
		}
		
		
	}
	
	public String getProfileFilter() {
		return this.txtProfileFilter;
	}

	/**
	 * Follows the same flag-then-text pattern as setProfileFilter, using the SDIR attributes.
	 */
	private void setProfileServerDir() {
		boolean profileServerDir = false;
		String txtProfileServerDir = "";

		try {
			profileServerDir = lConfig.getAttribute("com.branerix.fourglstudio.ui.ATTR_PROFILE_SDIR", false);
		} catch (CoreException ce) {
			FourglstudioCorePlugin.log(FourglstudioCorePlugin
					.newErrorStatus("Exception reading profile settings", ce));
		}
		
		if (profileServerDir) {
			
			try {
				txtProfileServerDir = lConfig.getAttribute("com.branerix.fourglstudio.ui.ATTR_PROFILE_TXT_SDIR", "");
				this.txtProfileServerDir = txtProfileServerDir;
			} catch (CoreException ce) {
				FourglstudioCorePlugin.log(FourglstudioCorePlugin
						.newErrorStatus("Exception reading profile settings", ce));
			}
		}
		
		
	}
	
	public String getProfileServerDir() {
		return this.txtProfileServerDir;
	}
	
	/**
	 * Follows the same flag-then-text pattern, using the CDIR attributes.
	 */
	private void setProfileClientDir() {
		boolean profileClientDir = false;
		String txtProfileClientDir = "";

		try {
			profileClientDir = lConfig.getAttribute("com.branerix.fourglstudio.ui.ATTR_PROFILE_CDIR", false);
		} catch (CoreException ce) {
			FourglstudioCorePlugin.log(FourglstudioCorePlugin
					.newErrorStatus("Exception reading profile settings", ce));
		}
		
		if (profileClientDir) {
			
			try {
				txtProfileClientDir = lConfig.getAttribute("com.branerix.fourglstudio.ui.ATTR_PROFILE_TXT_CDIR", "");
				this.txtProfileClientDir = txtProfileClientDir;
			} catch (CoreException ce) {
				FourglstudioCorePlugin.log(FourglstudioCorePlugin
						.newErrorStatus("Exception reading profile settings", ce));
			}
		}
		
		
	}
	
	public String getProfileClientDir() {
		return this.txtProfileClientDir;
	}

	private void setProfileFlushDB() {
		boolean profileFlushDB = false;


		try {
			profileFlushDB = lConfig.getAttribute("com.branerix.fourglstudio.ui.ATTR_PROFILE_FLUSHDB", false);
			this.profileFlushDB = profileFlushDB;
		} catch (CoreException ce) {
			FourglstudioCorePlugin.log(FourglstudioCorePlugin
					.newErrorStatus("Exception reading profile settings", ce));
		}
	}
	
	public boolean getProfileFlushDB() {
		return this.profileFlushDB;
	}
	
	private void setProfileDefaultBrowser() {
		boolean profileDefaultBrowser = false;


		try {
			profileDefaultBrowser = lConfig.getAttribute("com.branerix.fourglstudio.ui.ATTR_PROFILE_DEFAULT_BROWSER", false);
			this.profileDefaultBrowser = profileDefaultBrowser;
		} catch (CoreException ce) {
			FourglstudioCorePlugin.log(FourglstudioCorePlugin
					.newErrorStatus("Exception reading profile settings", ce));
		}
	}

	public boolean getProfileDefaultBrowser() {
		return this.profileDefaultBrowser;
	}
	
	private void setProject() {
		String projectName = null; 
		try {
			projectName = lConfig.getAttribute(
					"com.branerix.fourglstudio.ui.ATTR_TASK", "");
		} catch (CoreException ce) {
			FourglstudioCorePlugin.log(FourglstudioCorePlugin
					.newErrorStatus("Exception reading run configuration", ce));
			return;
		}
		// getProject returns a handle for any name, even one that doesn't exist in the workspace.
		// Here a missing project therefore yields a non-null handle, unlike the name scan in
		// LaunchConfigurationDelegateBFlow.
		if (projectName.length() > 0) {
			aProject = ResourcesPlugin.getWorkspace().getRoot()
					.getProject(projectName);
		}
	}
	
	public IProject getProject() {
		return this.aProject;
	}
	
	public void setListLaunchSessions() {
		String sessionName = null;
		try {
			sessionName = lConfig.getAttribute(
					"com.branerix.fourglstudio.ui.ATTR_SESSION",
					"");
		} catch (CoreException ce) {
			FourglstudioCorePlugin.log(FourglstudioCorePlugin
					.newErrorStatus("Exception reading run configuration", ce));
			return;
		}
		// An empty session name adds nothing and leaves the list empty.
		if (!sessionName.equalsIgnoreCase("")) {
			listLaunchSessions.add(sessionName);
		}

	}
	
	public List<String> getListLaunchSessions() {
		return this.listLaunchSessions;
	}

	public Document getDocLaunchVariables() {
		return this.docLaunchVariables;
	}
	
	/**
	 * Builds a root element holding one EnvironmentVariable per entry of the standard Eclipse
	 * environment attribute, each with Name and Value text children. For example, {A=1} gives
	 * <root><EnvironmentVariable><Name>A</Name><Value>1</Value></EnvironmentVariable></root>.
	 */
	public void setDocumentLaunchVariables() {
		// Create document holding the launch variables
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		DocumentBuilder docBuilder = null;
		try {
			docBuilder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			FourglstudioCorePlugin.log(e1);
		}
		Document docLaunchVariables = docBuilder.newDocument();
		this.docLaunchVariables = docLaunchVariables;
		Element root = docLaunchVariables.createElement("root");
		docLaunchVariables.appendChild(root);

		// Retrieve variables to be passed onto session
		@SuppressWarnings("rawtypes")
		Map m = null;
		try {
			m = lConfig.getAttribute(ILaunchManager.ATTR_ENVIRONMENT_VARIABLES, (Map) null);
		} catch (CoreException e) {
			FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core",
											4, "Error reading configuration", e));
		}

		// A null or empty map leaves the document with just an empty root element.
		if (!(m == null || m.isEmpty())) {

			String[] varNames = new String[m.size()];
			// The keys are copied in the map's iteration order, which sets the order of the
			// elements.
			m.keySet().toArray(varNames);

			for (int i=0; i< m.size(); i++) {

				Element envVar = docLaunchVariables.createElement("EnvironmentVariable");
				root.appendChild(envVar);

				Element nameElement = docLaunchVariables.createElement("Name");
				envVar.appendChild(nameElement);
				Node nameNode = docLaunchVariables.createTextNode(varNames[i]);
				nameElement.appendChild(nameNode);

				Element valueElement = docLaunchVariables.createElement("Value");
				envVar.appendChild(valueElement);
				Node valueNode = docLaunchVariables.createTextNode((String)m.get(varNames[i]));
				valueElement.appendChild(valueNode);

			}

		}
		
	}
	

	/**
	 * Replaces all characters that are invalid in a launch configuration name with a replacement string
	 * @param name
	 * @param replacement
	 */
	public static String replaceInvalidCharactersInLaunchConfigName(String name, String replacement) {
		
		// replaceAll treats its pattern as a regex, which is why the metacharacters are escaped.
		// It also interprets "$" and "\" in the replacement, so those characters there are
		// special. Example: "a/b:c" with "_" gives "a_b_c".
		String validName = name;
		
		validName = validName.replaceAll("<", replacement);
		validName = validName.replaceAll(">", replacement);
		validName = validName.replaceAll("\"", replacement);
		validName = validName.replaceAll("\\|", replacement);
		validName = validName.replaceAll("\\*", replacement);
		validName = validName.replaceAll("\\&", replacement);
		validName = validName.replaceAll("\\/", replacement);
		validName = validName.replaceAll("\\\\", replacement);
		validName = validName.replaceAll("\\@", replacement);
		validName = validName.replaceAll("\\?", replacement);
		validName = validName.replaceAll("\\:", replacement);

		return validName;
		
	}
	
}
