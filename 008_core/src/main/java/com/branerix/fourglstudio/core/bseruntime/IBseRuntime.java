/*
 * Declares what a runtime backend offers the studio: compiling components and sources, opening
 * editors and dialogs for sessions, tables, reports and menus, querying scripts, components,
 * domains, tables and context models, managing activities, launching sessions and creating debug
 * runtimes. Query calls return DOM Documents or Elements. Backend calls return ResponseMessage,
 * and several editor and dialog calls return IStatus. Many methods declare CoreException, so
 * callers must handle some failures as checked exceptions rather than as a returned status. The
 * interface also nests one plain holder that bundles the mappings and hooks read for a table.
 */
package com.branerix.fourglstudio.core.bseruntime;

import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.core.debug.model.IFourglProcess;
import com.branerix.fourglstudio.core.model.additional.HookType;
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

public interface IBseRuntime {
	/**
	 * Returns nothing, so the only failure signal for the given resource is CoreException.
	 */
	public void putToBseRuntime( IResource compActivityResource ) throws CoreException;
	/**
	 * Unlike compileSource, which takes raw text, a file name and a language, this takes a
	 * SoftwareComponent and declares no checked exception, so callers read the outcome from the
	 * ResponseMessage.
	 */
	public ResponseMessage Compile( SoftwareComponent src );
	public IStatus executeSessionDFE( IModelChangedListener listener, DR_Controller controller );
	public IStatus executeTableFDE( IModelChangedListener listener, DR_Table table );
	/**
	 * The report is passed with its list of Layout objects, while the session and table editor
	 * calls take only a listener and one model object.
	 */
	public IStatus executeReportRLE( IModelChangedListener listener, DR_Report report, List<Layout> layouts );
	public IStatus executeRevisionsDialog( TDEProperties undotde );
	public void executeCompareDialog( IFile selectedSource );
	public ResponseMessage executeGenerateReport( DR_Report report );
	public ResponseMessage executePreviewMenu( DR_Menu menu );
	public Document executeAddCommentToScript( IFile activity ) throws CoreException;
	/**
	 * Among these Document-returning calls, this is the only one that takes two plain strings
	 * instead of an IFile.
	 */
	public Document executeAddCommentToHook( String activity, String at ) throws CoreException;
	public Document executeGetActivitySource( IFile scriptPath ) throws CoreException;
	public Document executeGetProjectSource( IFile activity ) throws CoreException;
	public Document getScriptComponents( String type, String subtype ) throws CoreException;
	public Document getComponentDetails( String[][] seekParams ) throws CoreException;
	public Document getAllDomainsInApplication() throws CoreException;
	public Document getAllTablesInApplication() throws CoreException;
	public boolean validateTIV( String tableNumber, String object );
	/**
	 * Returns a boxed Integer rather than int, so a caller unboxing it must allow for null.
	 */
	public Integer getMaxTIV( String tableNumber );
	public boolean executeVSC( IFile activity, boolean cleanup );
	public Element getVSCMessageHelpRequest( int errorNumber );
	public IStatus acceptVSCMessage( String ruleName, String source );
	public IStatus unacceptVSCMessage( String ruleName );
	public CompileActivity compileActivity() throws CoreException;
	public void cleanActivity() throws CoreException;
	
	/**
	 * Two overloads: one takes only the force flag, the other also receives component properties,
	 * and both may throw CoreException.
	 */
	public void closeActivity( boolean force ) throws CoreException;
	public void closeActivity( boolean force, CMComponentProperties properties ) throws CoreException;

	public void moveComponents(ProjectProperties p, CMComponentProperties[] comps) throws CoreException;
	public void convertRuntime( IFile scriptFile );
	public void createTables( IFile scriptFile );

	/**
	 * The whole launch configuration arrives as separate positional arguments, several of them
	 * adjacent booleans of the same type, so each call site must match the order exactly.
	 */
	public void launchSession( String url, String sessionCode, int sessionId, boolean usedefaultBrowser, boolean doFlushDatabases, boolean defaultBrowserOnIE, 
			String clientDir, String serverDir, String filter, boolean sortFilteredComponents, boolean enableDebugging, String runtimeApplicationArgs, IProject project) throws CoreException;

	public IDebugRuntime createDebugRuntime( IFourglProcess process ) throws CoreException;
	
	public boolean checkRuntimeBaseVRC( String runtime, String base, String vrc ) throws CoreException;
	
	public boolean hasTableEditPermission (String tableNumber);
	
	public CMComponentProperties getComponentImplementation(String name, String type, String subtype);

	public HashMap<String, String> getAllContextMessages() throws CoreException;
	public IStatus generateInContextModelLibrary( String contextBO );
	public IStatus createInContextModel( String contextBO );
	public Document getImpactedInContextModels( String contextBO ) throws CoreException;
	public void getTableModelDataForReferenceModel( String modelName, String reference, InContextImplementationModel m ) throws CoreException;
	/**
	 * The only method here declaring the broad Exception instead of CoreException, so callers must
	 * catch Exception.
	 */
	public InContextImplementationModel getTableModelData( String name ) throws Exception;
	/**
	 * Plain holder with four public mutable fields and only the default constructor; as a member
	 * of an interface it is implicitly static and can be created without an IBseRuntime instance.
	 */
	public class ContextMessageMappingsAndHooks
	{
		public MappingsType mappings;
		public HookType conditionHook;
		public HookType beforeMappingHook;
		public HookType afterMappingHook;
	}
	/**
	 * Callers receive one holder bundling the mapping set with the condition, before-mapping and
	 * after-mapping hooks for the given table and name.
	 */
	public ContextMessageMappingsAndHooks getContextMessageMappingsAndHooksForTable( String table, String trrName ) throws CoreException;

	public ResponseMessage compileSource(String source, String filename, String lang) throws CoreException;
	public Document getInContextModelRelatedComponents( String model, String ctxModLib ) throws CoreException;
	/**
	 * Marking the parameter final in an interface has no effect on callers or on implementations.
	 */
	public String browseBackendFolder( final String title ) throws CoreException;
	/**
	 * The file name comes before the folder here, while CreateIEXPatch in the proxies package
	 * takes the folder first and the file name second, so the order must be swapped when passing
	 * them through.
	 */
	public String createIEXPatch(  String filename,  String folder,  boolean primaryLang,  boolean includeDebugObjs,  boolean includeSources ) throws CoreException;
}
