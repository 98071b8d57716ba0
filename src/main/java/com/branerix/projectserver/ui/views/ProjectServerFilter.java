/*
 * Holds the project server view's filter choices: which project and activity statuses to show,
 * whether empty projects and other users' activities appear, and an activity name text. saveState
 * writes each choice to an IMemento as a string under a fixed key, and init reads them back. The
 * fields are package-visible and the filter dialog in the same package sets them directly. The
 * getters turn the status flags into lists of lowercase status names.
 */
package com.branerix.projectserver.ui.views;

import com.branerix.projectserver.ui.ProjectserverPlugin;

import java.util.Vector;

import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;

public class ProjectServerFilter {
	/**
	 * Memento keys. saveState and init must use the same key for each field, or a saved choice is
	 * read back as its default.
	 */
	private static final String PROJECT_STATUS_CREATED="PROJECTSERVER.FILTER.PROJECTSTATUS.CREATED";
	private static final String PROJECT_STATUS_ACTIVE="PROJECTSERVER.FILTER.PROJECTSTATUS.ACTIVE";
	private static final String PROJECT_STATUS_CLOSED="PROJECTSERVER.FILTER.PROJECTSTATUS.CLOSED";
	private static final String PROJECT_STATUS_FINALIZED="PROJECTSERVER.FILTER.PROJECTSTATUS.FINALIZED";
	private static final String PROJECT_STATUS_CANCELLED="PROJECTSERVER.FILTER.PROJECTSTATUS.CANCELLED";
	private static final String ACTIVITY_STATUS_CREATED="PROJECTSERVER.FILTER.ACTIVITYSTATUS.CREATED";
	private static final String ACTIVITY_STATUS_CANCELLED="PROJECTSERVER.FILTER.ACTIVITYSTATUS.CANCELLED";
	private static final String ACTIVITY_STATUS_OPENED="PROJECTSERVER.FILTER.ACTIVITYSTATUS.OPENED";
	private static final String ACTIVITY_STATUS_CLOSED="PROJECTSERVER.FILTER.ACTIVITYSTATUS.CLOSED";
	private static final String ACTIVITY_STATUS_FINALIZED="PROJECTSERVER.FILTER.ACTIVITYSTATUS.FINALIZED";
	private static final String SHOW_EMPTY_PROJECTS = "PROJECTSERVER.FILTER.SHOWEMPTYPROJECTS";
	private static final String SHOW_ACTIVITIES_ALL_USERS = "PROJECTSERVER.FILTER.SHOWACTIVITIESALLUSERS";
    private static final String ACTIVITY_NAME_TEXT = "PROJECTSERVER.FILTER.ACTIVITYNAMETEXT";

	//default values which are shown when opening the filter dialog first time (all is selected)
	boolean project_status_created=true;
	boolean project_status_active=true;
	boolean project_status_closed=true;
	boolean project_status_finalized=true;
	boolean project_status_cancelled=true;
	boolean show_empty_projects=true;
	boolean activity_status_created=true;
	boolean activity_status_cancelled=true;
	boolean activity_status_opened=true;
	boolean activity_status_closed=true;
	boolean activity_status_finalized=true;
	boolean show_activities_all_users=true;
	String activityNameFilter = "";

	/**
	 * Booleans are stored as the text true or false, which getStoredValue parses back with
	 * Boolean.valueOf.
	 */
	public void saveState(IMemento memento) {
		//memento is the storage for the settings
		memento.putString(PROJECT_STATUS_CREATED, String.valueOf(project_status_created));
		memento.putString(PROJECT_STATUS_ACTIVE, String.valueOf(project_status_active));
		memento.putString(PROJECT_STATUS_CLOSED, String.valueOf(project_status_closed));
		memento.putString(PROJECT_STATUS_FINALIZED, String.valueOf(project_status_finalized));
		memento.putString(PROJECT_STATUS_CANCELLED, String.valueOf(project_status_cancelled));
		memento.putString(ACTIVITY_STATUS_CREATED, String.valueOf(activity_status_created));
		memento.putString(ACTIVITY_STATUS_CANCELLED, String.valueOf(activity_status_cancelled));
		memento.putString(ACTIVITY_STATUS_OPENED, String.valueOf(activity_status_opened));
		memento.putString(ACTIVITY_STATUS_CLOSED, String.valueOf(activity_status_closed));
		memento.putString(ACTIVITY_STATUS_FINALIZED, String.valueOf(activity_status_finalized));
		memento.putString(SHOW_EMPTY_PROJECTS, String.valueOf(show_empty_projects));
		memento.putString(SHOW_ACTIVITIES_ALL_USERS, String.valueOf(show_activities_all_users));
		memento.putString(ACTIVITY_NAME_TEXT, activityNameFilter);
	}
	
	/**
	 * Overwrites each field from the memento. A key with no stored text gives true, or an empty
	 * name, which matches the declared defaults.
	 */
	public void init(IViewSite site, IMemento memento) throws PartInitException {
      	project_status_created=getStoredValue(memento,PROJECT_STATUS_CREATED);
      	project_status_active=getStoredValue(memento,PROJECT_STATUS_ACTIVE);
      	project_status_closed=getStoredValue(memento,PROJECT_STATUS_CLOSED);
      	project_status_finalized=getStoredValue(memento,PROJECT_STATUS_FINALIZED);
      	project_status_cancelled=getStoredValue(memento,PROJECT_STATUS_CANCELLED);
      	activity_status_created=getStoredValue(memento,ACTIVITY_STATUS_CREATED);
      	activity_status_cancelled=getStoredValue(memento,ACTIVITY_STATUS_CANCELLED);
      	activity_status_opened=getStoredValue(memento,ACTIVITY_STATUS_OPENED);
      	activity_status_closed=getStoredValue(memento,ACTIVITY_STATUS_CLOSED);
      	activity_status_finalized=getStoredValue(memento,ACTIVITY_STATUS_FINALIZED);
      	show_empty_projects = getStoredValue(memento, SHOW_EMPTY_PROJECTS);
      	show_activities_all_users = getStoredValue(memento, SHOW_ACTIVITIES_ALL_USERS);
      	activityNameFilter = getStoredStringValue(memento,ACTIVITY_NAME_TEXT);
	}
    /**
     * Returns the stored text, or an empty string when ProjectserverPlugin.isEmpty reports the
     * stored value empty.
     */
    private String getStoredStringValue(IMemento memento, String key) {
        String value = memento.getString(key);
        if (!ProjectserverPlugin.isEmpty(value)) {
            return value;
        }
        return "";
    }

	
	/**
	 * Boolean.valueOf yields true only for the text true in any letter case, so a stored value
	 * such as yes reads back as false. A value that ProjectserverPlugin.isEmpty reports empty
	 * falls back to true.
	 */
	private boolean getStoredValue(IMemento memento, String key)
	{
        String value = memento.getString(key);
        if (!ProjectserverPlugin.isEmpty(value)) {
            return Boolean.valueOf(value);
        }
		//return default value
		return true;
	}
	
	/**
	 * True only when all five project status flags are set; one cleared flag makes it false.
	 */
	public boolean viewAllProjectStatuses()
	{
		return project_status_created&&project_status_active&&project_status_closed&&project_status_finalized&&project_status_cancelled;
	}
	
	/**
	 * Lists the enabled statuses as lowercase names in a fixed order. With only active and closed
	 * set it returns active then closed; with none set it returns an empty array.
	 */
	public String[] getEnabledProjectStatuses() {
		Vector<String> lVector=new Vector<String>();
		if(project_status_created) lVector.add("created");
		if(project_status_active) lVector.add("active");
		if(project_status_closed) lVector.add("closed");
		if(project_status_finalized) lVector.add("finalized");
		if(project_status_cancelled) lVector.add("cancelled");
		String[] statuses=new String[lVector.size()];
		lVector.copyInto(statuses);
		return statuses;
	}
	/**
	 * Mirrors viewAllProjectStatuses for the five activity flags.
	 */
	public boolean viewAllActivityStatuses()
	{
		return activity_status_created&&activity_status_cancelled&&activity_status_opened&&activity_status_closed&&activity_status_finalized;
	}
	
	/**
	 * Same scheme for activities, in the order created, cancelled, opened, closed, finalized,
	 * which is not the dialog's on-screen order.
	 */
	public String[] getEnabledActivityStatuses() {
		Vector<String> lVector=new Vector<String>();
		if(activity_status_created) lVector.add("created");
		if(activity_status_cancelled) lVector.add("cancelled");
		if(activity_status_opened) lVector.add("opened");
		if(activity_status_closed) lVector.add("closed");
		if(activity_status_finalized) lVector.add("finalized");
		String[] statuses=new String[lVector.size()];
		lVector.copyInto(statuses);
		return statuses;
	}
}
