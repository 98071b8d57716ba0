package com.branerix.fourglstudio.core.cache;

import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.internal.ListUsers;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

/**
 * Caches all data about one active ION FW activity.
 * Each activity has its own cache object internally.
 * The domains and tables are read in the background; tables and scripts can be added by calling
 * addTable or addScript and retrieved by calling getTable or getScript.
 */
public final class FourglCache {
	
	private static HashMap<IProject, FourglCache> cacheInstances = new HashMap<IProject, FourglCache>();

	private static final int CACHE_WAIT_SLEEP_TIME = 500;
	
	private IProject project;

	private Map<String, FourglDomain> domains = new HashMap<String, FourglDomain>();
	private Map<String, FourglTable> tables = Collections.synchronizedMap(new HashMap<String, FourglTable>());
	/**
	 * Scripts are held through SoftReference, so the garbage collector may drop them under memory
	 * pressure; getScript can then return null after an earlier addScript, and the next addScript
	 * stores the script again.
	 */
	private Map<String, SoftReference<FourglScript>> scripts = Collections.synchronizedMap(new HashMap<String, SoftReference<FourglScript>>());
	private Map<String, String> bflowDomains;
	private Map<String, String> users;
	private AllDomainsReader allDomainsReader = new AllDomainsReader( this );
	private AllTablesReader allTablesReader = new AllTablesReader(this);
	private boolean readersStarted;


	/**
	 * Get a cache for the given activity; a new cache starts reading all tables and domains in the background.
	 * @param selectedProject the activity project
	 * @return the cache of the activity
	 */
	public static synchronized FourglCache getDefault(IProject selectedProject) {
		if (cacheInstances.containsKey(selectedProject)) {
			return cacheInstances.get(selectedProject);
		}
		FourglCache cacheInstance = new FourglCache(selectedProject);
		cacheInstances.put(selectedProject, cacheInstance);
		return cacheInstance;
	}
	

	private FourglCache(IProject project) {
		this.project = project;
		// start reader threads
		ProjectProperties customProperties = new ProjectProperties(project);
		// Readers start here only for a capable, non-clone activity; otherwise they are started by
		// the first call that waits for initialization.
		if (customProperties.hasAllRequiredCapabilities() && !customProperties.isClone()) {
			allDomainsReader.start();
			allTablesReader.start();			
			readersStarted = true;
		}
		// add a listener to delete the cache instance upon close of the project
		ResourcesPlugin.getWorkspace().addResourceChangeListener(new IResourceChangeListener() {
			public void resourceChanged(IResourceChangeEvent event) {
				if (project.equals(event.getResource())) {
					// PRE_CLOSE events carry the closing project as their resource, so the next
					// getDefault for it builds a fresh cache and starts new readers. Every cache
					// adds its own listener, removes its own project and then its own listener.
					synchronized (FourglCache.class) {
						cacheInstances.remove(project);
					}
					ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
				} 			
			}
		}, IResourceChangeEvent.PRE_CLOSE);
	}


	public IProject getProject() {
		return project;
	}

	/**
	 * Returns the map of all domains in the ION FW system.
	 * The returned map is the cached map itself, not a copy.
	 * Waits until the background readers have finished.
	 * @return Map of all domains
	 */
	public Map<String, FourglDomain> getDomains() {
		waitUntilInitialized();
		return domains;
	}

	/**
	 * Returns the map of all tables found in the runtime.
	 * The map is the modifiable map of all tables in the cache, not a copy.
	 * Waits until the background readers have finished.
	 * @return Map of all tables in the application
	 */
	public Map<String, FourglTable> getTables() {
		waitUntilInitialized();
		return tables;
	}

	public FourglTable getTable(String name) {
		waitUntilInitialized();
		return internalGetTable(name);
	}
	
	private FourglTable internalGetTable( String name ) {
		return tables.get(name);
	}
	
	/**
	 * Return the script with the name name. Does not query the BDE for the script if it is not found in the cache.
	 * @param name Name of the script
	 * @return the cached script, or null if it is not in the cache
	 */
	public FourglScript getScript(String name) {
		waitUntilInitialized();
		return internalGetScript(name);
	}
	
	private FourglScript internalGetScript(String name) {
		// Because this also waits, addScript blocks until the readers finish, while addTable does
		// not.
		waitUntilInitialized();
		SoftReference<FourglScript> scriptRef = scripts.get(name);
		if (scriptRef != null) {
			return scriptRef.get();
		}
		return null;
	}

	
	/**
	 * Replaces the map reference, so maps returned earlier by getDomains keep the old contents.
	 */
	void setDomains(Map<String, FourglDomain> domains) {
		this.domains = domains;
	}
	
	/**
	 * Adds that table-instance to the cache.
	 * If a table with the same name already exists in the cache, the cached table is updated
	 * with the data of the table-parameter and returned instead.
	 * @param table
	 */
	public FourglTable addTable(FourglTable table) {
		// Merging into the cached instance keeps object identity, so holders of an earlier
		// reference see the new description, timestamp and fields.
		FourglTable cachedTable = internalGetTable(table.getName());
		if (cachedTable != null) {
			// We already have a table in the cache. This one might be more accurate though
			cachedTable.setDescription( table.getDescription() );
			cachedTable.setLastUpdated( table.getLastUpdated() );
			cachedTable.setTableFields(table.getTableFields());
			return cachedTable;
		}
		// Add the table if it is not yet in the cache
		tables.put(table.getName(), table);
		return table;
	}
	
	/**
	 * Adds that script instance to the cache.
	 * If a script with the same name already exists in the cache, the cached script is updated
	 * with the data of the script parameter and returned instead.
	 * @param script
	 */
	public FourglScript addScript(FourglScript script) {
		FourglScript cachedScript = internalGetScript(script.getName());
		if (cachedScript != null) {
			// We already have that script in the cache. This one might be more accurate though
			cachedScript.setDescription( script.getDescription() );
			cachedScript.setLastUpdated( script.getLastUpdated() );
			cachedScript.setScriptFunctions(script.getScriptFunctions());
			return cachedScript;
		}
		// Add the script if it is not yet in the cache
		scripts.put(script.getName(), new SoftReference<FourglScript>(script));
		return script;
	}

	public FourglTable getTableWithDetails(String tableName) {
		FourglTable tableDetails = getTable(tableName);
		if (tableDetails != null ) {
			// Details are fetched only when the cached table has no fields; a table missing from
			// the cache returns null without any lookup.
			if (tableDetails.getTableFields() == null || tableDetails.getTableFields().isEmpty()) {
				tableDetails = RelatedComponents.getTableDetails(tableName, getProject());
				if (tableDetails != null) {
					tableDetails = addTable(tableDetails);
				}
			}
		}
		return tableDetails;
	}
	
	public synchronized Map<String,String> getBFlowDomains() {
		// Built once per cache; if the capability is absent or the runtime call fails, the map
		// stays empty and is not retried.
		if (bflowDomains == null) {
			bflowDomains = new TreeMap<String,String>();
			ProjectProperties properties = new ProjectProperties(project);
			if (FourglStudioCapabilities.Capability.supportsBFlowDomains.hasCapability(properties.getRunTimeRepositoryAddress())) {
				try {
					IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(project);
					bflowDomains.putAll(bseRuntime.getBFlowDomains());
				} catch (CoreException ce) {
					// Ignore
				}
			}
		}
		return bflowDomains;
	}
	
	public synchronized Map<String,String> getUsers() {
		// Same single-load rule: a failed user listing leaves an empty map for the life of the
		// cache.
		if (users == null) {
			users = new TreeMap<String,String>();
			try {
				for (ListUsers.UserStruct us : new ListUsers().execute()) {
					users.put(us.name, us.description);
				}
			} catch (CoreException ce) {
				// Ignore
			}
		}
		return users;
	}
	
	public boolean isInitialized() {
		return allDomainsReader.isFinished() && allTablesReader.isFinished();
	}
	
	private void waitUntilInitialized() {
		synchronized (this) {
			if (!readersStarted) {
				allDomainsReader.start();
				allTablesReader.start();
				readersStarted = true;
			}
		}
		// Polls every CACHE_WAIT_SLEEP_TIME (500 ms) and returns only once both readers report
		// finished; an interrupt does not end the wait.
		while (!isInitialized()) {
			try {
				Thread.sleep(CACHE_WAIT_SLEEP_TIME);
			} catch (InterruptedException ie) {
				// Ignore
			}
		}
	}
}
