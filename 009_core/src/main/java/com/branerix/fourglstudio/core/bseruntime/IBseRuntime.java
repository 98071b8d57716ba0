/*
 * Declares the operations a tool can request from the BSE runtime: compiling components and
 * sources, opening the dialog, table, report, revision and compare tools, querying application
 * metadata, running VSC checks and accepting their messages, managing activities, launching
 * sessions and debug runtimes, and working with in-context models. Results come back as IStatus
 * for tool launches, ResponseMessage for compile, report and menu calls, DOM Document or Element
 * for queries, and plain values for checks. Many methods declare CoreException, so callers must be
 * ready to handle that failure.
 */
package com.branerix.fourglstudio.core.bseruntime;

import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.core.debug.model.IFourglProcess;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.model.additional.MappingsType;
import com.branerix.fourglstudio.proxy.component.SoftwareComponent;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Menu;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Report;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Table;
import com.branerix.fourglstudio.proxy.tde.concrete.Layout;
import com.branerix.projectserver.IModelChangedListener;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.internal.CompileActivity;

import java.util.HashMap;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This interface provides BSE runtime interaction. 
 */
public interface IBseRuntime {
	
    /**
     * Accepts any IResource, not only files, and reports failure by throwing CoreException.
     */
    void putToBseRuntime(IResource fileSource) throws CoreException;

	// Lifecycle Entity Engine
	ResponseMessage Compile(SoftwareComponent component);
	// --Lifecycle Entity Engine --//
	

	// Dialog Front-End Engine
	IStatus executeSessionDFE(IModelChangedListener listener, DR_Controller controller);
	// Table/Topic Front-End Engine
	IStatus executeTableFDE(IModelChangedListener listener, DR_Table table);

	// Revisions Dialog
	IStatus executeRevisionsDialog(TDEProperties properties);
	/**
	 * Unlike the other dialog launchers it returns nothing, so callers get no status to check.
	 */
	void executeCompareDialog(IFile file);
	
    // Report Layout Engine
    IStatus executeReportRLE(IModelChangedListener component, DR_Report report, List<Layout> layouts);

    // Generate Report
    ResponseMessage executeGenerateReport(DR_Report report);
    
    // Preview Menu Engine
    ResponseMessage executePreviewMenu(DR_Menu connection);
    
    Document executeAddCommentToScript(IFile helpScriptFile) throws CoreException;
    
    Document executeAddCommentToHook(String hookName, String comment) throws CoreException;

    Document executeGetActivitySource(IFile fileSource) throws CoreException;

    Document executeGetProjectSource(IFile helpScriptFile) throws CoreException;

    Document getScriptComponents(String activity, String scriptId) throws CoreException;

    /**
     * Takes a two-dimensional key array, so several components can be requested in one call.
     */
    Document getComponentDetails(String[][] componentKeys) throws CoreException; 

    Document getAllDomainsInApplication() throws CoreException;

    Document getAllTablesInApplication() throws CoreException;

    /**
     * Only answers yes or no, so a caller that needs the reason for rejecting a value gets none
     * from this call.
     */
    boolean validateTIV(String tiv, String value);

    /**
     * Returns a boxed Integer, so null is a legal result and unboxing it into an int would throw
     * NullPointerException.
     */
    Integer getMaxTIV(String tiv);

	/**
	 * The boolean result and the silent flag are the only signals this signature gives the caller.
	 */
	boolean executeVSC(IFile fileSource, boolean silent);

    Element getVSCMessageHelpRequest(int messageId);
    
    /**
     * Accepting a message needs a run id, while unacceptVSCMessage below takes only the message.
     */
    public IStatus acceptVSCMessage(String message, String runId);
    public IStatus unacceptVSCMessage(String message);
    // Many Actions with runtime
    public CompileActivity compileActivity() throws CoreException;
    public void cleanActivity() throws CoreException;
    public void closeActivity(boolean isSave) throws CoreException;
    /**
     * Overload of the method above that also receives the hook's component properties.
     */
    public void closeActivity(boolean isSave, CMComponentProperties hookProperties) throws CoreException;
    public void convertRuntime(final IFile file);
    
    public void createTables(final IFile file);
    /**
     * Five boolean flags sit in fixed positions among the parameters, so swapping two of them
     * still compiles and silently changes the launch.
     */
    public void launchSession(String controllerFile, String host, int sltPort, boolean connectToProc, boolean runLocal, boolean safeMode, String user, String password,
            String defaultLanguage, boolean debug, boolean useRuntime, IProject project) throws CoreException;
    
    /**
     * Builds an IDebugRuntime for the given process and throws CoreException if that fails.
     */
    public IDebugRuntime createDebugRuntime(IFourglProcess process) throws CoreException;
    public boolean checkRuntimeBaseVRC(String user, String password, String path) throws CoreException;

	public boolean hasTableEditPermission(String string);

	public CMComponentProperties getComponentImplementation(String implementationName, String activity,	String item);

	public void moveComponents(ProjectProperties projectProperties, CMComponentProperties[] selection) throws CoreException;

	public HashMap<String, String> getAllContextMessages() throws CoreException;
    
	public Document getImpactedInContextModels(String componentName) throws CoreException;
	
	public IStatus createInContextModel(String activityName);
	
	public IStatus generateInContextModelLibrary(String libraryName);
	
	public MappingsType getContextMessageMappingForTable(String tableName, String referenceName) throws CoreException;
	
	/**
	 * Declares the broad Exception rather than CoreException, so callers must catch Exception.
	 */
	public InContextImplementationModel getTableModelData(String tableName) throws Exception ;
	
	/**
	 * Returns nothing, so any result can reach the caller only through the supplied model.
	 */
	public void getTableModelDataForReferenceModel(String tableName, String referenceFile, InContextImplementationModel model) throws CoreException;
	
	/**
	 * Takes its sources and the error format as strings rather than workspace files.
	 */
	public ResponseMessage compileSource(String airBSM, String inContextModelFileAsString, String compileErrorsFormat) throws CoreException;
	
	public Document getInContextModelRelatedComponents(String inContextModel, String compileErrorsFormat) throws CoreException;
}
