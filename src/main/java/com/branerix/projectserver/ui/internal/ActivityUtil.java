/*
 * Opens Project Server activities as Eclipse workspace projects, keeps each activity's relations
 * in step with the server, and sets up the connection points the activities need.
 * open(projectName, activityName) reads the activity from the server with ShowSoftwareTask and
 * passes the parsed values to the long open overload. That overload names the workspace project
 * "activity [project]", creates it if absent, and stores all values through ProjectProperties.
 * addActivityRelation and deleteActivityRelation send a MaintainSoftwareTask and, on success,
 * change the relation list held in the same ProjectProperties. openActivity first checks the
 * "_admin", "_dev" and "_rt" connection points, offering the configuration wizard for missing
 * ones, then opens the activity and switches perspective.
 */
package com.branerix.projectserver.ui.internal;

import com.branerix.erpln.jca.connectivity.preferences.ConfigureConnectionWizard;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ERPLanguage;
import com.branerix.projectserver.ERPPackage;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.ProjectserverPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds only static helpers. The state shared with other code is the workspace project named
 * "activity [project]" and the ProjectProperties bound to it, which the open, add and delete paths
 * all read or write.
 */
public class ActivityUtil
{
   /**
    * Tag of each relation element in server responses, read both by getTaskRelationships and by
    * the response scan in addActivityRelation.
    */
   private static final String ACTIVITY_RELATIONSHIP = "ActivityRelationship";

   /**
    * Child element of an ActivityRelationship holding the related activity's name;
    * addActivityRelation matches on it to pick the new relation out of the response.
    */
   private static final String RELATED_ACTIVITY_NAME = "relatedActivityName";

   /**
    * Child element whose text is stored as the relation's label, both when parsing a full document
    * and after creating a relation.
    */
   private static final String RELATED_ACTIVITY_ID = "relatedActivityID";

   /**
    * No instance state; every member is static, so this constructor is never needed to call them.
    */
   public ActivityUtil()
   {
   }

   /**
    * Returns null only when the server reply carries a fault, after logging it; otherwise it
    * returns whatever the long overload returns. Only the first SoftwareProject and the first Task
    * element of the reply are read.
    */
   public static IProject open(String projectName, String activityName)
   {
      ShowSoftwareTask showTask = new ShowSoftwareTask();

      showTask.setProjectName(projectName);
      showTask.setTaskName(activityName);

      // execute sends the show request; the reply either carries a fault status or a data area
      // with the project, the task and its relations.
      ResponseMessage rspMessage = showTask.execute();
      if (rspMessage.hasFault())
      {
         // The fault's message and exception are logged under the plugin's bundle name with code
         // 0. No dialog is shown here, so a caller such as openActivity must report the failure
         // itself.
         Status logStatus = new Status(
               IStatus.ERROR,
               ProjectserverPlugin.getDefault().getBundle().getSymbolicName(),
               0, rspMessage.getFaultStatus().getMessage(), rspMessage
                     .getFaultStatus().getException());
         ILog log = ProjectserverPlugin.getDefault().getLog();
         log.log(logStatus);

         return null;
      }

      // We check and gather the data returned from the server in case we have
      // something to geniunie to work on
      Document docProject = rspMessage.getResponseMessageDataAreaAsDocument();
      // Only item(0) is used, so a reply listing several software projects yields the values of
      // the first one.
      NodeList swProjects = docProject
            .getElementsByTagName("SoftwareProject");
      // getProperty looks up its tag anywhere below this element, so the element must contain each
      // requested tag.
      org.w3c.dom.Element swProject = (org.w3c.dom.Element) swProjects.item(0);

      // Task elements are searched in the whole document, and the first one supplies every
      // activity value below.
      NodeList swTasks = docProject
            .getElementsByTagName("Task");
      org.w3c.dom.Element delTask = (org.w3c.dom.Element) swTasks.item(0);

      // Each getProperty call yields "" for an element without text, so empty server fields reach
      // the project properties as "" rather than null.
      String projectDescription = getProperty(swProject, "projectDescription");
      String projectRequirementID = getProperty(swProject, "projectRequirementID");
      String runtimeRepositoryAddress = getProperty(swProject, "runtimeRepositoryAddress");
      String developmentRepositoryAddress = getProperty(swProject,
            "developmentRepositoryAddress");
      String developmentEnvironment = getProperty(swProject, "developmentEnvironment"); 
      String projectVersionID = getProperty(swProject, "projectVersionID");
      // The applicationServer element feeds softwareApplication, which storeProjectProperties
      // later passes to SoftwareApplication.show together with developmentEnvironment.
      String softwareApplication = getProperty(swProject, "applicationServer");
      String partialEndAllowed = getProperty(swProject, "isPartialEndAllowed");
      String sharingActivitiesAllowed = getProperty(swProject,
            "isSharingActivitiesAllowed");
      String integrationWithPMCAllowed = getProperty(swProject, "integrationWithPMC");

      String activityRequirementID = getProperty(delTask, "taskRequirementID");
      String activityDescription = getProperty(delTask, "taskDescription");
      String typeOfActivity =  getProperty(delTask, "typeOfTask");
      // The labelUUID element becomes the activity label, and taskUUID (read below) becomes the
      // activity solution code.
      String label = getProperty(delTask, "labelUUID");
      String activityAssignedTo = getProperty(delTask, "assignedTo");
      String activityDocumentation = getProperty(delTask, "taskDocumentation");
      String activityVersionID = getProperty(delTask, "taskVersionID");
      String activitySolutionCode = getProperty(delTask, "taskUUID");
      // The status stored later is this value as read, not the "opened" status the long overload
      // sets on the server.
      String activityStatus = getProperty(delTask, "taskStatus");

      // Relations are collected from the whole reply document, not just from the first Task
      // element.
      List<TaskRelationship> activityRels = getTaskRelationships(docProject);

      // projectName and activityName come from the caller, not from the reply, so the workspace
      // name built in the overload matches what the caller asked for.
      return open(projectName, projectDescription, projectRequirementID, 
                  runtimeRepositoryAddress, developmentRepositoryAddress, developmentEnvironment,
                  projectVersionID, softwareApplication, partialEndAllowed, sharingActivitiesAllowed, 
                  integrationWithPMCAllowed, activityRequirementID, activityName, activityDescription, 
                  typeOfActivity, label, activityAssignedTo, activityDocumentation, 
                  activityVersionID, activitySolutionCode, activityStatus, activityRels);
   }
     
   /**
    * Builds the workspace project for an activity. If that project does not exist yet, it marks
    * the activity "opened" on the server, creates and opens the project, and stores all values. In
    * every case it then replaces the project's natures with one nature chosen by the type of
    * activity. Failures are logged and the project handle is still returned.
    */
   public static IProject open(String projectName, String projectDescription, String projectRequirementID,
         String runtimeRepositoryAddress, String developmentRepositoryAddress, String developmentEnvironment,
                  String projectVersionID, String softwareApplication, String partialEndAllowed,
                  String sharingActivitiesAllowed, String integrationWithPMCAllowed,
                  String activityRequirementID, String activityName, String activityDescription, 
                  String typeOfActivity, String label, String activityAssignedTo, String activityDocumentation, 
                  String activityVersionID, String activitySolutionCode, String activityStatus, List<TaskRelationship> activityRels)
                  
      {
         // prepare the project for openning:
         IWorkspaceRoot myWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
         // Example: activity "A1" in project "P" gives "A1 [P]". addActivityRelation and
         // deleteActivityRelation build the same name to find the project, so a change to this
         // format must be made in all three places.
         String projectNameWorkspace = activityName + " [" + projectName + "]";
         // getProject only returns a handle; nothing is created on disk until create is called
         // below.
         IProject newProject = myWorkspaceRoot.getProject(projectNameWorkspace);
   
         // Stays null if reading the description fails, and is then passed to setDescription as
         // is.
         IProjectDescription description = null;
         
         // create and open the project, if it does not exist yet in the workspace
         if (!newProject.exists())
         {
            // An existing project skips this block, so its stored properties are kept and the
            // server status is not set again.
            try
            {                              
               // first, mark the activity as opened in the repository
               ResponseMessage result = ProjectserverPlugin.getDefault()
               .setActivityStatus(projectName, activityName, activityVersionID,
               "opened");

               // The caller's version ID is replaced by the one in the status reply.
               // getTaskVersionIDFromResponse yields "" when the reply or its data area is null,
               // and "" is then what gets stored.
               activityVersionID = getTaskVersionIDFromResponse(result);
               
               // The project is created and opened before storeProjectProperties, which writes
               // through a ProjectProperties bound to this project.
               newProject.create(null);
               newProject.open(null);
               // Argument order here follows storeProjectProperties, not this method:
               // developmentEnvironment comes before the repository addresses and
               // softwareApplication after integrationWithPMCAllowed.
               storeProjectProperties( newProject, projectName, projectDescription, projectRequirementID, 
                                       developmentEnvironment, runtimeRepositoryAddress, developmentRepositoryAddress, 
                                       projectVersionID, partialEndAllowed, sharingActivitiesAllowed, 
                                       integrationWithPMCAllowed, softwareApplication, activityRequirementID, 
                                       activityName, activityDescription, typeOfActivity, label, activityAssignedTo, 
                                       activityDocumentation, activityVersionID, activitySolutionCode, activityStatus, 
                                       activityRels);
            }
            catch (CoreException e)
            {
               // After a logged create or open failure the method still goes on to the nature step
               // and returns the handle.
               Status logStatus = new Status(
                     IStatus.ERROR,
                     ProjectserverPlugin.getDefault().getBundle().getSymbolicName(),
                     0,
                     "Cannot open project " + projectNameWorkspace, e);
               ILog log = ProjectserverPlugin.getDefault().getLog();
               log.log(logStatus);
            }
         }
          
        
        try
        {
           // getDescription throws CoreException when the project does not exist or is not open,
           // which lands in the handler below.
           description = newProject.getDescription();
           String[] projNatures = null;
           // Example: typeOfActivity "delivery" gives the projectserver nature, while any other
           // value, "" included, gives the fourglStudio nature. openActivity picks its perspective
           // with the same test.
           if ("delivery".equals(typeOfActivity))
           {
              projNatures = new String[1];
              projNatures[0] = "com.branerix.projectserver.ui.nature";
           }
           else
           {
              projNatures = new String[1];
              projNatures[0] = "com.branerix.fourglstudio.core.fourglStudio";
           }

           // The new array replaces every nature the description held. The change only reaches the
           // workspace when setDescription runs below.
           description.setNatureIds(projNatures);                  
        }
        catch (CoreException e)
        {
           Status logStatus = new Status(
                 IStatus.ERROR,
                 ProjectserverPlugin.getDefault().getBundle().getSymbolicName(),
                 0,
                 "Cannot retrieve a nature for project " + projectNameWorkspace, e);
           ILog log = ProjectserverPlugin.getDefault().getLog();
           log.log(logStatus);
        }
        
        // Kept in its own try so that a read failure and a write failure are logged with different
        // messages.
        try
        {
           // We set the description in the workspace
           newProject.setDescription(description, null);
        }
        catch (CoreException ce)
        {
           Status logStatus = new Status(
                 IStatus.ERROR,
                 ProjectserverPlugin.getDefault().getBundle().getSymbolicName(),
                 0,
                 "Cannot set a nature for project " + projectNameWorkspace, ce);
           ILog log = ProjectserverPlugin.getDefault().getLog();
           log.log(logStatus);
        }
        // A logged failure does not turn into null here; callers cannot tell from the return value
        // whether creation or nature setup succeeded.
        return newProject;
      }

      /**
       * Adds a relation to the activity on the server and mirrors it in the local properties. It
       * returns true without any server call when the local list already holds a relation with the
       * same related project and activity. It returns false after logging and showing a dialog
       * when the server reply has a fault. When prjProp is null, one is built for the "activity
       * [project]" workspace project.
       */
      public static boolean addActivityRelation( String projectName, String activityName, 
                                                 String relatedProjectName, String relatedActivityName, 
                                                 String mandatoryRelationship,
                                                 ProjectProperties prjProp)
      {

        if(prjProp == null)
        {
          IWorkspaceRoot myWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
          String projectNameWorkspace = activityName + " [" + projectName + "]";
          IProject newProject = myWorkspaceRoot.getProject(projectNameWorkspace);

          prjProp =  new ProjectProperties(newProject);
        }

        List<TaskRelationship> activityRels = prjProp.getTaskRelationships();

        Iterator<TaskRelationship> iterator = activityRels.iterator();
        TaskRelationship relation;
        // A duplicate is detected by related project and activity names only; a different
        // mandatory flag still counts as existing.
        while (iterator.hasNext()) {
          relation = iterator.next();
          if (relation.getRelatedProject().equals(relatedProjectName) &&
              relation.getRelatedActivity().equals(relatedActivityName))
          {
            // The relation already exists
            return true;
          }
        }
        
        // The same request template name is used for deleting relations as well.
        MaintainSoftwareTask addRelation = new MaintainSoftwareTask("CreateSoftwareTask.xml");

        // Task fields are copied from the stored properties, with the action type fixed to
        // "unchanged" and the status fixed to "created", the same values deleteActivityRelation
        // sends.
        addRelation.setTaskActionType("unchanged");
        addRelation.setProjectName(projectName);
        addRelation.setTaskName(activityName);
        addRelation.setAssignedTo(prjProp.getTaskAssignedTo());
        addRelation.setTaskDescription(prjProp.getTaskDescription());
        addRelation.setTaskDocumentation(prjProp.getTaskDocumentation());
        addRelation.setTaskRequirementID(prjProp.getTaskRequirementID());
        addRelation.setTaskStatus("created");
        addRelation.setTaskVersionID(prjProp.getTaskVersionID());
        addRelation.setTypeOfTask(prjProp.getTypeOfTask());
        addRelation.setTaskSolutionCode(prjProp.getTaskSolutionCode());

        // Adding the activity relation
        addRelation.setActivityRelation(relatedActivityName, mandatoryRelationship, relatedProjectName, "createOrChange");
        // An empty assignee and an empty relation are set after the real relation, in the same
        // order deleteActivityRelation uses.
        addRelation.setAssignee("", "");
        addRelation.setActivityRelation("", "", "", "");
        
        ResponseMessage rspMessage = addRelation.execute();
        
        // On a fault the local relation list is left unchanged, so local and server state stay the
        // same.
        if ( rspMessage.hasFault() )
        {
           // There was a web service response exception, log the error
           Status logStatus = new Status( IStatus.ERROR,
                        ProjectserverPlugin.getDefault().getBundle().getSymbolicName(),
                        0, 
                        rspMessage.getFaultStatus().getMessage(),
                        rspMessage.getFaultStatus().getException() );
           ILog log = ProjectserverPlugin.getDefault().getLog();
           log.log( logStatus );

           String desc = "Failed to define a relation from Activity " + activityName + 
                         "[" + projectName + "]" + " to Activity " + relatedActivityName +
                         "[" + relatedProjectName + "]" +
                         "\nRefer to the Eclipse log file for more information.";
           ProjectserverPlugin.viewErrorMessageDialog( "Error in defining an activity relation",desc, logStatus );
           return false;
        }
        
        // Retrieving the id under which activity is now related
        Document responseDocument = rspMessage.getResponseMessageDataAreaAsDocument();
        
        // The data area contents are taken as the first child of the document's first child, so
        // the reply layout must put them there.
        Element DataAreaContents = (Element)responseDocument.getFirstChild().getFirstChild();
    
        // Every relationship in the reply is scanned. When several have the requested name, the
        // last one's ID wins; when none matches, the ID stays null and null is stored as the
        // label.
        NodeList nl = DataAreaContents.getElementsByTagName(ACTIVITY_RELATIONSHIP);
    
        String name;
        String relatedActivityId = null;
    
        for (int i = 0; i < nl.getLength(); i++) 
        {
           Element relationship = (Element) nl.item(i);
           // The match uses the related activity's name only, not the related project name.
           name = ActivityUtil.getStringValue(relationship, RELATED_ACTIVITY_NAME);
           if ( name.equals(relatedActivityName) )
           {
              relatedActivityId = ActivityUtil.getStringValue(relationship, RELATED_ACTIVITY_ID);
           }
        }    
      
        // Store the new relation in the local project properties
        activityRels = prjProp.getTaskRelationships();
        TaskRelationship taskRel = new TaskRelationship();
        taskRel.setRelatedProject(relatedProjectName);
        taskRel.setRelatedActivity(relatedActivityName);
        taskRel.setRelatedActivityLabel(relatedActivityId);
        // Mandatory is true only for the exact text "true". Example: "true" gives true, while
        // "TRUE" or "yes" give false. getTaskRelationships instead parses server data by "yes",
        // ignoring case.
        taskRel.setMandatory(mandatoryRelationship.equals(Boolean.TRUE.toString()));
        activityRels.add(taskRel);
        // Writing the list back is what makes the new relation persist in the project properties.
        prjProp.setTaskRelationships(activityRels);
        
        return true;
      
      }

     /**
      * Returns the text of the first element with the given tag anywhere below modifiedComponent.
      * It returns null when that element is missing or has no child, unlike getProperty, which
      * returns "" for an empty element.
      */
     private static String getStringValue(Element modifiedComponent, String name) 
     {
        Node eData = modifiedComponent.getElementsByTagName(name).item(0);
        
        if (eData != null) 
        {
           eData = eData.getFirstChild();
        }
        
        if (eData != null) 
        {
           return eData.getNodeValue();
        }
    
        return null;
     }

     /**
      * Deletes a relation on the server and, on success, from the local properties of the
      * "activity [project]" workspace project. On a fault it logs and returns false without a
      * dialog, unlike addActivityRelation.
      */
     public static boolean deleteActivityRelation( String projectName, String activityName, 
     														String relatedProjectName, String relatedActivityName )
     {
     	
     	IWorkspaceRoot myWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
     	String projectNameWorkspace = activityName + " [" + projectName + "]";
     	
     	IProject newProject = myWorkspaceRoot.getProject( projectNameWorkspace);
     	
     	// Always bound to the workspace project built from the names; there is no way here to pass
     	// existing properties.
     	ProjectProperties prjProp = new ProjectProperties( newProject );
     	
     	MaintainSoftwareTask addRelation = new MaintainSoftwareTask("CreateSoftwareTask.xml");
     	
     	addRelation.setTaskActionType( "unchanged" );
     	addRelation.setProjectName( projectName);
     	addRelation.setTaskName( activityName );
     	addRelation.setAssignedTo( prjProp.getTaskAssignedTo() );
     	addRelation.setTaskDescription( prjProp.getTaskDescription() );
     	addRelation.setTaskDocumentation( prjProp.getTaskDocumentation() );
     	addRelation.setTaskRequirementID( prjProp.getTaskRequirementID() );
     	addRelation.setTaskStatus( "created" );
     	addRelation.setTaskVersionID( prjProp.getTaskVersionID() );
     	addRelation.setTypeOfTask( prjProp.getTypeOfTask() );
     	addRelation.setTaskSolutionCode( prjProp.getTaskSolutionCode() );
     	
     	// Deleting the activity relation
     	addRelation.setActivityRelation(relatedActivityName, "", relatedProjectName, "delete");
   	addRelation.setAssignee( "", "" );
   	addRelation.setActivityRelation("", "", "", "");
     	
     	ResponseMessage rspMessage = addRelation.execute();
     	if ( rspMessage.hasFault() )
        {
           // There was a web service response exception, log the error
           Status logStatus = new Status( IStatus.ERROR,
                        ProjectserverPlugin.getDefault().getBundle().getSymbolicName(),
                        0, 
                        rspMessage.getFaultStatus().getMessage(),
                        rspMessage.getFaultStatus().getException() );
           ILog log = ProjectserverPlugin.getDefault().getLog();
           log.log( logStatus );

            // The relation list in the local project properties is left as it is on a fault.
            return false;
        }

        // Remove the relation from the local project properties
        List<TaskRelationship> activityRels = prjProp.getTaskRelationships();
        // Every entry matching both names is removed, so duplicates go too. iterator.remove keeps
        // the loop valid while the list changes under it.
        Iterator<TaskRelationship> iterator = activityRels.iterator();
        while (iterator.hasNext()) {
          TaskRelationship relation = iterator.next();
          if (relation.getRelatedProject().equals(relatedProjectName) &&
              relation.getRelatedActivity().equals(relatedActivityName))
          {
            iterator.remove();
          }
        }
        // The list is written back even when nothing matched.
        prjProp.setTaskRelationships(activityRels);

        return true;
      }     
      
      /**
       * Extracts the task versionID from the provided response.
       *
       * @param rspMessage  The ResponseMessage object to get the info from
       *
       * @return A <code>String<code> object is returned containing the retrieved task versionID
       */      
      private static String getTaskVersionIDFromResponse( ResponseMessage rspMessage )
      {
         // Starts as "", so a null reply or a reply without data area contents returns "".
         String l_versionID = new String( "" );

         if ( null != rspMessage )
         {
            // Extract the necessary info from the response message
            Document selProject = rspMessage.getDataAreaContentsAsDocument();
            // Uses getDataAreaContentsAsDocument, not getResponseMessageDataAreaAsDocument as the
            // other readers in this class do.
            if ( null != selProject )
            {
               Node node = null;
               // The first taskVersionID element anywhere in the document is read and must be
               // present; an element without text gives "".
               node = selProject.getElementsByTagName( "taskVersionID" ).item( 0 ).getFirstChild();
               if( null == node )
               {
                  l_versionID = "";
               }
               else
               {
                  l_versionID = node.getNodeValue();
               }
            }
         }         
         return l_versionID;
      }    
      
      // Set the properties for an activity and its project
      public static void storeProjectProperties( IProject newProject, String l_projectName, 
            String l_projectDescription, String l_projectRequirementID, String l_developmentEnvironment, 
            String l_runtimeRepositoryAddress, String l_developmentRepositoryAddress, 
            String l_projectVersionID, String l_partialEndAllowed, String l_sharingActivitiesAllowed, 
            String l_integrationWithPMC, String l_softwareApplication, String l_taskReqID, 
            String l_taskName, String l_taskDesc, String l_typeOfTask, String l_label, 
            String l_taskAssignedTo, String l_taskDocumentation, String l_taskVersionID, 
            String l_taskSolutionCode, String l_taskStatus, List<TaskRelationship> activityRels )
      {
         // Creating an object for handling project/activity properties for the particular project:
         ProjectProperties newProjectProperties = new ProjectProperties(newProject);
         
         // Retrieving settings and entering to the properties for the project
         newProjectProperties.setProjectName(l_projectName);
         // A fresh ProjectProperties on newProject receives every value, project fields first.
         // Callers must follow this parameter order, which differs from the long open overload.
         newProjectProperties.setProjectDescription(l_projectDescription);
         newProjectProperties.setProjectRequirementID(l_projectRequirementID);
         newProjectProperties.setDevelopmentEnvironment(l_developmentEnvironment);
         newProjectProperties.setRunTimeRepositoryAddress(l_runtimeRepositoryAddress);
         newProjectProperties.setDevelopmentTimeRepositoryAddress(l_developmentRepositoryAddress);
         newProjectProperties.setProjectVersionID(l_projectVersionID);
         newProjectProperties.setIsPartialEndAllowed(l_partialEndAllowed);
         newProjectProperties.setIsSharingActivitiesAllowed(l_sharingActivitiesAllowed);
         newProjectProperties.setIntegrationWithPMC(l_integrationWithPMC);

         // Retrieving settings and entering to the properties for the activity
         newProjectProperties.setTaskRequirementID(l_taskReqID);
         // Activity fields follow; the label comes from the labelUUID value and the solution code
         // from taskUUID in the open path.
         newProjectProperties.setTaskName(l_taskName);
         newProjectProperties.setTaskDescription(l_taskDesc);
         newProjectProperties.setTypeOfTask(l_typeOfTask);
         newProjectProperties.setTaskLabel(l_label);
   	   newProjectProperties.setTaskAssignedTo(l_taskAssignedTo);
   	   newProjectProperties.setTaskDocumentation(l_taskDocumentation);
   	   newProjectProperties.setTaskVersionID(l_taskVersionID);
   	   newProjectProperties.setTaskSolutionCode(l_taskSolutionCode);

   	   // In the open path this is the status read from the server before it was set to "opened",
   	   // while the version ID is the one returned by that status change.
   	   newProjectProperties.setTaskStatus(l_taskStatus);

   	   // activity relations:
         newProjectProperties.setTaskRelationships(activityRels);
         
         // We suppose we get settings for the application linked to this project
         SoftwareApplication swpApp = new SoftwareApplication();
         // We get application and environment properties
         swpApp.show(l_softwareApplication, l_developmentEnvironment);
         // Every value in this block comes from what show loaded for the given application and
         // development environment.
         if (null != swpApp)
         {
            newProjectProperties.setSoftwareApplicationName(swpApp.getSoftwareApplicationName());
            newProjectProperties.setSoftwareApplicationDescription(swpApp.getSoftwareApplicationDescription());
            newProjectProperties.setSoftwareApplicationTimeStamp(swpApp.getSoftwareApplicationTimeStamp());
            newProjectProperties.setSoftwareApplicationBase(swpApp.getSoftwareApplicationBase());
            newProjectProperties.setApplicationBaseVRC(swpApp.getSoftwareApplicationRelease());
            newProjectProperties.setSoftwareApplicationUsesSCM(swpApp.getSoftwareApplicationUseSCM());
            // The reference model is optional; when it is null, the two reference-model properties
            // are not set.
            if (swpApp.getSoftwareApplicationRefModel() != null)
            {
               newProjectProperties.setSoftwareApplicationRefModel(swpApp.getSoftwareApplicationRefModel().getId());
               newProjectProperties.setSoftwareApplicationRefModelDesc(swpApp.getSoftwareApplicationRefModel().getDescription());
            }
            // The primary language is built from a separate name and description, not from a
            // shared list.
            ERPLanguage language = new ERPLanguage();
            language.setLanguageCode(swpApp.getSoftwareApplicationPrimaryLanguageName());
            language.setLanguageDescription(swpApp.getSoftwareApplicationPrimaryLanguageDescription());
            newProjectProperties.setPrimaryLanguage(language);
            List<ERPLanguage> lstErpLang = new ArrayList<ERPLanguage>();
            List<String> lstAppSecondaryLangNames = new ArrayList<String>();
            List<String> lstAppSecondaryLangDescriptions = new ArrayList<String>();
            // Names and descriptions are paired by index, so the description list must be at least
            // as long as the name list or get(i) throws. Example: names [a, b] with descriptions
            // [x, y] give a/x and b/y.
            lstAppSecondaryLangNames = swpApp.getSoftwareApplicationSecondaryLanguageNames();
            lstAppSecondaryLangDescriptions = swpApp.getSoftwareApplicationSecondaryLanguageDescriptions();
            int i = 0;
            for (Iterator<String> iter = lstAppSecondaryLangNames.iterator(); iter.hasNext();)
            {
               String name = iter.next();
               ERPLanguage erpSecLang = new ERPLanguage();
               erpSecLang.setLanguageCode(name);
               erpSecLang.setLanguageDescription(lstAppSecondaryLangDescriptions.get(i));
               lstErpLang.add(erpSecLang);
               i++;
            }
            // The whole secondary-language list is set in one call, replacing any earlier value.
            newProjectProperties.setSecondaryLanguages(lstErpLang);
            List<ERPPackage> lstErpPack = new ArrayList<ERPPackage>();
            List<String> lstAppPackageNames = new ArrayList<String>();
            List<String> lstAppPackageDescriptions = new ArrayList<String>();
            List<String> lstAppPackageActives = new ArrayList<String>();
            // Three parallel lists are paired by index j. The active-flag and description lists
            // must each be at least as long as the name list.
            lstAppPackageActives = swpApp.getSoftwareApplicationPackageActives();
            lstAppPackageNames = swpApp.getSoftwareApplicationPackageNames();
            lstAppPackageDescriptions = swpApp.getSoftwareApplicationPackageDescriptions();
            int j = 0;
            for (Iterator<String> iter = lstAppPackageNames.iterator(); iter.hasNext();)
            {
               String name = iter.next();
               ERPPackage erpPackage = new ERPPackage();
               erpPackage.setPackageName(name);
               erpPackage.setIsActive(lstAppPackageActives.get(j));
               erpPackage.setPackageDescription(lstAppPackageDescriptions.get(j));
               lstErpPack.add(erpPackage);
               j++;
            }
            // The package list is set in one call after all entries are built.
            newProjectProperties.setPackages(lstErpPack);
         }
      }      

      /**
       * Retrieves the activity relationship definition objects.
       *
       * @param docProject The document to extract activity relationship definition objects from
       *
       * @return A <code>List<TaskRelationship><code> object is returned containing the
       *         <code>TaskRelationship<code> objects found within the given document
       *
       */
      public static List<TaskRelationship> getTaskRelationships( Document docProject )
      {
         // Create collection object for return value
         List<TaskRelationship> tskRels = new ArrayList<TaskRelationship>();
         
         // Adds one TaskRelationship per ActivityRelationship element, in document order,
         // searching the whole document. Each of the five child tags must be present, because
         // item(0) is dereferenced; an empty element just leaves that field unset.
         Node node = null;
         NodeList nodeList = docProject.getElementsByTagName( ACTIVITY_RELATIONSHIP );
         for ( int i = 0; i < nodeList.getLength(); i++ )
         {
            TaskRelationship l_taskRel = new TaskRelationship();
            org.w3c.dom.Element l_taskRelElement = (org.w3c.dom.Element)nodeList.item( i );
            // Only the related project tag is written literally here; the name and ID tags use the
            // class constants shared with addActivityRelation.
            node = l_taskRelElement.getElementsByTagName( "relatedProjectName" ).item( 0 ).getFirstChild(); 

            if ( null != node )
            {
               l_taskRel.setRelatedProject( node.getNodeValue() );
            }
            node = l_taskRelElement.getElementsByTagName( RELATED_ACTIVITY_NAME ).item( 0 ).getFirstChild(); 
            if ( null != node )
            {
               l_taskRel.setRelatedActivity( node.getNodeValue() );
            }
            node = l_taskRelElement.getElementsByTagName( "relatedActivityType" ).item( 0 ).getFirstChild(); 
            if ( null != node )
            {
               l_taskRel.setRelatedActivityType( node.getNodeValue() );
            }
            node = l_taskRelElement.getElementsByTagName( RELATED_ACTIVITY_ID ).item( 0 ).getFirstChild(); 
            if ( null != node )
            {
               l_taskRel.setRelatedActivityLabel( node.getNodeValue() );
            }
            node = l_taskRelElement.getElementsByTagName( "mandatoryRelationship" ).item( 0 ).getFirstChild(); 
            if ( null != node )
            {
               // Mandatory is set from "yes" in any case. Example: "YES" gives true, while "no" or
               // "true" give false. An empty element leaves the object's default.
               l_taskRel.setMandatory( node.getNodeValue().equalsIgnoreCase( "yes" ) );
            }
            // Add to collection object
            tskRels.add( l_taskRel );
         }
         
         return tskRels;
      }
      
      /**
       * Returns "" for an element that exists but has no text; the first element with the given
       * tag below devElement must exist.
       */
      private static String getProperty(Element devElement, String field)
      {
         Node node = null;
         node = devElement.getElementsByTagName(field).item(0).getFirstChild();
         if (null == node)
         {
            return "";
         }
         return node.getNodeValue();
      }
      
      /**
       * True only when preferences exist for the connection point and their state is "valid",
       * ignoring case. An unknown point, where cpp is null, gives false.
       */
      public static boolean ConnectionConfigExist(String connectionPoint)
      {
         boolean connectionConfigured = false;
         // Retrieving the connection point properties for the given application
         ConnectionPointProperties cpp = ConnectivityProxyPlugin.getConnectionPointPreferences(connectionPoint);
         if (null != cpp)
         {
            if (cpp.getState().equalsIgnoreCase("valid"))
            {
               connectionConfigured = true;
            }
         }
         return connectionConfigured;

      }

      /**
       * Whether both the development and the runtime connection of a project are configured.
       */
      public static boolean ActivityConnectionsExist(String projectName)
      {
         // The name is trimmed before the suffix is added. Example: " P " checks "P_dev" and then
         // "P_rt". The runtime point is not checked when the development point is missing.
         return ConnectionConfigExist(projectName.trim() + "_dev") && ConnectionConfigExist(projectName.trim() + "_rt");
      }
      
      /**
       * Creates the "_dev" connection point and then the "_rt" point, each followed by its
       * configuration wizard, so the user configures the development point first. The name is used
       * as given, so callers trim it to match what ActivityConnectionsExist checks.
       */
      public static void createConnectionPointPreferences (String projectName)
      {

         String[] ActivationTypes =  {"BW"} ;    

         //create development connection address for this project so that it can be maintained.

         String devAddress = projectName + "_dev";
         // The development point is created with only the "BW" activation type and a fourth
         // argument of "0", where the runtime point passes "".
         ConnectivityProxyPlugin.createDynamicJcaConnection(devAddress,"Development Address " + devAddress,ActivationTypes,"0");
         
         // Each wizard gets its own ConnectionPreferenceManager.
         ConnectionPreferenceManager cpma =
            new ConnectionPreferenceManager();
         openConnectionWizard(cpma,devAddress);



         //create Runtime connection address for this project so that it can be maintained.

         String rtAddress = projectName + "_rt";
         ConnectivityProxyPlugin.createDynamicJcaConnection(rtAddress,"Runtime Address " + rtAddress,ActivationTypes,"");
          
         ConnectionPreferenceManager cpmb =
            new ConnectionPreferenceManager();
         openConnectionWizard(cpmb,rtAddress);

     
      }


      
      /**
       * Same pattern as createConnectionPointPreferences, but for one "_admin" point with four
       * allowed activation types.
       */
      public static void createAdminConnectionPointPreferences (String devEnvName)
      {


                 
         String[] ActivationTypes =  {"BW","Rexec","None","BaanLogin"} ;    

         //create environment connection address for this environment so that it can be maintained.

         String adminAddress = devEnvName + "_admin";
         ConnectivityProxyPlugin.createDynamicJcaConnection(adminAddress,"Administrator Address " + adminAddress,ActivationTypes,"0");
         
         ConnectionPreferenceManager cpma =
            new ConnectionPreferenceManager();
         openConnectionWizard(cpma,adminAddress);

 
   
      }




      /**
       * Opens the connection wizard
       * 
       * @param cpm The ConnectionPreferenceManager
       * @param connecionPointID The connection ID
       */
      private static void openConnectionWizard(
            ConnectionPreferenceManager cpm, String connecionPointID)
      {
         // The wizard edits the properties of the point that was just created, found by its ID
         // through the same manager.
         ConfigureConnectionWizard cpw =
            new ConfigureConnectionWizard(cpm, cpm
                  .getConnectionPointProperties(connecionPointID));
         // Uses the active workbench window, so this must run on the UI thread with a window open.
         cpw.init(PlatformUI.getWorkbench(), null);
         WizardDialog dialog =
            new WizardDialog(PlatformUI.getWorkbench()
                  .getActiveWorkbenchWindow().getShell(), cpw);
         // A JFace WizardDialog blocks on open, so callers can check the connection state again as
         // soon as this returns.
         dialog.open();
      }      

      /**
       * Makes sure the administrator connection of a development environment is configured. When it
       * is not, the user is asked whether to configure it now; returns true when it is configured.
       */
      public static boolean createAdminConnectionIfMissing(String devEnvName)
      {
         // No prompt is shown when the "_admin" point is already valid.
         if (ConnectionConfigExist(devEnvName + "_admin"))
         {
            return true;
         }
         if (!MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
               "Application Studio Preferences",
               "Connection Configuration is missing or incomplete.\n"
                     + "An Administrator Connection for the development environment " + devEnvName
                     + " is required.\n\nDo you want to configure this connection now ?"))
         {
            return false;
         }
         createAdminConnectionPointPreferences(devEnvName);
         // Checked again after the wizard closes, so a cancelled or still invalid configuration
         // gives false.
         return ConnectionConfigExist(devEnvName + "_admin");
      }

      /**
       * Opens an activity as a workspace project for the user: the administrator connection of
       * the development environment and the development and runtime connections of the project
       * must be configured (the user is asked to configure missing ones), then the activity is
       * opened and the perspective for its type is shown. Returns the project, or null when the
       * user declined a configuration or the activity could not be read from the server.
       */
      public static IProject openActivity(String projectName, String activityName, String developmentEnvironment,
            String typeOfActivity)
      {
         // The development environment name is trimmed before "_admin" is added, so surrounding
         // spaces do not change which point is checked.
         if (!createAdminConnectionIfMissing(developmentEnvironment.trim()))
         {
            return null;
         }
         // projectName is passed untrimmed because ActivityConnectionsExist trims it itself.
         if (!ActivityConnectionsExist(projectName))
         {
            if (!MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                  "Application Studio Preferences",
                  "Connection Configuration is missing or incomplete.\n"
                        + "In order to open an Activity, both a Development\n and Runtime Connection is required.\n\n"
                        + "Do you want to configure both the Development and Runtime Address now ?"))
            {
               return null;
            }
            // Passing a trimmed name keeps the created points the same as those checked before and
            // after this call.
            createConnectionPointPreferences(projectName.trim());
            if (!ActivityConnectionsExist(projectName))
            {
               return null;
            }
         }
         // The untrimmed projectName reaches the server request and the workspace project name.
         IProject project = open(projectName, activityName);
         // open returns null only on a server fault, which open has already logged, so only a
         // dialog is shown here.
         if (project == null)
         {
            ProjectserverPlugin.viewErrorMessageDialog("Error in opening an Activity",
                  "Failed to read the Activity " + activityName + " [" + projectName + "] from the Project Server."
                        + "\nRefer to the Eclipse log file for more information.",
                  new Status(IStatus.ERROR, ProjectserverPlugin.PLUGIN_ID, "Activity " + activityName + " not opened"));
            return null;
         }
         IWorkbench workbench = PlatformUI.getWorkbench();
         try
         {
            // The perspective follows the same "delivery" test as the nature choice in open:
            // "delivery" gives the projectserver default perspective, and anything else the
            // develop perspective.
            workbench.showPerspective("delivery".equals(typeOfActivity) ? "com.branerix.projectserver.default"
                  : "com.branerix.fourglstudio.develop", workbench.getActiveWorkbenchWindow());
         }
         catch (WorkbenchException e)
         {
            // A failed perspective switch is only logged; the opened project is still returned.
            ProjectserverPlugin.log(new Status(IStatus.ERROR, ProjectserverPlugin.PLUGIN_ID, IStatus.OK,
                  "Cannot switch to the perspective", e));
         }
         return project;
      }

}
