package com.branerix.projectserver;

import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.projectserver.ui.ProjectserverPlugin;
import com.branerix.projectserver.ui.internal.SoftwareApplication;
import com.branerix.projectserver.ui.internal.SoftwareProject;
import com.branerix.projectserver.ui.internal.SoftwareProjectTypes;
import com.branerix.projectserver.ui.internal.SoftwareTask;
import com.branerix.projectserver.ui.internal.TaskRelationship;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Caches the project, task and application properties of one workspace project. Each value is
 * stored as a persistent project property, with lists kept as '\n'-separated strings. Getters
 * return the values read at construction or at the last reload. Setters update the field and write
 * the property, logging failures instead of throwing them.
 */
public class ProjectProperties implements IProjectProperties
{
	// Name of persistent Project Property
	private final static String PROJECT_NAME = "ProjectName"; 
	
	// Name of persistent Project Property 
	private final static String PROJECT_DESCRIPTION = "ProjectDescription"; 
	
	// Name of persistent Project Property 
	private final static String PROJECT_REQID = "ProjectRequirementID";
	
	// Name of persistent Project Property 
	private final static String RUNTIME_REPOSITORY_ADDRESS = "RunTimeRepositoryAddress"; 
	
	// Name of persistent Project Property 
	private final static String DEVTIME_REPOSITORY_ADDRESS = "DevelopmentTimeRepositoryAddress"; 
	
	// Name of persistent Project Property 
	private final static String DEVELOPMENT_ENVIRONMENT = "DevelopmentEnvironment"; 
	
	// Name of persistent Project Property 
	private final static String TASK_NAME = "TaskName"; 
	
	// Name of persistent Project Property 
	private final static String TASK_DESCRIPTION = "TaskDescription"; 
	
	// Name of persistent Project Property 
	private final static String TASK_VERSION_ID = "TaskVersionID"; 

	// Name of persistent Project Property 
	private final static String PROJECT_VERSION_ID = "ProjectVersionID"; 

	// Name of persistent Project Property 
	private final static String TASK_DOCUMENTATION = "TaskDocumentation"; 
	
	// Name of persistent Project Property 
	private final static String TASK_REQID = "TaskRequirementID"; 
	
	// Name of persistent Project Property 
	private final static String TASK_SOLID = "TaskSolutionCode"; 
	// Name of persistent Project Property 
	private final static String TASK_STATUS = "TaskStatus"; 
	
	// Name of persistent Project Property 
	private final static String TYPE_OF_TASK = "TypeOfTask"; 
	
	// Name of persistent Project Property 
	private final static String LABEL = "Label";
	
	// Name of persistent Project Property 
	private final static String APPLICATION_NAME = "ApplicationName";
	
	// Name of persistent Project Property 
	private final static String APPLICATION_DESCRIPTION = "ApplicationDescription";
	
	// Name of persistent Project Property 
	private final static String APPLICATION_RELEASE = "ApplicationRelease";
	
	// Name of persistent Project Property 
	private final static String APPLICATION_SCMUSED = "ApplicationUseSCM";
	
	// Name of persistent Project Property 
	private final static String APPLICATION_TIMESTAMP = "ApplicationTimeStamp";
	
	// Name of persistent Project Property 
	private final static String APPLICATION_BASE = "Base";
	
	// Name of persistent Project Property 
	private final static String APPLICATION_REFMODEL = "ReferenceModel";
	
	// Name of persistent Project Property 
	private final static String APPLICATION_REFMODEL_DESC = "ReferenceModelDesc";
	
	// Name of persistent Project Property 
	private final static String PRIMARY_LANGUAGE = "PrimaryLanguage";
	
	// Name of persistent Project Property 
	private final static String PRIMARY_LANGUAGE_DESCRIPTION = "PrimaryLanguageDescription";
	
	// Name of persistent Project Property 
	private final static String SECONDARY_LANGUAGES = "SecondaryLanguages";
	
	// Name of persistent Project Property 
	private final static String SECONDARY_LANGUAGE_DESCRIPTIONS = "SecondaryLanguageDescriptions";
	
	// Name of persistent Project Property 
	private final static String APPLICATION_PACKAGES = "ApplicationPackages";
	
	// Name of persistent Project Property 
	private final static String APPLICATION_ACTIVES = "ApplicationActives";

	// Name of persistent Project Property 
	private final static String APPLICATION_LOCALIZATIONS = "ApplicationLocalizations";

	// Name of persistent Project Property 
	private final static String APPLICATION_LOC_ACTIVES = "ApplicationLocActives";
		
	// Name of persistent Project Property 
	private final static String APPLICATION_PACKAGE_DESCRIPTIONS = "ApplicationPackageDescriptions";
	
	// Name of persistent Project Property
	private final static String TASK_NAMES = "TaskNames";
	
	// Name of persistent Project Property 
	private final static String TASK_DESCRIPTIONS = "TaskDescriptions";
	
	// Name of persistent Project Property
	private final static String IS_DEVELOPMENTMACHINE = "isDevelopmentMachine";
	
	// Name of persistent Project Property
	private final static String HAS_DEVELOPMENTLICENSE = "hasDevelopmentLicense";
	
	// Name of persistent Project Property
	private final static String IS_VSCCHECK_ENABLED = "isVSCCheckEnabled" ;
	
	// Name of persistent Project Property
	private final static String TASK_ASSIGNED_TO = "assignedTo";
	
	// Name of persistent Project Property
	private final static String IS_PARTIAL_END_ALLOWED = "isPartialEndAllowed";
	
	// Name of persistent Project Property
	private final static String IS_SHARING_ACTIVITIES_ALLOWED = "isSharingActivitiesAllowed";
	
	// Name of persistent Project Property
	private final static String INTEGRATION_WITH_PMC = "integrationWithPMC";
	
	// Name of persistent Project Property
	private final static String RELATED_PROJECT_NAMES = "RelatedProjectNames";
	
	// Name of persistent Project Property
	private final static String RELATED_ACTIVITY_NAMES = "RelatedActivityNames";
	
	// Name of persistent Project Property
	private final static String RELATED_ACTIVITY_TYPES = "RelatedActivityTypes";
	
	// Name of persistent Project Property
	private final static String RELATED_ACTIVITY_LABELS = "RelatedActivityLabels";
	
	// Name of persistent Project Property
	private final static String RELS_ARE_MANDATORY = "RelsAreMandatory";
		
	// Name of persistent Project Property
	private final static String DEFAULT_LOCALIZATION = "DefaultLocalization";
	
	// Name of persistent Project Property
	private final static String IS_CLONE = "isClone";	
	
	// Separator for storing String array in persistent Project Property
	private final static char STRING_ARRAY_SEPARATOR = '\n';

	// Set to true when a problem with connecting to the Project Server is detected
	private static boolean m_projectServerConnectionProblems = false;
	
	// Set to true when a missing Studio Capability is detected
	private static boolean m_studioVersionProblems = false;
	
	// The development workspace project
	private IProject m_devProject;

	// Name of SOM project
	private String m_projectName;

	// Description of SOM project
	private String m_projectDescription;

	// Requirement Id
	private String m_projectRequirementID;
	
	// The version id associated with the Project
	private String m_projectVersionID;
	
	// Runtime repository address
	private String m_runTimeRepositoryAddress;
	
	// Development time repository address
	private String m_developmentTimeRepositoryAddress;
	
	// Development environment
	private String m_developmentEnvironment;

	// Name of SOM task
	private String m_taskName;

	// Description of SOM task
	private String m_taskDescription;

	// Task version id
	private String m_taskVersionID;
	
	// Task documentation
	private String m_taskDocumentation;

	// Task requirement id
	private String m_taskRequirementID;

	// Task Type
	private String m_typeOfTask;

	// Label
	private String m_taskLabel;

	// Task Solution Code
	private String m_taskSolutionCode;

	// Task Status
	private String m_taskStatus;
	
	// Name of Application
	private String m_softwareApplicationName;
	
	// Description of Application
	private String m_softwareApplicationDescription; 
	
	// BaseVRC of Application
	private String m_applicationBaseVRC; 
	
	// Application Time Stamp
	private String m_softwareApplicationTimeStamp;
	
	// Base of Application
	private String m_softwareApplicationBase;

	/**
	 * Reference model id, stored under ReferenceModel and filled from the server's reference
	 * model.
	 */
	private String m_softwareApplicationRefModel;
	
	/**
	 * Reference model description, stored under ReferenceModelDesc next to the id above.
	 */
	private String m_softwareApplicationRefModelDesc;
	
	// Application uses SCM
	private String m_softwareApplicationUsesSCM;

	// AssignedTo
	private String m_taskAssignedToUser;

	// Primary Language of ERP Application
	private ERPLanguage m_primaryLanguage;
	
	// VSC check enabled or disabled
	private boolean m_isVSCEnabled = false;
	
	// Partial End allowed or not
	private boolean m_isPartialEndAllowed = false;
	
	// Sharing Activities allowed or not
	private boolean m_isSharingActivitiesAllowed = false;
	
	// Integration with PMC allowed or not
	private boolean m_integrationWithPMC = false;
	
	// Is this an Active Software Factory Development machine ?
	private boolean m_isDevSystem = false;
	
	// Does the connected remote studio have a development license ?
	private boolean m_hasDevLicense = false;
	
	// Activity ID element
	private Element m_activityIDBlock = null;
	
	// The default localization defined for the project
	private String m_defaultLocalization;
	
	// Set to true when the current project is a clone
	private boolean m_isClone;

	// Activity ID element with documentation
	private Element m_activityIDBlockWithDocumentation = null;
	
	// Activity Id of parent activities
	private String m_parentActivities;
	
	//SoftwareProjectTasks = this is the 'Task Context'
	private List<SoftwareTask> m_tasks = null;
	
	// Relationships
	private List<TaskRelationship> m_taskRels;
	
	public ProjectProperties(String projectName)
	{
		IWorkspaceRoot currentWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot(); 

		m_devProject = currentWorkspaceRoot.getProject(projectName);

		initialize();		
	}

	public ProjectProperties(IResource resource)
	{
		m_devProject = resource.getProject();

		initialize();		
	}
	
	private void initialize()
	{
		// This static flag is shared by all instances. Constructing or reloading any
		// ProjectProperties clears a studio-version problem that hasAllRequiredCapabilities
		// recorded.
		m_studioVersionProblems = false;
		try 
		{
			// The constructor by name obtains a workspace handle even for a project that does not
			// exist. Such a project is not accessible, so every property keeps its default: "" for
			// strings and false for flags.
			if (m_devProject.isAccessible())
			{
				// Get name of SOM project associated with Workspace
				m_projectName = m_devProject.getPersistentProperty(new QualifiedName("", PROJECT_NAME));

				// Get description of SOM project associated with Workspace
				m_projectDescription = m_devProject.getPersistentProperty(new QualifiedName("", PROJECT_DESCRIPTION));
				
				// Get version id SOM project associated with Workspace
				m_projectVersionID = m_devProject.getPersistentProperty(new QualifiedName("", PROJECT_VERSION_ID));
				
				// Get requirement id of SOM project associated with Workspace
				m_projectRequirementID = m_devProject.getPersistentProperty(new QualifiedName("", PROJECT_REQID));
				
				// Get runtime repository address of SOM project associated with Workspace
				m_runTimeRepositoryAddress = m_devProject.getPersistentProperty(new QualifiedName("", RUNTIME_REPOSITORY_ADDRESS));
				
				// Get development time repository address of SOM project associated with Workspace
				m_developmentTimeRepositoryAddress = m_devProject.getPersistentProperty(new QualifiedName("", DEVTIME_REPOSITORY_ADDRESS));
				
				// Get development environment of SOM project associated with Workspace
				m_developmentEnvironment = m_devProject.getPersistentProperty(new QualifiedName("", DEVELOPMENT_ENVIRONMENT));
				
				// Get name of SOM task associated with Workspace
				m_taskName = m_devProject.getPersistentProperty(new QualifiedName("", TASK_NAME));

				// Get description of SOM task associated with Workspace
				m_taskDescription = m_devProject.getPersistentProperty(new QualifiedName("", TASK_DESCRIPTION));

				// Get documentation of SOM task associated with Workspace
				m_taskDocumentation = m_devProject.getPersistentProperty(new QualifiedName("", TASK_DOCUMENTATION));

				// Get Requirement id of SOM task associated with Workspace
				m_taskRequirementID = m_devProject.getPersistentProperty(new QualifiedName("", TASK_REQID));
				
				// Get Label of SOM task associated with Workspace
				m_taskLabel = m_devProject.getPersistentProperty(new QualifiedName("", LABEL));
				
				// Get Type of Task of SOM task associated with Workspace
				m_typeOfTask = m_devProject.getPersistentProperty(new QualifiedName("", TYPE_OF_TASK));
				
				// Get name of ERP Application associated with the Workspace
				m_softwareApplicationName = m_devProject.getPersistentProperty(new QualifiedName("", APPLICATION_NAME));

				// Get description of ERP Application associated with the Workspace
				m_softwareApplicationDescription = m_devProject.getPersistentProperty(new QualifiedName("", APPLICATION_DESCRIPTION));
				
				// Get Release of ERP Application associated with the Workspace
				m_applicationBaseVRC = m_devProject.getPersistentProperty(new QualifiedName("", APPLICATION_RELEASE));
				
				// Get SCM usage of ERP Application associated with the Workspace
				m_softwareApplicationUsesSCM = m_devProject.getPersistentProperty(new QualifiedName("", APPLICATION_SCMUSED));
				
				// Get time stamp of ERP Application associated with the Workspace
				m_softwareApplicationTimeStamp = m_devProject.getPersistentProperty(new QualifiedName("", APPLICATION_TIMESTAMP));

				// The application base has no null check of its own here. The "" default below
				// covers it.
				m_softwareApplicationBase = m_devProject.getPersistentProperty(new QualifiedName("", APPLICATION_BASE));

				// Get name of Reference Model for ERP Application associated with the Workspace
				m_softwareApplicationRefModel = m_devProject.getPersistentProperty(new QualifiedName("", APPLICATION_REFMODEL));

				m_softwareApplicationRefModelDesc = m_devProject.getPersistentProperty(new QualifiedName("", APPLICATION_REFMODEL_DESC));
				
				// Get vsc enable setting of software project origins associated with the Workspace
				m_isVSCEnabled = Boolean.parseBoolean (m_devProject.getPersistentProperty(new QualifiedName("", IS_VSCCHECK_ENABLED)));
				
				// Is this an active software factory development machine ?
				m_isDevSystem = Boolean.parseBoolean((m_devProject.getPersistentProperty(new QualifiedName("", IS_DEVELOPMENTMACHINE))));
				
				m_isPartialEndAllowed = Boolean.parseBoolean((m_devProject.getPersistentProperty(new QualifiedName("", IS_PARTIAL_END_ALLOWED))));
		
				m_isSharingActivitiesAllowed = Boolean.parseBoolean((m_devProject.getPersistentProperty(new QualifiedName("", IS_SHARING_ACTIVITIES_ALLOWED))));
				
				m_integrationWithPMC = Boolean.parseBoolean((m_devProject.getPersistentProperty(new QualifiedName("", INTEGRATION_WITH_PMC))));
				
				m_hasDevLicense = Boolean.parseBoolean((m_devProject.getPersistentProperty(new QualifiedName("", HAS_DEVELOPMENTLICENSE))));
				
				m_taskAssignedToUser = m_devProject.getPersistentProperty(new QualifiedName("", TASK_ASSIGNED_TO));	
				
				m_taskVersionID = m_devProject.getPersistentProperty(new QualifiedName("", TASK_VERSION_ID));	
				
				// Get Solution Code of SOM task associated with Workspace
				m_taskSolutionCode = m_devProject.getPersistentProperty(new QualifiedName("", TASK_SOLID));
				
				// Get Status of SOM task associated with Workspace
				m_taskStatus = m_devProject.getPersistentProperty(new QualifiedName("", TASK_STATUS));
				
				m_defaultLocalization = m_devProject.getPersistentProperty(new QualifiedName("", DEFAULT_LOCALIZATION));
				
				m_isClone = Boolean.parseBoolean(m_devProject.getPersistentProperty(new QualifiedName("", IS_CLONE)));
			}
		}
		catch (CoreException e)
		{
			Status logStatus = new Status(Status.ERROR, ProjectserverPlugin.getDefault().getBundle().getSymbolicName(),
					Status.OK,
					"Cannot read persistent Project Properties",
					e);
			ILog log = ProjectserverPlugin.getDefault().getLog();
			log.log(logStatus);	
		}
		// After initialize, no string property read here is null. A missing or unreadable property
		// becomes "", so the getters and the equals calls elsewhere can rely on non-null values.
		// Setters can still store null later.
		if (null == m_projectDescription)
		{
			m_projectDescription = "";
		}
		if (null == m_projectVersionID)
		{
			m_projectVersionID = "";
		}
		if (null == m_projectName)
		{
			m_projectName = "";
		}
		if (null == m_projectRequirementID)
		{
			m_projectRequirementID = "";
		}
		if (null == m_runTimeRepositoryAddress)
		{
			m_runTimeRepositoryAddress = "";
		}
		if (null == m_developmentTimeRepositoryAddress)
		{
			m_developmentTimeRepositoryAddress = "";
		}
		if (null == m_developmentEnvironment)
		{
			m_developmentEnvironment = "";
		}
		if (null == m_taskName)
		{
			m_taskName = "";
		}
		if (null == m_taskDescription)
		{
			m_taskDescription = "";
		}
		if (null == m_taskDocumentation)
		{
			m_taskDocumentation = "";
		}
		if (null == m_taskRequirementID)
		{
			m_taskRequirementID = "";
		}
		if (null == m_taskSolutionCode)
		{
			m_taskSolutionCode = "";
		}
		if (null == m_taskStatus)
		{
			m_taskStatus = "";
		}
		if (null == m_typeOfTask)
		{
			m_typeOfTask = "";
		}
		if (null == m_taskLabel)
		{
			m_taskLabel = "";
		}
		if (null == m_softwareApplicationName)
		{
			m_softwareApplicationName = "";
		}
		if (null == m_softwareApplicationDescription)
		{
			m_softwareApplicationDescription = "";
		}
		if (null == m_applicationBaseVRC)
		{
			m_applicationBaseVRC = "";
		}
		if (null == m_softwareApplicationUsesSCM)
		{
			m_softwareApplicationUsesSCM = "";
		}
		if (null == m_softwareApplicationTimeStamp)
		{
			m_softwareApplicationTimeStamp = "";
		}
		if (null == m_softwareApplicationBase)
		{
			m_softwareApplicationBase = "";
		}
		if (null == m_softwareApplicationRefModel)
		{
			m_softwareApplicationRefModel = "";
		}
		if (null == m_softwareApplicationRefModelDesc)
		{
			m_softwareApplicationRefModelDesc = "";
		}
		if (null == m_taskAssignedToUser)
		{
			m_taskAssignedToUser   = "";
		}
		if (null == m_taskVersionID)
		{
			m_taskVersionID = "";
		}
		if (null == m_defaultLocalization)
		{
			m_defaultLocalization = "";
		}
	}

	
	/**
	 * Get name of SOM project
	 * @return name of SOM project
	 */
	@Override
	public String getProjectName() 
	{
		return m_projectName;
	}

	/**
	 * Get description of SOM project
	 * @return description of SOM project
	 */
	@Override
	public String getProjectDescription() 
	{
		return m_projectDescription;
	}

	/**
	 * Get requirement id of SOM project
	 * @return requirement id of SOM project
	 */
	@Override
	public String getProjectRequirementID() 
	{
		return m_projectRequirementID;
	}
	
	/**
	 * Get run time repository address of SOM project
	 * @return run time repository address of SOM project
	 */
	@Override
	public String getRunTimeRepositoryAddress() 
	{
		return m_runTimeRepositoryAddress;
	}
	
	/**
	 * Get development time repository address of SOM project
	 * @return development time repository address of SOM project
	 */
	@Override
	public String getDevelopmentTimeRepositoryAddress() 
	{
		return m_developmentTimeRepositoryAddress;
	}
	
	/**
	 * Get development environment of SOM project
	 * @return development environment of SOM project
	 */
	@Override
	public String getDevelopmentEnvironment() 
	{
		return m_developmentEnvironment;
	}
	
	@Override
	public String getDevelopmentEnvironmentAddress()
	{
		// Derived from the development environment. For example, "DEV1" gives "DEV1_admin", and an
		// empty environment gives "_admin".
		return m_developmentEnvironment+"_admin";
	}
	
	/**
	 * Get name of SOM task
	 * @return name of SOM task
	 */
	@Override
	public String getTaskName() 
	{
		return m_taskName;
	}

	/**
	 * Get description of SOM task
	 * @return description of SOM task
	 */
	@Override
	public String getTaskDescription() 
	{
		return m_taskDescription;
	}

	/**
	 * Get version id SOM task
	 * @return version id of SOM task
	 */
	public String getTaskVersionID()
	{
		return m_taskVersionID;
	}
	
	/**
	 * Get version id SOM project
	 * @return version id of SOM project
	 */
	public String getProjectVersionID()
	{
		return m_projectVersionID;
	}
	
	/**
	 * Get documentation of SOM task
	 * @return documentation of SOM task
	 */
	@Override
	public String getTaskDocumentation() 
	{
		return m_taskDocumentation;
	}
	
	/**
	 * Get requirement id of SOM task
	 * @return requirement id of SOM task
	 */
	@Override
	public String getTaskRequirementID() 
	{
		return m_taskRequirementID;
	}
	
	/**
	 * Get type of SOM task
	 * @return type of SOM task
	 */
	@Override
	public String getTypeOfTask() 
	{
		return m_typeOfTask;
	}
	
	@Override
	public String getTypeOfTaskString() 
	{
		return (new SoftwareProjectTypes()).getTypeOfTaskString(m_typeOfTask);
	}

	/**
	 * Get label of software project
	 * @return label of software project
	 */
	@Override
	public String getTaskLabel() 
	{
		return m_taskLabel;
	}
	
	/**
	 * Get Assigned of software project
	 * @return Assigned of software project
	 */
	@Override
	public String getTaskAssignedTo()
	{
		return m_taskAssignedToUser;
	}

	/**
	 * Get name of ERP Application
	 * @return name of ERP Application
	 */
	@Override
	public String getSoftwareApplicationName() 
	{
		return m_softwareApplicationName;
	}

	/**
	 * Get description of ERP Application
	 * @return description of ERP Application
	 */
	@Override
	public String getSoftwareApplicationDescription() 
	{
		return m_softwareApplicationDescription;
	}
	/**
	 * Get Release of ERP Application
	 * @return Release of ERP Application
	 */
	@Override
	public String getApplicationBaseVRC()
	{
		return m_applicationBaseVRC; 
	}

	/**
	 * Get Application Uses SCM 
	 * @return Application Uses SCM 
	 */
	@Override
	public String getSoftwareApplicationUsesSCM()
	{
		return m_softwareApplicationUsesSCM;
	}

	/**
	 * Get time stamp of ERP Application
	 * @return time stamp of ERP Application
	 */
	@Override
	public String getSoftwareApplicationTimeStamp() 
	{
		return m_softwareApplicationTimeStamp;
	}

	@Override
	public String getSoftwareApplicationBase()
	{
		return m_softwareApplicationBase;
	}

	/**
	 * Get Reference Model of ERP Application
	 * @return Reference Model of ERP Application
	 */
	@Override
	public String getSoftwareApplicationRefModel() 
	{
		return m_softwareApplicationRefModel;
	}

	@Override
	public String getSoftwareApplicationRefModelDesc() 
	{
		return m_softwareApplicationRefModelDesc;
	}

	/**
	 * Get Primary Language of ERP Application
	 * @return Primary Language of ERP Application
	 */
	@Override
	public ERPLanguage getPrimaryLanguage()
	{
		// The same ERPLanguage object is reused and refreshed from the stored properties on every
		// call. Objects returned earlier change along with it.
		if (m_primaryLanguage == null)
		{
			m_primaryLanguage = new ERPLanguage();
		}
		try 
		{
			if (m_devProject.isAccessible())
			{
				// Get Primary Language of ERP Application associated with the Workspace
				String primaryLanguageCode = m_devProject.getPersistentProperty(new QualifiedName("", PRIMARY_LANGUAGE));
				
				m_primaryLanguage.setLanguageCode(primaryLanguageCode);

				// Get description of Primary Language of ERP Application associated with the Workspace
				String primaryLanguageDesc = m_devProject.getPersistentProperty(new QualifiedName("", PRIMARY_LANGUAGE_DESCRIPTION));
				
				m_primaryLanguage.setLanguageDescription(primaryLanguageDesc);
			}
		}
		catch (CoreException e)
		{ 
			Status logStatus = new Status(Status.ERROR, ProjectserverPlugin.getDefault().getBundle().getSymbolicName(),
					Status.OK,
					"Cannot read persistent Project Property: "+PRIMARY_LANGUAGE+" and / or property "+PRIMARY_LANGUAGE_DESCRIPTION,
					e);
			ILog log = ProjectserverPlugin.getDefault().getLog();
			log.log(logStatus);	
		}
		return m_primaryLanguage;
	}

	
	/**
	 * Get Secondary Languages of ERP Application
	 * @return Secondary Languages of ERP Application
	 */
	@Override
	public List<ERPLanguage> getSecondaryLanguages()
	{
		List<ERPLanguage> secondaryLanguages = new ArrayList<ERPLanguage>();
		try 
		{
			if (m_devProject.isAccessible())
			{
				// Get Secondary Languages of ERP Application associated with Workspace
				String secondaryLanguageCodes = m_devProject.getPersistentProperty(new QualifiedName("", SECONDARY_LANGUAGES));

				// Get description of Secondary Languages of ERP Application associated with Workspace
				String secondaryLanguageDescs = m_devProject.getPersistentProperty(new QualifiedName("", SECONDARY_LANGUAGE_DESCRIPTIONS));

				if (null != secondaryLanguageCodes)
				{
					// Codes and descriptions are split on the same separator the setters write and
					// matched by index. When the description list runs out, the language gets an
					// empty description instead of failing.
					Scanner languageCodeScanner = new Scanner(secondaryLanguageCodes);
					Scanner languageDescScanner = new Scanner(secondaryLanguageDescs);
					char[] delimeterArray = new char[1];
					delimeterArray[0] = STRING_ARRAY_SEPARATOR;
					languageCodeScanner.useDelimiter(new String(delimeterArray));
					languageDescScanner.useDelimiter(new String(delimeterArray));
					
					// An empty stored string yields no tokens, so an empty list written by
					// setSecondaryLanguages reads back as an empty list. A missing property (null)
					// also gives an empty list, through the check above.
					while (languageCodeScanner.hasNext())
					{
						ERPLanguage secondaryLanguage = new ERPLanguage();
						
						secondaryLanguage.setLanguageCode(languageCodeScanner.next());
						
						if (languageDescScanner.hasNext())
						{
							secondaryLanguage.setLanguageDescription(languageDescScanner.next());
						}
						else
						{
							secondaryLanguage.setLanguageDescription("");
						}
						
						secondaryLanguages.add(secondaryLanguage);
					}
				}
			}
		}
		catch (CoreException e)
		{ 
			Status logStatus = new Status(Status.ERROR, ProjectserverPlugin.getDefault().getBundle().getSymbolicName(),
					Status.OK,
					"Cannot read persistent Project Property: "+SECONDARY_LANGUAGES+" and / or property "+SECONDARY_LANGUAGE_DESCRIPTIONS,
					e);
			ILog log = ProjectserverPlugin.getDefault().getLog();
			log.log(logStatus);	
		}
		return secondaryLanguages;
	}
	

	/**
	 * Get ERP Packages 
	 * @return ERP Packages 
	 */
	@Override
	public List<ERPPackage> getPackages()
	{
		List<ERPPackage> erpPackages = new ArrayList<ERPPackage>();
		try 
		{
			if (m_devProject.isAccessible())
			{
				// Get ERP Packages associated with Workspace
				String applicationPackageNames = m_devProject.getPersistentProperty(new QualifiedName("", APPLICATION_PACKAGES));
				
				String applicationPackageActives = m_devProject.getPersistentProperty(new QualifiedName("", APPLICATION_ACTIVES));

				// Get description of ERP Packages associated with Workspace
				String applicationPackageDescriptions = m_devProject.getPersistentProperty(new QualifiedName("", APPLICATION_PACKAGE_DESCRIPTIONS));

				if (null != applicationPackageNames)
				{
					// Names, active flags and descriptions are three parallel lists, and the i-th
					// entry of each belongs to the i-th package. setPackages writes them in that
					// same order with one entry per package.
					Scanner packageNameScanner = new Scanner(applicationPackageNames);
					Scanner packageActiveScanner = new Scanner(applicationPackageActives);
					Scanner packageDescScanner = new Scanner(applicationPackageDescriptions);
					char[] delimeterArray = new char[1];
					delimeterArray[0] = STRING_ARRAY_SEPARATOR;
					packageNameScanner.useDelimiter(new String(delimeterArray));
					packageActiveScanner.useDelimiter(new String(delimeterArray));
					packageDescScanner.useDelimiter(new String(delimeterArray));
					
					while (packageNameScanner.hasNext())
					{
						ERPPackage applicationPackage = new ERPPackage();
						
						applicationPackage.setPackageName(packageNameScanner.next());
						
						if (packageDescScanner.hasNext())
						{
							applicationPackage.setPackageDescription(packageDescScanner.next());
						}
						else
						{
							applicationPackage.setPackageDescription("");
						}
						
						if (packageActiveScanner.hasNext())
						{
							applicationPackage.setIsActive(packageActiveScanner.next());
						}
						else
						{
							applicationPackage.setIsActive("");
						}						
						
						erpPackages.add(applicationPackage);
					}
				}
			}
		}
		catch (CoreException e)
		{ 
			Status logStatus = new Status(Status.ERROR, ProjectserverPlugin.getDefault().getBundle().getSymbolicName(),
					Status.OK,
					"Cannot read persistent Project Property: "+APPLICATION_PACKAGES+" and / or property "+APPLICATION_PACKAGE_DESCRIPTIONS,
					e);
			ILog log = ProjectserverPlugin.getDefault().getLog();
			log.log(logStatus);	
		}
		return erpPackages;
	}
	
	@Override
	public List<ERPLocalization> getLocalizations()
	{
		List<ERPLocalization> erpLocalizations = new ArrayList<ERPLocalization>();
		try 
		{
				// Get ERP Localizations associated with Workspace
				String applicationLocalizationNames = m_devProject.getPersistentProperty(new QualifiedName("", APPLICATION_LOCALIZATIONS));
				
				String applicationLocalizationActives = m_devProject.getPersistentProperty(new QualifiedName("", APPLICATION_LOC_ACTIVES));


				if (null != applicationLocalizationNames)
				{
					Scanner localizationNameScanner = new Scanner(applicationLocalizationNames);
					Scanner localizationActiveScanner = new Scanner(applicationLocalizationActives);
					char[] delimeterArray = new char[1];
					delimeterArray[0] = STRING_ARRAY_SEPARATOR;
					localizationNameScanner.useDelimiter(new String(delimeterArray));
					localizationActiveScanner.useDelimiter(new String(delimeterArray));

					while (localizationNameScanner.hasNext())
					{
						ERPLocalization applicationLocalization = new ERPLocalization();
						
						applicationLocalization.setLocalizationName(localizationNameScanner.next());

						if (localizationActiveScanner.hasNext())
						{
							applicationLocalization.setIsActive(localizationActiveScanner.next());
						}
						else
						{
							applicationLocalization.setIsActive("");
						}						
						
						erpLocalizations.add(applicationLocalization);
					}
				}
			}
		catch (CoreException e)
		{ 
			Status logStatus = new Status(Status.ERROR, ProjectserverPlugin.getDefault().getBundle().getSymbolicName(),
					Status.OK,
					"Cannot read persistent Project Property: "+APPLICATION_LOCALIZATIONS, e);
			ILog log = ProjectserverPlugin.getDefault().getLog();
			log.log(logStatus);	
		}
		return erpLocalizations;
	}
	

	/**
	 * Get SOM Task Contexts
	 * @return SOM Task Contexts
	 */
	@Override
	public List<SoftwareTaskContext> getTaskContexts()
	{
		List<SoftwareTaskContext> swTasks = new ArrayList<SoftwareTaskContext>();
		try 
		{
			if (m_devProject.isAccessible())
			{
				// Get SOM Task Contexts associated with Workspace
				String taskNames = m_devProject.getPersistentProperty(new QualifiedName("", TASK_NAMES));
				
				// Get SOM Task Contexts descriptions associated with Workspace
				String taskDescriptions = m_devProject.getPersistentProperty(new QualifiedName("", TASK_DESCRIPTIONS));

				if (null != taskNames)
				{
					Scanner taskNameScanner = new Scanner(taskNames);
					Scanner taskDescScanner = new Scanner(taskDescriptions);
					char[] delimeterArray = new char[1];
					delimeterArray[0] = STRING_ARRAY_SEPARATOR;
					taskNameScanner.useDelimiter(new String(delimeterArray));
					taskDescScanner.useDelimiter(new String(delimeterArray));
					
					while (taskNameScanner.hasNext())
					{
						SoftwareTaskContext swTask = new SoftwareTaskContext();
						
						swTask.setTaskName(taskNameScanner.next());
						
						if (taskDescScanner.hasNext())
						{
							swTask.setTaskDescription(taskDescScanner.next());
						}
						else
						{
							swTask.setTaskDescription("");
						}
						swTasks.add(swTask);
					}
				}
			}
		}
		catch (CoreException e)
		{ 
			Status logStatus = new Status(Status.ERROR, ProjectserverPlugin.getDefault().getBundle().getSymbolicName(),
					Status.OK,
					"Cannot read persistent Project Property: "+TASK_NAMES+" and / or property "+TASK_DESCRIPTIONS,
					e);
			ILog log = ProjectserverPlugin.getDefault().getLog();
			log.log(logStatus);	
		}
		return swTasks;
	}
	
	@Override
	public String getTaskContext()
	{
		List<SoftwareTaskContext> swTasks = this.getTaskContexts();
		if (swTasks.isEmpty())
		{
			return "";
		}
		// Task names are joined with ':' in stored order. For example, A, B and C give "A:B:C",
		// and no contexts give "".
		String taskContext = swTasks.get(0).getTaskName();
		// The loop starts at 1 because the first name is placed before the first separator.
		for (int i =1; i < swTasks.size(); i++)
		{
			taskContext += ":" + swTasks.get(i).getTaskName();
		}
		return taskContext;
	}
	
	public List<TaskRelationship> getTaskRelationships()
	{
		// The relationships are read from the persistent properties only once and then kept. Even
		// an empty result is cached when the project is not accessible or the read fails.
		// setTaskRelationships replaces the cache.
		if (m_taskRels == null)
		{
			m_taskRels = new ArrayList<TaskRelationship>();
			try 
			{
				if (m_devProject.isAccessible())
				{
					// Get Related Projects associated with Workspace
					String relatedProjectNames = m_devProject.getPersistentProperty(new QualifiedName("", RELATED_PROJECT_NAMES));
					
					// Get Related Activities associated with Workspace
					String relatedActivityNames = m_devProject.getPersistentProperty(new QualifiedName("", RELATED_ACTIVITY_NAMES));
					
					// Get Related Activity Types associated with Workspace
					String relatedActivityTypes = m_devProject.getPersistentProperty(new QualifiedName("", RELATED_ACTIVITY_TYPES));
					
					// Get Related Activity Labels associated with Workspace
					String relatedActivityLabels = m_devProject.getPersistentProperty(new QualifiedName("", RELATED_ACTIVITY_LABELS));
					
					// Get mandatory flags of the relationships associated with Workspace
					String relsAreMandatory = m_devProject.getPersistentProperty(new QualifiedName("", RELS_ARE_MANDATORY));
					
					if (null != relatedProjectNames)
					{
						// Five parallel lists describe one relationship per index. The
						// project-name list drives the loop. Missing trailing entries default to
						// empty text or to not mandatory.
						Scanner projectNameScanner = new Scanner(relatedProjectNames);
						Scanner activityNameScanner = new Scanner(relatedActivityNames);
						Scanner activityTypeScanner = new Scanner(relatedActivityTypes);
						Scanner activityLabelScanner = new Scanner(relatedActivityLabels);
						Scanner relsMandatoryScanner = new Scanner(relsAreMandatory);
						char[] delimeterArray = new char[1];
						delimeterArray[0] = STRING_ARRAY_SEPARATOR;
						projectNameScanner.useDelimiter(new String(delimeterArray));
						activityNameScanner.useDelimiter(new String(delimeterArray));
						activityTypeScanner.useDelimiter(new String(delimeterArray));
						activityLabelScanner.useDelimiter(new String(delimeterArray));
						relsMandatoryScanner.useDelimiter(new String(delimeterArray));
						
						while (projectNameScanner.hasNext())
						{
							TaskRelationship taskRel = new TaskRelationship();
							
							taskRel.setRelatedProject(projectNameScanner.next());
							
							if (activityNameScanner.hasNext())
							{
								taskRel.setRelatedActivity(activityNameScanner.next());
							}
							else
							{
								taskRel.setRelatedActivity("");
							}
							if (activityTypeScanner.hasNext())
							{
								taskRel.setRelatedActivityType(activityTypeScanner.next());
							}
							else
							{
								taskRel.setRelatedActivityType("");
							}
							if (activityLabelScanner.hasNext())
							{
								taskRel.setRelatedActivityLabel(activityLabelScanner.next());
							}
							else
							{
								taskRel.setRelatedActivityLabel("");
							}
							if (relsMandatoryScanner.hasNext())
							{
								// Flags are stored as "true"/"false" by setTaskRelationships.
								// parseBoolean turns anything else, such as "yes", into false.
								taskRel.setMandatory(Boolean.parseBoolean(relsMandatoryScanner.next()));
							}
							else
							{
								taskRel.setMandatory(false);
							}
							 
							m_taskRels.add(taskRel);
						}
					}
				}
			}
			catch (CoreException e)
			{ 
				Status logStatus = new Status(Status.ERROR, ProjectserverPlugin.getDefault().getBundle().getSymbolicName(),
						Status.OK,
						"Cannot read persistent Project Property: "+RELATED_PROJECT_NAMES+" and / or property "+
							RELATED_ACTIVITY_NAMES + " and / or property "+RELATED_ACTIVITY_TYPES+" and / or property "+
							RELATED_ACTIVITY_LABELS + " and / or property "+ RELS_ARE_MANDATORY,
						e);
				ILog log = ProjectserverPlugin.getDefault().getLog();
				log.log(logStatus);	
			}
		}
		return m_taskRels;
	}

	
	
	/**
	 * Set name of SOM project
	 * @param projectName new name of SOM project
	 */
	@Override
	public void setProjectName(String projectName) 
	{
		m_projectName = projectName;
		try 
		{
			// The field is updated before the write. If the write fails, the in-memory value and
			// the stored value differ until the next initialize. The failure is only logged, never
			// thrown.
			m_devProject.setPersistentProperty(new QualifiedName("", PROJECT_NAME), projectName);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, projectName);
		}
	}

	/**
	 * Set description of SOM project
	 * @param projectDescription new description of SOM project
	 */
	@Override
	public void setProjectDescription(String projectDescription) 
	{
		m_projectDescription = projectDescription;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", PROJECT_DESCRIPTION), projectDescription);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, projectDescription);
		}
	}

	/**
	 * Set version id SOM project
	 * @param projectVersionID changed version id of SOM project
	 */
	public void setProjectVersionID(String projectVersionID)
	{
		m_projectVersionID = projectVersionID;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", PROJECT_VERSION_ID), projectVersionID);
			
		}
		catch (CoreException e) 
		{
			this.logMessage(e, projectVersionID);
		}
	}
	
	/**
	 * Set requirement id of SOM project
	 * @param projectRequirementID new requirement id of SOM project
	 */
	@Override
	public void setProjectRequirementID(String projectRequirementID) 
	{
		m_projectRequirementID = projectRequirementID;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", PROJECT_REQID), projectRequirementID);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, projectRequirementID);
		}
	}
	
	/**
	 * Set run time repository address of SOM project
	 * @param runTimeRepositoryAddress new run time repository address of SOM project
	 */
	@Override
	public void setRunTimeRepositoryAddress(String runTimeRepositoryAddress) 
	{
		m_runTimeRepositoryAddress = runTimeRepositoryAddress;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", RUNTIME_REPOSITORY_ADDRESS), runTimeRepositoryAddress);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, runTimeRepositoryAddress);
		}
	}
	
	/**
	 * Set development time repository address of SOM project
	 * @param developmentTimeRepositoryAddress new development time repository address of SOM project
	 */
	@Override
	public void setDevelopmentTimeRepositoryAddress(String developmentTimeRepositoryAddress) 
	{
		m_developmentTimeRepositoryAddress = developmentTimeRepositoryAddress;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", DEVTIME_REPOSITORY_ADDRESS), developmentTimeRepositoryAddress);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, developmentTimeRepositoryAddress);
		}
	}
	
	/**
	 * Set development environment of SOM project
	 * @param developmentEnvironment new development environment of SOM project
	 */
	@Override
	public void setDevelopmentEnvironment(String developmentEnvironment) 
	{
		m_developmentEnvironment = developmentEnvironment;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", DEVELOPMENT_ENVIRONMENT), developmentEnvironment);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, developmentEnvironment);
		}
	}
	
	/**
	 * Set base of ERP Application
	 * @param softwareApplicationBase new base of ERP Application
	 */
	@Override
	public void setSoftwareApplicationBase(String softwareApplicationBase) 
	{
		m_softwareApplicationBase = softwareApplicationBase;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", APPLICATION_BASE), softwareApplicationBase);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, softwareApplicationBase);
		}
	}
	
	/**
	 * Set Reference Model of ERP Application
	 * @param softwareApplicationRefModel new Reference Model of ERP Application
	 */
	@Override
	public void setSoftwareApplicationRefModel(String softwareApplicationRefModel) 
	{
		m_softwareApplicationRefModel = softwareApplicationRefModel;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", APPLICATION_REFMODEL), softwareApplicationRefModel);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, softwareApplicationRefModel);
		}
	}
	/**
	 * Set description of the Reference Model of ERP Application
	 * @param softwareApplicationRefModelDesc new Reference Model description of ERP Application
	 */
	public void setSoftwareApplicationRefModelDesc(String softwareApplicationRefModelDesc) 
	{
		m_softwareApplicationRefModelDesc = softwareApplicationRefModelDesc;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", APPLICATION_REFMODEL_DESC), softwareApplicationRefModelDesc);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, softwareApplicationRefModelDesc);
		}
	}
	
	/**
	 * Set SCM usage of ERP Application
	 * @param softwareApplicationUsesSCM new SCM usage of ERP Application
	 */
	@Override
	public void setSoftwareApplicationUsesSCM(String softwareApplicationUsesSCM) 
	{
		m_softwareApplicationUsesSCM = softwareApplicationUsesSCM;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", APPLICATION_SCMUSED), softwareApplicationUsesSCM);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, softwareApplicationUsesSCM);
		}
	}


	/**
	 * Set name of ERP Application 
	 * @param softwareApplicationName new name of ERP Application
	 */
	@Override
	public void setSoftwareApplicationName(String softwareApplicationName) 
	{
		m_softwareApplicationName = softwareApplicationName;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", APPLICATION_NAME), softwareApplicationName);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, softwareApplicationName);
		}
	}
	
	/**
	 * Set description of ERP Application 
	 * @param softwareApplicationDescription new description of ERP Application
	 */
	@Override
	public void setSoftwareApplicationDescription(String softwareApplicationDescription) 
	{
		m_softwareApplicationDescription = softwareApplicationDescription;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", APPLICATION_DESCRIPTION), softwareApplicationDescription);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, softwareApplicationDescription);
		}
	}
	
	@Override
	public void setApplicationBaseVRC(String baseVRC) 
	{
		m_applicationBaseVRC = baseVRC; 
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", APPLICATION_RELEASE), baseVRC);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, baseVRC);
		}
	}
	/**
	 * Set time stamp of ERP Application
	 * @param softwareApplicationTimeStamp new time stamp of ERP Application
	 */
	@Override
	public void setSoftwareApplicationTimeStamp(String softwareApplicationTimeStamp) 
	{
		m_softwareApplicationTimeStamp = softwareApplicationTimeStamp;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", APPLICATION_TIMESTAMP), softwareApplicationTimeStamp);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, softwareApplicationTimeStamp);
		}
	}
	
	/**
	 * Set Primary Language of ERP Application
	 * @param language new Primary Language of ERP Application
	 */
	@Override
	public void setPrimaryLanguage(ERPLanguage language) 
	{
		// The caller's object itself is kept, and later getPrimaryLanguage calls overwrite its
		// code and description in place from the stored properties.
		m_primaryLanguage = language;
		try 
		{
			// Code and description are written separately, so a failure in one still lets the
			// other be stored.
			m_devProject.setPersistentProperty(new QualifiedName("", PRIMARY_LANGUAGE), language.getLanguageCode());
		}
		catch (CoreException e) 
		{
			this.logMessage(e, language.getLanguageCode());
		}
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", PRIMARY_LANGUAGE_DESCRIPTION), language.getLanguageDescription());
		}
		catch (CoreException e) 
		{
			this.logMessage(e, language.getLanguageDescription());
		}
	}
	
	/**
	 * Set Secondary Languages of ERP Application
	 * @param languages new Secondary Languages of ERP Application
	 */
	@Override
	public void setSecondaryLanguages(List<ERPLanguage> languages) 
	{
		String languageCodes = "";
		String languageDescs = "";
   		Iterator<ERPLanguage> iter = languages.iterator();
		while (iter.hasNext()) 
		{
   			ERPLanguage language = iter.next();

   			// Every entry is written with a leading separator. For example, codes DE and FR are
   			// stored as "\nDE\nFR". The reading scanner skips the leading separator before the
   			// first token. Entries must not themselves contain '\n', or the code and description
   			// lists fall out of step.
   			languageCodes += STRING_ARRAY_SEPARATOR+language.getLanguageCode();

   			// Descriptions are paired with codes by position only. This list must get exactly one
   			// entry per language, even an empty one.
   			languageDescs += STRING_ARRAY_SEPARATOR+language.getLanguageDescription();
		}
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", SECONDARY_LANGUAGES), languageCodes);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, languageCodes);
		}
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", SECONDARY_LANGUAGE_DESCRIPTIONS), languageDescs);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, languageDescs);
		}		
	}
		
	/**
	 * Set ERP Packages of ERP Application
	 * @param packages new ERP Packages of ERP Application
	 */
	@Override
	public void setPackages(List<ERPPackage> packages) 
	{
		String packageCodes = "";
		String packageDescs = "";
		String packageActives = "";
   		Iterator<ERPPackage> iter = packages.iterator();
		while (iter.hasNext()) 
		{
   			ERPPackage erpPackage = iter.next();

   			packageCodes += STRING_ARRAY_SEPARATOR+erpPackage.getPackageName();

   			packageActives += STRING_ARRAY_SEPARATOR+erpPackage.getIsActive();

   			packageDescs += STRING_ARRAY_SEPARATOR+erpPackage.getPackageDescription();
		}
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", APPLICATION_PACKAGES), packageCodes);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, packageCodes);
		}
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", APPLICATION_ACTIVES), packageActives);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, packageActives);
		}
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", APPLICATION_PACKAGE_DESCRIPTIONS), packageDescs);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, packageDescs);
		}
	}
	
	@Override
	public void setLocalizations(List<ERPLocalization> localizations) 
	{
		String localizationCodes = "";
		String localizationActives = "";
   		Iterator<ERPLocalization> iter = localizations.iterator();
		while (iter.hasNext()) 
		{
   			ERPLocalization erpLocalization = iter.next();

   			localizationCodes += STRING_ARRAY_SEPARATOR+erpLocalization.getLocalizationName();

   			localizationActives += STRING_ARRAY_SEPARATOR+erpLocalization.getIsActive();

		}
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", APPLICATION_LOCALIZATIONS), localizationCodes);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, localizationCodes);
		}

		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", APPLICATION_LOC_ACTIVES), localizationActives);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, localizationActives);
		}
	}
		
	/**
	 * Set SOM Task Contexts
	 * @param taskContexts new list of task contexts
	 */
	@Override
	public void setTaskContexts(List<SoftwareTaskContext> taskContexts) 
	{
		String taskNames = "";
		String taskDescriptions = "";
   		Iterator<SoftwareTaskContext> iter = taskContexts.iterator();
		while (iter.hasNext()) 
		{
   			SoftwareTaskContext swTask = iter.next();

   			taskNames += STRING_ARRAY_SEPARATOR+swTask.getTaskName();

   			taskDescriptions += STRING_ARRAY_SEPARATOR+swTask.getTaskDescription();
		}
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", TASK_NAMES), taskNames);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, taskNames);
		}
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", TASK_DESCRIPTIONS), taskDescriptions);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, taskDescriptions);
		}
		// Any change in task contexts changes the activityContext part of the ActivityID, so the
		// cached block is dropped and rebuilt on the next getActivityID.
		m_activityIDBlock = null;
	}

	
	/**
	 * Set description of SOM task
	 * @param taskDescription new description of SOM task
	 */
	@Override
	public void setTaskDescription(String taskDescription) 
	{
		m_taskDescription = taskDescription;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", TASK_DESCRIPTION), taskDescription);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, taskDescription);
		}
	}

	
	/**
	 * Set task version id
	 * @param taskVersionID new taskVersionID
	 */
	public void setTaskVersionID(String taskVersionID) 
	{
		m_taskVersionID = taskVersionID;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", TASK_VERSION_ID), taskVersionID);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, taskVersionID);
		}
	}
	
	/**
	 * Set Documentation of SOM task
	 * @param taskDocumentation new Documentation of SOM task
	 */
	@Override
	public void setTaskDocumentation(String taskDocumentation) 
	{
		m_taskDocumentation = taskDocumentation;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", TASK_DOCUMENTATION), taskDocumentation);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, taskDocumentation);
		}
	}

	
	/**
	 * Set label of SOM task
	 * @param taskLabel new label of SOM task
	 */
	@Override
	public void setTaskLabel(String taskLabel) 
	{
		m_taskLabel = taskLabel;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", LABEL), taskLabel);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, taskLabel);
		}
	}

	/**
	 * Set name of SOM task
	 * @param taskName new name of SOM task
	 */
	@Override
	public void setTaskName(String taskName) 
	{
		m_taskName = taskName;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", TASK_NAME), taskName);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, taskName);
		}
	}
	
	/**
	 * Set requirement id of SOM task
	 * @param taskRequirementID new requirement id of SOM task
	 */
	@Override
	public void setTaskRequirementID(String taskRequirementID)
	{
		m_taskRequirementID = taskRequirementID;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", TASK_REQID), taskRequirementID);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, taskRequirementID);
		}
	}

	/**
	 * Set assigned to of SOM task
	 * @param taskAssignedTo new assigned to of SOM task
	 */
	@Override
	public void setTaskAssignedTo(String taskAssignedTo)
	{
		m_taskAssignedToUser = taskAssignedTo;
		try 
		{
			// Store user name who is assigned to the task
			m_devProject.setPersistentProperty(new QualifiedName("", TASK_ASSIGNED_TO), taskAssignedTo);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, taskAssignedTo);
		}
	}
	
	/**
	 * Set type of SOM task
	 * @param typeOfTask new type of SOM task
	 */
	@Override
	public void setTypeOfTask(String typeOfTask) 
	{
		m_typeOfTask = typeOfTask;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", TYPE_OF_TASK), typeOfTask);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, typeOfTask);
		}
	}
	
	public void setTaskRelationships(List<TaskRelationship> rels)
	{
		String relatedProjectNames = "";
		String relatedActivityNames = "";
		String relatedActivityTypes = "";
		String relatedActivityLabels = "";
		String relsAreMandatory = "";
		
		// A null list leaves both the cached relationships and the stored properties unchanged.
		if (rels == null) {
			return;
		}
		
		// set to our internal list
		m_taskRels = rels;
		
		Iterator<TaskRelationship> iter = rels.iterator();
		while (iter.hasNext()) 
		{
			TaskRelationship rel = iter.next();
			
			relatedProjectNames += STRING_ARRAY_SEPARATOR+rel.getRelatedProject();
			
			relatedActivityNames += STRING_ARRAY_SEPARATOR+rel.getRelatedActivity();
   			
			relatedActivityTypes += STRING_ARRAY_SEPARATOR+rel.getRelatedActivityType();
   			
			relatedActivityLabels += STRING_ARRAY_SEPARATOR+rel.getRelatedActivityLabel();
   			
			// Booleans are concatenated as "true"/"false", which is the form getTaskRelationships
			// parses back.
			relsAreMandatory = relsAreMandatory + STRING_ARRAY_SEPARATOR + rel.isMandatory();
		}
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", RELATED_PROJECT_NAMES), relatedProjectNames);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, relatedProjectNames);
		}
		
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", RELATED_ACTIVITY_NAMES), relatedActivityNames);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, relatedActivityNames);
		}
		
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", RELATED_ACTIVITY_TYPES), relatedActivityTypes);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, relatedActivityTypes);
		}
		
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", RELATED_ACTIVITY_LABELS), relatedActivityLabels);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, relatedActivityLabels);
		}
		
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", RELS_ARE_MANDATORY), relsAreMandatory);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, relsAreMandatory);
		}
	}
	
	/**
	 * The second argument only goes into the log text. Most setters pass the value they failed to
	 * store, not the property name. The boolean setters pass a fixed label instead.
	 */
	private void logMessage(CoreException e, String aPersistantPropertyName)
	{
		Status logStatus = new Status(Status.ERROR, ProjectserverPlugin.getDefault().getBundle().getSymbolicName(),
				Status.OK,
				"Cannot store persistent Project Properties for "+aPersistantPropertyName,
				e);
		ILog log = ProjectserverPlugin.getDefault().getLog();
		log.log(logStatus);	
	}
	
	public IProject getProject()
	{
		return m_devProject; 
	}
	
	/**
	 * Set isDevelopmentMachine flag of the ERP_Origin
	 * @param isDevMachine new isDevelopmentMachine flag of the ERP_Origin
	 */
	@Override
	public void setIsDevMachine(boolean isDevMachine) 
	{
		m_isDevSystem = isDevMachine; //true or false
		try 
		{
			// Stored as "true"/"false" so that initialize can read it back with parseBoolean.
			m_devProject.setPersistentProperty(new QualifiedName("", IS_DEVELOPMENTMACHINE), ""+isDevMachine);	
		}
		catch (CoreException e) 
		{
			this.logMessage(e, "IsDevMachine");	
		}
	}
	
	/**
	 * Get isDevelopmentMachine flag of the ERP_Origin
	 * @return isDevelopmentMachine flag of the ERP_Origin
	 */
	@Override
	public boolean isDevMachine()
	{
		return m_isDevSystem;
	}
	
	@Override
	public void setHasDevelopmentLicense(boolean hasDevLicense)
	{
		m_hasDevLicense = hasDevLicense;
		try
		{
			m_devProject.setPersistentProperty(new QualifiedName("", HAS_DEVELOPMENTLICENSE), ""+hasDevLicense);	
		}
		catch (CoreException e) 
		{
			this.logMessage(e, "HasDevLicense");	
		}
	}
	
	/**
	 * Get hasDevelopmentLicense flag of the ERP_Origin
	 * @return hasDevelopmentLicense flag of the ERP_Origin
	 */
	@Override
	public boolean hasDevelopmentLicense()
	{
		return m_hasDevLicense;
	}
	
	public void setIsClone(boolean isClone)
	{
		m_isClone = isClone;
		try {
			// Stored as "true"/"false" so that initialize can read it back with parseBoolean.
			m_devProject.setPersistentProperty(new QualifiedName("", IS_CLONE), ""+isClone);			
		}
		catch (CoreException e)
		{
			this.logMessage(e, "IsClone");
		}
	}
	
	public boolean isClone() {
		return m_isClone;
	}
	
	public static Element createActivityID(String activityName, String activityDescription, String activityLabel, String applicationBaseVRC, String activitycontext)
	{
		// Same as the full overload, but with no eventAddress element.
		return createActivityID(activityName, activityDescription, activityLabel, applicationBaseVRC, activitycontext, "");
	}

	public static Element createActivityID(String activityName, String activityDescription, String activityLabel, String applicationBaseVRC, String activitycontext, String eventAddress)
	{
		// Every value passes through escapeXml before it is spliced into the markup. Without that,
		// a name such as "a<b" would make the parse below fail and the method would return null.
		// The eventAddress element is added only when the address is non-empty, so the empty
		// string from the five-argument overload leaves it out.
		String sAID = "<ActivityID>"+
				"<activityName>"+escapeXml(activityName)+"</activityName>"+
				"<activityDescription>"+escapeXml(activityDescription)+"</activityDescription>"+
				"<activityUUID>"+escapeXml(activityLabel)+"</activityUUID>"+
				"<baseVRC>"+escapeXml(applicationBaseVRC)+"</baseVRC>"+
				"<activityContext>"+escapeXml(activitycontext)+"</activityContext>"+
				(!eventAddress.isEmpty() ? "<eventAddress>"+escapeXml(eventAddress)+"</eventAddress>" : "")+
				"</ActivityID>";

		// The string is parsed into a DOM so callers get a real Element they can append to, as
		// getActivityIDWithDocumentation does. Any parse or configuration failure falls through to
		// the null return.
		try 
		{

			byte[] bytes = sAID.getBytes("UTF-8");
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
			domFactory.setIgnoringComments(true);
			DocumentBuilder domBuilder = domFactory.newDocumentBuilder();
			Document doc = domBuilder.parse(bais);
			Element activityIDBlock = doc.getDocumentElement();
			
			return activityIDBlock;
		} 
		catch (Exception e)
		{
			//should never happen
		}	
		
		return null;
	}

	// Escapes XML markup characters so values end up as element text
	private static String escapeXml(String value)
	{
		// Only element text is produced, so quotes are left as they are.
		String text = String.valueOf(value);
		// The ampersand must be replaced first. Otherwise the "&" inside the "&lt;" and "&gt;"
		// added later would be escaped again. For example, "a<b & c" becomes "a&lt;b &amp; c". A
		// null value arrives here as the text "null" through String.valueOf.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	@Override
	public Element getActivityID()
	{
		// The default form includes the debug connection event address.
		return getActivityID(true);
	}
	
	public Element getActivityID(boolean showEventAddress)
	{
		// The block is built once and then cached. showEventAddress therefore only affects the
		// first call, and later calls return the cached block whatever they pass. setTaskContexts
		// clears this cache so the context part is rebuilt.
		if (m_activityIDBlock == null)
		{
			// Delivery tasks get an ActivityID with only the base release filled in. Name,
			// description, label and context are empty, and there is no event address.
			if (this.getTypeOfTask().equals("delivery"))
			{
				m_activityIDBlock = ProjectProperties.createActivityID("", "", "", m_applicationBaseVRC, "");
			}
			else
			{
				m_activityIDBlock = ProjectProperties.createActivityID(m_taskName, m_taskDescription, m_taskLabel, m_applicationBaseVRC, this.getTaskContext(), 
						showEventAddress ? ProjectserverPlugin.getDebugConnectionEventAddress(this) : "");
			}
		}
    	return m_activityIDBlock;
	}
	
	public Element getActivityIDWithDocumentation()
	{
		// This is a separate cache from m_activityIDBlock and is not cleared by setTaskContexts.
		// It always asks for the event address and then appends a documentation element.
		if (m_activityIDBlockWithDocumentation == null)
		{
			if (this.getTypeOfTask().equals("delivery"))
			{
				m_activityIDBlockWithDocumentation = ProjectProperties.createActivityID("", "", "", m_applicationBaseVRC, "");
			}
			else
			{
				m_activityIDBlockWithDocumentation = ProjectProperties.createActivityID(m_taskName, m_taskDescription, m_taskLabel, m_applicationBaseVRC, this.getTaskContext(), 
						ProjectserverPlugin.getDebugConnectionEventAddress(this));
			}
			
			Document ownerDocument = m_activityIDBlockWithDocumentation.getOwnerDocument();

			Element eDoc = ownerDocument.createElement("documentation");
			// A text node is used, so the documentation needs no manual escaping, unlike the
			// values in createActivityID.
			eDoc.appendChild(ownerDocument.createTextNode(m_taskDocumentation));
			m_activityIDBlockWithDocumentation.appendChild(eDoc);
		}
    	return m_activityIDBlockWithDocumentation;
	}

	/**
	 * Set vscCheck flag of the ERP_Origin
	 * @param isVSCEnabled new vscCheck flag of the ERP_Origin
	 */
	@Override
	public void setIsVSCEnabled(boolean isVSCEnabled) 
	{
		m_isVSCEnabled = isVSCEnabled; //true or false
		try 
		{
			// Stored as "true"/"false" so that initialize can read it back with parseBoolean.
			m_devProject.setPersistentProperty(new QualifiedName("", IS_VSCCHECK_ENABLED), ""+isVSCEnabled);	
		}
		catch (CoreException e) 
		{
			this.logMessage(e, "isVSCEnabled");	
		}
	}
	
	/**
	 * Get isVSC flag of the ERP_Origin
	 * @return isVSC flag of the ERP_Origin
	 */
	@Override
	public boolean isVSCEnabled()
	{
		return m_isVSCEnabled;
	}
	
	/**
	 * Set isPartialEndAllowed of the Software Project
	 * @param partialEndAllowed new isPartialEndAllowed flag of the Software Project
	 */
	@Override
	public void setIsPartialEndAllowed(String partialEndAllowed) 
	{
		// The input is the server's "yes"/"no" form. Only "yes", in any case, gives true. The
		// stored form is "true"/"false", which initialize reads back with parseBoolean.
		m_isPartialEndAllowed = partialEndAllowed.equalsIgnoreCase("yes"); //true or false
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", IS_PARTIAL_END_ALLOWED), ""+m_isPartialEndAllowed);	
		}
		catch (CoreException e) 
		{
			this.logMessage(e, partialEndAllowed);	
		}
	}
	
	/**
	 * Get isPartialEndAllowed flag of the ERP_Origin
	 * @return isPartialEndAllowed flag of the ERP_Origin
	 */
	@Override
	public boolean isPartialEndAllowed()
	{
		return m_isPartialEndAllowed;
	}
	
	/**
	 * Set isSharingActivitiesAllowed of the Software Project
	 * @param sharingActivitiesAllowed new isSharingActivitiesAllowed flag of the Software Project
	 */
	@Override
	public void setIsSharingActivitiesAllowed(String sharingActivitiesAllowed) 
	{
		// The same conversion applies: "yes" in any case gives true, anything else false, and it
		// is stored as "true"/"false".
		m_isSharingActivitiesAllowed = sharingActivitiesAllowed.equalsIgnoreCase("yes"); //true or false
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", IS_SHARING_ACTIVITIES_ALLOWED), ""+m_isSharingActivitiesAllowed);	
		}
		catch (CoreException e) 
		{
			this.logMessage(e, sharingActivitiesAllowed);	
		}
	}
	
	/**
	 * Get isSharingActivitiesAllowed flag of the ERP_Origin
	 * @return isSharingActivitiesAllowed flag of the ERP_Origin
	 */
	@Override
	public boolean isSharingActivitiesAllowed()
	{
		return m_isSharingActivitiesAllowed;
	}
	
	/**
	 * Set isIntegrationWithPMC of the Software Project
	 * @param integrationWithPMC new integrationWithPMC flag of the Software Project
	 */
	@Override
	public void setIntegrationWithPMC(String integrationWithPMC) 
	{
		// The same conversion applies: "yes" in any case gives true, anything else false, and it
		// is stored as "true"/"false".
		m_integrationWithPMC = integrationWithPMC.equalsIgnoreCase("yes"); //true or false
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", INTEGRATION_WITH_PMC), ""+m_integrationWithPMC);	
		}
		catch (CoreException e) 
		{
			this.logMessage(e, integrationWithPMC);	
		}
	}
	
	/**
	 * Get integrationWithPMC flag of the ERP_Origin
	 * @return integrationWithPMC flag of the ERP_Origin
	 */
	@Override
	public boolean integrationWithPMC()
	{
		return m_integrationWithPMC;
	}
	
	/**
	 * Check if the user has full permission for the opened Activity or not
	 * @param sProjectServerUser connected user in preferences
	 * @return true if the activity is assigned to the given user
	 */
	@Override
	public boolean hasFullPermission(String sProjectServerUser)
	{
		// The match is exact and case-sensitive against the assignee stored by the last initialize
		// or setTaskAssignedTo.
		if (m_taskAssignedToUser.equals(sProjectServerUser))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true only when the server knows the label and both its application name and project
	 * name equal the local ones. A bad connection, an unknown project or any mismatch gives false,
	 * and only a bad connection also sets the static problem flag.
	 */
	public boolean isExistingOrApplicationOrSoftwareProjectChanged()
	{
		String ActivityLabel = this.getTaskLabel(); 

		// Get information from Software Project by Label
		SoftwareProject swp = new SoftwareProject();
		swp.setSoftwareProjectLight(ActivityLabel);
		if (swp.badConnection())
		{
			// This static flag is shared by all instances and is not cleared anywhere in this
			// class.
			m_projectServerConnectionProblems = true;
			return false;
		}
		
		// The software project does not exist on the Server
		if (!swp.exist())
		{
			return false;
		}
		
		// compare local property softwareApplication vs. info from Server
		String sServerApplicationName = swp.getSoftwareProjectApplication();
		String sServerProjectName = swp.getSoftwareProjectName();
		String sLocalProjectName = this.getProjectName();
		String sLocalApplicationName = this.getSoftwareApplicationName();
		
		// The comparison is exact and case-sensitive.
		if (sServerApplicationName.equals(sLocalApplicationName) && sServerProjectName.equals(sLocalProjectName))
		{
			return true; 	//everything ok
		}
		
		return false;    //not ok
	}
	/**
	 * Once a version problem is recorded, the check is skipped until the next initialize resets
	 * the flag.
	 */
	public boolean hasAllRequiredCapabilities() 
	{
		if (m_studioVersionProblems)
		{
			return false;
		}
		try
		{
			// The call is made only for its exception. The returned manager is not used.
			ConnectivityProxyPlugin.getOLEBdeManager(m_developmentTimeRepositoryAddress);
		}
		catch (CoreException e)
		{
			// Only a CoreException whose message starts with this text counts as a missing
			// capability. Any other CoreException still ends in true.
			if (e.getMessage().startsWith("You are using an old version")) 
			{
				m_studioVersionProblems = true;
				return false;
			}
		}		
		return true;
	}

	/**
	 * Reload properties of Software Project from Server
	 */
	@Override
	public boolean reloadFromProjectServer()
	{
		// Steps run in dependency order. The project step sets the project name used to look up
		// the task, and it sets the development environment used by the application lookup.
		// initialize then rereads everything from the stored properties and reapplies the ""
		// defaults.
		SoftwareProject swp = new SoftwareProject();
		swp.setSoftwareProject(this.getTaskLabel());
		if (!swp.exist())
		{
			return false;
		}
		this.storeSoftwareProjectProperties(swp);
		
		// The task is looked up with the project name that storeSoftwareProjectProperties has just
		// stored.
		SoftwareTask swt = new SoftwareTask(this.getProjectName(), this.getTaskName());
		storeSoftwareTaskProperties(swt);

		SoftwareApplication swa = new SoftwareApplication();
		// The development environment used here is the one just stored from the server project.
		swa.show(swp.getSoftwareProjectApplication(), m_developmentEnvironment);
		storeSoftwareApplicationProperties(swa);
		
		// read all after the change
		this.initialize();
		
		// Get parent activities from the Software Project
		m_parentActivities = swp.setParentActivities(this.getProjectName(), this.getTaskName());
		return true;
	}
	
	/**
	 * This works like the parameterless reload but looks the project up by project and activity
	 * name. It does not update the parent activities.
	 */
	public void reloadFromProjectServer(String projectName, String activityName)
	{
		SoftwareProject swp = new SoftwareProject();
		swp.setSoftwareProjectBasedOnActivty(projectName, activityName);
		if (!swp.exist())
		{
			return;
		}
		this.storeSoftwareProjectProperties(swp);
		
		SoftwareTask swt = new SoftwareTask(projectName, activityName);
		storeSoftwareTaskProperties(swt);

		SoftwareApplication swa = new SoftwareApplication();
		swa.show(swp.getSoftwareProjectApplication(), m_developmentEnvironment);
		storeSoftwareApplicationProperties(swa);

		// read all after the change
		this.initialize();
	}

	private void storeSoftwareProjectProperties(SoftwareProject aSoftwareProject)
	{
		this.setProjectName(aSoftwareProject.getSoftwareProjectName());
		this.setProjectDescription(aSoftwareProject.getSoftwareProjectDescription());
		this.setProjectRequirementID(aSoftwareProject.getSoftwareProjectRequirementID());
		this.setRunTimeRepositoryAddress(aSoftwareProject.getSoftwareProjectRuntimeAddress());
		this.setDevelopmentTimeRepositoryAddress(aSoftwareProject.getSoftwareProjectDevelopmentAddress());
		this.setDevelopmentEnvironment( aSoftwareProject.getSoftwareProjectDevelopmentEnvironment());
		this.setIsPartialEndAllowed(aSoftwareProject.getSoftwareProjectIsPartialEndAllowed());
		this.setIsSharingActivitiesAllowed(aSoftwareProject.getSoftwareProjectIsSharingActivitiesAllowed());
		this.setIntegrationWithPMC(aSoftwareProject.getSoftwareProjectIntegrationWithPMC());
		this.setProjectVersionID(aSoftwareProject.getSoftwareProjectVersionID());
		// Tasks are kept in memory only and are not written to the persistent properties.
		this.setTasks(aSoftwareProject.getSoftwareProjectTasks());
	}

	
	@Override
	public void setTasks(List<SoftwareTask> softwareProjectTasks) 
	{
		m_tasks = softwareProjectTasks;
	}
	
	private void storeSoftwareTaskProperties(SoftwareTask aSoftwareTask)
	{
		this.setTaskName(aSoftwareTask.getSoftwareTaskName());
		this.setTaskDocumentation(aSoftwareTask.getSoftwareTaskDocumentation());
		this.setTaskDescription(aSoftwareTask.getSoftwareTaskDescription());
		this.setTaskLabel(aSoftwareTask.getSoftwareTaskLabel());
		this.setTaskRequirementID(aSoftwareTask.getSoftwareTaskRequirementID());
		this.setTypeOfTask(aSoftwareTask.getSoftwareTaskType());
		this.setTaskVersionID(aSoftwareTask.getSoftwareTaskVersionID());
		this.setTaskSolutionCode(aSoftwareTask.getSolutionCode());
		this.setTaskStatus(aSoftwareTask.getStatus());
		// The assignee is kept only for an "opened" task. For any other status a fixed text is
		// stored, so hasFullPermission matches no real user name.
		if ("opened".equals(aSoftwareTask.getStatus())) 
		{
			this.setTaskAssignedTo(aSoftwareTask.getSoftwareTaskAssignee());
		}
		else
		{
			this.setTaskAssignedTo("nobody - (Activity closed or ended)");
		}
		this.setTaskRelationships(aSoftwareTask.getTskRelationships());
	}
	
	private void storeSoftwareApplicationProperties(SoftwareApplication aSoftwareApplication)
	{
		this.setSoftwareApplicationName(aSoftwareApplication.getSoftwareApplicationName());
		this.setSoftwareApplicationDescription(aSoftwareApplication.getSoftwareApplicationDescription());
		this.setApplicationBaseVRC(aSoftwareApplication.getSoftwareApplicationRelease()); 
		this.setSoftwareApplicationTimeStamp(aSoftwareApplication.getSoftwareApplicationTimeStamp());
		this.setSoftwareApplicationBase(aSoftwareApplication.getSoftwareApplicationBase());
		this.setSoftwareApplicationUsesSCM(aSoftwareApplication.getSoftwareApplicationUseSCM());
		// When the server gives no reference model, the previously stored id and description stay
		// unchanged.
		if (aSoftwareApplication.getSoftwareApplicationRefModel() != null)
		{
			this.setSoftwareApplicationRefModel( aSoftwareApplication.getSoftwareApplicationRefModel().getId());
		    this.setSoftwareApplicationRefModelDesc( aSoftwareApplication.getSoftwareApplicationRefModel().getDescription());	
		}
		
		ERPLanguage erpPrimLang = new ERPLanguage();
		erpPrimLang.setLanguageCode(aSoftwareApplication.getSoftwareApplicationPrimaryLanguageName());
		erpPrimLang.setLanguageDescription(aSoftwareApplication.getSoftwareApplicationPrimaryLanguageDescription());
		this.setPrimaryLanguage(erpPrimLang);
		
		List<ERPLanguage> lstErpLang = new ArrayList<ERPLanguage>();
		List<String> lstAppSecondaryLangNames = new ArrayList<String>();
		List<String> lstAppSecondaryLangDescriptions = new ArrayList<String>();
		lstAppSecondaryLangNames = aSoftwareApplication.getSoftwareApplicationSecondaryLanguageNames();
		lstAppSecondaryLangDescriptions = aSoftwareApplication.getSoftwareApplicationSecondaryLanguageDescriptions();
		int i = 0;
   		Iterator<String> iter = lstAppSecondaryLangNames.iterator();
		while (iter.hasNext()) 
		{
   			String name = iter.next();
   			ERPLanguage erpSecLang = new ERPLanguage();
   			erpSecLang.setLanguageCode(name);
   			// Descriptions are taken by the same index as the names. The description list must be
   			// at least as long as the names list, or get throws IndexOutOfBoundsException.
   			erpSecLang.setLanguageDescription(lstAppSecondaryLangDescriptions.get(i));
	   		lstErpLang.add(erpSecLang);
			i++;
		}
		this.setSecondaryLanguages(lstErpLang);
		
		List<ERPPackage> lstErpPack = new ArrayList<ERPPackage>();
		List<String> lstAppPackageNames = new ArrayList<String>();
		List<String> lstAppPackageDescriptions = new ArrayList<String>();
		List<String> lstAppPackageActives = new ArrayList<String>();
		lstAppPackageActives = aSoftwareApplication.getSoftwareApplicationPackageActives();
		lstAppPackageNames = aSoftwareApplication.getSoftwareApplicationPackageNames();
		lstAppPackageDescriptions = aSoftwareApplication.getSoftwareApplicationPackageDescriptions();

		int j = 0;
   		Iterator<String> iter1 = lstAppPackageNames.iterator();
		while (iter1.hasNext()) 
		{
   			String name = iter1.next();
   			ERPPackage erpPackage = new ERPPackage();
   			erpPackage.setPackageName(name);
   			// Active flags and descriptions are taken by index too, so both lists must be at least
   			// as long as the package names list.
   			erpPackage.setIsActive(lstAppPackageActives.get(j));
   			erpPackage.setPackageDescription(lstAppPackageDescriptions.get(j));
   			lstErpPack.add(erpPackage);
   			j++;
		}
		this.setPackages(lstErpPack);
		
		List<ERPLocalization> lstErpLocalization = new ArrayList<ERPLocalization>();
		List<String> lstAppLocalizationNames = new ArrayList<String>();
		List<String> lstAppLocalizationActives = new ArrayList<String>();
		lstAppLocalizationActives = aSoftwareApplication.getSoftwareApplicationLocalizationActives();
		lstAppLocalizationNames = aSoftwareApplication.getSoftwareApplicationLocalizationNames();

		int k = 0;
   		Iterator<String> iter2 = lstAppLocalizationNames.iterator();
		while (iter2.hasNext()) 
		{
   			String name = iter2.next();
   			ERPLocalization erpLocalization = new ERPLocalization();
   			erpLocalization.setLocalizationName(name);
   			// The active flags must be at least as long as the localization names list.
   			erpLocalization.setIsActive(lstAppLocalizationActives.get(k));
   			lstErpLocalization.add(erpLocalization);
   			k++;
		}
		this.setLocalizations(lstErpLocalization);
	}

	@Override
	public List<SoftwareTask> getTasks() 
	{
		return m_tasks;
	}

	public boolean hasProjectServerConnectionProblems()
	{
		return m_projectServerConnectionProblems;
	}

	public boolean hasStudioVersionProblems()
	{
		return m_studioVersionProblems;
	}
	
	@Override
	public String getTaskSolutionCode()
	{
		return m_taskSolutionCode;
	}

	@Override
	public void setTaskSolutionCode(String taskSolutionCode)
	{
		m_taskSolutionCode = taskSolutionCode;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", TASK_SOLID), taskSolutionCode);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, taskSolutionCode);
		}
	}

	
	@Override
	public String getTaskStatus()
	{
		return m_taskStatus;
	}
	
	public String getParentActivities()
	{
		return m_parentActivities;
	}
	

	
	@Override
	public void setTaskStatus(String taskStatus)
	{
		m_taskStatus = taskStatus;
		try 
		{	
			// The field is updated before the persistent property is written, as in the other
			// setters.
			m_devProject.setPersistentProperty(new QualifiedName("", TASK_STATUS), taskStatus);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, taskStatus);
		}
	}
	
	@Override
	public boolean packageExistsInSoftwareApplication(String packageName)
	{
		// The packages are reread from the persistent properties on each call, and names are
		// compared exactly, case included.
		List<ERPPackage> packageList = getPackages();
		for (int i = 0; i < packageList.size(); i++)
		{
			if (packageList.get(i).getPackageName().equals(packageName))
			{
				return true;
			}
		}
		return false;
	}

	public void setDefaultLocalization(String defaultLocalization) {
		m_defaultLocalization = defaultLocalization;
		try 
		{
			m_devProject.setPersistentProperty(new QualifiedName("", DEFAULT_LOCALIZATION), defaultLocalization);
		}
		catch (CoreException e) 
		{
			this.logMessage(e, defaultLocalization);
		}
	}
	
	public String getDefaultLocalization() {
		return m_defaultLocalization;
	}
}
