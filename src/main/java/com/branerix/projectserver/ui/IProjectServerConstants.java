package com.branerix.projectserver.ui;

/**
 * Shared keys, object names, server method names, template files and ids used by the project
 * server UI.
 */
public interface IProjectServerConstants
{
	/** The debug trace. */
boolean DEBUG = false;
	
	
	// wildcards
	String PROJECT_ALL = "Project.*";
	
	/**
	 * Wildcard patterns matching every member of the named object.
	 */
	String TASK_ALL = "Task.*";
	
	String ASSIGNEE_ALL = "Assignee.*";
	
	// db objects
	String SOFTWAREPROJECT = "SoftwareProject";
	
	String SOFTWAREAPPLICATION = "Application";
	
	String FOURGLSTUDIO = "FglStudio";
	
	// user info
	String USERNAME = "userName";
	
	String USERDESCRIPTION = "userDescription";
	
	String LOGINCODE = "loginCode";
	
	// task key info
	String TASK = "Task";
	
	/**
	 * Object name for relations between software projects.
	 */
	String SWPRELATIONSHIP = "SoftwareProjectRelationship";
	
	// project key info
	String PROJECTDESCRIPTION = "projectDescription";
	
	String PROJECTNAME = "projectName";
	
	String PARENTPROJECT = "parentProject";
	
	String NAME = "name";
	
	String DESCRIPTION = "description";
	
	String RELEASE = "release";
	
	String TIMESTAMP = "timeStamp";
	
	// application package key info
	String APPLICATIONPACKAGE = "ApplicationPackage";
	
	String PACKAGENAME = "applicationPackageName";
	
	String PACKAGEDESCRIPTION = "packageDescription";
	
	String PACKAGE_ISACTIVE = "isActive";
	
	// application package language key info
	String SOFTWARELANGUAGE = "SoftwareLanguage";
	
	String LANGUAGE = "language";
	
	String LANGUAGEDESCRIPTION = "languageDescription";
	
	String LANGUAGE_ISPRIMARY = "isPrimaryLanguage";
	
	// application package localization key info
	String SOFTWARELOCALIZATION = "SoftwareLocalization";
	
	String LOCALIZATION = "localization";
	
	String BASE = "base";
	
	String ISSCM = "isSCM";
	
	String VERSIONID = "versionID";
	
	String DOCUMENTATION = "documentation";
	
	// reference model
	String REFMODEL = "refModel";
	
	String REFMODELDESCRIPTION = "refModelDescription";
	
	String APPLICATION_SPECIFIC = "applicationSpecific";
	
	String BASEVERSION = "baseVersion";
	
	// Software Project Key info
	String PROJECTDOCUMENTATION = "projectDocumentation";
	
	String PROJECTREQUIREMENTID = "projectRequirementID";
	
	String PROJECTSTATUS = "projectStatus";
	
	String RUNTIMEREPOSITORYADDRESS = "runtimeRepositoryAddress";
	
	String DEVELOPMENTREPOSITORYADDRESS = "developmentRepositoryAddress";
	
	/**
	 * This key differs from the object name DEVELOPMENTENVIRONMENT below only by its initial
	 * capital.
	 */
	String PROJECTENVIRONMENT = "developmentEnvironment";
	
	// Development Environment Key Info
	String DEVELOPMENTENVIRONMENT = "DevelopmentEnvironment";
	
	String ENVIRONMENT = "environment";
	
	String HOSTNAME = "hostname";
	
	String BSEPATH = "bsePath";
	
	String BSHELL = "bshell";
	
	String PROJECTVERSIONID = "projectVersionID";
	
	String APPLICATIONSERVER = "applicationServer";
	
	String PROJECTUUID = "projectUUID";
	
	// Task Key info
	String TASKNAME = "taskName";
	
	String TASKDESCRIPTION = "taskDescription";
	
	String TYPEOFTASK = "typeOfTask";
	
	String TASKSTATUS = "taskStatus";
	
	String TASKREQUIREMENTID = "taskRequirementID";
	
	String TASKDOCUMENTATION = "taskDocumentation";
	
	String TASKUUID = "taskUUID";
	
	String TASKVERSIONID = "taskVersionID";

	String ASSIGNEDTO = "assignedTo";
	
	String ASSIGNEENAME = "assigneeName";
	
	// The UUID of the activity
	String TASKLABEL = "labelUUID";
	
	// Dependency relationship Key info
	String ACTIVITYRELATIONSHIP = "ActivityRelationship";
	
	String ACTREL_RELPROJECT = "relatedProjectName";
	
	String ACTREL_RELACTIVITY = "relatedActivityName";
	
	String ACTREL_RELACTIVITYTYPE = "relatedActivityType";
	
	/**
	 * The key is "relatedActivityID" even though the constant's name says label.
	 */
	String ACTREL_RELACTIVITYLABEL = "relatedActivityID";
	
	String ACTREL_MANDATORY = "mandatoryRelationship";
	
	/**
	 * ACTIONTYPE_* values are change types from ChangeHistory. The delivery builder turns create
	 * and delete into METHOD_CREATE and METHOD_DELETE, and every other type into METHOD_CHANGE.
	 */
	String ACTIONTYPE_CREATE = "create";
	
	String ACTIONTYPE_CREATEORCHANGE = "createOrChange";
	
	String ACTIONTYPE_CHANGE = "change";
	
	String ACTIONTYPE_DELETE = "delete";
	
	String ACTIONTYPE_UNCHANGED = "unchanged";
	
	/**
	 * METHOD_* values name server methods passed to execute().
	 */
	String METHOD_CREATE = "Create";
	
	String METHOD_SHOW = "Show";
	
	String METHOD_CHANGE = "Change";
	
	String METHOD_DELETE = "Delete";
	
	String METHOD_HAS_MODIFIED_COMPONENTS = "hasModifiedComponents";
	
	String METHOD_SCM_ALLOWED = "SCMAllowed";
	
	String METHOD_GENERATE_DEPENDENCIES = "GenerateDependencies";
	
	String METHOD_EXPORT_SOLUTION = "ExportSolution";
	
	String METHOD_RELEASE_SOLUTION = "ReleaseSolution";
	
	String IS_PARTIAL_END_ALLOWED = "isPartialEndAllowed";
	
	String IS_SHARING_ACTIVITIES_ALLOWED = "isSharingActivitiesAllowed";
	
	String INTEGRATION_WITH_PMC = "integrationWithPMC";
	
	/**
	 * OWTEMPLATE_* values are XML template file names, one per server operation.
	 */
	String OWTEMPLATE_CREATEPROJECT = "CreateSoftwareProject.xml";
	
	String OWTEMPLATE_CHANGEPROJECT = "ChangeSoftwareProject.xml";
	
	String OWTEMPLATE_DELETEPROJECT = "DeleteSoftwareProject.xml";
	
	String OWTEMPLATE_CREATETASK = "CreateSoftwareTask.xml";
	
	String OWTEMPLATE_CREATERELATION = "CreateProjectRelation.xml";
	
	String OWTEMPLATE_CHANGE_TASK_STATUS = "ChangeSoftwareTaskStatus.xml";
	
	/** The template to delete a task */
	String OWTEMPLATE_DELETETASK = "DeleteSoftwareTask.xml";
	
	String OWTEMPLATE_CREATESOLUTION = "CreateSolution.xml";
	
	String OWTEMPLATE_DELETESOLUTION = "DeleteSolution.xml";
	
	String OWTEMPLATE_CREATEDEVELOPMENTENVIRONMENT = "CreateDevelopmentEnvironment.xml";
	
	String OWTEMPLATE_CHANGEDEVELOPMENTENVIRONMENT = "ChangeDevelopmentEnvironment.xml";
	
	String OWTEMPLATE_DELETEDEVELOPMENTENVIRONMENT = "DeleteDevelopmentEnvironment.xml";
	
	// Connection information related to this application
	String BUS_CONNECTION_ID = "ProjectServer";
	
	/**
	 * View id, also used to open the project server view.
	 */
	String PROJECT_VIEWER_ID = "com.branerix.projectserver.ui.views.ProjectServerView"; 
	
	/**
	 * The delivery builder's log entries use "com.branerix.projectserver.ui", not this id.
	 */
	String PLUGIN_ID = "com.branerix.projectserver";
	
	//Invalid characters while creating a solution
	String INVALID_CHARS = "&$@\\#%^<>";
	
	// Invalid folder chars
	String INVALID_FOLDER_CHARS = "\'\"/:*?!|";
   
   // number of items that will initially be used
   // to populate a drop down or table view
   int VISIBLE_ITEM_COUNT = 15;
   
   // What nature is associated with 4Gl studio projects
   String FGL_STUDIO_NATURE_ID = "com.branerix.fourglstudio.core.fourglStudio";
   
   // What is the extension of the solutions in the project
   String EXTENSION_SOLUTION = "pmc";
   
   // What nature identifies a delivery project
   String DELIVERY_NATURE_ID = "com.branerix.projectserver.ui.nature";
   
   // What is the id of the 4GL Studio markers
   String VALIDATION_MARKER_ID = "com.branerix.fourglstudio.core.validationmarker";
   // What is the attribute id of the problem description inside the 4GL Studio markers
   String MARKER_ATTR_PROBLEM = "problem_text";
   /** Id of the debug connection point */
   String DEBUG_CONNECTION_POINT_ID = "Debug";
}
