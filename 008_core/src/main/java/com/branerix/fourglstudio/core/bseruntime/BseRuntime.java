/*
 * Sends development and runtime requests for one Eclipse project to a backend and turns the
 * replies into documents, statuses, flags or updated workspace files. The constructor reads the
 * activity context element and the repository address from the project properties once and obtains
 * a shared BdeManager. Most methods then follow one pattern: build a request proxy, attach the
 * manager and that context, execute it, and either throw a CoreException, log and return an
 * IStatus, or return null when a fault comes back. The external editors and a few browse requests
 * start a dedicated backend instead and stop it again in a finally block. After an editor or
 * report generation, components the backend changed are copied back from the CM store into the
 * workspace, and two per-package caches keep backend answers for the life of the instance.
 */
package com.branerix.fourglstudio.core.bseruntime;

import com.branerix.erpln.jca.connectivity.BdeManager;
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
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.bseruntime.proxies.AddCommentToHook;
import com.branerix.fourglstudio.core.bseruntime.proxies.AddCommentToScript;
import com.branerix.fourglstudio.core.bseruntime.proxies.BrowseBackendFolder;
import com.branerix.fourglstudio.core.bseruntime.proxies.CheckCompany;
import com.branerix.fourglstudio.core.bseruntime.proxies.CheckRuntimeBaseVRC;
import com.branerix.fourglstudio.core.bseruntime.proxies.CleanActivity;
import com.branerix.fourglstudio.core.bseruntime.proxies.CloseTask;
import com.branerix.fourglstudio.core.bseruntime.proxies.CompileSource;
import com.branerix.fourglstudio.core.bseruntime.proxies.ConvertRuntime;
import com.branerix.fourglstudio.core.bseruntime.proxies.CreateIEXPatch;
import com.branerix.fourglstudio.core.bseruntime.proxies.CreateInContextModel;
import com.branerix.fourglstudio.core.bseruntime.proxies.CreateTables;
import com.branerix.fourglstudio.core.bseruntime.proxies.EditLayoutReportEditor;
import com.branerix.fourglstudio.core.bseruntime.proxies.ExecuteCompareDialog;
import com.branerix.fourglstudio.core.bseruntime.proxies.ExecuteDFE;
import com.branerix.fourglstudio.core.bseruntime.proxies.ExecuteFDE;
import com.branerix.fourglstudio.core.bseruntime.proxies.ExecuteShowRevisions;
import com.branerix.fourglstudio.core.bseruntime.proxies.GenerateInContextModelLibrary;
import com.branerix.fourglstudio.core.bseruntime.proxies.GenerateReport;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetActivitySourceRequest;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetComponentDetails;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetContextMessageMapping;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetContextMessages;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetImpactedInContextModels;
import com.branerix.fourglstudio.core.bseruntime.proxies.GetInContextModelRelatedComponents;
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
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.ContextMessageMappingType;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.proxy.resource.TDEResource;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.TDESourceCode;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_AdditionalFile;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Label;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Menu;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Report;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Table;
import com.branerix.fourglstudio.proxy.tde.concrete.Layout;
import com.branerix.fourglstudio.proxy.vsc.AcceptVSCMessage;
import com.branerix.fourglstudio.proxy.vsc.ExecuteVSC;
import com.branerix.fourglstudio.proxy.vsc.GetVSCMessageHelp;
import com.branerix.fourglstudio.proxy.vsc.IsVSCEnabled;
import com.branerix.fourglstudio.proxy.vsc.UnAcceptVSCMessage;
import com.branerix.projectserver.IModelChangedListener;
import com.branerix.projectserver.IProjectProperties;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.internal.CompileActivity;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.IWorkspaceRunnable;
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
 * <p>
 * Gives access to the backend runtime of a project: it sends requests to the
 * backend for the project's activity context.
 */
public class BseRuntime implements IBseRuntime {
	/**
	 * Administration of the owning project, used to read checkout state, set the VSC-happy flag
	 * and register components recovered from the CM store.
	 */
	private IAdministration 			m_administration 			= null;
	private IProject 					m_project;
	/**
	 * Activity context element read once in the constructor and sent with nearly every request;
	 * some requests pass null instead, so they run without an activity context.
	 */
	private Element 					m_cmElementContext 			= null;
	/**
	 * Shared manager for the development-time repository address. Short synchronous requests use
	 * it, while the editors, getComponentDetails and the browse methods start their own dedicated
	 * manager at the same address.
	 */
	private BdeManager 					m_bdeManager 				= null;
	/**
	 * Development-time repository address, kept so that dedicated backends can be started at the
	 * same address the shared manager uses.
	 */
	private String 						m_bc_address;
	/**
	 * Project properties kept for later calls, such as the runtime repository address used by
	 * launchSession, checkRuntimeBaseVRC and createDebugRuntime, and the default localization used
	 * during label recovery.
	 */
	private ProjectProperties 			m_properties				= null;

	/**
	 * Selectors for the switch in executeExternalEditor's job. Each public editor method pairs one
	 * of these values with the matching TDE subclass, and only distinctness matters.
	 */
	private static final int EDITOR_DFE = 0;
	private static final int EDITOR_RLE = 1;
	private static final int EDITOR_FDE = 3;
	private static final int EDITOR_REVISIONS = 4;
	
	/**
	 * Opening and closing tags that recoverComponents searches for in the raw response text to cut
	 * out the editor's start time.
	 */
	private static final String START_TIME_TAG1 = "<startTime>";
	private static final String START_TIME_TAG2 = "</startTime>";
	
	/**
	 * Answers from hasTableEditPermission, keyed by package code. Only successful replies are
	 * stored, and nothing in this class removes entries.
	 */
	private final Hashtable<String, Boolean> tableEditPermissionCache = new Hashtable<String,Boolean>();
	/**
	 * Maximum tools interface versions keyed by the two-character package prefix of a component
	 * code. getMaxTIV adds an entry only when the backend reply contains a tivLevel element.
	 */
	private final Hashtable<String, Integer> TivCache = new Hashtable<String,Integer>(); 

	/**
	 * the constructor BseRuntime.
	 * <p>
	 * As parameter it needs an IResource.
	 */
	BseRuntime(IResource resource) throws CoreException {

		// Every later request and CM store call is bound to this project, whatever resource inside
		// it was passed.
		m_project = resource.getProject();
		if (m_administration == null) {
			// The field is always null at this point in a fresh instance, so the administration is
			// looked up for the owning project here.
			m_administration = Administration.getAdministration(m_project);
		}

		m_properties = new ProjectProperties(m_project);
		// Stored once, so every request sent by this instance carries the activity that was
		// current when the instance was built.
		m_cmElementContext = m_properties.getActivityID();
		m_bc_address = m_properties.getDevelopmentTimeRepositoryAddress();
		
		// Obtains the manager for the development-time address. Other instances built from
		// resources of the same project ask for the same address.
		m_bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(m_bc_address);
	}

	/**
	 * Runs IsVSCEnabled for the given project properties.
	 */
	public static boolean isVscEnabled(final IProjectProperties projectProperties) throws Exception {
		// Static, so it builds its own manager from the given properties instead of using an
		// instance. A fault becomes a plain Exception carrying the fault message. Otherwise the
		// result is true only when the raw data area text contains "true" anywhere, and a null
		// text gives false.
		final Element cmElementContext = projectProperties.getActivityID();
		final String bc_address = projectProperties.getDevelopmentTimeRepositoryAddress();
		final BdeManager bdeManager = ConnectivityProxyPlugin
				.getOLEBdeManager(bc_address);

		IsVSCEnabled l_vsc = new IsVSCEnabled();
		l_vsc.setBdeManager(bdeManager, cmElementContext);
		final ResponseMessage rm = l_vsc.execute();
		if (rm.hasFault()) {
			throw new Exception(rm.getFaultStatus().getMessage());
		} else {
			String s = rm.getDataAreaContentsAsString();
			if (s != null && s.contains("true")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Asks the backend of the given project properties whether it is a development machine.
	 */
	public static boolean isDevSystem(final IProjectProperties projectProperties) throws CoreException {
		// Sends IsDevelopmentMachine without an activity context and reads the text of the first
		// isDevMachine element. For example "yes" gives true and "no" gives false; a missing
		// element or an empty element also gives false.
		final String bc_address = projectProperties.getDevelopmentTimeRepositoryAddress();
		final BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bc_address);
		
		IsDevelopmentMachine isdevmachine = new IsDevelopmentMachine();
		isdevmachine.setBdeManager(bdeManager,null);
		final ResponseMessage rspMessage = isdevmachine.execute();
		final Document doc = rspMessage.getDataAreaContentsAsDocument();
		String s = null;
		Node nIsDevMachine= null;
		nIsDevMachine = doc.getElementsByTagName("isDevMachine").item(0);
		if (null != nIsDevMachine) {
			if (null != nIsDevMachine.getFirstChild()) {
				s = nIsDevMachine.getFirstChild().getNodeValue();
			}
		}
		if (s != null && s.contains("yes")) {
			return true;
		}
		return false;
	}

	/**
	 * Asks the backend of the given project properties whether it has a development license.
	 */
	public static boolean hasDevLicense(final IProjectProperties projectProperties) throws CoreException {
		// Sends the same IsDevelopmentMachine request as isDevSystem but reads the first
		// hasDevLicense element instead. It is true only when that element's text contains "yes",
		// and a missing or empty element gives false.
		final String bc_address = projectProperties.getDevelopmentTimeRepositoryAddress();
		final BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bc_address);
		
		IsDevelopmentMachine isdevmachine = new IsDevelopmentMachine();
		isdevmachine.setBdeManager(bdeManager,null);
		final ResponseMessage rspMessage = isdevmachine.execute();
		final Document doc = rspMessage.getDataAreaContentsAsDocument();
		String s = null;
		Node nIsDevMachine= null;
		nIsDevMachine = doc.getElementsByTagName("hasDevLicense").item(0);
		if (null != nIsDevMachine) {
			if (null != nIsDevMachine.getFirstChild()) {
				s = nIsDevMachine.getFirstChild().getNodeValue();
			}
		}
		if (s != null && s.contains("yes")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Sends a <code>SoftwareComponent</code> to the backend for compilation.
	 * 
	 * @param sc
	 *            The <code>SoftwareComponent</code> to compile.
	 */
	@Override
	public ResponseMessage Compile(SoftwareComponent sc) {

		// The response is handed to the caller unchecked, so the caller has to test it for a
		// fault.
		ResponseMessage response = null;
		IFile file = sc.getFile();

		Compile compile = new Compile(sc.getType());
		compile.setName(sc.getName());
		// The checkout state of the component file in the administration decides the checked-out
		// flag sent with the compile request.
		boolean needsPersonalizedBuild = m_administration
				.isCheckedout(file);
		compile.setCheckedOut(needsPersonalizedBuild);
		compile.setBdeManager(m_bdeManager, m_cmElementContext);
		response = compile.execute();
		
		return response;
	}

	/**
	 * Refreshes the workspace copy of a resource from the CM store. The callers in this class
	 * ignore the returned file and only rely on the side effect.
	 */
	private IFile getFromBseRuntime(IResource resource) throws CoreException {
		final ICMComponent cmComponent = CMFactory.createCMComponent(m_project);
		return cmComponent.updateComponent(resource);
	}
	
	@Override
	public void putToBseRuntime(IResource resource) throws CoreException {
		final ICMComponent cmComponent = CMFactory.createCMComponent(m_project);
		cmComponent.copyToCMStore(resource);
	}

	@Override
	public void executeCompareDialog(final IFile componentFile) {
		// Runs synchronously on the shared manager and ignores the response. Any failure,
		// including a bad TDE file, is only printed to the console.
		try {
			TDEFactory tdeFactory = new TDEFactory();
			TDEProperties tdeProperties = tdeFactory.getTDEProperties(componentFile);

			String name = tdeProperties.getName();
			String type = tdeProperties.getType();

			ExecuteCompareDialog crRequest = new ExecuteCompareDialog(name,type);
			crRequest.setBdeManager(m_bdeManager,m_cmElementContext);
			crRequest.execute();

		} catch(Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Scheduling rule that stops two external-editor jobs for the same component file from running
	 * at the same time. getCombinedRule also folds in the workspace modify rules, so other
	 * workspace jobs that change those files wait as well.
	 */
	private class ExecuteExternalEditorSchedulingRule implements ISchedulingRule {
		
		private IResource m_resource;
		private IResource m_sourceresource = null;

		private ExecuteExternalEditorSchedulingRule(IResource resource,IResource sourceresource) {
			m_resource = resource;
			m_sourceresource = sourceresource;
		}

		/* (non-Javadoc)
		 * @see org.eclipse.core.runtime.jobs.ISchedulingRule#contains(org.eclipse.core.runtime.jobs.ISchedulingRule)
		 */
		@Override
		public boolean contains(ISchedulingRule a_rule) {
			// Any rule of this class counts as contained, regardless of its resource. Under the
			// Eclipse jobs API this lets a thread that holds one editor rule begin another editor
			// rule nested inside it.
			boolean contains = a_rule instanceof ExecuteExternalEditorSchedulingRule;
			return contains;
		}

		/* (non-Javadoc)
		 * @see org.eclipse.core.runtime.jobs.ISchedulingRule#isConflicting(org.eclipse.core.runtime.jobs.ISchedulingRule)
		 */
		@Override
		public boolean isConflicting(ISchedulingRule a_rule) {
			if (a_rule instanceof ExecuteExternalEditorSchedulingRule) {
				// Compares resource references by identity. Two different handle objects for the
				// same file are still kept apart by the workspace modify rules that
				// getCombinedRule combines with this rule.
				boolean isConflicting = m_resource == ((ExecuteExternalEditorSchedulingRule) a_rule).m_resource;
				return isConflicting;
			} else {
				return false;
			}
		}
		
		/**
		 * Combines the modify rule of the source file (when there is one), the modify rule of the
		 * properties file and this rule. MultiRule.combine returns the other rule when one side is
		 * null, so a missing source file simply drops out.
		 */
		private ISchedulingRule getCombinedRule() {
			IResourceRuleFactory l_ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
			ISchedulingRule l_combinedRule = MultiRule.combine(
					(m_sourceresource == null) ? null : l_ruleFactory.modifyRule(m_sourceresource),
					l_ruleFactory.modifyRule(m_resource));
			l_combinedRule = MultiRule.combine(l_combinedRule , this);
			return l_combinedRule;
		}
	}
	
	@Override
	public IStatus executeRevisionsDialog(TDEProperties tde) {
		// Passes no listener, so no model is marked in use, and no layout list.
		return executeExternalEditor("Revisions Dialog", EDITOR_REVISIONS, null,tde,null);
	}
	
	@Override
	public IStatus executeSessionDFE(final IModelChangedListener editor, final DR_Controller sessionTDE) {
		// Session editor; the listener is marked in use while the job is pending and running.
		return executeExternalEditor("Dynamic Form Editor", EDITOR_DFE, editor,sessionTDE,null);
	}

	@Override
	public IStatus executeReportRLE(final IModelChangedListener editor, final DR_Report reportTDE, final List<Layout> aLayoutList) {
		// The only editor that takes extra data: the layout list is forwarded to startReportRLE.
		return executeExternalEditor("Report Layout Editor", EDITOR_RLE, editor,reportTDE,aLayoutList);
	}

	@Override
	public IStatus executeTableFDE(final IModelChangedListener editor, final DR_Table tableTDE) {
		// Table editor; the job sends the table name and checkout state.
		return executeExternalEditor("Field Dependency Editor", EDITOR_FDE, editor,tableTDE,null);
	}
	
	/**
	 * Returns OK as soon as the job is scheduled. The editor's real outcome becomes the job's
	 * status, and failures are logged there. The listener, when given, is marked in use here and
	 * released in the job's finally block, so it stays busy from scheduling until the editor ends.
	 */
	public IStatus executeExternalEditor(
			final String sEditorName,
			final int editortype,
			final IModelChangedListener editor,
			final TDEProperties tdeProperties,
			final List<Layout> extraData) {
		
		// The properties file is the main resource that the scheduling rule locks.
		IFile tdeFile = tdeProperties.getTDEPropertiesFile().getFile();
		IFile tdeSourceFile = null;
		// If the component type supports source code, its source file is also locked by the rule.
		// A CoreException while reading the container leaves tdeSourceFile null, and then only the
		// properties file is locked.
		try {
			TDEContainer tdeContainer = new TDEContainer(tdeFile);
			if (tdeContainer.getProperties().supportsSource()) {
				TDESourceCode tdeSourceCode = tdeContainer.getSourceCode();
				if (tdeSourceCode != null) {
					tdeSourceFile = tdeSourceCode.getTDESourceCodeFile().getFile();
				}
			}
		}
		catch (CoreException e2) {
			// Ignore, tdeSourceFile is null
		}
		
		// Copies the field into a final local so the anonymous job captures the address that was
		// current at scheduling time.
		final String f_bc_address = m_bc_address;
		final String l_tdeName = tdeProperties.getName();
		// The job name shows the editor's display name and the component name, for example
		// "external editor 'Report Layout Editor' (name)".
		WorkspaceJob job = new WorkspaceJob("external editor '" + sEditorName + "' (" + l_tdeName + ")") {
			@Override
			public IStatus runInWorkspace(IProgressMonitor monitor) {
				BdeManager dedicatedManager = null;
				try {
					// Each editor gets its own backend, so a long editing session does not tie up
					// the shared manager used by the other requests.
					dedicatedManager = ConnectivityProxyPlugin.startDedicatedOleBackend(f_bc_address);
					IStatus editstatus = Status.OK_STATUS;
					// An unknown editortype matches no case and leaves the status at OK.
					switch (editortype) {
						case EDITOR_DFE:
							// The casts rely on the caller pairing each editor constant with the
							// matching TDE subclass, as the public wrappers do.
							editstatus = startSessionDFE(dedicatedManager,(DR_Controller)tdeProperties);
							break;
						case EDITOR_RLE:
							editstatus = startReportRLE(dedicatedManager,(DR_Report)tdeProperties,extraData);
							break;
						case EDITOR_FDE:
							editstatus = startTableFDE(dedicatedManager,(DR_Table)tdeProperties);
							break;
						case EDITOR_REVISIONS:
							editstatus = startRevisionsDialog(dedicatedManager,tdeProperties);
							break;
					}
					return editstatus;
				}
				catch (CoreException ce) {
					FourglstudioCorePlugin.log(ce);
					return ce.getStatus();
				}
				finally {
					if (dedicatedManager != null) {
						ConnectivityProxyPlugin.stopDedicatedOleBackend(dedicatedManager);
					}
					if (editor != null) {
						editor.modelInUse(false);
					}
				}
			}

			// If the session is checked out, it is pushed to the CM store, the editor runs, and
			// then the session file and any labels changed during editing are pulled back with
			// autobuild off. Finally the session loses its VSC-happy flag. A backend fault becomes
			// an exception, which processException turns into a logged error status.
			private IStatus startSessionDFE(BdeManager dedicatedManager, DR_Controller sessionTDE) {
				IResource sessionFile = sessionTDE.getTDEPropertiesFile().getFile();
				// Checkout state comes from the local CM registry of the file, not from the
				// administration field.
				boolean isCheckedOut = CMFactory.createCMLocalRegistry(sessionFile).isCheckedout(sessionFile);

				try {
					if (isCheckedOut) {
						putToBseRuntime(sessionFile);
					}
					ExecuteDFE execDFE = new ExecuteDFE();
						
					execDFE.setName(sessionTDE.getName());
					execDFE.setVersionID(sessionTDE.getVersionID());
					execDFE.setIsCheckedOut(isCheckedOut);
					execDFE.setBdeManager(dedicatedManager, m_cmElementContext);
						
					// Blocks until the editor ends on the backend side, so everything below runs
					// after editing is finished.
					ResponseMessage rspMessage = execDFE.execute();
					if (rspMessage.hasFault()) {
						throw new Exception (rspMessage.getFaultStatus().getMessage());
					}
					if (isCheckedOut) {
						// Autobuild is switched off only while the file is refreshed and the label
						// job is scheduled. It is restored in the finally block, which runs before
						// the scheduled recovery job actually runs.
						boolean l_autoBuildState = setAutobuild(false);
						try {
							// If the session was checked out, fetch it back and recover the labels.
							getFromBseRuntime(sessionFile);
							// Labels are recovered in a separate job that reads the editor's start
							// time from this response and fetches the labels the CM store reports
							// as modified since then.
							recoverComponentsInJob(rspMessage,FourglStudioFileExtensions.ComponentFileType.Label);
						}
						finally {
							setAutobuild(l_autoBuildState);
						}
						// An edited session counts as not VSC-happy until VSC is run on it again
						// through executeVSC.
						m_administration.setVSCHappy((IFile) sessionFile, false);
					}
				}
				catch ( Exception e) {
					return processException(e);
				}
				return Status.OK_STATUS;
			}
			
			// Same push, run and fetch-back cycle as the session editor, without label recovery,
			// without an autobuild change and without resetting the VSC-happy flag.
			private IStatus startTableFDE(BdeManager dedicatedManager, DR_Table tableTDE) {
				IResource tableFile = tableTDE.getTDEPropertiesFile().getFile();
				boolean isCheckedOut = CMFactory.createCMLocalRegistry(tableFile).isCheckedout(tableFile);

				try {
					if (isCheckedOut) {
						putToBseRuntime(tableFile);
					}
					ExecuteFDE execFDE = new ExecuteFDE();
						
					execFDE.setName(tableTDE.getName());
					execFDE.setIsCheckedOut(isCheckedOut);
					execFDE.setBdeManager(dedicatedManager, m_cmElementContext);
						
					ResponseMessage rspMessage = execFDE.execute();
					if (rspMessage.hasFault()) {
						throw new Exception (rspMessage.getFaultStatus().getMessage());
					}
					if (isCheckedOut) {
						getFromBseRuntime(tableFile);
					}
				}
				catch ( Exception e) {
					return processException(e);
				}
				return Status.OK_STATUS;
			}
			
			// Same cycle as the session editor, with two differences: the checked-out flag is sent
			// as the text "yes" or "no", and the optional layouts are added to the request before
			// it runs.
			private IStatus startReportRLE(BdeManager dedicatedManager, DR_Report reportTDE,final List<Layout> aLayoutList) {
				try {
					IResource reportFile = reportTDE.getTDEPropertiesFile().getFile();
					boolean isCheckedOut = CMFactory.createCMLocalRegistry(reportFile).isCheckedout(reportFile);
					
					if (isCheckedOut) {
						putToBseRuntime(reportFile);
					}
					String name = reportTDE.getName();
					EditLayoutReportEditor ERPLayoutEditor = new EditLayoutReportEditor();
					ERPLayoutEditor.setName(name);
					if (isCheckedOut) {
						ERPLayoutEditor.setCheckedOut("yes");
					} else {
						ERPLayoutEditor.setCheckedOut("no");
					}
					ERPLayoutEditor.setBdeManager(dedicatedManager, m_cmElementContext);
					
					if(aLayoutList != null){
						Iterator<Layout> iterator = aLayoutList.listIterator();
				
						while (iterator.hasNext()) {
							Layout lLayout = iterator.next();
							// Layouts are added in list order, with the numeric layout type sent
							// as decimal text; for example a type of 2 is sent as "2".
							ERPLayoutEditor.setLayout(Integer.toString(lLayout.getLayoutType()), lLayout.getInputField(), lLayout.getSequence());
						}
					}

					ResponseMessage response = ERPLayoutEditor.execute();
					if (response.hasFault()) {
						throw new Exception(response.getFaultStatus().getMessage());
					}
					if (isCheckedOut) {
						boolean l_autoBuildState = setAutobuild(false);
						try {
							// If the report was checked out, fetch it back and recover the labels.
							getFromBseRuntime(reportFile);
							recoverComponentsInJob(response,FourglStudioFileExtensions.ComponentFileType.Label);
						}
						finally {
							setAutobuild(l_autoBuildState);
						}
					}
				}
				catch(Exception e) {
					return processException(e);
				}
				return Status.OK_STATUS;
			}

			// Unlike the other editors, this always fetches the component back after a successful
			// reply, whatever its checkout state.
			public IStatus startRevisionsDialog(BdeManager dedicatedManager, TDEProperties tde) {
				try {
					// create the show revisions request
					String sName = tde.getName();
					String sType = tde.getType();
					ExecuteShowRevisions rev = new ExecuteShowRevisions(sName, sType);
					rev.setBdeManager(dedicatedManager, m_cmElementContext);
					ResponseMessage response = rev.execute();
					if (response.hasFault()) {
						throw new Exception(response.getFaultStatus().getMessage());
					}
					IFile componentFile = tde.getTDEPropertiesFile().getFile();
					// a return value means that the component could have 
					// been changed so get it from BSE
					getFromBseRuntime(componentFile);
				}
				catch (Exception e) {
					return processException(e);
				}
				return Status.OK_STATUS;

			}
			
			/**
			 * Sets the autobuild mode of the workspace.
			 * 
			 * @param newState
			 *            <i>true</i> to set autobuild to on; <i>false</i> to
			 *            set it to off
			 * @return the old autobuild state
			 */
			private boolean setAutobuild(boolean newState) {
				IWorkspace workspace = ResourcesPlugin.getWorkspace();
				IWorkspaceDescription description = workspace.getDescription();
				boolean l_autoBuilding = description.isAutoBuilding();
				if (l_autoBuilding != newState) {
					description.setAutoBuilding(newState);
					try {
						workspace.setDescription(description);
					} catch (CoreException e) {
						// changing the autobuilding property should not fail
					}
				}
				return l_autoBuilding;
			}
		};

		// The combined rule makes this job wait for any other editor job on the same file and for
		// workspace operations on the locked files.
		ISchedulingRule l_rule = new ExecuteExternalEditorSchedulingRule(tdeFile,tdeSourceFile).getCombinedRule();
		job.setRule(l_rule);
		// Marked before scheduling so the model reads as in use during the 100 ms delay as well;
		// the job's finally block resets it.
		if (editor != null) {
			editor.modelInUse(true);
		}
		job.setPriority(Job.INTERACTIVE);
		// The job is delayed by 100 ms and then runs asynchronously.
		job.schedule(100);
		return Status.OK_STATUS;
	}
	
	/**
	 * Runs recoverComponents 200 ms later in its own job without a scheduling rule, so it can run
	 * after the editor job that scheduled it has released its rule.
	 */
	private void recoverComponentsInJob(final ResponseMessage response, final FourglStudioFileExtensions.ComponentFileType componentType) {
		WorkspaceJob job = new WorkspaceJob("Recover '" + componentType + "s") {
			@Override
			public IStatus runInWorkspace(IProgressMonitor monitor)
					throws CoreException {
				return recoverComponents(response, componentType);
			}
		};
		job.setPriority(Job.INTERACTIVE);
		job.schedule(200);
	}

	/**
	 * Asks the CM store for components of one type modified since the start time found in the
	 * response. Existing workspace files are updated in place; missing ones are copied in and
	 * registered with the administration. A failure on one component is logged and the loop moves
	 * on, so the result is always OK.
	 */
	private IStatus recoverComponents(final ResponseMessage response, final ComponentFileType componentType) {
		boolean isLocEnvRead = false;
		boolean isLocEnv = false;
		String sResponse = response.getDataAreaContentsAsString();
		String sStarttime = "";
		// For example, with "<a><startTime>42</startTime></a>" index1 is 3, and the substring runs
		// from 3 + 11 = 14 up to index2 = 16, giving "42".
		int index1 = sResponse.indexOf(START_TIME_TAG1);
		int index2 = sResponse.indexOf(START_TIME_TAG2, index1);
		// The tag has to start after position 0. When it is absent, indexOf returns -1 and the
		// start time stays empty.
		if (index1 > 0) {
			sStarttime = sResponse.substring(index1 + START_TIME_TAG1.length(),
					index2);
		}
		ICMStore l_cmStore = CMFactory.createCMStore(m_project);
		final CMComponentProperties[] mC = l_cmStore.getModifiedComponents(sStarttime, componentType.getItemType());
		for (int i = 0; i < mC.length; i++) {
			TDEResource componentResource = null; 
			try {
				// If no resource can be built for a listed component, that component is skipped
				// after logging.
				componentResource = new TDEResource(m_project, mC[i].getName(), mC[i].getType(), false);
			}
			catch (CoreException ex) {
				FourglstudioCorePlugin.log(ex);
				continue;
			}
			IPath path = componentResource.filePath();
			IFile compFile = m_project.getFile(path);
			try {
				// An existing file is refreshed from the store. Only newly copied files go through
				// the localization repair and the administration registration below.
				if (compFile.exists()) {
					// resource already exists in workspace, update it with version from CMStore
					l_cmStore.getCMComponent().updateComponent(compFile);
				} else {
					// resource does not exist in workspace, copy it from CMStore
					IFile recoveredFile = l_cmStore.getCMComponent().copyToWorkspace(mC[i].getName(), mC[i].getType());
					// The created-or-checked-in and checked-out flags come from the CM store's
					// properties for the component and are passed on to the administration.
					boolean isModOrCreated = mC[i].isCreatedOrCheckedIn();
					boolean isCheckedOut = mC[i].isCheckedOut();
					if (componentType == FourglStudioFileExtensions.ComponentFileType.Label) {
						// newly created label codes need to comply with localization rules 
						// (repair componetns to contain required default localizations)
						TDEContainer tdeContainer = new TDEContainer(recoveredFile);
						TDEProperties tdeProp = tdeContainer.getProperties();
						if (tdeProp instanceof DR_Label) {
							// The capability is asked at most once per call, and only once a newly
							// copied label is found.
							if (!isLocEnvRead) {
								isLocEnv = FourglStudioCapabilities.Capability.supportsLocalizationDevelopment.hasCapability(m_properties.getDevelopmentEnvironmentAddress());
								isLocEnvRead = true;
							}
							if (isLocEnv) {
								((DR_Label)tdeProp).setLocalizations(tdeProp.setDefaultLocalizations(m_properties.getDefaultLocalization()));
								tdeProp.save();
								l_cmStore.getCMComponent().copyToCMStore(recoveredFile);
							}
						}
					}
					// Registers the copied file with the administration using the store's checkout
					// and created flags.
					m_administration.updateComponent(recoveredFile, isCheckedOut, false, isModOrCreated);
				}
			} catch (CoreException ce) {
				FourglstudioCorePlugin.log(ce);
			}
		}
		return Status.OK_STATUS;
	}
	
	/**
	 * Runs GetScriptComponents with the given script name for the given activity context.
	 * This method returns the ScriptComponents Document.
	 */
	@Override
	public Document getScriptComponents(String componentType, String componentName) throws CoreException {
		try {
			// Properties are read fresh on each call, so the base VRC is the one current at call
			// time, not the one read in the constructor.
			ProjectProperties proj = new ProjectProperties(m_project);

			GetScriptComponents add = new GetScriptComponents();
			add.setName(componentName);
			add.setType(componentType);
			add.setVersionID(proj.getApplicationBaseVRC()); 
			add.setBdeManager(m_bdeManager, m_cmElementContext);
			ResponseMessage response = add.execute();

			if (response.hasFault()) {
				throw new CoreException(response.getFaultStatus());
			} else {
				return response.getResponseMessageDataAreaAsDocument();
			}
		} catch (Exception e) {
			processException(e);
		}
		return null;
	}

	/**
	 * Runs GetComponentDetails for the given name/type pairs on a dedicated backend.
	 * This method returns the component details Document.
	 */
	@Override
	public Document getComponentDetails(String[][] components) throws CoreException {
		BdeManager dedicatedManager = null;
		try {
			dedicatedManager = ConnectivityProxyPlugin.startDedicatedOleBackend(m_bc_address);
			if (components.length == 0) {
				return null;
			}
			

			GetComponentDetails add = new GetComponentDetails();
			add.setBdeManager(dedicatedManager, m_cmElementContext);
			
			for(int i = 0; i < components.length; i++){
				add.setComponent(components[i][0],components[i][1]);
			}
			add.setComponent("","");
			ResponseMessage response = add.execute();

			if (response.hasFault()) {
				throw new CoreException(response.getFaultStatus());
			} else {
				return response.getResponseMessageDataAreaAsDocument();
			}
		} catch (Exception e) {
			processException(e);
		}
		finally {
			if (dedicatedManager != null) {
				ConnectivityProxyPlugin.stopDedicatedOleBackend(dedicatedManager);
			}
		}
		return null;
	}

	/**
	 * Returns a document with all domains of the current application
	 */
	@Override
	public Document getAllDomainsInApplication() throws CoreException {
		BdeManager dedicatedManager = null;
		try {
			dedicatedManager = ConnectivityProxyPlugin.startDedicatedOleBackend(m_bc_address);
			final ICMStore l_cmStore = CMFactory.createCMStore(m_project);
			// Browses domain components with the pattern "*" through the CM store, selecting name,
			// description and Enumeration on a dedicated backend. Faults are logged and the method
			// returns null.
			CmBrowseComponents browseComponents = l_cmStore.browseComponents(FourglStudioFileExtensions.ComponentFileType.Domain.getItemType(),"*","",1);
			browseComponents.addSelection("name");
			browseComponents.addSelection("description");
			browseComponents.addSelection("Enumeration");
			browseComponents.setMaxNumberOfObjects(0);
			browseComponents.setBdeManager(dedicatedManager,m_cmElementContext);
			
			
			ResponseMessage response = browseComponents.execute();

			if (response.hasFault()) {
				throw new CoreException(response.getFaultStatus());
			} else {
				return response.getResponseMessageDataAreaAsDocument();
			}

		} 
		catch (Exception e) {
			processException(e);
		}
		finally {
			if (dedicatedManager != null) {
				ConnectivityProxyPlugin.stopDedicatedOleBackend(dedicatedManager);
			}
		}
		return null;
	}

	/**
	 * Returns a document with all tables of the current application
	 */
	@Override
	public Document getAllTablesInApplication() throws CoreException {
		BdeManager dedicatedManager = null;
		try {
			dedicatedManager = ConnectivityProxyPlugin.startDedicatedOleBackend(m_bc_address);
			final ICMStore l_cmStore = CMFactory.createCMStore(m_project);
			
			// Same browse as for domains, but for tables and without the Enumeration selection.
			CmBrowseComponents browseComponents = l_cmStore.browseComponents(FourglStudioFileExtensions.ComponentFileType.Table.getItemType(),"*","",1);
			browseComponents.addSelection("name");
			browseComponents.addSelection("description");
			browseComponents.setMaxNumberOfObjects(0);
			browseComponents.setBdeManager(dedicatedManager,m_cmElementContext);
			ResponseMessage response = browseComponents.execute();
	
			if (response.hasFault()) {
				throw new CoreException(response.getFaultStatus());
			} else {
				return response.getResponseMessageDataAreaAsDocument();
			}
	
		} catch (Exception e) {
			processException(e);
		}
		finally {
			if (dedicatedManager != null) {
				ConnectivityProxyPlugin.stopDedicatedOleBackend(dedicatedManager);
			}
		}
		return null;
	}
	
	/**
	 * Runs AddCommentToScript for the given script file.
	 */
	@Override
	public Document executeAddCommentToScript(IFile scriptFile) throws CoreException {
		try {
			SoftwareComponent comp = new SoftwareComponent(scriptFile, false);

			IFile componentFile = comp.getFile();
			putToBseRuntime(componentFile);

			ProjectProperties proj = new ProjectProperties(m_project);

			AddCommentToScript add = new AddCommentToScript(comp.getType());
			add.setName(comp.getName());
			add.setType(comp.getType());
			add.setVersionID(proj.getApplicationBaseVRC());
			add.setBdeManager(m_bdeManager, m_cmElementContext);
			final ResponseMessage response = add.execute();
			if (response.hasFault()) {
				throw new Exception (response.getFaultStatus().getMessage());
			} else {
				return response.getResponseMessageDataAreaAsDocument();
			}
		} catch (Exception e) {
			throw new CoreException(processException(e));
		}
	}
	
	/**
	 * Runs AddCommentToHook for the given hook attributes.
	 */
	@Override
	public Document executeAddCommentToHook(final String packageCode, final String source) throws CoreException {
		try {
			AddCommentToHook msg = new AddCommentToHook(packageCode, source);

			msg.setBdeManager(m_bdeManager, m_cmElementContext);
			final ResponseMessage response = msg.execute();
			if (response.hasFault()) {
				throw new CoreException(response.getFaultStatus());
			} else {
				return response.getResponseMessageDataAreaAsDocument();
			}
		} catch (Exception e) {
			throw new CoreException(processException(e));
		}

	}
	
	/**
	 * Runs GetActivitySourceRequest for the given script file.
	 */
	@Override
	public Document executeGetActivitySource(IFile scriptFile) throws CoreException {
		try {
			SoftwareComponent comp = new SoftwareComponent(scriptFile, false);

			ProjectProperties proj = new ProjectProperties(m_project);

			GetActivitySourceRequest source = new GetActivitySourceRequest(comp.getType());
			source.setName(comp.getName());
			source.setType(comp.getType());
			source.setVersionID(proj.getApplicationBaseVRC());
			source.setBdeManager(m_bdeManager, m_cmElementContext);
			final ResponseMessage response = source.execute();
			if (response.hasFault()) {
				throw new Exception (response.getFaultStatus().getMessage());
			} else {
				return response.getResponseMessageDataAreaAsDocument();
			}
		} catch (Exception e) {
			throw new CoreException(processException(e));
		}
	}
	
	/**
	 * Runs GetProjectSourceRequest for the given script file; returns null on a fault.
	 */
	@Override
	public Document executeGetProjectSource(IFile scriptFile) throws CoreException {
		try {
			SoftwareComponent comp = new SoftwareComponent(scriptFile, false);

			ProjectProperties proj = new ProjectProperties(m_project);

			GetProjectSourceRequest source = new GetProjectSourceRequest(comp.getType());
			source.setName(comp.getName());
			source.setType(comp.getType());
			source.setVersionID(proj.getApplicationBaseVRC());
			source.setBdeManager(m_bdeManager, m_cmElementContext);
			final ResponseMessage response = source.execute();
			if (response.hasFault()) {
				return null;
			} else {
				return response.getResponseMessageDataAreaAsDocument();
			}
		} catch (Exception e) {
			throw new CoreException(processException(e));
		}
	}
	
	@Override
	public boolean validateTIV(final String TIV, final String componentCode) {
		try {
			if (TIV.trim().equalsIgnoreCase("")) {
				return false;
			}
			int TIVToCheck = Integer.parseInt(TIV);
			Integer maxTiv = getMaxTIV(componentCode);
			if (TIVToCheck > maxTiv.intValue()) {
				return false;
			}
		} catch (Exception e) {
			processException(e);
			return false;
		}
		return true;
	}
	
	@Override
	public Integer getMaxTIV(final String componentCode) {
		Integer maxTiv = null;
		try {
			final String packageCode = componentCode.substring(0, 2);
			maxTiv = TivCache.get(packageCode);
			if (maxTiv == null) {
				final MaxToolsInterfaceVersion max = new MaxToolsInterfaceVersion(packageCode);
				max.setBdeManager(m_bdeManager, m_cmElementContext);
				final ResponseMessage rspMessage1 = max.execute();
				final Document doc1 = rspMessage1.getResponseMessageDataAreaAsDocument();
				Node node1 = null;
				node1 = doc1.getElementsByTagName("tivLevel").item(0);
				if (node1 != null) {
					String value = node1.getFirstChild().getNodeValue();
					int responseMaxTiv = Integer.parseInt(value);
					maxTiv = responseMaxTiv;
					TivCache.put(packageCode, maxTiv);
				}
			}
		} catch (Exception e) {
			processException(e);
		}
		return maxTiv;
	}
	
	@Override
	public ResponseMessage executePreviewMenu(final DR_Menu menuTDE) {
		
		ResponseMessage response = null;
		try{
			PreviewMenu preview = new PreviewMenu();
			preview.setName(menuTDE.getName());
			preview.setVersionID(menuTDE.getVersionID());
			preview.setBdeManager(m_bdeManager, m_cmElementContext);
			response = preview.execute();
			if(response.hasFault()){
				throw new Exception(response.getFaultStatus().getMessage());
			}
		}
		catch(Exception e){
			processException(e);
		}
		return response;
	}
		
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
		
		if (response.hasFault()) {
			return response;
		} else {
			recoverComponents(response, FourglStudioFileExtensions.ComponentFileType.Label);
			recoverComponents(response, FourglStudioFileExtensions.ComponentFileType.Report);
			return response;
		}

	}

	@Override
	public void closeActivity(boolean a_isCancel) throws CoreException {
		// Closes the activity without naming a component.
		closeActivity(a_isCancel, null);
	}
	
	@Override
	public void closeActivity(boolean a_isCancel, CMComponentProperties componentProperties) throws CoreException {

		IProjectProperties pr = new ProjectProperties(m_project);

		CloseTask closeTask = new CloseTask(a_isCancel, pr.integrationWithPMC(), componentProperties);
		closeTask.setBdeManager(m_bdeManager, m_cmElementContext);

		ResponseMessage l_response = closeTask.execute();
		if (l_response.hasFault()) {
			throw new CoreException(l_response.getFaultStatus());
		}

		Document docCloseTask = l_response.getResponseMessageDataAreaAsDocument();
		// Reads the text of the first grandchild of the first FglStudio element; for example
		// "<FglStudio><r>0</r></FglStudio>" yields "0".
		Node nameNode = docCloseTask.getElementsByTagName("FglStudio").item(0).getFirstChild().getFirstChild();

		// Any code other than "0" (case ignored) counts as a refusal and is reported as a cancel
		// status instead of the backend's text.
		if (!nameNode.getNodeValue().equalsIgnoreCase("0")) {
			throw new CoreException(Status.CANCEL_STATUS);
		}
		// activity closed, set task assigned to its default value
		pr.setTaskAssignedTo("nobody - (Activity closed or ended)");
	}

	@Override
	public void moveComponents(ProjectProperties properties, CMComponentProperties[] components) throws CoreException {
		MoveComponent moveComp = new MoveComponent();
		moveComp.setActivityName(properties.getTaskName());
		moveComp.setActivityUUID(properties.getTaskLabel());
		moveComp.setActivityBaseVRC(properties.getApplicationBaseVRC());
		moveComp.setActivityContext(properties.getTaskContext());
		
		String componentString = "";
		for (CMComponentProperties componentProperties : components) {
			if (componentProperties != null) {
				componentString += "<Component>" 
									+ "<name>" + componentProperties.getName() + "</name>" 
									+ "<type>" + componentProperties.getType() + "</type>" 
									+ "</Component>";
			}
		}
		moveComp.setComponentsToMove(componentString);
		moveComp.setBdeManager(m_bdeManager, m_cmElementContext);

		ResponseMessage l_response = moveComp.execute();
		if (l_response.hasFault()) {
			throw new CoreException(l_response.getFaultStatus());
		}
		
		Document docCloseTask = l_response.getResponseMessageDataAreaAsDocument();
		Node nameNode = docCloseTask.getElementsByTagName("FglStudio").item(0).getFirstChild().getFirstChild();

		if (!nameNode.getNodeValue().equalsIgnoreCase("0")) {
			throw new CoreException(Status.CANCEL_STATUS);
		}		
	}
	
	@Override
	public void convertRuntime(final IFile componentFile) {
		try {

			TDEFactory tdeFactory = new TDEFactory();
			TDEProperties tdeProperties = tdeFactory.getTDEProperties(componentFile);

			String name = tdeProperties.getName();
			String type = tdeProperties.getType();

			ComponentFileType compType = ComponentFileType.getComponentTypeFromType(type);

			ConvertRuntime crRequest = new ConvertRuntime(compType,name);
			crRequest.setBdeManager(m_bdeManager,m_cmElementContext);
			crRequest.execute();

		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void createTables(final IFile componentFile) {
		try {

			TDEFactory tdeFactory = new TDEFactory();
			TDEProperties tdeProperties = tdeFactory.getTDEProperties(componentFile);

			String name = tdeProperties.getName();
			String type = tdeProperties.getType();

			ComponentFileType compType = ComponentFileType.getComponentTypeFromType(type);

			CreateTables crRequest = new CreateTables(compType,name);
			crRequest.setBdeManager(m_bdeManager,m_cmElementContext);
			crRequest.execute();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}	
	
	@Override
	public boolean executeVSC(final IFile a_componentFile, final boolean isChanged) {

		String sComponentExtension = a_componentFile.getFileExtension();
		ComponentFileType ctType = 	ComponentFileType.getComponentTypeFromExtension(sComponentExtension);
		String sComponentName = a_componentFile.getName();
		// Strips the extension and its dot from the file name; for example "abc.xyz" has length 7,
		// so 7 - 3 - 1 = 4 and the result is "abc".
		sComponentName = sComponentName.substring(0,sComponentName.length()-sComponentExtension.length()-1);

		ExecuteVSC l_vsc = new ExecuteVSC(sComponentName,ctType.getItemType());
		l_vsc.setBdeManager(m_bdeManager, m_cmElementContext);
		final ResponseMessage rM = l_vsc.execute();
		final Document docDA = rM.getDataAreaContentsAsDocument();
		boolean bBlockingErrors = true;

		if (docDA != null) {
		  final Element elemVSC = docDA.getDocumentElement();
		  try {
		    final VSCResult vscResult = new VSCResult((Element) elemVSC.getElementsByTagName("vscResult").item(0));
		    // Parsing decides the result before markers are made, so an exception while creating
		    // markers is printed but does not change the returned flag.
		    bBlockingErrors = vscResult.parseXML();
		    IWorkspaceRunnable l_markerRunnable = new IWorkspaceRunnable() {
		    	
				@Override
		    	public void run(IProgressMonitor a_monitor) throws CoreException {
					vscResult.createMarkers(a_componentFile);
				}
		    };
		    IWorkspace l_workspace = ResourcesPlugin.getWorkspace();
		    // AVOID_UPDATE asks the workspace to batch the marker changes into one notification at
		    // the end instead of sending interim resource deltas.
		    l_workspace.run(l_markerRunnable,null,IWorkspace.AVOID_UPDATE,null);
		  } catch (Exception ex) {
		    ex.printStackTrace();
		  }
		}
		//set the VSC happy status on the needsBuild component level
		m_administration.setVSCHappy(a_componentFile, !bBlockingErrors);
		// Notifies the plugin's listeners about the file after its VSC-happy flag changed.
		FourglstudioCorePlugin.getDefault().fireResourceChanged(a_componentFile);

		return bBlockingErrors;
	}
	
	@Override
	public IStatus acceptVSCMessage(String warningID,String acceptText){
		
		AcceptVSCMessage acceptVSC = new AcceptVSCMessage(warningID,acceptText);
		acceptVSC.setBdeManager(m_bdeManager, m_cmElementContext);
		ResponseMessage rm = acceptVSC.execute();
		
		if(rm.hasFault()){
			FourglstudioCorePlugin.log(rm.getFaultStatus());
			return rm.getFaultStatus();
		}
		return Status.OK_STATUS;
	}
	
	@Override
	public IStatus unacceptVSCMessage(String warningID){
		
		UnAcceptVSCMessage unacceptVSC = new UnAcceptVSCMessage(warningID);
		unacceptVSC.setBdeManager(m_bdeManager, m_cmElementContext);
		ResponseMessage rm = unacceptVSC.execute();
		
		if(rm.hasFault()){
			FourglstudioCorePlugin.log(rm.getFaultStatus());
			return rm.getFaultStatus();
		}
		
		return Status.OK_STATUS;
	}

	@Override
	public Element getVSCMessageHelpRequest(final int iVscMessageID) {
		GetVSCMessageHelp getVSCMessageHelp = new GetVSCMessageHelp(iVscMessageID);
		getVSCMessageHelp.setBdeManager(m_bdeManager, m_cmElementContext);
		final ResponseMessage rm = getVSCMessageHelp.execute();
		return rm.getDataAreaContentsAsDocument().getDocumentElement();
	}
	
	@Override
	public void launchSession(final String sessionID, final String sessionCode, 
			final int companyNumber, final boolean debugMode,
			final boolean profileMode, final boolean profileSort, 
			final String profileFilter, final String profileServerDir, 
			final String profileClientDir, final boolean profileFlushDB, 
			final boolean profileDefaultBrowser, final String sessionArgs, final IProject project) throws CoreException {
		
		LaunchProcess launchProcess = new LaunchProcess();
		launchProcess.setSessionID(sessionID);
		launchProcess.setSessionCode(sessionCode);
		launchProcess.setDebugMode(debugMode);
		// A negative company number, such as -1, leaves the company out of the request.
		if( companyNumber > -1) {
			launchProcess.setCompanyNumber(""+companyNumber);
		}
		launchProcess.setProfileMode(profileMode);
		// Profile options are sent only when profile mode is on; otherwise they are ignored.
		if(profileMode){
			launchProcess.setProfileSort(profileSort);
			launchProcess.setProfileFilter(profileFilter);
			launchProcess.setProfileServerDir(profileServerDir);
			launchProcess.setProfileClientDir(profileClientDir);
			launchProcess.setProfileFlushDB(profileFlushDB);
			launchProcess.setProfileDefaultBrowser(profileDefaultBrowser);
		}
		launchProcess.setSessionArgs(sessionArgs);
		launchProcess.setEventAdress(FourglstudioCorePlugin.getDebugConnectionEventAddress(project));

		launchProcess.setBdeManager(ConnectivityProxyPlugin.getOLEBdeManager(m_properties.getRunTimeRepositoryAddress()), m_cmElementContext);
		
		ResponseMessage response = launchProcess.execute();
		if (response == null || response.hasFault()){
			FourglstudioCorePlugin.log(response.getFaultStatus());
			throw new CoreException(response.getFaultStatus());
		}
	}
	
	@Override
	public boolean checkRuntimeBaseVRC(String sessionCode,String sBaseVersion, String company) throws CoreException {
		
		boolean validRuntime = false;
		
		CheckRuntimeBaseVRC checkRuntimeBaseVRC = new CheckRuntimeBaseVRC();
		checkRuntimeBaseVRC.setSessionCode(sessionCode);
		checkRuntimeBaseVRC.setBaseVersion(sBaseVersion);
		checkRuntimeBaseVRC.setCompany(company);
		checkRuntimeBaseVRC.setBdeManager(ConnectivityProxyPlugin.getOLEBdeManager(m_properties.getRunTimeRepositoryAddress()), m_cmElementContext);
				
		ResponseMessage response = checkRuntimeBaseVRC.execute();
		
		if( null != response && !response.hasFault()) {
			final Document dcmCheckComp = response.getResponseMessageDataAreaAsDocument();
			if (null != dcmCheckComp) {
				Node nResult = null;
				nResult = dcmCheckComp.getElementsByTagName("dbgResult").item(0);
				if (null != nResult) {
					String result = nResult.getFirstChild().getNodeValue();
					if ( null != result && !result.trim().equalsIgnoreCase("0") ) {
						validRuntime = true;  // connected
					}
				}
			}
		}
		else {
			throw new CoreException(response.getFaultStatus());
		}
		return validRuntime;
	}

	/**
	 * Checks the specified company number to see if it is defined in this environment.
	 * @param   sCompany The company to check.
	 * @return  true if this company number is defined in this environment, false otherwise.
	 * @throws CoreException if the backend request fails
	 */
	public boolean checkCompany(int sCompany) throws CoreException {
		
		boolean validComp = false;		
		CheckCompany checkCompnr = new CheckCompany();				
		checkCompnr.setCompany(sCompany);
		checkCompnr.setBdeManager(m_bdeManager, null);
		ResponseMessage response = checkCompnr.execute();
	
		if( null != response && !response.hasFault()) {			
			final Document dcmCheckComp = response.getResponseMessageDataAreaAsDocument();
			if (null != dcmCheckComp) {
				Node nResult = null;
				nResult = dcmCheckComp.getElementsByTagName("dbgResult").item(0);
				if (null != nResult) {
					String result = nResult.getFirstChild().getNodeValue();
					if ( null != result && !result.trim().equalsIgnoreCase("0") ) {
						validComp = true;  // connected
					}
				}
			}
		}
		else {
			throw new CoreException(Status.CANCEL_STATUS);			
		}
		
		return validComp;
	}
	
	
	@Override
	public IDebugRuntime createDebugRuntime(IFourglProcess fourglProcess)
			throws CoreException {

		return new DebugRuntime(
				ConnectivityProxyPlugin.getDebugRuntimeBdeManager(fourglProcess.getBackendID(), m_properties.getRunTimeRepositoryAddress()), 
				m_cmElementContext,
				fourglProcess.getProcessID());
	}
	
	@Override
	public boolean hasTableEditPermission(final String packageCode) {
		Boolean b = tableEditPermissionCache.get(packageCode);
		if (b == null) {
			final TablePermission tbPermission = new TablePermission();
			tbPermission.setPackageCode(packageCode);
			tbPermission.setBdeManager(m_bdeManager, m_cmElementContext);
			ResponseMessage response = tbPermission.execute();
			if (response == null || response.hasFault()) {
				FourglstudioCorePlugin.log(response.getFaultStatus());
				return false;
			}
		
			String sReply = response.getDataAreaContentsAsString();
			int index = sReply.indexOf("yes");
			if (index > 0) {
				b = true;
			}
			else {
				b = false;
			}
			tableEditPermissionCache.put(packageCode, b);
		}
		return b.booleanValue();
	}
	
	/**
	 * Wraps the exception in an ERROR status with the plugin ID and logs it. Callers either return
	 * this status, wrap it in a CoreException, or ignore it and return null.
	 */
	private IStatus processException(final Exception e) {
		Status ErrorStatus = new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", IStatus.ERROR, e.getMessage(), e);
		FourglstudioCorePlugin.log(ErrorStatus);
		return ErrorStatus;
	}

	@Override
	public CMComponentProperties getComponentImplementation(final String compName,final String compType,final String search) {
		GetOpenDeclaration function = new GetOpenDeclaration();
		function.setCompCodeFunction(compName);
		function.setCompTypeFunction(compType);
		
		function.setBdeManager(m_bdeManager, m_cmElementContext);
		function.setFunction(search);
		
		ResponseMessage response = function.execute();
		
		if(!response.hasFault()){
			GetOpenDeclarationResponse info = new GetOpenDeclarationResponse(response);	
			return new CMComponentProperties(info.getCompCodeFunction(),info.getCompTypeFunction(),Integer.valueOf(info.getLineno()).intValue());
		}
		return null;
	}

	@Override
	public CompileActivity compileActivity() throws CoreException {
		
		FourglStudioRequestMessage connection = new FourglStudioRequestMessage(FourglstudioProxyPlugin.getDefault(), null);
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
		
		if (response == null || response.hasFault()) {
			FourglstudioCorePlugin.log(response.getFaultStatus());
			throw new CoreException(response.getFaultStatus());
		}
	}
	
	@Override
	public HashMap<String,String> getAllContextMessages() throws CoreException {
		HashMap<String,String> messageMap = new HashMap<String,String>();
		Document doc = null;
		GetContextMessages getMessages = new GetContextMessages();
		getMessages.setBdeManager(m_bdeManager, null);
		final ResponseMessage rspMessage = getMessages.execute();
		doc = rspMessage.getDataAreaContentsAsDocument();
		if (doc != null ) {
			final NodeList messageList = doc.getElementsByTagName("ContextMessage");
			for (int i=0;i<messageList.getLength();i++) {
				Node message = messageList.item(i);
				String messageID = message.getAttributes().getNamedItem("id").getNodeValue();
				String messageDesc = message.getAttributes().getNamedItem("description").getNodeValue();
				messageMap.put(messageID, messageDesc);
			}
		}
		return messageMap;
	}

	@Override
	public IStatus generateInContextModelLibrary(final String sessionName) {
		IStatus status = Status.OK_STATUS;
		GenerateInContextModelLibrary generate = new GenerateInContextModelLibrary(sessionName, m_properties.getApplicationBaseVRC());
		generate.setBdeManager(m_bdeManager, m_cmElementContext);
		final ResponseMessage rspMessage = generate.execute();
		if (rspMessage.hasFault()) {
			status = rspMessage.getFaultStatus();
		}
		return status;
	}

	@Override
	public IStatus createInContextModel(final String modelName) {
		IStatus status = Status.OK_STATUS;
		CreateInContextModel create = new CreateInContextModel(modelName, m_properties.getApplicationBaseVRC());
		create.setBdeManager(m_bdeManager, m_cmElementContext);
		final ResponseMessage rspMessage = create.execute();
		if (rspMessage.hasFault()) {
			status = rspMessage.getFaultStatus();
		}
		return status;
	}
	
	@Override
	public void getTableModelDataForReferenceModel(final String referenceModel, final String tableName, final InContextImplementationModel icmModel)  throws CoreException {
		TableType tableType = AdditionalFactory.eINSTANCE.createTableType();
		icmModel.setTable(tableType);
		tableType.setContextMessages(AdditionalFactory.eINSTANCE.createContextMessagesType());
		tableType.setReferencedTables(AdditionalFactory.eINSTANCE.createReferencedTablesType());
		Document doc = null;
		GetTableModelForReferenceModel getTableModel = new GetTableModelForReferenceModel(referenceModel, tableName);
		getTableModel.setBdeManager(m_bdeManager, null);
		final ResponseMessage rspMessage = getTableModel.execute();
		if (rspMessage.hasFault()) {
			throw new CoreException(rspMessage.getFaultStatus());
		}
		doc = rspMessage.getDataAreaContentsAsDocument();
		if (doc != null ) {
			final NodeList messageList = doc.getElementsByTagName("ContextMessage");
			for (int i=0;i<messageList.getLength();i++) {
				Node messageNode = messageList.item(i);
				ContextMessageType messageType = AdditionalFactory.eINSTANCE.createContextMessageType();
				messageType.setMessageId(messageNode.getAttributes().getNamedItem("id").getNodeValue());
				tableType.getContextMessages().getContextMessage().add(messageType);
			}
			final NodeList tablesList = doc.getElementsByTagName("ReferencedTable");
			for (int i=0;i<tablesList.getLength();i++) {
				Node tableNode = tablesList.item(i);
				ReferencedTableType referencedTableType = AdditionalFactory.eINSTANCE.createReferencedTableType();
				referencedTableType.setName(tableNode.getAttributes().getNamedItem("name").getNodeValue());
				tableType.getReferencedTables().getReferencedTable().add(referencedTableType);
			}
		}
	}
	
	@Override
	public InContextImplementationModel getTableModelData(final String tableName) throws Exception {
		ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(m_project);
		Resource resource = resourceSet.createResource(URI.createURI("resource.tabicim"));
		ICMComponent cmComponent = CMFactory.createCMComponent(m_project);
		// The name is the table name plus the table model file extension.
		String tableModelName = tableName+"."+FourglstudioEnums.InContextModelType.table.getFileExtension();
		DR_AdditionalFile addFileProperties = (DR_AdditionalFile)cmComponent.copyToMemory(tableModelName, "additional", true);
		StringWriter sw = new StringWriter();
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		Node node = addFileProperties.FileContent.inContextImplementationModel.content;
		t.transform(new DOMSource(node), new StreamResult(sw));
		resource.load(new URIConverter.ReadableInputStream(sw.toString()), null);
		resourceSet.getResources().remove(resource);
		return (InContextImplementationModel)resource.getContents().get(0);
	}
	
	@Override
	public ContextMessageMappingsAndHooks getContextMessageMappingsAndHooksForTable(String messageId, String tableId) throws CoreException {
		ContextMessageMappingsAndHooks mappingAndHooks = new ContextMessageMappingsAndHooks();
		GetContextMessageMapping getMapping = new GetContextMessageMapping(messageId,tableId);
		getMapping.setBdeManager(m_bdeManager, null);
		final ResponseMessage rspMessage = getMapping.execute();
		if (rspMessage.hasFault()) {
			throw new CoreException(rspMessage.getFaultStatus());
		}
		final Document doc = rspMessage.getDataAreaContentsAsDocument();
		if (doc != null ) {
			MappingsType mappings = AdditionalFactory.eINSTANCE.createMappingsType();
			final NodeList messageList = doc.getElementsByTagName("Mapping");
			for (int i=0;i<messageList.getLength();i++) {
				Node messageNode = messageList.item(i);
				MappingType mappingType = AdditionalFactory.eINSTANCE.createMappingType();
				mappingType.setTarget(messageNode.getAttributes().getNamedItem("target").getNodeValue());
				String source = messageNode.getAttributes().getNamedItem("source").getNodeValue();
				SourceType sourceType = AdditionalFactory.eINSTANCE.createSourceType();
				ContextMessageMappingType type = ContextMessageMappingType.getTypeFromType(messageNode.getAttributes().getNamedItem("type").getNodeValue());
				// A field or function source is stored by name, a hook source becomes a hook whose
				// inherit part is the source text, and a none type only sets the none flag.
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
			
			NodeList conditionHookNodeList = doc.getElementsByTagName("conditionHook");
			if (conditionHookNodeList.getLength() > 0) {
				HookType conditionHook = AdditionalFactory.eINSTANCE.createHookType();
				setHookCode(conditionHook, conditionHookNodeList.item(0));
				mappingAndHooks.conditionHook = conditionHook;
			}
			NodeList beforeMappingHookNodeList = doc.getElementsByTagName("beforeMappingHook");
			if (beforeMappingHookNodeList.getLength() > 0) {
				HookType beforeMappingHook = AdditionalFactory.eINSTANCE.createHookType();
				setHookCode(beforeMappingHook, beforeMappingHookNodeList.item(0));
				mappingAndHooks.beforeMappingHook = beforeMappingHook;
			}
			NodeList afterMappingHookNodeList = doc.getElementsByTagName("afterMappingHook");
			if (afterMappingHookNodeList.getLength() > 0) {
				HookType afterMappingHook = AdditionalFactory.eINSTANCE.createHookType();
				setHookCode(afterMappingHook, afterMappingHookNodeList.item(0));
				mappingAndHooks.afterMappingHook = afterMappingHook;
			}
		}
		return mappingAndHooks;
	}

	/**
	 * A child element with no text leaves that part of the hook unset. If inherit or override
	 * appears more than once, the last one wins.
	 */
	private void setHookCode(HookType hook, Node node) {
		// Read the hook inherit and hook override 
		final NodeList children = node.getChildNodes();
		for (int i=0;i<children.getLength();i++) {
			if ("inherit".equals(children.item(i).getNodeName())) {
				if (children.item(i).getFirstChild() != null) {
					hook.setInherit(children.item(i).getFirstChild().getNodeValue());
				}
			}
			if ("override".equals(children.item(i).getNodeName())) {
				if (children.item(i).getFirstChild() != null) {
					hook.setOverride(children.item(i).getFirstChild().getNodeValue());
				}
			}
		}
	}
	
	@Override
	public ResponseMessage compileSource(String packageCode, String source,String flags) throws CoreException{
		CompileSource compileSource = new CompileSource(packageCode,source,flags);
		compileSource.setBdeManager(m_bdeManager, m_cmElementContext);
		ResponseMessage rspMessage = compileSource.execute();
		if(rspMessage.hasFault()){
			throw new CoreException(rspMessage.getFaultStatus());
		}
		
		return rspMessage;
	}
	
	@Override
	public Document getInContextModelRelatedComponents(final String packageCode, final String source) throws CoreException {
		
		GetInContextModelRelatedComponents msg = new GetInContextModelRelatedComponents(packageCode,source);
		msg.setBdeManager(m_bdeManager, m_cmElementContext);
		final ResponseMessage response = msg.execute();
		if (response.hasFault()) {
			throw new CoreException(response.getFaultStatus());
		} else {
			return response.getResponseMessageDataAreaAsDocument();
		}		
	}
	
	@Override
	public Document getImpactedInContextModels(final String modelName) throws CoreException {
	
		GetImpactedInContextModels msg = new GetImpactedInContextModels(modelName);

		msg.setBdeManager(m_bdeManager, m_cmElementContext);
		final ResponseMessage response = msg.execute();
		if (response.hasFault()) {
			throw new CoreException(response.getFaultStatus());
		} else {
			return response.getResponseMessageDataAreaAsDocument();
		}		
	}

	@Override
	public String browseBackendFolder(final String parentFolder) throws CoreException {
		
		BrowseBackendFolder msg = new BrowseBackendFolder(parentFolder);

		msg.setBdeManager(m_bdeManager, m_cmElementContext);
		final ResponseMessage response = msg.execute();
		if (response.hasFault()) {
			throw new CoreException(response.getFaultStatus());
		} else {
			Document doc = response.getDataAreaContentsAsDocument();
			Node selected = doc.getElementsByTagName("fileName").item(0);
			if (selected != null) {
				if (selected.getFirstChild() != null) {
					return selected.getFirstChild().getNodeValue();
				}
			}
			return "";
		}		
	}

	@Override
	public String createIEXPatch(final String folder, final String fileName, final boolean primaryLangOnly, final boolean incDebugObjs, final boolean incSources) throws CoreException {
		
		CreateIEXPatch msg = new CreateIEXPatch(folder, fileName, primaryLangOnly, incDebugObjs, incSources);

		msg.setBdeManager(m_bdeManager, m_cmElementContext);
		final ResponseMessage response = msg.execute();
		if (response.hasFault()) {
			throw new CoreException(response.getFaultStatus());
		} else {
			Document doc = response.getDataAreaContentsAsDocument();
			Node fileNameNode = doc.getElementsByTagName("fileName").item(0);
			if (fileNameNode != null) {
				if (fileNameNode.getFirstChild() != null) {
					return fileNameNode.getFirstChild().getNodeValue();
				}
			}
			return "";
		}		
	}
}
