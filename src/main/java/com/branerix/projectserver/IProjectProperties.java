/*
 * Declares read and write access to one activity's settings as plain strings, booleans, ERP value
 * objects and a DOM element. Most values come as getter and setter pairs. Several are read-only
 * here: the development environment address, the task-type string, the reference model
 * description, the single task-context string and the ActivityID element. The partial-end, sharing
 * and PMC-integration flags are set from strings but read back as booleans, so the implementing
 * class owns that conversion.
 */
package com.branerix.projectserver;

import com.branerix.projectserver.ui.internal.SoftwareTask;

import java.util.List;

import org.w3c.dom.Element;

/**
 * The properties of an activity opened as a workspace project: its software project, the activity
 * itself, the ERP application and its languages, packages and localizations, and the ActivityID
 * block that goes with every request made for the activity.
 */
public interface IProjectProperties
{
	String getProjectName();

	String getProjectDescription();

	String getProjectRequirementID();

	String getRunTimeRepositoryAddress();

	String getDevelopmentTimeRepositoryAddress();

	String getDevelopmentEnvironment();

	String getDevelopmentEnvironmentAddress();

	String getTaskName();

	String getTaskDescription();

	String getTaskDocumentation();

	String getTaskRequirementID();

	String getTypeOfTask();

	String getTypeOfTaskString();

	String getTaskLabel();

	String getTaskAssignedTo();

	String getSoftwareApplicationName();

	String getSoftwareApplicationDescription();

	String getApplicationBaseVRC();

	String getSoftwareApplicationUsesSCM();

	String getSoftwareApplicationTimeStamp();

	String getSoftwareApplicationBase();

	String getSoftwareApplicationRefModel();

	String getSoftwareApplicationRefModelDesc();

	/**
	 * There is a single primary language, while secondary languages, packages, localizations and
	 * task contexts come as lists.
	 */
	ERPLanguage getPrimaryLanguage();

	List<ERPLanguage> getSecondaryLanguages();

	List<ERPPackage> getPackages();

	List<ERPLocalization> getLocalizations();

	List<SoftwareTaskContext> getTaskContexts();

	/**
	 * This is a single string beside the list returned by getTaskContexts; how it relates to that
	 * list is left to the implementing class.
	 */
	String getTaskContext();

	void setProjectName(String projectName);

	void setProjectDescription(String projectDescription);

	void setProjectRequirementID(String projectRequirementID);

	void setRunTimeRepositoryAddress(String runTimeRepositoryAddress);

	void setDevelopmentTimeRepositoryAddress(String developmentTimeRepositoryAddress);

	void setDevelopmentEnvironment(String developmentEnvironment);

	void setSoftwareApplicationBase(String softwareApplicationBase);

	void setSoftwareApplicationRefModel(String softwareApplicationRefModel);

	void setSoftwareApplicationUsesSCM(String softwareApplicationUsesSCM);

	void setSoftwareApplicationName(String softwareApplicationName);

	void setSoftwareApplicationDescription(String softwareApplicationDescription);

	void setApplicationBaseVRC(String baseVRC);

	void setSoftwareApplicationTimeStamp(String softwareApplicationTimeStamp);

	void setPrimaryLanguage(ERPLanguage language);

	void setSecondaryLanguages(List<ERPLanguage> languages);

	void setPackages(List<ERPPackage> packages);

	void setLocalizations(List<ERPLocalization> localizations);

	void setTaskContexts(List<SoftwareTaskContext> taskContexts);

	void setTaskDescription(String taskDescription);

	void setTaskDocumentation(String taskDocumentation);

	void setTaskLabel(String taskLabel);

	void setTaskName(String taskName);

	void setTaskRequirementID(String taskRequirementID);

	void setTaskAssignedTo(String taskAssignedTo);

	void setTypeOfTask(String typeOfTask);

	void setIsDevMachine(boolean isDevMachine);

	boolean isDevMachine();

	void setHasDevelopmentLicense(boolean hasDevLicense);

	boolean hasDevelopmentLicense();

	/**
	 * Returned as a DOM element rather than a string, with no setter in this interface.
	 */
	Element getActivityID();

	void setIsVSCEnabled(boolean isVSCEnabled);

	boolean isVSCEnabled();

	void setIsPartialEndAllowed(String partialEndAllowed);

	boolean isPartialEndAllowed();

	void setIsSharingActivitiesAllowed(String sharingActivitiesAllowed);

	boolean isSharingActivitiesAllowed();

	void setIntegrationWithPMC(String integrationWithPMC);

	boolean integrationWithPMC();

	/**
	 * Unlike the other queries here, apart from the package check, the answer depends on an
	 * argument: the project server user name passed in.
	 */
	boolean hasFullPermission(String sProjectServerUser);

	boolean reloadFromProjectServer();

	/**
	 * These are SoftwareTask objects of the software project, kept apart from the
	 * SoftwareTaskContext list of the task context.
	 */
	void setTasks(List<SoftwareTask> softwareProjectTasks);

	List<SoftwareTask> getTasks();

	String getTaskSolutionCode();

	void setTaskSolutionCode(String taskSolutionCode);

	String getTaskStatus();

	void setTaskStatus(String taskStatus);

	boolean packageExistsInSoftwareApplication(String packageName);
}
