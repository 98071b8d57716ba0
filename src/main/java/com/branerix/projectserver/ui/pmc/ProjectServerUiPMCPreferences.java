package com.branerix.projectserver.ui.pmc;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Singleton holding the two search-component preference strings. Values are read from the plugin's
 * preference store and are written back only by persistPreferences.
 */
public class ProjectServerUiPMCPreferences
{
    private static final String SEARCH_CODE_COMPONENTS = "SearchCodeComponents";
    private static final String SEARCH_DESC_COMPONENTS = "SearchDescComponents";
    
    private String m_searchCodeComponents;
    private String m_searchDescComponents;
    
    private IPreferenceStore m_corePreferences;
    
    private static ProjectServerUiPMCPreferences m_instance = null;
    
    /**
     * Returns the shared instance, creating and initializing it on first use.
     */
    public static ProjectServerUiPMCPreferences getPMCPreferences()
    {
        // Locking on the class makes creation and the first initialize happen once, even when
        // several threads ask for the instance at the same moment.
        synchronized(ProjectServerUiPMCPreferences.class)
        {
            if (m_instance == null)
            {
                m_instance = new ProjectServerUiPMCPreferences();
                // initialize runs inside the lock, so no caller gets an instance whose fields have
                // not been read yet.
                m_instance.initialize();
            }
                
            return m_instance;
        }
    }
    
    public void initialize()
    {
        this.initializeSearchCodeComponents();
        this.initializeSearchDescComponents();
    }

    /**
     * Re-reads both values from the store, which discards anything set through the setters but not
     * yet persisted.
     */
    public void getDefaults()
    {
        initialize();
    }
    
    private ProjectServerUiPMCPreferences()
    {
        // The plugin must already be constructed, because getDefault returns the static reference
        // its constructor sets.
        m_corePreferences = ProjectserverUiPMCPlugin.getDefault().getPreferenceStore();
    }
    
    /**
     * @param searchDescComponents The searchDescComponents to set.
     */
    public void setSearchDescComponents(String searchDescComponents)
    {
        m_searchDescComponents = searchDescComponents;
    }
    /**
     * @return Returns the searchDescComponents.
     */
    public String getSearchDescComponents()
    {
        return m_searchDescComponents;
    }
    
    /**
     * Initialize the SearchDescComponents preference.
     */
    private void initializeSearchDescComponents()
    {
        try
        {
            // If the read throws, the field keeps its previous value (null on the first load) and
            // the error is only logged.
            m_searchDescComponents = m_corePreferences.getString(SEARCH_DESC_COMPONENTS).toString();
        }
        catch (Exception e)
        {
            LogError("Could not retrieve the " + SEARCH_DESC_COMPONENTS + " Preference.", e);
        }
    }
    
    /**
     * @param searchCodeComponents The searchCodeComponents to set.
     */
    public void setSearchCodeComponents(String searchCodeComponents)
    {
        m_searchCodeComponents = searchCodeComponents;
    }
    
    /**
     * @return Returns the searchCodeComponents.
     */
    public String getSearchCodeComponents()
    {
        return m_searchCodeComponents;
    }
    
    /**
     * Initialize the SearchCodeComponents preference.
     */
    private void initializeSearchCodeComponents()
    {
        try
        {
            // If the read throws, the field keeps its previous value (null on the first load) and
            // the error is only logged.
            m_searchCodeComponents = m_corePreferences.getString(SEARCH_CODE_COMPONENTS).toString();
        }
        catch (Exception e)
        {
            LogError("Could not retrieve the " + SEARCH_CODE_COMPONENTS + " Preference.", e);
        }
    }
    
    /**
     * Update the preference store.
     */
    public void persistPreferences()
    {
        // The setters only change memory; nothing reaches the store until this runs. Each key is
        // stored separately, so a failure on one does not stop the other.
        storeStringValue(SEARCH_CODE_COMPONENTS, m_searchCodeComponents);
        storeStringValue(SEARCH_DESC_COMPONENTS, m_searchDescComponents);        
    }
    
    /**
     * Try and store the passed value as a string in the preference store.
     * 
     * @param Key The preference key.
     * @param Value The value to store.
     */
    private void storeStringValue(String Key, String Value)
    {
        try
        {
            m_corePreferences.setValue(Key, Value);
        }
        catch (Exception e)
        {
            LogError("Unable to update the preference store for: " + Key, e);
        }
    }
    
    /**
     * Logs an error to the plugin log.
     * 
     * @param sMessage The message to log.
     * @param e The exception that caused the error.
     */
    private void LogError(String sMessage, Exception e)
    {
        ProjectserverUiPMCPlugin.log(new Status(IStatus.ERROR, ProjectserverUiPMCPlugin.PLUGIN_ID, 0, sMessage, e));
    }
    
}
