/*
 * Holds one cache per Eclipse project of tables, domains and scripts, kept in a static map and
 * created on first request by getDefault. Building an instance starts two reader objects that
 * receive this cache; the public getters, and addScript, poll until both readers report finished.
 * Tables are held strongly, while scripts are held only through soft references, so the garbage
 * collector may drop them and a later lookup then returns null. addTable and addScript merge new
 * data into an existing entry so that objects callers already hold see the update. A workspace
 * listener drops the instance from the static map when its project is about to be deleted.
 */
package com.branerix.fourglstudio.core.cache;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;

public final class FourglCache {
	
	/**
	 * Plain HashMap whose every access happens under the FourglCache.class lock: getDefault is
	 * static synchronized and the delete listener synchronizes on the same class object.
	 */
	private static HashMap<IProject, FourglCache> cacheInstances = new HashMap<IProject, FourglCache>();
	private IProject project;
	
	/**
	 * Not wrapped in a synchronized map like the other two, and setDomains can swap the whole map
	 * out.
	 */
	private Map<String, FourglDomain> domains = new HashMap<String, FourglDomain>();
	private Map<String, FourglTable> tables = Collections.synchronizedMap(new HashMap<String, FourglTable>());
	/**
	 * A script whose soft reference has been cleared keeps its key here, but lookups then return
	 * null, so callers treat it as not cached.
	 */
	private Map<String, SoftReference<FourglScript>> scripts = Collections.synchronizedMap(new HashMap<String, SoftReference<FourglScript>>());
	
	private AllDomainsReader allDomainsReader = new AllDomainsReader(this);
	private AllTablesReader allTablesReader = new AllTablesReader(this);
	
	/**
	 * Milliseconds between polls in waitUntilInitialized.
	 */
	private static final int CACHE_WAIT_SLEEP_TIME = 500;
	
	/**
	 * Only getDefault calls this, under the class lock, so each project gets at most one instance
	 * through that path.
	 */
	private FourglCache(IProject project) {
		this.project = project;
		allDomainsReader.start();
		allTablesReader.start();
		
		// Register listener on workspace changes to remove any cached instance of a deleted project
		IWorkspace workspace= ResourcesPlugin.getWorkspace(); 
        // Drops the map entry for this cache's project when it is about to be deleted, so a later
        // getDefault for that project builds a fresh cache and starts new readers.
        workspace.addResourceChangeListener(new IResourceChangeListener() {
			
			@Override
			public void resourceChanged(IResourceChangeEvent event) {
				// Every instance registers its own listener and so receives every project's
				// PRE_DELETE event; this check limits the reaction to this cache's project.
				if (event.getResource() instanceof IProject && event.getResource().equals(FourglCache.this.project)) {
					synchronized (FourglCache.class) {
						// Identity check: the entry is removed only if the map still holds this
						// exact instance, so a newer cache for the same project stays registered.
						if (cacheInstances.get(FourglCache.this.project) == FourglCache.this) {
							cacheInstances.remove(FourglCache.this.project);
						}
					}
					// Unregistering here means each instance reacts to its project's deletion at
					// most once.
					ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
				}
			}
		}, IResourceChangeEvent.PRE_DELETE); 
	}

	/**
	 * Lookup and creation share one lock, so two threads asking for the same project at once get
	 * the same instance. A null value is never stored, so containsKey followed by get always
	 * yields an instance.
	 */
	public static synchronized FourglCache getDefault(IProject project) {
		FourglCache cacheInstance;
		if (cacheInstances.containsKey(project)) {
			cacheInstance = cacheInstances.get(project);
		} else {
			cacheInstance = new FourglCache(project);
			cacheInstances.put(project, cacheInstance);
		}
		return cacheInstance;
	}
	
	public IProject getProject() {
		return project;
	}
	
	/**
	 * Returns the live map rather than a copy, so changes made by the caller reach the cache.
	 */
	public Map<String, FourglDomain> getDomains() {
		waitUntilInitialized();
		return domains;
	}

	public Map<String, FourglTable> getTables() {
		waitUntilInitialized();
		return tables;
	}
	
	public FourglTable getTable(String name) {
		waitUntilInitialized();
		return internalGetTable(name);
	}

	private FourglTable internalGetTable(String name) {
		return tables.get(name);
	}
	
	/**
	 * Can return null even after an earlier addScript, if the soft reference was cleared in
	 * between.
	 */
	public FourglScript getScript(String name) {
		waitUntilInitialized();
		return internalGetScript(name);
	}
	
	private FourglScript internalGetScript(String name) {
		// Because this helper waits too, addScript also blocks until both readers finish, while
		// addTable, which uses internalGetTable, never waits.
		waitUntilInitialized();
		SoftReference<FourglScript> scriptRef = scripts.get(name); 
		if (scriptRef != null) {
			return scriptRef.get();
		} else {
			return null;
		}
	}

	/**
	 * Package-private: replaces the map reference as a whole.
	 */
	void setDomains(Map<String, FourglDomain> domains) {
		this.domains = domains;
	}
	
	/**
	 * Merges in place: if the cache holds T with no fields and a new T' with five fields arrives,
	 * the five fields are copied onto T and T is returned, so callers should keep the return value
	 * rather than their argument.
	 */
	public FourglTable addTable(FourglTable table) {
		FourglTable cachedTable = internalGetTable(table.getName()); 
		if (cachedTable != null) {
			cachedTable.setDescription(table.getDescription());
			cachedTable.setLastUpdated(table.getLastUpdated());
			cachedTable.setTableFields(table.getTableFields());
			return cachedTable;
		} else {
			tables.put(table.getName(), table);
			return table;
		}
	}

	public FourglScript addScript(FourglScript script) {
		FourglScript cachedScript = internalGetScript(script.getName()); 
		if (cachedScript != null) {
			cachedScript.setDescription(script.getDescription());
			cachedScript.setLastUpdated(script.getLastUpdated());
			cachedScript.setScriptFunctions(script.getScriptFunctions());
			return cachedScript;
		} else {
			// Also reached when the old soft reference was cleared; the stale entry is then
			// overwritten with a fresh reference.
			scripts.put(script.getName(), new SoftReference<FourglScript>(script)); 
			return script;
		}
	}

	/**
	 * A table that is unknown or has null or empty fields triggers one backend query through
	 * RelatedComponents.getTableDetails, and the result is merged by addTable into any cached
	 * entry. If the backend returns null, this method returns null even when a field-less entry
	 * was cached.
	 */
	public FourglTable getTableWithDetails(String tableName) {
		FourglTable tableDetails = getTable(tableName);
		if (tableDetails == null || 
			tableDetails.getTableFields() == null ||
			tableDetails.getTableFields().isEmpty()) {
			tableDetails = RelatedComponents.getTableDetails(tableName, getProject());
			if (tableDetails != null) {
				tableDetails = addTable(tableDetails);
			}
		}
		return tableDetails;
	}

	public boolean isInitialized() {
		return allDomainsReader.isFinished() && allTablesReader.isFinished();
	}
	
	private void waitUntilInitialized() {
		// No timeout: an interrupt during the sleep is caught and polling continues, so the caller
		// returns only once both readers report finished.
		while (!isInitialized()) {
			try {
				Thread.sleep(CACHE_WAIT_SLEEP_TIME);
			} catch (InterruptedException ie) {
				// Ignore exception
			};
		}
	}
	
}
