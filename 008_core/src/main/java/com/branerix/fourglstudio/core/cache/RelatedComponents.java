/*
 * Gathers the components a resource refers to and keeps them in step with the project's
 * FourglCache. A daemon worker started by start() sleeps for the given delay, asks the subclass
 * for a DOM of Component elements, and sorts each one by type into tables, library or function
 * scripts, and DALs. Components whose cached copy has the same lastChanged value are reused as
 * they are; all others are requested in one batched backend call, parsed into table fields or
 * script functions, merged into the cache and recorded in the related maps. getRelatedDal and
 * getSession load on demand on the caller's thread, and the static getComponentDetails and
 * getTableDetails query the backend without needing an instance.
 */
package com.branerix.fourglstudio.core.cache;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.help.HelpInfo;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class that retrieves the related components for a specific resource.
 * 
 */
public abstract class RelatedComponents implements Runnable {
    /**
     * Volatile so that stop() and the worker, running on different threads, both see the current
     * value; null means no worker is registered.
     */
    private volatile Thread relatedComponentsThread;
    /**
     * Delay in milliseconds, stored before the worker thread is created so run reads the value set
     * by start.
     */
    private int mSleepTime;

    /**
     * Latest known metadata per component name, kept across passes; the object stored here is the
     * one handed to the cache once its details arrive.
     */
    private Map<String, FourglTable> lstTables = new HashMap<String, FourglTable>();
    private Map<String, FourglScript> lstScripts = new HashMap<String, FourglScript>();
    private Map<String, FourglScript> lstDals = new HashMap<String, FourglScript>();
    /**
     * Doubles as the lock for a whole update pass, so two passes on the same instance cannot
     * interleave.
     */
    private List<FourglComponent> subComponentDetails = new ArrayList<FourglComponent>();

    /**
     * Keyed by component name; values are the objects returned by the cache (getTable, getScript,
     * addTable, addScript), so they are the cache's own instances.
     */
    private Map<String, FourglTable> mRelatedTables = new HashMap<String, FourglTable>();
    private Map<String, FourglScript> mRelatedScripts = new HashMap<String, FourglScript>();
    /**
     * Keyed by script name, which for entries loaded by loadRelatedDal is the table name.
     */
    private Map<String, FourglScript> mRelatedDals = new HashMap<String, FourglScript>();
    private FourglCache mCache;
    private IProject mCurrentProject;


    // Session properties
    private Map<String, DR_Controller> mRelatedSessions = new HashMap<String, DR_Controller>();

    // XML attributes
    private static final String NAME = "name";
    private static final String TYPE = "type";
    private static final String DOMAIN = "domain";
    private static final String DESC = "description";
    private static final String SEQNR = "seq";
    private static final String FIELD = "field";
    private static final String LIBRARY = "library";
    private static final String DAL = "dal";
    private static final String FUNCTIONS = "Functions";
    private static final String FUNCTION = "Function";
    private static final String FUNCTION_LC = "function";
    private static final String TABLE = "table";
    private static final String COMPONENT = "Component";
    private static final String LASTCHANGED = "lastChanged";
    private static final String TABLEFIELD = "tableField";
    private static final String CHILDFIELD = "childField";


    /**
     * Obtaining the cache here creates it, and starts its readers, if the project has none yet.
     */
    public RelatedComponents(IProject project) {
    	mCurrentProject = project;
    	mCache = FourglCache.getDefault(project);
    }
    
    public Map<String, FourglTable> getRelatedTables() {
    	return mRelatedTables;
    }
    
    public Map<String, FourglScript> getRelatedScripts() {
    	return mRelatedScripts;
    }
    
    /**
     * A miss triggers a synchronous backend call on the caller's thread; if that call finds no
     * functions nothing is stored, so this returns null and the next call queries the backend
     * again.
     */
    public FourglScript getRelatedDal(String tableName) {
    	FourglScript dal = mRelatedDals.get(tableName);
    	if (dal == null) {
    		loadRelatedDal(tableName);
    	}
    	return mRelatedDals.get(tableName);
    }
    
    /**
     * Stops the thread that retrieves the related components for a specific resource.
     */
    public synchronized void stop() {
        // Reads the volatile field once so the null check and the interrupt act on the same thread
        // even if the worker clears the field meanwhile. The interrupt ends run only if it arrives
        // during the initial sleep or during a call that throws InterruptedException.
        Thread kill = relatedComponentsThread;

        if (kill != null) {
            kill.interrupt();
        }
        relatedComponentsThread = null;
    }

    /**
     * Starts the thread that retrieves the related components for a specific resource.
     * @param sleepTime
     *            The time to wait before retrieving the script components.
     */
    public void start(int sleepTime) {

        mSleepTime = sleepTime;
        // Each call creates a new worker and overwrites the field, so stop() afterwards reaches
        // only the most recently started thread.
        relatedComponentsThread = new Thread(this);
        relatedComponentsThread.setName("Get related components");
        // A daemon thread does not keep the JVM alive at shutdown.
        relatedComponentsThread.setDaemon(true);
        relatedComponentsThread.start();
    }

    /**
     * Retrieves the script components of a specific resource and stores
     * their information in the cache.
     * 
     * @see Runnable#run()
     */
    @Override
    public void run() {
        // An interrupt from stop() during this sleep ends the run quietly and keeps the interrupt flag.
        try {
            // First wait the specified time before retrieving the components
            Thread.sleep(mSleepTime);

            // A null document from the subclass ends the pass without touching the related maps.
            Document w3cDoc = getScriptComponents();
            if (w3cDoc == null)
                return;

            NodeList list = w3cDoc.getElementsByTagName(COMPONENT);
            getComponentsFromListAndUpdateCache(list);
            // Called from the worker itself: it clears the thread field only while that field still
            // refers to this thread.
            synchronized (this) {
                if (relatedComponentsThread == Thread.currentThread())
                    relatedComponentsThread = null;
            }
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the thread's interrupt status; this restores
            // it.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui.script", 
            		IStatus.ERROR, "Script components could not be retrieved from backend", e);
    		FourglstudioCorePlugin.log(status);
        }
    }

    public IProject getProject() {
    	return mCurrentProject;
    }
    
    /**
     * Retrieves the script components of a specific resource. This
     * needs to be implemented by a concrete class.
     * 
     * @return W3C DOM document
     */
    protected abstract Document getScriptComponents();

    /**
     * Retrieves the individual components of the specified script components (W3C document) and
     * updates the cache and the related components.
     * 
     * Components that are not cached or are outdated are collected in subComponentDetails, so that
     * their details (table fields, script functions) are retrieved with a single getComponentDetails call.
     * 
     * @param list
     */
    private void getComponentsFromListAndUpdateCache(NodeList list) {
        // Whole pass runs under this lock, including the backend call near the end.
        synchronized (subComponentDetails) {
            if (lstTables == null)
                lstTables = new HashMap<String, FourglTable>();
            if (lstScripts == null)
                lstScripts = new HashMap<String, FourglScript>();
            if (lstDals == null)
                lstDals = new HashMap<String, FourglScript>();

            // The related maps are rebuilt on every pass, while lstTables, lstScripts and lstDals
            // persist across passes. A name seen earlier is replaced when its lastChanged differs.
            if (mRelatedTables != null)
                mRelatedTables.clear();
            if (mRelatedScripts != null)
                mRelatedScripts.clear();
            if (mRelatedDals != null)
                mRelatedDals.clear();

            for (int i = 0; i < list.getLength(); i++) {
                Node n = list.item(i);
                if (n instanceof Element) {
                    Element component = (Element) list.item(i);
                    // getElementsByTagName searches all descendants, so item(0) is the first
                    // element with that tag in document order, or null when there is none.
                    Element eName = (Element) component.getElementsByTagName(NAME).item(0);
                    Element eType = (Element) component.getElementsByTagName(TYPE).item(0);
                    Element eDesc = (Element) component.getElementsByTagName(DESC).item(0);
                    Element eLastChanged = (Element) component.getElementsByTagName(LASTCHANGED).item(0);

                    // Components lacking a type or name are skipped. lastChanged is not checked
                    // here, yet its text is read below, so a component without it throws and run
                    // logs the failure.
                    if ((eType != null) && (eName != null)) {
                        String componentType = eType.getFirstChild().getNodeValue();
                        String componentName = eName.getFirstChild().getNodeValue();
                        String componentDesc = (eDesc != null && eDesc.getFirstChild() != null)
                            ? eDesc.getFirstChild().getNodeValue()
                            : "";
                        String componentLastChanged = eLastChanged.getFirstChild().getNodeValue();

                        // Comparison ignores case, so "TABLE" and "table" both select this branch.
                        if (componentType.equalsIgnoreCase(TABLE)) {
                            // Example: CUST was recorded earlier with lastChanged "A" and now
                            // arrives with "B", so a new field-less FourglTable replaces the old
                            // entry and storeTableDetails later fills its fields.
                            if (!lstTables.containsKey(componentName)
                                    || !componentLastChanged.equals(lstTables.get(componentName).getLastUpdated())) {
                                FourglTable fourglTable = new FourglTable(componentName);
                                fourglTable.setDescription(componentDesc);
                                fourglTable.setLastUpdated(componentLastChanged);
                                lstTables.put(componentName, fourglTable);
                            }

                            // getTable blocks until the cache is initialized. A cached table with
                            // the same timestamp is used as it is; otherwise the name is queued
                            // for the batched detail request.
                            FourglTable cachedTable = mCache.getTable(componentName);
                            if (cachedTable != null && cachedTable.getLastUpdated().equals(componentLastChanged)) {
                            	addRelatedTable(cachedTable);
                            } else {
                            	subComponentDetails.add(new FourglComponent(componentType, componentName));
                            }
                        } else if (componentType.equalsIgnoreCase(LIBRARY) || componentType.equalsIgnoreCase(FUNCTION_LC)) {
                            if (lstScripts.containsKey(componentName) == false
                                    || !componentLastChanged.equals(lstScripts.get(componentName).getLastUpdated())) {
                                FourglScript libraryInfo = new FourglScript(componentName);
                                libraryInfo.setDescription(componentDesc);
                                // Stored in lower case, so the script type is "library" or
                                // "function" whatever case the backend used.
                                libraryInfo.setScriptType(componentType.toLowerCase());
                                libraryInfo.setLastUpdated(componentLastChanged);
                                lstScripts.put(componentName, libraryInfo);
                            }

                            // A script whose soft reference was cleared counts as not cached and
                            // is fetched again.
                            FourglScript cachedScript = mCache.getScript(componentName);
                            if (cachedScript != null && cachedScript.getLastUpdated().equals(componentLastChanged)) {
                            	addRelatedScript(cachedScript);
                            } else {
                            	subComponentDetails.add(new FourglComponent(componentType, componentName));
                            }
                        } else if (componentType.equalsIgnoreCase(DAL)) {
                            if (lstDals.containsKey(componentName) == false
                                    || !componentLastChanged.equals(lstDals.get(componentName).getLastUpdated())) {
                                FourglScript dalInfo = new FourglScript(componentName);
                                dalInfo.setDescription(componentDesc);
                                dalInfo.setScriptType(DAL);
                                dalInfo.setLastUpdated(componentLastChanged);
                                lstDals.put(componentName, dalInfo);
                            }
                            
                            FourglScript cachedScript = mCache.getScript(componentName);
                            if (cachedScript != null && cachedScript.getLastUpdated().equals(componentLastChanged)) {
                            	addRelatedDal(cachedScript);
                            } else {
                                // DAL details are requested under the LIBRARY type;
                                // storeComponentDetails dispatches on the type in the reply, and
                                // storeScriptDetails reaches lstDals only when the name is absent
                                // from lstScripts.
                                subComponentDetails.add(new FourglComponent(LIBRARY, componentName));
                            }
                        }
                    }
                }
            }
            
            // All misses of this pass share one backend round trip; when nothing is queued no call
            // is made.
            if (!subComponentDetails.isEmpty()) {
                Map<String, Element> componentDetails = getComponentDetails(subComponentDetails, mCurrentProject);
                storeComponentDetails(componentDetails);
            }
            // Clearing the queue makes the next pass start empty, while the lst maps keep their
            // entries.
            subComponentDetails.clear();
        }
    }
    
    /**
     * Retrieves the details of the specified list of components and
     * returns them mapped by component name.
     * 
     * @param allDetails
     * @param currentProject
     */
    public static Map<String, Element> getComponentDetails(List<FourglComponent> allDetails, IProject currentProject) {
        Map<String, Element> components = new HashMap<String, Element>();
        try {
            // One row per component holding {type, name}; for example two queued components give
            // [[table, CUST], [library, UTIL]].
            String[][] detailsList = new String[allDetails.size()][2];

            for (int i = 0; i < allDetails.size(); i++) {
                detailsList[i][0] = allDetails.get(i).getType();
                detailsList[i][1] = allDetails.get(i).getName();
            }
            
            // With a null project no backend call is made and the result is an empty map.
            if (currentProject != null) {
	            IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(currentProject);
	            Document w3cDoc = bseRuntime.getComponentDetails(detailsList);
	            if (w3cDoc != null) {
		            NodeList list = w3cDoc.getElementsByTagName(COMPONENT);
		
		            for (int i = 0; i < list.getLength(); i++) {
		                Node n = list.item(i);
		                if (n instanceof Element) {
		                    Element component = (Element) list.item(i);
		                    Element eName = (Element) component.getElementsByTagName(NAME).item(0);
		                    Element eType = (Element) component.getElementsByTagName(TYPE).item(0);
		                    if ((eName != null) && (eType != null)) {
		                        String componentName = eName.getFirstChild().getNodeValue();
		                        // Keyed by name alone, so if the reply holds two components with
		                        // the same name, the later one replaces the earlier.
		                        components.put(componentName, component);
		                    }
		                }
		            }
	            }
            }
        } catch (CoreException e) {
            IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui.script.codeassist", 
        			IStatus.ERROR, e.getMessage(), e.getCause());
    		FourglstudioCorePlugin.log(status);
        }
        return components;
    }

	/**
	 * Returns null when the backend has no component with this name. A missing or empty description
	 * element gives an empty description.
	 */
	public static FourglTable getTableDetails(String tableName, IProject currentProject) {
		// lastUpdated is not set on this table, so when addTable merges it into a cached entry it
		// copies whatever value FourglTable starts with.
		FourglTable fourglTable = new FourglTable(tableName);
		// A single-entry batch: the same backend call used for a whole pass, asked for one table.
		FourglComponent table = new FourglComponent(TABLE, tableName);
		List<FourglComponent> tables = new ArrayList<FourglComponent>();
		tables.add(table);
		Map<String, Element> componentDetails = getComponentDetails(tables, currentProject);
		Element eComp = componentDetails.get(tableName);
		if (eComp != null) {
	        Element eDesc = (Element) eComp.getElementsByTagName(DESC).item(0);
	        String desc = (eDesc != null && eDesc.getFirstChild() != null)
	            ? eDesc.getFirstChild().getNodeValue()
	            : "";
	        fourglTable.setDescription(desc);
	        
	        NodeList listTableFields = eComp.getElementsByTagName(TABLEFIELD);
	        fourglTable.setTableFields(getTableFields(listTableFields));
			return fourglTable;
		} else {
			return null;
		}
	}

    /**
     * Stores the specified components detailed information.
     * 
     * @param components
     */
    private void storeComponentDetails(Map<String, Element> components) {
        // Iterate through all components in the list
        for (Map.Entry<String, Element> componentEntry : components.entrySet()) {
            // getComponentDetails keeps only elements that have both name and type, so these two
            // lookups find an element.
            Element component = componentEntry.getValue();
            
            Element eName = (Element) component.getElementsByTagName(NAME).item(0);
            Element eType = (Element) component.getElementsByTagName(TYPE).item(0);
            String componentType = eType.getFirstChild().getNodeValue();
            String componentName = eName.getFirstChild().getNodeValue();

            if (componentType.equalsIgnoreCase(TABLE)) {
                storeTableDetails(componentName, component);
            } else if (componentType.equalsIgnoreCase(LIBRARY) || componentType.equalsIgnoreCase(FUNCTION)) {
                storeScriptDetails(componentName, component);
            }
        }
    }

    /**
     * Stores the specified script detailed information.
     * 
     * @param componentName
     * @param component
     */
    private void storeScriptDetails(String componentName, Element component) {
        // Names that were not recorded in a pass are ignored, so unexpected components in the
        // reply are not cached.
        if (lstScripts.containsKey(componentName)) {
            FourglScript newFourglScript = lstScripts.get(componentName);
            // Functions are gathered from every Function element below the component.
            newFourglScript.setScriptFunctions(HelpInfo.buildFunctionInfoList(component.getElementsByTagName(FUNCTION)));
            
        	// addScript returns the cache's existing instance when one exists, so the related map
        	// holds the same object as the cache; the call also waits for cache initialization.
        	FourglScript script = mCache.addScript(newFourglScript);
            addRelatedScript(script);
        } else if (lstDals.containsKey(componentName)) {
            FourglScript newFourglScript = lstDals.get(componentName);
            newFourglScript.setScriptFunctions(HelpInfo.buildFunctionInfoList(component.getElementsByTagName(FUNCTION)));
            
            FourglScript script = mCache.addScript(newFourglScript);
            addRelatedDal(script);
        }
    }

    /**
     * Stores the specified table detailed information.
     * 
     * @param componentName
     * @param component
     */
    private void storeTableDetails(String componentName, Element component) {
        // Same rule as scripts: only tables recorded in lstTables are stored.
        if (lstTables.containsKey(componentName)) {
            NodeList listTableFields = component.getElementsByTagName(TABLEFIELD);
            lstTables.get(componentName).setTableFields(getTableFields(listTableFields));
            
            FourglTable table = mCache.addTable(lstTables.get(componentName));
            addRelatedTable(table);
        }
    }

    /**
     * Builds a map from field name to field; when two entries share a name the later one wins, and
     * entries missing the field or type element are skipped.
     */
    private static Map<String, FourglTableField> getTableFields(NodeList list) {
        Map<String, FourglTableField> lfields = new HashMap<String, FourglTableField>();
        for (int i = 0; i < list.getLength(); i++) {
            Node n = list.item(i);
            if (n instanceof Element) {
                Element eField = (Element) list.item(i);
                // childField entries also contain field elements, and item(0) takes the first in
                // document order, so the field's own name element has to come before its
                // childField entries; desc and type behave the same way.
                Element eName = (Element) eField.getElementsByTagName(FIELD).item(0);
                Element eDesc = (Element) eField.getElementsByTagName(DESC).item(0);
                Element eType = (Element) eField.getElementsByTagName(TYPE).item(0);
                NodeList listChilds = eField.getElementsByTagName(CHILDFIELD);
                
                if ((eName != null) && (eType != null)) {
                    String fieldName = eName.getFirstChild().getNodeValue();
                    String fieldDesc = (eDesc != null && eDesc.getFirstChild() != null)
                        ? eDesc.getFirstChild().getNodeValue()
                        : "";
                    String fieldType = eType.getFirstChild().getNodeValue();

                    FourglTableField fourglTableField = new FourglTableField();
                    fourglTableField.setName(fieldName);
                    fourglTableField.setType(fieldType);
                    fourglTableField.setDescription(fieldDesc);
                    for (int j = 0; j < listChilds.getLength(); j++) {
                        Node m = listChilds.item(j);
                        if (m instanceof Element) {
                            Element childElement = (Element) listChilds.item(j);
                            Element mNumber = (Element) childElement.getElementsByTagName(SEQNR).item(0);
                            Element mField = (Element) childElement.getElementsByTagName(FIELD).item(0);
                            if ((mNumber != null) && (mField != null)) {
                                String sequenceNumber = mNumber.getFirstChild().getNodeValue();
                                String childFieldName = mField.getFirstChild().getNodeValue();
                                // Sequence number and child field name are passed as the raw text
                                // of their elements, without parsing.
                                fourglTableField.addChildField(sequenceNumber, childFieldName);
                            }
                        }
                    }
                    // Domain is optional; a field without a domain element keeps whatever
                    // FourglTableField starts with.
                    Element eDomain = (Element) eField.getElementsByTagName(DOMAIN).item(0);
                    if (eDomain != null) {
                        String fieldDomain = eDomain.getFirstChild().getNodeValue();
                        fourglTableField.setDomain(fieldDomain);
                    }
                    lfields.put(fieldName, fourglTableField);
                }
            }
        }
        return lfields;
    }


    /**
     * Type and name pair used to build the request array for getComponentDetails.
     */
    public static class FourglComponent {
        private String type;
        private String name;

        public FourglComponent(String a_type, String a_name) {
            this.name = a_name;
            this.type = a_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String a_name) {
            this.name = a_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String a_type) {
            this.type = a_type;
        }
    }

    private void addRelatedTable(FourglTable tableInfo) {
        mRelatedTables.put(tableInfo.getName(), tableInfo);
    }

    public void addRelatedScript(FourglScript script) {
    	mRelatedScripts.put(script.getName(), script);
    }

    private void addRelatedDal(FourglScript script) {
    	mRelatedDals.put(script.getName(), script);
    }

    /**
     * Asks for one library component named after the table and uses only the first Component's
     * first Functions element. If any step finds nothing, no entry is stored, so getRelatedDal
     * returns null.
     */
    private void loadRelatedDal(String tableName) {
        try {
            IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(mCurrentProject);
            
            Document w3cDoc = bseRuntime.getComponentDetails(new String[][] { { LIBRARY, tableName } });
            if (w3cDoc == null)
                return;

            NodeList componentList = w3cDoc.getElementsByTagName(COMPONENT);
            if (componentList.getLength() == 0)
                return;

            NodeList functionsList = ((Element) componentList.item(0)).getElementsByTagName(FUNCTIONS);
            if (functionsList.getLength() == 0)
                return;

            FourglScript script = new FourglScript(tableName);
            script.setDescription("");
            // With lastUpdated "0", a later pass compares this against the backend's lastChanged
            // and refetches the DAL unless that value is also "0".
            script.setLastUpdated("0");
            script.setScriptType(DAL);
            script.setScriptFunctions(HelpInfo.buildFunctionInfoList(((Element) functionsList.item(0)).getElementsByTagName(FUNCTION)));
            
            script = mCache.addScript(script);
            addRelatedDal(script);
            
        } catch (CoreException e) {
            IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui.script.codeassist", 
        			IStatus.ERROR, e.getMessage(), e.getCause());
    		FourglstudioCorePlugin.log(status);
        }
    }

    /**
     * Sessions are cached per code; a failure is logged and null returned without caching, so the
     * next call retries.
     */
    public DR_Controller  getSession(String code) {
    	
    	DR_Controller session = mRelatedSessions.get(code);
        if (session == null) {
            ICMComponent cmComponent = CMFactory.createCMComponent(mCurrentProject);
            try {
            	// A result of another type throws ClassCastException, which the catch below logs
            	// like any other failure.
            	session = (DR_Controller )cmComponent.copyToMemory(code, FourglStudioFileExtensions.ComponentFileType.Session.getItemType() , true);
                mRelatedSessions.put(code, session );
            } catch (Exception e) {
				IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.core.cache", 
						IStatus.ERROR, "Unable to retrieve TDE properties for reference session " + code, e);
				FourglstudioCorePlugin.log(status);
            }
        }
        return session;
    }
}
