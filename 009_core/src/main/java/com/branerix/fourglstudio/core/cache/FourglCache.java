/*
 * Keeps one cache per workspace project for domains, tables and scripts read from the backend.
 * getDefault builds an instance on first request, and that instance starts the domain and table
 * readers on their own threads. isInitialized turns true only once both readers have finished. A
 * pre-delete listener removes the project's instance from the registry, so a later getDefault for
 * that project builds a fresh one.
 */
package com.branerix.fourglstudio.core.cache;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;

public final class FourglCache {

	/**
	 * Keyed by project and guarded by the FourglCache class lock, which both the static
	 * synchronized getDefault and the delete listener take.
	 */
	private static HashMap<IProject, FourglCache> cacheInstances = new HashMap<IProject, FourglCache>();
	private IProject project;
	private Map<String, FourglDomain> domains = new HashMap<String, FourglDomain>();
	private Map<String, FourglTable> tables = Collections.synchronizedMap(new HashMap<String, FourglTable>());
	/**
	 * Scripts are held softly, so the garbage collector may reclaim them under memory pressure and
	 * a lookup then misses.
	 */
	private Map<String, SoftReference<FourglScript>> scripts = Collections.synchronizedMap(new HashMap<String, SoftReference<FourglScript>>());

	private AllDomainsReader allDomainsReader;
	private AllTablesReader allTablesReader;
	
	private FourglCache(IProject project) {
		this.project = project;
		allDomainsReader = new AllDomainsReader(this);
		allTablesReader =  new AllTablesReader(this);
		allDomainsReader.start();
		allTablesReader.start();
		// Listens for PRE_DELETE only, then unregisters itself once its own project is deleted, so
		// it acts at most once.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(new IResourceChangeListener() {
			
			@Override
			public void resourceChanged(IResourceChangeEvent event) {
				if (event.getResource() instanceof IProject && event.getResource().equals(project))
				{
					synchronized (FourglCache.class) {
						cacheInstances.remove((IProject) event.getResource());
					}
					ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
				}
				
			}
		}, IResourceChangeEvent.PRE_DELETE);
	}
	
	public static synchronized FourglCache getDefault(IProject selectedProject) {
		
		if (cacheInstances.containsKey(selectedProject))
			return cacheInstances.get(selectedProject);
		else {
			FourglCache cacheInstance = new FourglCache(selectedProject);
			cacheInstances.put(selectedProject, cacheInstance);
			return cacheInstance;
		}
	}
	
	public IProject getProject() {
		return project;
	}
	
	public Map<String, FourglDomain> getDomains() {
		return domains;
	}
	public Map<String, FourglTable> getTables() {
		return tables;
	}
	
	public FourglTable getTable(String name) {
		return tables.get(name);
	}
	
	/**
	 * Returns null both for a name never added and for a script whose soft reference has been
	 * cleared.
	 */
	public FourglScript getScript(String name) {
		SoftReference<FourglScript> scriptRef = scripts.get(name);
		if (scriptRef==null)
			return null;
		else
			return scriptRef.get();
	}
	
	void setDomains(Map<String, FourglDomain> domains) {
		this.domains = domains;
	}	
	
	/**
	 * Merges into an existing table of the same name rather than replacing it, so holders of the
	 * cached object see the new data; the object returned is always the one in the cache.
	 */
	public FourglTable addTable(FourglTable table) {
		FourglTable cachedTable = getTable(table.getName());
		if (cachedTable != null) {
			cachedTable.setDescription(table.getDescription());
			cachedTable.setLastUpdated(table.getLastUpdated());
			cachedTable.setTableFields(table.getTableFields());
			return cachedTable;
		}
		tables.put(table.getName(), table);
		return table;
	}
	public FourglScript addScript(FourglScript script) {
		FourglScript cachedScript = getScript(script.getName());
		if (cachedScript != null) {
			cachedScript.setDescription(script.getDescription());
			cachedScript.setLastUpdated(script.getLastUpdated());
			cachedScript.setScriptFunctions(script.getScriptFunctions());
			return cachedScript;
		}
		scripts.put(script.getName(), new SoftReference<FourglScript>(script));
		return script;		
	}
	/**
	 * Fetches from the backend when the table is absent or has no fields, e.g. one cached with an
	 * empty field map, then merges it; returns null if the backend has none either.
	 */
	public FourglTable getTableWithDetails(String tableName) {
		FourglTable tableDetails = getTable(tableName); 
		if (tableDetails  == null || tableDetails.getTableFields() == null || tableDetails.getTableFields().isEmpty()) {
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
}
