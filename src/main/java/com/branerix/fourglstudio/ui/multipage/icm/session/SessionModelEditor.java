/*
 * Multi-page editor for a session in-context model. During init it reads the session description,
 * loads the table model the session extends, creates and starts a related-components lookup, and
 * loads the session TDE. It then builds a session page, a messages page and a TDE page. A
 * workspace listener watches table ICM files matching that table and queues one revalidation and
 * marker refresh on the UI thread. Saving can be vetoed by the messages page; otherwise it bumps
 * the model version if a bump was requested and restarts the related-components lookup.
 */
package com.branerix.fourglstudio.ui.multipage.icm.session;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.cache.RelatedComponents;
import com.branerix.fourglstudio.core.model.adapter.EModelObject;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.validation.GetComponentData;
import com.branerix.fourglstudio.core.validation.ValidateTdeFactory;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.icm.AbstractIcmModelEditor;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.w3c.dom.Document;

public class SessionModelEditor extends AbstractIcmModelEditor {

	private static final String SESSION_PAGE_ID            = "Session"; //$NON-NLS-1$

	private static final String SESSION_PAGE_TITLE         = "Session"; //$NON-NLS-1$

	private static final String MESSAGES_PAGE_ID           = "Messages"; //$NON-NLS-1$

	private static final String MESSAGES_PAGE_TITLE        = "Context Messages"; //$NON-NLS-1$

	/**
	 * File extension of table ICM files; isDeltaRelevant only treats deltas whose path carries
	 * this extension as relevant.
	 */
	private static final String TABLE_ICM_FILE_EXT = FourglstudioEnums.InContextModelType.table.getFileExtension();

	/** Session Description */
	private String sessionDescription;

	/** Page that holds the Session fields */
	private SessionModelEditorSessionPage sessionPage;

	/** Page that holds the Messages fields */
	private SessionModelEditorMessagesPage messagesPage;

	/** Table ICM associated with this session */
	private InContextImplementationModel tableModel;

	/**Version Number updation required */
	private boolean updateVersion ;

	/** Class to get Components Related to the Session **/
	private RelatedComponents relatedComponents;

	/** Session Implementation Details */
	private DR_Controller mSession;

	/** Flag to indicate that validation is pending */
	private volatile boolean validationPending = false;

	/** Listener for workspace file changes */
	private IResourceChangeListener resourceChangeListener = new IResourceChangeListener() {
		// Forwards every post-change workspace event to handleResourceChange.
		@Override
		public void resourceChanged(IResourceChangeEvent event) {
			handleResourceChange(event);
		}
	};

	/**
	 * Registers the listener for POST_CHANGE events as soon as the editor is created, before init;
	 * dispose removes it again.
	 */
	public SessionModelEditor() {
		super("com.branerix.fourglstudio.help.SessionModelEditor");
		ResourcesPlugin.getWorkspace().addResourceChangeListener(resourceChangeListener, IResourceChangeEvent.POST_CHANGE);
	}

	@Override
	public void dispose() {
		// Removes the listener so the workspace no longer calls into this editor after it is
		// closed.
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(resourceChangeListener);
		super.dispose();
	}

	protected void handleResourceChange(IResourceChangeEvent event) {
		// Checks tableModel first because isDeltaRelevant dereferences it. The validationPending
		// flag collapses a burst of events into a single queued validation; later events are
		// ignored until the queued run finishes and clears the flag.
		if (tableModel != null && isDeltaRelevant(event.getDelta()) && !validationPending) {
			validationPending = true;
			// asyncExec runs the work later on the UI thread, which is where the pages that
			// updateProblemMarkers touches live.
			getContainer().getDisplay().asyncExec(new Runnable() {
				public void run() {
					validateTDE();
					updateProblemMarkers();
					validationPending = false;
				}
			});
		}
	}

	/**
	 * Walks the delta tree recursively, following only CHANGED children. A delta with no changed
	 * children counts as relevant when its file has the table ICM extension and its name starts
	 * with the table name. For a table named ORD, both ORD.<ext> and ORDERS.<ext> match, since
	 * only the prefix is compared.
	 */
	private boolean isDeltaRelevant(IResourceDelta delta) {
		if (delta == null)
			return false;

		IResourceDelta[] childDeltas = delta.getAffectedChildren(IResourceDelta.CHANGED);
		if (childDeltas.length == 0) {
			IPath resourcePath = delta.getFullPath();
			if (TABLE_ICM_FILE_EXT.equals(resourcePath.getFileExtension())) {

				// tableModel is non-null here because handleResourceChange only calls this after
				// that check.
				String tableName = tableModel.getTable().getName();
				String fileName = resourcePath.lastSegment();
				return fileName.startsWith(tableName);
			}
		} else {
			for (IResourceDelta child : childDeltas) {
				if (isDeltaRelevant(child)) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	protected void addPages() {
		try {
			// Pages are added in this order: session, messages, then TDE. If a CoreException
			// occurs, the error is logged and the pages after the failing one are not added.
			sessionPage = new SessionModelEditorSessionPage(this, SESSION_PAGE_ID, SESSION_PAGE_TITLE);
			addPage(sessionPage, getEditorInput());

			messagesPage = new SessionModelEditorMessagesPage(this, MESSAGES_PAGE_ID, MESSAGES_PAGE_TITLE);
			addPage(messagesPage, getEditorInput());

			//initializes the TDE component
			super.addTDEPage();
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", IStatus.OK, getClass().getSimpleName() + ": " + e.getMessage(), e)); //$NON-NLS-1$
		}
	}

	@Override
	public void init(IEditorSite editorSite, IEditorInput editorInput) throws PartInitException {
		// super.init must run first, because the steps after it use mProject and the in-context
		// model. addRelatedComponents must run before relatedComponents.start, or start would be
		// called on null.
		super.init(editorSite, editorInput);
		setSessionDescription();
		loadTableModel(false);
		addRelatedComponents();
		relatedComponents.start(500);
		loadSession();
	}

	/**
	 * Extracts the session description from the session component
	 */
	private void setSessionDescription(){
		ICMStore cmStore = CMFactory.createCMStore(mProject);
		// Uses the description of the first listed component; if nothing is listed or the result
		// is null, the description becomes an empty string.
		CMComponentProperties[] components = cmStore.listComponents(FourglStudioFileExtensions.ComponentFileType.Session, getSessionModel().getSession().getName(), 1, true);
		if(components != null && components.length > 0)
			sessionDescription = components[0].getDescription();
		else
			sessionDescription = "";
	}

	public String getSessionDescription(){
		return sessionDescription;
	}

	private void addRelatedComponents(){
		relatedComponents = new RelatedComponents(mProject){
			protected Document getScriptComponents(){
				//get the hook script used by session
				String hookCode = SessionModelEditor.this.getInContextModel().getCompilableHookCode(true);

				// The package code is the first two characters of the display name, so "ABSession"
				// gives "AB". A name shorter than two characters makes substring throw.
				String packageCode = SessionModelEditor.this.getInContextModel().getDisplayName().substring(0, 2);

				try {
					IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(SessionModelEditor.this.mProject);
					return bseRuntime.getInContextModelRelatedComponents(packageCode, hookCode);

				} catch (CoreException e) {
					FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", IStatus.OK, getClass().getSimpleName() + ": " + e.getMessage(), e));
				}
				// Reached only when the runtime call throws; the script components are then null.
				return null;
			}
		};
	}

	public void updateProblemMarkers(){
		// Each page receives its own getProblems call, and a page that was never created is
		// skipped.
		if (sessionPage != null) sessionPage.setProblemMarkers(getProblems());
		if (messagesPage != null) messagesPage.setProblemMarkers(getProblems());
	}

	/* (non-Javadoc)
	 * @see com.branerix.fourglstudio.ui.multipage.icm.AbstractIcmModelEditor#validateTDE()
	 */
	@Override
	public void validateTDE() {
		try {
			// Replaces the validation factory with one built from the current model. On failure
			// the previous factory stays in place and the connection failure is logged.
			m_tdeValidationFactory = ValidateTdeFactory.createIcmValidation(getInContextModel());
		} catch (CoreException e) {
			FourglstudioUiPlugin.LogConnectionFailure(e, true);
		}
	}

	@Override
	public void doSave(IProgressMonitor a_monitor) {
		// Returns without saving or bumping the version when the messages page disallows the save.
		if(messagesPage != null && !messagesPage.isSaveAllowed()) {
			//Prevent save to occur
			return;
		}

		// The version is bumped before super.doSave so the new number is written with this save;
		// the related-components lookup is then restarted with 2500.
		updateVersionIfNeeded();
		relatedComponents.start(2500);
		super.doSave(a_monitor);
	}

	@Override
	protected void updateValues(EModelObject a_modelInstance) {
		// Revalidates before the pages refresh, so their fileChanged handling runs after the new
		// validation factory is set.
		validateTDE();
		if (sessionPage != null) sessionPage.fileChanged();
		if (messagesPage != null) messagesPage.fileChanged();
	}

	public InContextImplementationModel getSessionModel() {
		return getInContextModel();
	}

	public InContextImplementationModel getTableModel() {
		return tableModel;
	}

	void loadTableModel(boolean reload) {
		// Loads only when no table model exists yet or a reload is requested, and only if the
		// session extends a table. A failure is logged and leaves tableModel at its previous
		// value, which may still be null.
		if ((tableModel == null || reload) && getSessionModel().getSession().getTableExtends() != null && getSessionModel().getSession().getTableExtends().getTable() != null) {
			try {
				IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(mProject);
				tableModel = bseRuntime.getTableModelData(getSessionModel().getSession().getTableExtends().getTable());
			}
			catch (Exception e) {
				FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", IStatus.OK, getClass().getSimpleName() + ": " + e.getMessage(), e));  //$NON-NLS-1$
			}
		}
	}

	private void loadSession(){
		// Loads the session TDE once; init is the only caller shown. On failure mSession stays
		// null, so getSession can return null.
		if(mSession==null){
			try {
				mSession = (DR_Controller) new GetComponentData(FourglStudioFileExtensions.ComponentFileType.Session.getItemType(), getInContextModel().getSession().getName(),
						getInputFile(getEditorInput())).getComponentTDE();
			} catch (Exception e1) {
				IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.internal.ui", IStatus.ERROR, "Unable to retrieve TDE properties for session", e1); //$NON-NLS-1$
		        FourglstudioUiPlugin.log(status);
			}
		}
	}

	/**
	 * Sets if the version number needs to be incremented
	 *
	 * @param updateVersion Boolean value indicating if the version needs to be incremented
	 */
	public void setUpdateVersion(boolean updateVersion) {
		this.updateVersion = updateVersion;
	}

	/**
	 * Increments the version if an update was requested
	 */
	private void updateVersionIfNeeded() {
		// Bumps the version by one, for example from 3 to 4. The flag is cleared afterwards either
		// way, so one request causes at most one increment.
		if(updateVersion) {
			InContextImplementationModel icModel = getInContextModel();
			int newVersion = icModel.getModelVersion();
			icModel.setModelVersion(++newVersion);
		}

		updateVersion = false;
	}

	/**
	 * Get the component related information model
	 */
	public RelatedComponents getRelatedComponents() {
		return relatedComponents;
	}

	/**
	 * Return the session TDE Object
	 */
	public DR_Controller getSession(){
		return mSession;
	}
}
