/*
 * Lists the components a script refers to and keeps their details in a project-wide cache, both in
 * a one-shot background pass and in lazy on-demand lookups. After construction, start launches a
 * daemon worker whose run waits, asks the subclass for a listing document through
 * getScriptComponents, and walks its Component elements. Tables, libraries, functions and DALs
 * whose cached copy is missing or has a different lastChanged are queued, fetched together through
 * one backend request, stored in the shared FourglCache and exposed through the related maps. The
 * getters load single domains, tables, scripts, labels, questions, messages, sessions and
 * additional files when first asked for and memoize them per instance.
 */
package com.branerix.fourglstudio.core.cache;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.help.HelpInfo;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.InContextModelType;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_AdditionalFile;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Message;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Question;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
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

/*
 * Retrieve the list of related components like tables, scripts, library scripts and fields.
 */
public abstract class RelatedComponents implements Runnable {	
	/**
	 * Worker started by start; volatile so that start's unlocked write is seen by stop and by the
	 * worker's end-of-pass check.
	 */
	private volatile Thread relatedComponentsThread;
	/**
	 * Delay in milliseconds handed to Thread.sleep; a negative value makes sleep throw
	 * IllegalArgumentException, which run logs as a retrieval failure.
	 */
	private int mSleepTime;	
	
	/**
	 * Metadata (description, lastChanged) from the latest listing, keyed by component name and
	 * kept across passes; used to decide whether an entry must be rebuilt and which kind a details
	 * response belongs to.
	 */
	private Map<String, FourglTable> lstTables = new HashMap<String, FourglTable>();
	private Map<String, FourglScript> lstScripts = new HashMap<String, FourglScript>();
	private Map<String, FourglScript> lstDals = new HashMap<String, FourglScript>();
	/**
	 * Queue of components whose details must be fetched in the current pass; the list object is
	 * also the lock that keeps passes apart.
	 */
	private List<FourglComponent> subComponentDetails =  new ArrayList<FourglComponent>();
	/**
	 * Shared per-project cache obtained from FourglCache.getDefault; consulted before anything is
	 * fetched and filled with every fetched table and script.
	 */
	private FourglCache mCache;
	/**
	 * Lazy-lookup memo, read and written without locking; like the session, label, question and
	 * message maps below it has no eviction and lives as long as this instance.
	 */
	private Map<String, FourglDomain> mRelatedDomains = new HashMap<String, FourglDomain>();
	/**
	 * Filled by the worker and read by callers on other threads; the wrapper synchronizes each
	 * single map call, and all three are cleared at the start of every pass.
	 */
	private Map<String, FourglTable> mRelatedTables = Collections.synchronizedMap(new HashMap<String, FourglTable>());
	private Map<String, FourglScript> mRelatedScripts = Collections.synchronizedMap(new HashMap<String, FourglScript>());
	private Map<String, FourglScript> mRelatedDals = Collections.synchronizedMap(new HashMap<String, FourglScript>());
	private Map<String, DR_Controller> mRelatedSessions = new HashMap<String, DR_Controller>();
	private Map<String, DR_AdditionalFile> mRelatedAdditionalFiles = new HashMap<String, DR_AdditionalFile>();
	private Map<String, String> mRelatedLabels = new HashMap<String, String>();
	private Map<String, DR_Question> mRelatedQuestions = new HashMap<String, DR_Question>();
	private Map<String, DR_Message> mRelatedMessages = new HashMap<String, DR_Message>();
	/**
	 * The table in-context models among the related components (additional files named
	 * "<table>.tabicim"), keyed by table code; refilled by every pass.
	 */
	public Map<String, InContextModelInfo> tableInContextModels = new HashMap<String, InContextModelInfo>();
	private IProject mCurrentProject; 
	
	/**
	 * XML element names, matched case-sensitively by getElementsByTagName; component type values
	 * are compared ignoring case, so FUNCTION and FUNCTION_LC match the same type text.
	 */
	private static final String NAME =  "name";
	private static final String TYPE = "type";
	private static final String DOMAIN = "domain";
	private static final String DESC =  "description";
	private static final String SEQNR =  "seq";
	
	private static final String FIELD =  "field";
	private static final String LIBRARY =  "library";
	private static final String DAL = "dal";		
	private static final String ADDITIONAL = "additional";
	private static final String FUNCTIONS = "Functions";
	private static final String FUNCTION = "Function";
	private static final String FUNCTION_LC = "function";
	private static final String TABLE =  "table";
	private static final String COMPONENT = "Component";
	private static final String LASTCHANGED = "lastChanged";
	private static final String TABLEFIELD =  "tableField";
	private static final String CHILDFIELD =  "childField";
	
	/**
	 * Only binds the project and its cache; no backend call happens until start or one of the
	 * getters runs.
	 */
	public RelatedComponents(IProject project) {
		super();					
		mCurrentProject = project;
		mCache = FourglCache.getDefault(project);
	}	
	
	/**
	 * Names of two characters or fewer return null without any lookup, e.g. "ab". The shared cache
	 * wins; otherwise the local memo is used, and because a failed load memoizes null, a missing
	 * domain is not asked for again.
	 */
	public FourglDomain getRelatedDomain(String domainName) {
		FourglDomain domain = null;
		if ((domainName != null) && (domainName.length() > 2)) {
			domain = mCache.getDomains().get(domainName);
			if (domain == null) {
				if (!mRelatedDomains.containsKey(domainName)) {
					loadRelatedDomain(domainName);
				}
				domain = mRelatedDomains.get(domainName);
			}
		}
		return domain;
	}
	
	/**
	 * Returns the live synchronized map, not a copy; iterating it needs a block synchronized on
	 * the map, and a running pass may clear it at any time.
	 */
	public Map<String, FourglTable> getRelatedTables() {
		return mRelatedTables;
	}
	
	/**
	 * Only names of exactly eight characters are looked up: "CUSTOMER" qualifies, "CUST" returns
	 * null. A table missing from the shared cache is fetched once through getTableDetails; a null
	 * result is memoized too, so it is not retried until the next pass clears the map, and the
	 * fetched table is never put in the shared cache.
	 */
	public FourglTable getRelatedTableWithDetails(String tableName) {
		FourglTable table = null;
		if (tableName != null && tableName.length() == 8) {
			table = mCache.getTableWithDetails(tableName);
			if (table == null) {								
				if (!mRelatedTables.containsKey(tableName)){
					mRelatedTables.put(tableName, getTableDetails(tableName, getProject()));
				}	
				table = mRelatedTables.get(tableName);
			}
		}
		return table;
	}
	
	public Map<String, FourglScript> getRelatedScripts() {
		return mRelatedScripts;
	}
	
	/**
	 * Names must be longer than five characters. Unlike domains, a failed load stores nothing, so
	 * every call for a missing script goes to the backend again.
	 */
	public FourglScript getRelatedScript(String scriptName) {
		FourglScript script = null;
		if (scriptName != null && scriptName.length() > 5) {
			script = mRelatedScripts.get(scriptName);
			if (script == null) {
				loadRelatedScript(scriptName, false);
				script = mRelatedScripts.get(scriptName);
			}
		}
		return script;
	}

	/**
	 * No length check here; the loaded DAL is stored under the name the backend returns, so the
	 * second lookup finds it only when that name equals tableName.
	 */
	public FourglScript getRelatedDal(String tableName) {
		FourglScript dal = mRelatedDals.get(tableName);
		if (dal == null) {
			loadRelatedScript(tableName, true);
			dal = mRelatedDals.get(tableName);
		}
		return dal;
	}
	
	/**
	 * The label description is memoized whatever it is, including null, so each code is read from
	 * the store once per instance.
	 */
	public String getRelatedLabel(String labelCode) {
		if (!mRelatedLabels.containsKey(labelCode)) {
			loadRelatedLabel(labelCode);
		}
		return mRelatedLabels.get(labelCode);
	}
	
	/**
	 * A question that fails to load is logged and memoized as null, so it is not retried.
	 */
	public DR_Question getRelatedQuestion(String questionCode) {
		if (!mRelatedQuestions.containsKey(questionCode)) {
			loadRelatedQuestion(questionCode);
		}
		return mRelatedQuestions.get(questionCode);
	}
	
	/**
	 * Same memo rule as questions: a failure is logged once and null is kept.
	 */
	public DR_Message getRelatedMessage(String messageCode){
		if (!mRelatedMessages.containsKey(messageCode)){
			loadRelatedMessage(messageCode);
		}
		return mRelatedMessages.get(messageCode);
	}
	
	/**
	 * Interrupting a sleeping worker ends its run quietly, with the interrupt flag kept, instead of
	 * fetching.
	 */
	public synchronized void stop() {  
        // Taken into a local so the field can be cleared even though the worker keeps running; an
        // interrupt only cuts short the sleep or an interruptible call inside the pass.
        Thread kill = relatedComponentsThread;  
        if (kill != null) {  
            kill.interrupt();  
        }  
        // With the field cleared, the worker's end-of-pass check no longer matches and leaves the
        // field alone.
        relatedComponentsThread = null;  
    }
	
	/**
	 * An earlier worker is not stopped, so each call starts another pass; the lock on
	 * subComponentDetails keeps their cache updates from overlapping. Daemon status lets the JVM
	 * exit while a worker still sleeps.
	 */
	public void start(int sleepTime) {
		mSleepTime = sleepTime;
		relatedComponentsThread = new Thread(this);
		relatedComponentsThread.setName("Get related components");
		relatedComponentsThread.setDaemon(true);
		relatedComponentsThread.start();
	}
	
	public void run() {
		try {
			// The delay comes before the listing request; an interrupt here ends the run through
			// the InterruptedException handler.
			Thread.sleep(mSleepTime);
			Document w3cDoc = getScriptComponents();
			// A null listing ends the pass without touching any map, leaving the previous related
			// components in place.
			if (w3cDoc == null) {
				return;
			}
			// All components are collected first; their details are then retrieved in one request.
			NodeList list = w3cDoc.getElementsByTagName(COMPONENT);
			getComponentsFromListAndUpdateCache(list);
			// Clears the thread reference once the pass has finished, unless a newer worker replaced it.
			synchronized (this) {
				// Compared with the current thread so that a worker started later by start is not
				// forgotten when an older one finishes.
				if (relatedComponentsThread == Thread.currentThread()) {
					relatedComponentsThread = null;
				}
			}
		} catch (InterruptedException e) {
			// Restores the flag that catching InterruptedException clears, so code above this
			// thread can still see the interrupt.
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			// Any other failure, including exceptions thrown while parsing the listing, is logged
			// and ends the pass; maps cleared at its start stay cleared.
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.fourglstudio.ui.script",
					IStatus.ERROR,
					"Script components could not be retrieved from backend", e); //$NON-NLS-1$
			FourglstudioCorePlugin.log(status);
		}
	}
	
	public IProject getProject() {
		return mCurrentProject;
	}

	/**
	 * Called on the worker thread after the delay. Each Component element must carry name and type
	 * children to be used, and a table, library, function or DAL also needs lastChanged, which is
	 * read without a null check; null skips the pass.
	 */
	protected abstract Document getScriptComponents();	
	
	/**
	 * Runs the worker's single pass while holding the lock on subComponentDetails, so two passes
	 * never interleave. Only the related maps are cleared; lstTables, lstScripts and lstDals
	 * persist across passes. An entry is replaced when its lastChanged differs.
	 */
	private void getComponentsFromListAndUpdateCache(NodeList list) {			
		// Clearing the related maps inside the lock means callers may see them empty until the
		// pass has re-added each component.
		synchronized (subComponentDetails) {	
			if (lstTables == null) {
				lstTables = new HashMap<String,FourglTable>();
			}
			if (lstScripts == null) {
				lstScripts = new HashMap<String,FourglScript>();
			}
			if (lstDals == null) {
				lstDals = new HashMap<String,FourglScript>();
			}
			
			if (mRelatedTables != null) {
				mRelatedTables.clear();
			}
			if (mRelatedScripts != null) {
				mRelatedScripts.clear();
			}
			if (mRelatedDals != null) {
				mRelatedDals.clear();
			}
			tableInContextModels.clear();
			
			for (int i = 0; i < list.getLength(); i++) {
				Node n = list.item(i);
				// getElementsByTagName also returns nested Component elements; non-element nodes
				// are skipped.
				if(n instanceof Element) {
					Element component = (Element) list.item(i);
					// Each lookup takes the first matching descendant in document order, so a
					// component's own name, type and lastChanged must come before any nested
					// elements of the same name.
					Element eName = (Element) component.getElementsByTagName(NAME).item(0);
					Element eType = (Element) component.getElementsByTagName(TYPE).item(0);
					Element eDesc = (Element) component.getElementsByTagName(DESC).item(0);
					Element eLastChanged = (Element) component.getElementsByTagName(LASTCHANGED).item(0);						
					// Components lacking a name or type are skipped silently; other types, such as
					// additional files without the table in-context extension, are also ignored
					// below.
					if (eType != null && eName != null) {
						String componentType = eType.getFirstChild().getNodeValue();
						String componentName = eName.getFirstChild().getNodeValue();
						String componentDesc = (eDesc != null && eDesc.getFirstChild() != null) ? eDesc.getFirstChild().getNodeValue() : "";
						String componentLastChanged = eLastChanged.getFirstChild().getNodeValue();
						if (componentType.equalsIgnoreCase(TABLE)) {
							// If Type = table : Get additional information about the table
							if (!lstTables.containsKey(componentName)
									|| !componentLastChanged.equals(lstTables.get(componentName).getLastUpdated())) {
								FourglTable fourglTable = new FourglTable(componentName);
								fourglTable.setDescription(componentDesc);
								fourglTable.setLastUpdated(componentLastChanged);
								lstTables.put(componentName, fourglTable);
							}
							FourglTable cachedTable = mCache.getTable(componentName);
							if (cachedTable != null && cachedTable.getLastUpdated().equals(componentLastChanged)) {
								addRelatedTable(cachedTable);
							} else {
								// The queued type is the listing's own type text; only DALs below
								// are queued under another type.
								subComponentDetails.add(new FourglComponent(componentType, componentName));
							}
						} else if (componentType.equalsIgnoreCase(LIBRARY) || componentType.equalsIgnoreCase(FUNCTION_LC)) {
							//If Type=Library or type=function : get function details
							if (!lstScripts.containsKey(componentName)
									|| !componentLastChanged.equals(lstScripts.get(componentName).getLastUpdated())) {
								FourglScript libraryInfo = new FourglScript(componentName);
								libraryInfo.setDescription(componentDesc);
								libraryInfo.setScriptType(componentType.toLowerCase());
								libraryInfo.setLastUpdated(componentLastChanged);
								lstScripts.put(componentName, libraryInfo);
							}
								
							// Library and function entries share lstScripts; the script type is
							// stored in lower case.
							FourglScript cachedScript = mCache.getScript(componentName);
							if (cachedScript != null && cachedScript.getLastUpdated().equals(componentLastChanged)) {
								addRelatedScript(cachedScript);
							} else {
								subComponentDetails.add(new FourglComponent(componentType, componentName));
							}
						} else if (componentType.equalsIgnoreCase(DAL)) {							
							if (!lstDals.containsKey(componentName)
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
								// Queued with the library type, so the DAL's details come back
								// through the same request as ordinary libraries.
								subComponentDetails.add(new FourglComponent(LIBRARY, componentName));
							}
						} else if (componentType.equalsIgnoreCase(ADDITIONAL)
								&& componentName.endsWith("." + InContextModelType.table.getFileExtension())) {
							String tableName = componentName.substring(0, componentName.lastIndexOf('.'));
							tableInContextModels.put(tableName, new InContextModelInfo(tableName));
						}
					}
				}
			}
							
			// Use this info to get additional details about all the components - Split tables, scripts and DAL
			if(!subComponentDetails.isEmpty()) {
				Map<String, Element> componentDetails = getComponentDetails(subComponentDetails, mCurrentProject);
				storeComponentDetails(componentDetails);
			}
			// Emptied after the request even when some components returned nothing, so no stale
			// entry leaks into the next pass.
			subComponentDetails.clear();
		}
	}
	
	/**
	 * Each component becomes one row {type, name} of an n-by-2 array, e.g. two tables give a 2x2
	 * array. The result is keyed by name only, so a later response entry with the same name
	 * replaces an earlier one. A null project yields an empty map; a CoreException is logged and
	 * whatever was collected is returned, while other exceptions propagate.
	 */
	public static Map<String, Element> getComponentDetails(List<FourglComponent> allDetails, IProject currentProject) {
		Map<String, Element> components =  new HashMap<String, Element>();
		try {							
			String[][] detailsList = new String[allDetails.size()][2];					
			for (int i = 0; i < allDetails.size(); i++){
				detailsList[i][0] = allDetails.get(i).getType();
				detailsList[i][1] = allDetails.get(i).getName();					
			}
			if(currentProject != null){
				IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(currentProject);
				Document w3cDoc = bseRuntime.getComponentDetails(detailsList);
				if (w3cDoc != null) {
					NodeList list = w3cDoc.getElementsByTagName(COMPONENT);
					for (int i = 0; i < list.getLength(); i++ ) {
						Node n = list.item(i);
						if(n instanceof Element) {
							Element component = (Element) list.item(i);
							Element eName = (Element) component.getElementsByTagName(NAME).item(0);
							Element eType = (Element) component.getElementsByTagName(TYPE).item(0);														
							if (eName != null && eType != null) {
								String componentName = eName.getFirstChild().getNodeValue();	
								components.put(componentName, component);
							}
						}
					}
				}	
			}
		} catch (CoreException e) {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.fourglstudio.ui.script.codeassist",
					IStatus.ERROR,
					e.getMessage(), e.getCause());
			FourglstudioCorePlugin.log(status);
		}
		return components;
	}
	
	/**
	 * Fetches a single table with its fields in its own request. Returns null when the response
	 * has no entry under this name, which includes a null project; the description defaults to "",
	 * and lastUpdated is left unset.
	 */
	public static FourglTable getTableDetails(String tableName, IProject currentProject) {
		FourglTable fourglTable = new FourglTable(tableName);
		FourglComponent table = new FourglComponent(TABLE, tableName);
		List<FourglComponent> tables = new ArrayList<FourglComponent>();
		tables.add(table);
		Map<String, Element> componentDetails = getComponentDetails(tables, currentProject);
		Element eComp = componentDetails.get(tableName);
		if (eComp != null) {
			Element eDesc = (Element) eComp.getElementsByTagName(DESC).item(0);
			String desc = (eDesc != null && eDesc.getFirstChild() != null) ? eDesc.getFirstChild().getNodeValue() : "";
			fourglTable.setDescription(desc);
			NodeList listTableFields = eComp.getElementsByTagName(TABLEFIELD);
			fourglTable.setTableFields(getTableFields(listTableFields));
			return fourglTable;
		}
		return null;		
	}
	
	/**
	 * Only table, library and function response types are stored; a DAL reaches storeScriptDetails
	 * when the backend reports it as library or function.
	 */
	private void storeComponentDetails(Map<String, Element> components) {
		for (Map.Entry<String, Element> componentEntry : components.entrySet()) {
			Element component = componentEntry.getValue();
			Element eName = (Element) component.getElementsByTagName(NAME).item(0);
			Element eType = (Element) component.getElementsByTagName(TYPE).item(0);										
			String componentType = eType.getFirstChild().getNodeValue();
			String componentName = eName.getFirstChild().getNodeValue();
			if (componentType.equalsIgnoreCase(TABLE)) {
				//add table details to cache
				storeTableDetails(componentName, component);						
			} else if (componentType.equalsIgnoreCase(LIBRARY) || componentType.equalsIgnoreCase(FUNCTION)) {
				//set function list. Add script to cache.
				storeScriptDetails(componentName, component);						
			}				
		}
	}
	
	/**
	 * The script map is checked before the DAL map, so a name present in both is stored as a
	 * script; the related maps keep the instance returned by addScript.
	 */
	private void storeScriptDetails(String componentName, Element component) {
		if (lstScripts.containsKey(componentName)) {
			//set function details
			FourglScript newFourglScript =  lstScripts.get(componentName);
			newFourglScript.setScriptFunctions(HelpInfo.buildFunctionInfoList(component.getElementsByTagName(FUNCTION)));								
			FourglScript script= mCache.addScript( newFourglScript);	
			addRelatedScript(script);
		} else if (lstDals.containsKey(componentName)) {
			//set function details
			FourglScript newFourglScript =  lstDals.get(componentName);
			newFourglScript.setScriptFunctions(HelpInfo.buildFunctionInfoList(component.getElementsByTagName(FUNCTION)));								
			FourglScript script = mCache.addScript( newFourglScript);								
			addRelatedDal(script);
		}
	}
		
	/**
	 * Responses for tables not present in the current listing metadata are ignored; the fields are
	 * set on the lstTables entry before it is handed to the cache.
	 */
	private void storeTableDetails(String componentName, Element component) {
		if ( lstTables.containsKey(componentName)) {
			// Read detail of the table
			NodeList listTableFields = component.getElementsByTagName(TABLEFIELD);
			( lstTables.get(componentName)).setTableFields(getTableFields(listTableFields));
			FourglTable table = mCache.addTable(lstTables.get(componentName));			
			addRelatedTable(table);
		}
	}
	
	/***************************************************************************
	 * Functionality to iterate over each field and its childs of a table.
	 */
	private static LinkedHashMap<String, FourglTableField> getTableFields(NodeList list) {			
		LinkedHashMap<String, FourglTableField> lfields = new LinkedHashMap<String, FourglTableField>();
		
		for ( int i = 0; i < list.getLength(); i++ ) {
			Node n = list.item(i);	
			if ( n instanceof Element ) {
				Element eField = (Element) list.item(i);							
				// The field element is the first descendant in document order, and child fields
				// contain field elements too, so the field's own name must precede its childField
				// elements.
				Element eName = (Element) eField.getElementsByTagName(FIELD).item(0);
				Element eDesc = (Element) eField.getElementsByTagName(DESC).item(0);
				Element eType = (Element) eField.getElementsByTagName(TYPE).item(0);							
				NodeList listChilds = eField.getElementsByTagName(CHILDFIELD);

				if ((eName != null && eType != null)) {
					String fieldName = eName.getFirstChild().getNodeValue();							
					String fieldDesc = (eDesc != null && eDesc.getFirstChild() != null) ? eDesc.getFirstChild().getNodeValue() : "";
					String fieldType = eType.getFirstChild().getNodeValue();
					FourglTableField fourglTableField = new FourglTableField();
					fourglTableField.setName(fieldName);
					fourglTableField.setType(fieldType);
					fourglTableField.setDescription(fieldDesc);
					for ( int j = 0; j < listChilds.getLength(); j++ ) {
						Node m = listChilds.item(j);
						if (m instanceof Element) {
							Element childElement = (Element) listChilds.item(j);
							Element mNumber = (Element) childElement.getElementsByTagName(SEQNR).item(0);
							Element mField = (Element) childElement.getElementsByTagName(FIELD).item(0);

							if ((mNumber != null && mField != null)) {
								// The sequence number is trimmed and parsed; text that is not an
								// integer throws NumberFormatException out of this method.
								String sequenceNumber = mNumber.getFirstChild().getNodeValue().trim();
								String childFieldName = mField.getFirstChild().getNodeValue();
								fourglTableField.addChildField(Integer.parseInt(sequenceNumber), childFieldName);
							}
						}
					}
					// The domain is optional; without it the field's domain is left as
					// FourglTableField creates it.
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
	
	/***************************************************************************
	 * Helper class to structure the components.
	 */
	public static class FourglComponent {
		private String type;
		private String name;
		public FourglComponent(String componentType, String componentName) {
			super();
			this.name = componentName;
			this.type = componentType;
		}
		public String getName() {
			return name;
		}
		public void setName(String newName) {
			this.name = newName;
		}
		public String getType() {
			return type;
		}
		public void setType(String newType) {
			this.type = newType;
		}			
	}
	
	private void addRelatedTable(FourglTable tableInfo) {
		// Keyed by the table's own name, which for fetched tables is the listing name.
		mRelatedTables.put(tableInfo.getName(), tableInfo);
	}
	
	public void addRelatedScript(FourglScript script) {
		mRelatedScripts.put(script.getName(), script);
	}
	
	private void addRelatedDal(FourglScript script) {
		mRelatedDals.put(script.getName(), script);
	}
	
	
	/**
	 * Fetches one script under the library type, for DALs too. Nothing is stored when the response
	 * is null, has no Component, or has no Functions element, so the getter returns null and a
	 * later call retries. Only the first Functions element of the first Component is read.
	 */
	private void loadRelatedScript(String scriptName, boolean isDal) {
		try {
			IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(mCurrentProject);
			
			String[][] details = {{LIBRARY, scriptName}};
			Document w3cDoc = bseRuntime.getComponentDetails(details);
			if (w3cDoc == null) {
				return;
			}
			NodeList componentList = w3cDoc.getElementsByTagName(COMPONENT);
			if (componentList.getLength() == 0) {
				return;
			}
			
			NodeList functionsList = ((Element)componentList.item(0)).getElementsByTagName(FUNCTIONS);
			
			if (functionsList.getLength() == 0) {
				return;
			}
				
			Element component = (Element) componentList.item(0);
			Element eName = (Element) component.getElementsByTagName(NAME).item(0);
			Element eType = (Element) component.getElementsByTagName(TYPE).item(0);
			Element eDesc = (Element) component.getElementsByTagName(DESC).item(0);
				
			String componentType = eType.getFirstChild().getNodeValue();
			String componentName = eName.getFirstChild().getNodeValue();
			String componentDesc = (eDesc != null && eDesc.getFirstChild() != null) ? eDesc.getFirstChild().getNodeValue() : "";
				
			FourglScript script = new FourglScript(componentName);
			script.setDescription(componentDesc);
			script.setScriptType(componentType.toLowerCase());
			// "0" differs from any real lastChanged, so the next pass finds the cached copy stale
			// and fetches it again, unless the listing itself reports "0".
			script.setLastUpdated("0");
			script.setScriptFunctions(HelpInfo.buildFunctionInfoList(((Element)functionsList.item(0)).getElementsByTagName(FUNCTION)));								
			// Keeps the instance returned by the cache in the related map.
			script = mCache.addScript( script);
			if (isDal) {
				addRelatedDal(script);
			} else {
				addRelatedScript(script);
			}								
				
		} catch (CoreException e) {
			IStatus status = new Status(IStatus.ERROR,
				"com.branerix.fourglstudio.ui.script.codeassist",
				IStatus.ERROR,
				e.getMessage(), e.getCause());
			FourglstudioCorePlugin.log(status);
		}
	}
	
	private void loadRelatedLabel(String labelCode){
		// A new store is created for each load; no exception is caught here, so a failing store
		// propagates to the getter's caller.
		ICMStore cmStore = CMFactory.createCMStore(mCurrentProject);			
		mRelatedLabels.put(labelCode, cmStore.getComponentDescription(ComponentFileType.Label, labelCode));
	}
	
	private void loadRelatedQuestion(String questionCode) {
		ICMComponent cmComponent = CMFactory.createCMComponent(mCurrentProject);	
		DR_Question question = null;
		try {
			// The memo entry is written even after a failure, so the code is not retried.
			question = (DR_Question) cmComponent.copyToMemory(questionCode, ComponentFileType.Question.getItemType(), true);
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.fourglstudio.core.cache",
					IStatus.ERROR,
					"Unable to retrieve TDE properties for question " + questionCode, e); //$NON-NLS-1$
			FourglstudioCorePlugin.log(status);
		}
		mRelatedQuestions.put(questionCode, question);
	}
	
	private void loadRelatedMessage(String messageCode) {
		ICMComponent cmComponent = CMFactory.createCMComponent(mCurrentProject);	
		DR_Message message = null;
		try {
			// As with questions, a failed copy is logged and null is memoized.
			message = (DR_Message) cmComponent.copyToMemory(messageCode, ComponentFileType.Message.getItemType(), true);
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.fourglstudio.core.cache",
					IStatus.ERROR,
					"Unable to retrieve TDE properties for message " + messageCode, e); //$NON-NLS-1$
			FourglstudioCorePlugin.log(status);
		}
		mRelatedMessages.put(messageCode, message);
	}
	
	private void loadRelatedDomain(String domainName) {
		FourglDomain domain = null;
		try {
			// Any exception is logged and the domain memoized as null, so the getter will not
			// reload it.
			domain = AllDomainsReader.getDomain(mCurrentProject, domainName);			
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.fourglstudio.core.cache",
					IStatus.ERROR,
					"Unable to retrieve TDE properties for domain " + domainName, e); //$NON-NLS-1$
			FourglstudioCorePlugin.log(status);
		}
		mRelatedDomains.put(domainName, domain);
	}
	
	
	public DR_Controller getSession(String code) {
		// Sessions follow the memo rule of questions: a failed load is logged and null is kept for
		// the code.
		if(!mRelatedSessions.containsKey(code)){
			ICMComponent cmComponent = CMFactory.createCMComponent(mCurrentProject);	
			DR_Controller session = null;
			try {
				session = (DR_Controller) cmComponent.copyToMemory(code, ComponentFileType.Session.getItemType(), true);
			} catch (Exception e) {
				IStatus status = new Status(IStatus.ERROR,
						"com.branerix.fourglstudio.core.cache",
						IStatus.ERROR,
						"Unable to retrieve TDE properties for reference session " + code, e); //$NON-NLS-1$
				FourglstudioCorePlugin.log(status);
			}
			mRelatedSessions.put(code, session);
		}
		return mRelatedSessions.get(code);
	}
	
	/**
	 * Unlike the other getters, only a successful copy is memoized: an exception leaves no entry,
	 * so the next call retries, and a null result reads back as null and is also retried.
	 */
	public DR_AdditionalFile getRelatedAdditionalFile(String name){
		DR_AdditionalFile additionalFile = mRelatedAdditionalFiles.get(name);
		if (additionalFile == null) {
			ICMComponent cmComponent = CMFactory.createCMComponent(mCurrentProject);	
			try {
				additionalFile = (DR_AdditionalFile) cmComponent.copyToMemory(name,
						ComponentFileType.Additional.getItemType(), true);
				mRelatedAdditionalFiles.put(name, additionalFile);
			} catch (Exception e) {
				IStatus status = new Status(IStatus.ERROR,
						"com.branerix.fourglstudio.core.cache",
						IStatus.ERROR,
						"Unable to retrieve TDE properties for reference additional file " + name, e); //$NON-NLS-1$
				FourglstudioCorePlugin.log(status);
			}			
		}
		return additionalFile;
	}

}
