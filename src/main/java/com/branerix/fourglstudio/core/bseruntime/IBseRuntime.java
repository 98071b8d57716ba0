/*
 * Declares the operations the studio calls on an IBseRuntime. FourglCache obtains one per project
 * from BseRuntimeFactory.createBseRuntime and reads getBFlowDomains from it. The methods cover
 * pushing and compiling resources, opening editor, revision and compare dialogs, querying domains,
 * tables, components and permissions, managing activities, launching sessions and debug runtimes,
 * and in-context model work. Results come back as DOM Documents or Elements, ResponseMessage,
 * IStatus, booleans or typed collections, and many methods declare CoreException.
 */
package com.branerix.fourglstudio.core.bseruntime;

import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.core.FglException;
import com.branerix.fourglstudio.core.debug.model.IFourglProcess;
import com.branerix.fourglstudio.core.model.additional.HookType;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.model.additional.MappingsType;
import com.branerix.fourglstudio.proxy.component.SoftwareComponent;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.concrete.Column;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Menu;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Report;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Table;
import com.branerix.fourglstudio.proxy.tde.concrete.DocumentOutputManagementComponent;
import com.branerix.fourglstudio.proxy.tde.concrete.Layout;
import com.branerix.projectserver.IModelChangedListener;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.internal.CompileActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IBseRuntime {
	
	/**
	 * A class nested in an interface is implicitly public and static, so callers can build this
	 * holder without an IBseRuntime. Its four mutable fields start as null until set.
	 */
	class ContextMessageMappingsAndHooks {
		public MappingsType mappings;
		public HookType conditionHook;
		public HookType beforeMappingHook;
		public HookType afterMappingHook;
	}

	public void putToBseRuntime(IResource resource) throws CoreException;

	/**
	 * Unlike putToBseRuntime, this method declares no checked exception and returns a
	 * ResponseMessage for the caller to inspect.
	 */
	public ResponseMessage Compile(SoftwareComponent resourceData);

	/**
	 * The three editor methods take an IModelChangedListener alongside the component and report
	 * their outcome as an IStatus rather than by throwing.
	 */
	public IStatus executeSessionDFE(IModelChangedListener dfeDialogListener, DR_Controller dfeComponent);
	
	public IStatus executeTableFDE(IModelChangedListener fdeDialogListener, DR_Table fdeTable);

	public IStatus executeReportRLE(IModelChangedListener rleDialogListener, DR_Report rleReport, List<Layout> layouts);

	public IStatus executeRevisionsDialog(TDEProperties component);

	public void executeCompareDialog(IFile uploadFile);

	public ResponseMessage executeGenerateReport(DR_Report report);

	public ResponseMessage executePreviewMenu(DR_Menu menu);
	
	public Document executeAddCommentToScript(IFile script) throws CoreException;

	public Document executeAddCommentToHook(String component, String hookName) throws CoreException;

	public Document executeGetActivitySource(IFile source) throws CoreException;

	public Document executeGetProjectSource(IFile project) throws CoreException;

	public Document getScriptComponents(String scriptName, String activityName) throws CoreException;

	public Document getComponentDetails(String[][] components) throws CoreException;

	public Document getAllDomainsInApplication() throws CoreException;

	public Document getAllTablesInApplication() throws CoreException;

	public boolean validateTIV(String tableName, String tivFieldName);

	/**
	 * The boxed Integer lets an implementation return null, so callers that unbox it must allow
	 * for that.
	 */
	public Integer getMaxTIV(String tableName);

	/**
	 * The object-list pair takes IFile inputs for reading but plain names for deletion, and
	 * neither declares a checked exception.
	 */
	public Document getObjectList(List<IFile> files, boolean translatable, String sourceActivity);

	public Document deleteObjectList(List<String> objects, boolean translatable, String sourceActivity);

	/**
	 * Both file-creation methods declare the broad Exception, so callers must handle any failure,
	 * not only CoreException.
	 */
	public void copyFile(String languageName, String viewName, String newViewName, String iterationNumber) throws Exception;
	
	public void createDummySource(String sourceType, String viewName, String languageName, boolean learnMode) throws Exception;

	/**
	 * In the VSC group, executeVSC returns a boolean, the help request returns a DOM Element keyed
	 * by message number, and accepting or unaccepting a message returns an IStatus.
	 */
	public boolean executeVSC(IFile file, boolean isChecked);

	public Element getVSCMessageHelpRequest(int msgNumber);

	public IStatus acceptVSCMessage(String text, String objectName);

	public IStatus unacceptVSCMessage(String dialogInput);

	public CompileActivity compileActivity() throws CoreException;

	public void cleanActivity() throws CoreException;

	public void closeActivity(boolean empty) throws CoreException;

	public void closeActivity(boolean empty, CMComponentProperties cmActivity) throws CoreException;

	public void moveComponents(ProjectProperties conversionProperties, CMComponentProperties[] componentArray) throws CoreException;
	
	public void convertRuntime(IFile file);

	public void createTables(IFile fileToCreateTables);

	/**
	 * Takes the session's credentials, login-attempt limit, logging settings, backend ID and
	 * activity project in one call, and fails with CoreException.
	 */
	public void launchSession(String name, String password, int loginAttempts, boolean connectToStudio, boolean log, boolean query, String logFile, String logLevel, String logActions, boolean logScreenshot, String backendID, IProject activity)
			throws CoreException;

	/**
	 * Takes the same IFourglProcess type that the debug events resolve from the launch manager.
	 */
	public IDebugRuntime createDebugRuntime(IFourglProcess process) throws CoreException;

	public boolean checkRuntimeBaseVRC(String appName, String appVersion, String stcVersion) throws CoreException;

	public boolean hasTableEditPermission(String tableName);

	/**
	 * The permission and document-management queries declare FglException instead of
	 * CoreException.
	 */
	public boolean hasComponentPermission(String componentName, String interfaceName) throws FglException;

	public TreeMap<String, DocumentOutputManagementComponent> getDocumentManagementComponentList( String template ) throws FglException;

	public IFile getDocumentManagementSource( String project, String name ) throws FglException;

	public CMComponentProperties getComponentImplementation(String interfaceName, String componentName, String baseVersion);

	public HashMap<String, String> getAllContextMessages() throws CoreException;

	public IStatus generateInContextModelLibrary(String libraryXML);

	public IStatus createInContextModel(String modelName);

	public Document getImpactedInContextModels(String message) throws CoreException;

    public void getTableModelDataForReferenceModel(String language, String libraryXML, InContextImplementationModel referenceModel)  throws CoreException ;

	public InContextImplementationModel getTableModelData(String table) throws Exception;

	/**
	 * Returns the mappings and the three hooks for one table and message together in a single
	 * ContextMessageMappingsAndHooks.
	 */
	public ContextMessageMappingsAndHooks getContextMessageMappingsAndHooksForTable(String table, String message) throws CoreException;

	public ResponseMessage compileSource(String sourceText, String sourceName, String activityName) throws CoreException;

	public Document getInContextModelRelatedComponents(String type, String source) throws CoreException;

	public String browseBackendFolder(String activityName) throws CoreException;

	public String createIEXPatch(String activityName, String patchName, boolean patchNewObjects, boolean generateDocumentIndex) throws CoreException;

	public List<Column> getCustomerDefinedFields(String table) throws CoreException;

    /**
     * FourglCache calls this only when the project's runtime supports BFlow domains. It copies the
     * entries into its own TreeMap and ignores a CoreException, which leaves that map empty.
     */
    public Map<String, String> getBFlowDomains() throws CoreException ;
}
