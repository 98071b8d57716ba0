/*
 * Finds the tables, libraries and functions that a script uses and feeds their details to the
 * script editor, on a daemon background thread. The thread waits for a delay, asks a backend
 * runtime created for the editor's file for the script's components, and parses the returned XML
 * Component elements. Components whose entry in the project-wide FourglScriptCache is current are
 * handed straight to the editor. Outdated ones are queued and fetched in one batched details
 * request, then parsed into table fields or function info, stored in the cache and handed to the
 * editor. A pass that reached the backend ends by calling stop(), which clears the editor and
 * provider references and makes later passes return early.
 */
package com.branerix.fourglstudio.ui.script;

import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.help.HelpInfo;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.script.codeassist.FourglScript;
import com.branerix.fourglstudio.ui.script.codeassist.FourglScriptCache;
import com.branerix.fourglstudio.ui.script.codeassist.FourglTable;
import com.branerix.fourglstudio.ui.script.codeassist.FourglTableField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the Script content and retrieves the Tables and Functions used in this script
 * and gets specific informations for theses Components asynchronously
 */
public class RelatedComponents implements Runnable {

    /**
     * Worker thread handle. It is volatile so that stop(), called from another thread, sees the
     * thread most recently set by start().
     */
    private volatile Thread RelatedComponents;
    /**
     * Cleared by stop(). Methods copy it into a local and null-check it, so that a concurrent
     * stop() ends work instead of failing mid-pass.
     */
    private ScriptEditor mEditor;
    /**
     * Set only by the constructor and cleared by stop(). Once it is null, any later start()
     * produces a thread whose run() returns at once.
     */
    private ScriptEditorDocumentProvider mProvider = null;
    /**
     * Delay in milliseconds, passed to Thread.sleep before the backend is contacted.
     */
    private int mSleepTime;
    /**
     * Tables seen by this instance, keyed by component name. storeTableDetails fills these same
     * objects with fields before putting them into the cache.
     */
    private HashMap<String, FourglTable> lstTables = new HashMap<String, FourglTable>();;
    /**
     * Libraries and functions seen by this instance, keyed by component name. storeScriptDetails
     * fills these with function info.
     */
    private HashMap<String, FourglScript> lstScripts = new HashMap<String, FourglScript>();;
    /**
     * Components needing a details request. The list is filled and emptied within one pass, under
     * its own lock.
     */
    private List<FourglComponent> subComponentDetails = new ArrayList<FourglComponent>();;


    /**
     * XML element names read from backend responses. FUNCTION is the tag of function entries
     * inside a script component, while FUNCTION_LC is matched case-insensitively against a
     * component's type value.
     */
    private static final String NAME = "name";
    private static final String TYPE = "type";
    private static final String DOMAIN = "domain";
    private static final String DESC = "description";
    private static final String SEQNR = "seq";
    private static final String FIELD = "field";
    private static final String LIBRARY = "library";
    private static final String FUNCTION = "Function";
    private static final String FUNCTION_LC = "function";
    private static final String TABLE = "table";
    private static final String COMPONENT = "Component";
    private static final String LASTCHANGED = "lastChanged";
    private static final String TABLEFIELD = "tableField";
    private static final String CHILDFIELD = "childField";



    /**
     * The editor's document provider must be a ScriptEditorDocumentProvider; any other type makes
     * this cast throw ClassCastException.
     */
    public RelatedComponents(ScriptEditor editor) {
        super();
        mEditor = editor;
        mProvider = (ScriptEditorDocumentProvider) mEditor.getDocumentProvider();
    }

    /**
     * Disposal is the same as stopping: the thread is interrupted and the references are released.
     */
    public void dispose() {
        stop();
    }

    /**
     * Interrupting a thread that is still in Thread.sleep makes run() take its
     * InterruptedException path. Clearing the references makes any work in progress return at its
     * next null check.
     */
    public synchronized void stop() {
        Thread kill = RelatedComponents;
        if (null != kill) {
            kill.interrupt();
        }
        mEditor = null;
        mProvider = null;
        RelatedComponents = null;
    }

    // starts the job thread
    public void start(int sleepTime) {
        // Each call creates a new daemon thread, so a pending lookup does not keep the JVM alive
        // at exit.
        mSleepTime = sleepTime;

        RelatedComponents = new Thread(this);
        RelatedComponents.setName("Get related components");
        RelatedComponents.setDaemon(true);
        RelatedComponents.start();

    }

    /**
     * runs the thread job
     */
    public void run() {
        NodeList list = null;
        Document w3cDoc = null;
        IBseRuntime bseRuntime = null;
        try {

            // A null provider means stop() has already run, so there is nothing to do.
            if (null == mProvider) {
                return;
            }

            // Delay before contacting the backend. An interrupt from stop() during this wait ends
            // the run quietly and keeps the thread's interrupt flag set.
            Thread.sleep(mSleepTime);
            // When the provider has no file, the pass does nothing and does not call stop(), so
            // the references are kept.
            IFile file = mProvider.getFile();
            if (null != file) {
                bseRuntime = BseRuntimeFactory.createBseRuntime(file);
                w3cDoc = bseRuntime.getScriptComponents(file);
                list = w3cDoc.getElementsByTagName(COMPONENT);
                // The whole response is processed, including any follow-up details request, before
                // stop() runs. stop() then interrupts this same thread and clears the shared
                // references.
                getComponentsFromListAndUpdateCache(list);
                stop();
            }
        } catch (CoreException e1) {
            // Backend connection problems are reported as connection failures. Any other exception
            // except an interrupt is logged as an error status.
            FourglstudioUiPlugin.LogConnectionFailure(e1, true);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch of InterruptedException cleared.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            // This catch also receives runtime exceptions thrown while parsing either backend
            // response.
            IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui.script", IStatus.ERROR,
                    "Script components could not be retrieved from backend", e); //$NON-NLS-1$
            FourglstudioUiPlugin.log(status);
        }
    }

    /**
     * Reads the Script components from the list and stores them in the cache
     * If a table/function has become outdated a second call to the backend is
     * started to get missing informations about this component
     *
     * @param list
     */
    private void getComponentsFromListAndUpdateCache(NodeList list) {
        // Locking on the list keeps two passes from interleaving their additions and the final
        // clear.
        synchronized (subComponentDetails) {
            Element component;
            Element eName;
            Element eType;
            Element eDesc;
            Element eLastChanged;
            FourglTable fourglTable;
            FourglScript libraryInfo;

            if (null == lstTables)
                lstTables = new HashMap<String, FourglTable>();
            if (null == lstScripts)
                lstScripts = new HashMap<String, FourglScript>();

            // Local copy, so that a stop() from another thread cannot null the editor partway
            // through the loop.
            final ScriptEditor editor = mEditor;
            if (null == editor) {
                return;
            }
            // Only the related tables are cleared before refilling; related functions are added
            // without a prior clear.
            if(null != editor.getRelatedTables()){
                editor.getRelatedTables().clear();
            }

            for (int i = 0; i < list.getLength(); i++) {
                final Node n = list.item(i);
                if (n instanceof Element) {
                    component = (Element) list.item(i);
                    eName = (Element) component.getElementsByTagName(NAME).item(0);
                    eType = (Element) component.getElementsByTagName(TYPE).item(0);
                    eDesc = (Element) component.getElementsByTagName(DESC).item(0);
                    eLastChanged = (Element) component.getElementsByTagName(LASTCHANGED).item(0);
                    // getElementsByTagName(...).item(0) returns null when no such descendant
                    // exists, so a component without a type or a name is skipped.
                    if (null == eType || null == eName) {
                        continue;
                    }
                    String componentType = eType.getFirstChild().getNodeValue();
                    String componentName = eName.getFirstChild().getNodeValue();
                    // The description falls back to an empty string when the element is missing or
                    // has no text child.
                    String componentDesc = (null != eDesc && null != eDesc.getFirstChild()) ? eDesc.getFirstChild()
                            .getNodeValue() : ""; //$NON-NLS-1$
                    String componentLastChanged = eLastChanged.getFirstChild().getNodeValue();
                    if (componentType.equalsIgnoreCase(TABLE)) {
                        // The first sighting of a name wins: a later duplicate keeps the earlier
                        // description and timestamp, yet is still checked for an update below.
                        if (!lstTables.containsKey(componentName)) {
                            fourglTable = new FourglTable();
                            fourglTable.setDescription(componentDesc);
                            fourglTable.setLastUpdated(componentLastChanged);
                            lstTables.put(componentName, fourglTable);
                        }
                        // The cache decides from the name and lastChanged value. An outdated table
                        // is queued with its type string as received, and a current one is passed
                        // to the editor from the cache.
                        if (FourglScriptCache.getDefault(editor.getCurrentProject()).tableNeedsUpdate(
                                componentName, componentLastChanged))
                            subComponentDetails.add(new FourglComponent(componentType, componentName));
                        else
                            editor.addRelatedTable(componentName, (FourglTable) FourglScriptCache.getDefault(editor.getCurrentProject()).getTables().get(componentName));
                    } else if (componentType.equalsIgnoreCase(LIBRARY) || componentType.equalsIgnoreCase(FUNCTION_LC)) {
                        // Libraries and functions share lstScripts, so a library and a function
                        // with the same name map to one entry.
                        if (!lstScripts.containsKey(componentName)) {
                            libraryInfo = new FourglScript();
                            libraryInfo.setDescription(componentDesc);
                            libraryInfo.setLastUpdated(componentLastChanged);
                            lstScripts.put(componentName, libraryInfo);
                        }
                        if (FourglScriptCache.getDefault(editor.getCurrentProject()).scriptNeedsUpdate(
                                componentName, componentLastChanged))
                            subComponentDetails.add(new FourglComponent(componentType, componentName));
                        else{
                            // The script is current, so its cached functions are added to the
                            // editor without a backend call.
                            editor.addRelatedFunctions(((FourglScript) FourglScriptCache.getDefault(editor.getCurrentProject())
                                .getScripts().get(componentName)).getScriptFunctions());
                        }
                    }
                }
            }
            // All outdated components go to the backend in one call. Example: an outdated table T
            // and a current library L give an immediate add of L's functions and a request for
            // only [["table", "T"]].
            if (!subComponentDetails.isEmpty()) {
                getComponentDetails(subComponentDetails);
            }
            // Emptying the list leaves it ready for the next pass.
            subComponentDetails.clear();
        }
    }

    /**
     * Starts a call to the backend to get specific informations about this table
     * or function component
     *
     * @param allDetails
     *            List of Components which are outdated
     */
    private void getComponentDetails(List<FourglComponent> allDetails) {
        Element component;
        Element eName;
        Element eType;
        NodeList list = null;
        Document w3cDoc = null;
        IBseRuntime bseRuntime = null;
        try {
            // Each row holds {type, name} in queue order; two queued components give a 2×2 array.
            String[][] detailsList = new String[allDetails.size()][2];
            for (int i = 0; i < allDetails.size(); i++) {
                detailsList[i][0] = allDetails.get(i).getType();
                detailsList[i][1] = allDetails.get(i).getName();
            }
            ScriptEditor editor = mEditor;
            if (null == editor) {
                return;
            }
            // The provider is read again through the editor rather than from mProvider.
            ScriptEditorDocumentProvider provider = (ScriptEditorDocumentProvider) editor.getDocumentProvider();
            IFile file = provider.getFile();
            // Without a file no request is sent, and the queued components get no details in this
            // pass.
            if (null != file) {
                bseRuntime = BseRuntimeFactory.createBseRuntime(file);
                w3cDoc = bseRuntime.getComponentDetails(detailsList);
                list = w3cDoc.getElementsByTagName(COMPONENT);
            } else {
                return;
            }

            // The response is parsed like the script list. Only table and library/function types
            // are stored, and any other type is ignored.
            for (int i = 0; i < list.getLength(); i++) {
                final Node n = list.item(i);
                if (n instanceof Element) {
                    component = (Element) list.item(i);
                    eName = (Element) component.getElementsByTagName(NAME).item(0);
                    eType = (Element) component.getElementsByTagName(TYPE).item(0);
                    if (null == eName || null == eType) {
                        continue;
                    }
                    String componentType = eType.getFirstChild().getNodeValue();
                    String componentName = eName.getFirstChild().getNodeValue();
                    if (componentType.equalsIgnoreCase(TABLE)) {
                        storeTableDetails(componentName, component);
                    } else if (componentType.equalsIgnoreCase(LIBRARY) || componentType.equalsIgnoreCase(FUNCTION_LC)) {
                        storeScriptDetails(componentName, component);
                    }
                }
            }
        } catch (CoreException e) {
            // CoreException is logged here with its message and cause; other exceptions propagate
            // to run()'s catch.
            IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui.script.codeassist", //$NON-NLS-1$
                    IStatus.ERROR, e.getMessage(), e.getCause());
            FourglstudioUiPlugin.log(status);
        }
    }

    /**
     * Stores the Script component in the cache
     *
     * @param scriptName
     *            name of the script component
     * @param component
     *            script component details
     */
    private void storeScriptDetails(String scriptName, Element component) {
        // Only names already registered in lstScripts by the first pass are stored, so a detail
        // entry for an unknown name is ignored.
        ScriptEditor editor = mEditor;
        if (null != editor && lstScripts.containsKey(scriptName)) {
            NodeList listFunctions = component.getElementsByTagName(FUNCTION);
            lstScripts.get(scriptName).setScriptFunctions(HelpInfo.buildFunctionInfoList(listFunctions));
            // The same FourglScript object that was created in the first pass is put into the
            // project cache and then its functions are given to the editor.
            FourglScriptCache.getDefault(editor.getCurrentProject()).addScript(scriptName, lstScripts.get(scriptName));
            editor.addRelatedFunctions(lstScripts.get(scriptName).getScriptFunctions());
        }
    }


    /**
     * Stores the Table component in the cache
     *
     * @param tableName
     *            name of the current table
     * @param component
     *            table component details
     */
    private void storeTableDetails(String tableName, Element component) {
        ScriptEditor editor = mEditor;
        // Only tables registered in lstTables by the first pass are stored; other names in the
        // response are ignored.
        if (null != editor && lstTables.containsKey(tableName)) {
            NodeList listTableFields = component.getElementsByTagName(TABLEFIELD);
            lstTables.get(tableName).setTableFields(getTableFields(listTableFields));
            // The filled FourglTable is put into the project cache before the editor gets it, so
            // later passes can find it as current.
            FourglScriptCache.getDefault(editor.getCurrentProject()).addTable(tableName, lstTables.get(tableName));
            editor.addRelatedTable(tableName, lstTables.get(tableName));
        }
    }

    /**
     * Creates a list of Table Field Components
     *
     * @param list
     *            nodelist of table fields
     * @return hashmap of the table fields
     */

    private HashMap<String, FourglTableField> getTableFields(NodeList list) {
        HashMap<String, FourglTableField> lfields;
        Element eField;
        Element eName;
        Element eDesc;
        Element eType;
        NodeList listChilds;
        Element childElement;
        Element mNumber;
        Element mField;
        Element eDomain;
        // Fields are keyed by field name; a later field with the same name replaces an earlier
        // one.
        lfields = new HashMap<String, FourglTableField>();

        for (int i = 0; i < list.getLength(); i++) {
            final Node n = list.item(i);
            if (n instanceof Element) {
                eField = (Element) list.item(i);
                // getElementsByTagName searches every descendant in document order, so item(0) is
                // the first matching element at any depth under the tableField.
                eName = (Element) eField.getElementsByTagName(FIELD).item(0);
                eDesc = (Element) eField.getElementsByTagName(DESC).item(0);
                eType = (Element) eField.getElementsByTagName(TYPE).item(0);
                listChilds = eField.getElementsByTagName(CHILDFIELD);

                if (null == eName || null == eType) {
                    continue;
                }

                String fieldName = eName.getFirstChild().getNodeValue();
                String fieldDesc = (null != eDesc && null != eDesc.getFirstChild()) ? eDesc.getFirstChild()
                        .getNodeValue() : ""; //$NON-NLS-1$
                String fieldType = eType.getFirstChild().getNodeValue();
                FourglTableField fourglTableField = new FourglTableField();
                fourglTableField.setType(fieldType);
                fourglTableField.setDescription(fieldDesc);

                // Child fields are added in document order, each with its seq text and its field
                // name; an entry lacking either element is skipped.
                for (int j = 0; j < listChilds.getLength(); j++) {
                    final Node m = listChilds.item(j);
                    if (m instanceof Element) {
                        childElement = (Element) listChilds.item(j);
                        mNumber = (Element) childElement.getElementsByTagName(SEQNR).item(0);
                        mField = (Element) childElement.getElementsByTagName(FIELD).item(0);
                        if (null == mNumber || null == mField) {
                            continue;
                        }
                        String sequenceNumber = mNumber.getFirstChild().getNodeValue();
                        String childFieldName = mField.getFirstChild().getNodeValue();
                        fourglTableField.addChildField(sequenceNumber, childFieldName);
                    }
                }

                // Domain is optional, and a field without it keeps whatever default
                // FourglTableField has.
                eDomain = (Element) eField.getElementsByTagName(DOMAIN).item(0);
                if (null != eDomain) {
                    String fieldDomain = eDomain.getFirstChild().getNodeValue();
                    fourglTableField.setDomain(fieldDomain);
                }
                lfields.put(fieldName, fourglTableField);
            }
        }
        return lfields;
    }

    /**
     * Type and name of a component whose details are requested from the backend
     */
    protected class FourglComponent {
        private String type;
        private String name;

        /**
         * The arguments come in the order type, then name, matching the order of the columns in
         * the details request array.
         */
        public FourglComponent(String a_type, String a_name) {
            super();
            name = a_name;
            type = a_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String a_name) {
            name = a_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String a_type) {
            type = a_type;
        }
    }

}
