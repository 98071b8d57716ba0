/*
 * Gives an Eclipse project a single gateway to the backend for compiling, editing, checking and
 * browsing its components. Most operations follow one pattern: build a request object, bind it to
 * a BdeManager and the activity context element, call execute(), check the ResponseMessage for a
 * fault, then read values out of the XML data area. The constructor fixes the shared state: the
 * project, its administration, its properties, the activity ID and two backend addresses, plus a
 * manager for the development-time address. The external editors, component details and the domain
 * and table browses instead start a dedicated backend and stop it in a finally block. Workspace
 * files are pushed to the CM store before backend work that needs current content, and are pulled
 * back or recovered afterwards.
 */
package com.branerix.fourglstudio.core.bseruntime;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.DllManager;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.fourglcm.baanscm.CmBrowseComponents;
import com.branerix.fourglcm.core.administration.Administration;
import com.branerix.fourglcm.core.administration.IAdministration;
import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.core.FglException;
import com.branerix.fourglstudio.core.FglMessage;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.bseruntime.proxies.AddCommentToHook;
import com.branerix.fourglstudio.core.bseruntime.proxies.AddCommentToScript;
import com.branerix.fourglstudio.core.bseruntime.proxies.BrowseBackendFolder;
import com.branerix.fourglstudio.core.bseruntime.proxies.CheckCompany;
import com.branerix.fourglstudio.core.bseruntime.proxies.CheckRuntimeBaseVRC;
import com.branerix.fourglstudio.core.bseruntime.proxies.CleanActivity;
import com.branerix.fourglstudio.core.bseruntime.proxies.CloseTask;
import com.branerix.fourglstudio.core.bseruntime.proxies.CompileSource;
import com.branerix.fourglstudio.core.bseruntime.proxies.ComponentPermission;
import com.branerix.fourglstudio.core.bseruntime.proxies.ConvertRuntime;
import com.branerix.fourglstudio.core.bseruntime.proxies.CreateIEXPatch;
import com.branerix.fourglstudio.core.bseruntime.proxies.CreateInContextModel;
import com.branerix.fourglstudio.core.bseruntime.proxies.CreateTables;
import com.branerix.fourglstudio.core.bseruntime.proxies.DeleteObjectList;
import com.branerix.fourglstudio.core.bseruntime.proxies.EditLayoutReportEditor;
import com.branerix.fourglstudio.core.bseruntime.proxies.ExecuteCompareDialog;
import com.branerix.fourglstudio.core.bseruntime.proxies.ExecuteDFE;
import com.branerix.fourglstudio.core.bseruntime.proxies.ExecuteFDE;
import com.branerix.fourglstudio.core.bseruntime.proxies.ExecuteShowRevisions;
import com.branerix.fourglstudio.core.bseruntime.proxies.GenerateInContextModelLibrary;
import com.branerix.fourglstudio.core.bseruntime.proxies.GenerateReport;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetActivitySourceRequest;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetBFlowDomains;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetComponentDetails;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetContextMessageMapping;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetContextMessages;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetCustomerDefinedFields;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetDocumentManagementSourceNames;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetDocumentOutputManagementSource;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetImpactedInContextModels;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetInContextModelRelatedComponents;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetObjectList;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetOpenDeclaration;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetOpenDeclarationResponse;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetProjectSourceRequest;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetScriptComponents;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetTableModelForReferenceModel;
import com.branerix.fourglstudio.core.bseruntime.proxies.IsDevelopmentMachine;
import com.branerix.fourglstudio.core.bseruntime.proxies.LaunchProcess;
import com.branerix.fourglstudio.core.bseruntime.proxies.MaxToolsInterfaceVersion;
import com.branerix.fourglstudio.core.bseruntime.proxies.MoveComponent;
import com.branerix.fourglstudio.core.bseruntime.proxies.PreviewMenu;
import com.branerix.fourglstudio.core.bseruntime.proxies.TablePermission;
import com.branerix.fourglstudio.core.debug.model.IFourglProcess;
import com.branerix.fourglstudio.core.model.adapter.EMFManager;
import com.branerix.fourglstudio.core.model.additional.AdditionalFactory;
import com.branerix.fourglstudio.core.model.additional.ContextMessageType;
import com.branerix.fourglstudio.core.model.additional.HookType;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.model.additional.MappingType;
import com.branerix.fourglstudio.core.model.additional.MappingsType;
import com.branerix.fourglstudio.core.model.additional.ReferencedTableType;
import com.branerix.fourglstudio.core.model.additional.SourceType;
import com.branerix.fourglstudio.core.model.additional.TableType;
import com.branerix.fourglstudio.core.tde.TDEContainer;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;
import com.branerix.fourglstudio.proxy.build.Compile;
import com.branerix.fourglstudio.proxy.component.SoftwareComponent;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.ContextMessageMappingType;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.InContextModelType;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ScriptFileType;
import com.branerix.fourglstudio.proxy.resource.TDEResource;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.TDESourceCode;
import com.branerix.fourglstudio.proxy.tde.concrete.Column;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_AdditionalFile;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Label;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Menu;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Report;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Table;
import com.branerix.fourglstudio.proxy.tde.concrete.DocumentOutputManagementComponent;
import com.branerix.fourglstudio.proxy.tde.concrete.Layout;
import com.branerix.fourglstudio.proxy.tde.concrete.datatype;
import com.branerix.fourglstudio.proxy.vsc.AcceptVSCMessage;
import com.branerix.fourglstudio.proxy.vsc.ExecuteVSC;
import com.branerix.fourglstudio.proxy.vsc.GetVSCMessageHelp;
import com.branerix.fourglstudio.proxy.vsc.IsVSCEnabled;
import com.branerix.fourglstudio.proxy.vsc.UnAcceptVSCMessage;
import com.branerix.projectserver.IModelChangedListener;
import com.branerix.projectserver.IProjectProperties;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.ProjectserverPlugin;
import com.branerix.projectserver.ui.internal.CompileActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.MultiRule;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds per-project state and two lookup caches that last as long as the instance; nothing in this
 * class ever clears them.
 */
public class BseRuntime implements IBseRuntime {

	/**
	 * Used for checkout queries, the VSC happy flag and registering recovered files; it is set
	 * once in the constructor.
	 */
	private IAdministration m_administration = null;
	private IProject m_project;
	/**
	 * Activity ID element passed as context with most requests; a few requests pass null instead.
	 */
	private Element m_cmElementContext = null;
	/**
	 * Shared manager for the development-time address; the external editors and some browse and
	 * detail queries use a dedicated manager instead.
	 */
	private BdeManager m_bdeManager = null;
	// Address of Backend where to execute Standard Functions for this
	// VS project. => Development/Compile
	private String m_bc_address;
	// Address of Backend where to execute  Business Logic for this 
	// VS project. => Debug/Run
	private String m_rt_address;
	/**
	 * Source of the capability check, the repository addresses, the base VRC, the task data and
	 * the default localization used throughout.
	 */
	private ProjectProperties m_properties=null;
	
	/**
	 * These codes select the branch of the switch inside the job that executeExternalEditor
	 * builds; a code with no case leaves the job status at OK without starting any editor.
	 */
	private static final int EDITOR_DFE = 0;
	private static final int EDITOR_RLE = 1;
	private static final int EDITOR_FDE = 3;
	private static final int EDITOR_REVISIONS = 4;
	//Tags enclosing the start time in the backend response
	private static final String START_TIME_TAG1 = "<startTime>"; 
	/**
	 * recoverComponents cuts the text between these two tags out of the response data area and
	 * uses it as the cutoff for modified components.
	 */
	private static final String START_TIME_TAG2 = "</startTime>";

	/**
	 * Tag names that the document output management methods read from backend responses.
	 */
	private static final String DOC_SOURCE_TAG = "docTypeSource";
	private static final String REP_RULE_SOURCE_TAG = "reportRuleSource";
	private static final String SOURCE_TAG = "source";
	/**
	 * BDE name set on source requests only when the development backend reports the
	 * supportsStudioComponentGet capability.
	 */
	private static final String DEFAULT_BDE = "StudioComponent";
	/**
	 * Caches for BDEManager requests
	 */
	private final Hashtable<String,Boolean> tableEditPermissionCache = new Hashtable<String,Boolean>();
	/**
	 * Maximum tools interface version per two-character package code, filled by getMaxTIV; a
	 * failed lookup is never stored, so it is retried on the next call.
	 */
	private final Hashtable<String,Integer> TivCache = new Hashtable<String,Integer>();

	/**
	 * Construction order matters: the capability check runs before the activity ID and addresses
	 * are read, so an outdated setup throws CoreException (code 4) before any backend manager is
	 * created.
	 */
	BseRuntime(IResource resource) throws CoreException {
		m_project = resource.getProject();
		
		// The field starts as null, so this branch always runs during construction.
		if (m_administration == null) {
			m_administration = Administration.getAdministration(m_project);
		}
		m_properties = new ProjectProperties(m_project);
		
		if (! m_properties.hasAllRequiredCapabilities())  {
			Exception versionError=new Exception("You are using an old version of " +
					"Application Studio; You have to install a newer version");
			throw new CoreException(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core",
					4, versionError.getMessage(), versionError));
		}
		
		// The activity ID, both addresses and the shared manager are read once here; later changes
		// to the project properties are not seen by this instance.
		m_cmElementContext = m_properties.getActivityID();
		m_bc_address = m_properties.getDevelopmentTimeRepositoryAddress();
		m_rt_address = m_properties.getRunTimeRepositoryAddress();
        m_bdeManager=ConnectivityProxyPlugin.getOLEBdeManager(m_bc_address);
	}

	/**
	 * Needs no instance; it builds its own manager from the development-time address. A fault
	 * becomes a plain Exception carrying the fault message, and the result is true when the data
	 * area text contains "true" anywhere, e.g. "<enabled>true</enabled>".
	 */
	public static boolean isVscEnabled(IProjectProperties projectProperties) throws Exception{
		Element cmElementContext = projectProperties.getActivityID();
		String bc_address= projectProperties.getDevelopmentTimeRepositoryAddress();
        BdeManager bdeManager=ConnectivityProxyPlugin.getOLEBdeManager(bc_address);
		IsVSCEnabled l_vsc = new IsVSCEnabled();
		
    	l_vsc.setBdeManager(bdeManager, cmElementContext);
		ResponseMessage rm = l_vsc.execute();
		if (rm.hasFault()) {
			throw new Exception (rm.getFaultStatus().getMessage());
		}
		String s =  rm.getDataAreaContentsAsString();
		if (s != null && s.contains("true")) {
			return true;
		} else {
			return false;
		}
	}	
	
	/**
	 * Sends the development-machine request with a null context and reads only the text of the
	 * first isDevMachine element. Any text containing "yes" gives true; a missing element or an
	 * element with no child gives false.
	 */
	public static boolean isDevSystem(IProjectProperties projectProperties) throws CoreException{
		String bc_address=  projectProperties.getDevelopmentTimeRepositoryAddress();
        BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bc_address); 
        IsDevelopmentMachine isdevmachine = new IsDevelopmentMachine();
    	isdevmachine.setBdeManager(bdeManager, null);
    	ResponseMessage rspMessage = isdevmachine.execute();
    	Document doc = rspMessage.getDataAreaContentsAsDocument();
    	String s = null;
    	Node nIsDevMachine = null;
		nIsDevMachine = doc.getElementsByTagName("isDevMachine").item(0);
        if (null !=  nIsDevMachine && null !=  nIsDevMachine.getFirstChild()){
            s =  nIsDevMachine.getFirstChild().getNodeValue();
        }  
		if (s != null && s.contains("yes")) {
			return true;
		} else {
			return false;
		}		
    }
	
	/**
	 * Sends the same request as isDevSystem but reads the first hasDevLicense element; the result
	 * is true only when its text contains "yes".
	 */
	public static boolean hasDevLicense(IProjectProperties projectProperties) throws  CoreException{
		String bc_address=  projectProperties.getDevelopmentTimeRepositoryAddress();
        BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bc_address); 
        IsDevelopmentMachine isdevmachine = new IsDevelopmentMachine();
    	isdevmachine.setBdeManager(bdeManager, null);
    	ResponseMessage rspMessage = isdevmachine.execute();
    	Document doc = rspMessage.getDataAreaContentsAsDocument();
    	String s = null;
    	Node nIsDevMachine = null;
		nIsDevMachine = doc.getElementsByTagName("hasDevLicense").item(0);
        if (null !=  nIsDevMachine && null !=  nIsDevMachine.getFirstChild()) {
        	s =  nIsDevMachine.getFirstChild().getNodeValue();
        }
		if (s != null && s.contains("yes")) {
			return true;
		} else {
			return false;
		}	
	}
	/**
	 * Compile the given software component.
	 */
	@Override
	public ResponseMessage Compile(SoftwareComponent sc) {
		// The response is returned as received, fault included, so callers must check hasFault
		// themselves.
		ResponseMessage response=null;
		IFile file=sc.getFile();
		Compile compile = new Compile(sc.getType());
		compile.setName(sc.getName());
		// A checked-out file tells the backend to build a personalized version rather than the
		// shared one.
		boolean needsPersonalizedBuild = m_administration.isCheckedout(file);
		compile.setCheckedOut(needsPersonalizedBuild);
		compile.setBdeManager(m_bdeManager, m_cmElementContext);
		response=compile.execute();
	    return response;
	}

	/**
	 * Get software component from BSE region: the workspace file of the 
	 * given resource is updated from the CM component.
	 * 
	 * @param resource
	 * @return  file which has been updated in the workspace
	 */
	private IFile getFromBseRuntime(IResource resource) throws CoreException {

		// Pulls only the given component back from the CM store: setUpdateRelatedComponents(false)
		// stops linked components from being refreshed along with it.
		ICMComponent cmComponent = CMFactory.createCMComponent(m_project);
		cmComponent.setUpdateRelatedComponents(false);
		return cmComponent.updateComponent(resource) ;

	}
	
	/**
	 * Put software component to the CMStore
	 * 
	 * @param resource
	 * @throws CoreException
	 */
	@Override
	public void putToBseRuntime(IResource resource) throws CoreException{
		// Copies the workspace content into the CM store so the backend works on the local edits;
		// the editors call this before launching when the file is checked out.
		ICMComponent cmComponent = CMFactory.createCMComponent(m_project);
		cmComponent.copyToCMStore(resource);
		return ;
	}
	
	/**
	 * Execute compare dialog
	 * @param componentFile file
	 */
	@Override
	public void executeCompareDialog(IFile componentFile)  {	
		// The name and type are read from the TDE properties of the file; any failure, including a
		// missing file, is printed and swallowed, and the response is not inspected.
		try {
			TDEFactory tdeFactory = new TDEFactory();
			TDEProperties tdeProperties = tdeFactory.getTDEProperties(componentFile);
			String name =tdeProperties.getName();
			String type = tdeProperties.getType();
			ExecuteCompareDialog crRequest = new ExecuteCompareDialog(name, type);
			crRequest.setBdeManager(m_bdeManager, m_cmElementContext);
			crRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	
	/**
	 * SchedulingRule for the ExternalEditor job
	 */
	private class ExecuteExternalEditorSchedulingRule implements ISchedulingRule {
		/**
		 * Compared by reference in isConflicting, so only jobs built for the same IResource object
		 * conflict through this rule.
		 */
		private IResource m_resource; // resource (TDE Resource)
		private IResource m_sourceresource = null; // sourceresource (TDE source code (e.g. report rules))
		
		private ExecuteExternalEditorSchedulingRule(IResource resource, IResource sourceresource) {
			this.m_resource = resource;
			this.m_sourceresource = sourceresource;
		}

		/**
		 * Contains any rule of the same class, whatever resource it holds, which lets a combined
		 * MultiRule include other instances of this rule.
		 */
		public boolean contains(ISchedulingRule a_rule) {
			boolean contains = a_rule instanceof ExecuteExternalEditorSchedulingRule; 
			return contains;
		}

		public boolean isConflicting(ISchedulingRule a_rule) {
			if (a_rule instanceof ExecuteExternalEditorSchedulingRule) {
				// Reference equality: the rules conflict only when both hold the very same
				// resource object.
				boolean isConflicting	=	m_resource == ((ExecuteExternalEditorSchedulingRule)a_rule).m_resource;
				return isConflicting;
			}
			return false;
		}
		
		/**
		 * Combines the modify rule of the source file (if any), the modify rule of the TDE file
		 * and this rule. MultiRule.combine returns the other rule when one argument is null, so a
		 * missing source file simply drops out.
		 */
		private ISchedulingRule getCombinedRule(){
			IResourceRuleFactory l_ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
			ISchedulingRule l_combinedRule = MultiRule.combine(m_sourceresource==null?null:l_ruleFactory.modifyRule(m_sourceresource), l_ruleFactory.modifyRule(m_resource));
			l_combinedRule = MultiRule.combine(l_combinedRule, this);			
			return l_combinedRule; 
		}
	}
	
	/**
	 * Execute Revisions dialog
	 */
	@Override
	public IStatus executeRevisionsDialog(final TDEProperties tde)  {
		// Passes no listener and no layouts, so nobody is told when the model is in use and the
		// job opens the revisions dialog only.
		return executeExternalEditor("Revisions Dialog",EDITOR_REVISIONS,null,tde,null);
	}
	
	/**
	 * Execute Dynamic Form Editor
	 * The editor runs in a job, i.e. this method returns immediately.
	 * @param editor listener which is informed while the model is in use
	 * @param sessionTDE
	 */
	@Override
	public IStatus executeSessionDFE(final IModelChangedListener editor, final DR_Controller sessionTDE) {
		// The job casts the properties to DR_Controller, which this signature already guarantees.
		return executeExternalEditor("Dynamic Form Editor", EDITOR_DFE, editor, sessionTDE, null);
	}
	
	 /**
 	 * Execute Report Layout Editor
 	 */
	@Override
	public IStatus  executeReportRLE(final IModelChangedListener editor, final DR_Report reportTDE, final List<Layout> aLayoutList) {
		// The layout list is forwarded to the job as extra data and sent to the editor as layout
		// entries.
		return executeExternalEditor("Report Layout Editor",EDITOR_RLE,editor,reportTDE, aLayoutList);		
	}
	
	/**
	 * Execute Table Field Dependency Editor
	 */
	@Override
	public IStatus  executeTableFDE(final IModelChangedListener editor, final DR_Table tableTDE) {
		return executeExternalEditor("Field Dependency Editor", EDITOR_FDE, editor, tableTDE, null);		
	}
	
	/**
	 * Execute an external editor
	 * 
	 * @param sEditorName      name of the editor (for display)
	 * @param editortype       one of:
	 * <li>EDITOR_DFE  Dynamic Form Editor
	 * <li>EDITOR_RLE  Report Layout Editor
	 * <li>EDITOR_FDE  Field Dependency Editor
	 * <li>EDITOR_REVISIONS  Revisions Dialog
	 * @param editor           listener which is informed while the model is in use (may be null)
	 * @param tdeProperties    properties of the component to be edited
	 * @param extraData        layouts for the report layout editor (may be null)
	 * @return status          OK if initialization completes normally 
	 */
	public IStatus executeExternalEditor(final String sEditorName,final int editortype, final IModelChangedListener editor, final TDEProperties tdeProperties, final List<Layout> extraData ) {
		// Reads the TDE file up front because it is needed for the scheduling rule, which must be
		// set before the job is scheduled.
		IFile tdeFile = tdeProperties.getTDEPropertiesFile().getFile();
		IFile tdeSourceFile = null;
		try {
			// The source file is looked up only for components that support source; it is added to
			// the rule so an editor cannot run while that source is being changed.
			TDEContainer tdeContainer = new TDEContainer(tdeFile);
			if (tdeContainer.getProperties().supportsSource()) {
				TDESourceCode tdeSourceCode = tdeContainer.getSourceCode();
				if (tdeSourceCode != null) {
					tdeSourceFile = tdeSourceCode.getTDESourceCodeFile().getFile();
				}
			}

		} catch (CoreException e) {
			// ignore exception. If no tde source file can be determined, the source sheduling condition is left out
		}
		// Copies the address into a final local so the anonymous job can read it.
		final String f_bc_address = m_bc_address;
		final String l_tdeName = tdeProperties.getName();		
		// The job name shows the editor name and the component name, e.g. "external editor 'Report
		// Layout Editor' (abc)" for component "abc".
		final WorkspaceJob job = new WorkspaceJob("external editor '"+sEditorName+"' ("+l_tdeName+")") {
			@Override
			public IStatus runInWorkspace(IProgressMonitor monitor) {
				BdeManager dedicatedManager = null;
				try {
					// Each run gets its own backend, and the finally block stops it after the
					// editor returns, whether or not it succeeds.
					dedicatedManager = ConnectivityProxyPlugin.startDedicatedOleBackend(f_bc_address);					
					IStatus editstatus = Status.OK_STATUS;
					// Precondition: the TDE properties must be the subtype the editor type expects
					// (DR_Controller, DR_Table, DR_Report). Another type throws
					// ClassCastException, which the CoreException handler does not catch, although
					// the finally block still runs.
					switch (editortype){
					case EDITOR_DFE:
						editstatus =  startSessionDFE(dedicatedManager, (DR_Controller) tdeProperties);
						break;
					case EDITOR_FDE:
						editstatus = startTableFDE(dedicatedManager, (DR_Table) tdeProperties);
						break;
					case EDITOR_RLE:
						editstatus = startReportRLE(dedicatedManager, (DR_Report) tdeProperties, extraData);
						break;
					case EDITOR_REVISIONS:
						editstatus = startRevisionsDialog(dedicatedManager, tdeProperties);
						break;
					}
				    return editstatus;
			    }
			    catch (CoreException ce) {
			    	// Only CoreException is logged here; the start methods turn their own
			    	// exceptions into an error status through processException.
			    	FourglstudioCorePlugin.log(ce);
			    	return ce.getStatus();
			    }
			    finally {
			    	// The backend is stopped first, then the listener is released, matching the
			    	// modelInUse(true) that the scheduling method set.
			    	if (dedicatedManager!=null) {
			    		ConnectivityProxyPlugin.stopDedicatedOleBackend(dedicatedManager); 
			    	}
					if (editor != null) { 
						editor.modelInUse(false);
					}
			    }
			}

			// Steps: read the checkout state, push the file if checked out, run the form editor,
			// and on a fault turn the message into a logged error status. If the file is checked
			// out, it then pulls the file back with autobuild off, schedules label recovery and
			// clears the VSC flag.
			private IStatus startSessionDFE(BdeManager dedicatedManager, DR_Controller sessionTDE) {
				IResource sessionFile = sessionTDE.getTDEPropertiesFile().getFile();
				// The checkout state is read once and drives the push before the editor, the flag
				// sent to the editor, and the pull afterwards.
				boolean isCheckedOut = CMFactory.createCMLocalRegistry(sessionFile).isCheckedout(sessionFile);
				try {
					// if modified, copy workspace file to CMStore
					if (isCheckedOut){ 
						// Without this push the editor would open the version held in the CM store
						// rather than the local edits.
						BseRuntime.this.putToBseRuntime(sessionFile);						
					}
			
					ExecuteDFE execDFE = new ExecuteDFE();
					execDFE.setName(sessionTDE.getName());
					// Only the form editor request carries the version ID of the TDE.
					execDFE.setVersionID(sessionTDE.getVersionID());
					execDFE.setIsCheckedOut(isCheckedOut);
					execDFE.setBdeManager(dedicatedManager, m_cmElementContext);
					ResponseMessage rspMessage = execDFE.execute();
					if (rspMessage.hasFault()){
						throw new Exception(rspMessage.getFaultStatus().getMessage());
					}
					if (isCheckedOut) {
						// Autobuild is switched off while the file is pulled back, so the
						// workspace change does not start a build; the finally block restores the
						// earlier state even if the pull fails.
						boolean l_autoBuildState = setAutobuild(false);
						try{
							BseRuntime.this.getFromBseRuntime(sessionFile);				
							// recover new generated labels
							recoverComponentsInJob(rspMessage,FourglStudioFileExtensions.ComponentFileType.Label);
						} finally{
							setAutobuild( l_autoBuildState);
						}
						// always remove the VscHappy flag.
						m_administration.setVSCHappy((IFile)sessionFile, false);
					}
				}
				catch (Exception e){
				    return processException(e);
				} 
				return Status.OK_STATUS;
			}

			// Execute Table Field Dependency Editor
			private IStatus startTableFDE(BdeManager dedicatedManager, DR_Table tableTDE) {
				IResource tableFile = tableTDE.getTDEPropertiesFile().getFile();
				// Check out status of workspace file
				boolean isCheckedOut = CMFactory.createCMLocalRegistry(tableFile).isCheckedout(tableFile);
				// if modified, copy workspace file to CMStore
				try {
					if (isCheckedOut) {
						BseRuntime.this.putToBseRuntime(tableFile);
					}					
					ExecuteFDE execFDE = new ExecuteFDE();
					execFDE.setName(tableTDE.getName());
					execFDE.setIsCheckedOut(isCheckedOut);
					execFDE.setBdeManager(dedicatedManager, m_cmElementContext);
					ResponseMessage rspMessage = execFDE.execute();
										
					// A fault is raised as an Exception so the shared catch turns it into a logged
					// error status; a faulted editor run leaves the workspace file untouched.
					if (rspMessage.hasFault()){
						throw new Exception(rspMessage.getFaultStatus().getMessage());
					}
					
					if (isCheckedOut) {
						// update workspace from the CM component
						BseRuntime.this.getFromBseRuntime(tableFile);
					}
				}
				catch (Exception e){
					return BseRuntime.this.processException(e);
				} 
				return Status.OK_STATUS;
			}
			
			
		    // Execute Report Layout Editor
			private IStatus startReportRLE(BdeManager dedicatedManager, DR_Report reportTDE, List<Layout> aLayoutList) {
				try {
					// Check out status of workspace file
					IResource reportFile = reportTDE.getTDEPropertiesFile().getFile();
					boolean isCheckedOut = CMFactory.createCMLocalRegistry(reportFile).isCheckedout(reportFile);
					
					// if modified, copy workspace file to CMStore
					if (isCheckedOut) {
						BseRuntime.this.putToBseRuntime(reportFile);
					}
					
					String name = reportTDE.getName();
					
					EditLayoutReportEditor ERPLayoutEditor = new EditLayoutReportEditor();
					ERPLayoutEditor.setName(name);
					
					if(isCheckedOut)
						ERPLayoutEditor.setCheckedOut("yes");
					else
						ERPLayoutEditor.setCheckedOut("no");
					
					ERPLayoutEditor.setBdeManager(dedicatedManager, m_cmElementContext);
					
					// Each layout adds one entry: its numeric type as a decimal string, its input
					// field and its sequence. For example, type 2 becomes "2". A null list sends
					// no layout entries.
					if (aLayoutList != null) {
						Iterator<Layout> iterator = aLayoutList.listIterator();
						while(iterator.hasNext()) {
							Layout lLayout = iterator.next();
							ERPLayoutEditor.setLayout(Integer.toString(lLayout.getLayoutType()), lLayout.getInputField() ,lLayout.getSequence());
						}
					}
					ResponseMessage response = ERPLayoutEditor.execute();
					if (response.hasFault()) {
						throw new Exception(response.getFaultStatus().getMessage());
					}
					// Only checked-out reports are pulled back and have their generated labels
					// recovered; the report is not pushed again afterwards.
					if (isCheckedOut) {
						// update workspace from the CM component
						boolean l_autoBuildState = setAutobuild(false);
						try{
							BseRuntime.this.getFromBseRuntime(reportFile);
							// recover new generated labels
							recoverComponentsInJob(response,FourglStudioFileExtensions.ComponentFileType.Label);
						} finally{
							setAutobuild( l_autoBuildState);
						}
					}
				}
				catch (Exception e){
					return BseRuntime.this.processException(e);
				} 
				return Status.OK_STATUS;
			}
			// Execute Revisions Dialog
			public IStatus startRevisionsDialog(BdeManager dedicatedManager, TDEProperties tde) {
				try {
					String sName = tde.getName();
					String sType = tde.getType();
					ExecuteShowRevisions rev = new ExecuteShowRevisions(sName, sType);
					rev.setBdeManager(dedicatedManager, m_cmElementContext);					
					ResponseMessage response = rev.execute();
					if (response.hasFault()) {
						throw new Exception(response.getFaultStatus().getMessage());
					}
					IFile componentFile = tde.getTDEPropertiesFile().getFile();					
					getFromBseRuntime(componentFile);
				}
				catch (Exception e){
					return BseRuntime.this.processException(e);
				} 
				return Status.OK_STATUS;
			}
			
			/**
			 * Switch autobuild mode
			 * 
			 * @param newState true for autobuild, false for no autobuild
			 * @return autobuild status before change
			 */
			private boolean setAutobuild(boolean newState){
				IWorkspace workspace = ResourcesPlugin.getWorkspace();
				IWorkspaceDescription description = workspace.getDescription();
				boolean l_autoBuilding = description.isAutoBuilding();
				if(l_autoBuilding!= newState){
					description.setAutoBuilding(newState);
					try{
						workspace.setDescription( description );
					}
					catch(CoreException e){
						// ignored
					}
				}
				return l_autoBuilding;				
			}
		};
		
		// Built from the TDE file and the optional source file found above; see getCombinedRule
		// for how the parts are joined.
		final ISchedulingRule l_rule  = new ExecuteExternalEditorSchedulingRule(tdeFile, tdeSourceFile).getCombinedRule();		 
		job.setRule(l_rule);
		// The listener is told the model is in use before scheduling, so it is already marked when
		// the job starts; the job's finally block sets it back to false.
		if (editor != null) {
			editor.modelInUse(true);
		}
		// Interactive priority and a 100 ms delay; this method returns OK at once, and the real
		// outcome is the job's status.
		job.setPriority(Job.INTERACTIVE);
		job.schedule(100);
		return Status.OK_STATUS;
		
	}


	/**
	 * Wraps recoverComponents in its own workspace job with a 200 ms delay, named e.g. "Recover
	 * 'Labels" for the Label type. Any error status goes to the job instead of the caller.
	 */
	private void recoverComponentsInJob(final ResponseMessage response, final ComponentFileType componentType) {
		// recover the components in a separate job
		WorkspaceJob job = new WorkspaceJob("Recover '"+componentType+"s" ) {
			@Override
			public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException {
			  	return recoverComponents(response, componentType);
			}
		};
		job.setPriority(Job.INTERACTIVE);			
		job.schedule(200);
	}
	
	// recover components from CMStore (generated, modified);
	private IStatus recoverComponents(final ResponseMessage response, final ComponentFileType componentType) {
        // The localization capability is asked at most once per call and only when a new label
        // file is met; these two flags hold the cached answer.
        boolean isLocEnvRead = false;
		boolean isLocEnv = false;
		// determine the start time from the response
		String sResponse = response.getDataAreaContentsAsString();			
		String sStarttime = "";
		// Example: for a data area "x<startTime>T1</startTime>", index1 is 1 and the substring
		// runs from 1+11 up to the closing tag, giving "T1".
		int index1 = sResponse.indexOf(START_TIME_TAG1);
		int index2 = sResponse.indexOf(START_TIME_TAG2, index1);			
		// The tag must sit after position 0; when it is missing, or the data area starts with it,
		// the start time stays "" and is passed on as is.
		if (index1>0) 
			 sStarttime = sResponse.substring(index1+START_TIME_TAG1.length(), index2);
		ICMStore l_cmStore = CMFactory.createCMStore(m_project);
		CMComponentProperties[] mC = l_cmStore.getModifiedComponents(sStarttime, componentType.getItemType());
		for(int i=0; i < mC.length; i++){
			// Determine workspace file
			TDEResource componentResource = null;
			try {
				// The last argument is false for every component; a component whose resource
				// cannot be built is logged and skipped.
				componentResource = new TDEResource(
						m_project,
						mC[i].getName(),
						mC[i].getType(),
						false);
			} catch (CoreException ex) {
				FourglstudioCorePlugin.log(ex);
				continue;
			}

			IPath path = componentResource.filePath();
			IFile compFile = m_project.getFile(path);
			try {
				// A file already in the workspace is only refreshed from the CM store;
				// administration bookkeeping is done only for newly copied files.
				if (compFile.exists()) {
					// update the component resource file
					l_cmStore.getCMComponent().updateComponent(compFile);
				} else {
					IFile recoveredFile = l_cmStore.getCMComponent().copyToWorkspace(mC[i].getName(),
							mC[i].getType() );
										
					// Both flags come from the CM store entry and are used below to register the
					// new file with the administration.
					boolean isModOrCreated = mC[i].isCreatedOrCheckedIn();
					boolean isCheckedOut = mC[i].isCheckedOut();
					
					// Only label recovery inspects the copied file; other component types go
					// straight to administration registration.
					if (componentType==FourglStudioFileExtensions.ComponentFileType.Label) {
						TDEContainer tdeContainer = new TDEContainer(recoveredFile);
						TDEProperties tdeProp = tdeContainer.getProperties();
						if (tdeProp instanceof DR_Label) {
							if (! isLocEnvRead) {
								isLocEnv =	FourglStudioCapabilities.Capability.supportsLocalizationDevelopment.
								hasCapability(m_properties.getDevelopmentEnvironmentAddress());
								isLocEnvRead=true; 
							}
							// With the localization capability, a new label gets the project's
							// default localizations, is saved, and is copied back to the CM store
							// so both sides hold the same content.
							if (isLocEnv) {
								((DR_Label) tdeProp).setLocalizations(tdeProp.setDefaultLocalizations(m_properties.getDefaultLocalization()));
								tdeProp.save();
								l_cmStore.getCMComponent().copyToCMStore(recoveredFile);
							}
						}
					} 
					// The third argument is always false here, while the checkout and created
					// flags come from the CM store entry.
					m_administration.updateComponent(recoveredFile, isCheckedOut, false, isModOrCreated);
				}
			} catch (CoreException ce) {
				FourglstudioCorePlugin.log(ce);
			}
		}
		return Status.OK_STATUS;
	}

	
	/**
	 * The version ID is the project's application base VRC, read from a fresh ProjectProperties. A
	 * fault is thrown inside the try and caught by the same try, so any failure is logged and the
	 * method returns null instead of throwing.
	 */
	@Override
	public Document getScriptComponents(String componentType,
			String componentName) throws CoreException {
		try {
			ProjectProperties proj = new ProjectProperties(m_project);
			GetScriptComponents add = new GetScriptComponents();
			add.setName(componentName);
			add.setType(componentType);
			add.setVersionID(proj.getApplicationBaseVRC());
			add.setBdeManager(m_bdeManager, m_cmElementContext);
			ResponseMessage response = add.execute();
			if (response.hasFault()) {
				throw new CoreException(response.getFaultStatus());
			}

			return response.getResponseMessageDataAreaAsDocument();
		} catch (Exception e) {
			processException(e);
		}
		return null;
	}

	/**
	 * Sends one name/type pair per row (row[0] is the name, row[1] the type) and ends the list
	 * with an empty pair, as the object list methods also do. The dedicated backend starts before
	 * the empty-array check, so an empty array still starts and stops a backend and returns null.
	 */
	@Override
	public Document getComponentDetails(String[][] components)
			throws CoreException {
		BdeManager dedicatedManager = null;
		try {
			dedicatedManager = ConnectivityProxyPlugin.startDedicatedOleBackend(m_bc_address);
			if (components.length==0){
				return null;
			}
			GetComponentDetails add = new GetComponentDetails();
			add.setBdeManager(dedicatedManager, m_cmElementContext);
			for (int i = 0; i<components.length;i++){
				add.setComponent(components[i][0],components[i][1]);
			}
			add.setComponent("", "");
			ResponseMessage response = add.execute();
			// The CoreException is caught just below, so callers see any failure as a logged error
			// and a null result, never as an exception.
			if (response.hasFault()){
				throw new CoreException(response.getFaultStatus());
			}
			return response.getResponseMessageDataAreaAsDocument();
		} catch (Exception e) {
			processException(e);
		}
		finally {
			if (dedicatedManager!=null) 
				ConnectivityProxyPlugin.stopDedicatedOleBackend(dedicatedManager); 
		}
		return null;
	}
	
	/**
	 * Get all components of type "domain"
	 * @return document with all domains
	 * @throws CoreException
	 */
	@Override
	public Document getAllDomainsInApplication() throws CoreException {
		BdeManager dedicatedManager = null;
		try {
			dedicatedManager = ConnectivityProxyPlugin.startDedicatedOleBackend(m_bc_address);
			ICMStore l_cmStore = CMFactory.createCMStore(m_project);
			CmBrowseComponents browseComponents = l_cmStore.browseComponents(
					ComponentFileType.Domain.getItemType(), "*", "", 1);
			browseComponents.addSelection("name");
			browseComponents.addSelection("datatype.nativeDatatype");
			browseComponents.addSelection("description");
			browseComponents.addSelection("Enumeration");
			browseComponents.addSelection("Segments");
			browseComponents.setMaxNumberOfObjects(0);
			browseComponents.setBdeManager(dedicatedManager, m_cmElementContext);
			ResponseMessage response = browseComponents.execute();
			if (response.hasFault()) {
				throw new CoreException(response.getFaultStatus());
			}
			return response.getResponseMessageDataAreaAsDocument();
		} catch (Exception e) {
			processException(e);
		}
		finally {
			if (dedicatedManager!=null) {
				ConnectivityProxyPlugin.stopDedicatedOleBackend(dedicatedManager);
			}
		}
		return null;
	}

	/**
	 * Get all components of type "table"
	 * @return document with all tables
	 * @throws CoreException
	 */
	@Override
	public Document getAllTablesInApplication() throws CoreException {
		BdeManager dedicatedManager = null;
		try {
			dedicatedManager = ConnectivityProxyPlugin.startDedicatedOleBackend(m_bc_address);
			ICMStore l_cmStore = CMFactory.createCMStore(m_project);
			CmBrowseComponents browseComponents = l_cmStore.browseComponents(
					ComponentFileType.Table.getItemType(), "*", "", 1);
			browseComponents.addSelection("name");
			browseComponents.addSelection("description");
			browseComponents.setMaxNumberOfObjects(0);
			browseComponents.setBdeManager(dedicatedManager, m_cmElementContext);
			ResponseMessage response = browseComponents.execute();
			if (response.hasFault()) {
				throw new CoreException(response.getFaultStatus());
			}
			return response.getResponseMessageDataAreaAsDocument();
		} catch (Exception e) {
			processException(e);
		}
		finally {
			if (dedicatedManager!=null) 
				ConnectivityProxyPlugin.stopDedicatedOleBackend(dedicatedManager); 
		}
		return null;
	}

	/**
	 * Create Comment in Script
	 */

	@Override
	public Document executeAddCommentToScript(IFile scriptFile) throws CoreException {
		try {
			SoftwareComponent comp =new SoftwareComponent(scriptFile, false);
			IFile componentFile = comp.getFile();
			putToBseRuntime(componentFile);
			ProjectProperties proj = new ProjectProperties(m_project);
			AddCommentToScript add = new AddCommentToScript(comp.getType());
			add.setName(comp.getName());
			add.setType(comp.getType());
			add.setVersionID(proj.getApplicationBaseVRC());
			add.setBdeManager(m_bdeManager, m_cmElementContext);
			ResponseMessage response = add.execute();
			if (response.hasFault()){
				throw new Exception(response.getFaultStatus().getMessage());
			}
			return response.getResponseMessageDataAreaAsDocument();
		} catch (Exception e) {
			throw new CoreException(processException(e));
		}

	}

	/**
	 * Add comment to a hook for the given package code and source
	 */
	@Override
	public Document executeAddCommentToHook(String packageCode, String source) throws CoreException {
		try {
			AddCommentToHook msg = new AddCommentToHook(packageCode, source);
			msg.setBdeManager(m_bdeManager,m_cmElementContext);
			ResponseMessage response = msg.execute();
			if (response.hasFault())
				throw new CoreException(response.getFaultStatus());
			return response.getResponseMessageDataAreaAsDocument();
		} catch (Exception e) {
			throw new CoreException(processException(e));
		}
	}



	@Override
	public Document executeGetActivitySource(IFile scriptFile) throws CoreException {

		try {
			SoftwareComponent comp =new SoftwareComponent(scriptFile, false);
			ProjectProperties proj = new ProjectProperties(m_project);
			GetActivitySourceRequest source = new  GetActivitySourceRequest(comp.getType());
			if (FourglStudioCapabilities.Capability.supportsStudioComponentGet.
					hasCapability(proj.getDevelopmentTimeRepositoryAddress())) {
				source.setBdeName(DEFAULT_BDE); 
			}
			source.setName(comp.getName());
			source.setType(comp.getType());
			source.setVersionID(proj.getApplicationBaseVRC());
			source.setBdeManager(m_bdeManager, m_cmElementContext);
			ResponseMessage response = source.execute();
			if (response.hasFault()){
				throw new Exception(response.getFaultStatus().getMessage());
			}
			return response.getResponseMessageDataAreaAsDocument();
		} catch (Exception e) {
			throw new CoreException(processException(e));
		}

	}
	

	@Override
	public Document executeGetProjectSource(IFile scriptFile) throws CoreException {

		try {
			SoftwareComponent comp =new SoftwareComponent(scriptFile, false);
			ProjectProperties proj = new ProjectProperties(m_project);
			GetProjectSourceRequest source = new  GetProjectSourceRequest(comp.getType());
			if (FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(proj.getDevelopmentTimeRepositoryAddress())) {
				source.setBdeName(DEFAULT_BDE); 
			}
			source.setName(comp.getName());
			source.setType(comp.getType());
			source.setVersionID(proj.getApplicationBaseVRC());
			source.setBdeManager(m_bdeManager, m_cmElementContext);
			ResponseMessage response = source.execute();
			if (response.hasFault()){
				return null;
			}

			return response.getResponseMessageDataAreaAsDocument();
		} catch (Exception e) {
			throw new CoreException(processException(e));
		}
	}
	
	@Override
	public boolean validateTIV(String TIV, String componentCode) {
		try {
			//Check if TIV is empty String
			if (TIV.trim().equalsIgnoreCase(""))
				return false;

			int TIVToCheck = Integer.parseInt(TIV);
			Integer maxTiv = getMaxTIV(componentCode);
			if (TIVToCheck > maxTiv.intValue())
				return false;

			return true;
		} catch (Exception e) {
			processException(e);
		}
		return false;
	}

	@Override
	public Integer getMaxTIV(String componentCode) {
		Integer maxTiv=null;
		try {
			String packageCode =  componentCode.substring(0, 2);
			maxTiv = TivCache.get(packageCode);
			if (maxTiv == null){
				MaxToolsInterfaceVersion max = new MaxToolsInterfaceVersion(packageCode);
				max.setBdeManager(m_bdeManager, m_cmElementContext);
				ResponseMessage rspMessage1 = max.execute();
				// Parse Result
				Document doc1 = rspMessage1.getResponseMessageDataAreaAsDocument();
				Node node1 = null;
				node1 = doc1.getElementsByTagName("tivLevel").item(0);
				// Only a response with a tivLevel element is cached; with no such element the
				// result stays null and the next call asks the backend again.
				if (node1 != null) {
					String value = node1.getFirstChild().getNodeValue();
					int responseMaxTiv = Integer.parseInt(value);
					maxTiv = responseMaxTiv;
					TivCache.put(packageCode, maxTiv);
				} 
			}
		} catch (Exception e){
			processException(e);
		}
		return maxTiv;
	}

	@Override
	public Document getObjectList(List<IFile> items, boolean isRuntime,String baseVRC){
		try {
			BdeManager bdeManager=ConnectivityProxyPlugin.getOLEBdeManager(isRuntime?m_rt_address:m_bc_address); 
			if (items.size()==0){
				return null;
			}
			GetObjectList getObjectList = new GetObjectList();
			getObjectList.setBdeManager(bdeManager, isRuntime?ProjectProperties.createActivityID("", "", "", baseVRC, ""):m_cmElementContext);

			for(IFile file : items){
				// The component type is taken from the extension, and the name is the file name
				// with ".ext" removed. For example, "abc.ext" gives "abc". replace removes every
				// occurrence of the dotted extension, not only the trailing one.
				String fileExtension = file.getFileExtension();
				ComponentFileType compType = ScriptFileType.getComponentTypeFromExtension(fileExtension);
				String fileName =  file.getName().replace("."+fileExtension, "");
				getObjectList.setComponent(compType.getItemType(), fileName);
			}
			// An empty component closes the list, matching the empty pair sent by
			// getComponentDetails.
			getObjectList.setComponent("", "");
			ResponseMessage response = getObjectList.execute();
			if (response.hasFault()){
				throw new CoreException(response.getFaultStatus());
			}
			return response.getResponseMessageDataAreaAsDocument();
		} catch (Exception e){
			processException(e);

		}
		return null;	
	}

	@Override
	public Document deleteObjectList(List<String> items, boolean isRuntime,String baseVRC){
		try {
			BdeManager bdeManager=ConnectivityProxyPlugin.getOLEBdeManager(isRuntime?m_rt_address:m_bc_address); 
			if (items.size()==0){
				return null;
			}
			DeleteObjectList deleteObjList = new DeleteObjectList();
			deleteObjList.setBdeManager(bdeManager, isRuntime?ProjectProperties.createActivityID("", "", "", baseVRC, ""):m_cmElementContext);

			for(String file : items){
				deleteObjList.setComponent(file);
			}
			deleteObjList.setComponent("");
			ResponseMessage response = deleteObjList.execute();
			if (response.hasFault()){
				throw new CoreException(response.getFaultStatus());
			}
			return response.getResponseMessageDataAreaAsDocument();
		} catch (Exception e){
			processException(e);

		}
		return null;	
	}

	@Override
	public void copyFile(String sourceConnectionAddress, String sourceComponent, String targetConnectionAddress, String targetComponent) throws Exception{

		DllManager dllSourceManager = JCAPlugin.getDefault().getDllManager(sourceConnectionAddress);
		try {
			InputStream inputStream = dllSourceManager.openForRead(sourceComponent, false);
			try {
				DllManager dllTargetManager = JCAPlugin.getDefault().getDllManager(targetConnectionAddress);
				try {
					OutputStream outputStream = dllTargetManager.openForWrite(targetComponent, false);	
					try {
						byte buffer[] = new byte[1024];
						int len = inputStream.read(buffer);

						while (len != -1){

							outputStream.write(buffer,0,len);
							len = inputStream.read(buffer);
						}
					} finally {
						outputStream.close();
					}
				} finally {
					dllTargetManager.closeConnection();
				}
			} finally {
				inputStream.close();
			}
		} finally {
			dllSourceManager.closeConnection();
		}
		
	}
	
	@Override
	public void createDummySource(String targetLocation, String targetObject, String targetConnectionAddress, boolean isFunction) throws Exception{
		String dummyScript = "|* This dummy script is generated to support remote debugging in Application Studio.";
		// Replaces the last "/o" in the location. For example, "/app/oab/oc" becomes
		// "/app/oab/pc", or "/app/oab/ic" for a function. The lookahead skips every "/o" that has
		// another "/o" after it.
		String sourceFolder = targetLocation.replaceFirst("(?s)/o(?!.*?/o)", isFunction?"/i":"/p");
		// Replaces only the first "o" in the object name, then turns ".dbg" into "0". For example,
		// "oabc.dbg" becomes "pabc0" (or "iabc0" for a function); the name is joined straight onto
		// the folder.
		String sourceName = targetObject.replaceFirst("o", isFunction?"i":"p");
		sourceName = sourceName.replace(".dbg", "0"); 
		String sourcePath = sourceFolder+sourceName;
		
		DllManager dllTargetManager = JCAPlugin.getDefault().getDllManager(targetConnectionAddress);
		try {
			// An existing file is left untouched; only a missing source gets the one-line UTF-8
			// placeholder, and the connection is closed in every case.
			if (! fileExists(dllTargetManager, sourcePath)){
				OutputStream outputStream = dllTargetManager.openForWrite(sourcePath, true);
				try {
					outputStream.write(dummyScript.getBytes(Charset.forName("UTF-8")));
				} finally {
					outputStream.close();
				}
			}
		} finally {
			dllTargetManager.closeConnection();
		}
		
	}
	
	/**
	 * Tests existence by trying to open the file for reading; any exception counts as "does not
	 * exist", and a stream that opened is closed at once.
	 */
	private boolean fileExists(DllManager dllManager, String filePath){
		
		boolean fileExists = false;
		try {
			InputStream inputStream = dllManager.openForRead(filePath, true);
			fileExists = true;
			inputStream.close();
		} catch (Exception e) {
			// file cannot be opened => does not exist
		}
		
		return fileExists;
	}
	
	/**
	 * Preview a Menu TDE
	 */
	@Override
	public ResponseMessage executePreviewMenu(DR_Menu menuTDE){
		ResponseMessage response=null;
		try {
			PreviewMenu preview = new PreviewMenu();
			preview.setName(menuTDE.getName());
			preview.setVersionID(menuTDE.getVersionID());
			preview.setBdeManager(m_bdeManager, m_cmElementContext);
			response = preview.execute();
			if(response.hasFault())
				throw new Exception(response.getFaultStatus().getMessage());
		}
		catch (Exception e){
			processException(e);
		}

		return response;
	}
	
	/**
	 * Generate a report and recover the generated labels and reports
	 * @param reportTDE
	 */
	@Override
	public ResponseMessage executeGenerateReport(DR_Report reportTDE) {
		GenerateReport generateReport = new GenerateReport();
		
		generateReport.setName(reportTDE.getReportName());
		generateReport.setVersionID("");
		generateReport.setDescription(reportTDE.getReportDescription());
		generateReport.setAdditionalConstraints(reportTDE.getReportToolsInterfaceVersion());
		generateReport.setDescriptionReference(reportTDE.getReportLabelCode());
		generateReport.setType("report");
		generateReport.setTable(reportTDE.getGenerateTable());
		generateReport.setOverwrite(reportTDE.isGenerateOverWrite());
		generateReport.setSize(reportTDE.getReportDefaultReportSize());
		generateReport.setReportType(reportTDE.getGenerateType());
		generateReport.setUsedIndex(reportTDE.getGenerateUsedIndex());
		generateReport.setViewFieldsPageOn(reportTDE.getGenerateViewFieldsPageOn());
		generateReport.setViewFieldsPageOff(reportTDE.getGenerateViewFieldsPageOff());
		generateReport.setInputfields(reportTDE.getReportInputFields());
		generateReport.setBdeManager(m_bdeManager, m_cmElementContext);

		ResponseMessage response = generateReport.execute();
		if(response.hasFault())
			return response;

		recoverComponents(response, FourglStudioFileExtensions.ComponentFileType.Label);
		recoverComponents(response, FourglStudioFileExtensions.ComponentFileType.Report);


		return response;
	}
	/**
	 *  Close the current activity
	 */
	@Override
	public void closeActivity(boolean a_isCancel) throws CoreException{
		IProjectProperties pr = new ProjectProperties(m_project);
		closeActivity(a_isCancel, null);
		pr.setTaskAssignedTo("nobody - (Activity closed or ended)");
	}

	@Override
	public void closeActivity(boolean a_isCancel, CMComponentProperties componentProperties) throws CoreException{
		IProjectProperties pr = new ProjectProperties(m_project);
		CloseTask closeTask = new CloseTask(a_isCancel, pr.integrationWithPMC(), componentProperties);
		closeTask.setBdeManager(m_bdeManager, m_cmElementContext);
		ResponseMessage l_response = closeTask.execute();
		if (l_response.hasFault()){
			throw new CoreException(l_response.getFaultStatus());
		}
		Document docCloseTask = l_response.getResponseMessageDataAreaAsDocument();
		Node nameNode = docCloseTask.getElementsByTagName("FglStudio").
		item(0).getFirstChild().getFirstChild();

		if(!nameNode.getNodeValue().equalsIgnoreCase("0")){
			throw new CoreException(Status.CANCEL_STATUS);
		}

	}

	@Override
	public void moveComponents(ProjectProperties properties, CMComponentProperties[] components) throws CoreException {
		MoveComponent moveComp = new MoveComponent();
		moveComp.setActivityName(properties.getTaskName());
		moveComp.setActivityUUID(properties.getTaskLabel());
		moveComp.setActivityBaseVRC(properties.getApplicationBaseVRC());
		moveComp.setActivityContext(properties.getTaskContext());

		String componentString = "";
		// Builds one fragment per component and skips null entries. For example, name "a" with
		// type "t" gives "<Component><name>a</name><type>t</type></Component>", and the fragments
		// are joined in array order.
		for(CMComponentProperties componentProperties : components){
			if(componentProperties != null)
				componentString += "<Component><name>" + componentProperties.getName() + "</name><type>" + componentProperties.getType() + "</type></Component>";
		}

		moveComp.setComponentsToMove(componentString);

		moveComp.setBdeManager(m_bdeManager, m_cmElementContext);
		ResponseMessage l_response = moveComp.execute();
		if (l_response.hasFault()){
			throw new CoreException(l_response.getFaultStatus());
		}
		Document docCloseTask = l_response.getResponseMessageDataAreaAsDocument();
		Node nameNode = docCloseTask.getElementsByTagName("FglStudio").
		item(0).getFirstChild().getFirstChild();
		// Same result rule as closeActivity: only "0" counts as success, and anything else throws
		// with the cancel status.
		if(!nameNode.getNodeValue().equalsIgnoreCase("0")){
			throw new CoreException(Status.CANCEL_STATUS);
		}
	}
	/**
	 * Convert Runtime
	 */
	@Override
	public void convertRuntime(IFile componentFile) {
		try {
			TDEFactory tdeFactory = new TDEFactory();
			TDEProperties tdeProperties = tdeFactory.getTDEProperties(componentFile);
			String name = tdeProperties.getName();
			String type = tdeProperties.getType();
			ComponentFileType compType = ComponentFileType.getComponentTypeFromType(type);
			ConvertRuntime crRequest = new ConvertRuntime(compType, name);
			crRequest.setBdeManager(m_bdeManager, m_cmElementContext);
			crRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void createTables(IFile componentFile) {
		try {
			TDEFactory tdeFactory = new TDEFactory();
			TDEProperties tdeProperties = tdeFactory.getTDEProperties(componentFile);
			String name =tdeProperties.getName();
			String type = tdeProperties.getType();
			ComponentFileType compType = ComponentFileType.getComponentTypeFromType(type);
			CreateTables crRequest = new CreateTables(compType, name);
			crRequest.setBdeManager(m_bdeManager, m_cmElementContext);
			crRequest.execute();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 *  Execute vsc on the given component file
	 *  and create markers for the results
	 *  
	 *  @param a_componentFile   component file to check
	 *  @return true if blocking errors were found
	 */
	@Override
	public boolean executeVSC(final IFile a_componentFile, boolean isChanged) {
		String sComponentExtension = a_componentFile.getFileExtension();
		ComponentFileType ctType = ComponentFileType.getComponentTypeFromExtension(sComponentExtension);
		String sComponentName = a_componentFile.getName();
		// Strips the dot and extension by length. For example, "abc.ext" has length 7, minus 3
		// minus 1 leaves "abc".
		sComponentName =  sComponentName.substring(0, sComponentName.length()-sComponentExtension.length()-1);
	    ExecuteVSC l_vsc = new ExecuteVSC(sComponentName, ctType.getItemType());

	    l_vsc.setBdeManager(m_bdeManager, m_cmElementContext);
		ResponseMessage rM = l_vsc.execute();
		
        Document docDA = rM.getDataAreaContentsAsDocument();

		boolean bBlockingErrors = true;

		if(docDA!= null){
        Element elemVSC = docDA.getDocumentElement();
		try{
			
			
			// Only the first vscResult element is parsed; a missing element makes the construction
			// or parse throw, which the catch prints, leaving blocking errors at true.
			final VSCResult vscResult = new VSCResult((Element)elemVSC.getElementsByTagName("vscResult").item(0));
			
	        bBlockingErrors = vscResult.parseXML();
	        
	        IWorkspaceRunnable l_markerRunnable = new IWorkspaceRunnable()  {
				@Override
				public void run(IProgressMonitor a_monitor) throws CoreException {
					vscResult.createMarkers(a_componentFile);
				}
	          };
	          
	          IWorkspace l_workspace = ResourcesPlugin.getWorkspace();
	          // Markers are created in a workspace runnable with AVOID_UPDATE, so resource change
	          // notifications are deferred while they are being added.
	          l_workspace.run(l_markerRunnable, null, IWorkspace.AVOID_UPDATE, null);	
          
		} 
		catch(Exception ex){
			ex.printStackTrace();	
		}
		}
		// modifying the a_componentFile resource (i.e. updating VscHappy attribute) forces reloading of marker decorator
		m_administration.setVSCHappy(a_componentFile, ! bBlockingErrors);
		
		// Fired after the flag is set, so listeners see the new VSC state together with the new
		// markers.
		FourglstudioCorePlugin.getDefault().fireResourceChanged(a_componentFile);
		return bBlockingErrors;
	}


	@Override
	public IStatus acceptVSCMessage(String warningID, String acceptText) {
		AcceptVSCMessage acceptVSC = new AcceptVSCMessage(warningID, acceptText);
		acceptVSC.setBdeManager(m_bdeManager, m_cmElementContext);
		ResponseMessage rm = acceptVSC.execute();
		if (rm.hasFault()) {
			FourglstudioCorePlugin.log(rm.getFaultStatus());
			return rm.getFaultStatus();
		}
		return Status.OK_STATUS;
	}

	@Override
	public IStatus unacceptVSCMessage(String warningID) {
		UnAcceptVSCMessage unacceptVSC =  new UnAcceptVSCMessage(warningID);
		unacceptVSC.setBdeManager(m_bdeManager, m_cmElementContext);
		ResponseMessage rm = unacceptVSC.execute();
		if (rm.hasFault()) {
			FourglstudioCorePlugin.log(rm.getFaultStatus());
			return rm.getFaultStatus();
		}
		return Status.OK_STATUS;
	}

	@Override
	public Element getVSCMessageHelpRequest(int iVscMessageID) {
		GetVSCMessageHelp getVSCMessageHelp = new GetVSCMessageHelp(iVscMessageID); 
		getVSCMessageHelp.setBdeManager(m_bdeManager, m_cmElementContext);
		ResponseMessage rm = getVSCMessageHelp.execute();
		return rm.getDataAreaContentsAsDocument().getDocumentElement();
	}
		
	/**
	 * Start a session
	 * @param sessionID Session ID
	 * @param sessionCode Session Code
	 * @param companyNumber (-1 to use the default company)
	 * @param debugMode Mode of execution: Debug, Normal
	 * @throws CoreException
	 */
	@Override
	public void launchSession(String sessionID, String sessionCode, int companyNumber, boolean debugMode, boolean profileMode, boolean profileSort, String profileFilter,  String profileServerDir,  String profileClientDir, boolean profileDefaultBrowser, String sessionArgs, IProject project) throws CoreException{

		LaunchProcess launchProcess = new LaunchProcess();
		
		launchProcess.setSessionID(sessionID);
		launchProcess.setSessionCode(sessionCode);
		launchProcess.setDebugMode(debugMode);
		if(companyNumber>-1){
			launchProcess.setCompanyNumber("" + companyNumber);
		}
		
		launchProcess.setProfileMode(profileMode);
		if(profileMode){
			launchProcess.setProfileSort(profileSort);
			launchProcess.setProfileFilter(profileFilter);
			launchProcess.setProfileServerDir(profileServerDir);
			launchProcess.setProfileClientDir(profileClientDir);
			launchProcess.setProfileDefaultBrowser(profileDefaultBrowser);
		}
		
		launchProcess.setSessionArgs(sessionArgs);
		
		// The event address comes from the project passed in, while the manager's address and the
		// context come from this instance's properties.
		launchProcess.setEventAdress(ProjectserverPlugin.getDebugConnectionEventAddress(new ProjectProperties(project)));
		
        launchProcess.setBdeManager(ConnectivityProxyPlugin.getOLEBdeManager(m_properties.getRunTimeRepositoryAddress()),  m_cmElementContext); 
		
		ResponseMessage response = launchProcess.execute();
		if(response == null || response.hasFault())
		{
			IStatus faultStatus = getFaultStatus(response, "launchSession");
			FourglstudioCorePlugin.log(faultStatus);
			throw new CoreException(faultStatus);
		}
	
	}
	
	@Override
	public boolean checkRuntimeBaseVRC(String sessionCode, String sBaseVersion, String company) throws CoreException
	{
		boolean validRuntime = false;
		
		CheckRuntimeBaseVRC checkRuntimeBaseVRC = new CheckRuntimeBaseVRC();
		checkRuntimeBaseVRC.setSessionCode(sessionCode);
		checkRuntimeBaseVRC.setBaseVersion(sBaseVersion);
		checkRuntimeBaseVRC.setCompany(company);
		checkRuntimeBaseVRC.setBdeManager(ConnectivityProxyPlugin.getOLEBdeManager(m_properties.getRunTimeRepositoryAddress()),  m_cmElementContext); 

		ResponseMessage response = checkRuntimeBaseVRC.execute();
		if(response == null  || response.hasFault())
		{
			throw new CoreException(response.getFaultStatus());
		}
    	Document dcmCheckComp = response.getResponseMessageDataAreaAsDocument();
    	if ( null != dcmCheckComp){
    		Node nResult = null;
    		nResult = dcmCheckComp.getElementsByTagName("dbgResult").item(0);  
    		if ( null != nResult ){
    			String result = nResult.getFirstChild().getNodeValue();
    			if ( null != result){
    				if (! result.trim().equalsIgnoreCase("0")) {
    					validRuntime = true;	
    				}
 
    			}
    		}
    	}
    	return validRuntime;
	}
	
	/**
	 * Sent on the shared development manager with a null context; a fault throws CoreException
	 * with the cancel status, not the fault status. The dbgResult rule is the same as in
	 * checkRuntimeBaseVRC: anything but "0" means the company is valid.
	 */
	public boolean checkCompany(int sCompany) throws CoreException
	{
		boolean validComp = false;
		CheckCompany checkCompnr = new CheckCompany();
		checkCompnr.setCompany(sCompany);
		checkCompnr.setBdeManager(m_bdeManager,  null); 

		ResponseMessage response = checkCompnr.execute();
		if(response == null  || response.hasFault())
		{
			throw new CoreException(Status.CANCEL_STATUS);
		}
    	Document dcmCheckComp = response.getResponseMessageDataAreaAsDocument();
    	if ( null != dcmCheckComp){
    		Node nResult = null;
    		nResult = dcmCheckComp.getElementsByTagName("dbgResult").item(0);  
    		if ( null != nResult ){
    			String result = nResult.getFirstChild().getNodeValue();
    			if ( null != result){
    				if (! result.trim().equalsIgnoreCase("0")) {
    					validComp = true;	
    				}
 
    			}
    		}
    	}
    	return validComp;
	}

	@Override
	public IDebugRuntime createDebugRuntime(IFourglProcess fourglProcess) throws CoreException {
		return new DebugRuntime(ConnectivityProxyPlugin.getDebugRuntimeBdeManager(fourglProcess.getBackendID(), m_properties.getRunTimeRepositoryAddress()),
				m_cmElementContext, fourglProcess.getProcessID()); 
	}

	/**
	 * Get whether the current user can edit the table with the given id.
	 * 
	 * @param packageCode table ID of the table to check
	 * 
	 * @return true if user has permission
	 */
	@Override
	public boolean hasTableEditPermission(String packageCode) {	
		Boolean b = tableEditPermissionCache.get(packageCode);
		if (b == null) {
			TablePermission tbPermission = new TablePermission();
			tbPermission.setPackageCode(packageCode);
			tbPermission.setBdeManager(m_bdeManager, m_cmElementContext);
			ResponseMessage response = tbPermission.execute();
			if (response == null || response.hasFault()) {
				FourglstudioCorePlugin.log(getFaultStatus(response, "hasTableEditPermission"));
				// if errors occur, return "false"
				return false;
			} else { 
				String sReply = response.getDataAreaContentsAsString();
				// Permission is granted only when "yes" appears after the first character. For
				// example, "<r>yes</r>" finds it at index 3 and grants; the answer is then cached
				// for the package code.
				int index = sReply.indexOf("yes");
				if(index>0)	{
					b=true;
				} else {
					b=false;		
				}
				tableEditPermissionCache.put(packageCode, b);
			}
		}
		return b;
	}
	
	/**
	 * Get whether the current user has authorization to perform the given action on the given component. 
	 * @param compCode
	 * @param compType
	 * @return true if user has permission 
	 * @throws FglException
	 */
	@Override
	public boolean hasComponentPermission( String compCode, String compType)  throws FglException {
		boolean hasPermission = false;
		if (FourglStudioCapabilities.Capability.supportsComponentAuthorization.hasCapability(
				new ProjectProperties(m_project).getDevelopmentTimeRepositoryAddress())){
			ComponentPermission compPerm= new ComponentPermission();
			compPerm.setCompCode(compCode);
			compPerm.setCompType(compType);
			compPerm.setBdeManager(m_bdeManager, m_cmElementContext);
			
			ResponseMessage response = compPerm.execute();
			if (response == null || response.hasFault()) {
				if (response!=null){
					throw new FglException(FglMessage.NO_COMPONENT_PERMISSION, response.getFaultStatus().getMessage());
				} else {
					FourglstudioCorePlugin.log( new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 
							new FglException(FglMessage.CALLBACK_FAILURE,   "hasPermissionForComponent" ).getMessage()));
					return false;
				}	
			} 
			String sReply = response.getDataAreaContentsAsString();
			// Same rule as the table permission check: "yes" must appear after index 0. Unlike
			// that check, this answer is not cached.
			if (sReply.indexOf("yes")>0)	{
				hasPermission=true;
			} else  {
				hasPermission=false;
			}
		} else {
			// the backend does not support the authorization check
			hasPermission=true;
		}
		return hasPermission;
	}

	
	@Override
	public TreeMap<String, DocumentOutputManagementComponent> getDocumentManagementComponentList(String compCode) throws FglException{
		TreeMap<String, DocumentOutputManagementComponent> domCompList = new TreeMap<String, DocumentOutputManagementComponent>();
		if (FourglStudioCapabilities.Capability.supportsDomDebugging.hasCapability(
				new ProjectProperties(m_project).getDevelopmentTimeRepositoryAddress())){
			GetDocumentManagementSourceNames domSourceNames= new GetDocumentManagementSourceNames();
			domSourceNames.setCompCode(compCode);
			domSourceNames.setBdeManager(m_bdeManager, m_cmElementContext);		
			ResponseMessage response = domSourceNames.execute();
			if (response == null || response.hasFault()) {
				if (response!=null){
					throw new FglException(FglMessage.NO_DOM_COMPONENTS, response.getFaultStatus().getMessage());
				} else {
					FourglstudioCorePlugin.log( new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 
							new FglException(FglMessage.CALLBACK_FAILURE,   "getDocumentManagementComponentList" ).getMessage()));
				}
				return domCompList;
			} 
		
			Document doc = response.getDataAreaContentsAsDocument();
			// Document type sources are added first and report rule sources second, so a name
			// found in both ends up as a report rule source.
			addDocumentManagementComponent(doc, domCompList, ScriptFileType.DocTypeScript);
			addDocumentManagementComponent(doc, domCompList, ScriptFileType.ReportRuleScript);
		}
		return domCompList;
	}
	
	/**
	 * Add document output management components from backend response into treemap of 
	 * components
	 */
	private void addDocumentManagementComponent(Document doc, TreeMap<String, DocumentOutputManagementComponent> domCompList, ScriptFileType fileType) {
		NodeList componentNodeList = doc.getElementsByTagName(fileType==ScriptFileType.DocTypeScript?DOC_SOURCE_TAG:REP_RULE_SOURCE_TAG);
    	for (int i=0; i<componentNodeList.getLength();i++){
    		Node compNode = componentNodeList.item(i);
    		String name=compNode.getFirstChild().getNodeValue();
			domCompList.put(name , new DocumentOutputManagementComponent(name, fileType));
		}		
	}
	
	@Override
	public IFile getDocumentManagementSource(final String compCode, final String compType) throws FglException{
		IFile sourceFile= null;
			GetDocumentOutputManagementSource domSource= new GetDocumentOutputManagementSource();
			domSource.setCompCode(compCode);
			domSource.setCompType(compType);
			domSource.setBdeManager(m_bdeManager, m_cmElementContext);
			ResponseMessage response = domSource.execute();
			if (response == null || response.hasFault()) {
				if (response!=null){
					throw new FglException(FglMessage.NO_DOM_SOURCE, response.getFaultStatus().getMessage());
				} else {
					FourglstudioCorePlugin.log( new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 
							new FglException(FglMessage.CALLBACK_FAILURE,   "getDocumentManagementSource" ).getMessage()));
				}	
				return sourceFile;
			} 
			Document doc = response.getDataAreaContentsAsDocument();
	    	NodeList componentNodeList = doc.getElementsByTagName(SOURCE_TAG);
			try {
				//Retrieve the source code
				String source = componentNodeList.item(0).getFirstChild().getFirstChild().getFirstChild().getNodeValue();					
				byte[] bytes = source.getBytes("UTF-8");
			    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		    	//Create a hidden folder to hold the debugging files
			    IFolder domsrc = m_project.getFolder("debug");
				if (!domsrc.exists()){
					// The folder is created on first use and hidden right away, so later calls
					// find it and skip this block.
					domsrc.create(true, true, null);
					//hide the folder
					domsrc.setHidden(true);
				}

				if (domsrc == null) 
					throw new FglException(FglMessage.CANNOT_CREATE_DOM_SOURCE, compType, compCode);
				
				sourceFile = domsrc.getFile(compCode+"."+compType);
				if(!sourceFile.exists()){
					sourceFile.create(bais,true,null);
				} else {
					// An existing file is read-only from an earlier call, so it is made writable
					// just long enough to replace its contents, and read-only again in the finally
					// block.
					setReadOnly(sourceFile, false);
					try {
						sourceFile.setContents(bais,true,false,null);
					} finally {
						setReadOnly(sourceFile, true);
					}
				}
				// Also applies to a newly created file, so every result of this method is
				// read-only.
				ResourceAttributes fileAttributes =  sourceFile.getResourceAttributes();
				fileAttributes.setReadOnly(true);
				sourceFile.setResourceAttributes(fileAttributes);
			}
			catch( UnsupportedEncodingException e){
				throw new FglException(FglMessage.CANNOT_CREATE_DOM_SOURCE, compType, compCode, e);
			}
			catch (CoreException ex) {
				throw new FglException(FglMessage.CANNOT_CREATE_DOM_SOURCE, compType, compCode, ex);
			}
		return sourceFile;
	}
	
	/**
	 * Reads, changes and writes back the resource attributes, keeping all other attributes as they
	 * were.
	 */
	private void setReadOnly(IResource resource, boolean readonly) throws CoreException {
		ResourceAttributes fileAttributes = resource.getResourceAttributes();
		fileAttributes.setReadOnly(readonly);
		resource.setResourceAttributes(fileAttributes);
	}

	
    /**
     * Logs an ERROR status carrying the exception's message and the exception, and returns that
     * same status so callers can return it or wrap it in a CoreException.
     */
    private IStatus processException(Exception e) {
        IStatus ErrorStatus = new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", IStatus.ERROR, e.getMessage(), e);
        FourglstudioCorePlugin.log(ErrorStatus);

        return ErrorStatus;
    }

    /**
     * Returns the fault status of the response, or an error status when no response arrived.
     */
    private static IStatus getFaultStatus(ResponseMessage response, String request) {
        if (response != null) {
            return response.getFaultStatus();
        }
        return new Status(IStatus.ERROR, "com.branerix.fourglstudio.core",
                new FglException(FglMessage.CALLBACK_FAILURE, request).getMessage());
    }

	@Override
	public CMComponentProperties getComponentImplementation(String compName, String compType, String search){

		 GetOpenDeclaration function = new GetOpenDeclaration();
		 function.setCompCodeFunction(compName);
		 function.setCompTypeFunction(compType);
		 function.setBdeManager(m_bdeManager, m_cmElementContext);
		 function.setFunction(search);
		
		 ResponseMessage response = function.execute();
		
		 if(!response.hasFault()){
			 GetOpenDeclarationResponse info = new GetOpenDeclarationResponse(response);	
             return new CMComponentProperties(info.getCompCodeFunction(), info.getCompTypeFunction(), Integer.valueOf(info.getLineno()).intValue());

		 }

		return null;
	}

	@Override
	public CompileActivity compileActivity() throws CoreException {
		FourglStudioRequestMessage connection = 
			new FourglStudioRequestMessage(FourglstudioProxyPlugin.getDefault(), null);
		connection.setBdeManager(m_bdeManager, null);
		CompileActivity ca = new CompileActivity(m_properties.getTaskLabel(), m_properties.getTaskName(), connection);
		ca.execute();
		return ca;
	}
	
	
	@Override
	public void cleanActivity() throws CoreException {
		CleanActivity ca = new CleanActivity();
		ca.setBdeManager(m_bdeManager, m_cmElementContext);
		ResponseMessage response = ca.execute();
		if(response == null || response.hasFault())
		{
			IStatus faultStatus = getFaultStatus(response, "cleanActivity");
			FourglstudioCorePlugin.log(faultStatus);
			throw new CoreException(faultStatus);
		}
	}
	
	@Override
	public HashMap<String, String> getAllContextMessages() throws CoreException {

			HashMap<String, String>  messageMap=new HashMap<String, String>();
			Document doc =null;
			// Retrieve information from BSE
			GetContextMessages getMessages = new GetContextMessages();
			getMessages.setBdeManager(m_bdeManager, null);
			ResponseMessage rspMessage = getMessages.execute();
			doc = rspMessage.getDataAreaContentsAsDocument();
	        if (doc != null){
	    		NodeList messageList = doc.getElementsByTagName("ContextMessage");
	    		for (int i = 0; i <  messageList.getLength(); i++) {
	    			Node message = messageList.item(i);
	    			String messageID = message.getAttributes().getNamedItem("id").getNodeValue();
	    			String messageDesc = message.getAttributes().getNamedItem("description").getNodeValue();
	    			messageMap.put(messageID, messageDesc);
	    		}
	        }
		
		return messageMap;
	}

	@Override
	public IStatus generateInContextModelLibrary(String sessionName){
		IStatus  status= Status.OK_STATUS;
		
            GenerateInContextModelLibrary generate = new GenerateInContextModelLibrary(sessionName, m_properties.getApplicationBaseVRC());
            generate.setBdeManager(m_bdeManager, m_cmElementContext);
    		ResponseMessage rspMessage = generate.execute();
    		
    		if (rspMessage.hasFault()){
    			status = rspMessage.getFaultStatus();
    		} else {
    			 Document doc =  rspMessage.getDataAreaContentsAsDocument();
    			 Node selected =  doc.getElementsByTagName("compileOk").item(0);
    			 if (selected != null && selected.getFirstChild() != null) {
    				 if (selected.getFirstChild().getNodeValue().equalsIgnoreCase("yes") ) {
    					 status = new Status(Status.OK, "com.branerix.fourglstudio.core", "Generation did succeed.");
    				 } else {
    					 status = new Status(Status.OK, "com.branerix.fourglstudio.core", "Generation did succeed but compilation of generated library did fail.");
    				 }
    			 } else {
					status = new Status(Status.OK, "com.branerix.fourglstudio.core", "Generation did succeed. Compilation result of generated library is unknown.");
				 }
    		}
		
		return status;
	}

	/**
	 * Create in-context-model component
	 * 
	 * @param modelName The name of the model
	 */
	@Override
	public IStatus createInContextModel(String modelName) {
		IStatus  status= Status.OK_STATUS;
		
		CreateInContextModel create = new CreateInContextModel(modelName, m_properties.getApplicationBaseVRC());
		create.setBdeManager(m_bdeManager, m_cmElementContext);
		ResponseMessage rspMessage = create.execute();
		
		if (rspMessage.hasFault()){
			status = rspMessage.getFaultStatus();
		}
		
		return status;
	}

	@Override
	public void getTableModelDataForReferenceModel(String referenceModel, String tableName, InContextImplementationModel icmModel) throws CoreException {

		TableType tableType = AdditionalFactory.eINSTANCE.createTableType();
		icmModel.setTable(tableType);
		tableType.setContextMessages(AdditionalFactory.eINSTANCE.createContextMessagesType());
		tableType.setReferencedTables(AdditionalFactory.eINSTANCE.createReferencedTablesType());
		
		Document doc =null;
		
		// Retrieve information from BSE
		//
		GetTableModelForReferenceModel getTableModel = new GetTableModelForReferenceModel(referenceModel, tableName);

		getTableModel.setBdeManager(m_bdeManager, null);
		ResponseMessage rspMessage = getTableModel.execute();
		if (rspMessage.hasFault()) {
			throw new CoreException(rspMessage.getFaultStatus());
		} else {
			doc =	rspMessage.getDataAreaContentsAsDocument();
		}

		if (doc != null) {
			NodeList messageList = doc.getElementsByTagName("ContextMessage");
			for (int i = 0; i < messageList.getLength(); i++) {
				Node messageNode = messageList.item(i);
				ContextMessageType messageType = AdditionalFactory.eINSTANCE.createContextMessageType();
				messageType.setMessageId(messageNode.getAttributes().getNamedItem("id").getNodeValue());
				tableType.getContextMessages().getContextMessage().add(messageType);
			}
			
			NodeList tablesList = doc.getElementsByTagName("ReferencedTable");
			for (int i = 0; i < tablesList.getLength(); i++) {
				Node tableNode = tablesList.item(i);
				ReferencedTableType referencedTableType = AdditionalFactory.eINSTANCE.createReferencedTableType();
				referencedTableType.setName(tableNode.getAttributes().getNamedItem("name").getNodeValue());
				tableType.getReferencedTables().getReferencedTable().add(referencedTableType);
			}
		}
	}
	
	@Override
	public InContextImplementationModel getTableModelData(String tableName) throws Exception {
		ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(m_project);
		Resource resource = resourceSet.createResource( URI.createURI("resource.tabicim") );
		
		ICMComponent cmComponent = CMFactory.createCMComponent(m_project);

		// copy additional to in memory for modification
		String tableModelName = tableName + "." + InContextModelType.table.getFileExtension();
		DR_AdditionalFile addFileProperties = (DR_AdditionalFile) cmComponent.copyToMemory(tableModelName, "additional", true);
		
		StringWriter sw = new StringWriter();
		
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		Node node = addFileProperties.FileContent.inContextImplementationModel.content; 
		t.transform(new DOMSource(node), new StreamResult(sw));		
		
		resource.load( new URIConverter.ReadableInputStream(sw.toString()),null );
		// The resource is removed from the shared set right after loading, so the temporary URI
		// does not stay registered in the project's resource set.
		resourceSet.getResources().remove(resource);
		
		return (InContextImplementationModel) resource.getContents().get(0);
	}
	
	@Override
	public ContextMessageMappingsAndHooks getContextMessageMappingsAndHooksForTable(String messageId, String tableId) throws CoreException {
		
		ContextMessageMappingsAndHooks mappingAndHooks = new ContextMessageMappingsAndHooks();
		
		Document doc =null;
		// Retrieve information from BSE
		GetContextMessageMapping getMapping = new GetContextMessageMapping(messageId, tableId);
		getMapping.setBdeManager(m_bdeManager, null);
		ResponseMessage rspMessage = getMapping.execute();
		if (rspMessage.hasFault()) {
			throw new CoreException(rspMessage.getFaultStatus());
		} else {
			doc =	rspMessage.getDataAreaContentsAsDocument();
		}

		if (doc != null) {
			MappingsType mappings = AdditionalFactory.eINSTANCE.createMappingsType();
			NodeList messageList = doc.getElementsByTagName("Mapping");
			for (int i = 0; i < messageList.getLength(); i++) {
				Node messageNode = messageList.item(i);
				MappingType mappingType = AdditionalFactory.eINSTANCE.createMappingType();
				mappingType.setTarget(messageNode.getAttributes().getNamedItem("target").getNodeValue());
				
				String source = messageNode.getAttributes().getNamedItem("source").getNodeValue();
				SourceType sourceType = AdditionalFactory.eINSTANCE.createSourceType();

				ContextMessageMappingType type = ContextMessageMappingType.getTypeFromType(messageNode.getAttributes().getNamedItem("type").getNodeValue());
				switch (type) {
				case field:
					sourceType.setField(source);
					break;
				case function:
					sourceType.setFunction(source);
					break;
				case hook:
					HookType hookType = AdditionalFactory.eINSTANCE.createHookType();
					hookType.setInherit(source);
					sourceType.setHook(hookType);
					break;
				case none:
					sourceType.setNone(true);
					break;
				}
				
				mappingType.setSource(sourceType);
				mappings.getMapping().add(mappingType);				
			}
			mappingAndHooks.mappings = mappings;
			
			// Only the first element of each hook kind is used; a missing hook kind leaves its
			// field unset.
			NodeList conditionHookNodeList = doc.getElementsByTagName("conditionHook");
			if (conditionHookNodeList.getLength()>0) {
				HookType conditionHook = AdditionalFactory.eINSTANCE.createHookType();
				setHookCode(conditionHook, conditionHookNodeList.item(0));
				mappingAndHooks.conditionHook = conditionHook;
			}
			
			NodeList beforeMappingHookNodeList = doc.getElementsByTagName("beforeMappingHook");
			if (beforeMappingHookNodeList.getLength()>0) {
				HookType beforeMappingHook = AdditionalFactory.eINSTANCE.createHookType();
				setHookCode(beforeMappingHook, beforeMappingHookNodeList.item(0));
				mappingAndHooks.beforeMappingHook = beforeMappingHook;
			}

			NodeList afterMappingHookNodeList = doc.getElementsByTagName("afterMappingHook");
			if (afterMappingHookNodeList.getLength()>0) {
				HookType afterMappingHook = AdditionalFactory.eINSTANCE.createHookType();
				setHookCode(afterMappingHook, afterMappingHookNodeList.item(0));
				mappingAndHooks.afterMappingHook = afterMappingHook;
			}
		}
		return mappingAndHooks;
		
	}
	
	/**
	 * Copies the text of the inherit and override children into the hook; a child with no text
	 * leaves that value unset, and a repeated child overwrites the earlier value.
	 */
	private void setHookCode(HookType hook, Node node) {
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if ("inherit".equals(children.item(i).getNodeName())) {
				if (children.item(i).getFirstChild()!=null)	{
				hook.setInherit(children.item(i).getFirstChild().getNodeValue());
				}
			}
			if ("override".equals(children.item(i).getNodeName())) {
				if (children.item(i).getFirstChild()!=null)	{
					hook.setOverride(children.item(i).getFirstChild().getNodeValue());
				}
			}
		}
	}
		
	@Override
	public ResponseMessage compileSource(String packageCode, String source, String flags) throws CoreException {
		CompileSource compileSource = new CompileSource(packageCode, source, flags);
		compileSource.setBdeManager(m_bdeManager, m_cmElementContext);
		ResponseMessage rspMessage =  compileSource.execute();
		if (rspMessage.hasFault()) {
			throw new CoreException(rspMessage.getFaultStatus());
		}
		return rspMessage;
	}

	@Override
	public Document getInContextModelRelatedComponents(String packageCode, String source) throws CoreException {
		GetInContextModelRelatedComponents msg = new GetInContextModelRelatedComponents(
				packageCode, source);
		msg.setBdeManager(m_bdeManager,m_cmElementContext);
		ResponseMessage response = msg.execute();
		if (response.hasFault())
			throw new CoreException(response.getFaultStatus());
		return response.getResponseMessageDataAreaAsDocument();
	}

	
	@Override
	public Document getImpactedInContextModels(String modelName) throws CoreException {
		GetImpactedInContextModels msg = new GetImpactedInContextModels(modelName);
		msg.setBdeManager(m_bdeManager,m_cmElementContext);
		ResponseMessage response = msg.execute();
		if (response.hasFault())
			throw new CoreException(response.getFaultStatus());
		return response.getResponseMessageDataAreaAsDocument();
	}

	
	@Override
	public String browseBackendFolder(String parentFolder) throws CoreException {
		BrowseBackendFolder msg = new BrowseBackendFolder(parentFolder);
		msg.setBdeManager(m_bdeManager,m_cmElementContext);
		ResponseMessage response = msg.execute();
		if (response.hasFault()) {
			throw new CoreException(response.getFaultStatus());
		}
		Document doc = response.getDataAreaContentsAsDocument();
		Node selected =  doc.getElementsByTagName("fileName").item(0);
		if (selected != null && selected.getFirstChild() != null){
			return selected.getFirstChild().getNodeValue();
		} else {
			return "";
		}	
	}

	
	@Override
	public String createIEXPatch(String folder, String fileName,
			boolean primaryLangOnly, boolean incSources) throws CoreException {
		CreateIEXPatch msg = new CreateIEXPatch(folder, fileName, primaryLangOnly, incSources);
		msg.setBdeManager(m_bdeManager,m_cmElementContext);
		ResponseMessage response = msg.execute();
		if (response.hasFault()) {
			throw new CoreException(response.getFaultStatus());
		}
		Document doc = response.getDataAreaContentsAsDocument();
		Node fileNameNode = doc.getElementsByTagName("fileName").item(0);  
		if (fileNameNode != null && fileNameNode.getFirstChild() != null){
			return fileNameNode.getFirstChild().getNodeValue();
		} else {
			return "";
		}	
	}

	
	@Override
	public List<Column> getCustomerDefinedFields(String tableID)
			throws CoreException {
		GetCustomerDefinedFields msg = new GetCustomerDefinedFields(tableID);
		msg.setBdeManager(m_bdeManager,m_cmElementContext);
		ResponseMessage response = msg.execute();
		if (response.hasFault()) {
			throw new CoreException(response.getFaultStatus());
		}
		List<Column> columns= new ArrayList<Column>();
		Document doc = response.getDataAreaContentsAsDocument();
		NodeList nodeList = doc.getElementsByTagName("Column");
		for (int i=0; i < nodeList.getLength(); i++)	{
			Element node = (Element)nodeList.item(i);
			Element dataNode = (Element)node.getElementsByTagName("datatype").item(0);
			Column column = new Column();
			column.setName(getStringValue(node, "name" ));
			column.setDescription(getStringValue(node, "description" ));
			column.setIsCombined(false);
			column.setIsMandatory(false);
			column.setIsActive("true");
			column.setDescriptionReference(getStringValue(node, "descriptionReference" ));
			column.setPosition(getStringValue(node, "position" ));
			column.setAdditionalInstructions(getStringValue(node, "additionalInstructions" ));
			column.setDataType(new datatype());
			column.getDataType().setName(getStringValue(dataNode, "name" ));
			column.getDataType().setNativeType(getStringValue(dataNode, "nativeDatatype" ));
			column.getDataType().setMaxLength(getStringValue(node, "maxLength" ));
			columns.add(column);
		}			
		return columns;
	}
	
	
	// Returns the BFlow domains as id/name pairs
	@Override
	public Map<String, String> getBFlowDomains() throws CoreException { 
		GetBFlowDomains msg = new GetBFlowDomains();
		BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(m_rt_address);
		msg.setBdeManager(bdeManager,m_cmElementContext);
		ResponseMessage response = msg.execute();
		if (response.hasFault()) {
			throw new CoreException(response.getFaultStatus());
		}
		Document doc = response.getResponseMessageDataAreaAsDocument();
        Map<String, String> bflowDomains = new HashMap<String, String>();
        NodeList domainNodes = doc.getElementsByTagName("domain");
        for (int i = 0; i < domainNodes.getLength(); i++) { 
            String id = null; 
            String name = null;
            NodeList fieldNodes = domainNodes.item(i).getChildNodes();
            // Only direct children are checked, so id or name elements nested deeper inside a
            // domain are ignored.
            for (int j = 0; j < fieldNodes.getLength(); j++) {
            	Node fieldNode = fieldNodes.item(j);
				if ("id".equals(fieldNode.getNodeName())) {
					if (fieldNode.getFirstChild() != null) {
						id = fieldNode.getFirstChild().getNodeValue();
					}
				} else if ("name".equals(fieldNode.getNodeName())) {
					if (fieldNode.getFirstChild() != null) {
						name = fieldNode.getFirstChild().getNodeValue();
					}
				}
            }
            if (id != null && name != null ) { 
            	bflowDomains.put(id, name);
            }
        }
		return bflowDomains; 
	}
	
	/**
	 * Search element data
	 * @param modifiedComponent element to search in
	 * @param name name of the child element
	 * @return string data of the first matching element, or null
	 */
	private static String getStringValue(Element modifiedComponent, String name) {
		// Takes the first descendant with the tag and returns the value of its first child, which
		// for an element holding plain text is that text.
		Node eData = modifiedComponent.getElementsByTagName(name).item(0);
		if(eData != null){
			eData = eData.getFirstChild();
		}
		if (eData != null) {
			return eData.getNodeValue();
		}
		return null;
	}
	
}
